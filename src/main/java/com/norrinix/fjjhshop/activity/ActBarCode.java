/*
 * Reads the typed code, trims it and hands it to ActCommoditySeek under the "result" extra. The
 * click handler is bound through xUtils' @Event after x.view().inject in onCreate.
 */
package com.norrinix.fjjhshop.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.norrinix.fjjhshop.R;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * Typing a goods' barcode instead of scanning it: the code goes to the search as a scanned one
 * does.
 */
public class ActBarCode extends BaseAct {
    @ViewInject(R.id.ed_bar_code)
    EditText ed_bar_code;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_bar_code);
        x.view().inject(this);
        initToolBar("输入条形码");
    }

    @Event(R.id.but_bar_code)
    private void onClick(View view) {
        String code = ed_bar_code.getText().toString().trim();
        // An empty or all-blank entry only shows a toast and stays on this screen.
        if (TextUtils.isEmpty(code)) {
            showToast("请输入条形码");
            return;
        }
        Intent intent = new Intent(this, ActCommoditySeek.class);
        intent.putExtra("result", code);
        startActivity(intent);
        // Finished, so Back from the search skips this screen.
        finish();
    }
}
