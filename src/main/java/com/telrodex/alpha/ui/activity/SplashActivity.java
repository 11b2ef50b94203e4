/*
 * Shows a splash screen, prepares shared state, then hands off to MainActivity after 1.5 seconds.
 * In initView it sets the status bar, initialises ActivityUtils, and writes default values for
 * "trade_tab" and "home_page_tab" into the "user" preferences. If a token is saved, it is added as
 * a common "token" header to every later OkGo request. A delayed task then starts MainActivity and
 * finishes the splash.
 */
package com.telrodex.alpha.ui.activity;

import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;

import com.telrodex.alpha.Base.BaseActivity;
import com.telrodex.alpha.R;
import com.telrodex.alpha.utils.ActivityUtils;
import com.telrodex.alpha.utils.CommonUtil;
import com.telrodex.alpha.utils.PrefsHelper;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpHeaders;

import java.lang.ref.WeakReference;

/**
 * FileName: SplashActivity
 * Description: 闪屏页
 */
public class SplashActivity extends BaseActivity {

    /**
     * Each construction overwrites the static reference shared by all instances, so it points at
     * the most recent splash activity.
     */
    private static class SplashHandler extends Handler {

        public SplashHandler(SplashActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        public static WeakReference<SplashActivity> activityRef;

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_splash;
    }


    @Override
    protected void initView() {
        setStatusBar(true, R.color.splash_status);
        ActivityUtils.init(this);

        SplashHandler splashHandler = new SplashHandler(this);
        PrefsHelper spf = new PrefsHelper(this, "user");
        // These writes run on every launch, so earlier values of both keys are reset to "1" and
        // "5".
        spf.saveAll(new PrefsHelper.KeyValue("trade_tab", "1"));
        spf.saveAll(new PrefsHelper.KeyValue("home_page_tab", "5"));

        // Send the saved token with every request
        if (!TextUtils.isEmpty(CommonUtil.getToken(this))) {
            HttpHeaders headers = new HttpHeaders();
            headers.put("token", CommonUtil.getToken(this));
            OkGo.getInstance().addCommonHeaders(headers);
        }

        // Finishing after starting MainActivity removes the splash from the back stack, so Back
        // from the main screen does not return here.
        splashHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(SplashActivity.this, MainActivity.class);
                startActivity(intent);
                finish();
            }
        }, 1500);
    }

}
