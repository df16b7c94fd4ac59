/*
 * Drives the order-management screen, which has three tabs, a "more" tab whose popup opens four
 * further order lists, and a search entry. Each list is a fragment in one container. checkFrag
 * opens a transaction and hides every tagged fragment, then shows or adds the chosen one. For the
 * "more" tab the transaction stays open until a popup row is tapped, and orderMore then adds its
 * fragment and commits. The popup rows, Position, the tab highlight and the static
 * Constent.OrderType flag are updated together on each choice, and loadData only toggles the
 * visibility of two labels.
 */
package com.norrinix.fjjhshop.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.norrinix.fjjhshop.App;
import com.norrinix.fjjhshop.R;
import com.norrinix.fjjhshop.bean.OrderAdminBean;
import com.norrinix.fjjhshop.frag.FragOrderAdminAppraise;
import com.norrinix.fjjhshop.frag.FragOrderAdminClose;
import com.norrinix.fjjhshop.frag.FragOrderAdminFinish;
import com.norrinix.fjjhshop.frag.FragOrderAdminMore;
import com.norrinix.fjjhshop.frag.FragOrderAdminNegative;
import com.norrinix.fjjhshop.frag.FragOrderAdminReceiving;
import com.norrinix.fjjhshop.frag.FragOrderAdminWaitReceive;
import com.norrinix.fjjhshop.http.HttpRequest;
import com.norrinix.fjjhshop.listeners.OnHttpRequestCallBack;
import com.norrinix.fjjhshop.utils.Constent;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;


/**
 * Screen that switches among seven order-list fragments, using tabs in the activity layout and
 * rows in a popup built from a separately inflated layout.
 */
public class ActOrderAdminNew extends BaseAct implements View.OnClickListener {

    /**
     * Search entry; tapping it starts ActOrderAdminSeek.
     */
    @ViewInject(R.id.order_admin_seek)
    TextView order_admin_seek;

    /**
     * Tab labels; setTextColor paints the selected one col_da2220 and the rest col_363636.
     */
    @ViewInject(R.id.order_admin_rad_receiving)
    TextView order_admin_rad_receiving;
    @ViewInject(R.id.order_admin_rad_already)
    TextView order_admin_rad_already;
    @ViewInject(R.id.order_admin_rad_evaluate)
    TextView order_admin_rad_evaluate;
    @ViewInject(R.id.order_admin_rad_more)
    TextView order_admin_rad_more;

    /**
     * Underline strips under the tabs, coloured col_da2220 for the selected tab and col_b2b2b2 for
     * the others.
     */
    @ViewInject(R.id.order_admin_view_receiving)
    View order_admin_view_receiving;
    @ViewInject(R.id.order_admin_view_already)
    View order_admin_view_already;
    @ViewInject(R.id.order_admin_view_evaluate)
    View order_admin_view_evaluate;
    @ViewInject(R.id.order_admin_view_more)
    View order_admin_view_more;
    /**
     * Arrow beside the "more" label; it shows arrow_down when a plain tab is selected and
     * arrow_red after a popup row is picked.
     */
    @ViewInject(R.id.order_admin_rad_image)
    ImageView order_admin_rad_image;

    /**
     * Container that holds every order-list fragment, each added under its class simple name as
     * tag.
     */
    @ViewInject(R.id.order_admin_frame_layout)
    FrameLayout order_admin_frame_layout;
    /**
     * Tab row that the popup is anchored below.
     */
    @ViewInject(R.id.order_admin_rad)
    LinearLayout order_admin_rad;
    /**
     * Label whose visibility loadData sets from the order list response.
     */
    @ViewInject(R.id.tv_order_admin_garden)
    TextView tv_order_admin_garden;

    /**
     * Popup row currently selected: 0 for none, 1 refund, 2 closed, 3 finished, 4 low-score.
     * textColor reads it to highlight the matching row.
     */
    public int Position = 0;

    /**
     * Root of the dialog_add_odity layout, inflated in onCreate before initView looks up the popup
     * rows inside it.
     */
    View contentView;


    /**
     * Views inside the popup layout; the LinearLayout rows take the clicks, and the TextViews are
     * recoloured by textColor.
     */
    TextView dialog_add_order_refund;
    LinearLayout lat_dia_add_refund;
    TextView dialog_add_order_close;
    LinearLayout lat_dia_add_close;
    TextView dialog_add_order_finish;
    LinearLayout lat_dia_add_finish;
    TextView dialog_add_order_low;
    LinearLayout lat_dia_add_low;
    TextView dialog_add_order_garden;
    /**
     * Full-screen, focusable popup created once by ShowPopuWin and reused for every "more" tap.
     */
    PopupWindow window;

    private FragmentManager fragmentManager;
    /**
     * Transaction opened by checkFrag; orderMore adds to and commits this same instance, so it
     * must not be replaced between those two calls.
     */
    private FragmentTransaction transaction;

    /**
     * Cached references to each list fragment, refreshed from the fragment manager by tag before
     * each show, so a fragment that is already added is reused instead of being created again.
     */
    private FragOrderAdminWaitReceive orderAdminWaitReceive;//待收货
    private FragOrderAdminReceiving orderAdminReceiving;//已收货
    private FragOrderAdminAppraise orderAdminAppraise;//待评价
    private FragOrderAdminClose orderAdminClose;//已关闭
    private FragOrderAdminMore orderAdminMore;
    private FragOrderAdminFinish orderAdminFinish;
    private FragOrderAdminNegative orderAdminNegative;
    /**
     * Simple class name of the fragment most recently shown or added.
     */
    private String currentTag;

    /**
     * Launch mode from the intent extra "type". 0 opens the first tab; any other value opens the
     * low-score list once, and checkFrag then resets it to 0.
     */
    int type = 0;

    /**
     * Order matters here. The popup view is inflated before initView reads it, injection runs
     * before initData sets listeners on the injected views, ShowPopuWin runs before initData
     * because checkFrag may show the window, and initView runs before loadData because the
     * response sets the popup garden label.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_order_admin_new);
        getApplication();
        // Resets the shared search type each time this screen is created.
        Constent.OrderSeekType = 0;
        contentView = LayoutInflater.from(this).inflate(R.layout.dialog_add_odity, null, false);
        x.view().inject(this);
        type = getIntent().getIntExtra("type", 0);
        initToolBar("订单管理");
        initView();
        ShowPopuWin();
        initData();
        loadData();
    }

    /**
     * Looks up the popup rows in contentView, which is not part of the activity layout and so is
     * outside xUtils injection, and routes row clicks to onClick.
     */
    private void initView() {
        dialog_add_order_refund = (TextView) contentView.findViewById(R.id.dialog_add_order_refund);
        lat_dia_add_refund = (LinearLayout) contentView.findViewById(R.id.lat_dia_add_refund);
        dialog_add_order_close = (TextView) contentView.findViewById(R.id.dialog_add_order_close);
        lat_dia_add_close = (LinearLayout) contentView.findViewById(R.id.lat_dia_add_close);
        dialog_add_order_finish = (TextView) contentView.findViewById(R.id.dialog_add_order_finish);
        lat_dia_add_finish = (LinearLayout) contentView.findViewById(R.id.lat_dia_add_finish);
        dialog_add_order_low = (TextView) contentView.findViewById(R.id.dialog_add_order_low);
        lat_dia_add_low = (LinearLayout) contentView.findViewById(R.id.lat_dia_add_low);
        dialog_add_order_garden = (TextView) contentView.findViewById(R.id.dialog_add_order_garden);

        lat_dia_add_refund.setOnClickListener(this);
        lat_dia_add_close.setOnClickListener(this);
        lat_dia_add_finish.setOnClickListener(this);
        lat_dia_add_low.setOnClickListener(this);
    }

    /**
     * 初始化数据
     */
    public void initData() {
        // Wires the tabs and search entry, then opens the start page chosen by type. For a
        // non-zero type, OrderType is set to 1 first, which matches what a manual low-score choice
        // sets.
        order_admin_rad_receiving.setOnClickListener(this);
        order_admin_rad_already.setOnClickListener(this);
        order_admin_rad_evaluate.setOnClickListener(this);
        order_admin_rad_more.setOnClickListener(this);
        order_admin_seek.setOnClickListener(this);
        if(type==0){
            checkFrag(R.id.order_admin_rad_receiving);
        }else {
            Constent.OrderType = 1;
            checkFrag(R.id.order_admin_rad_more);
        }
    }

    /**
     * Builds the popup around contentView. A transparent background together with
     * outside-touchable lets a tap outside the content dismiss it.
     */
    public void ShowPopuWin() {
        window = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setOutsideTouchable(true);
        window.setTouchable(true);
    }

    /**
     * 加载数据
     */
    private void loadData() {
        // Requests the first page of orders with fixed filter arguments, used only to decide
        // whether the garden labels appear. For example, a response whose data list holds two
        // entries shows both labels, while a null or empty list hides both.
        HttpRequest.getRequest().orderGetList(App.getApp().getTokenId(), 1, "-1", "0", "1", "-1", "0", "", OrderAdminBean.class, new OnHttpRequestCallBack<OrderAdminBean>() {
            @Override
            public void onHttpResponse(OrderAdminBean info) {
                if (null != info.getData() && info.getData().size() != 0) {
                    tv_order_admin_garden.setVisibility(View.VISIBLE);
                    dialog_add_order_garden.setVisibility(View.VISIBLE);
                } else {
                    tv_order_admin_garden.setVisibility(View.GONE);
                    dialog_add_order_garden.setVisibility(View.GONE);
                }
            }

            // Errors and completion are ignored, so on failure the labels keep the visibility
            // their layouts give them.
            @Override
            public void onHttpError(int errorNo, String strMsg) {

            }

            @Override
            public void onHttpComplete() {

            }
        });
    }

    /**
     * 切换fragment
     *
     * @param id
     */
    private void checkFrag(int id) {
        // The transaction is stored in the field rather than a local, because the "more" branch
        // leaves it uncommitted for orderMore to finish.
        transaction = getSupportFragmentManager().beginTransaction();

        // All seven known tags are hidden first, so that only the fragment shown or added below
        // stays visible after the commit.
        fragmentManager = getSupportFragmentManager();
//隐藏之前的fragment
        if (fragmentManager.findFragmentByTag(FragOrderAdminWaitReceive.class.getSimpleName()) != null) {
            transaction.hide(fragmentManager.findFragmentByTag(FragOrderAdminWaitReceive.class.getSimpleName()));
        }
        if (fragmentManager.findFragmentByTag(FragOrderAdminReceiving.class.getSimpleName()) != null) {
            transaction.hide(fragmentManager.findFragmentByTag(FragOrderAdminReceiving.class.getSimpleName()));
        }
        if (fragmentManager.findFragmentByTag(FragOrderAdminAppraise.class.getSimpleName()) != null) {
            transaction.hide(fragmentManager.findFragmentByTag(FragOrderAdminAppraise.class.getSimpleName()));
        }
        if (fragmentManager.findFragmentByTag(FragOrderAdminMore.class.getSimpleName()) != null) {
            transaction.hide(fragmentManager.findFragmentByTag(FragOrderAdminMore.class.getSimpleName()));
        }
        if (fragmentManager.findFragmentByTag(FragOrderAdminClose.class.getSimpleName()) != null) {
            transaction.hide(fragmentManager.findFragmentByTag(FragOrderAdminClose.class.getSimpleName()));
        }
        if (fragmentManager.findFragmentByTag(FragOrderAdminFinish.class.getSimpleName()) != null) {
            transaction.hide(fragmentManager.findFragmentByTag(FragOrderAdminFinish.class.getSimpleName()));
        }
        if (fragmentManager.findFragmentByTag(FragOrderAdminNegative.class.getSimpleName()) != null) {
            transaction.hide(fragmentManager.findFragmentByTag(FragOrderAdminNegative.class.getSimpleName()));
        }

        // The first three tabs follow one pattern: highlight the tab, show the fragment if it is
        // already added or else add a new instance under its tag, commit, and record the tag.
        switch (id) {
            case R.id.order_admin_rad_receiving://待收货

                setTextColor(id);
                orderAdminWaitReceive = (FragOrderAdminWaitReceive) getSupportFragmentManager().findFragmentByTag(FragOrderAdminWaitReceive.class.getSimpleName());
                if (orderAdminWaitReceive != null && orderAdminWaitReceive.isAdded()) {
                    transaction.show(orderAdminWaitReceive);
                } else {
                    orderAdminWaitReceive = FragOrderAdminWaitReceive.getInstance();
                    transaction.add(R.id.order_admin_frame_layout, orderAdminWaitReceive, FragOrderAdminWaitReceive.class.getSimpleName());
                }
                // commitAllowingStateLoss lets the switch go through even after state is saved, at
                // the cost of possibly losing it on restore.
                transaction.commitAllowingStateLoss();
                currentTag = FragOrderAdminWaitReceive.class.getSimpleName();
                break;
            case R.id.order_admin_rad_already://已收货
                setTextColor(id);
                orderAdminReceiving = (FragOrderAdminReceiving) getSupportFragmentManager().findFragmentByTag(FragOrderAdminReceiving.class.getSimpleName());
                if (orderAdminReceiving != null && orderAdminReceiving.isAdded()) {
                    transaction.show(orderAdminReceiving);
                } else {
                    orderAdminReceiving = FragOrderAdminReceiving.getInstance();
                    transaction.add(R.id.order_admin_frame_layout, orderAdminReceiving, FragOrderAdminReceiving.class.getSimpleName());
                }
                transaction.commitAllowingStateLoss();
                currentTag = FragOrderAdminReceiving.class.getSimpleName();
                break;
            case R.id.order_admin_rad_evaluate://待评价
                setTextColor(id);
                orderAdminAppraise = (FragOrderAdminAppraise) getSupportFragmentManager().findFragmentByTag(FragOrderAdminAppraise.class.getSimpleName());
                if (orderAdminAppraise != null && orderAdminAppraise.isAdded()) {
                    transaction.show(orderAdminAppraise);
                } else {
                    orderAdminAppraise = FragOrderAdminAppraise.getInstance();
                    transaction.add(R.id.order_admin_frame_layout, orderAdminAppraise, FragOrderAdminAppraise.class.getSimpleName());
                }
                transaction.commitAllowingStateLoss();
                currentTag = FragOrderAdminAppraise.class.getSimpleName();
                break;
            case R.id.order_admin_rad_more://更多
                // With type 0 this branch only opens the popup and does not commit. The hides
                // queued above take effect only when a row click reaches orderMore. If the popup
                // is dismissed without a choice, the previous fragment stays visible.
                if (type == 0) {
                    // Highlights the row recorded in Position, so reopening the popup marks the
                    // current choice.
                    textColor();
                    if (!window.isShowing()) {
                        // Drops the popup 20 pixels below the tab row, and the isShowing check
                        // prevents showing it twice.
                        window.showAsDropDown(order_admin_rad, 0, 20);
                    }
                } else {
                    // Direct launch of the low-score list, bypassing the popup. orderMore commits
                    // the transaction opened above, and clearing type makes later "more" taps open
                    // the popup.
                    Position = 4;
                    order_admin_rad_more.setText("低分评价");
                    setTextColor(R.id.order_admin_rad_more);
                    orderMore(R.id.lat_dia_add_low);
                    type = 0;
                }
                break;
        }
    }

    /**
     * Paints the tab row for the given tab id; an id not listed here leaves all colours unchanged.
     */
    private void setTextColor(int id) {
        switch (id) {
            case R.id.order_admin_rad_receiving:
                order_admin_rad_receiving.setTextColor(getResources().getColor(R.color.col_da2220));
                order_admin_rad_already.setTextColor(getResources().getColor(R.color.col_363636));
                order_admin_rad_evaluate.setTextColor(getResources().getColor(R.color.col_363636));
                order_admin_rad_more.setTextColor(getResources().getColor(R.color.col_363636));
                // Choosing a plain tab also restores the "more" label and its down arrow, which a
                // popup choice had replaced.
                order_admin_rad_more.setText("更多");
                order_admin_rad_image.setImageResource(R.mipmap.arrow_down);

                order_admin_view_receiving.setBackgroundColor(getResources().getColor(R.color.col_da2220));
                order_admin_view_already.setBackgroundColor(getResources().getColor(R.color.col_b2b2b2));
                order_admin_view_evaluate.setBackgroundColor(getResources().getColor(R.color.col_b2b2b2));
                order_admin_view_more.setBackgroundColor(getResources().getColor(R.color.col_b2b2b2));
                break;
            case R.id.order_admin_rad_already:
                order_admin_rad_already.setTextColor(getResources().getColor(R.color.col_da2220));
                order_admin_rad_receiving.setTextColor(getResources().getColor(R.color.col_363636));
                order_admin_rad_evaluate.setTextColor(getResources().getColor(R.color.col_363636));
                order_admin_rad_more.setTextColor(getResources().getColor(R.color.col_363636));
                order_admin_rad_more.setText("更多");
                order_admin_rad_image.setImageResource(R.mipmap.arrow_down);

                order_admin_view_receiving.setBackgroundColor(getResources().getColor(R.color.col_b2b2b2));
                order_admin_view_already.setBackgroundColor(getResources().getColor(R.color.col_da2220));
                order_admin_view_evaluate.setBackgroundColor(getResources().getColor(R.color.col_b2b2b2));
                order_admin_view_more.setBackgroundColor(getResources().getColor(R.color.col_b2b2b2));
                break;
            case R.id.order_admin_rad_evaluate:
                order_admin_rad_evaluate.setTextColor(getResources().getColor(R.color.col_da2220));
                order_admin_rad_already.setTextColor(getResources().getColor(R.color.col_363636));
                order_admin_rad_receiving.setTextColor(getResources().getColor(R.color.col_363636));
                order_admin_rad_more.setTextColor(getResources().getColor(R.color.col_363636));
                order_admin_rad_more.setText("更多");
                order_admin_rad_image.setImageResource(R.mipmap.arrow_down);

                order_admin_view_receiving.setBackgroundColor(getResources().getColor(R.color.col_b2b2b2));
                order_admin_view_already.setBackgroundColor(getResources().getColor(R.color.col_b2b2b2));
                order_admin_view_evaluate.setBackgroundColor(getResources().getColor(R.color.col_da2220));
                order_admin_view_more.setBackgroundColor(getResources().getColor(R.color.col_b2b2b2));
                break;
            // The "more" case leaves its label and arrow alone, because the caller has just set
            // them for the chosen row.
            case R.id.order_admin_rad_more:
                order_admin_rad_more.setTextColor(getResources().getColor(R.color.col_da2220));
                order_admin_rad_evaluate.setTextColor(getResources().getColor(R.color.col_363636));
                order_admin_rad_already.setTextColor(getResources().getColor(R.color.col_363636));
                order_admin_rad_receiving.setTextColor(getResources().getColor(R.color.col_363636));

                order_admin_view_receiving.setBackgroundColor(getResources().getColor(R.color.col_b2b2b2));
                order_admin_view_already.setBackgroundColor(getResources().getColor(R.color.col_b2b2b2));
                order_admin_view_evaluate.setBackgroundColor(getResources().getColor(R.color.col_b2b2b2));
                order_admin_view_more.setBackgroundColor(getResources().getColor(R.color.col_da2220));
                break;
        }
    }

    /**
     * Recolours the popup rows from Position, marking the selected one col_d71e06 and the rest
     * col_363636. With Position 0 no row is marked, and any value outside 0 to 4 leaves the
     * colours as they were.
     */
    public void textColor() {
        switch (Position) {
            case 0:
                dialog_add_order_refund.setTextColor(getResources().getColor(R.color.col_363636));
                dialog_add_order_close.setTextColor(getResources().getColor(R.color.col_363636));
                dialog_add_order_finish.setTextColor(getResources().getColor(R.color.col_363636));
                dialog_add_order_low.setTextColor(getResources().getColor(R.color.col_363636));
                break;
            case 1:
                dialog_add_order_refund.setTextColor(getResources().getColor(R.color.col_d71e06));
                dialog_add_order_close.setTextColor(getResources().getColor(R.color.col_363636));
                dialog_add_order_finish.setTextColor(getResources().getColor(R.color.col_363636));
                dialog_add_order_low.setTextColor(getResources().getColor(R.color.col_363636));
                break;
            case 2:
                dialog_add_order_close.setTextColor(getResources().getColor(R.color.col_d71e06));
                dialog_add_order_finish.setTextColor(getResources().getColor(R.color.col_363636));
                dialog_add_order_refund.setTextColor(getResources().getColor(R.color.col_363636));
                dialog_add_order_low.setTextColor(getResources().getColor(R.color.col_363636));
                break;
            case 3:
                dialog_add_order_finish.setTextColor(getResources().getColor(R.color.col_d71e06));
                dialog_add_order_close.setTextColor(getResources().getColor(R.color.col_363636));
                dialog_add_order_refund.setTextColor(getResources().getColor(R.color.col_363636));
                dialog_add_order_low.setTextColor(getResources().getColor(R.color.col_363636));
                break;
            case 4:
                dialog_add_order_low.setTextColor(getResources().getColor(R.color.col_d71e06));
                dialog_add_order_close.setTextColor(getResources().getColor(R.color.col_363636));
                dialog_add_order_finish.setTextColor(getResources().getColor(R.color.col_363636));
                dialog_add_order_refund.setTextColor(getResources().getColor(R.color.col_363636));
                break;
        }
    }

    /**
     * Single click handler for both the tab row and the popup rows, since initView and initData
     * register this activity on both.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Each popup row does the same steps: update the "more" label, arrow and Position,
            // highlight the tab, commit the fragment switch through orderMore, then dismiss. The
            // refund row opens FragOrderAdminMore.
            case R.id.lat_dia_add_refund:
                // window is set in onCreate before any click can arrive, so this check only guards
                // against a null popup.
                if (window != null) {
                    Position = 1;
                    order_admin_rad_more.setText("退款中");
                    order_admin_rad_image.setImageResource(R.mipmap.arrow_red);
                    setTextColor(R.id.order_admin_rad_more);
                    orderMore(R.id.lat_dia_add_refund);
                    window.dismiss();
                    // Every row except low-score sets OrderType to 0; only the low-score row sets
                    // it to 1.
                    Constent.OrderType = 0;
                }
                break;
            case R.id.lat_dia_add_close:
                if (window != null) {
                    order_admin_rad_more.setText("已关闭");
                    order_admin_rad_image.setImageResource(R.mipmap.arrow_red);
                    Position = 2;
                    setTextColor(R.id.order_admin_rad_more);
                    orderMore(R.id.lat_dia_add_close);
                    window.dismiss();
                    Constent.OrderType = 0;
                }
                break;
            case R.id.lat_dia_add_finish:
                if (window != null) {
                    order_admin_rad_more.setText("已完成");
                    order_admin_rad_image.setImageResource(R.mipmap.arrow_red);
                    Position = 3;
                    setTextColor(R.id.order_admin_rad_more);
                    orderMore(R.id.lat_dia_add_finish);
                    window.dismiss();
                    Constent.OrderType = 0;
                }
                break;
            case R.id.lat_dia_add_low:
                if (window != null) {
                    // The low-score row sets OrderType to 1 before switching, unlike the other
                    // rows, which reset it afterwards.
                    Constent.OrderType = 1;
                    order_admin_rad_more.setText("低分评价");
                    order_admin_rad_image.setImageResource(R.mipmap.arrow_red);
                    Position = 4;
                    setTextColor(R.id.order_admin_rad_more);
                    orderMore(R.id.lat_dia_add_low);
                    window.dismiss();
                }
                break;
            // Every tab tap resets OrderType to 0 before switching, so a low-score value of 1 does
            // not carry over to other lists.
            case R.id.order_admin_rad_receiving:
                Constent.OrderType = 0;
                checkFrag(R.id.order_admin_rad_receiving);
                break;
            case R.id.order_admin_rad_already:
                Constent.OrderType = 0;
                checkFrag(R.id.order_admin_rad_already);
                break;
            case R.id.order_admin_rad_evaluate:
                Constent.OrderType = 0;
                checkFrag(R.id.order_admin_rad_evaluate);
                break;
            // Tapping "more" only opens the popup here, since type is 0 after start-up; the list
            // changes later, when a row is chosen.
            case R.id.order_admin_rad_more:
                Constent.OrderType = 0;
                checkFrag(R.id.order_admin_rad_more);
                break;
            // Opens the search screen on top of this one, without changing the current tab.
            case R.id.order_admin_seek:
                startActivity(new Intent(this, ActOrderAdminSeek.class));
                break;
        }
    }

    /**
     * Completes the transaction checkFrag opened and left uncommitted, and it relies on that
     * transaction to have already hidden the other fragments. Each case shows the tagged fragment
     * if present, or else adds a new instance, then commits. An id not listed commits nothing.
     */
    public void orderMore(int id) {
        switch (id) {
            case R.id.lat_dia_add_close:
                orderAdminClose = (FragOrderAdminClose) getSupportFragmentManager().findFragmentByTag(FragOrderAdminClose.class.getSimpleName());
                if (orderAdminClose != null && orderAdminClose.isAdded()) {
                    transaction.show(orderAdminClose);
                } else {
                    orderAdminClose = FragOrderAdminClose.getInstance();
                    transaction.add(R.id.order_admin_frame_layout, orderAdminClose, FragOrderAdminClose.class.getSimpleName());
                }
               // This commit also applies the hides that checkFrag queued, which is why the
               // previous fragment disappears only here.
               transaction.commitAllowingStateLoss();
                currentTag = FragOrderAdminClose.class.getSimpleName();
                break;
            // The refund row maps to FragOrderAdminMore, and its tag is that class's simple name.
            case R.id.lat_dia_add_refund:
                orderAdminMore = (FragOrderAdminMore) getSupportFragmentManager().findFragmentByTag(FragOrderAdminMore.class.getSimpleName());
                if (orderAdminMore != null && orderAdminMore.isAdded()) {
                    transaction.show(orderAdminMore);
                } else {
                    orderAdminMore = FragOrderAdminMore.getInstance();
                    transaction.add(R.id.order_admin_frame_layout, orderAdminMore, FragOrderAdminMore.class.getSimpleName());
                }
                transaction.commitAllowingStateLoss();
                currentTag = FragOrderAdminMore.class.getSimpleName();
                break;
            case R.id.lat_dia_add_finish:
                orderAdminFinish = (FragOrderAdminFinish) getSupportFragmentManager().findFragmentByTag(FragOrderAdminFinish.class.getSimpleName());
                if (orderAdminFinish != null && orderAdminFinish.isAdded()) {
                    transaction.show(orderAdminFinish);
                } else {
                    orderAdminFinish = FragOrderAdminFinish.getInstance();
                    transaction.add(R.id.order_admin_frame_layout, orderAdminFinish, FragOrderAdminFinish.class.getSimpleName());
                }
                transaction.commitAllowingStateLoss();
                currentTag = FragOrderAdminFinish.class.getSimpleName();
                break;
            // Used both by the low-score popup row and by the direct launch with a non-zero type.
            case R.id.lat_dia_add_low:
                orderAdminNegative = (FragOrderAdminNegative) getSupportFragmentManager().findFragmentByTag(FragOrderAdminNegative.class.getSimpleName());
                if (orderAdminNegative != null && orderAdminNegative.isAdded()) {
                    transaction.show(orderAdminNegative);
                } else {
                    orderAdminNegative = FragOrderAdminNegative.getInstance();
                    transaction.add(R.id.order_admin_frame_layout, orderAdminNegative, FragOrderAdminNegative.class.getSimpleName());
                }
                transaction.commitAllowingStateLoss();
                currentTag = FragOrderAdminNegative.class.getSimpleName();
                break;
        }
    }

}
