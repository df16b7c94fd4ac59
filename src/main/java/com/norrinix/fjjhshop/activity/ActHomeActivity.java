/*
 * Shows a refresh-only list of home-page activities through HomeActivityAdapter. The layout is set
 * and views are injected before initData wires up the list.
 */
package com.norrinix.fjjhshop.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;

import com.norrinix.fjjhshop.R;
import com.norrinix.fjjhshop.adapter.HomeActivityAdapter;
import com.bradanix.yrecyclerview.listener.OnRefreshOnlyListener;
import com.bradanix.yrecyclerview.view.TypeMode;
import com.bradanix.yrecyclerview.view.YRecyclerView;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class ActHomeActivity extends BaseAct {
    @ViewInject(R.id.home_activity_recycle)
    YRecyclerView home_activity_recycle;
    private HomeActivityAdapter activityAdapter;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_home_activity);
        x.view().inject(this);
        initToolBar("首页活动");
        initData();
    }
    private void initData(){
        // ONLY_REFRESH turns off load-more, so only the pull-to-refresh listener below is needed.
        home_activity_recycle.setTypeMode(TypeMode.ONLY_REFRESH);
        home_activity_recycle.setLayoutManager(new LinearLayoutManager(this));
        activityAdapter = new HomeActivityAdapter(ActHomeActivity.this);
        home_activity_recycle.setAdapter(activityAdapter);
        home_activity_recycle.setOnRefreshOnlyListener(new OnRefreshOnlyListener() {
            @Override
            public void onRefresh() {
                loadData();
            }
        });
    }
    /**
     * Makes no request. It only ends the refresh animation, so a pull leaves the adapter's
     * contents as they were.
     */
    private void loadData(){
        home_activity_recycle.completeLoading();
    }
}
