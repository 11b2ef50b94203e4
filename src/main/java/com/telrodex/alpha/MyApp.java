/*
 * Application entry point. It keeps the application context in a static field for code without a
 * context of its own, sets up OkGo, and installs a default handler for uncaught exceptions.
 */
package com.telrodex.alpha;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Process;

import com.lzy.okgo.OkGo;
import com.telrodex.alpha.ui.activity.CollapseActivity;

import java.io.PrintWriter;
import java.io.StringWriter;

public class MyApp extends Application {

    private static Context appContext;

    public static Context getAppContext() {
        return appContext;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // getAppContext returns null until this line has run.
        appContext = getApplicationContext();
        OkGo.getInstance().init(this);
        // 未捕获的异常：带着堆栈打开崩溃页，再结束本进程
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread thread, Throwable e) {
                StringWriter writer = new StringWriter();
                e.printStackTrace(new PrintWriter(writer));
                // The stack trace travels to the crash screen as the "error" extra.
                Intent intent = new Intent(appContext, CollapseActivity.class);
                intent.putExtra("error", writer.toString());
                // NEW_TASK is required to start an activity from a non-activity context.
                // CLEAR_TASK drops whatever is left of the old back stack.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                // Ends the process after the crash screen is launched, so nothing keeps running in
                // the failed state.
                Process.killProcess(Process.myPid());
            }
        });
    }

    // 只在模拟的进程环境中调用: 进程结束, 进行中的请求不再回调
    @Override
    public void onTerminate() {
        OkGo.getInstance().cancelAll();
        super.onTerminate();
    }
}
