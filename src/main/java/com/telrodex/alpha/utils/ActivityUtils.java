package com.telrodex.alpha.utils;

import android.app.Activity;
import android.app.ProgressDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 登记打开过的界面，并管理各界面共用的加载框
 */
public class ActivityUtils {

    private static final List<Activity> activities = new ArrayList<>();
    private static ProgressDialog loadingDialog;

    /**
     * 第一个界面调用，清空之前的登记
     */
    public static void init(Activity activity) {
        activities.clear();
        activities.add(activity);
    }

    public static void addActivity(Activity activity) {
        activities.add(activity);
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
        loadingDialog = null;
    }
}
