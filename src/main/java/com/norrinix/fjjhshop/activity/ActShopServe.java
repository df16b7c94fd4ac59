/*
 * Lets the user toggle two shop services, refund-anytime and delivery, each shown as a RadioButton
 * used like a checkbox. The current setting arrives in the "ShopServe" extra and is parsed into
 * the refund and send flags, the checked states, and the Content and EndTime strings. A tap on
 * either button flips its flag and string and sets isAlter. Submitting posts a DataSynEvent of
 * type 5 with Content as the refund text and EndTime as the delivery text, then finishes. Both
 * back paths ask for confirmation when isAlter is set.
 */
package com.norrinix.fjjhshop.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;

import com.norrinix.fjjhshop.R;
import com.norrinix.fjjhshop.bean.DataSynEvent;
import com.norrinix.fjjhshop.dialog.DefaultConfirmDialog;

import org.greenrobot.eventbus.EventBus;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 店铺服务
 */

public class ActShopServe extends BaseAct {

    @ViewInject(R.id.rabut_shop_server_refund)
    RadioButton rabut_shop_server_refund;
    @ViewInject(R.id.rabut_shop_server_send)
    RadioButton   rabut_shop_server_send;
    @ViewInject(R.id.title_brack)
    ImageView title_brack;
    @ViewInject(R.id.but_shop_serve_commit)
    Button but_shop_serve_commit;
    /**
     * Each flag mirrors its button's checked state and decides what the next tap does.
     */
    private boolean  refund=false;//退款
    private boolean send=false;//是否配送
    private boolean isAlter=false;
    String  ShopServe;//店铺服务内容
    /**
     * Content and EndTime start as null and stay null until the extra parsing or a tap sets them,
     * so committing with no extra and no taps posts nulls.
     */
    String  Content;//退款服务
    String  EndTime;//配送服务


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_shop_serve);
        x.view().inject(this);
        initToolBar("店铺服务");
        // setChecked calls during parsing below do not go through the click handler, so parsing
        // leaves isAlter false.
        initData();
        if(getIntent().getStringExtra("ShopServe")!=null){
            ShopServe=getIntent().getStringExtra("ShopServe");
            if(!TextUtils.isEmpty(ShopServe)){
                // Both recognised labels are 3 characters long. A shorter string matching neither
                // label leaves everything unset. Any text of 4 or more characters is treated as
                // both services on, without checking its content.
                if(ShopServe.length()<4){
                    String sb= ShopServe;
                    if(sb.equals("可配送")){
                        refund=false;
                        send=true;
                        rabut_shop_server_send.setChecked(true);
                        rabut_shop_server_refund.setChecked(false);
                        Content="";
                        EndTime="可配送";

                    }else { if(sb.equals("随时退")){
                        send=false;
                        refund=true;
                        Content="随时退";
                        EndTime="";
                        rabut_shop_server_refund.setChecked(true);
                        rabut_shop_server_send.setChecked(false);

                    }
                    }
                }else{
                    refund=true;
                    send=true;
                    rabut_shop_server_send.setChecked(true);
                    rabut_shop_server_refund.setChecked(true);
                    Content="随时退";
                    EndTime="可配送";
                }

            }
        }

    }

    private void initData(){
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

    @Event({R.id.rabut_shop_server_refund,R.id.rabut_shop_server_send,R.id.but_shop_serve_commit})
    private void onClick(View view){
 // The stored flag, not the button's own state, drives each toggle. A tap on a checked button
 // therefore unchecks it, which a plain RadioButton would not do.
 switch (view.getId()){
     case R.id.rabut_shop_server_refund:
         if(refund){
             refund=false;
             Content="";
             isAlter=true;
             rabut_shop_server_refund.setChecked(false);
         }else{
             refund=true;
             isAlter=true;
             Content="随时退";
             rabut_shop_server_refund.setChecked(true);
         }
         break;
     case R.id.rabut_shop_server_send:
         if (send){
             send=false;
             isAlter=true;
             EndTime="";
             rabut_shop_server_send.setChecked(false);
         }else {
             send=true;
             EndTime="可配送";
             isAlter=true;
             rabut_shop_server_send.setChecked(true);
         }
         break;
     // Posts the strings as they stand: an empty string for a service that is off, or null if it
     // was never set.
     case R.id.but_shop_serve_commit:
         DataSynEvent dataSynEvent=new DataSynEvent();
         dataSynEvent.setType(5);
         dataSynEvent.setContent(Content);
         dataSynEvent.setEndTime(EndTime);
         EventBus.getDefault().post(dataSynEvent);
         finish();
         break;
 }

    }
    /**
     * Same confirmation as in the announcement editor: only "确定返回" finishes the activity.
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

    @Override
    public void onBackPressed() {
        if (isAlter){
            showDeleteDialog();
        }else{
            finish();
        }
    }

}
