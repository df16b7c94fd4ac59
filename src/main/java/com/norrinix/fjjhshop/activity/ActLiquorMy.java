/*
 * Shows the user's liquor-coin balance and a paged list of coin records, with links to the rules
 * page, the coin shop and the record screen. onCreate fetches the balance with getData and page
 * one with loadData. Pull-to-refresh and load-more change pageIndex, which both the request and
 * its callback read. Because the activity is registered on EventBus, a DataSynEvent, such as the
 * one ActLiquorShop posts after an exchange, reloads both.
 */
package com.norrinix.fjjhshop.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norrinix.fjjhshop.App;
import com.norrinix.fjjhshop.R;
import com.norrinix.fjjhshop.adapter.LiquorMyAdapter;
import com.norrinix.fjjhshop.bean.BaseBean;
import com.norrinix.fjjhshop.bean.DataSynEvent;
import com.norrinix.fjjhshop.bean.ListCurrencyRecordBean;
import com.norrinix.fjjhshop.http.HttpRequest;
import com.norrinix.fjjhshop.listeners.OnHttpRequestCallBack;
import com.norrinix.fjjhshop.utils.AppUtils;
import com.bradanix.yrecyclerview.listener.OnBothLoadListener;
import com.bradanix.yrecyclerview.view.TypeMode;
import com.bradanix.yrecyclerview.view.YRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class ActLiquorMy extends BaseAct {
    @ViewInject(R.id.recycler_liquor_my)
    YRecyclerView recycler_liquor_my;
    @ViewInject(R.id.lat_liquor_my_rule)
    LinearLayout tv_liquor_my_rule;
    @ViewInject(R.id.lat_liquor_my_record)
    LinearLayout lat_liquor_my_record;
    @ViewInject(R.id.tv_liquor_my_money)
    TextView tv_liquor_my_money;
    @ViewInject(R.id.lat_liquor_shop)
    LinearLayout lat_liquor_shop;
    @ViewInject(R.id.lat_liquor_shop_data)
    LinearLayout lat_liquor_shop_data;
    @ViewInject(R.id.tv_settle_admin_way)
    TextView tv_settle_admin_way;
    @ViewInject(R.id.tv_settle_admin_record)
    TextView tv_settle_admin_record;
    /**
     * Page number sent with the next listCurrencyRecord call. It starts at 1, and page 1 replaces
     * the list instead of appending to it.
     */
    private int pageIndex = 1;
    private LiquorMyAdapter liquorMyAdapter;
    /**
     * Passed to the adapter. loadData clears or appends to this same list and then calls
     * notifyDataSetChanged.
     */
    private List<ListCurrencyRecordBean.ListCurrencyRecordData> listData;
    @ViewInject(R.id.toolbar)
    Toolbar toolbar;

    @ViewInject(R.id.tvTitle)
    TextView tvTitle;

    @ViewInject(R.id.title_brack)
    ImageView title_brack;
    @ViewInject(R.id.btnMenu)
    ImageButton btnMenu;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_liquor_my);
        AppUtils.changeSystemBarBackgrounds(this, R.color.color_da2220);
        x.view().inject(this);
        initData();
        getData();
        loadData();
        // Registered after the first requests are sent. onDestroy unregisters it, and EventBus
        // delivers to the @Subscribe method below.
        EventBus.getDefault().register(this);
    }

    private void initData() {
        title_brack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ActLiquorMy.this.finish();
            }
        });
        recycler_liquor_my.setTypeMode(TypeMode.BOTH);
        recycler_liquor_my.setLayoutManager(new LinearLayoutManager(this));
        listData = new ArrayList<>();
        liquorMyAdapter = new LiquorMyAdapter(this, listData);
        recycler_liquor_my.setAdapter(liquorMyAdapter);
        recycler_liquor_my.setOnBothLoadListener(new OnBothLoadListener() {
            @Override
            public void onRefresh() {
                // A refresh resets to page 1 so the callback clears old rows. Load-more advances
                // by one and relies on onHttpError to step back on failure.
                pageIndex = 1;
                showDialog();
                loadData();
            }

            @Override
            public void onLoadMore() {
                pageIndex++;
                showDialog();
                loadData();
            }
        });

    }

    /**
     * xUtils binds this private method as the click handler for the listed view ids after inject;
     * the switch then picks the screen to open.
     */
    @Event({R.id.lat_liquor_my_rule, R.id.lat_liquor_shop, R.id.lat_liquor_my_record, R.id.lat_liquor_shop_data})
    private void onClick(View view) {
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.lat_liquor_my_rule://酒币规则
                intent.setClass(this, ActWeb.class);
                // ActWeb receives the extra type set to "1".
                intent.putExtra("type", "1");
                startActivity(intent);
                break;
            case R.id.lat_liquor_shop://酒币商城
                intent.setClass(this, ActLiquorShop.class);
                startActivity(intent);
                break;
            case R.id.lat_liquor_my_record://我的记录
                intent.setClass(this, ActLiquorShopRecord.class);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    /**
     * 获取酒币
     */
    public void getData() {
        // Shows bean.getData() as text, or "0" when the server sends no data.
        showDialog();
        HttpRequest.getRequest().CurrencyRecord(App.getApp().getTokenId(), App.getApp().getUserId_2(), BaseBean.class, new OnHttpRequestCallBack<BaseBean>() {
            @Override
            public void onHttpResponse(BaseBean bean) {
                cancelDialog();
                tv_liquor_my_money.setText(bean.getData() == null ? "0" : bean.getData().toString());
            }

            @Override
            public void onHttpError(int errorCode, String message) {
                cancelDialog();
                showToast(message);
            }

            @Override
            public void onHttpComplete() {
            }
        });
    }

    /**
     * No dialog is shown here. The refresh and load-more listeners show one before calling, and
     * both callbacks cancel it.
     */
    public void loadData() {
        HttpRequest.getRequest().listCurrencyRecord(App.getApp().getTokenId(), App.getApp().getUserId_2(), pageIndex, ListCurrencyRecordBean.class, new OnHttpRequestCallBack<ListCurrencyRecordBean>() {
            @Override
            public void onHttpResponse(ListCurrencyRecordBean bean) {
                cancelDialog();
                // Example: after pages 1 and 2 are loaded, a refresh sets pageIndex to 1, so the
                // old rows are cleared before the new page is added. For page 2 and later, rows
                // are appended.
                if (pageIndex == 1) {
                    listData.clear();
                }
                if (bean.getData() != null) {
                    listData.addAll(bean.getData());
                }
                // An empty or missing page switches to ONLY_REFRESH so load-more stops firing. A
                // non-empty page turns load-more back on.
                if (bean.getData() == null || bean.getData().size() == 0) {
                    recycler_liquor_my.setTypeMode(TypeMode.ONLY_REFRESH);
                } else {
                    recycler_liquor_my.setTypeMode(TypeMode.BOTH);
                }
                liquorMyAdapter.notifyDataSetChanged();
                recycler_liquor_my.setEmptyView(R.layout.layout_communal_null);
            }

            @Override
            public void onHttpError(int errorCode, String message) {
                cancelDialog();
                // Undoes the increment from onLoadMore so the next load-more asks for the same
                // page again. Page 1 is never decremented.
                if (pageIndex > 1) {
                    pageIndex--;
                }
                showToast(message);
            }

            @Override
            public void onHttpComplete() {
                // Runs after either outcome to stop the refresh or load-more indicator.
                recycler_liquor_my.completeLoading();
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataSynEvent(DataSynEvent event) {
        // Any DataSynEvent, whatever its type, reloads the balance and the list from page 1.
        pageIndex = 1;
        loadData();
        getData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

}
