/*
 * Shows why a shop certification was rejected, using the text of the failReason extra, and its
 * button opens AddShopMessAct so the shop details can be submitted again.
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

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class ActApproveDefeated extends BaseAct implements View.OnClickListener{

    @ViewInject(R.id.toolbar)
    private Toolbar Toolbar;
    @ViewInject(R.id.tvTitle)
    private TextView tvTitle;
    @ViewInject(R.id.but_approve_defea)
    private Button but_approve_defea;
    @ViewInject(R.id.tv_approve_defeated)
    private TextView tv_approve_defeated;
    private String failReason;

    @Override
    public void onClick(View v) {
        // This screen is not finished here, so pressing back from AddShopMessAct returns to it.
        startActivity(new Intent(ActApproveDefeated.this,AddShopMessAct.class));
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_approve_defeated);
        if (getIntent().getStringExtra("failReason") != null){
            failReason = getIntent().getStringExtra("failReason");
        }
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
        tvTitle.setText("提交认证");//标题
        but_approve_defea.setOnClickListener(this);

        // Reasons are separated by '^'. For "a^b" the split gives ["a","b"], the list becomes "1a"
        // and "2b", and its toString "[1a, 2b]" loses the brackets while the comma turns into a
        // newline, giving "1a", a line break, then " 2b". A single reason such as "a" is shown as
        // is.
        String[] split = failReason.split("\\^");
        int count = split.length;
        // The count is zero only when the text holds nothing but '^' characters, as in "^^",
        // because split drops trailing empty strings; the raw text is then shown.
        if (count != 0){
            if (count == 1){
                tv_approve_defeated.setText(failReason);
            }else {
                List<String> list = new ArrayList<>();
                for (int i = 0; i < count; i++) {
                    list.add((i + 1) + split[i]);
                }
                String replace = (list.toString()).replace("[", "").replace("]", "").replace(",", "\n");
                tv_approve_defeated.setText(replace);
            }
        }else {
            tv_approve_defeated.setText(failReason);
        }
    }
}
