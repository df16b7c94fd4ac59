/*
 * Lists one tab of orders with pull-to-refresh and load-more, loaded page by page through
 * HttpRequest.orderGetList using fixed filter strings. onCreateView injects views, sets up the
 * adapter and listener through initData, and requests page 1; onResume resets to page 1 and
 * requests again, so the list is rebuilt whenever the fragment returns to the foreground, and on
 * first display both calls fetch page 1. The listener and the callbacks share pageIndex: refresh
 * resets it, load-more raises it, and the callbacks use it to replace or append rows and to undo a
 * failed step. A tapped row opens ActOrderDetails.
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

public class FragOrderAdminReceiving extends BaseFrag implements OrderAdminAdapter.OrderAdminItemOnclick {

    @ViewInject(R.id.frag_order_admin_recycle)
    YRecyclerView frag_order_admin_recycle;
    private static FragOrderAdminReceiving self;
    private OrderAdminAdapter adminAdapter;
    private List<OrderAdminData> listData;
    /**
     * One-based page to request next; onResume, onRefresh and onLoadMore write it, and the
     * callbacks read it.
     */
    private int pageIndex = 1;
    private String orderState;
    private String commentState;
    private String completeState;
    private String refundState;
    public static FragOrderAdminReceiving getInstance() {
        return new FragOrderAdminReceiving();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_order_admin, container, false);
        // Sets frag_order_admin_recycle from the inflated layout; initData would dereference null
        // if this ran later.
        x.view().inject(this, view);

        initData();
        loadData();

        return view;
    }

    private void initData() {
        // Static value kept in Constent; this fragment sets it to 0 on setup and on every refresh.
        Constent.OrderSeekType =0;
        frag_order_admin_recycle.setTypeMode(TypeMode.BOTH);
        frag_order_admin_recycle.setLayoutManager(new LinearLayoutManager(getActivity()));
        listData = new ArrayList<OrderAdminData>();
        // The adapter is constructed over listData, and the code afterwards only clears or extends
        // that list before notifyDataSetChanged.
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
                // Increment before loading; onHttpError decrements on failure so the page is
                // requested again on the next load-more.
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
        // The dialog opened here is closed by cancelDialog in both outcomes of the request.
        showDialog();
        HttpRequest.getRequest().orderGetList(App.getApp().getTokenId(),
                pageIndex, "3", "0", "0","-1","0","",
                OrderAdminBean.class, new OnHttpRequestCallBack<OrderAdminBean>() {
                    @Override
                    public void onHttpResponse(OrderAdminBean result) {
                        cancelDialog();
                        // The page number at reply time decides: 1 means a fresh list, so old rows
                        // are dropped; higher pages append.
                        if (pageIndex == 1) {
                            listData.clear();
                        }
                        if (result.getData() != null) {
                            listData.addAll(result.getData());
                        }
                        // An empty or null page switches off load-more via ONLY_REFRESH; a page
                        // with rows switches back to BOTH.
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
                        // Rollback of a failed load-more, floored at 1: page 3 failing gives 2,
                        // page 1 failing stays 1.
                        if (pageIndex > 1) {
                            pageIndex--;
                        }
                        showToast(msg);
                    }

                    @Override
                    public void onHttpComplete() {
                        // Finishes the list's loading animation after the request ends.
                        frag_order_admin_recycle.completeLoading();
                    }
                });
    }

    /**
     * Loads page 1 again each time the fragment resumes, such as on return from order details,
     * so the list is replaced.
     */
    @Override
    public void onResume() {
        super.onResume();
        pageIndex = 1;
        loadData();
    }
}
