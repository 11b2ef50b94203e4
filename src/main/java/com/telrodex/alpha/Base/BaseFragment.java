/*
 * Base for fragments: inflates the layout, binds views with ButterKnife, then hands the root to
 * initView. It keeps the host activity from onAttach for the toast and loading-dialog helpers.
 */
package com.telrodex.alpha.Base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.telrodex.alpha.utils.ActivityUtils;

/**
 * 碎片基类：加载布局、绑定控件后调用 initView
 */
public abstract class BaseFragment extends Fragment {

    protected Activity activity;

    protected abstract int getLayoutId();

    protected abstract void initView(View view);

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // showToast and showLoadingDialog rely on this field, so they need the fragment to have
        // been attached.
        activity = (Activity) context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(getLayoutId(), container, false);
        ButterKnife.bind(this, view);
        initView(view);
        return view;
    }

    public void showToast(String message) {
        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
    }

    public void showLoadingDialog(String message) {
        ActivityUtils.showLoading(activity, message);
    }

    public void dismissLoadingDialog() {
        ActivityUtils.dismissLoading();
    }
}
