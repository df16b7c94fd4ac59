/*
 * Lists the shop's coupons in pages with pull-to-refresh and load-more, and opens view, edit, end
 * and delete actions from each item. loadData fetches the page named by pageIndex for the current
 * type and either replaces or extends listData. Ending or deleting a coupon asks for confirmation,
 * calls the server, then reloads from page 1. A DataSynEvent posted on the EventBus also reloads
 * page 1, so other screens can refresh this list; the subscription lasts from onCreate to
 * onDestroy.
 */
package com.norrinix.fjjhshop.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.Button;

import com.norrinix.fjjhshop.App;
import com.norrinix.fjjhshop.R;
import com.norrinix.fjjhshop.adapter.DiscountCouponAdapter;
import com.norrinix.fjjhshop.bean.BaseBean;
import com.norrinix.fjjhshop.bean.DataSynEvent;
import com.norrinix.fjjhshop.bean.DiscountCouponBean;
import com.norrinix.fjjhshop.bean.DiscountCouponDataBean;
import com.norrinix.fjjhshop.dialog.DefaultConfirmDialog;
import com.norrinix.fjjhshop.http.HttpRequest;
import com.norrinix.fjjhshop.listeners.OnHttpRequestCallBack;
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

public class ActDiscountCoupon extends BaseAct implements DiscountCouponAdapter.DiscountCoupononItemOnClick{
    @ViewInject(R.id.recycler_discount_coupon)
    YRecyclerView recycler_discount_coupon;
    @ViewInject(R.id.but_discount_coupon)
    Button but_discount_coupon;
    DiscountCouponAdapter couponAdapter;
    private List<DiscountCouponDataBean>listData;
    private View NoMore;
    private int  pageIndex =1;
    /**
     * List type sent with every request. The add button is hidden only when this is "2".
     */
    private String type="1";
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_discount_coupon);
        NoMore = getLayoutInflater().inflate(R.layout.lay_no_more, null, false);
        x.view().inject(this);
        // Registered so onDataSynEvent receives DataSynEvent posts until onDestroy unregisters it.
        EventBus.getDefault().register(this);
        initToolBar("优惠券管理");
        initData();
        loadData();
    }

    private void initData() {
        recycler_discount_coupon.setTypeMode(TypeMode.BOTH);
        recycler_discount_coupon.setLayoutManager(new LinearLayoutManager(this));
        listData=new ArrayList<>();
        couponAdapter=new DiscountCouponAdapter(this,listData);
        couponAdapter.setItemOnClick(this);
        recycler_discount_coupon.setAdapter(couponAdapter);
        // Runs once during setup, so a later change to type would not bring the button back or
        // hide it.
        if (type.equals("2")){
            but_discount_coupon.setVisibility(View.GONE);
        }
        recycler_discount_coupon.setOnBothLoadListener(new OnBothLoadListener() {
            @Override
            public void onRefresh() {
                pageIndex=1;
                loadData();
            }

            @Override
            public void onLoadMore() {
                pageIndex++;
                loadData();
            }
        });
    }

    /**
     * 加载数据
     */
    public void loadData(){
        // The progress dialog is shown for every load, including load-more and the reloads after
        // ending or deleting a coupon.
        showDialog();
        HttpRequest.getRequest().vendorList(App.getApp().getTokenId(), type,pageIndex, DiscountCouponBean.class, new OnHttpRequestCallBack<DiscountCouponBean>() {
            @Override
            public void onHttpResponse(DiscountCouponBean bean) {
                cancelDialog();
                // Page 1 replaces the list and lets it load more again; later pages append to it.
                if (pageIndex==1){
                    listData.clear();
                    couponAdapter.resetHaveMoreData();
                }
                if (bean.getData() != null) {
                    listData.addAll(bean.getData());
                }
                // An empty or missing page stops load-more and marks the list as having no more
                // data; page 1 resets that mark.
                if (bean.getData() == null || bean.getData().size() == 0) {
                    recycler_discount_coupon.setTypeMode(TypeMode.ONLY_REFRESH);
                    recycler_discount_coupon.setHaveNoMoreData();
                }else {
                    recycler_discount_coupon.setTypeMode(TypeMode.BOTH);
                }
                couponAdapter.notifyDataSetChanged();
                recycler_discount_coupon.setEmptyView(R.layout.layout_discount_null);
            }

            @Override
            public void onHttpError(int errorType, String msg) {
                cancelDialog();
                // Undoes the increment from onLoadMore after a failed page, so the next load-more
                // asks for the same page again.
                if (pageIndex>1){
                    pageIndex--;
                }
                showToast(msg);
            }

            @Override
            public void onHttpComplete() {
                recycler_discount_coupon.completeLoading();
            }
        });
    }

    @Event(value = R.id.but_discount_coupon)
    private void onClick(View view){
        startActivity(new Intent(ActDiscountCoupon.this,ActDiscountCouponFound.class));
    }

    /**
     * 0:查看，1修改，2结束，3删除，4提示
     * @param type
     */
    @Override
    public void onItemck(int type,DiscountCouponDataBean dataBean) {
        Intent intent =new Intent();
        // The int parameter type shadows the String field type; this switch uses the item action
        // code from the adapter. A code outside 0 to 4 does nothing.
        switch (type){
            case 0:                         //查看
                intent.setClass(this,ActDiscountCouponExamine.class);
                intent.putExtra("couponId",dataBean.getId());
                startActivity(intent);
                break;
            case 1:                         //修改
                intent.setClass(this,ActDiscountCouponRedact.class);
                intent.putExtra("couponId",dataBean.getId());
                startActivity(intent);
                break;
            case 2:                         //结束
                showDeleteDialog("结束","确定结束优惠券？",type,dataBean.getId());
                break;
            case 3:                         //删除
                showDeleteDialog("删除","确定删除优惠券？",type,dataBean.getId());
                break;
            case 4:
                showDeleteDialog();         //提示
                break;
        }
    }

    /**
     * 提示
     */
    private void showDeleteDialog( ) {
        // Information dialog that opens with action 4. Both button labels are empty and the right
        // button's listener does nothing.
        DefaultConfirmDialog dialog = new DefaultConfirmDialog(this,false );
        dialog.setMessage("平台券为附近酒行平台活动提供给消费者的减免券，减免的部分由平台承担。");
        dialog.setLeftButton("");
        dialog.setRightButton("", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        dialog.show();
    }

    /**
     * 删除，结束
     * @param text
     * @param type
     */
    private void showDeleteDialog(String text,String content,final int type,final String couponId) {
        DefaultConfirmDialog dialog = new DefaultConfirmDialog(this,false );
        dialog.setMessage(content);
        dialog.setRightButton(text, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Here type is the int parameter: 2 ends the coupon and any other value, which is
                // 3 from onItemck, deletes it.
                if (type==2){
                    finishVend(couponId);
                }else {
                    delVend(couponId);
                }
            }
        });
        dialog.show();
    }

    /**
     * 结束优惠券
     * @param couponId
     */
    public void finishVend(String couponId){
        showDialog();
        // onHttpComplete is empty, so the response and error handlers must each close the progress
        // dialog themselves.
        HttpRequest.getRequest().finishVendor(App.getApp().getTokenId(), couponId, BaseBean.class, new OnHttpRequestCallBack() {
            @Override
            public void onHttpResponse(BaseBean bean) {
                cancelDialog();
                showToast("优惠券结束成功");
                // Reloads the list from page 1 so the ended coupon shows its new state.
                pageIndex=1;
                loadData();
            }

            @Override
            public void onHttpError(int errorType, String msg) {
                showToast(msg);
                cancelDialog();
            }

            @Override
            public void onHttpComplete() {

            }
        });
    }

    /**
     * 更新列表
     * @param dataSynEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataSynEvent(DataSynEvent dataSynEvent){
        pageIndex=1;
        loadData();
    }
    /**
     * 删除优惠券
     * @param couponId
     */
    public void delVend(String couponId){
        showDialog();
        HttpRequest.getRequest().delVendor(App.getApp().getTokenId(), couponId, BaseBean.class, new OnHttpRequestCallBack() {
            @Override
            public void onHttpResponse(BaseBean bean) {
                cancelDialog();
                showToast("优惠券删除成功");
                // Reloads the list from page 1 so the deleted coupon disappears.
                pageIndex=1;
                loadData();
            }

            @Override
            public void onHttpError(int errorType, String msg) {
                cancelDialog();
                showToast(msg);
            }

            @Override
            public void onHttpComplete() {

            }
        });
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the EventBus from delivering events to this finished activity.
        EventBus.getDefault().unregister(this);
    }
}
