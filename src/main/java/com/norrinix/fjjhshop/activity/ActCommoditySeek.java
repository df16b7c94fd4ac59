/*
 * Searches the shop's goods by keyword and shows the results in a paged list with pull-to-refresh
 * and load-more. A keyword can come from the launching intent, the search box, the keyboard's
 * enter or send action, or one of up to three history entries. Each of these sets resultString and
 * calls upData, which fetches the page named by pageIndex for that keyword. Search history is
 * loaded from stored preferences in setSeek, grown as the user searches, and written back after
 * duplicates are removed in onDestroy. goodsActType, read from the intent, decides whether the
 * bottom add section shows and where a tapped item leads.
 */
package com.norrinix.fjjhshop.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.text.InputType;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norrinix.fjjhshop.App;
import com.norrinix.fjjhshop.R;
import com.norrinix.fjjhshop.adapter.CommoditySeekAdapter;
import com.norrinix.fjjhshop.bean.CommodityAdminBean;
import com.norrinix.fjjhshop.bean.CommodityAdminData;
import com.norrinix.fjjhshop.http.HttpRequest;
import com.norrinix.fjjhshop.listeners.OnHttpRequestCallBack;
import com.bradanix.yrecyclerview.listener.OnBothLoadListener;
import com.bradanix.yrecyclerview.view.TypeMode;
import com.bradanix.yrecyclerview.view.YRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class ActCommoditySeek extends BaseAct implements CommoditySeekAdapter.CommoditySeekOnitemOmcheck {
    @ViewInject(R.id.commodity_seek)
    EditText commodity_seek;                    //搜索框
    @ViewInject(R.id.seek_commodity_recycler)
    YRecyclerView seek_commodity_recycler;      //列表
    @ViewInject(R.id.tv_seek_commodity)
    TextView tv_seek_commodity;                     //搜索
    @ViewInject(R.id.lat_seek_commodity)
    LinearLayout lat_seek_commodity;            //底部部分
    private CommoditySeekAdapter seekAdapter;           //列表
    private List<CommodityAdminData> listData;          //列表集合
    @ViewInject(R.id.lat_seek_history)
    LinearLayout lat_seek_history;              //历史上头
    @ViewInject(R.id.tv_seek_history1)
    TextView tv_seek_history1;                  //历史1
    @ViewInject(R.id.tv_seek_history2)
    TextView tv_seek_history2;                  //历史2
    @ViewInject(R.id.tv_seek_history3)
    TextView tv_seek_history3;                  //历史3
    /**
     * History in display order: the first three entries fill the three history views. It may hold
     * repeats until onDestroy removes them.
     */
    private List<String> CommoditStringName;            //搜索商品名称
    private int pageIndex = 1;                          //第几页
    /**
     * Keyword sent by every upData call; it must be set before a new search starts.
     */
    private String resultString;                        //传递值的字符串
    @ViewInject(R.id.but_seek_commodity_add)
    Button but_seek_commodity_add;              //底部按钮
    /**
     * Any nonzero value hides the bottom add section and makes every item tap open the detail
     * screen with this value as its type.
     */
    private int goodsActType;                           //0为默认

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_seek_commodity);
        x.view().inject(this);
        goodsActType = getIntent().getIntExtra("goodsActType", 0);
        initToolBar("搜索商品");
        initData();
        setSeek();
        // This only fills in the search box; the search itself runs from onResume, which follows
        // onCreate.
        if (getIntent().getStringExtra("result") != null) {
            resultString = getIntent().getStringExtra("result");
            commodity_seek.setText(resultString);
        }
        // The same visibility rule is applied again after each response and each error in upData.
        if (goodsActType != 0) {
            lat_seek_commodity.setVisibility(View.GONE);
        } else {
            lat_seek_commodity.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads from page 1 each time the screen comes to the front, so a keyword passed in the
        // intent is searched on first show and the results are refreshed on return from other
        // screens.
        if (!TextUtils.isEmpty(resultString)) {
            pageIndex = 1;
            upData();
        }
    }

    /**
     * 数据初始化
     */
    private void initData() {
        CommoditStringName = new ArrayList<>();
        //回车键
        commodity_seek.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        commodity_seek.setInputType(InputType.TYPE_CLASS_TEXT);
        commodity_seek.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // Handles a keyboard send action or an Enter key event, and consumes it by
                // returning true. Any other action returns false and is left to default handling.
                if (actionId == EditorInfo.IME_ACTION_SEND || (keyEvent != null && keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    resultString = commodity_seek.getText().toString().trim();
                    SeekAdd();
                    // The old results are cleared before the request so they don't stay mixed with
                    // the new keyword's results.
                    listData.clear();
                    upData();
                    return true;
                }
                return false;
            }
        });
        seek_commodity_recycler.setTypeMode(TypeMode.BOTH);
        seek_commodity_recycler.setLayoutManager(new LinearLayoutManager(this));
        listData = new ArrayList<>();
        seekAdapter = new CommoditySeekAdapter(this, listData);
        seekAdapter.setOnitemOmcheck(this);
        seek_commodity_recycler.setAdapter(seekAdapter);
        //下拉刷新上拉加载
        seek_commodity_recycler.setOnBothLoadListener(new OnBothLoadListener() {
            @Override
            public void onRefresh() {
                pageIndex = 1;
                showDialog();
                upData();
            }

            @Override
            public void onLoadMore() {
                pageIndex++;
                upData();
            }
        });
    }

    /**
     * 设置历史
     */
    public void setSeek() {
        // Appends to the list created in initData, so initData must run before this.
        CommoditStringName.addAll(App.getApp().getSPUtils().getSeekHistoryData());
        lat_seek_history.setVisibility(View.VISIBLE);
        if (CommoditStringName.size() != 0) {
            // Shows at most three entries, for example 5 entries show the first 3, 1 entry shows
            // only the first view, and 2 entries fall to the else branch and show two views.
            if (CommoditStringName.size() > 2) {
                tv_seek_history1.setVisibility(View.VISIBLE);
                tv_seek_history2.setVisibility(View.VISIBLE);
                tv_seek_history3.setVisibility(View.VISIBLE);
                tv_seek_history1.setText(CommoditStringName.get(0));
                tv_seek_history2.setText(CommoditStringName.get(1));
                tv_seek_history3.setText(CommoditStringName.get(2));
            } else if (CommoditStringName.size() == 1) {
                tv_seek_history1.setVisibility(View.VISIBLE);
                tv_seek_history2.setVisibility(View.GONE);
                tv_seek_history3.setVisibility(View.GONE);
                tv_seek_history1.setText(CommoditStringName.get(0));
            } else {
                tv_seek_history1.setVisibility(View.VISIBLE);
                tv_seek_history2.setVisibility(View.VISIBLE);
                tv_seek_history3.setVisibility(View.GONE);
                tv_seek_history1.setText(CommoditStringName.get(0));
                tv_seek_history2.setText(CommoditStringName.get(1));
            }
        } else {
            lat_seek_history.setVisibility(View.GONE);
        }

    }

    @Event(value = {R.id.tv_seek_history1, R.id.tv_seek_history2, R.id.tv_seek_history3, R.id.tv_seek_commodity, R.id.but_seek_commodity_add})
    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_seek_commodity:
                resultString = commodity_seek.getText().toString().trim();
                if (TextUtils.isEmpty(resultString)) {
                    showToast("请输入关键字");
                } else {
                    // The keyword is added here and again by SeekAdd, so it appears twice until
                    // onDestroy removes the repeat.
                    CommoditStringName.add(resultString);
                    SeekAdd();
                    showDialog();
                    listData.clear();
                    upData();
                }
                break;
            case R.id.tv_seek_history1:
                resultString = tv_seek_history1.getText().toString().trim();
                showDialog();
                listData.clear();
                commodity_seek.setText(resultString);
                upData();
                break;
            case R.id.tv_seek_history2:
                resultString = tv_seek_history2.getText().toString().trim();
                commodity_seek.setText(resultString);
                showDialog();
                listData.clear();
                upData();
                break;
            case R.id.tv_seek_history3:
                resultString = tv_seek_history3.getText().toString().trim();
                commodity_seek.setText(resultString);
                showDialog();
                listData.clear();
                upData();
                break;
            case R.id.but_seek_commodity_add:
                // Passes the current search box text to the add screen as its keyword, even when
                // it is empty.
                Intent intent = new Intent(this, ActAddCommodity.class);
                intent.putExtra("keyword", commodity_seek.getText().toString().trim() + "");
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    /**
     * 添加搜索历史
     */
    private void SeekAdd() {
        // Once three or more entries exist, a new keyword goes to the front so it shows as the
        // first history entry next time. With fewer, it is appended: [a, b] plus c gives [a, b,
        // c], then d gives [d, a, b, c].
        if (CommoditStringName.size() > 2) {
            CommoditStringName.add(0, resultString);
        } else {
            CommoditStringName.add(resultString);
        }
    }

    /**
     * 请求数据
     */
    private void upData() {
        HttpRequest.getRequest().seekGoods(App.getApp().getTokenId(), resultString, pageIndex, CommodityAdminBean.class, new OnHttpRequestCallBack<CommodityAdminBean>() {
            @Override
            public void onHttpResponse(CommodityAdminBean bean) {
                cancelDialog();
                if (goodsActType != 0) {
                    lat_seek_commodity.setVisibility(View.GONE);
                } else {
                    lat_seek_commodity.setVisibility(View.VISIBLE);
                }
                // Page 1 replaces the list; later pages append to it.
                if (pageIndex == 1) {
                    listData.clear();
                }
                if (bean.getData() != null) {
                    listData.addAll(bean.getData());
                }
                // An empty or missing page switches the list to refresh only, so load-more stops
                // until a later page brings results again.
                if (bean.getData() == null || bean.getData().size() == 0) {
                    seek_commodity_recycler.setTypeMode(TypeMode.ONLY_REFRESH);
                } else {
                    seek_commodity_recycler.setTypeMode(TypeMode.BOTH);
                }
                seekAdapter.notifyDataSetChanged();
                seek_commodity_recycler.setEmptyView(R.layout.layout_comm_null);
            }

            @Override
            public void onHttpError(int errorType, String msg) {
                cancelDialog();
                // Rolls the page back after a failed load-more, so the next load-more asks for the
                // same page again.
                if (pageIndex > 1) {
                    pageIndex--;
                }
                showToast(msg);
                if (goodsActType != 0) {
                    lat_seek_commodity.setVisibility(View.GONE);
                } else {
                    lat_seek_commodity.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onHttpComplete() {
                seek_commodity_recycler.completeLoading();
            }
        });
    }

    /**
     * 选项接口
     * 默认类型下 special 为 0 且 activityStatus 为 "0" 时进入编辑页，其余进入详情
     */
    @Override
    public void itemOnckeck(String activityStatus, int special, String id, String money) {
        // In the default type, a non-special item whose activityStatus is "0" opens the edit
        // screen with type 1. Every other item goes to the detail screen. activityStatus must not
        // be null here.
        if (goodsActType == 0) { // 0为默认
            if (special == 0) {
                if (activityStatus.equals("0")) {
                    Intent intent = new Intent(this, ActCommodityDetailsCompile.class);
                    intent.putExtra("goodsId", id);
                    intent.putExtra("type", 1);
                    intent.putExtra("money", money);
                    startActivity(intent);
                } else {
                    ActivityGoodsDetailAdmin.toActDetail(this, special, activityStatus, id, money);
                }
            } else {
                ActivityGoodsDetailAdmin.toActDetail(this, special, activityStatus, id, money);
            }
        } else {
            ActivityGoodsDetailAdmin.toActDetail(this, goodsActType, "", id, money);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Keeps the first copy of each keyword and removes later ones, walking j down so a removal
        // never shifts an index not yet checked. [a, b, a, c, b] becomes [a, b, c].
        for (int i = 0; i < CommoditStringName.size() - 1; i++) {
            for (int j = CommoditStringName.size() - 1; j > i; j--) {
                if (CommoditStringName.get(j).equals(CommoditStringName.get(i))) {
                    CommoditStringName.remove(j);
                }
            }
        }
        // The whole de-duplicated list is saved, not just the three shown.
        App.getApp().getSPUtils().putSeekHistoryData(CommoditStringName);
    }
}
