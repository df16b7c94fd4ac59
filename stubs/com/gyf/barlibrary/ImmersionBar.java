/*
 * Stand-in for com.gyf.barlibrary.ImmersionBar, which no registry serves: sets the status bar of an
 * Activity's Window (transparent-free colour with dark or light icons).
 */
package com.gyf.barlibrary;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;

public class ImmersionBar {
    private final Activity activity;
    private boolean darkFont;
    private float alpha;

    private ImmersionBar(Activity activity) {
        this.activity = activity;
    }

    public static ImmersionBar with(Activity activity) {
        return new ImmersionBar(activity);
    }

    /** Dark icons on the status bar; where the system cannot draw them, the bar is dimmed by alpha. */
    public ImmersionBar statusBarDarkFont(boolean isDarkFont, float statusAlpha) {
        darkFont = isDarkFont;
        alpha = statusAlpha;
        return this;
    }

    /** The Flyme-only icon colour; other systems take the dark-font setting. */
    public ImmersionBar flymeOSStatusBarFontColor(int statusBarFontColor) {
        return this;
    }

    public void init() {
        Window window = activity.getWindow();
        View decor = window.getDecorView();
        int flags = decor.getSystemUiVisibility();
        if (darkFont && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            decor.setSystemUiVisibility(flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            window.setStatusBarColor(Color.WHITE);
        } else {
            int grey = Math.round(255 * (1 - alpha));
            window.setStatusBarColor(darkFont ? Color.rgb(grey, grey, grey) : Color.BLACK);
        }
    }

    public void destroy() {
    }
}
