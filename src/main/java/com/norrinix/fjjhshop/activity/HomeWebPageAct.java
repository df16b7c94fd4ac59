/*
 * Hosts a FragIndex page under a toolbar. The url, title and type come from the intent built by
 * toHomePage. startFragment reuses a fragment already registered under a type-specific tag, and
 * otherwise adds a new one to home_page_frame.
 */
package com.norrinix.fjjhshop.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.norrinix.fjjhshop.R;
import com.norrinix.fjjhshop.frag.FragIndex;
import com.norrinix.fjjhshop.utils.AppUtils;

import org.xutils.x;

/**
 * 网页主页
 */

public class HomeWebPageAct extends BaseAct {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_home_page);
        x.view().inject(this);
        AppUtils.changeSystemBarBackgrounds(this, R.color.white);
        initData();
    }

    private void initData() {
        String url = getIntent().getStringExtra("url");
        String title = getIntent().getStringExtra("title");
        // A missing type extra defaults to 1.
        int type = getIntent().getIntExtra("type", 1);
        initToolBar(title);
        startFragment(url, type);

    }

    private void startFragment(String url, int type) {
        // For type 2 the tag is "FragIndextype_2", so each type maps to its own fragment entry.
        String tag = FragIndex.class.getSimpleName() + "type_" + type;
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(tag);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (fragment != null && fragment.isAdded()) {
            transaction.show(fragment);
        } else {
            transaction.add(R.id.home_page_frame, FragIndex.getInstance(url, type), tag);
        }
        // Allows the commit even after the activity state has been saved. In that case the
        // transaction can be lost on restore.
        transaction.commitAllowingStateLoss();
    }


    public static void toHomePage(Context ctx, String url,String title, int type) {
        Intent intent = new Intent(ctx, HomeWebPageAct.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        intent.putExtra("type", type);
        ctx.startActivity(intent);
    }


}
