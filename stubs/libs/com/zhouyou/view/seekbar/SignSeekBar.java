// Stand-in for SignSeekBar: a horizontal 0..100 seek bar drawn as a track and a thumb, reporting progress to its listener.
package com.zhouyou.view.seekbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class SignSeekBar extends View {
    /**
     * The range is fixed at 0 to 100, unlike SignSeekBar, whose minimum and maximum are set
     * through its config builder or attributes.
     */
    private static final float MIN = 0;
    private static final float MAX = 100;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float thumbRadius;
    private float progress = MIN;
    private OnProgressChangedListener listener;

    public interface OnProgressChangedListener {
        void onProgressChanged(SignSeekBar signSeekBar, int progress, float progressFloat, boolean fromUser);

        void getProgressOnActionUp(SignSeekBar signSeekBar, int progress, float progressFloat);

        void getProgressOnFinally(SignSeekBar signSeekBar, int progress, float progressFloat, boolean fromUser);
    }

    public SignSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        thumbRadius = 8 * context.getResources().getDisplayMetrics().density;
    }

    public void setOnProgressChangedListener(OnProgressChangedListener listener) {
        this.listener = listener;
    }

    public void setProgress(float progress) {
        this.progress = Math.max(MIN, Math.min(MAX, progress));
        invalidate();
        if (listener != null) {
            listener.onProgressChanged(this, Math.round(this.progress), this.progress, false);
            listener.getProgressOnFinally(this, Math.round(this.progress), this.progress, false);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize((int) (thumbRadius * 2) + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Only the track and the thumb are drawn, unlike SignSeekBar, which also shows its sign
        // with the value above the thumb.
        float left = getPaddingLeft() + thumbRadius;
        float right = getWidth() - getPaddingRight() - thumbRadius;
        float y = getHeight() / 2f;
        float x = left + (right - left) * (progress - MIN) / (MAX - MIN);
        paint.setStrokeWidth(thumbRadius / 2);
        paint.setColor(Color.LTGRAY);
        canvas.drawLine(x, y, right, y, paint);
        paint.setColor(Color.rgb(0x35, 0x86, 0xff));
        canvas.drawLine(left, y, x, y, paint);
        canvas.drawCircle(x, y, thumbRadius, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float left = getPaddingLeft() + thumbRadius;
        float right = getWidth() - getPaddingRight() - thumbRadius;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                getParent().requestDisallowInterceptTouchEvent(true);
                float fraction = Math.max(0, Math.min(1, (event.getX() - left) / (right - left)));
                progress = MIN + fraction * (MAX - MIN);
                invalidate();
                if (listener != null) {
                    listener.onProgressChanged(this, Math.round(progress), progress, true);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (listener != null) {
                    listener.getProgressOnActionUp(this, Math.round(progress), progress);
                    listener.getProgressOnFinally(this, Math.round(progress), progress, true);
                }
                return true;
        }
        return false;
    }
}
