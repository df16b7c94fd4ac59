/*
 * Shows a paged order list for one tab: the view is injected, the adapter and the refresh and
 * load-more listener are set up in initData, and loadData requests pages through
 * HttpRequest.orderGetList with fixed filter arguments. The field pageIndex is shared by the
 * listener and the callbacks: refresh resets it to 1 and load-more increments it. loadData copies
 * it into requestedPage, so each callback works from the page that was actually requested, not
 * from whatever pageIndex holds when the reply arrives. Clicking a row starts ActOrderDetails with
 * the row's id.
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

public class FragOrderAdminFinish extends BaseFrag implements OrderAdminAdapter.OrderAdminItemOnclick {
    @ViewInject(R.id.frag_order_admin_recycle)
    YRecyclerView frag_order_admin_recycle;
    private static FragOrderAdminFinish self;
    private OrderAdminAdapter adminAdapter;
    private List<OrderAdminData> listData;
    /**
     * Next page to request, starting at 1; it is changed by the listener and rolled back by
     * onHttpError.
     */
    private int pageIndex = 1;

    public static FragOrderAdminFinish getInstance() {
        return new FragOrderAdminFinish();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_order_admin, container, false);
        // Fills frag_order_admin_recycle, which initData uses straight away, so this call must
        // come first.
        x.view().inject(this, view);

        initData();
        loadData();

        return view;
    }

    private void initData() {
        // This writes a static field that other code can read, and it is reset to 0 again on each
        // refresh.
        Constent.OrderSeekType =0;
        frag_order_admin_recycle.setTypeMode(TypeMode.BOTH);
        frag_order_admin_recycle.setLayoutManager(new LinearLayoutManager(getActivity()));
        listData = new ArrayList<OrderAdminData>();
        // The adapter is given listData, which is then only cleared or extended in place before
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
                // Increment first, then request; onHttpError undoes the increment if that page
                // fails.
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

        showDialog();
        // Captured before the asynchronous call, so a refresh or load-more that changes pageIndex
        // while the request is in flight does not change how this reply is handled.
        final int requestedPage = pageIndex;
        HttpRequest.getRequest().orderGetList(App.getApp().getTokenId(),
                requestedPage, "4", "1", "-1","1","0","",
                OrderAdminBean.class, new OnHttpRequestCallBack<OrderAdminBean>() {
                    @Override
                    public void onHttpResponse(OrderAdminBean result) {
                        cancelDialog();
                        // Only a reply to page 1 clears the old rows; replies to later pages
                        // append.
                        if (requestedPage == 1) {
                            listData.clear();
                        }
                        if (result.getData() != null) {
                            listData.addAll(result.getData());
                        }
                        // A page with no rows (null or size 0) disables load-more through
                        // ONLY_REFRESH, and a page with rows turns it back on.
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
                        // The rollback only happens if nothing has moved pageIndex since: if page
                        // 3 fails with pageIndex still 3, it becomes 2; if a refresh already set
                        // pageIndex to 1, requestedPage 3 no longer matches and 1 is kept.
                        if (requestedPage > 1 && pageIndex == requestedPage) {
                            pageIndex = requestedPage - 1;
                        }
                        showToast(msg);
                    }

                    @Override
                    public void onHttpComplete() {
                        // Stops the pull or load-more indicator once the call is finished.
                        frag_order_admin_recycle.completeLoading();
                    }
                });
    }
}
