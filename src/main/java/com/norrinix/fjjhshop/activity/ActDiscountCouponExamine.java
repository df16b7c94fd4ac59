/*
 * Shows one coupon's details and a paged list of its usage records, loaded from the server by
 * coupon id. onCreate reads the id, starts the first request and builds the list, and the
 * pull-to-refresh and load-more callbacks reuse the same getData with a shared pageIndex. Each
 * response rewrites the header fields and then either replaces or extends listData, which backs
 * the adapter. A failed load-more request steps pageIndex back, so the same page is asked for
 * again next time.
 */
package com.norrinix.fjjhshop.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Html;
import android.widget.TextView;

import com.norrinix.fjjhshop.App;
import com.norrinix.fjjhshop.R;
import com.norrinix.fjjhshop.adapter.DiscountCoupnExamineAdapter;
import com.norrinix.fjjhshop.bean.DiscountCouponExamineBean;
import com.norrinix.fjjhshop.bean.DiscountCouponExamineRecords;
import com.norrinix.fjjhshop.http.HttpRequest;
import com.norrinix.fjjhshop.listeners.OnHttpRequestCallBack;
import com.norrinix.fjjhshop.utils.AppUtils;
import com.bradanix.yrecyclerview.listener.OnBothLoadListener;
import com.bradanix.yrecyclerview.view.TypeMode;
import com.bradanix.yrecyclerview.view.YRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

// 查看优惠卷界面
public class ActDiscountCouponExamine extends BaseAct {

    @ViewInject(R.id.discount_coupon_examine_recycler)
    YRecyclerView discount_coupon_examine_recycler;

    @ViewInject(R.id.tv_discount_coupon_examine_name)
    TextView tv_discount_coupon_examine_name;

    @ViewInject(R.id.tv_discount_coupon_examine_start_time)
    TextView tv_discount_coupon_examine_start_time;

    @ViewInject(R.id.tv_discount_coupon_examine_end_time)
    TextView tv_discount_coupon_examine_end_time;

    @ViewInject(R.id.tv_discount_coupon_examine_discounts_condition)
    TextView tv_discount_coupon_examine_discounts_condition;

    @ViewInject(R.id.tv_discount_coupon_examine_discounts_money)
    TextView tv_discount_coupon_examine_discounts_money;

    @ViewInject(R.id.tv_discount_coupon_examine_drive_money)
    TextView tv_discount_coupon_examine_drive_money;

    @ViewInject(R.id.tv_discount_coupon_examine_number)
    TextView tv_discount_coupon_examine_number;


    /**
     * Backs examineAdapter directly, so changes here show after notifyDataSetChanged; it is
     * created in initData and must exist before a response reaches the callback.
     */
    List<DiscountCouponExamineRecords> listData;
    public DiscountCoupnExamineAdapter examineAdapter;
    public String couponId;//优惠卷id
    /**
     * One-based page number sent to vendorDetailList; refresh sets it back to 1 and load-more
     * raises it before the request.
     */
    private int pageIndex = 1;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_discount_coupon_examine);
        x.view().inject(this);
        initToolBar("查看优惠券");
        // couponId stays null when the intent has no "couponId" extra, and that null is passed to
        // the request as it is.
        if (getIntent().getStringExtra("couponId") != null) {
            couponId = getIntent().getStringExtra("couponId");
        }
        // getData only starts the request; initData creates listData and the adapter that the
        // response callback later writes to.
        getData();
        initData();

    }

    public void initData() {
        // BOTH turns on pull-to-refresh and load-more; the response callback narrows this to
        // ONLY_REFRESH when a page comes back empty.
        discount_coupon_examine_recycler.setTypeMode(TypeMode.BOTH);
        discount_coupon_examine_recycler.setLayoutManager(new LinearLayoutManager(this));
        listData = new ArrayList<>();
        examineAdapter = new DiscountCoupnExamineAdapter(this, listData);
        discount_coupon_examine_recycler.setAdapter(examineAdapter);
        discount_coupon_examine_recycler.setOnBothLoadListener(new OnBothLoadListener() {
            @Override
            public void onRefresh() {
                // Refresh starts again from page 1, and the response then clears listData before
                // it adds rows.
                pageIndex = 1;
                getData();
            }

            @Override
            public void onLoadMore() {
                // The page number is raised before the request; onHttpError takes it back down if
                // the request fails.
                pageIndex++;
                getData();

            }
        });
    }


    public void getData() {

        showDialog();
        // The header fields come back with every page, so load-more responses write the same
        // values to the header again.
        HttpRequest.getRequest().vendorDetailList(App.getApp().getTokenId(), couponId, pageIndex, DiscountCouponExamineBean.class, new OnHttpRequestCallBack<DiscountCouponExamineBean>() {
            @Override
            public void onHttpResponse(DiscountCouponExamineBean orgInfo) {
                cancelDialog();
                //优惠卷的名称
                tv_discount_coupon_examine_name.setText(orgInfo.getData().getTitle());
                //开始时间
                tv_discount_coupon_examine_start_time.setText(orgInfo.getData().getBeginTime());
                //结束时间
                tv_discount_coupon_examine_end_time.setText(orgInfo.getData().getEndTime());
                // 使用条件
                tv_discount_coupon_examine_discounts_condition.setText(orgInfo.getData().getCondition());
                //优惠券定额
                tv_discount_coupon_examine_discounts_money.setText(orgInfo.getData().getMoney());
                // getDriveMoney must be a numeric string here, because Double.valueOf throws
                // NumberFormatException on anything else.
                tv_discount_coupon_examine_drive_money.setText(AppUtils.format_2_money(Double.valueOf(orgInfo.getData().getDriveMoney())));
                //已使用数量/总数量
                String textString = "<font color='#da2220'>" + orgInfo.getData().getUsedCont() + "</font>/" + orgInfo.getData().getCount();

                // Only the used count is colored red, so 3 used out of 10 shows as "3/10" with the
                // 3 in red.
                tv_discount_coupon_examine_number.setText(Html.fromHtml(textString));

                // Page 1 means a first load or a refresh, so old rows are dropped; any higher page
                // is appended to the end.
                if (pageIndex == 1) {
                    listData.clear();
                }
                // A null record list adds nothing to listData.
                if (orgInfo.getData().getCouponRecords() != null) {
                    listData.addAll(orgInfo.getData().getCouponRecords());
                }
                // An empty or missing page is taken as the end of the data, so load-more is turned
                // off until a later page brings rows again.
                if (orgInfo.getData().getCouponRecords() == null || orgInfo.getData().getCouponRecords().size() == 0) {
                    discount_coupon_examine_recycler.setTypeMode(TypeMode.ONLY_REFRESH);
                } else {
                    discount_coupon_examine_recycler.setTypeMode(TypeMode.BOTH);
                }

                examineAdapter.notifyDataSetChanged();
                // The empty-state layout is set after the data changes, so an empty list shows the
                // "no coupon" layout.
                discount_coupon_examine_recycler.setEmptyView(R.layout.layout_discount_null);
            }

            public void onHttpError(int errorCode, String msg) {
                cancelDialog();
                // Rolls back the increment from onLoadMore so the failed page is requested again;
                // page 1 is never taken below 1.
                if (pageIndex > 1) {
                    pageIndex--;
                }
                showToast(msg);
            }

            @Override
            public void onHttpComplete() {
                // Ends the refresh or load-more animation whether the request succeeded or failed.
                discount_coupon_examine_recycler.completeLoading();
            }
        });
    }


}
