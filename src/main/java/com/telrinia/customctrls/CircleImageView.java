/*
 * Draws the image through a circular clip. Each onDraw rebuilds a circle path centred in the view,
 * clips the canvas to it, lets ImageView draw, then restores the canvas.
 */
package com.telrinia.customctrls;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Round avatar: draws its image clipped to the largest circle that fits the view.
 */
public class CircleImageView extends ImageView {

    /**
     * Reused across draws so onDraw allocates no new path. It is reset before each use because the
     * view size can change between draws.
     */
    private final Path mClip = new Path();

    public CircleImageView(Context context) {
        this(context, null);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.CENTER_CROP);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        mClip.reset();
        // The radius is half the shorter side, so a 200x120 view gets radius 60 and the circle
        // touches the top and bottom edges.
        float radius = Math.min(getWidth(), getHeight()) / 2f;
        mClip.addCircle(getWidth() / 2f, getHeight() / 2f, radius, Path.Direction.CW);
        // The save and restore around the clip keep it from affecting later drawing on the same
        // canvas.
        canvas.save();
        canvas.clipPath(mClip);
        super.onDraw(canvas);
        canvas.restore();
    }
}
