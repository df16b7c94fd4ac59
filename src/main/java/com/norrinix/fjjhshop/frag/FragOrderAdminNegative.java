/*
 * Displays one tab of orders as a refreshable, pageable list fetched through
 * HttpRequest.orderGetList with fixed filter strings. onCreateView injects the view, initData
 * builds the adapter and the refresh and load-more listener, and then loadData fetches page 1.
 * pageIndex ties the parts together: onRefresh resets it, onLoadMore increments it, and the
 * callbacks read it to clear or append rows and to roll back a failed page. A row click passes the
 * order id to ActOrderDetails.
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

public class FragOrderAdminNegative extends BaseFrag implements OrderAdminAdapter.OrderAdminItemOnclick {
    @ViewInject(R.id.frag_order_admin_recycle)
    YRecyclerView frag_order_admin_recycle;
    private static FragOrderAdminNegative self;
    private OrderAdminAdapter adminAdapter;
    private List<OrderAdminData> listData;
    /**
     * Page number for the next request, beginning at 1.
     */
    private int pageIndex = 1;

    public static FragOrderAdminNegative getInstance() {
        return new FragOrderAdminNegative();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_order_admin, container, false);
        // Must run before initData, because that method calls methods on frag_order_admin_recycle,
        // which is only set by this injection.
        x.view().inject(this, view);

        initData();
        loadData();

        return view;
    }

    private void initData() {
        // Resets the static Constent.OrderSeekType to 0; onRefresh resets it again.
        Constent.OrderSeekType =0;
        frag_order_admin_recycle.setTypeMode(TypeMode.BOTH);
        frag_order_admin_recycle.setLayoutManager(new LinearLayoutManager(getActivity()));
        listData = new ArrayList<OrderAdminData>();
        // Rows live in listData, which the fragment edits in place and then signals with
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
                // onHttpError takes this increment back if the request fails, so the same page is
                // asked for again next time.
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
        // Opened before each request and closed by cancelDialog on success or error.
        showDialog();
        HttpRequest.getRequest().orderGetList(App.getApp().getTokenId(),
                pageIndex, "-1", "-1", "-1","-1","1","",
                OrderAdminBean.class, new OnHttpRequestCallBack<OrderAdminBean>() {
                    @Override
                    public void onHttpResponse(OrderAdminBean result) {
                        cancelDialog();
                        // Checked when the reply arrives: on page 1 the previous rows are
                        // discarded; other pages are added at the end.
                        if (pageIndex == 1) {
                            listData.clear();
                        }
                        if (result.getData() != null) {
                            listData.addAll(result.getData());
                        }
                        // Zero or missing rows mean there is nothing more to page, so the mode
                        // drops to ONLY_REFRESH; any non-empty page sets BOTH again.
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
                        // Lower bound of 1: a failed page-4 load returns pageIndex to 3, but a
                        // failed page-1 load keeps it at 1.
                        if (pageIndex > 1) {
                            pageIndex--;
                        }
                        showToast(msg);
                    }

                    @Override
                    public void onHttpComplete() {
                        // Tells the recycler view to stop its refresh or load-more indicator.
                        frag_order_admin_recycle.completeLoading();
                    }
                });
    }
}
