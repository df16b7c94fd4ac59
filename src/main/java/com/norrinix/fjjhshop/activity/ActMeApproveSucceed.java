/*
 * Shows a fixed merchant-certification screen: the toolbar's back navigation finishes the
 * activity, the title text is set and the action button is hidden.
 */
package com.norrinix.fjjhshop.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.norrinix.fjjhshop.R;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class ActMeApproveSucceed  extends BaseAct {

    @ViewInject(R.id.toolbar)
    Toolbar toolbar;
    @ViewInject(R.id.btnMenu)
    ImageButton btnMenu;
    @ViewInject(R.id.tvTitle)
    TextView tvTitle;
    @ViewInject(R.id.but_approve_succeed)
    Button but_approve_succeed;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_approve_succeed);
        x.view().inject(this);
        initData();
    }

    /**
     * Runs after view injection in onCreate, because it uses the injected toolbar, title and
     * button fields.
     */
    private void initData(){
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvTitle.setText("商家认证");
        // Hidden so the screen offers no action besides back navigation.
        but_approve_succeed.setVisibility(View.GONE);
    }
}
