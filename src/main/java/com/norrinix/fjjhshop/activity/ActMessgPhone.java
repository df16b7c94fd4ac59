/*
 * Lets the user edit one or two contact phone numbers and sends the result back over EventBus. The
 * incoming "phone" extra is split on '^' to fill the first field and, when it holds two numbers,
 * the optional second row. On commit each visible number is checked with AppUtils.isMobileNO1,
 * joined with '^' if the second row is shown, and posted as a type-2 DataSynEvent before the
 * screen closes. The isAlter flag records layout changes so that leaving can ask for confirmation.
 */
package com.norrinix.fjjhshop.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.norrinix.fjjhshop.R;
import com.norrinix.fjjhshop.bean.DataSynEvent;
import com.norrinix.fjjhshop.dialog.DefaultConfirmDialog;
import com.norrinix.fjjhshop.utils.AppUtils;

import org.greenrobot.eventbus.EventBus;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class ActMessgPhone extends BaseAct {


    @ViewInject(R.id.title_brack)
    ImageView title_brack;
    @ViewInject(R.id.edv_messg_phone_tow)
    EditText edv_messg_phone_tow;
    @ViewInject(R.id.ed_message_phone)
    EditText ed_message_phone;
    @ViewInject(R.id.tv_message_phone_add)
    ImageView tv_message_phone_add;
    @ViewInject(R.id.tv_message_phone_reduce)
    ImageView tv_message_phone_reduce;
    @ViewInject(R.id.lat_messg_phone)
    LinearLayout lat_messg_phone;
    @ViewInject(R.id.but_messg_phone_commit)
    Button but_messg_phone_commit;

    /**
     * Stays null when the intent has no "phone" extra, which initData treats the same as empty.
     */
    String phone;

    /**
     * Only the add and remove buttons set this; typing in either field does not, so text edits
     * alone leave without a prompt.
     */
    private boolean isAlter = false; // 是否修改

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_messg_phone);
        x.view().inject(this);
        initToolBar("联系电话");
        if(getIntent().getStringExtra("phone")!=null){
            phone = getIntent().getStringExtra("phone");
        }
        initData();
    }

    public void initData() {

        if(!TextUtils.isEmpty(phone)){
            // '^' is a regex anchor, so it must be escaped to split on the literal character.
            String [] tel = phone.split("\\^");
            // "13800000000^13900000000" (23 chars, two parts) fills both fields; "123^45" (6
            // chars) goes whole, '^' included, into the first field.
            if(phone.length() < 13 || tel.length < 2){
                edv_messg_phone_tow.setText(phone);
            }else{
                lat_messg_phone.setVisibility(View.VISIBLE);
                edv_messg_phone_tow.setText(tel[0]);
                ed_message_phone.setText(tel[1]);
            }
        }
        // Uses the same confirm-or-finish rule as onBackPressed, so the toolbar arrow and the
        // system back key behave alike.
        title_brack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(isAlter){
                    showDeleteDialog();
                }else
                    finish();
            }
        });
    }

    @Event({R.id.tv_message_phone_add, R.id.tv_message_phone_reduce, R.id.but_messg_phone_commit})
    private void onClick(View v){
        switch (v.getId()){
            case R.id.tv_message_phone_add:
                // A second tap while the row is already shown only warns about the two-number
                // limit, yet still marks the screen as changed.
                if(lat_messg_phone.getVisibility() == View.VISIBLE){
                    showToast("最多添加2个联系人");
                    isAlter = true;
                }
                else{
                    isAlter = true;
                    lat_messg_phone.setVisibility(View.VISIBLE);
                }

                break;
            case R.id.tv_message_phone_reduce:
                // Hiding keeps whatever was typed in the second field, but commit ignores it
                // because it checks this row's visibility.
                lat_messg_phone.setVisibility(View.GONE);
                isAlter = true;
                break;
            case R.id.but_messg_phone_commit:
                String phoneOne = edv_messg_phone_tow.getText().toString().trim();
                String phoneFor = ed_message_phone.getText().toString().trim();
                // This local shadows the phone field, so the value loaded from the intent is not
                // changed here.
                String phone  = phoneOne;
                if(lat_messg_phone.getVisibility() == View.VISIBLE){
                    // Built before validation but only posted once every visible number passes.
                    phone = phoneOne+"^"+phoneFor;
                }
                // The first number is checked first; the second is checked only when its row is
                // visible.
                if(TextUtils.isEmpty(phoneOne)){
                    showToast("手机号码不能为空");
                }else if(!AppUtils.isMobileNO1(phoneOne)){
                    showToast("请输入正确的手机号码");
                }else if(lat_messg_phone.getVisibility() == View.VISIBLE){
                    if(TextUtils.isEmpty(phoneFor)){
                        showToast("手机号码不能为空");
                    }else if(!AppUtils.isMobileNO1(phoneFor)){
                        showToast("请输入正确的手机号码");
                    }else{
                        DataSynEvent msg = new DataSynEvent();
                        msg.setType(2);
                        msg.setContent(phone);
                        EventBus.getDefault().post(msg);
                        finish();
                    }
                }else{
                    DataSynEvent msg = new DataSynEvent();
                    msg.setType(2);
                    msg.setContent(phone);
                    EventBus.getDefault().post(msg);
                    finish();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Does not call super, so the activity closes only through finish here or in the dialog.
        if(isAlter){
            showDeleteDialog();
        }else
            finish();
    }

    private void showDeleteDialog(){   //  返回提示
        DefaultConfirmDialog logoutDialog = new DefaultConfirmDialog(this,false);
        logoutDialog.setMessage("你的修改未保存，返回后将会丢失");
        logoutDialog.setLeftButton("取消");
        // Only this button closes the screen; the left button has no listener attached here.
        logoutDialog.setRightButton("确定返回", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        });
        logoutDialog.show();
    }
}
