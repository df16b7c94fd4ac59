/*
 * Lists one tab of orders in a YRecyclerView with refresh and load-more, requesting pages through
 * HttpRequest.orderGetList with fixed filter arguments. onCreateView injects views, builds the
 * adapter and listener in initData, then loads page 1; onResume also resets to page 1 and loads,
 * so when the fragment is first shown both methods issue a page-1 request. pageIndex is shared
 * between the listener, which resets or advances it, and the callbacks, which read it to decide
 * between replacing and appending and to undo a failed advance. Each row opens ActOrderDetails.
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

public class FragOrderAdminMore extends BaseFrag implements OrderAdminAdapter.OrderAdminItemOnclick {
    @ViewInject(R.id.frag_order_admin_recycle)
    YRecyclerView frag_order_admin_recycle;
    private static FragOrderAdminMore self;
    private OrderAdminAdapter adminAdapter;
    private List<OrderAdminData> listData;
    /**
     * Current one-based page, written by the listener and onResume and read by the callbacks when
     * they run.
     */
    private int pageIndex = 1;

    public static FragOrderAdminMore getInstance() {
        return new FragOrderAdminMore();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_order_admin, container, false);
        // @ViewInject fields are only set by this call, and initData needs the recycler view, so
        // it must run first.
        x.view().inject(this, view);

        initData();
        loadData();

        return view;
    }
    private void initData() {
        // A static shared through Constent, reset to 0 here and in onRefresh.
        Constent.OrderSeekType =0;
        frag_order_admin_recycle.setTypeMode(TypeMode.BOTH);
        frag_order_admin_recycle.setLayoutManager(new LinearLayoutManager(getActivity()));
        listData = new ArrayList<OrderAdminData>();
        // The adapter shows listData; the fragment only mutates it in place and then calls
        // notifyDataSetChanged.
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
                // Advances to the next page before requesting it; a failure in onHttpError brings
                // the number back down.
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
        // The progress dialog is dismissed in both the success and the error callback.
        showDialog();
        // The token comes from App, and the strings after pageIndex are the fixed filters for this
        // tab.
        HttpRequest.getRequest().orderGetList(App.getApp().getTokenId(),
                pageIndex, "-1", "0", "1","-1","0","",
                OrderAdminBean.class, new OnHttpRequestCallBack<OrderAdminBean>() {
                    @Override
                    public void onHttpResponse(OrderAdminBean result) {
                        cancelDialog();
                        // pageIndex is read when the reply arrives: page 1 replaces the list, any
                        // higher page adds to it.
                        if (pageIndex == 1) {
                            listData.clear();
                        }
                        if (result.getData() != null) {
                            listData.addAll(result.getData());
                        }
                        // When a page brings no rows, load-more is turned off (ONLY_REFRESH) until
                        // a later reply with rows sets BOTH again.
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
                        // Undoes the increment from onLoadMore but never goes below 1; for
                        // example, failing on page 2 returns it to 1.
                        if (pageIndex > 1) {
                            pageIndex--;
                        }
                        showToast(msg);
                    }

                    @Override
                    public void onHttpComplete() {
                        // Releases the recycler view's loading state when the request has
                        // finished.
                        frag_order_admin_recycle.completeLoading();
                    }
                });
    }

    /**
     * Requests page 1 again whenever the fragment comes back to the foreground, such as after
     * ActOrderDetails closes, which rebuilds the list.
     */
    @Override
    public void onResume() {
        super.onResume();
        pageIndex = 1;
        loadData();
    }
}
