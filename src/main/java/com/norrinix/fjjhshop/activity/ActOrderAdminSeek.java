/*
 * Searches orders by keyword and shows the results in a paged list with pull-to-refresh and
 * load-more. A keyword comes from the text field (search button or keyboard action) or from one of
 * up to three history entries. Each of these paths resets to page 1 and calls loadData, which
 * replaces or appends rows in the adapter's list. Search history is read from stored preferences
 * when the screen opens, grows in memory as searches run, and is deduplicated and written back in
 * onDestroy. A static Constent flag is 1 while the screen exists and is reset to 0 on destroy.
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
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norrinix.fjjhshop.App;
import com.norrinix.fjjhshop.R;
import com.norrinix.fjjhshop.adapter.OrderAdminAdapter;
import com.norrinix.fjjhshop.bean.OrderAdminBean;
import com.norrinix.fjjhshop.bean.OrderAdminData;
import com.norrinix.fjjhshop.http.HttpRequest;
import com.norrinix.fjjhshop.listeners.OnHttpRequestCallBack;
import com.norrinix.fjjhshop.utils.Constent;
import com.bradanix.yrecyclerview.listener.OnBothLoadListener;
import com.bradanix.yrecyclerview.view.TypeMode;
import com.bradanix.yrecyclerview.view.YRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 订单搜索
 */
public class ActOrderAdminSeek extends BaseAct implements OrderAdminAdapter.OrderAdminItemOnclick {

    @ViewInject(R.id.order_admin_seek_edt)
    EditText order_admin_seek_edt;
    @ViewInject(R.id.tv_order_admin_seek)
    TextView tv_order_admin_seek;
    @ViewInject(R.id.order_admin_seek_recycle)
    YRecyclerView order_admin_seek_recycle;
    @ViewInject(R.id.tv_order_admin_seek_cancel)
    TextView tv_order_admin_seek_cancel;
    @ViewInject(R.id.tv_seek_history1)
    TextView tv_seek_history1;
    @ViewInject(R.id.tv_seek_history2)
    TextView tv_seek_history2;
    @ViewInject(R.id.tv_seek_history3)
    TextView tv_seek_history3;
    @ViewInject(R.id.tv_seek_history)
    TextView tv_seek_history;
    @ViewInject(R.id.lat_seek_history)
    LinearLayout lat_seek_history;
    /**
     * In-memory search history: filled from preferences in setSeek, extended by SeekAdd, and saved
     * in onDestroy.
     */
    private List<String> OrderStringName;
    private OrderAdminAdapter adminAdapter;
    /**
     * Rows backing the adapter. The same instance is handed to the adapter, so it is cleared and
     * refilled in place rather than replaced.
     */
    private List<OrderAdminData> listData;
    /**
     * One-based page to request. It is reset to 1 for every new search or refresh and incremented
     * for load-more.
     */
    private int pageIndex = 1;
    /**
     * Last searched keyword, reused by refresh and load-more so paging stays on the same query.
     */
    private String keyword;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_order_admin_seek);
        x.view().inject(this);
        // initData must run first because it creates the history list that setSeek fills.
        initData();
        setSeek();
    }

    private void initData() {
        OrderStringName = new ArrayList<>();
        // Shared static flag held at 1 for the lifetime of this screen; onDestroy sets it back to
        // 0.
        Constent.OrderSeekType = 1;
        order_admin_seek_recycle.setTypeMode(TypeMode.BOTH);
        order_admin_seek_recycle.setLayoutManager(new LinearLayoutManager(this));
        listData = new ArrayList<>();
        adminAdapter = new OrderAdminAdapter(this, listData);
        adminAdapter.setItemOnclick(this);
        order_admin_seek_recycle.setAdapter(adminAdapter);
        order_admin_seek_recycle.setOnBothLoadListener(new OnBothLoadListener() {
            @Override
            public void onRefresh() {
                pageIndex = 1;
                showDialog();
                loadData(keyword);
            }

            @Override
            public void onLoadMore() {
                // The page advances before the request. If the request fails, onHttpError steps it
                // back, so the next load-more asks for the same page again.
                pageIndex++;
                showDialog();
                loadData(keyword);
            }
        });

        order_admin_seek_edt.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        order_admin_seek_edt.setInputType(InputType.TYPE_CLASS_TEXT);
        order_admin_seek_edt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Fires for the SEND action id or any Enter key event and returns true to consume
                // it. Other actions return false so default handling continues.
                if (actionId == EditorInfo.IME_ACTION_SEND || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    keyword = order_admin_seek_edt.getText().toString().trim();
                    SeekAdd(keyword);
                    pageIndex = 1;
                    loadData(keyword);
                    return true;
                }
                return false;
            }
        });
    }

    public void setSeek() {
        // Only entries already stored are shown. Searches made during this visit join the list,
        // but the history views are not redrawn until the screen is opened again.
        OrderStringName.addAll(App.getApp().getSPUtils().getOrderSeekHistoryData());
        // At most the first three entries are shown; with two stored entries, for example, the
        // third view is hidden.
        if (OrderStringName.size() != 0) {
            lat_seek_history.setVisibility(View.VISIBLE);
            if (OrderStringName.size() > 2) {
                tv_seek_history1.setVisibility(View.VISIBLE);
                tv_seek_history2.setVisibility(View.VISIBLE);
                tv_seek_history3.setVisibility(View.VISIBLE);
                tv_seek_history1.setText(OrderStringName.get(0));
                tv_seek_history2.setText(OrderStringName.get(1));
                tv_seek_history3.setText(OrderStringName.get(2));
            } else if (OrderStringName.size() == 1) {
                tv_seek_history1.setVisibility(View.VISIBLE);
                tv_seek_history2.setVisibility(View.GONE);
                tv_seek_history3.setVisibility(View.GONE);
                tv_seek_history1.setText(OrderStringName.get(0));
            } else if (OrderStringName.size() == 2) {
                tv_seek_history1.setVisibility(View.VISIBLE);
                tv_seek_history2.setVisibility(View.VISIBLE);
                tv_seek_history3.setVisibility(View.GONE);
                tv_seek_history1.setText(OrderStringName.get(0));
                tv_seek_history2.setText(OrderStringName.get(1));
            }
        } else {
            lat_seek_history.setVisibility(View.GONE);
        }
    }

    /**
     * With three or more entries the new keyword goes to the front; otherwise it is appended. For
     * example, ["a","b"] plus "c" gives ["a","b","c"], and then "d" gives ["d","a","b","c"].
     * Duplicates are kept until onDestroy.
     */
    private void SeekAdd(String data) {
        if (OrderStringName.size() > 2) {
            OrderStringName.add(0, data);
        } else {
            OrderStringName.add(data);
        }
    }

    @Event({R.id.tv_order_admin_seek, R.id.tv_order_admin_seek_cancel, R.id.tv_seek_history1, R.id.tv_seek_history2, R.id.tv_seek_history3})
    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_order_admin_seek:
                keyword = order_admin_seek_edt.getText().toString().trim();
                // An empty keyword only shows a toast; nothing is added to history or requested.
                if (TextUtils.isEmpty(keyword))
                    showToast("请输入关键字");
                else {
                    SeekAdd(keyword);
                    pageIndex = 1;
                    loadData(keyword);
                }
                break;
            case R.id.tv_order_admin_seek_cancel:
                finish();
                break;
            case R.id.tv_seek_history1:
                // Tapping a history entry searches for it without adding it to the history again.
                keyword = tv_seek_history1.getText().toString().trim();
                pageIndex = 1;
                showDialog();
                loadData(keyword);
                break;
            case R.id.tv_seek_history2:
                keyword = tv_seek_history2.getText().toString().trim();
                pageIndex = 1;
                showDialog();
                loadData(keyword);
                break;
            case R.id.tv_seek_history3:
                keyword = tv_seek_history3.getText().toString().trim();
                pageIndex = 1;
                showDialog();
                loadData(keyword);
                break;
        }
    }

    private void loadData(String keyword) {
        // The "-1" and "0" arguments are fixed filter values passed unchanged; only the token,
        // page and keyword vary between calls.
        HttpRequest.getRequest().orderGetList(App.getApp().getTokenId(), pageIndex, "-1", "-1", "-1", "-1", "0", keyword, OrderAdminBean.class, new OnHttpRequestCallBack<OrderAdminBean>() {
            @Override
            public void onHttpResponse(OrderAdminBean orderAdminBean) {
                cancelDialog();
                // Page 1 replaces the list; later pages append to it.
                if (pageIndex == 1)
                    listData.clear();
                if (orderAdminBean.getData() != null)
                    listData.addAll(orderAdminBean.getData());
                // An empty or missing page switches the list to refresh-only, which stops further
                // load-more until a page with rows arrives.
                if (orderAdminBean.getData() != null && orderAdminBean.getData().size() != 0) {
                    order_admin_seek_recycle.setTypeMode(TypeMode.BOTH);
                } else {
                    order_admin_seek_recycle.setTypeMode(TypeMode.ONLY_REFRESH);
                }
                adminAdapter.notifyDataSetChanged();
                // The empty layout is set after every response, so it appears whenever the list
                // ends up with no rows.
                order_admin_seek_recycle.setEmptyView(R.layout.layout_order_null);
            }

            @Override
            public void onHttpError(int code, String msg) {
                cancelDialog();
                // Undoes the increment from onLoadMore so the failed page is requested again next
                // time. Page 1 is never decremented.
                if (pageIndex > 1) {
                    pageIndex--;
                }
                showToast(msg);
            }

            @Override
            public void onHttpComplete() {
                // Ends the refresh or load-more indicator after either a response or an error.
                order_admin_seek_recycle.completeLoading();
            }
        });
    }

    @Override
    public void itemOncl(String orderId) {
        Intent intent = new Intent(this, ActOrderDetails.class);
        // The detail screen receives the order id under the "orderId" key.
        intent.putExtra("orderId", orderId);
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {

        super.onDestroy();
        Constent.OrderSeekType = 0;
        // Removes later duplicates and keeps the first occurrence of each keyword, so the
        // front-first order from SeekAdd survives; for example, ["d","a","d","b"] becomes
        // ["d","a","b"]. Because j scans downward, a removal only shifts entries that were already
        // checked.
        for (int i = 0; i < OrderStringName.size() - 1; i++) {
            for (int j = OrderStringName.size() - 1; j > i; j--) {
                if (OrderStringName.get(j).equals(OrderStringName.get(i))) {
                    OrderStringName.remove(j);
                }
            }
        }
        App.getApp().getSPUtils().putOrderSeekHistoryData(OrderStringName);
    }
}
