/*
 * Lists activity goods for the ActivityGoodsAdmin host in a paged, refreshable list and lets the
 * user open, take down or delete entries. The filters (audit state, activity type, goods type) are
 * read from the host on every request, so the fragment only works inside that activity. pageIndex
 * is the shared paging state: refresh and refrash reset it to 1, load-more advances it, and upData
 * fetches that page. The response then replaces or extends listData. Taps open the edit screen
 * directly, while long presses and delete go through a choice dialog and then a confirm dialog
 * that dispatches on a numeric type.
 */
package com.norrinix.fjjhshop.frag;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import com.norrinix.fjjhshop.App;
import com.norrinix.fjjhshop.R;
import com.norrinix.fjjhshop.activity.ActivityGoodsAdmin;
import com.norrinix.fjjhshop.activity.ActivityGoodsDetailAdmin;
import com.norrinix.fjjhshop.adapter.ActGoodsAdminAdapter;
import com.norrinix.fjjhshop.bean.ActGoodsAdminBean;
import com.norrinix.fjjhshop.bean.BaseBean;
import com.norrinix.fjjhshop.bean.CommodityAdminData;
import com.norrinix.fjjhshop.dialog.ActtivityAdminDialog;
import com.norrinix.fjjhshop.dialog.CommodityAdminDialog;
import com.norrinix.fjjhshop.dialog.DefaultConfirmDialog;
import com.norrinix.fjjhshop.http.HttpRequest;
import com.norrinix.fjjhshop.listeners.OnHttpRequestCallBack;
import com.bradanix.yrecyclerview.listener.OnBothLoadListener;
import com.bradanix.yrecyclerview.view.TypeMode;
import com.bradanix.yrecyclerview.view.YRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class ActivityGoodsFrag extends BaseFrag implements ActGoodsAdminAdapter.CommdityAdminOnitemOmcheck {

    @ViewInject(R.id.activity_goods_admin_top)
    ImageView activity_goods_admin_top;
    @ViewInject(R.id.activity_goods_admin_recycle)
    YRecyclerView activity_goods_admin_recycle;

    /**
     * Created once in initData and afterwards only cleared or appended to, never replaced.
     */
    private List<CommodityAdminData> listData;
    private ActGoodsAdminAdapter commodityAdminAdapter;
    /**
     * 1-based number of the last requested page; stepped back when a load-more fails.
     */
    private int pageIndex = 1;
    private View emptyView;
    Button commodity_admin_add;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_activity_goods_admin, container, false);
        // Placeholder for an empty list; inflated here so that setOnclick can wire its add button.
        emptyView = inflater.inflate(R.layout.layout_commodity_null, container, false);
        x.view().inject(this, view);

        commodity_admin_add = (Button) emptyView.findViewById(R.id.commodity_admin_add);
        // initData needs the views injected two lines above and commodity_admin_add from
        // emptyView.
        initData();
        return view;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Starts loading page 1 before the view exists; the response handler uses listData, the
        // adapter and the recycler, which initData creates in onCreateView.
        refrash();
    }

    @Event({R.id.activity_goods_admin_top})
    private void onClick(View view) {
        if (view.getId() == R.id.activity_goods_admin_top) {
            activity_goods_admin_recycle.scrollToPosition(0);
        }
    }

    private void initData() {

        // Begins with both pull-to-refresh and load-more; each response narrows this to refresh
        // only when no further page is expected.
        activity_goods_admin_recycle.setTypeMode(TypeMode.BOTH);
        listData = new ArrayList<>();

        commodityAdminAdapter = new ActGoodsAdminAdapter(getActivity(), listData);
        commodityAdminAdapter.setOnitemOmcheck(this);
        activity_goods_admin_recycle.setLayoutManager(new LinearLayoutManager(getActivity()));
        activity_goods_admin_recycle.setAdapter(commodityAdminAdapter);
        activity_goods_admin_recycle.setOnBothLoadListener(new OnBothLoadListener() {
            @Override
            public void onRefresh() {
                pageIndex = 1;
                upData();

            }

            @Override
            public void onLoadMore() {
                // Advances to the next page; if that request fails, onHttpError steps it back so
                // the next load-more retries the same page.
                pageIndex = pageIndex + 1;
                upData();
            }
        });
        setOnclick();
    }

    public void setOnclick() {
        // The empty view's add button hands off to the host's search screen; the cast requires
        // ActivityGoodsAdmin as host.
        commodity_admin_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((ActivityGoodsAdmin) getActivity()).toSearch();
            }
        });
    }

    public void refrash() {
        pageIndex = 1;
        upData();
    }

    public void upData() {
        // Both the response and the error path close this dialog through cancelDialog.
        showDialog();
        // The filters are read fresh on each call, so after changing them in the host, calling
        // refrash reloads with the new values.
        int auditState = ((ActivityGoodsAdmin) getActivity()).getAuditState();
        int goodsActType = ((ActivityGoodsAdmin) getActivity()).getGoodsActType();
        String goodsType = ((ActivityGoodsAdmin) getActivity()).goodsType();
        HttpRequest.getRequest().listTypeByActivityGoods(App.getApp().getTokenId(), goodsType,
                auditState + "",
                goodsActType + "",
                pageIndex,
                ActGoodsAdminBean.class, new OnHttpRequestCallBack<ActGoodsAdminBean>() {
                    @Override
                    public void onHttpResponse(ActGoodsAdminBean actGoodsAdminBean) {
                        cancelDialog();
                        // Page 1 replaces the list; later pages append to it.
                        if (pageIndex == 1) {
                            listData.clear();
                        }

                        List<CommodityAdminData> lists = actGoodsAdminBean.gteLists();
                        listData.addAll(lists);

                        // No more pages are assumed when a page holds fewer than 10 items or its
                        // size equals the total count. With a total of 25, pages 1 and 2 return 10
                        // each and keep load-more, and page 3 returns 5 and switches to refresh
                        // only. With a total of 10, page 1 returns 10, equal to the count, so
                        // load-more is turned off at once.
                        if (lists.size() < 10 || lists.size() == actGoodsAdminBean.getCounts()) {
                            activity_goods_admin_recycle.setTypeMode(TypeMode.ONLY_REFRESH);
                        } else {
                            activity_goods_admin_recycle.setTypeMode(TypeMode.BOTH);
                        }
                        commodityAdminAdapter.notifyDataSetChanged();
                        activity_goods_admin_recycle.setEmptyView(emptyView);

                    }

                    @Override
                    public void onHttpError(int status, String msg) {
                        cancelDialog();
                        // Only a failed load-more is rolled back; a failed page 1 stays at 1. The
                        // list keeps the items it already had.
                        if (pageIndex > 1) {
                            pageIndex = pageIndex - 1;
                        }
                        showToast(msg);
                    }

                    @Override
                    public void onHttpComplete() {
                        // Ends the pull-to-refresh or load-more indicator started by the list.
                        activity_goods_admin_recycle.completeLoading();
                    }


                });


    }


    @Override
    public void itemOnckeck(CommodityAdminData goods) {
        // A tap skips both dialogs and goes straight to the edit screen.
        toEditGoods(goods.id + "", goods.getGoodsId());
    }

    @Override
    public void itemOnLongClick(CommodityAdminData goods, String id, String goodsId) {
        // Audit states 0 and 2 offer only editing; any other state offers take-down as the first
        // choice and editing as the second.
        if (goods.getAuditState() == 0 || goods.getAuditState() == 2) {
            new ActtivityAdminDialog(getContext(), new ActtivityAdminDialog.ActtivityOncleck() {
                @Override
                public void dialogOncleck(int index) {
                    // Only index 0 is acted on here.
                    if (index == 0) {
                        showDeleteDialog("确定要编辑商品", 2, goods.id + "", goods.getGoodsId(), goodsId);
                    }
                }
            }, "编辑", "").show();
        } else {
            new ActtivityAdminDialog(getContext(), new ActtivityAdminDialog.ActtivityOncleck() {
                @Override
                public void dialogOncleck(int index) {
                    if (index == 0) {
                        // Index 0 leads to take-down (type 3); any other index leads to editing
                        // (type 2).
                        showDeleteDialog("确定要下架该商品", 3, goods.id + "", goods.getGoodsId(), goodsId);
                    } else {
                        showDeleteDialog("确定要编辑该商品", 2, goods.id + "", goods.getGoodsId(), goodsId);
                    }
                }
            }, "下架", "编辑").show();
        }
    }


    @Override
    public void delete(String id, String goodsId, String uuid) {
        // Whichever index the dialog reports, the delete confirmation follows with type 1.
        new CommodityAdminDialog(getContext(), new CommodityAdminDialog.CommdityOncleck() {
            @Override
            public void dialogOncleck(int index) {
                showDeleteDialog("确定要删除该商品", 1, id, goodsId, uuid);
            }
        }, "删除", "删除").show();
    }

    private void showDeleteDialog(String title, int type, String id, String goodsId, String uuid) {
        final DefaultConfirmDialog dialog = new DefaultConfirmDialog(getActivity(), false);
        dialog.setMessage(title);
        dialog.setLeftButton("取消");
        dialog.setRightButton("确定", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (type) {
                    case 1:
                        deleGoods(goodsId);
                        break;
                    case 2:
                        toEditGoods(id, goodsId);
                        break;
                    case 3:
                        toDownGoods(id);
                        break;
                }
            }
        });
        dialog.show();
    }

    private void toEditGoods(String id, String goodsId) {
        // The activity type comes from the host, and the last argument passed on is always empty
        // here.
        int goodsActType = ((ActivityGoodsAdmin) getActivity()).getGoodsActType();
        ActivityGoodsDetailAdmin.toActDetail(getActivity(), goodsActType, id, goodsId, "");
    }


    public void deleGoods(String goodsId) {
    }


    public void toDownGoods(String id) {
        // Takes the goods down by its record id and refreshes on success; on error it shows the
        // message and leaves the list as it is.
        showDialog();
        HttpRequest.getRequest().toDownSpeGoods(App.getApp().getTokenId(), id, BaseBean.class, new OnHttpRequestCallBack() {

            @Override
            public void onHttpResponse(BaseBean o) {
                cancelDialog();
                // Reloads from page 1, so the list is cleared before the items are added.
                refrash();
            }

            @Override
            public void onHttpError(int status, String msg) {
                showToast(msg);
                cancelDialog();
            }

            @Override
            public void onHttpComplete() {

            }


        });
    }
}
