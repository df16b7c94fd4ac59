/*
 * Shows the account's withdrawal records in a paged list with pull-to-refresh and load-more.
 * pageIndex is shared by both gestures and the request: a refresh resets it to 1, a load-more
 * raises it by one, and upData fetches that page. Page 1 replaces the list and later pages are
 * appended, and a page result decides whether load-more stays on.
 */
package com.norrinix.fjjhshop.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;

import com.norrinix.fjjhshop.App;
import com.norrinix.fjjhshop.R;
import com.norrinix.fjjhshop.adapter.ApplyAdapter;
import com.norrinix.fjjhshop.base.ApplyListBean;
import com.norrinix.fjjhshop.bean.ApplyItem;
import com.norrinix.fjjhshop.http.HttpRequest;
import com.norrinix.fjjhshop.listeners.OnHttpRequestCallBack;
import com.bradanix.yrecyclerview.listener.OnBothLoadListener;
import com.bradanix.yrecyclerview.view.TypeMode;
import com.bradanix.yrecyclerview.view.YRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class ApplylistAct extends BaseAct {
    @ViewInject(R.id.message_recycler)
    YRecyclerView message_recycler;
    /**
     * Page number of the next request, starting from 1.
     */
    private int pageIndex = 1;
    ApplyAdapter adapter;
    List<ApplyItem>listData;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_message);
        x.view().inject(this);
        initToolBar("提现记录");
        initData();
        upData();
    }

    public void initData() {
        // Both refresh and load-more start enabled; the first response may turn load-more off.
        message_recycler.setTypeMode(TypeMode.BOTH);

        listData = new ArrayList<>();
        adapter = new ApplyAdapter(this,listData);
        message_recycler.setLayoutManager(new LinearLayoutManager(this));
        message_recycler.setAdapter(adapter);
        message_recycler.setOnBothLoadListener(new OnBothLoadListener() {
            @Override
            public void onRefresh() {
                pageIndex = 1;
                upData();
            }

            @Override
            public void onLoadMore() {
                pageIndex +=1;
                upData();
            }
        });
        // The empty-state layout is shown while the list has no items.
        message_recycler.setEmptyView(R.layout.layout_message_null);
    }

    public void upData(){
        showDialog();
        HttpRequest.getRequest().getApplyList(App.getApp().getTokenId(), pageIndex, ApplyListBean.class, new OnHttpRequestCallBack<ApplyListBean>() {
            @Override
            public void onHttpResponse(ApplyListBean result) {
                cancelDialog();
                if (pageIndex == 1) {
                    // Only a page-1 response clears the list, so a refresh replaces old rows
                    // instead of duplicating them.
                    listData.clear();
                }
                listData.addAll(result.getData().getList());
                // Load-more stays on only if this page returned at least 10 items and its size
                // differs from the total count. With a count of 25, a page of 10 keeps it on and a
                // later page of 5 turns it off; with a count of 10, a page of 10 also turns it
                // off.
                if (result.getData().getList().size() >= 10 && result.getData().getList().size() != result.getData().getCount()) {
                    message_recycler.setTypeMode(TypeMode.BOTH);
                } else {
                    message_recycler.setTypeMode(TypeMode.ONLY_REFRESH);
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onHttpError(int errorNo, String strMsg) {
                cancelDialog();
                if (pageIndex > 1) {
                    // On error a load-more page number is rolled back, so the next load-more asks
                    // for the same page again; page 1 is left unchanged.
                    pageIndex -= 1;
                }

            }

            @Override
            public void onHttpComplete() {
                // This ends the refresh or load-more animation on both success and error.
                message_recycler.completeLoading();
            }
        });
    }
}
