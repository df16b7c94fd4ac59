/*
 * Shows the static coupon activity details layout under a titled toolbar, with no other logic.
 */
package com.norrinix.fjjhshop.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.norrinix.fjjhshop.R;

public class ActCouponDetails extends BaseAct{
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_coupon_details);
        initToolBar("活动详情");
    }
}
