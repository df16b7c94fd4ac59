/*
 * Confirms that a shop certification passed; the toolbar back arrow closes it, and the button
 * replaces it with AddShopDetails.
 */
package com.norrinix.fjjhshop.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.norrinix.fjjhshop.R;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class ActApproveSucceed extends BaseAct implements View.OnClickListener {

    @ViewInject(R.id.toolbar)
    private Toolbar Toolbar;
    @ViewInject(R.id.tvTitle)
    private TextView tvTitle;
    @ViewInject(R.id.but_approve_succeed)
    private Button but_approve_succeed;

    @Override
    public void onClick(View v) {
        startActivity(new Intent(ActApproveSucceed.this,AddShopDetails.class));
        // Finishing after starting AddShopDetails means that pressing back there skips this
        // confirmation.
        finish();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_approve_succeed);
        x.view().inject(this);
        initData();
    }

    private void initData() {

        //返回事件
        Toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvTitle.setText("提交认证");
        but_approve_succeed.setOnClickListener(this);

    }
}
