/*
 * Static helpers for three jobs: reading and writing session values in the "user" preferences
 * file, adjusting activity windows and tab layouts, and turning decimal strings and millisecond
 * timestamps into display text. Each preference call opens a new PrefsHelper, and nothing is
 * cached between calls. The number formatters parse through BigDecimal, so rounding is done on
 * decimal digits and not on binary doubles. All time formatters go through one private helper,
 * which builds a new SimpleDateFormat per call using the default locale and time zone.
 */
package com.telrodex.alpha.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.support.design.widget.TabLayout;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.telrodex.alpha.R;
import com.telrodex.alpha.ui.activity.LoginActivity;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 公共工具：登录信息（"user" 偏好文件）、界面、数字与时间格式
 */
public class CommonUtil {

    /**
     * A new helper is built on every call, so each getter and setter reaches the file on its own.
     */
    private static PrefsHelper user(Context context) {
        return new PrefsHelper(context, "user");
    }

    public static String getToken(Context context) {
        return user(context).getString("token");
    }

    public static String getEmail(Context context) {
        return user(context).getString("email");
    }

    public static String getUserId(Context context) {
        return user(context).getString("userId");
    }

    public static String getPpwToken(Context context) {
        return user(context).getString("ppw_token");
    }

    public static long getSettingTimeStamp(Context context) {
        return user(context).getLong("setting_time_stamp");
    }

    public static void setSettingTimeStamp(Context context, long timeStamp) {
        // Stores a single pair through saveAll, wrapped in one KeyValue.
        user(context).saveAll(new PrefsHelper.KeyValue("setting_time_stamp", timeStamp));
    }

    public static boolean getShowStatus(Context context) {
        return user(context).getBoolean("show_status");
    }

    public static void setShowStatus(Context context, boolean show) {
        user(context).saveAll(new PrefsHelper.KeyValue("show_status", show));
    }

    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return 0;
        }
    }

    public static void redirectToLogin(Context context) {
        // A plain intent with no flags, so screens that are already open stay on the back stack
        // under the login screen.
        context.startActivity(new Intent(context, LoginActivity.class));
    }

    public static void openUrlInBrowser(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // FLAG_ACTIVITY_NEW_TASK lets this be started from a context that is not an activity, such
        // as the application context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * 状态栏透明，内容延伸到状态栏下
     */
    public static void setTransparentStatusBar(Activity activity) {
        Window window = activity.getWindow();
        // The translucent flag must be cleared and system bar backgrounds enabled, or
        // setStatusBarColor below has no effect.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        View decorView = window.getDecorView();
        // ORing into the current value keeps any visibility flags already set. LAYOUT_FULLSCREEN
        // with LAYOUT_STABLE lets content draw under the status bar.
        decorView.setSystemUiVisibility(decorView.getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        window.setStatusBarColor(Color.TRANSPARENT);
    }

    /**
     * @param dark true 为深色状态栏文字（浅色背景），false 为浅色文字
     */
    public static void setStatusBarStyle(Activity activity, boolean dark) {
        View decorView = activity.getWindow().getDecorView();
        // Starts from the current flags so only the light-status-bar bit changes. For example,
        // dark=false clears just that bit with & ~ and leaves the rest as they were.
        int flags = decorView.getSystemUiVisibility();
        if (dark) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decorView.setSystemUiVisibility(flags);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static String getTrimmedText(EditText editText) {
        return editText.getText().toString().trim();
    }

    public static void showMessage(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * 每个标签左右留出 dp 宽的边距，指示条随之变短
     */
    public static void setTabPadding(TabLayout tabLayout, int dp) {
        // Converts dp to pixels with the display density. For example, 8 dp at density 2.5 gives
        // 20.0, and the cast truncates any fraction.
        int margin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                tabLayout.getResources().getDisplayMetrics());
        // Expects the TabLayout's first child to be the strip that holds the tab views, each with
        // LinearLayout params; otherwise a cast throws ClassCastException.
        ViewGroup tabStrip = (ViewGroup) tabLayout.getChildAt(0);
        for (int i = 0; i < tabStrip.getChildCount(); i++) {
            View tab = tabStrip.getChildAt(i);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tab.getLayoutParams();
            params.leftMargin = margin;
            params.rightMargin = margin;
            // Setting the params again makes the tab request a new layout with the new margins.
            tab.setLayoutParams(params);
        }
    }

    /**
     * 事件里的状态码转成显示文字：31 实名审核中，34 交易密码已设置（去修改）
     */
    public static String getMessageByCode(Context context, String code) {
        // A switch on a String throws NullPointerException for a null code. Any other code comes
        // back unchanged, so "40" gives "40".
        switch (code) {
            case "31":
                return context.getString(R.string.shz);
            case "34":
                return context.getString(R.string.go_changing);
            default:
                return code;
        }
    }

    /**
     * 截断到 scale 位小数，保留末尾的 0，如 ("0.123456", 4) 得 "0.1234"，("69", 2) 得 "69.00"
     */
    public static String floorToScale(String value, int scale) {
        // A string that is not a number throws NumberFormatException. DOWN truncates toward zero,
        // so ("-0.129", 2) gives "-0.12". toPlainString never uses exponent notation.
        return new BigDecimal(value).setScale(scale, RoundingMode.DOWN).toPlainString();
    }

    /**
     * 四舍五入到 scale 位小数，保留末尾的 0
     */
    public static String roundHalfUpToScale(String value, int scale) {
        // Ties round away from zero, so ("2.345", 2) gives "2.35" and ("-2.345", 2) gives "-2.35".
        return new BigDecimal(value).setScale(scale, RoundingMode.HALF_UP).toPlainString();
    }

    /**
     * 五舍六入到 scale 位小数；开头的 "+" 原样保留
     */
    public static String roundHalfDownToScale(String value, int scale) {
        // BigDecimal accepts a leading "+" but does not print it, so the sign is put back by hand.
        // ("+2.345", 2) gives "+2.34".
        String sign = value.startsWith("+") ? "+" : "";
        return sign + new BigDecimal(value).setScale(scale, RoundingMode.HALF_DOWN).toPlainString();
    }

    public static String formatDecimal(String value, int scale) {
        // Same result as roundHalfUpToScale.
        return roundHalfUpToScale(value, scale);
    }

    /**
     * 最多 scale 位小数，去掉末尾的 0，如 ("2.5", 3) 得 "2.5"
     */
    public static String formatAmount(String value, int scale) {
        // Rounds first and then strips zeros, so ("1.2349", 3) gives "1.235". ("100", 2) strips to
        // 1E+2, and toPlainString turns that back into "100".
        return new BigDecimal(value).setScale(scale, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString();
    }

    /**
     * 不带多余 0 的文字，如 9.5 得 "9.5"，10.0 得 "10"
     */
    public static String formatNumber(double value) {
        // valueOf goes through Double.toString, so 0.1 prints as "0.1" and not as its full binary
        // expansion.
        return BigDecimal.valueOf(value).stripTrailingZeros().toPlainString();
    }

    /**
     * 精确减法，避免 double 直接相减的误差
     */
    public static double subtract2(double minuend, double subtrahend) {
        // Because each operand is converted through its shortest decimal string, 0.3 minus 0.1
        // gives 0.2 rather than 0.19999999999999998.
        return BigDecimal.valueOf(minuend).subtract(BigDecimal.valueOf(subtrahend)).doubleValue();
    }

    /**
     * 两个毫秒时间相差的整秒数
     */
    public static long getElapsedSeconds(long time, long lastTime) {
        // Integer division truncates toward zero: 2500 ms gives 2, and -1500 ms (lastTime later)
        // gives -1.
        return (time - lastTime) / 1000;
    }

    private static String format(String pattern, long time) {
        // A new formatter on every call means calls from different threads share no formatter
        // state.
        return new SimpleDateFormat(pattern).format(new Date(time));
    }

    public static String formatTime(long time) {
        // HH is the 24-hour clock, so 2:05:09 pm prints as "14:05:09".
        return format("HH:mm:ss", time);
    }

    public static String formatDate(long time) {
        return format("yyyy-MM-dd", time);
    }

    public static String formatDateTime(long time) {
        return format("yyyy-MM-dd HH:mm:ss", time);
    }

    public static String formatDateMinute(long time) {
        return format("yyyy-MM-dd HH:mm", time);
    }

    public static String formatMonthDayTime(long time) {
        return format("MM-dd HH:mm:ss", time);
    }

    public static String formatChartTime(long time) {
        return format("HH:mm", time);
    }
}
