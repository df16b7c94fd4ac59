/*
 * Shows the goods submitted to one activity type, filtered by category tabs loaded from the server
 * and by a three-item audit-status menu. A single ActivityGoodsFrag sits below the tabs. The
 * activity exposes the current filters through getAuditState, getGoodsActType and goodsType. It
 * calls refrash on the fragment whenever a tab or status changes, and whenever the screen resumes
 * after having been paused. The status menu opens from the right title area and is hidden by a
 * status choice or by tapping the menu or the root view.
 */
package com.norrinix.fjjhshop.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norrinix.fjjhshop.App;
import com.norrinix.fjjhshop.R;
import com.norrinix.fjjhshop.bean.GoodsTypeBean;
import com.norrinix.fjjhshop.frag.ActivityGoodsFrag;
import com.norrinix.fjjhshop.http.HttpRequest;
import com.norrinix.fjjhshop.listeners.OnHttpRequestCallBack;
import com.norrinix.fjjhshop.utils.AppUtils;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 提报活动管理
 */
public class ActivityGoodsAdmin extends BaseAct implements TabLayout.OnTabSelectedListener {
    @ViewInject(R.id.activity_goods_admin_tab)
    TabLayout activity_goods_admin_tab;

    @ViewInject(R.id.title_name)
    TextView title_name;

    @ViewInject(R.id.activity_goods_admin_select)
    LinearLayout activity_goods_admin_select;

    @ViewInject(R.id.activity_goods_admin_select_one) TextView activity_goods_admin_select_one;

    @ViewInject(R.id.activity_goods_admin_select_two) TextView activity_goods_admin_select_two;

    @ViewInject(R.id.activity_goods_admin_select_three) TextView activity_goods_admin_select_three;
    /**
     * 活动类型  1:特价 2：9块
     */
    private int goodsActType = 1;
    /**
     * The three status items in menu order. An item's index is the position passed to setSelect
     * and the index into rightStr.
     */
    private TextView[] selectTv;

    /**
     * Title-bar labels, one for each menu index.
     */
    private  String[] rightStr;
    /**
     * 初始选中的审核状态下标
     */
    private int currentIndex = 0;
    /**
     * Status value derived in setSelect; it is not the same as the menu index.
     */
    private int auditState = 0;

    @ViewInject(R.id.right_tv) TextView right_tv;

    private ActivityGoodsFrag fragment;
    /**
     * 当前选中的分类Tab下标
     */
    private int selectPosition = 0;

    /**
     * Becomes false at the first onPause, so onResume refreshes only when the user returns, not at
     * first launch.
     */
    private boolean isFirst = true;

    /**
     * Null until getData answers; goodsType reads it by selectPosition.
     */
    public List<GoodsTypeBean.GoodsTypeData> tabStr;

    @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppUtils.changeSystemBarBackgrounds(this, R.color.white);
        setContentView(R.layout.activity_goods_admin);
        x.view().inject(this);
        // Defaults to 1. Any other value gets the second title.
        goodsActType = getIntent().getIntExtra("goodsActType", 1);
        if (goodsActType == 1) {
            title_name.setText("特价活动商品提报");
        } else {
            title_name.setText("9块9活动商品提报");
        }
        // Menu index 0 to 2 from toActivityMange. setSelect indexes both arrays with it, so it
        // must stay in that range.
        currentIndex = getIntent().getIntExtra("currentIndex", 0);
        // Both arrays must exist before setSelect, which reads them.
        selectTv=new TextView[]{activity_goods_admin_select_one,activity_goods_admin_select_two,
                activity_goods_admin_select_three};
        rightStr=new String[]{"审核中","已拒绝","已通过"};
       setSelect(currentIndex);
        getData();

    }

    @Override protected void onResume() {
        if (!isFirst) {
            refrashFragment();
        }
        super.onResume();
    }

    /**
     * Tabs are added before the listener is registered, so selecting the first tab automatically
     * raises no callback and selectPosition stays 0. The fragment is created only after the tabs
     * exist.
     */
    public void initTab() {
        for (int i = 0; i < tabStr.size(); i++) {
            activity_goods_admin_tab.addTab(
                    activity_goods_admin_tab.newTab().setText(tabStr.get(i).getGoodsTypeName()));
        }
        activity_goods_admin_tab.addOnTabSelectedListener(this);
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        // Until this assignment, refrashFragment does nothing, because fragment is null.
        fragment = new ActivityGoodsFrag();
        transaction.replace(R.id.activity_goods_admin_frag, fragment);
        transaction.commit();
    }

    @Event({ R.id.right_linear, R.id.go_brack, R.id.activity_goods_admin_add, R.id.activity_goods_admin_select,
            R.id.activity_goods_admin_select_one, R.id.activity_goods_admin_select_two,
            R.id.activity_goods_admin_select_three, R.id.activity_goods_admin_root})
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.go_brack://返回键
                finish();
                break;
            case R.id.right_linear:
                activity_goods_admin_select.setVisibility(View.VISIBLE);
                break;
            case R.id.activity_goods_admin_add:
                toSearch();
                break;
            case R.id.activity_goods_admin_root:
                activity_goods_admin_select.setVisibility(View.GONE);
                break;
            case R.id.activity_goods_admin_select:
                activity_goods_admin_select.setVisibility(View.GONE);
                break;
            // The menu index is applied first, so the fragment sees the new status when it
            // refreshes.
            case R.id.activity_goods_admin_select_one:
                setSelect(0);
                refrashFragment();
                break;
            case R.id.activity_goods_admin_select_two:
                setSelect(1);
                refrashFragment();
                break;
            case R.id.activity_goods_admin_select_three:
                setSelect(2);
                refrashFragment();
                break;
        }
    }

    /**
     * A null data list becomes empty, so initTab still runs and builds the fragment with no tabs.
     * On error, initTab is not called: no tabs and no fragment are created.
     */
    public void getData() {
        HttpRequest.getRequest().getGoodsType(App.getApp().getTokenId(), GoodsTypeBean.class,
                new OnHttpRequestCallBack<GoodsTypeBean>() {
                    @Override public void onHttpResponse(GoodsTypeBean result) {
                        tabStr = result.getData();
                        if (tabStr == null) {
                            tabStr = new ArrayList<>();
                        }
                        initTab();
                    }

                    @Override public void onHttpComplete() {

                    }

                    @Override public void onHttpError(int error, String msg) {

                    }
                });
    }

    @Override public void onTabSelected(TabLayout.Tab tab) {
        // selectPosition must be set before the refresh, because goodsType reads it.
        selectPosition = tab.getPosition();
        refrashFragment();
    }

    @Override public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override public void onTabReselected(TabLayout.Tab tab) {

    }

    @Override protected void onPause() {
        isFirst = false;
        super.onPause();
    }

    public void toSearch() {
        Intent intent=new Intent(this,ActCommoditySeek.class);
        intent.putExtra("goodsActType",goodsActType);
        startActivity(intent);
    }

    /**
     * Highlights the chosen item and maps the menu index to auditState, swapping 1 and 2. So 0
     * gives 0, 1 ("已拒绝") gives 2 and 2 ("已通过") gives 1. It then shows that item's label and hides
     * the menu.
     */
    private void setSelect(int position) {
        for (int i = 0; i < selectTv.length; i++) {
            if (i == position) {
                selectTv[i].setTextColor(Color.parseColor("#FB3244"));
            } else {
                selectTv[i].setTextColor(Color.parseColor("#363636"));
            }
        }
        auditState = position;
        if (auditState == 1) {
            auditState = 2;
        } else if (auditState == 2) {
            auditState = 1;
        }
        right_tv.setText(rightStr[position]);
        activity_goods_admin_select.setVisibility(View.GONE);
    }

    public int getAuditState() {
        return auditState;
    }

    public int getGoodsActType() {
        return goodsActType;
    }

    public String goodsType() {
        // Valid only after tabs are loaded and at least one exists; it indexes tabStr directly.
        return tabStr.get(selectPosition).getGoodsTypeId();
    }

    private void refrashFragment() {
        if (fragment != null) {
            fragment.refrash();
        }
    }

    /**
     * @param context
     * @param actType 活动商品类型
     * @param state 提报商品状态
     */
    public static void toActivityMange(Context context,int actType,int state){
        Intent intent=new Intent(context,ActivityGoodsAdmin.class);
        intent.putExtra("goodsActType",actType);
        intent.putExtra("currentIndex",state);
        context.startActivity(intent);
    }
}
