/*
 * Lets the user edit the shop announcement, prefilled from the "affiche" intent extra, with a
 * counter showing 70 minus the current length. Any text change sets isAlter. The toolbar back icon
 * and the system back key both check it: if it is set, a confirmation dialog must be accepted
 * before finishing; otherwise the screen closes at once. Submitting trims the text, posts it on
 * the default EventBus as a DataSynEvent of type 1 to whatever subscribers are registered, then
 * finishes.
 */
package com.norrinix.fjjhshop.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.norrinix.fjjhshop.R;
import com.norrinix.fjjhshop.bean.DataSynEvent;
import com.norrinix.fjjhshop.dialog.DefaultConfirmDialog;

import org.greenrobot.eventbus.EventBus;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class ActShopAffiche extends BaseAct {
    @ViewInject(R.id.edv_shop_affiche)
    EditText edv_shop_affiche;
    @ViewInject(R.id.tv_shop_affiche)
    TextView tv_shop_affiche;
    @ViewInject(R.id.but_shop_affche_commit)
    Button but_shop_affche_commit;
    @ViewInject(R.id.title_brack)
    ImageView title_brack;
    String  affiche;//店铺公告


    /**
     * Becomes true on the first watcher callback and is never reset afterwards, so undoing an edit
     * still triggers the prompt.
     */
    private boolean isAlter=false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_shop_affiche);
        x.view().inject(this);
        // If the extra is absent, affiche stays null and the counter keeps whatever text the
        // layout gives it.
        if(getIntent().getStringExtra("affiche")!=null){
            affiche= getIntent().getStringExtra("affiche");
            edv_shop_affiche.setText(affiche);
            // The subtraction runs before the string concatenation, so a 12-character announcement
            // shows "58".
            tv_shop_affiche.setText(70-affiche.length()+"");
            edv_shop_affiche.setSelection(affiche.length());
            isAlter=false;
        }
        initToolBar("店铺公告");
        // The watcher is attached only here, after the prefill, so the setText above does not mark
        // the screen as altered.
        initData();
    }

    private void initData(){
        edv_shop_affiche.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                isAlter=true;
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Recomputed on every change; typing 3 characters into an empty field shows "67".
                tv_shop_affiche.setText(70-charSequence.length()+"");
                isAlter=true;
            }

            @Override
            public void afterTextChanged(Editable editable) {
                isAlter=true;
            }
        });
        // Mirrors onBackPressed so that both exits share the unsaved-change check.
        title_brack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isAlter){
                    showDeleteDialog();
                }else{
                    finish();
                }
            }
        });
    }


    /**
     * xUtils routes clicks for the listed ids here, but only the commit id is acted on; any other
     * click does nothing.
     */
    @Event({2131231606, R.id.but_shop_affche_commit})
    private void onClick(View view){
        if (view.getId()==R.id.but_shop_affche_commit){
            // An empty result is not rejected here, so an empty string can be posted.
            String  content= edv_shop_affiche.getText().toString().trim();
            DataSynEvent dataSynEvent=new DataSynEvent();
            dataSynEvent.setType(1);
            dataSynEvent.setContent(content);
            EventBus.getDefault().post(dataSynEvent);
            finish();
        }

    }

    @Override
    public void onBackPressed() {
        if (isAlter){
            showDeleteDialog();
        }else{
            finish();
        }
    }

    /**
     * Only the right button has a listener, and it finishes the activity; the left button is given
     * no listener here.
     */
    private void showDeleteDialog() {
        DefaultConfirmDialog dialog = new DefaultConfirmDialog(this, false);
        dialog.setMessage("你的修改未保存，返回后将会丢失");
        dialog.setLeftButton("取消");
        dialog.setRightButton("确定返回", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        });
        dialog.show();
    }
}
