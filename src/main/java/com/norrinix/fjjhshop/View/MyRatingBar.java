package com.norrinix.fjjhshop.View;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Five stars showing a rating: the first count stars are filled.
 */
public class MyRatingBar extends LinearLayout {
    private static final int STARS = 5;

    public MyRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        for (int i = 0; i < STARS; i++) {
            TextView star = new TextView(context);
            star.setText("★");
            star.setTextSize(16);
            addView(star);
        }
        setCountSelected(0);
    }

    public void setCountSelected(int count) {
        for (int i = 0; i < STARS; i++) {
            ((TextView) getChildAt(i)).setTextColor(i < count ? Color.rgb(0xFD, 0xB5, 0x1A) : Color.rgb(0xcc, 0xcc, 0xcc));
        }
    }

    /** The rating as the server sends it, e.g. "3"; text that is no number shows none. */
    public void setCountSelected(String count) {
        int n = 0;
        if (!TextUtils.isEmpty(count)) {
            try {
                n = (int) Math.round(Double.parseDouble(count));
            } catch (NumberFormatException ignored) {
            }
        }
        setCountSelected(n);
    }
}
