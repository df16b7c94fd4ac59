/*
 * Shows a list of strings three at a time in a vertical LinearLayout, with the selected string in
 * a larger, darker middle row. setData and setSelected change the selection without telling the
 * listener. move changes it and reports the new text; it is reached by a tap on a row or by a
 * vertical drag past the touch slop. The intercept and touch handlers share downY, the y at which
 * the gesture began.
 */
package com.norrinix.fjjhshop.View;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A wheel of choices: the selected one in the middle between its neighbours. A drag up or down,
 * or a tap on a neighbour, moves the selection; with loop on, the ends join.
 */
public class DatePickerView extends LinearLayout {
    public interface onSelectListener {
        void onSelect(String text);
    }

    private final List<String> data = new ArrayList<>();
    /**
     * Index 1 is the middle, selected row, and 0 and 2 show its neighbours.
     */
    private final TextView[] rows = new TextView[3];
    private final int touchSlop;
    private int selected;
    private boolean canScroll = true;
    private boolean loop;
    private onSelectListener listener;
    private float downY;

    public DatePickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        for (int i = 0; i < rows.length; i++) {
            rows[i] = new TextView(context);
            rows[i].setGravity(Gravity.CENTER);
            rows[i].setPadding(0, 16, 0, 16);
            rows[i].setTextSize(i == 1 ? 18 : 14);
            rows[i].setTextColor(i == 1 ? Color.rgb(0x36, 0x36, 0x36) : Color.rgb(0xb2, 0xb2, 0xb2));
            // A tap on the top row moves by -1, on the bottom row by +1, and on the middle row by
            // 0, which move ignores.
            final int step = i - 1;
            rows[i].setOnClickListener(v -> move(step));
            addView(rows[i], new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }

    /**
     * Copies the list and resets to the first choice without calling the listener.
     */
    public void setData(List<String> list) {
        data.clear();
        data.addAll(list);
        selected = 0;
        show();
    }

    public void setCanScroll(boolean canScroll) {
        this.canScroll = canScroll;
    }

    public void setIsLoop(boolean loop) {
        this.loop = loop;
    }

    /** Selects the choice with that text, when there is one. */
    public void setSelected(String text) {
        // The first equal entry wins, and unknown text leaves the selection as it was.
        int i = data.indexOf(text);
        if (i >= 0) {
            selected = i;
            show();
        }
    }

    public void setOnSelectListener(onSelectListener listener) {
        this.listener = listener;
    }

    private String at(int i) {
        if (data.isEmpty()) {
            return "";
        }
        if (loop) {
            // Wraps both ways: with 5 items, i = -1 gives index 4 and i = 5 gives 0.
            return data.get(((i % data.size()) + data.size()) % data.size());
        }
        // Without loop, positions past either end show blank rows.
        return i >= 0 && i < data.size() ? data.get(i) : "";
    }

    private void show() {
        for (int i = 0; i < rows.length; i++) {
            rows[i].setText(at(selected + i - 1));
        }
    }

    private void move(int step) {
        if (!canScroll || step == 0 || data.isEmpty()) {
            return;
        }
        int next = selected + step;
        if (loop) {
            // Same wrap as at(), so stepping back from 0 lands on the last item.
            next = ((next % data.size()) + data.size()) % data.size();
        } else if (next < 0 || next >= data.size()) {
            return;
        }
        selected = next;
        show();
        if (listener != null) {
            listener.onSelect(data.get(selected));
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
        }
        // Takes the gesture from the rows once the finger has moved vertically past the touch
        // slop, so a drag doesn't also count as a row click.
        return ev.getAction() == MotionEvent.ACTION_MOVE && Math.abs(ev.getY() - downY) > touchSlop;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
            return true;
        }
        if (ev.getAction() == MotionEvent.ACTION_UP && Math.abs(ev.getY() - downY) > touchSlop) {
            // A finger moving up selects the next choice and one moving down the previous; each
            // gesture moves one step, however long the drag.
            move(ev.getY() < downY ? 1 : -1);
            return true;
        }
        return super.onTouchEvent(ev);
    }
}
