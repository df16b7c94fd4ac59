package com.norrinix.fjjhshop.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.norrinix.fjjhshop.R;

/**
 * Shown while the shop's verification is under review (authentication status 10). Nothing can
 * be done here but wait and come back.
 */
public class ActInAppreve extends BaseAct {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_in_appreve);
        initToolBar("提交认证");
    }
}
