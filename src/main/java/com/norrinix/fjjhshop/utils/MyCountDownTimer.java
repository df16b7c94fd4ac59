package com.norrinix.fjjhshop.utils;

import android.os.CountDownTimer;

/**
 * A countdown that reports each tick and the end to its listener, e.g. the resend wait of an SMS
 * code.
 */
public class MyCountDownTimer extends CountDownTimer {
    public interface OnMyCountDownTimerListener {
        void onTick(long millisUntilFinished);

        void onFinish();
    }

    private final OnMyCountDownTimerListener listener;

    public MyCountDownTimer(long millisInFuture, long countDownInterval, OnMyCountDownTimerListener listener) {
        super(millisInFuture, countDownInterval);
        this.listener = listener;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        listener.onTick(millisUntilFinished);
    }

    @Override
    public void onFinish() {
        listener.onFinish();
    }
}
