/*
 * Shows one image full screen, loaded with Glide from the "url" string extra of the starting
 * intent.
 */
package com.norrinix.fjjhshop.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.WindowManager;
import android.widget.ImageView;

import com.norrinix.fjjhshop.R;
import com.bumptech.glide.Glide;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 图片预览
 *
 */
public class ActImagePreview extends BaseAct {
    @ViewInject(R.id.image_pre)
    ImageView image_pre;

    String imgUrl;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_image_pre);
        x.view().inject(this);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Without a url extra, imgUrl stays null. initData then skips Glide, and the ImageView
        // shows whatever the layout gives it.
        if(getIntent().getStringExtra("url")!=null){
            imgUrl = getIntent().getStringExtra("url");
        }
        initData();
    }
    private void initData() {
        if (!TextUtils.isEmpty(imgUrl)) {
            Glide.with(this).load(imgUrl).into(image_pre);
        }

    }
}
