/*
 * Builds a 4 by 3 grid of TextView keys in nested LinearLayouts and reports each tap by position
 * and by the text stored for that key. Positions run row by row, so row 2, column 1 is 2 * 3 + 1 =
 * 7.
 */
package com.telrodex.alpha.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Numeric keypad of 12 keys in four rows of three. Callers pass the key texts in order (digits,
 * a blank at 9, "0" at 10) and treat position 11 as delete, which is labelled here.
 */
public class Keyboard extends LinearLayout {
    private TextView[] keyViews = new TextView[12];
    /**
     * Holds nulls until setKeyboardKeys runs, so a tap before then reports a null value.
     */
    private String[] keys = new String[12];
    private OnClickKeyboardListener listener;

    public Keyboard(Context context) {
        this(context, null);
    }

    public Keyboard(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setBackgroundColor(Color.parseColor("#DDDDDD"));
        // A half-dp margin on every side of each key lets the grey layout background show through
        // as thin separators.
        int gap = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0.5f, getResources().getDisplayMetrics());
        int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50, getResources().getDisplayMetrics());
        for (int row = 0; row < 4; row++) {
            LinearLayout rowLayout = new LinearLayout(context);
            for (int col = 0; col < 3; col++) {
                final int position = row * 3 + col;
                TextView key = new TextView(context);
                key.setGravity(Gravity.CENTER);
                key.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
                key.setTextColor(Color.BLACK);
                // Positions 9 and 11, the blank key and the delete key, get a light grey
                // background that sets them apart from the digits.
                key.setBackgroundColor(position == 9 || position == 11 ? Color.parseColor("#F2F2F2") : Color.WHITE);
                key.setOnClickListener(v -> {
                    if (listener != null) {
                        // keys is read at tap time, so a later setKeyboardKeys changes what the
                        // existing keys report.
                        listener.onKeyClick(position, keys[position]);
                    }
                });
                LayoutParams params = new LayoutParams(0, height, 1);
                params.setMargins(gap, gap, gap, gap);
                rowLayout.addView(key, params);
                keyViews[position] = key;
            }
            addView(rowLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        keyViews[11].setText("删除");
    }

    public interface OnClickKeyboardListener {
        void onKeyClick(int position, String value);
    }

    public void setOnClickKeyboardListener(OnClickKeyboardListener listener) {
        this.listener = listener;
    }

    /**
     * The array is kept, not copied, and needs at least 11 entries for the labels. Key 11 keeps
     * its delete label, but taps on it still report keys[11].
     */
    public void setKeyboardKeys(String[] keys) {
        this.keys = keys;
        for (int i = 0; i < 11; i++) {
            keyViews[i].setText(keys[i]);
        }
    }
}
