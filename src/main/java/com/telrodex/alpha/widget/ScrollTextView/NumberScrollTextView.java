/*
 * Animates the text from startNumber to endNumber with a ValueAnimator. The range is read on every
 * frame and the duration when start runs, so both should be set before start.
 */
package com.telrodex.alpha.widget.ScrollTextView;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

/**
 * TextView that counts from the start to the end of its number range over the set duration.
 */
public class NumberScrollTextView extends TextView {
    private long startNumber;
    private long endNumber;
    private long duration;

    public NumberScrollTextView(Context context) {
        this(context, null);
    }

    public NumberScrollTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNumberRange(long startNumber, long endNumber) {
        this.startNumber = startNumber;
        this.endNumber = endNumber;
    }

    /**
     * The size is in sp.
     */
    public void setTextColorAndSize(int color, int size) {
        setTextColor(color);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void start() {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(duration);
        // Each frame shows the start value plus the rounded share of the span: from 0 to 100 at
        // fraction 0.255, 25.5 rounds to 26. The cast to double keeps the long span from being
        // multiplied at float precision.
        animator.addUpdateListener(animation -> setText(String.valueOf(
                startNumber + Math.round((endNumber - startNumber) * (double) animation.getAnimatedFraction()))));
        animator.start();
    }
}
