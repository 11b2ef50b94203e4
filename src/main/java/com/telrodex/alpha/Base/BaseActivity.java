/*
 * Base for the app's activities. onCreate fixes the setup order. The title-bar and status-bar
 * helpers look views up by id, so they only work on layouts that contain those ids. Toasts, the
 * loading dialog, the clipboard and the login redirect are thin wrappers over Android and the
 * utility classes.
 */
package com.telrodex.alpha.Base;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.telrodex.alpha.R;
import com.telrodex.alpha.utils.ActivityUtils;
import com.telrodex.alpha.utils.CommonUtil;

/**
 * 界面基类：onCreate 依次加载布局、绑定控件、initView、initData、initListener。
 * 标题栏控件取自布局：iv_back、tv_title、tv_title_right、title_bar，状态栏占位为 status_bar_view。
 */
public abstract class BaseActivity extends AppCompatActivity {

    protected abstract int getLayoutId();

    protected abstract void initView();

    protected void initData() {
    }

    protected void initListener() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view must be set before ButterKnife.bind, because binding finds its views in
        // that layout. initView therefore runs only after the fields are bound.
        setContentView(getLayoutId());
        ButterKnife.bind(this);
        initView();
        initData();
        initListener();
    }

    public void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    public void showLoadingDialog(String message) {
        ActivityUtils.showLoading(this, message);
    }

    /**
     * 只有转圈、不带文字的加载框
     */
    public void showFetchingDialog() {
        showLoadingDialog("");
    }

    public void dismissLoadingDialog() {
        ActivityUtils.dismissLoading();
    }

    /**
     * 设置标题，返回键关闭 activity
     */
    protected void setTitleBar(final Activity activity, String title) {
        ((TextView) findViewById(R.id.tv_title)).setText(title);
        // Back closes the activity that was passed in, which need not be this one.
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.finish();
            }
        });
    }

    protected void setRightTitle(String rightTitle) {
        TextView tvRight = (TextView) findViewById(R.id.tv_title_right);
        tvRight.setText(rightTitle);
        // Setting the text also makes the view visible, whatever its visibility was before.
        tvRight.setVisibility(View.VISIBLE);
    }

    protected void setTitleBarColor(int color) {
        findViewById(R.id.title_bar).setBackgroundColor(color);
    }

    public void setTitleColor(int color) {
        ((TextView) findViewById(R.id.tv_title)).setTextColor(color);
    }

    protected void setBackIcon(int resId) {
        ((ImageView) findViewById(R.id.iv_back)).setImageResource(resId);
    }

    /**
     * 透明状态栏，布局里的 status_bar_view 撑开到状态栏高度
     */
    protected void setStatusBarView() {
        CommonUtil.setTransparentStatusBar(this);
        View statusBarView = findViewById(R.id.status_bar_view);
        // Looks up the platform's own status_bar_height dimension by name. The pixel size found is
        // then used as the placeholder view's height.
        int resId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        statusBarView.getLayoutParams().height = getResources().getDimensionPixelSize(resId);
        // Changing the height in the layout params does not re-measure the view by itself, so a
        // new layout pass is requested.
        statusBarView.requestLayout();
    }

    /**
     * 状态栏着色
     *
     * @param darkFont 状态栏文字是否为深色
     * @param colorRes 状态栏颜色资源
     */
    protected void setStatusBar(boolean darkFont, int colorRes) {
        // Without this window flag, setStatusBarColor has no visible effect.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        getWindow().setStatusBarColor(getResources().getColor(colorRes));
        CommonUtil.setStatusBarStyle(this, darkFont);
    }

    protected void copyToClipboard(String text) {
        ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        // The clip has no label. The success toast is shown once the clip is set.
        clipboard.setPrimaryClip(ClipData.newPlainText(null, text));
        showToast(getString(R.string.copy_success));
    }

    protected void jumpToLogin() {
        CommonUtil.redirectToLogin(this);
    }
}
