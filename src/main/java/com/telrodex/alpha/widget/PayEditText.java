/*
 * Keeps the entered characters in a StringBuilder and draws them as dots. append and deleteLast
 * change the text and redraw, getText returns it, and onDraw paints one bordered strip split into
 * six boxes.
 */
package com.telrodex.alpha.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Six-box password field fed by a Keyboard: each entered digit shows as a dot in its box.
 */
public class PayEditText extends View {
    private static final int MAX_LENGTH = 6;
    private final StringBuilder text = new StringBuilder();
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public PayEditText(Context context) {
        this(context, null);
    }

    public PayEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setColor(Color.parseColor("#CCCCCC"));
        // A stroke of one density unit in pixels gives a 1 dp border.
        borderPaint.setStrokeWidth(getResources().getDisplayMetrics().density);
        dotPaint.setColor(Color.BLACK);
    }

    /**
     * Digits past the sixth are ignored.
     */
    public void append(String value) {
        // The length is checked before appending, so the six-box limit holds as long as each value
        // is one character.
        if (text.length() < MAX_LENGTH) {
            text.append(value);
            invalidate();
        }
    }

    public void deleteLast() {
        if (text.length() > 0) {
            text.deleteCharAt(text.length() - 1);
            invalidate();
        }
    }

    public String getText() {
        return text.toString();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Without an exact height, each box is made square: a 600 px width gives a 100 px height.
        int height = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY
                ? MeasureSpec.getSize(heightMeasureSpec) : width / MAX_LENGTH;
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Insetting by half the stroke keeps the outer border fully inside the view instead of
        // half clipped.
        float half = borderPaint.getStrokeWidth() / 2;
        float boxWidth = (float) getWidth() / MAX_LENGTH;
        canvas.drawRect(half, half, getWidth() - half, getHeight() - half, borderPaint);
        for (int i = 1; i < MAX_LENGTH; i++) {
            canvas.drawLine(boxWidth * i, 0, boxWidth * i, getHeight(), borderPaint);
        }
        // A box 100 px wide and 100 px high gets a 12.5 px dot, centered in the box for that
        // character's index.
        float radius = Math.min(boxWidth, getHeight()) / 8;
        for (int i = 0; i < text.length(); i++) {
            canvas.drawCircle(boxWidth * i + boxWidth / 2, getHeight() / 2f, radius, dotPaint);
        }
    }
}
