/*
 * Lists the commodities of one goods type, chosen by the position passed to newInstance, in a
 * paged pull-to-refresh list. Long-press and delete actions there lead to confirm dialogs that
 * call shelf, delete or edit requests. When Constent.GOODSTYPE is "0", page 1 is put together from
 * two requests: getListGoodsByVerify fills ByVerifylistData, and only its onHttpComplete triggers
 * upData, which puts those items ahead of the server page. After a successful delete, that chain
 * runs again. After a shelf change, only upData reruns, so the cached pending list is reused. The
 * add button sits inside the empty view rather than the main layout.
 */
package com.norrinix.fjjhshop.frag;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;

import com.norrinix.fjjhshop.App;
import com.norrinix.fjjhshop.R;
import com.norrinix.fjjhshop.activity.ActCapture;
import com.norrinix.fjjhshop.activity.ActCommodityDetailsCompile;
import com.norrinix.fjjhshop.activity.ActCommoditySeek;
import com.norrinix.fjjhshop.activity.ActivityGoodsDetailAdmin;
import com.norrinix.fjjhshop.adapter.CommodityAdminAdapter;
import com.norrinix.fjjhshop.bean.BaseBean;
import com.norrinix.fjjhshop.bean.CommodityAdminBean;
import com.norrinix.fjjhshop.bean.CommodityAdminData;
import com.norrinix.fjjhshop.bean.DataSynEvent;
import com.norrinix.fjjhshop.bean.GoodsTypeBean;
import com.norrinix.fjjhshop.dialog.CommodityAdminDialog;
import com.norrinix.fjjhshop.dialog.DefaultConfirmDialog;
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

@SuppressLint("ValidFragment")
public class FragCommodityAdminWhite extends BaseFrag implements CommodityAdminAdapter.CommdityAdminOnitemOmcheck {


    @ViewInject(R.id.commodity_admin_recycle)
    YRecyclerView commodity_admin_recycle;
    @ViewInject(R.id.commodity_admin_top)
    ImageView commodity_admin_top;

    /**
     * Not injected, because it lives in emptyView. It is looked up in onCreateView before initData
     * attaches its listener.
     */
    Button commodity_admin_add;

    private int pageIndex = 1;
    private CommodityAdminAdapter commodityAdminAdapter;
    private List<CommodityAdminData> listData;
    /**
     * Pending-review items from getListGoodsByVerify. They are kept apart from listData so that
     * each page-1 reload can put them in front again.
     */
    private List<CommodityAdminData> ByVerifylistData;
    private List<String> names;
    private String brandGoodsType;
    /**
     * Index into the app's goods-type list, taken from the fragment arguments.
     */
    private int position = 0;


    private View emptyView;


    /**
     * The fragment must be built through this method, because onCreate reads "position" from
     * getArguments().
     */
    public final static FragCommodityAdminWhite newInstance(int position) {
        FragCommodityAdminWhite fragment = new FragCommodityAdminWhite();
        Bundle bundle = new Bundle();
        bundle.putInt("position", position);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        position = getArguments().getInt("position");
        // Fixes the goods type for the fragment's lifetime. The app-wide list must hold an entry
        // at this position.
        brandGoodsType = ((GoodsTypeBean.GoodsTypeData) App.getApp().getGoodsTypeData().get(position)).getGoodsTypeId();

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_commodity_admin, container, false);
        // Inflated but not attached, and later handed to the list as its empty view. The add
        // button inside it is therefore only reachable while the list is empty.
        emptyView = inflater.inflate(R.layout.layout_commodity_null, container, false);
        x.view().inject(this, view);
        // Must come before initData, because setOnclick calls setOnClickListener on this button.
        commodity_admin_add = (Button) emptyView.findViewById(R.id.commodity_admin_add);
        EventBus.getDefault().register(this);
        initData();
        // Starts the load chain. The first upData call comes from this request's onHttpComplete,
        // so page 1 waits for the pending-review list.
        getListGoodsByVerify();
        return view;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataSynEvent(DataSynEvent event) {
            pageIndex=1;
            upData();
    }


    private void initData() {
        commodity_admin_recycle.setTypeMode(TypeMode.BOTH);
        listData = new ArrayList<>();
        ByVerifylistData = new ArrayList<>();
        commodityAdminAdapter = new CommodityAdminAdapter(getActivity(), listData);
        // The adapter reports item taps, long presses and delete requests back to this fragment
        // through the CommdityAdminOnitemOmcheck callbacks below.
        commodityAdminAdapter.setOnitemOmcheck(this);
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
                pageIndex++;
                upData();
            }
        });

        names = new ArrayList<>();
        names.add("扫码添加");
        names.add("搜索添加");

        setOnclick();

    }

    /**
     * Opens the selection dialog with the names labels, where index 0 starts ActCapture and index
     * 1 starts ActCommoditySeek.
     */
    public void setOnclick() {
        commodity_admin_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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
        });
    }


    @Event(R.id.commodity_admin_top)
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.commodity_admin_top:
                // Scrolls back to the first row without reloading.
                commodity_admin_recycle.scrollToPosition(0);
                break;
        }
    }


    private void upData() {
        showDialog();
        // Same paged request as the list fragment for other types, but page 1 may be preceded by
        // the cached pending-review items.
        HttpRequest.getRequest().listTypeByGoods(App.getApp().getTokenId(), brandGoodsType, Constent.GOODSOEDER, Constent.GOODSOEDERTYPE, Constent.GOODSTYPE, pageIndex, CommodityAdminBean.class, new OnHttpRequestCallBack<CommodityAdminBean>() {
            @Override
            public void onHttpResponse(CommodityAdminBean bean) {
                cancelDialog();
                if (pageIndex == 1) {
                    listData.clear();
                }

                // When GOODSTYPE is "0", the pending-review items are added ahead of the server
                // items of page 1.
                if (pageIndex == 1 && Constent.GOODSTYPE.equals("0")) {
                    listData.addAll(ByVerifylistData);
                }

                listData.addAll(bean.getData());

                // For example, a full page of 10 with a server count of 40 keeps load-more. A page
                // of 6 allows refresh only.
                if (bean.getData().size() >= 10 && bean.getData().size() != bean.getCount()) {
                    commodity_admin_recycle.setTypeMode(TypeMode.BOTH);
                } else {
                    commodity_admin_recycle.setTypeMode(TypeMode.ONLY_REFRESH);
                }

                commodityAdminAdapter.notifyDataSetChanged();
                commodity_admin_recycle.setEmptyView(emptyView);


            }

            @Override
            public void onHttpError(int code, String message) {
                cancelDialog();
                // Rolls back a failed load-more, so that the same page is requested again next
                // time.
                if (pageIndex > 1) {
                    pageIndex--;
                }
                showToast(message);

            }

            @Override
            public void onHttpComplete() {
                commodity_admin_recycle.completeLoading();
            }
        });

    }


    @Override
    public void itemOnckeck(String id, int goodsActType, String goodsId, String goodsPrice) {
        compile(id, goodsActType, goodsId, goodsPrice);

    }

    /**
     * The options depend on Constent.GOODSTYPE. For "1", choice 0 asks to confirm with action code
     * 3 and any other choice opens the editor. For other values, choice 0 confirms with code 1 and
     * any other choice confirms with code 2.
     */
    @Override
    public void itemOnLongClick(final String id, final int goodsActType, final String goodsId, final String goodsPrice, final String money) {

        if (Constent.GOODSTYPE.equals("1")) {

            new CommodityAdminDialog(getContext(), new CommodityAdminDialog.CommdityOncleck() {
                @Override
                public void dialogOncleck(int choice) {
                    if (choice == 0) {
                        showDeleteDialog("确定要下架该商品", 3, goodsId, money);
                    } else {
                        compile(id, goodsActType, goodsId, goodsPrice);
                    }
                }
            }, "").show();


        } else {

            new CommodityAdminDialog(getContext(), new CommodityAdminDialog.CommdityOncleck() {
                @Override
                public void dialogOncleck(int choice) {
                    if (choice == 0) {
                        showDeleteDialog("确定要上架该商品", 1, goodsId, money);

                    } else {
                        showDeleteDialog("确定要删除该商品", 2, goodsId, money);
                    }
                }
            }, "上架").show();

        }

    }

    @Override
    public void delete(final String id, final String goodsId, final String money) {
        new CommodityAdminDialog(getContext(), new CommodityAdminDialog.CommdityOncleck() {
            @Override
            public void dialogOncleck(int choice) {
                showDeleteDialog("确定要删除该商品", 0, goodsId, money);
            }
        }, "删除", "删除").show();

    }

    /**
     * Runs the action only when the right button is pressed. Codes map as follows: 0 calls
     * deleGoods, 1 sends status "1", 2 sends status "2", and 3 sends status "0" through
     * commitData. Unknown codes do nothing.
     */
    private void showDeleteDialog(String message, final int type, final String goodsId, final String money) {
        DefaultConfirmDialog dialog = new DefaultConfirmDialog(getActivity(), false);
        dialog.setMessage(message);
        dialog.setLeftButton("取消");
        dialog.setRightButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (type) {
                    case 0:
                        deleGoods(goodsId);
                        break;
                    case 1:
                        commitData(goodsId, "1", money);
                        break;
                    case 2:
                        commitData(goodsId, "2", money);
                        break;
                    case 3:
                        commitData(goodsId, "0", money);
                        break;
                }
            }
        });


        dialog.show();
    }


    /**
     * Deletes the goods item on the server. On success it resets to page 1 and refetches the
     * pending-review list, which then calls upData from its completion callback.
     */
    public void deleGoods(String goodsId) {
        showDialog();
        HttpRequest.getRequest().deleGoods(App.getApp().getTokenId(), goodsId, BaseBean.class, new OnHttpRequestCallBack() {
            @Override
            public void onHttpResponse(BaseBean bean) {
                cancelDialog();
                showToast("删除成功");
                pageIndex = 1;
                getListGoodsByVerify();


            }

            @Override
            public void onHttpError(int code, String message) {
                showToast(message);
                cancelDialog();
            }

            @Override
            public void onHttpComplete() {

            }
        });

    }


    /**
     * Sends the new status string and money for goodsId through GoodsCompile, along with the fixed
     * arguments "2" and "". The server's reply data is shown as a toast, and page 1 is reloaded.
     */
    public void commitData(String goodsId, String type, String money) {
        showDialog();
        HttpRequest.getRequest().GoodsCompile(App.getApp().getTokenId(), goodsId, type, money, "2", "", BaseBean.class, new OnHttpRequestCallBack() {
            @Override
            public void onHttpResponse(BaseBean bean) {
                cancelDialog();
                showToast(bean.getData().toString());
                // Reloads from page 1.
                pageIndex = 1;
                upData();

            }

            @Override
            public void onHttpError(int code, String message) {
                showToast(message);
                cancelDialog();

            }

            @Override
            public void onHttpComplete() {
            }
        });
    }


    /**
     * An id of "0" opens ActCommodityDetailsCompile with only goodsId. Any other id opens
     * ActivityGoodsDetailAdmin with the activity type, id and goodsId.
     */
    public void compile(String id, int goodsActType, String goodsId, String goodsPrice) {
        if (id.equals("0")) {
            Intent intent = new Intent(getActivity(), ActCommodityDetailsCompile.class);
            intent.putExtra("goodsId", goodsId);
            startActivity(intent);
        } else {
            ActivityGoodsDetailAdmin.toActDetail(getContext(), goodsActType, id, goodsId, "");

        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }


    /**
     * Replaces ByVerifylistData on success. On error the previous contents stay. In both cases
     * upData then runs from onHttpComplete.
     */
    public void getListGoodsByVerify() {
        HttpRequest.getRequest().getListGoodsByVerify(App.getApp().getTokenId(), CommodityAdminBean.class, new OnHttpRequestCallBack<CommodityAdminBean>() {
            @Override
            public void onHttpResponse(CommodityAdminBean bean) {
                ByVerifylistData.clear();
                ByVerifylistData.addAll(bean.getData());
            }

            @Override
            public void onHttpError(int code, String message) {

            }

            @Override
            public void onHttpComplete() {
                // Loads the list after every pending-review request, so reloads that start here
                // always pick up the freshest pending items.
                upData();
            }
        });


    }


}
