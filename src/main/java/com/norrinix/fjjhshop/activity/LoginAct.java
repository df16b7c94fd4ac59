/*
 * Login screen with two tabs, quick logon and password login, paired with pages from
 * LoginPagerAdapter built from the same title list.
 */
package com.norrinix.fjjhshop.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

import com.norrinix.fjjhshop.R;
import com.norrinix.fjjhshop.adapter.LoginPagerAdapter;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 登陆界面
 */

public class LoginAct extends BaseAct {


    @ViewInject(R.id.login_tab)
    private TabLayout login_tab;
    @ViewInject(R.id.login_vpFrag)
    private ViewPager login_vpFrag;
    private String loginFrom;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_login);
        x.view().inject(this);
        initData();
    }


    /**
     * 初始化数据
     */
    public void initData() {
        // The list order fixes the page order, so index 0 is quick logon, the page selected below.
        List<String> title = new ArrayList<>();
        title.add(getString(R.string.quick_logon));
        title.add(getString(R.string.password_login));
        for (int i = 0; i < title.size(); i++) {
            login_tab.addTab(login_tab.newTab().setText(title.get(i)));
        }
        login_vpFrag.setAdapter(new LoginPagerAdapter(getSupportFragmentManager(), title));
        //tab和vp同步
        login_tab.setupWithViewPager(login_vpFrag);
        login_vpFrag.setCurrentItem(0);
    }

}
