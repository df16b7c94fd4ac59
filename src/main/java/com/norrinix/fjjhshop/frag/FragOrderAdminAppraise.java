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

/*
我的评价
 */
public class FragOrderAdminAppraise extends BaseFrag implements OrderAdminAdapter.OrderAdminItemOnclick {

    @ViewInject(R.id.frag_order_admin_recycle)
    YRecyclerView frag_order_admin_recycle;
    private static FragOrderAdminAppraise self;
    private OrderAdminAdapter adminAdapter;
    private List<OrderAdminData> listData;

    /**
     * Unlike the other tabs, this returns a new fragment on every call; self is never assigned.
     */
    public static FragOrderAdminAppraise getInstance() {
        return new FragOrderAdminAppraise();
    }

    /**
     * Page numbers start at 1. Refresh resets to 1, and load-more increments before requesting.
     */
    private int pageIndex = 1;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_order_admin, container, false);
        x.view().inject(this, view);
        initData();
        loadData();
        return view;
    }

    private void initData() {
        // Resets the shared Constent.OrderSeekType, here on setup and again on every pull to
        // refresh.
        Constent.OrderSeekType = 0;

        // BOTH enables pull-to-refresh and load-more; the response handler narrows this when a
        // page is empty.
        frag_order_admin_recycle.setTypeMode(TypeMode.BOTH);
        frag_order_admin_recycle.setLayoutManager(new LinearLayoutManager(getActivity()));
        listData = new ArrayList<>();
        adminAdapter = new OrderAdminAdapter(getActivity(), listData);
        adminAdapter.setItemOnclick(this);
        frag_order_admin_recycle.setAdapter(adminAdapter);

        frag_order_admin_recycle.setOnBothLoadListener(new OnBothLoadListener() {
            @Override
            public void onRefresh() {
                Constent.OrderSeekType = 0;
                pageIndex = 1;
                loadData();
            }

            @Override
            public void onLoadMore() {
                pageIndex++;
                loadData();
            }
        });

    }

    @Override
    public void itemOncl(String orderId) {
        Intent intent = new Intent(getActivity(), ActOrderDetails.class);
        intent.putExtra("orderId", orderId);
        startActivity(intent);
    }

    //加载订单列表
    private void loadData() {
        showDialog();
        // The fixed filter arguments select which orders this tab lists and are passed exactly as
        // given.
        HttpRequest.getRequest().orderGetList(App.getApp().getTokenId(), pageIndex, "4", "1", "0", "0", "0", "", OrderAdminBean.class, new OnHttpRequestCallBack<OrderAdminBean>() {
            @Override
            public void onHttpResponse(OrderAdminBean result) {
                cancelDialog();
                // Page 1 replaces the list and later pages append. Clearing waits for the
                // response, so old rows stay visible until new data arrives.
                if (pageIndex == 1) {
                    listData.clear();
                }
                if (result.getData() != null) {
                    listData.addAll(result.getData());
                }
                // A null or empty page switches to refresh-only, which stops load-more until a
                // refresh returns rows.
                if (result.getData() == null || result.getData().size() == 0) {
                    frag_order_admin_recycle.setTypeMode(TypeMode.ONLY_REFRESH);
                } else {
                    frag_order_admin_recycle.setTypeMode(TypeMode.BOTH);
                }
                adminAdapter.notifyDataSetChanged();
                frag_order_admin_recycle.setEmptyView(R.layout.layout_order_null);
            }

            @Override
            public void onHttpError(int code, String msg) {
                cancelDialog();
                if (pageIndex > 1) {
                    pageIndex--;
                }
                showToast(msg);
            }

            @Override
            public void onHttpComplete() {
                // The only place the refresh or load indicator is stopped; neither the response
                // nor the error handler stops it.
                frag_order_admin_recycle.completeLoading();
            }
        });
    }



}
