/*
 * Draws a centred square viewfinder over the camera preview, sized from the view's current
 * dimensions on every draw. The area outside the square is dimmed with four translucent strips,
 * and the square gets a green outline.
 */
package com.norrinix.fjjhshop.lib_zxing.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

/**
 * The scanner's frame over the preview: the outside dimmed, the square where the code is to go
 * outlined.
 */
public class ViewfinderView extends View {
    /**
     * The paint and rectangle are reused on every draw instead of being allocated in onDraw.
     */
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Rect frame = new Rect();

    public ViewfinderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void drawViewfinder() {
        // This only schedules a redraw, which recomputes the frame.
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        // The side is three fifths of the shorter dimension. For a 1080 by 1920 view the side is
        // 648, so the frame is left 216, top 636, right 864, bottom 1284.
        int side = Math.min(width, height) * 3 / 5;
        frame.set((width - side) / 2, (height - side) / 2, (width + side) / 2, (height + side) / 2);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.argb(0x60, 0, 0, 0));
        // The top strip spans the full width, and the bottom strip drawn below also spans the full
        // width. The two side strips cover only the frame's height, so no area is dimmed twice.
        canvas.drawRect(0, 0, width, frame.top, paint);
        canvas.drawRect(0, frame.top, frame.left, frame.bottom, paint);
        canvas.drawRect(frame.right, frame.top, width, frame.bottom, paint);
        canvas.drawRect(0, frame.bottom, width, height, paint);
        // A 4 pixel stroke centred on the frame edges.
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(4);
        paint.setColor(Color.rgb(0x02, 0xd3, 0x4e));
        canvas.drawRect(frame, paint);
    }
}
