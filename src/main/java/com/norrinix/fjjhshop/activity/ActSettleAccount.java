/*
 * Settlement-account screen: it loads the user's name, ID number and bound bank card from the
 * server and lets the user add, edit or delete the card. getAccountInfo is the single refresh
 * path. It runs on create, after a successful delete, and whenever a DataSynEvent is posted on the
 * EventBus, so other screens can trigger a reload here. The card id from the last load is kept in
 * AccountInfoId and used by the delete call. The EventBus registration made in onCreate is undone
 * in onDestroy.
 */
package com.norrinix.fjjhshop.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.norrinix.fjjhshop.App;
import com.norrinix.fjjhshop.R;
import com.norrinix.fjjhshop.bean.AccountInfoBean;
import com.norrinix.fjjhshop.bean.BaseBean;
import com.norrinix.fjjhshop.bean.DataSynEvent;
import com.norrinix.fjjhshop.dialog.DefaultConfirmDialog;
import com.norrinix.fjjhshop.http.HttpRequest;
import com.norrinix.fjjhshop.listeners.OnHttpRequestCallBack;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class ActSettleAccount extends BaseAct {

    @ViewInject(R.id.tv_settle_account_add)
    TextView tv_settle_account_add;
    @ViewInject(R.id.tv_settle_account_add_wex)
    TextView tv_settle_account_add_wex;
    @ViewInject(R.id.tv_settle_account_compile)
    TextView tv_settle_account_compile;
    @ViewInject(R.id.tv_settle_account_del)
    TextView tv_settle_account_del;
    @ViewInject(R.id.tv_settle_account_identity)
    TextView tv_settle_account_identity;
    @ViewInject(R.id.tv_settle_account_bank)
    TextView tv_settle_account_bank;

    /**
     * Shows the name from the server; only setText is called on it.
     */
    @ViewInject(R.id.edt_settle_account_name)
    TextView edt_settle_account_name;

    @ViewInject(R.id.rad_settle_account_bank)
    RadioButton rad_settle_account_bank;
    @ViewInject(R.id.rad_settle_account_weix)
    RadioButton rad_settle_account_weix;
    @ViewInject(R.id.layout_settle_acconut)
    LinearLayout layout_settle_acconut;

    /**
     * Set from the bank info of the latest load and null until a load returns a card;
     * delAccountInfo sends it as it stands.
     */
    String AccountInfoId;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_settle_account);
        x.view().inject(this);
        initToolBar("结算账户设置");
        // Registering here, before the user can open the add or edit screens, lets a DataSynEvent
        // posted later reach onDataSynEvent.
        EventBus.getDefault().register(this);
        getAccountInfo();
    }

    /**
     * Delivered on the main thread, so getAccountInfo can update views and show the progress
     * dialog directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataSynEvent(DataSynEvent event) {
        getAccountInfo();
    }

    @Event({R.id.rad_settle_account_weix, R.id.rad_settle_account_bank, R.id.tv_settle_account_compile,
            R.id.tv_settle_account_del, R.id.tv_settle_account_add_wex, R.id.tv_settle_account_add})
    private void onClick(View v) {
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.tv_settle_account_add://添加银行卡
                intent.setClass(this, ActSettleBank.class);
                startActivity(intent);
                break;
            case R.id.tv_settle_account_compile://编辑银行卡
                intent.setClass(this, ActSettleCompileBank.class);
                startActivity(intent);
                break;
            case R.id.tv_settle_account_del://删除银行卡
                showDeleteDialog();
                break;
            default:
                break;
        }
    }

    private void showDeleteDialog() {
        DefaultConfirmDialog confirmDialog = new DefaultConfirmDialog(ActSettleAccount.this, false);
        confirmDialog.setMessage("确定要删除绑定的银行卡？");
        confirmDialog.setLeftButton("取消");
        confirmDialog.setRightButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The delete request is sent only after the user confirms in the dialog.
                delAccountInfo();
            }
        });
        confirmDialog.show();
    }

    public void delAccountInfo() {
        showDialog();
        HttpRequest.getRequest().delAccountInfo(App.getApp().getTokenId(), AccountInfoId, BaseBean.class,
                new OnHttpRequestCallBack<BaseBean>() {
                    @Override
                    public void onHttpResponse(BaseBean response) {
                        cancelDialog();
                        showToast("银行卡删除成功");
                        // Reloads from the server instead of editing views locally, so the card
                        // row and radio button reflect the state after deletion.
                        getAccountInfo();
                    }

                    @Override
                    public void onHttpError(int errId, String msg) {
                        cancelDialog();
                        showToast(msg);
                    }

                    @Override
                    public void onHttpComplete() {

                    }
                });
    }

    public void getAccountInfo() {
        showDialog();
        HttpRequest.getRequest().getAccountInfo(App.getApp().getTokenId(), AccountInfoBean.class,
                new OnHttpRequestCallBack<AccountInfoBean>() {
                    @Override
                    public void onHttpResponse(AccountInfoBean response) {
                        cancelDialog();
                        edt_settle_account_name.setText(response.getData().getName());
                        tv_settle_account_identity.setText(response.getData().getIdCard());

                        // With no bank info, the label becomes the add prompt in col_2890d7, the
                        // edit/delete row is hidden and the bank radio is unchecked.
                        if (response.getData().getBankInfo() == null) {
                            tv_settle_account_add.setText("+添加");
                            tv_settle_account_add.setTextColor(getResources().getColor(R.color.col_2890d7));
                            layout_settle_acconut.setVisibility(View.GONE);
                            rad_settle_account_bank.setChecked(false);
                        } else {
                            String bankAccount = response.getData().getBankInfo().getAccount();
                            // Keeps the last four characters of the account: "123456789" gives
                            // "6789", shown as the bank name followed by "(6789)".
                            String lastAccount = bankAccount.substring(bankAccount.length() - 4, bankAccount.length());
                            tv_settle_account_add.setTextColor(getResources().getColor(R.color.col_363636));
                            tv_settle_account_add.setText(response.getData().getBankInfo().getBank() + "(" + lastAccount + ")");
                            layout_settle_acconut.setVisibility(View.VISIBLE);
                            // Keeps the card id so the delete dialog can name this card to the
                            // server.
                            AccountInfoId = response.getData().getBankInfo().getId();
                            rad_settle_account_bank.setChecked(true);
                        }
                    }

                    @Override
                    public void onHttpError(int errId, String msg) {
                        cancelDialog();
                        showToast(msg);
                    }

                    @Override
                    public void onHttpComplete() {

                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering on destroy stops events from reaching a finished activity and lets the bus
        // drop its reference to it.
        EventBus.getDefault().unregister(this);
    }
}
