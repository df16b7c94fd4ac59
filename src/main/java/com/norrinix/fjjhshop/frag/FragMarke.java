package com.norrinix.fjjhshop.frag;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.norrinix.fjjhshop.App;
import com.norrinix.fjjhshop.R;
import com.norrinix.fjjhshop.activity.ActCouponDetails;
import com.norrinix.fjjhshop.activity.ActDiscountCoupon;
import com.norrinix.fjjhshop.activity.ActivityGoodsNoteOne;
import com.norrinix.fjjhshop.activity.ActivityGoodsNoteTwo;
import com.norrinix.fjjhshop.activity.DrinkingActivity;
import com.norrinix.fjjhshop.activity.ShopDrinkingActivity;
import com.norrinix.fjjhshop.bean.BaseBean;
import com.norrinix.fjjhshop.http.HttpRequest;
import com.norrinix.fjjhshop.listeners.OnHttpRequestCallBack;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * Marketing tab. Five entry rows are bound by xUtils, and the group-buy state is re-read from the
 * server on every resume.
 */
public class FragMarke extends BaseFrag {
    private static FragMarke self;
    @ViewInject(R.id.lat_marke_myadver)
    LinearLayout lat_marke_myadver;
    @ViewInject(R.id.lat_marke_myact)
    LinearLayout lat_marke_myact;
    @ViewInject(R.id.lat_marke_mycoupon)
    LinearLayout lat_marke_mycoupon;
    @ViewInject(R.id.lat_marke_terrace_act)
    LinearLayout lat_marke_terrace_act;
    @ViewInject(R.id.lat_marke_terrace_coupon)
    LinearLayout lat_marke_terrace_coupon;
    /**
     * Stays 0 until the first groupCheckOpen response arrives, then holds the server's
     * groupBuyState; it is forwarded to ShopDrinkingActivity.
     */
    private int groupState = 0;

    /**
     * Lazily creates one fragment held in a static field; every later call returns that same
     * instance.
     */
    public static FragMarke getInstance() {
        if (self == null) {
            self = new FragMarke();
        }
        return self;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.frag_marke, container, false);
        // Must run after inflate. It fills the @ViewInject fields and wires the @Event handler
        // below to views in this layout.
        x.view().inject(this, view);
        return view;
    }

    /**
     * The terrace_tm and terrace_tj rows have no field and are reached only through this handler;
     * lat_marke_myadver is not listed, so its clicks are not handled here.
     */
    @Event({R.id.lat_marke_myact, R.id.lat_marke_mycoupon, R.id.lat_marke_terrace_coupon, R.id.lat_marke_terrace_act, R.id.lat_marke_terrace_tm, R.id.lat_marke_terrace_tj})
    private void onClick(View view) {
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.lat_marke_myact:
                intent.setClass(getActivity(), DrinkingActivity.class);
                startActivity(intent);
                break;
            case R.id.lat_marke_mycoupon:
                intent.setClass(getActivity(), ActDiscountCoupon.class);
                startActivity(intent);
                break;
            case R.id.lat_marke_terrace_coupon:
                intent.setClass(getActivity(), ActCouponDetails.class);
                startActivity(intent);
                break;
            case R.id.lat_marke_terrace_act:
                intent.setClass(getActivity(), ShopDrinkingActivity.class);
                // Sends the last known state, so a tap before the first response arrives sends 0.
                intent.putExtra("groupState", groupState);
                startActivity(intent);
                break;
            case R.id.lat_marke_terrace_tm:
                ActivityGoodsNoteTwo.toNoteTwo(getContext(), 2);
                break;
            case R.id.lat_marke_terrace_tj:
                ActivityGoodsNoteOne.toNoteOne(getContext(), 1);
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-checked on each resume so the row's visibility follows the server after returning
        // from other screens.
        groupCheckOpen();
    }

    public void groupCheckOpen() {
        showDialog();
        HttpRequest.getRequest().groupCheckOpen(App.getApp().getTokenId(), BaseBean.class, new OnHttpRequestCallBack() {
            @Override
            public void onHttpResponse(BaseBean result) {
                cancelDialog();
                JSONObject jsonObject = JSON.parseObject(result.getData().toString());
                int groupBuyState = jsonObject.getInteger("groupBuyState");
                groupState = groupBuyState;
                // Only 1 shows the row. Any other value uses INVISIBLE, which keeps its space so
                // neighbouring rows do not shift.
                if (groupBuyState == 1) {
                    lat_marke_myact.setVisibility(View.VISIBLE);
                } else {
                    lat_marke_myact.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void onHttpError(int code, String msg) {
                cancelDialog();
            }

            @Override
            public void onHttpComplete() {

            }
        });
    }

}
