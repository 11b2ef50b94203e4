package com.telrodex.alpha.widget;

import android.view.View;
import android.widget.PopupWindow;

/**
 * The app's popup window; callers set background, focus, animation and dismiss handling.
 */
public class CustomPopupWindow extends PopupWindow {

    public CustomPopupWindow(View contentView, int width, int height) {
        // Width and height are pixels or the LayoutParams constants MATCH_PARENT and WRAP_CONTENT.
        super(contentView, width, height);
    }
}
