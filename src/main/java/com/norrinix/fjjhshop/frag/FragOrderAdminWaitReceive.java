/*
 * Shows a paged, pull-to-refresh list of orders fetched through HttpRequest.orderGetList with
 * fixed filter arguments, and opens ActOrderDetails when an item is tapped. onCreateView injects
 * the views, has initData wire the YRecyclerView and adapter, then loads the first page. A pull to
 * refresh resets pageIndex to 1 and load-more increments it; both then call loadData. The response
 * handler clears and appends to listData and then notifies OrderAdminAdapter. Setup and each
 * refresh also reset the shared static Constent.OrderSeekType to 0.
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

public class FragOrderAdminWaitReceive extends BaseFrag implements OrderAdminAdapter.OrderAdminItemOnclick {
    private static FragOrderAdminWaitReceive self;
    @ViewInject(R.id.frag_order_admin_recycle)
    YRecyclerView frag_order_admin_recycle;
    private List<OrderAdminData> listData;
    private OrderAdminAdapter adminAdapter;
    /**
     * The 1-based page sent to the server: onRefresh and onResume reset it, onLoadMore advances
     * it, and a failed load-more rolls it back.
     */
    private int pageIndex = 1;

    public static FragOrderAdminWaitReceive getInstance() {
        return  new FragOrderAdminWaitReceive();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_order_admin, container, false);
        // Injection has to run before initData, which dereferences frag_order_admin_recycle
        // straight away.
        x.view().inject(this, view);
        initData();
        loadData();
        return view;
    }

    private void initData() {
        Constent.OrderSeekType = 0;
        frag_order_admin_recycle.setTypeMode(TypeMode.BOTH);
        frag_order_admin_recycle.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The response handler only clears and appends to this instance and never reassigns it,
        // and then notifies the adapter built from it.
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
                // Advanced before the request goes out; if the request fails, onHttpError steps it
                // back. For example, page 3 failing leaves pageIndex at 2, so the next load-more
                // asks for 3 again.
                pageIndex++;
                loadData();
            }
        });
    }

    @Override
    public void itemOncl(String orderId) {
        Intent in=new Intent(getActivity(), ActOrderDetails.class);
        in.putExtra("orderId", orderId);
        startActivity(in);
    }

    private void loadData() {
        showDialog();
        // Captures the page this request is for, so the error handler can tell whether pageIndex
        // has moved since, for example through a refresh resetting it to 1.
        final int requestedPage = pageIndex;
        HttpRequest.getRequest().orderGetList(App.getApp().getTokenId(), requestedPage, "2", "0", "0", "-1", "0","",   OrderAdminBean.class, new OnHttpRequestCallBack<OrderAdminBean>() {
            @Override
            public void onHttpResponse(OrderAdminBean result) {
                cancelDialog();
                // Reads the live pageIndex rather than requestedPage: a first-page result replaces
                // the list, and later pages append to it.
                if (pageIndex == 1) {
                    listData.clear();
                }
                if (result.getData() != null) {
                    listData.addAll(result.getData());
                }
                // A missing or empty page switches the list to refresh-only, so load-more stays
                // off until a refresh brings back data. For example, page 4 returning zero items
                // stops further paging.
                if (result.getData() == null || result.getData().size() == 0) {
                    frag_order_admin_recycle.setTypeMode(TypeMode.ONLY_REFRESH);
                }else {
                    frag_order_admin_recycle.setTypeMode(TypeMode.BOTH);
                }
                adminAdapter.notifyDataSetChanged();

                frag_order_admin_recycle.setEmptyView(R.layout.layout_order_null);
            }

            @Override
            public void onHttpError(int errorNo, String strMsg) {
                cancelDialog();
                // Only a failed load-more rolls back, and only when nothing has changed pageIndex
                // since the request started. A failed first page leaves the index at 1.
                if (requestedPage > 1 && pageIndex == requestedPage) {
                    pageIndex--;
                }
                showToast(strMsg);
            }

            @Override
            public void onHttpComplete() {
                // Ends the list's refresh or load-more indicator after the request finishes.
                frag_order_admin_recycle.completeLoading();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // This rebuilds the list from page 1 on every resume. On first display it follows the
        // load already started in onCreateView.
        pageIndex = 1;
        loadData();
    }
}
