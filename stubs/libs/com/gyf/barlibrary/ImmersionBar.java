// Stand-in for ImmersionBar (barlibrary): colours the status bar and sizes a placeholder view to the status bar's height.
package com.gyf.barlibrary;

import android.app.Activity;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

public class ImmersionBar {
    private final Activity activity;
    private int statusBarColor;
    private int statusBarViewId;

    private ImmersionBar(Activity activity) {
        this.activity = activity;
    }

    public static ImmersionBar with(Activity activity) {
        return new ImmersionBar(activity);
    }

    public ImmersionBar statusBarColor(int colorRes) {
        statusBarColor = ContextCompat.getColor(activity, colorRes);
        return this;
    }

    public ImmersionBar statusBarView(int viewId) {
        statusBarViewId = viewId;
        return this;
    }

    /**
     * Only colours the bar; the library also lays content out under the status bar, the space the
     * placeholder view fills.
     */
    public void init() {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        activity.getWindow().setStatusBarColor(statusBarColor);
        View view = statusBarViewId == 0 ? null : activity.findViewById(statusBarViewId);
        if (view != null) {
            int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
            ViewGroup.LayoutParams params = view.getLayoutParams();
            params.height = activity.getResources().getDimensionPixelSize(id);
            view.setLayoutParams(params);
            view.setBackgroundColor(statusBarColor);
        }
    }
}
