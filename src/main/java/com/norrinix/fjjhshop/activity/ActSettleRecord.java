/*
 * Shows settlement records in an expandable list, with the total amount at the top. The groups are
 * fetched once on start. Each group's order lines are fetched when the group is expanded and
 * stored into that group inside listData. The adapter is handed the same listData after every
 * change, and tapping a child opens that order's details by its order id.
 */
package com.norrinix.fjjhshop.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norrinix.fjjhshop.App;
import com.norrinix.fjjhshop.R;
import com.norrinix.fjjhshop.adapter.SettleRecordAdapter;
import com.norrinix.fjjhshop.bean.SettleRecordBean;
import com.norrinix.fjjhshop.bean.SettleRecordData;
import com.norrinix.fjjhshop.bean.SettleRecordInfoBean;
import com.norrinix.fjjhshop.bean.SettleRecordInfoData;
import com.norrinix.fjjhshop.http.HttpRequest;
import com.norrinix.fjjhshop.listeners.OnHttpRequestCallBack;
import com.norrinix.fjjhshop.utils.AppUtils;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class ActSettleRecord extends BaseAct {

    @ViewInject(R.id.toolbar)
    Toolbar toolbar;
    @ViewInject(R.id.btnMenu)
    ImageButton btnMenu;
    @ViewInject(R.id.tvTitle)
    TextView tvTitle;

    @ViewInject(R.id.tv_settle_record_money)
    TextView tv_settle_record_money;

    SettleRecordAdapter recordAdapter;

    List<SettleRecordInfoData> InfoData;

    /**
     * 结算标题的列表
     */
    @ViewInject(R.id.settle_record_list)
    ExpandableListView settle_record_list;

    /**
     * 如果为空,显示这个
     */
    @ViewInject(R.id.settle_record_null)
    LinearLayout settle_record_null;

    /**
     * 结算标题的列表信息
     */
    private List<SettleRecordData> listData;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_settlt_record);
        AppUtils.changeSystemBarBackgrounds(this, R.color.color_da2220);
        // Views must be injected before initData uses toolbar and settle_record_list.
        x.view().inject(this);
        initData();
        getWaitSettlementInfo();
    }

    private void initData() {
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        listData = new ArrayList<>();
        InfoData = new ArrayList<>();
        recordAdapter = new SettleRecordAdapter(this);
        settle_record_list.setAdapter(recordAdapter);

        // A fetch is made only when the group is collapsed, that is, about to expand, so each
        // reopening fetches its lines again. Returning false lets the list expand the group
        // itself.
        settle_record_list.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                if (!parent.isGroupExpanded(groupPosition))
                {
                    // The position is captured here, and the response writes the children into
                    // listData at that index.
                    getSettlementInfo(groupPosition, listData.get(groupPosition).getId());
                }
                return false;

            }
        });

        settle_record_list.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                Intent intent = new Intent(ActSettleRecord.this, ActOrderDetails.class);
                // A child exists only after its group's fetch has filled getInfoData, so the order
                // id read here comes from the latest response for that group.
                intent.putExtra("orderId", listData.get(groupPosition).getInfoData().get(childPosition).getOrderId());
                startActivity(intent);
                return false;
            }
        });
    }

    /**
     * 获取结算信息(待结算现结算)
     */
    public void getWaitSettlementInfo() {
        showDialog();
        // Requests the list of settlement groups with the fixed argument 1. The total amount comes
        // from extendMessage, parsed as a double and formatted as money.
        HttpRequest.getRequest().getSettlementInfo(App.getApp().getTokenId(), 1, SettleRecordBean.class, new OnHttpRequestCallBack<SettleRecordBean>() {
            @Override
            public void onHttpResponse(SettleRecordBean bean) {
                cancelDialog();
                tv_settle_record_money.setText(AppUtils.format_2_money(Double.valueOf(bean.getExtendMessage())));
                // An empty result hides the list and shows the empty view; otherwise the groups
                // are appended to listData and the empty view is hidden.
                if (bean.getData().size() != 0) {
                    listData.addAll(bean.getData());
                    recordAdapter.setListData(listData);
                    settle_record_null.setVisibility(View.GONE);
                } else {
                    settle_record_list.setVisibility(View.GONE);
                    settle_record_null.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onHttpError(int code, String msg) {
                cancelDialog();
                showToast(msg);
            }

            @Override
            public void onHttpComplete() {

            }
        });
    }

    /**
     * @param settlementId 结算id
     */
    public void getSettlementInfo(int pos, String settlementId) {
        // Fetches the order lines of one settlement by its id and attaches them to the group at
        // pos.
        showDialog();
        HttpRequest.getRequest().getSettlementInfo(App.getApp().getTokenId(), settlementId, SettleRecordInfoBean.class, new OnHttpRequestCallBack<SettleRecordInfoBean>() {
            @Override
            public void onHttpResponse(SettleRecordInfoBean bean) {
                cancelDialog();
                listData.get(pos).setInfoData(bean.getData());
                // Handing the list to the adapter again makes the expanded group show the newly
                // attached children.
                recordAdapter.setListData(listData);
            }

            @Override
            public void onHttpError(int code, String msg) {
                cancelDialog();
                showToast(msg);
            }

            @Override
            public void onHttpComplete() {

            }
        });
    }
}
