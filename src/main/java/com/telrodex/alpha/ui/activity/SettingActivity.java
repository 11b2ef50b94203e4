/*
 * Shows the installed version and the current size of the cache directory, then asks the server in
 * the background whether a newer build exists. The reply sets downloadUrl and reveals the update
 * point, and the version row reads downloadUrl on each tap, so before a positive reply it reports
 * being current. Clearing walks the cache directory recursively and measures it again. Logging out
 * posts the token, then clears the stored session and opens login once the request ends.
 */
package com.telrodex.alpha.ui.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.telrodex.alpha.Base.BaseActivity;
import com.telrodex.alpha.R;
import com.telrodex.alpha.api.ApiUrls;
import com.telrodex.alpha.utils.CommonUtil;
import com.telrodex.alpha.utils.ParamEncoder;
import com.telrodex.alpha.utils.PrefsHelper;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.zhy.autolayout.AutoRelativeLayout;

import java.io.File;

/**
 * 设置：清除缓存、版本号与更新提示、更新日志、退出登录
 */
public class SettingActivity extends BaseActivity {
    @BindView(R.id.tv_clear_cache)
    TextView tvCacheClear;
    @BindView(R.id.tv_version_num)
    TextView tvVersion;
    @BindView(R.id.iv_update_point)
    View updatePoint;
    @BindView(R.id.tv_exit)
    TextView tvExit;
    @BindView(R.id.rl_version_update)
    AutoRelativeLayout rlUpdate;
    //有新版本时的下载地址，没有则为null
    private String downloadUrl;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    protected void initView() {
        setTitleBar(this, "设置");
        try {
            // versionName gets a V prefix; if the package lookup fails the text stays as the
            // layout set it.
            tvVersion.setText("V" + getPackageManager().getPackageInfo(getPackageName(), 0).versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Hidden at start; only a positive reply in checkVersion shows it.
        updatePoint.setVisibility(View.GONE);
        tvCacheClear.setText(formatSize(sizeOf(getCacheDir())));
        checkVersion();
    }

    @OnClick({R.id.tv_exit, R.id.rl_version_update, R.id.rl_update_log, R.id.rl_clear_cache})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_exit:
                logout();
                break;
            case R.id.rl_version_update:
                // Non-null only after a state 0 reply reported a higher version than the installed
                // one.
                if (downloadUrl != null) {
                    CommonUtil.openUrlInBrowser(getApplicationContext(), downloadUrl);
                } else {
                    showToast("已是最新版本");
                }
                break;
            case R.id.rl_update_log:
                startActivity(new Intent(this, GxrzActivity.class));
                overridePendingTransition(R.anim.anim_right_in, R.anim.anim_left_out);
                break;
            case R.id.rl_clear_cache:
                // Deletes everything under the cache directory but keeps the directory. The size
                // is measured again afterwards, so any file that could not be deleted still
                // counts.
                deleteContents(getCacheDir());
                tvCacheClear.setText(formatSize(sizeOf(getCacheDir())));
                showToast("缓存已清除");
                break;
        }
    }

    /**
     * Same request and fields as MainActivity's update check; a newer version shows the red point.
     */
    private void checkVersion() {
        try {
            OkGo.<String>post(ApiUrls.androidVersionUrl)
                    .params("versionInfo", ParamEncoder.encode("android_main"))
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            JSONObject json = JSON.parseObject(response.body());
                            // An unparsable reply or any state other than "0" leaves downloadUrl
                            // null.
                            if (json == null || !"0".equals(json.getString("state"))) return;
                            JSONObject data = json.getJSONObject("data");
                            // getIntValue yields 0 for a missing newestVersion, which does not
                            // exceed any installed version code of 0 or more.
                            if (data != null && CommonUtil.getVersionCode(SettingActivity.this) < data.getIntValue("newestVersion")) {
                                downloadUrl = data.getString("url");
                                // Checks the bound view, since the reply can arrive after the
                                // activity's views were unbound.
                                if (updatePoint != null) updatePoint.setVisibility(View.VISIBLE);
                            }
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The session is cleared whatever the server answers, then the login screen opens.
     */
    private void logout() {
        try {
            // The token is read when the request is built, before onFinish removes it from the
            // preferences.
            OkGo.<String>post(ApiUrls.logoutUrl)
                    .params("token", ParamEncoder.encode(CommonUtil.getToken(this)))
                    .execute(new StringCallback() {
                        @Override
                        public void onStart(Request<String, ? extends Request> request) {
                            showFetchingDialog();
                        }

                        @Override
                        public void onSuccess(Response<String> response) {
                        }

                        @Override
                        public void onFinish() {
                            dismissLoadingDialog();
                            // onFinish runs after both success and error, so these three keys in
                            // the "user" preferences are always removed once the request ends.
                            PrefsHelper helper = new PrefsHelper(SettingActivity.this, "user");
                            helper.remove2("token");
                            helper.remove2("email");
                            helper.remove2("userId");
                            CommonUtil.redirectToLogin(SettingActivity.this);
                            finish();
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sums file lengths recursively. A null or missing file counts as 0, and a directory whose
     * listing returns null counts as empty.
     */
    private static long sizeOf(File file) {
        if (file == null || !file.exists()) return 0;
        if (file.isFile()) return file.length();
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) size += sizeOf(child);
        }
        return size;
    }

    private static void deleteContents(File dir) {
        // A null directory or one that cannot be listed is left alone.
        File[] children = dir == null ? null : dir.listFiles();
        if (children == null) return;
        for (File child : children) {
            // Children are emptied first because File.delete fails on a non-empty directory; the
            // directory passed in is never deleted itself.
            if (child.isDirectory()) deleteContents(child);
            child.delete();
        }
    }

    /**
     * Example: 500 gives 500B; 1536 gives 1536 / 1024.0 = 1.5, floored to two places, plus K;
     * 3145728 gives 3.0, floored, plus M. Any size of 1024 or more is shown in K or M.
     */
    private static String formatSize(long size) {
        if (size < 1024) return size + "B";
        if (size < 1024 * 1024) return CommonUtil.floorToScale(size / 1024.0 + "", 2) + "K";
        return CommonUtil.floorToScale(size / (1024.0 * 1024) + "", 2) + "M";
    }
}
