/*
 * Lists goods that can be bought with liquor coins, page by page, and exchanges one when the
 * adapter reports a check through LiquorShopOncheck. loadData shares pageIndex with the refresh
 * and load-more listeners. A successful exchange posts a DataSynEvent of type 1, so subscribers
 * such as ActLiquorMy reload.
 */
package com.norrinix.fjjhshop.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.widget.ImageView;

import com.norrinix.fjjhshop.App;
import com.norrinix.fjjhshop.R;
import com.norrinix.fjjhshop.adapter.LiquorShopAdapter;
import com.norrinix.fjjhshop.bean.BaseBean;
import com.norrinix.fjjhshop.bean.DataSynEvent;
import com.norrinix.fjjhshop.bean.LiquorShopBean;
import com.norrinix.fjjhshop.http.HttpRequest;
import com.norrinix.fjjhshop.listeners.OnHttpRequestCallBack;
import com.bradanix.yrecyclerview.listener.OnBothLoadListener;
import com.bradanix.yrecyclerview.view.TypeMode;
import com.bradanix.yrecyclerview.view.YRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 酒币买货
 *
 */
public class ActLiquorShop extends BaseAct implements LiquorShopAdapter.LiquorShopOncheck {
    @ViewInject(R.id.recycler_liquor_shop)
    YRecyclerView recycler_liquor_shop;
    @ViewInject(R.id.im_liquor_shop)
    ImageView im_liquor_shop;
    private LiquorShopAdapter shopAdapter;
    /**
     * Page sent with listTradedGoods. Page 1 replaces the list, later pages append, and a failed
     * later page steps back by one.
     */
    private int pageIndex = 1;
    List<LiquorShopBean.LiquorShopData> listData;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_liquor_shop);
        x.view().inject(this);
        initToolBar("酒币商城");
        initData();
        loadData();
    }

    private void initData() {
        recycler_liquor_shop.setTypeMode(TypeMode.BOTH);
        recycler_liquor_shop.setLayoutManager(new LinearLayoutManager(this));
        listData = new ArrayList<>();
        shopAdapter = new LiquorShopAdapter(this, listData);
        // Registers this activity as the adapter's check callback, which is how onCheck gets
        // called.
        shopAdapter.setLiquorShopOncheck(this);
        recycler_liquor_shop.setAdapter(shopAdapter);
        recycler_liquor_shop.setOnBothLoadListener(new OnBothLoadListener() {
            @Override
            public void onRefresh() {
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

    public void loadData() {
        // Unlike ActLiquorMy, this method shows the dialog itself, so every call shows one,
        // including refresh and load-more.
        showDialog();
        HttpRequest.getRequest().listTradedGoods(pageIndex, LiquorShopBean.class, new OnHttpRequestCallBack<LiquorShopBean>() {
            @Override
            public void onHttpResponse(LiquorShopBean liquorShopBean) {
                cancelDialog();
                if (pageIndex == 1) {
                    listData.clear();
                }
                if (liquorShopBean.getData() != null) {
                    listData.addAll(liquorShopBean.getData());
                }
                // An empty or missing page switches to ONLY_REFRESH, which stops further load-more
                // calls. A non-empty page turns load-more back on.
                if (liquorShopBean.getData() == null || liquorShopBean.getData().size() == 0) {
                    recycler_liquor_shop.setTypeMode(TypeMode.ONLY_REFRESH);
                } else {
                    recycler_liquor_shop.setTypeMode(TypeMode.BOTH);
                }
                shopAdapter.notifyDataSetChanged();
                recycler_liquor_shop.setEmptyView(R.layout.layout_communal_null);

            }

            @Override
            public void onHttpError(int errorCode, String message) {
                cancelDialog();
                // Steps back after a failed load-more so the next attempt asks for the same page.
                // Page 1 is never decremented.
                if (pageIndex > 1) {
                    pageIndex--;
                }
                showToast(message);
            }

            @Override
            public void onHttpComplete() {
                recycler_liquor_shop.completeLoading();
            }
        });

    }

    @Override
    public void onCheck(String massage) {
        showDialog();
        HttpRequest.getRequest().cashGoods(App.getApp().getTokenId(), App.getApp().getUserId_2(), massage, BaseBean.class, new OnHttpRequestCallBack<BaseBean>() {
            @Override
            public void onHttpResponse(BaseBean bean) {
                cancelDialog();
                showToast("兑换成功");
                // Tells subscribers such as ActLiquorMy to reload their balance and records. This
                // list itself is not reloaded.
                DataSynEvent event = new DataSynEvent();
                event.setType(1);
                EventBus.getDefault().post(event);
            }

            @Override
            public void onHttpError(int errorCode, String message) {
                cancelDialog();
                showToast(message);
            }

            @Override
            public void onHttpComplete() {
            }
        });
    }

}
