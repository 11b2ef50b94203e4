/*
 * Clips the image drawing to a rounded-rectangle path that is rebuilt from the current size on
 * each draw; setRadius replaces the corner radii and requests a redraw.
 */
package com.telrodex.alpha.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView clipped to a rounded rectangle. The eight radii are x/y pairs for the top-left,
 * top-right, bottom-right and bottom-left corners, as in Path.addRoundRect.
 */
public class OvalImageView extends ImageView {
    /**
     * All radii are zero by default, which gives square corners.
     */
    private float[] radii = new float[8];
    private final Path clipPath = new Path();
    private final RectF bounds = new RectF();

    public OvalImageView(Context context) {
        this(context, null);
    }

    public OvalImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRadius(float topLeftX, float topLeftY, float topRightX, float topRightY,
                          float bottomRightX, float bottomRightY, float bottomLeftX, float bottomLeftY) {
        radii = new float[]{topLeftX, topLeftY, topRightX, topRightY, bottomRightX, bottomRightY, bottomLeftX, bottomLeftY};
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The path is reset on each draw because the view size can change between draws.
        clipPath.reset();
        bounds.set(0, 0, getWidth(), getHeight());
        clipPath.addRoundRect(bounds, radii, Path.Direction.CW);
        // Only super.onDraw runs inside the clip, and restore removes the clip before anything
        // drawn later. The background is drawn before onDraw, so it is not clipped.
        canvas.save();
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
        canvas.restore();
    }
}
