/*
 * Shows three photo categories as tabs over a ViewPager whose pages come from PhotoPagerAdapter.
 * Both are built from the same label list, so tab i and page i match. Activity results are passed
 * on to the page fragment that the adapter reports as current.
 */
package com.norrinix.fjjhshop.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

import com.norrinix.fjjhshop.R;
import com.norrinix.fjjhshop.adapter.PhotoPagerAdapter;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class ActPhotoManage extends BaseAct {
    @ViewInject(R.id.manage_tab)
    TabLayout manage_tab;
    @ViewInject(R.id.manage_vpFrag)
    ViewPager manage_vpFrag;
    PhotoPagerAdapter adapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_photo_manage);
        x.view().inject(this);
        initToolBar("相册管理");
        initData();
    }

    private void initData() {
        List<String> data = new ArrayList<>();
        data.add("门脸图");
        data.add("店内环境");
        data.add("全景图");
        for (int i = 0; i < data.size(); i++) {
            manage_tab.addTab(manage_tab.newTab().setText(data.get(i)));
        }
        adapter = new PhotoPagerAdapter(getSupportFragmentManager(), data);
        manage_vpFrag.setAdapter(adapter);
        // Links tab selection and page swipes so each one moves the other.
        manage_tab.setupWithViewPager(manage_vpFrag);
        manage_vpFrag.setCurrentItem(0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards every result, whatever its request code, to the adapter's current fragment so
        // that page can handle it.
        adapter.getCurrentFragment().onActivityResult(requestCode, resultCode, data);
    }
}
