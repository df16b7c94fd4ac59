/*
 * Shows a paged list of goods for the goods type at index 3 of the app's goods type data, with
 * pull-to-refresh and load-more on a YRecyclerView. pageIndex is shared by refresh, load-more and
 * the event handler. upData requests that page with the user token and fixed order and type
 * constants, and its callback replaces the list on page 1 and appends otherwise. A DataSynEvent of
 * type 3 reloads the list, and the add button offers scan and search entry points. The fragment
 * registers on EventBus when its view is created and unregisters when the view is destroyed.
 */
package com.norrinix.fjjhshop.frag;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;

import com.norrinix.fjjhshop.App;
import com.norrinix.fjjhshop.R;
import com.norrinix.fjjhshop.activity.ActCapture;
import com.norrinix.fjjhshop.activity.ActCommoditySeek;
import com.norrinix.fjjhshop.adapter.CommodityAdminAdapter;
import com.norrinix.fjjhshop.bean.CommodityAdminBean;
import com.norrinix.fjjhshop.bean.CommodityAdminData;
import com.norrinix.fjjhshop.bean.DataSynEvent;
import com.norrinix.fjjhshop.dialog.SelectDialog;
import com.norrinix.fjjhshop.http.HttpRequest;
import com.norrinix.fjjhshop.listeners.OnHttpRequestCallBack;
import com.norrinix.fjjhshop.utils.Constent;
import com.bradanix.yrecyclerview.listener.OnBothLoadListener;
import com.bradanix.yrecyclerview.view.TypeMode;
import com.bradanix.yrecyclerview.view.YRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class FragCommodityAdminBeer extends BaseFrag {
    
    @ViewInject(R.id.commodity_admin_recycle)
    YRecyclerView commodity_admin_recycle;
    
    @ViewInject(R.id.commodity_admin_add)
    Button commodity_admin_add;
    
    /**
     * 1-based page for the next request; page 1 makes the response replace the list rather than
     * extend it.
     */
    private int pageIndex = 1;
    /**
     * Filled by the response callback, and each change is followed by notifyDataSetChanged.
     */
    private List<CommodityAdminData> listData;
    private CommodityAdminAdapter commodityAdminAdapter;
    /**
     * Dialog labels whose order matches the switch in onClick: position 0 opens the scanner and 1
     * opens search.
     */
    private List<String> names;
    
    private String brandGoodsType;
    
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_commodity_admin, container, false);
        // Injection must come first, since initData and the callbacks use the injected views.
        x.view().inject(this,view);
        // Paired with the unregister in onDestroyView, so each created view registers once.
        EventBus.getDefault().register(this);
        // Requires the app's goods type list to hold at least four entries, or List.get throws.
        brandGoodsType = App.getApp().getGoodsTypeData().get(3).getGoodsTypeId();
        initData();
        upData();
        return view;
    }
    
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataSynEvent(DataSynEvent event){
        // Reloads from the first page, which clears the list.
        if (event.getType() == 3) {
            pageIndex = 1;
            upData();
        }
    }
    
    private void initData() {
        // Refresh and load-more both start enabled; each response narrows this to ONLY_REFRESH
        // when no further page is expected.
        commodity_admin_recycle.setTypeMode(TypeMode.BOTH);
        listData = new ArrayList<>();
        commodityAdminAdapter = new CommodityAdminAdapter(getActivity(), listData);
        commodity_admin_recycle.setLayoutManager(new LinearLayoutManager(getActivity()));
        commodity_admin_recycle.setAdapter(commodityAdminAdapter);
        commodity_admin_recycle.setOnBothLoadListener(new OnBothLoadListener() {
            @Override
            public void onRefresh() {
                pageIndex = 1;
                upData();
            }
        
            @Override
            public void onLoadMore() {
                // Incremented before the request and rolled back in onHttpError when the request
                // fails.
                pageIndex++;
                upData();
            }
        });
        names = new ArrayList<>();
        names.add("扫码添加");
        names.add("搜索添加");
    }
    
    @Event(R.id.commodity_admin_add)
    private void onClick(View view) {
        setDialog(new SelectDialog.SelectDialogListener() {
            @Override
            public void onItemClick(final AdapterView<?> parent, final View vw, final int position, final long id) {
                Intent it = new Intent();
                switch (position) {
                    case 0:{
                        it.setClass(getActivity(), ActCapture.class);
                        startActivity(it);
                        break;
                    }
                    case 1:{
                        it.setClass(getActivity(), ActCommoditySeek.class);
                        startActivity(it);
                        break;
                    }
                    default:
                        // Any other position does nothing.
                        break;
                }
            }
        }, names);
    }
    
    private void upData() {
        // The dialog is cancelled in both the response and the error callback.
        showDialog();
        HttpRequest.getRequest().listTypeByGoods(App.getApp().getTokenId(),
                brandGoodsType,
                Constent.GOODSOEDER, Constent.GOODSOEDERTYPE,
                Constent.GOODSTYPE,
                pageIndex, CommodityAdminBean.class,
                new OnHttpRequestCallBack<CommodityAdminBean>() {
                    @Override
                    public void onHttpResponse(CommodityAdminBean commodityAdminBean) {
                        cancelDialog();
                        // Page 1 replaces the list; later pages append to it.
                        if (pageIndex == 1)
                        listData.clear();
                        listData.addAll(commodityAdminBean.getData());
    
                        // Load-more stays on only when this page returned at least 10 items and
                        // its size differs from getCount: 10 items with count 25 keeps BOTH, while
                        // 7 items, or 10 items with count 10, switch to ONLY_REFRESH.
                        if (commodityAdminBean.getData().size() < 10 || commodityAdminBean.getData().size() == commodityAdminBean.getCount()) {
                            commodity_admin_recycle.setTypeMode(TypeMode.ONLY_REFRESH);
                        } else {
                            commodity_admin_recycle.setTypeMode(TypeMode.BOTH);
                        }
    
                        // Depends on the whole list, so the add button shows only when nothing is
                        // listed.
                        if (!listData.isEmpty())
                            commodity_admin_add.setVisibility(View.GONE);
                        else
                            commodity_admin_add.setVisibility(View.VISIBLE);
    
                        commodityAdminAdapter.notifyDataSetChanged();
                        // The empty view is set again after every successful response.
                        commodity_admin_recycle.setEmptyView(R.layout.layout_commodity_null);
                        
                    }
    
                    @Override
                    public void onHttpError(int errorNo, String strMsg) {
                        cancelDialog();
                        // Only load-more pages are rolled back: a failed page 3 returns pageIndex
                        // to 2, so the next load-more asks for page 3 again.
                        if (pageIndex > 1) pageIndex--;
                        showToast(strMsg);
                    }
    
                    @Override
                    public void onHttpComplete() {
                        // Ends the refresh or load-more indicator here, since neither the response
                        // nor the error callback does.
                        commodity_admin_recycle.completeLoading();
                    }
                });
    }
    
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this, type 3 events no longer reach this fragment.
        EventBus.getDefault().unregister(this);
    }
}
