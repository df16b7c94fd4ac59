/*
 * Shows the notice text passed in the "details" intent extra in a single TextView under a
 * notice-details toolbar title.
 */
package com.norrinix.fjjhshop.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.TextView;

import com.norrinix.fjjhshop.R;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class ActNoticeDetails extends BaseAct {


    @ViewInject(R.id.tv_notice_details)
    TextView tv_notice_details;
    public String details;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_notice_details);
        x.view().inject(this);
        initToolBar("公告详情");
        // Without the extra this is null, and initData passes that null straight to setText.
        details = getIntent().getStringExtra("details");
        initData();

    }

    public void initData() {
        tv_notice_details.setText(details);
    }
}
