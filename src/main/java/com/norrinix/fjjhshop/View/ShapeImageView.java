/*
 * Draws its image through a circular clip, and onDraw rebuilds the path for the view's current
 * size on each draw.
 */
package com.norrinix.fjjhshop.View;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

/**
 * An image clipped to a circle, for avatars.
 */
public class ShapeImageView extends AppCompatImageView {
    private final Path path = new Path();

    public ShapeImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        path.reset();
        // The circle is centred with a radius of half the shorter side, so a 100×60 view gets
        // centre (50, 30) and radius 30.
        path.addCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f, Path.Direction.CW);
        // save/restore keeps the clip from reaching anything drawn after the image.
        canvas.save();
        canvas.clipPath(path);
        super.onDraw(canvas);
        canvas.restore();
    }
}
