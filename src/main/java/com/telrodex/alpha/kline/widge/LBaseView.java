/*
 * Serves as the base View for the chart widgets. It holds the view's measured width and height,
 * which subclasses fill in. Each constructor builds a 600 ms accelerate-decelerate animator
 * running from 0.2 to 1. On every frame the animator stores its value in animatedFraction and
 * requests a redraw, and it starts only when a subclass calls it. dpToPx converts
 * density-independent sizes for subclasses.
 */
package com.telrodex.alpha.kline.widge;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

public class LBaseView extends View {
    protected ValueAnimator animator;
    /**
     * View的宽度和高度
     */
    protected float viewWidth = 0;
    protected float viewHeight = 0;
    /**
     * Read by subclasses to decide whether a tap starts the animator.
     */
    protected  boolean canClickAnimation =false;

    /**
     * 动画执行的进度
     */
    protected float animatedFraction = 0.5f;

    public LBaseView(Context context) {
        super(context);
        initAnimator();
    }

    public LBaseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAnimator();
    }

    public LBaseView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAnimator();
    }

    /**
     * This method is private, so a subclass method with the same name does not replace it, and
     * every constructor runs this version.
     */
    private void initAnimator() {
        animator = ValueAnimator.ofFloat(0.2f, 1);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.setDuration(600);
        animator.setRepeatCount(0);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                animatedFraction = (float) animation.getAnimatedValue();
                // postInvalidate can be called from any thread, and here it schedules an onDraw
                // for each animation frame.
                postInvalidate();
            }
        });
    }

    protected int dpToPx(int dp) {
        // The density is multiplied first and only the product is cast to int.
        // For example, 2.75 × 8 gives 22.
        return (int) (getContext().getResources().getDisplayMetrics().density * dp);
    }

    public void setCanClickAnimation(boolean canClickAnimation) {
        this.canClickAnimation = canClickAnimation;
    }
}
