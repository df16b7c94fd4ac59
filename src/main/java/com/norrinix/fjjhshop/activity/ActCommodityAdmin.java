/*
 * Runs a shop's goods screen: one tab per goods type fetched from the server, a sale/store radio
 * pair, a sort popup under the title bar and an add button that offers scan or search. State is
 * shared through static fields in Constent: GOODSTYPE ("1" sale, "0" store), GOODSOEDER
 * (updateTime or goodsPrice) and GOODSOEDERTYPE (asc or desc). After each change a DataSynEvent is
 * posted on the default EventBus so subscribers can reload. onCreate must inflate the popup view
 * and inject the views before initData and initView use them, and tabs are built only when the
 * goods-type request answers. onDestroy writes updateTime, desc and "1" back into the three
 * fields.
 */
package com.norrinix.fjjhshop.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norrinix.fjjhshop.App;
import com.norrinix.fjjhshop.R;
import com.norrinix.fjjhshop.adapter.CommodityPagerAdapter;
import com.norrinix.fjjhshop.bean.DataSynEvent;
import com.norrinix.fjjhshop.bean.GoodsTypeBean;
import com.norrinix.fjjhshop.dialog.SelectDialog;
import com.norrinix.fjjhshop.http.HttpRequest;
import com.norrinix.fjjhshop.listeners.OnHttpRequestCallBack;
import com.norrinix.fjjhshop.utils.AppUtils;
import com.norrinix.fjjhshop.utils.Constent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * Acts as the listener for both radio buttons and for every clickable view in the title bar and
 * popup; onClick and onCheckedChanged branch on the view id.
 */
public class ActCommodityAdmin extends BaseAct implements CompoundButton.OnCheckedChangeListener, View.OnClickListener {
    @ViewInject(R.id.title_layout)
    RelativeLayout title_layout;
    @ViewInject(R.id.commodity_admin_layout)
    TabLayout commodity_admin_layout;
    @ViewInject(R.id.title_brack)
    ImageView title_brack;
    @ViewInject(R.id.manage_vpFrag)
    ViewPager manage_vpFrag;
    @ViewInject(R.id.tvTitle)
    TextView tvTitle;
    @ViewInject(R.id.title_share)
    ImageView title_share;
    @ViewInject(R.id.commodity_admin_rltTab)
    RelativeLayout commodity_admin_rltTab;
    @ViewInject(R.id.commodity_admin_rdb_sale)
    RadioButton commodity_admin_rdb_sale;
    @ViewInject(R.id.commodity_admin_rdb_store)
    RadioButton commodity_admin_rdb_store;
    @ViewInject(R.id.commodity_admin_rdb_add)
    ImageView commodity_admin_rdb_add;
    private CommodityPagerAdapter adapter;
    /**
     * Goods-type names in server order; null until getData's response arrives, then used as both
     * the tab labels and the pager adapter's list.
     */
    public List<String> tabText;
    /**
     * A new window is made on each ShowPopuWin call around the same contentView; null before the
     * first title tap.
     */
    private PopupWindow window;
    /**
     * Popup content inflated once in onCreate; the sort rows and dismiss text are looked up here,
     * not in the activity layout.
     */
    private View contentView;
    private TextView commodity_time_descending;
    private TextView commodity_time_up;
    private TextView commodity_price_descending;
    private TextView commodity_price_up;
    private LinearLayout lat_commodity_time_descending;
    private LinearLayout lat_commodity_time_up;
    private LinearLayout lat_commodity_price_descending;
    private LinearLayout lat_commodity_price_up;
    private TextView tv_commodity_time_dismiss;
    /**
     * Current sort choice: 1 time descending, 2 time ascending, 3 price descending, 4 price
     * ascending; it starts at 1 to match the initial title and the order onDestroy writes back.
     */
    public int Position = 1;
    /**
     * Taken from the "type" extra; 1 opens the screen on the store button.
     */
    private int type = 0;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_commodity_admin);
        // Inflated with no parent so the same view can be handed to each new PopupWindow.
        contentView = LayoutInflater.from(this).inflate(R.layout.dialog_commodity_admin, null, false);
        x.view().inject(this);
        // Any value other than 1, including a missing extra (default 0), keeps the sale button's
        // default state.
        type = getIntent().getIntExtra("type", 0);
        // Starts the asynchronous goods-type request; the tabs are filled later through initTab.
        getData();
        initData();
        initView();
    }

    private void initData() {
        // The store button is checked here before the listeners are registered below, so
        // onCheckedChanged does not run; its colors and GOODSTYPE are therefore set by hand.
        if (type==1){
            commodity_admin_rdb_store.setChecked(true);
            commodity_admin_rdb_store.setTextColor(getResources().getColor(R.color.col_da2220));
            commodity_admin_rdb_sale.setTextColor(getResources().getColor(R.color.col_b3b3b3));
            Constent.GOODSTYPE="0";
        }
        // The starting title is the time-descending label, matching Position 1.
        tvTitle.setText("按时间降序");
        title_brack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        commodity_admin_rdb_sale.setOnCheckedChangeListener(this);
        commodity_admin_rdb_store.setOnCheckedChangeListener(this);
        // Labels for the add dialog; their order must match the position cases in onClick (0 opens
        // ActCapture, 1 opens ActCommoditySeek).
        names = new ArrayList<>();
        names.add("扫码添加");
        names.add("搜索添加");
    }
    /**
     * Called only from the goods-type response. Tabs are added one by one, then setupWithViewPager
     * links the layout to the pager, whose adapter gets the same tabText list so labels and pages
     * line up by index.
     */
    public void initTab() {
        for (int i = 0; i < tabText.size(); i++) {
            commodity_admin_layout.addTab(commodity_admin_layout.newTab().setText(tabText.get(i)));
        }
        adapter = new CommodityPagerAdapter(getSupportFragmentManager(), tabText);
        manage_vpFrag.setAdapter(adapter);
        commodity_admin_layout.setupWithViewPager(manage_vpFrag);
    }
    /**
     * 初始化视图
     */
    private void initView() {
        lat_commodity_time_descending = (LinearLayout) contentView.findViewById(R.id.lat_commodity_time_descending);
        lat_commodity_time_up = (LinearLayout) contentView.findViewById(R.id.lat_commodity_time_up);
        lat_commodity_price_descending = (LinearLayout) contentView.findViewById(R.id.lat_commodity_price_descending);
        lat_commodity_price_up = (LinearLayout) contentView.findViewById(R.id.lat_commodity_price_up);
        commodity_time_descending = (TextView) contentView.findViewById(R.id.commodity_time_descending);
        commodity_time_up = (TextView) contentView.findViewById(R.id.commodity_time_up);
        commodity_price_descending = (TextView) contentView.findViewById(R.id.commodity_price_descending);
        commodity_price_up = (TextView) contentView.findViewById(R.id.commodity_price_up);
        tv_commodity_time_dismiss = (TextView) contentView.findViewById(R.id.tv_commodity_time_dismiss);
        lat_commodity_time_descending.setOnClickListener(this);
        lat_commodity_time_up.setOnClickListener(this);
        lat_commodity_price_descending.setOnClickListener(this);
        lat_commodity_price_up.setOnClickListener(this);
        tvTitle.setOnClickListener(this);
        commodity_admin_rdb_add.setOnClickListener(this);
        tv_commodity_time_dismiss.setOnClickListener(this);
    }
    /**
     * 显示PopupWindow
     */
    public void ShowPopuWin() {
        int localtion[] = new int[2];
        title_layout.getLocationOnScreen(localtion);
        // Popup height fills the space from the title bar's top down to 50 dp above the screen
        // bottom: for example a 1920 px screen, a 150 px result from dp2px and a title top of 72
        // gives 1920 - 150 - 72 = 1698.
        int h = AppUtils.getScreenHeight(this) - AppUtils.dp2px(this, 50.0F) - localtion[1];
        window = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT,
                h, true);
        // A transparent background is set so the outside touches enabled next can close the
        // window.
        window.setBackgroundDrawable(new ColorDrawable(0));
        window.setOutsideTouchable(true);
        window.setTouchable(true);
        // Shown 20 px below the title bar rather than over it.
        window.showAsDropDown(title_layout, 0, 20);
    }
    public void getData() {
        HttpRequest.getRequest().getGoodsType(App.getApp().getTokenId(), GoodsTypeBean.class, new OnHttpRequestCallBack<GoodsTypeBean>() {
            @Override
            public void onHttpResponse(GoodsTypeBean result) {
                // The list is rebuilt from scratch on each response, so names never pile up across
                // calls.
                tabText = new ArrayList<String>();
                for (GoodsTypeBean.GoodsTypeData goodsType : result.getData()) {
                    tabText.add(goodsType.getGoodsTypeName());
                }
                // The raw goods-type list is stored on App before the tabs are built.
                App.getApp().SaveGoodsTypeData(result.getData());
                initTab();
            }

            @Override
            public void onHttpComplete() {

            }

            // Errors are ignored, so on failure tabText stays null and no tabs or pages are
            // created.
            @Override
            public void onHttpError(int error, String msg) {

            }
        });
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Calls with isChecked false are ignored, so only the newly checked button changes colors
        // and GOODSTYPE.
        if (isChecked) {
            DataSynEvent event = new DataSynEvent();
            switch (buttonView.getId()) {
                case R.id.commodity_admin_rdb_sale:
                    commodity_admin_rdb_sale.setTextColor(Color.parseColor("#FB3244"));
                    commodity_admin_rdb_store.setTextColor(Color.parseColor("#666666"));
                    // Sale maps to "1" and store to "0"; the event is posted only after the field
                    // is set, so a subscriber reading it sees the new value.
                    Constent.GOODSTYPE = "1";
                    EventBus.getDefault().post(event);
                    break;
                case R.id.commodity_admin_rdb_store:
                    commodity_admin_rdb_store.setTextColor(Color.parseColor("#FB3244"));
                    commodity_admin_rdb_sale.setTextColor(Color.parseColor("#666666"));
                    Constent.GOODSTYPE = "0";
                    EventBus.getDefault().post(event);
                    break;
            }
        }
    }

    /**
     * Highlights the popup row matching Position and resets the other three; 0 clears every row,
     * and any value outside 0 to 4 changes nothing.
     */
    public void textColor() {
        switch (Position) {
            case 0:
                commodity_time_descending.setTextColor(getResources().getColor(R.color.col_363636));
                commodity_time_up.setTextColor(getResources().getColor(R.color.col_363636));
                commodity_price_descending.setTextColor(getResources().getColor(R.color.col_363636));
                commodity_price_up.setTextColor(getResources().getColor(R.color.col_363636));
                break;
            case 1:
                commodity_time_descending.setTextColor(getResources().getColor(R.color.col_d71e06));
                commodity_time_up.setTextColor(getResources().getColor(R.color.col_363636));
                commodity_price_descending.setTextColor(getResources().getColor(R.color.col_363636));
                commodity_price_up.setTextColor(getResources().getColor(R.color.col_363636));
                break;
            case 2:
                commodity_time_up.setTextColor(getResources().getColor(R.color.col_d71e06));
                commodity_time_descending.setTextColor(getResources().getColor(R.color.col_363636));
                commodity_price_descending.setTextColor(getResources().getColor(R.color.col_363636));
                commodity_price_up.setTextColor(getResources().getColor(R.color.col_363636));
                break;
            case 3:
                commodity_price_descending.setTextColor(getResources().getColor(R.color.col_d71e06));
                commodity_price_up.setTextColor(getResources().getColor(R.color.col_363636));
                commodity_time_up.setTextColor(getResources().getColor(R.color.col_363636));
                commodity_time_descending.setTextColor(getResources().getColor(R.color.col_363636));
                break;
            case 4:
                commodity_price_up.setTextColor(getResources().getColor(R.color.col_d71e06));
                commodity_price_descending.setTextColor(getResources().getColor(R.color.col_363636));
                commodity_time_up.setTextColor(getResources().getColor(R.color.col_363636));
                commodity_time_descending.setTextColor(getResources().getColor(R.color.col_363636));
                break;
        }
    }

    private List<String> names;
    @Override
    public void onClick(View v) {
        // One event per click; each sort case updates the Constent order fields and Position
        // first, then posts it unchanged.
        DataSynEvent event = new DataSynEvent();
        switch (v.getId()) {
            case R.id.lat_commodity_time_descending:
                Constent.GOODSOEDER = "updateTime";
                Constent.GOODSOEDERTYPE = "desc";
                Position = 1;
                tvTitle.setText("按时间降序");
                // Assumes the popup was opened, since these rows exist only inside contentView.
                window.dismiss();
                EventBus.getDefault().post(event);
                break;
            case R.id.lat_commodity_time_up:
                Constent.GOODSOEDER = "updateTime";
                Constent.GOODSOEDERTYPE = "asc";
                Position = 2;
                tvTitle.setText("按时间升序");
                window.dismiss();
                EventBus.getDefault().post(event);
                break;
            case R.id.lat_commodity_price_descending:
                Constent.GOODSOEDER = "goodsPrice";
                Constent.GOODSOEDERTYPE = "desc";
                Position = 3;
                tvTitle.setText("按价格降序");
                window.dismiss();
                EventBus.getDefault().post(event);
                break;
            case R.id.lat_commodity_price_up:
                Constent.GOODSOEDER = "goodsPrice";
                Constent.GOODSOEDERTYPE = "asc";
                Position = 4;
                tvTitle.setText("按价格升序");
                window.dismiss();
                EventBus.getDefault().post(event);
                break;
            case R.id.tvTitle:
                // Colors are set before the popup appears so the current sort shows highlighted as
                // soon as it opens.
                textColor();
                ShowPopuWin();
                break;
            case R.id.tv_commodity_time_dismiss:
                window.dismiss();
                break;
            case R.id.commodity_admin_rdb_add:
                setDialog(new SelectDialog.SelectDialogListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                        Intent intent = new Intent();
                        switch (position) {
                            case 0:
                                intent.setClass(ActCommodityAdmin.this, ActCapture.class);
                                startActivity(intent);
                                break;
                            case 1:
                                intent.setClass(ActCommodityAdmin.this, ActCommoditySeek.class);
                                startActivity(intent);
                                break;
                        }
                    }
                }, names);
                break;
        }
    }
    @Override
    protected void onDestroy() {
        // The popup is closed before the activity goes away so no window stays attached to it.
        if (window != null && window.isShowing()) {
            window.dismiss();
        }
        super.onDestroy();
        // Resetting these static fields here means the next opening of this screen starts from
        // time-descending order on the sale side, whatever was chosen this time.
        Constent.GOODSOEDER = "updateTime";
        Constent.GOODSOEDERTYPE = "desc";
        Constent.GOODSTYPE = "1";
    }
}
