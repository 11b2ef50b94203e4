/*
 * Keeps one progress dialog in a static field that any screen can show or dismiss. Showing a new
 * one first dismisses the old one. init and addActivity do nothing.
 */
package com.telrodex.alpha.utils;

import android.app.Activity;
import android.app.ProgressDialog;

/**
 * 管理各界面共用的加载框；界面的登记（init、addActivity）没有读取者，不做记录
 */
public class ActivityUtils {

    private static ProgressDialog loadingDialog;

    public static void init(Activity activity) {
    }

    public static void addActivity(Activity activity) {
    }

    /**
     * 同一时间只显示一个加载框，新的替换旧的
     */
    public static void showLoading(Activity activity, String message) {
        dismissLoading();
        loadingDialog = ProgressDialog.show(activity, null, message);
    }

    public static void dismissLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        // The field is cleared even when the dialog was already hidden, so the next show always
        // starts from null.
        loadingDialog = null;
    }
}
