/*
 * Shows the pending settlement amount and a paged list of pending settlement items for a fixed
 * date range, and links to the settlement-method and settlement-record screens. onCreate injects
 * the views, then initData sets up the list, the refresh/load-more listener and the date range,
 * after which getAccountInfo and loadData run as two independent requests. loadData shares
 * pageIndex, listData and the date range with the list listeners: refresh resets to page 1,
 * load-more advances a page, and each response either replaces or appends rows. If the account has
 * no bank info, a confirm dialog offers to open the settlement-account screen.
 */
package com.norrinix.fjjhshop.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.norrinix.fjjhshop.App;
import com.norrinix.fjjhshop.R;
import com.norrinix.fjjhshop.adapter.SettleAdminAdapter;
import com.norrinix.fjjhshop.bean.AccountInfoBean;
import com.norrinix.fjjhshop.bean.SettleAdminBean;
import com.norrinix.fjjhshop.bean.SettleAdminList;
import com.norrinix.fjjhshop.dialog.DefaultConfirmDialog;
import com.norrinix.fjjhshop.http.HttpRequest;
import com.norrinix.fjjhshop.listeners.OnHttpRequestCallBack;
import com.norrinix.fjjhshop.utils.AppUtils;
import com.norrinix.fjjhshop.utils.DateUtils;
import com.bradanix.yrecyclerview.listener.OnBothLoadListener;
import com.bradanix.yrecyclerview.view.TypeMode;
import com.bradanix.yrecyclerview.view.YRecyclerView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * Description: 结算Activity
 */

public class ActSettleAdmin extends BaseAct {

    @ViewInject(R.id.recy_settle_admin)
    YRecyclerView recy_settle_admin;

    @ViewInject(R.id.tv_settle_admin_time)
    TextView tv_settle_admin_time;
    @ViewInject(R.id.tv_settle_admin_money)
    TextView tv_settle_admin_money;
    @ViewInject(R.id.tv_settle_admin_way)
    TextView tv_settle_admin_way;
    @ViewInject(R.id.tv_settle_admin_record)
    TextView tv_settle_admin_record;

    @ViewInject(R.id.toolbar)
    Toolbar toolbar;
    @ViewInject(R.id.btnMenu)
    ImageButton btnMenu;
    @ViewInject(R.id.tvTitle)
    TextView tvTitle;
    @ViewInject(R.id.title_brack)
    ImageView title_brack;

    /**
     * Backing list handed to the adapter once; loadData changes it in place and then notifies the
     * adapter, so it is never reassigned.
     */
    List<SettleAdminList> listData ;
    SettleAdminAdapter adapter;
    /**
     * Date range sent with every page request; set once in initData and not changed when the user
     * refreshes.
     */
    String startTime, endTime;
    /**
     * 1-based page number for the next request; the list listeners set it before loadData, and the
     * error callback can step it back afterwards.
     */
    private int pageIndex = 1;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_settle_admin);
        AppUtils.changeSystemBarBackgrounds(this, R.color.color_da2220);
        // Views are injected here, so nothing that touches the annotated fields may run before
        // this call; initData and both requests depend on it.
        x.view().inject(this);
        initData();
        getAccountInfo();
        // Neither request waits for the other, so the bank-info prompt and the list can appear in
        // either order.
        loadData();
    }

    private void initData() {
        title_brack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        recy_settle_admin.setTypeMode(TypeMode.BOTH);
        recy_settle_admin.setLayoutManager(new LinearLayoutManager(this));
        listData = new ArrayList<>();
        adapter = new SettleAdminAdapter(this, listData);
        recy_settle_admin.setAdapter(adapter);
        recy_settle_admin.setOnBothLoadListener(new OnBothLoadListener() {
            @Override
            public void onRefresh() {
                // Refresh starts over at page 1, which makes the response clear listData before
                // adding rows.
                pageIndex = 1;
                loadData();
            }
            @Override
            public void onLoadMore() {
                // Load-more asks for the next page; if that request fails, onHttpError steps
                // pageIndex back.
                pageIndex ++;
                loadData();
            }
        });

        // The range starts on the Monday of last week relative to now, formatted yyyy-MM-dd; the
        // end comes from DateUtils, and both appear in the header text.
        startTime = new SimpleDateFormat("yyyy-MM-dd").format(
                DateUtils.getLastWeekMonday(new Date()));
        endTime = DateUtils.getLastTimeInterval();
        tv_settle_admin_time.setText(startTime + "至" + endTime + "可结算金额");
    }

    @Event(value = {R.id.tv_settle_admin_way, R.id.tv_settle_admin_record})
    private void onClick(View v) {
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.tv_settle_admin_way:
                intent.setClass(this, ActSettleAccount.class);
                startActivity(intent);
                break;
            case R.id.tv_settle_admin_record:
                intent.setClass(this, ActSettleRecord.class);
                startActivity(intent);
                break;
        }
    }

    //获取待结算列表
    public void loadData() {
        // The progress dialog is closed in both the response and the error callback.
        showDialog();
        HttpRequest.getRequest().getWaitSettlementInfo(App.getApp().getTokenId(),
                startTime, endTime, pageIndex, SettleAdminBean.class, new OnHttpRequestCallBack<SettleAdminBean>() {
            @Override
            public void onHttpResponse(SettleAdminBean data) {
                cancelDialog();
                // Page 1 replaces the rows; later pages append to them.
                if (pageIndex == 1) {
                    listData.clear();
                }
                tv_settle_admin_money.setText(AppUtils.format_2_money(data.getData().getWillBalenceAmounts()));
                // A null list leaves the rows, the load mode and the adapter untouched; only the
                // amount above is updated.
                if (data.getData().getList() != null) {
                    listData.addAll(data.getData().getList());
                    // Load-more stays on only when this page has at least 10 rows and its size
                    // differs from getPageCount(): 10 rows with a page count of 3 keeps BOTH,
                    // while 7 rows, or 10 rows with a page count of 10, switch to ONLY_REFRESH.
                    if (data.getData().getList().size() >= 10 && data.getData().getList().size() != data.getData().getPageCount()) {
                        recy_settle_admin.setTypeMode(TypeMode.BOTH);
                    } else {
                        recy_settle_admin.setTypeMode(TypeMode.ONLY_REFRESH);
                    }
                    adapter.notifyDataSetChanged();
                    recy_settle_admin.setEmptyView(R.layout.layout_settle_null);
                }
            }

            @Override
            public void onHttpError(int errorCode, String msg) {
                cancelDialog();
                // Undoes the increment from onLoadMore so the next load-more requests the same
                // page again, e.g. page 3 fails and pageIndex goes back to 2; page 1 is never
                // decremented.
                if (pageIndex > 1) {
                    pageIndex--;
                }
                showToast(msg);
            }

            @Override
            public void onHttpComplete() {
                // Stops the list's refresh or load-more indicator once the request ends.
                recy_settle_admin.completeLoading();
            }
        });
    }

    public void getAccountInfo() {
        HttpRequest.getRequest().getAccountInfo(App.getApp().getTokenId(), AccountInfoBean.class, new OnHttpRequestCallBack<AccountInfoBean>() {
            @Override
            public void onHttpResponse(AccountInfoBean data) {
                // Only a missing bank-info object triggers the prompt; request errors are ignored,
                // so no prompt appears when the request fails.
                if(data.getData().getBankInfo()==null){
                    showDeleteDialog();
                }
            }

            @Override
            public void onHttpComplete() {
            }

            @Override
            public void onHttpError(int errorCode, String msg) {
            }
        });
    }
    /**
     * Warns that no settlement method is set; its right button opens ActSettleAccount, and this
     * screen stays open behind it.
     */
    private void showDeleteDialog(){
        DefaultConfirmDialog deleteDialog = new DefaultConfirmDialog(this, false);
        deleteDialog.setTitle("你还没有设置任何结算方式");
        deleteDialog.setMessage("货款无法为你结算");
        deleteDialog.setRightButton("去设置", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent();
                intent.setClass(ActSettleAdmin.this, ActSettleAccount.class);
                startActivity(intent);
            }
        });
        deleteDialog.show();
    }
}
