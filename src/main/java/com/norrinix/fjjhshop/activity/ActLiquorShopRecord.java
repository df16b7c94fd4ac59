/*
 * Shows a paged list of exchange records in a list that supports pull-to-refresh and load-more.
 * onCreate injects the views, binds an adapter to listData and requests page 1. Refresh and
 * load-more change pageIndex, then call loadData again. The response callback either replaces or
 * extends listData, depending on whether pageIndex is 1. It then switches the list between
 * refresh-plus-load-more and refresh-only, depending on whether the page held any rows.
 */
package com.norrinix.fjjhshop.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;

import com.norrinix.fjjhshop.App;
import com.norrinix.fjjhshop.R;
import com.norrinix.fjjhshop.adapter.LiquorShopRecordAdapter;
import com.norrinix.fjjhshop.bean.LiquorShopRecordBean;
import com.norrinix.fjjhshop.http.HttpRequest;
import com.norrinix.fjjhshop.listeners.OnHttpRequestCallBack;
import com.bradanix.yrecyclerview.listener.OnBothLoadListener;
import com.bradanix.yrecyclerview.view.TypeMode;
import com.bradanix.yrecyclerview.view.YRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class ActLiquorShopRecord extends BaseAct {

    @ViewInject(R.id.recycler_liquor_shop_record)
    YRecyclerView recycler_liquor_shop_record;

    /**
     * Page number sent with each request. The value 1 means the next response replaces listData
     * instead of extending it.
     */
    private int pageIndex = 1;
    /**
     * Handed to recordAdapter in initData and afterwards changed only in place, with
     * notifyDataSetChanged following each change.
     */
    List<LiquorShopRecordBean.LiquorShopRecordData> listData;
    private LiquorShopRecordAdapter recordAdapter;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_liquor_shop_record);
        x.view().inject(this);
        initToolBar("兑换记录");
        initData();
        loadData();
    }

    private void initData(){
        recycler_liquor_shop_record.setTypeMode(TypeMode.BOTH);
        recycler_liquor_shop_record.setLayoutManager(new LinearLayoutManager(this));
        this.listData = new ArrayList<>();
        recordAdapter = new LiquorShopRecordAdapter(this, listData);
        recycler_liquor_shop_record.setAdapter(recordAdapter);
        recycler_liquor_shop_record.setOnBothLoadListener(new OnBothLoadListener() {
            @Override
            public void onRefresh() {
                // Resetting to 1 makes the response clear the old rows before adding the new ones.
                pageIndex = 1;
                showDialog();
                loadData();
            }

            @Override
            public void onLoadMore() {
                // The page number advances before the request and is rolled back if the
                // request fails.
                pageIndex++;
                showDialog();
                loadData();
            }
        });
    }

    public void loadData(){
        HttpRequest.getRequest().listGoodsCashRecord(App.getApp().getTokenId(), App.getApp().getUserId_2(), pageIndex,
                LiquorShopRecordBean.class, new OnHttpRequestCallBack<LiquorShopRecordBean>() {

            @Override
            public void onHttpResponse(LiquorShopRecordBean data) {
                // Page 1 replaces the list and any later page appends. Example: after a refresh
                // pageIndex is 1, so the 20 rows already shown are cleared before the new page is
                // added.
                if (pageIndex == 1){
                    listData.clear();
                }
                if (data.getData() != null){
                    listData.addAll(data.getData());
                }
                // A missing or empty page switches off load-more, so the list stops asking for
                // pages past the end. Any non-empty page switches it back on.
                if (data.getData() == null || data.getData().size() == 0){
                    recycler_liquor_shop_record.setTypeMode(TypeMode.ONLY_REFRESH);
                }else {
                    recycler_liquor_shop_record.setTypeMode(TypeMode.BOTH);
                }
                recordAdapter.notifyDataSetChanged();
                // The empty-state layout is attached again on every successful response.
                recycler_liquor_shop_record.setEmptyView(R.layout.layout_quor_null);
                cancelDialog();
            }

            @Override
            public void onHttpError(int code, String message) {
                cancelDialog();
                if (pageIndex > 1) {
                    pageIndex--;
                }
                showToast(message);
            }

            @Override
            public void onHttpComplete() {
                // Ends the list's refresh or load-more indicator.
                recycler_liquor_shop_record.completeLoading();
                cancelDialog();
            }
        });
    }


}
