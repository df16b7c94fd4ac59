/*
 * Shows the rules page for the 9.9 activity area for a given goods activity type. It takes the
 * type from the launching Intent, fetches that type's page settings, and renders a poster, a
 * scrollable rule text and a display-time line from the result. goodsActType is set once in
 * onCreate and reused both for the request and when either action button opens ActivityGoodsAdmin.
 * xUtils injects the views and the click handler during onCreate, and every later step depends on
 * that.
 */
package com.norrinix.fjjhshop.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.norrinix.fjjhshop.App;
import com.norrinix.fjjhshop.R;
import com.norrinix.fjjhshop.bean.SpecilTimeBean;
import com.norrinix.fjjhshop.http.HttpRequest;
import com.norrinix.fjjhshop.listeners.OnHttpRequestCallBack;
import com.norrinix.fjjhshop.utils.AppUtils;
import com.bumptech.glide.Glide;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class ActivityGoodsNoteTwo extends BaseAct {

    @ViewInject(R.id.title_brack)
    ImageView title_brack;
    @ViewInject(R.id.tvTitle)
    TextView tvTitle;
    @ViewInject(R.id.title_share)
    ImageView title_share;
    @ViewInject(R.id.goodsnote_two_bg)
    ImageView goodsnote_two_bg;
    @ViewInject(R.id.goodsnote_two_rule)
    TextView goodsnote_two_rule;
    @ViewInject(R.id.goodsnote_two_time)
    TextView goodsnote_two_time;

    /**
     * Replaced in onCreate by the Intent extra, with 1 as the fallback when the extra is missing.
     */
    private int goodsActType = 0;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppUtils.changeSystemBarBackgrounds(this, R.color.white);
        setContentView(R.layout.activity_goodsnote_two);
        // This must run after setContentView so the annotated ids resolve in this layout, and
        // before initViews, which touches the injected views.
        x.view().inject(this);
        initViews();
        goodsActType = getIntent().getIntExtra("goodsActType", 1);
        // Issued only after goodsActType is set, because the request sends it.
        getSpecialInfo();
    }

    /**
     * 初始化控件
     */
    private void initViews() {
        tvTitle.setText("9块9活动专区");
        title_share.setVisibility(View.GONE);
        goodsnote_two_rule.setMovementMethod(ScrollingMovementMethod.getInstance());
    }

    /**
     * 获取界面配置信息
     */
    public void getSpecialInfo() {
        // Only the success path updates the screen. A failed request leaves the views as initViews
        // prepared them.
        HttpRequest.getRequest().getSpecialInfo(App.getApp().getTokenId(), goodsActType, SpecilTimeBean.class, new OnHttpRequestCallBack<SpecilTimeBean>() {
            @Override
            public void onHttpResponse(SpecilTimeBean bean) {
                SpecilTimeBean.SpecilTimeInBean data = bean.getData();
                setPageInfo(data);
            }

            @Override
            public void onHttpComplete() {

            }

            @Override
            public void onHttpError(int errorNo, String strMsg) {

            }
        });
    }

    /**
     * 设置界面信息
     */
    private void setPageInfo(SpecilTimeBean.SpecilTimeInBean data) {
        String showTime = data.getShowTime() + "";
        int timeType = data.getTimeType();
        String showType = "";
        // Unit codes 0, 1 and 2 become hour, day and month suffixes. An unlisted code produces an
        // empty suffix.
        switch (timeType) {
            case 0:
                showType = "小时";
                break;
            case 1:
                showType = "天";
                break;
            case 2:
                showType = "月";
                break;
        }
        // For instance, a showTime of 12 with timeType 0 yields "商品展示时间：12小时（通过审核后对外售卖时间）".
        showTime = "商品展示时间：" + showTime + showType + "（通过审核后对外售卖时间）";
        goodsnote_two_time.setText(showTime);
        goodsnote_two_rule.setText(data.getRule());
        // Because the load is bound to this activity through Glide.with(this), it follows the
        // activity's lifecycle.
        Glide.with(this).load(data.getPosterImg()).into(goodsnote_two_bg);
    }


    @Event(value = {R.id.title_brack, R.id.goodsnote_two_bnt2, R.id.goodsnote_two_bnt1})
    private void onClick(View view) {
        // Both buttons forward the same goodsActType to ActivityGoodsAdmin. bnt1 sends 2 and bnt2
        // sends 0 as the third argument.
        switch (view.getId()) {
            case R.id.title_brack:
                finish();
                break;
            case R.id.goodsnote_two_bnt1:
                ActivityGoodsAdmin.toActivityMange(ActivityGoodsNoteTwo.this, goodsActType, 2);
                break;
            case R.id.goodsnote_two_bnt2:
                ActivityGoodsAdmin.toActivityMange(ActivityGoodsNoteTwo.this, goodsActType, 0);
                break;
        }
    }

    /**
     * Static entry point for this screen. The extra key must match the key read in onCreate, or
     * the screen uses type 1.
     */
    public static void toNoteTwo(Context context, int goodsActType) {
        Intent intent = new Intent(context, ActivityGoodsNoteTwo.class);
        intent.putExtra("goodsActType", goodsActType);
        context.startActivity(intent);
    }
}
