/*
 * Base activity for screens that need no network: subclasses give the layout id, and initData runs
 * after views are injected.
 */
package com.norrinix.fjjhshop.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;

import org.xutils.x;

/**
 *  @描述：    集成不需要网络的Mvc模式的基类；
 */

public abstract class MvcBaseAct extends BaseAct{

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayout());
        x.view().inject(this);
        initData();
    }

    public abstract void initData();

    public abstract int getLayout();
}
