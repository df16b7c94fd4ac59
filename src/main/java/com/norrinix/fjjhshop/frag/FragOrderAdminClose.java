/*
 * Shows one tab of a paged order list in a YRecyclerView that offers both pull-to-refresh and
 * load-more, filled by HttpRequest.orderGetList with a fixed set of filter arguments. onCreateView
 * injects the views, initData wires the adapter and the refresh and load-more listener, then
 * loadData fetches page 1. The field pageIndex is the state the listener and the callbacks share:
 * refresh sets it to 1, load-more raises it, and the response reads it to choose between replacing
 * and appending. Tapping a row opens ActOrderDetails for that order.
 */
package com.norrinix.fjjhshop.frag;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.norrinix.fjjhshop.App;
import com.norrinix.fjjhshop.R;
import com.norrinix.fjjhshop.activity.ActOrderDetails;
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

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class FragOrderAdminClose extends BaseFrag implements OrderAdminAdapter.OrderAdminItemOnclick {
    @ViewInject(R.id.frag_order_admin_recycle)
    YRecyclerView frag_order_admin_recycle;
    private static FragOrderAdminClose self;
    private OrderAdminAdapter adminAdapter;
    private List<OrderAdminData> listData;
    /**
     * One-based page number sent with each request; the response and error callbacks read this
     * field when they run.
     */
    private int pageIndex = 1;

    public static FragOrderAdminClose getInstance() {
        return new FragOrderAdminClose();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_order_admin, container, false);
        // Injection has to come before initData, which dereferences frag_order_admin_recycle; that
        // field is only filled by this call.
        x.view().inject(this, view);

        initData();
        loadData();

        return view;
    }

    private void initData() {
        // Constent.OrderSeekType is static, so this write is visible to any other code that reads
        // it; it is set to 0 here and again on every refresh.
        Constent.OrderSeekType =0;
        frag_order_admin_recycle.setTypeMode(TypeMode.BOTH);
        frag_order_admin_recycle.setLayoutManager(new LinearLayoutManager(getActivity()));
        listData = new ArrayList<OrderAdminData>();
        // listData is handed to the adapter once and after that only changed in place with clear
        // and addAll, each followed by notifyDataSetChanged.
        adminAdapter = new OrderAdminAdapter( getActivity(),listData);
        adminAdapter.setItemOnclick(this);//点击响应
        frag_order_admin_recycle.setAdapter(adminAdapter);

        frag_order_admin_recycle.setOnBothLoadListener(new OnBothLoadListener() {
            @Override
            public void onRefresh() {
                Constent.OrderSeekType =0;
                pageIndex = 1;
                loadData();
            }

            @Override
            public void onLoadMore() {
                // The page is advanced before the request; onHttpError steps it back, so on page 3
                // a failed load of page 4 returns pageIndex to 3 and the next load-more asks for
                // page 4 again.
                pageIndex++;
                loadData();
            }
        });
    }

    @Override
    public void itemOncl(String id) {
        Intent intent=new Intent(getActivity(),ActOrderDetails.class);
        intent.putExtra("orderId",id);
        startActivity(intent);
    }

    private void loadData() {
        // The dialog opened here is closed in both onHttpResponse and onHttpError.
        showDialog();
        HttpRequest.getRequest().orderGetList(App.getApp().getTokenId(),
                pageIndex, "-1", "2", "-1","-1","0","",
                OrderAdminBean.class, new OnHttpRequestCallBack<OrderAdminBean>() {
                    @Override
                    public void onHttpResponse(OrderAdminBean result) {
                        cancelDialog();
                        // A page-1 result replaces the rows (refresh), while any later page is
                        // appended below them.
                        if (pageIndex == 1) {
                            listData.clear();
                        }
                        if (result.getData() != null) {
                            listData.addAll(result.getData());
                        }
                        // A null or empty page switches the list to ONLY_REFRESH, which turns off
                        // load-more; the next page that returns rows restores BOTH.
                        if (result.getData() == null || result.getData().size() == 0) {
                            frag_order_admin_recycle.setTypeMode(TypeMode.ONLY_REFRESH);
                        } else {
                            frag_order_admin_recycle.setTypeMode(TypeMode.BOTH);
                        }
                        adminAdapter.notifyDataSetChanged();
                        frag_order_admin_recycle.setEmptyView(R.layout.layout_order_null);//设置空页面
                    }

                    @Override
                    public void onHttpError(int errorCode, String msg) {
                        cancelDialog();
                        // The decrement stops at 1, so a failed page-1 request leaves pageIndex at
                        // 1.
                        if (pageIndex > 1) {
                            pageIndex--;
                        }
                        showToast(msg);
                    }

                    @Override
                    public void onHttpComplete() {
                        // Ends the list's refresh or load-more animation when the request
                        // finishes.
                        frag_order_admin_recycle.completeLoading();
                    }
                });
    }
}
