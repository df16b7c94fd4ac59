/*
 * Moves a row's first child left over the menu behind it by setting its translationX between 0 and
 * minus the last child's width. onInterceptTouchEvent takes a horizontal move past the touch slop
 * from the children. onTouchEvent then follows the finger, and on release or cancel it snaps to
 * open or closed through open() and close(). The open flag records where the content rests and is
 * the base for the next drag.
 */
package com.norrinix.fjjhshop.View;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * A list row whose content slides left to show the menu behind it (the last child, e.g. 删除).
 * The first child is the content.
 */
public class SwipeItemLayout extends FrameLayout {
    public interface OnSwipeChangeListener {
        void onSwiping(SwipeItemLayout scrollLayout);

        void onOpen(SwipeItemLayout scrollLayout);

        void onStartOpen(SwipeItemLayout scrollLayout);

        void onClose(SwipeItemLayout scrollLayout);

        void onStartClose(SwipeItemLayout scrollLayout);
    }

    private final int touchSlop;
    private OnSwipeChangeListener listener;
    private float downX;
    private boolean open;

    public SwipeItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnSwipeChangeListener(OnSwipeChangeListener listener) {
        this.listener = listener;
    }

    private View content() {
        return getChildAt(0);
    }

    /**
     * Zero when there is only one child, so the content can't move.
     */
    private int menuWidth() {
        return getChildCount() > 1 ? getChildAt(getChildCount() - 1).getWidth() : 0;
    }

    public boolean isOpen() {
        return open;
    }

    /**
     * Jumps straight to the open position, and the listener hears onStartOpen before the move and
     * onOpen after it.
     */
    public void open() {
        if (listener != null) {
            listener.onStartOpen(this);
        }
        content().setTranslationX(-menuWidth());
        open = true;
        if (listener != null) {
            listener.onOpen(this);
        }
    }

    public void close() {
        if (listener != null) {
            listener.onStartClose(this);
        }
        content().setTranslationX(0);
        open = false;
        if (listener != null) {
            listener.onClose(this);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
        }
        // Only horizontal distance counts, so a vertical drag is not taken here.
        return ev.getAction() == MotionEvent.ACTION_MOVE && Math.abs(ev.getX() - downX) > touchSlop;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        float dx = ev.getX() - downX;
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                return true;
            case MotionEvent.ACTION_MOVE:
                // A drag starts from the resting position: with a 200 px menu and the row open, dx
                // = +50 gives -150, and the result is clamped to [-200, 0].
                float base = open ? -menuWidth() : 0;
                content().setTranslationX(Math.max(-menuWidth(), Math.min(0, base + dx)));
                if (listener != null) {
                    listener.onSwiping(this);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The row snaps open past half the menu width: with 200 px, -150 opens it and -90
                // closes it.
                if (-content().getTranslationX() > menuWidth() / 2f) {
                    open();
                } else {
                    close();
                }
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }
}
