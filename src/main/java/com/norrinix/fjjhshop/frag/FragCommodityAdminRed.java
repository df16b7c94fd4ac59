/*
 * Shows one goods type's commodity list in a paged pull-to-refresh list, with a button for adding
 * goods by scanning or by search. The goods type ID comes from the second entry of the app-wide
 * goods-type list and is fixed when the view is created. upData fetches the page held in
 * pageIndex. Refresh, load-more and a type-1 DataSynEvent all set that index before calling it,
 * and the response either replaces or extends the list the adapter shares. The fragment registers
 * with EventBus while its view exists and unregisters when the view is destroyed.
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
import com.norrinix.fjjhshop.bean.GoodsTypeBean;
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

public class FragCommodityAdminRed extends BaseFrag {

    @ViewInject(R.id.commodity_admin_recycle)
    YRecyclerView commodity_admin_recycle;

    @ViewInject(R.id.commodity_admin_add)
    Button commodity_admin_add;


    private CommodityAdminAdapter commodityAdminAdapter;
    private List<CommodityAdminData> listData;
    private List<String> names;
    /**
     * One-based page number sent with each request. It is reset to 1 for a reload, incremented for
     * load-more, and stepped back when a load-more request fails.
     */
    private int pageIndex = 1;
    /**
     * Goods type ID passed to every list request. It is read once in onCreateView.
     */
    private String brandGoodsType;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_commodity_admin, container, false);
        x.view().inject(this, view);
        EventBus.getDefault().register(this);
        // Uses the entry at index 1, so the app's goods-type list must already hold at least two
        // entries when the view is created.
        brandGoodsType = ((GoodsTypeBean.GoodsTypeData) App.getApp().getGoodsTypeData().get(1)).getGoodsTypeId();
        initData();
        // Initial load of page 1, since pageIndex starts at 1.
        upData();
        return view;
    }

    private void initData() {

        commodity_admin_recycle.setTypeMode(TypeMode.BOTH);
        listData = new ArrayList<>();
        // The adapter holds the same listData instance, so the response callback edits that list
        // and then calls notifyDataSetChanged.
        commodityAdminAdapter = new CommodityAdminAdapter(getActivity(), listData);
        commodity_admin_recycle.setLayoutManager(new LinearLayoutManager(getActivity()));
        commodity_admin_recycle.setAdapter(commodityAdminAdapter);
        // Refresh requests page 1, and the response clears the list first; load-more requests the
        // next page and appends it.
        commodity_admin_recycle.setOnBothLoadListener(new OnBothLoadListener() {
            @Override
            public void onRefresh() {
                pageIndex = 1;
                upData();
            }

            @Override
            public void onLoadMore() {
                pageIndex++;
                upData();
            }
        });

        // The order of these labels must match the switch in onClick: index 0 opens ActCapture and
        // index 1 opens ActCommoditySeek.
        names = new ArrayList<>();
        names.add("扫码添加");
        names.add("搜索添加");

    }


    /**
     * xUtils binds this to the add button. It opens BaseFrag's selection dialog with the two
     * labels in names.
     */
    @Event(R.id.commodity_admin_add)
    private void onClick(View view) {
        setDialog(new SelectDialog.SelectDialogListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                Intent intent = new Intent();

                switch (i) {
                    case 0:
                        intent.setClass(getActivity(), ActCapture.class);
                        startActivity(intent);

                        break;
                    case 1:
                        intent.setClass(getActivity(), ActCommoditySeek.class);
                        startActivity(intent);

                        break;
                    default:
                        break;
                }

            }
        }, names);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataSynEvent(DataSynEvent event) {
        // Only events of type 1 cause a reload here, and the reload always restarts at page 1.
        if (event.getType() == 1) {
            pageIndex = 1;
            upData();
        }

    }

    /**
     * Requests page pageIndex for brandGoodsType, using the sort and type settings held in
     * Constent, and shows the progress dialog until the response or error arrives.
     */
    private void upData() {
        showDialog();
        HttpRequest.getRequest().listTypeByGoods(App.getApp().getTokenId(), brandGoodsType, Constent.GOODSOEDER, Constent.GOODSOEDERTYPE, Constent.GOODSTYPE, pageIndex, CommodityAdminBean.class, new OnHttpRequestCallBack<CommodityAdminBean>() {
            @Override
            public void onHttpResponse(CommodityAdminBean bean) {
                cancelDialog();
                // Page 1 replaces the list, while later pages append to it.
                if (pageIndex == 1) {
                    listData.clear();

                }
                listData.addAll(bean.getData());
                // Load-more stays enabled only when this page was full and its size differs from
                // the server count. For example, 10 items with a count of 25 keeps BOTH, while 7
                // items, or 10 items with a count of 10, switches to ONLY_REFRESH.
                if (bean.getData().size() >= 10 && bean.getData().size() != bean.getCount()) {
                    commodity_admin_recycle.setTypeMode(TypeMode.BOTH);
                }else {
                    commodity_admin_recycle.setTypeMode(TypeMode.ONLY_REFRESH);
                }



                // The add button is hidden when the latest response brought items and shown when
                // it was empty.
                if (bean.getData()!=null&&bean.getData().size()!=0){
                    commodity_admin_add.setVisibility(View.GONE);
                }else {
                    commodity_admin_add.setVisibility(View.VISIBLE);
                }

                commodityAdminAdapter.notifyDataSetChanged();
                commodity_admin_recycle.setEmptyView(R.layout.layout_commodity_null);


            }

            @Override
            public void onHttpError(int code, String message) {
                cancelDialog();
                // Undoes the increment from onLoadMore. If page 3 fails, pageIndex returns to 2,
                // so the next load-more asks for page 3 again.
                if (pageIndex > 1) {
                    pageIndex--;
                }
                showToast(message);

            }

            @Override
            public void onHttpComplete() {
                // Ends the refresh or load-more animation of the YRecyclerView.
                commodity_admin_recycle.completeLoading();
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the register call in onCreateView, so a recreated view can register again.
        EventBus.getDefault().unregister(this);
    }


}
