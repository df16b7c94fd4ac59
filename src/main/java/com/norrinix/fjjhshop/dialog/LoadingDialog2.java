/*
 * Non-cancellable loading dialog whose image spins endlessly while it is shown.
 */
package com.norrinix.fjjhshop.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

import com.norrinix.fjjhshop.R;

public class LoadingDialog2 extends Dialog{
    private ImageView loadingImage;
    public LoadingDialog2(@NonNull Context context) {
        super(context, R.style.dialog);
        setContentView(R.layout.dialog_loading);
        loadingImage = (ImageView) findViewById(R.id.imgLoading);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        // A linear rotation from 0 to 360 degrees about the image center, one turn per 1000 ms.
        // The repeat count of -1 is Animation.INFINITE, so the animation never ends.
        Animation  rotate = new RotateAnimation(0.0f, 360.0f,
                Animation.RELATIVE_TO_SELF, 0.5f,Animation.RELATIVE_TO_SELF, 0.5f);
        LinearInterpolator lir = new LinearInterpolator();
        rotate.setInterpolator(lir);
        rotate.setDuration(1000);//设置动画持续周期
        rotate.setRepeatCount(-1);//设置重复次数
        rotate.setFillAfter(true);//动画执行完后是否停留在执行完的状态
        // setAnimation attaches the animation without starting it at once; with the default start
        // time, it begins when the view is first drawn.
        if(loadingImage!=null){
            loadingImage.setAnimation(rotate);
        }
    }

    @Override
    public void show() {
        super.show();
    }

    @Override
    public void cancel() {
        super.cancel();
    }
}
