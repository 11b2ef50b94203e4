/*
 * A base callback for requests that show a loading dialog, keeping the Activity it is given at
 * construction. Subclasses supply the result handling, and errors are handed on to the parent's
 * onError.
 */
package com.telrodex.alpha.widget.callback;

import android.app.Activity;
import android.app.ProgressDialog;

import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

/**
 * <p>描述：弹出加载对话框的接口回调</p>
 */
public abstract class ProgressDialogCallback<T> extends NetworkCallback<T> {
    private Activity mActivity;
    private ProgressDialog dialog;

    private void initDialog(Activity activity) {

    }

    /**
     * 通过Activity参数初始化对话框
     */
    public ProgressDialogCallback(Activity activity) {
        this.mActivity = activity;
        initDialog(activity);
    }

    @Override
    public void onStart(Request<T, ? extends Request> request) {

    }

    @Override
    public void onError(Response<T> response) {
        super.onError(response);
    }

    @Override
    public void onFinish() {

    }
}
