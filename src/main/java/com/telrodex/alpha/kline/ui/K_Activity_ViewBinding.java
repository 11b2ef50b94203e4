/*
 * Connects K_Activity's view fields to the views in a given root view, and later disconnects them.
 * The constructor resolves each field by resource id inside source, in one pass. Most lookups also
 * check the view's class, but two fields are taken as plain View. unbind reverses this by nulling
 * the same fields and dropping the activity reference. That shared reference also guards against a
 * second unbind. The constructor is meant for the main thread, and any missing or mistyped view
 * makes it throw before the activity can use any field.
 */
package com.telrodex.alpha.kline.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatCheckBox;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telrodex.alpha.R;
import com.telrodex.alpha.widget.linechartview.LineChartView;
import com.obrerix.ikvstockchart.InteractiveKLineLayout;
import com.obrerix.ikvstockchart.InteractiveKLineView;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;

/**
 * Keeps the activity only between construction and unbind. The views themselves are stored in
 * K_Activity's own fields, which must therefore be visible to this class.
 */
public class K_Activity_ViewBinding implements Unbinder {
    /**
     * Activity being bound. It is set once in the constructor and becomes null in unbind, which
     * lets unbind reject a repeated call.
     */
    private K_Activity target;

    /**
     * source is the view tree that every id is looked up in. Each lookup throws
     * IllegalStateException naming the field when the id is absent or, for typed lookups, when the
     * found view is not of the requested class. A broken layout therefore fails here, at bind
     * time.
     */
    @UiThread
    public K_Activity_ViewBinding(K_Activity target, View source) {
        this.target = target;

        // The quoted field name is only used to build the error message. The resource id and the
        // class argument are what decide the lookup and the cast check.
        target.kLineLayout = Utils.findRequiredViewAsType(source, R.id.kLineLayout, "field 'kLineLayout'", InteractiveKLineLayout.class);
        target.tvHigh = Utils.findRequiredViewAsType(source, R.id.tv_kline_max, "field 'tvHigh'", TextView.class);
        target.tvOpen = Utils.findRequiredViewAsType(source, R.id.tv_kline_open, "field 'tvOpen'", TextView.class);
        target.tvMin = Utils.findRequiredViewAsType(source, R.id.tv_kline_min, "field 'tvMin'", TextView.class);
        target.tvClose = Utils.findRequiredViewAsType(source, R.id.tv_kline_close, "field 'tvClose'", TextView.class);
        target.tvVolume = Utils.findRequiredViewAsType(source, R.id.tv_kline_num, "field 'tvVolume'", TextView.class);
        target.tvMa5 = Utils.findRequiredViewAsType(source, R.id.tv_ma5, "field 'tvMa5'", TextView.class);
        target.tvMa10 = Utils.findRequiredViewAsType(source, R.id.tv_ma10, "field 'tvMa10'", TextView.class);
        target.tvMa30 = Utils.findRequiredViewAsType(source, R.id.tv_ma30, "field 'tvMa30'", TextView.class);
        target.tvMa60 = Utils.findRequiredViewAsType(source, R.id.tv_ma60, "field 'tvMa60'", TextView.class);
        // ikMinutes needs an InteractiveKLineView, a different class from the
        // InteractiveKLineLayout expected for kLineLayout, so the two ids must not point to views
        // of the swapped type.
        target.ikMinutes = Utils.findRequiredViewAsType(source, R.id.ik_minutes, "field 'ikMinutes'", InteractiveKLineView.class);
        target.tvVolumeMa5 = Utils.findRequiredViewAsType(source, R.id.tv_volume_ma5, "field 'tvVolumeMa5'", TextView.class);
        target.tvVolumeMa10 = Utils.findRequiredViewAsType(source, R.id.tv_volume_ma10, "field 'tvVolumeMa10'", TextView.class);
        // The Copy fields are bound to their own ids, separate from the ones above, so both pairs
        // of views must exist in the layout at the same time.
        target.tvVolumeMa5Copy = Utils.findRequiredViewAsType(source, R.id.tv_volume_ma5_copy, "field 'tvVolumeMa5Copy'", TextView.class);
        target.tvVolumeMa10Copy = Utils.findRequiredViewAsType(source, R.id.tv_volume_ma10_copy, "field 'tvVolumeMa10Copy'", TextView.class);
        target.tvFlag1 = Utils.findRequiredViewAsType(source, R.id.tv_flag_1, "field 'tvFlag1'", TextView.class);
        target.tvFlag1Value = Utils.findRequiredViewAsType(source, R.id.tv_flag_1_value, "field 'tvFlag1Value'", TextView.class);
        target.tvFlag2 = Utils.findRequiredViewAsType(source, R.id.tv_flag_2, "field 'tvFlag2'", TextView.class);
        target.tvFlag2Value = Utils.findRequiredViewAsType(source, R.id.tv_flag_2_value, "field 'tvFlag2Value'", TextView.class);
        target.tvFlag3 = Utils.findRequiredViewAsType(source, R.id.tv_flag_3, "field 'tvFlag3'", TextView.class);
        target.tvFlag3Value = Utils.findRequiredViewAsType(source, R.id.tv_flag_3_value, "field 'tvFlag3Value'", TextView.class);
        target.llFlag = Utils.findRequiredViewAsType(source, R.id.ll_flag, "field 'llFlag'", LinearLayout.class);
        // pbKLine and pbK are two distinct ProgressBar views with different ids, and each must be
        // present.
        target.pbKLine = Utils.findRequiredViewAsType(source, R.id.pb_kline, "field 'pbKLine'", ProgressBar.class);
        target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_k_back, "field 'ivBack'", ImageView.class);
        target.btnBuy = Utils.findRequiredViewAsType(source, R.id.btn_k_buy, "field 'btnBuy'", Button.class);
        target.btnSell = Utils.findRequiredViewAsType(source, R.id.btn_k_sell, "field 'btnSell'", Button.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_k_title, "field 'tvTitle'", TextView.class);
        target.pbK = Utils.findRequiredViewAsType(source, R.id.pb_k, "field 'pbK'", ProgressBar.class);
        target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_k_title, "field 'rlTitle'", AutoRelativeLayout.class);
        target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_k_price, "field 'tvPrice'", TextView.class);
        target.tvCnyPrice = Utils.findRequiredViewAsType(source, R.id.tv_k_cny, "field 'tvCnyPrice'", TextView.class);
        target.tvRose24 = Utils.findRequiredViewAsType(source, R.id.tv_k_rise_fall, "field 'tvRose24'", TextView.class);
        target.tvHighest24 = Utils.findRequiredViewAsType(source, R.id.tv_k_highest, "field 'tvHighest24'", TextView.class);
        target.tvVolume24 = Utils.findRequiredViewAsType(source, R.id.tv_k_volume, "field 'tvVolume24'", TextView.class);
        target.tvLowest = Utils.findRequiredViewAsType(source, R.id.tv_k_lowest, "field 'tvLowest'", TextView.class);
        target.ivKSelfChoose = Utils.findRequiredViewAsType(source, R.id.iv_k_self_choose, "field 'ivKSelfChoose'", ImageView.class);
        // The id prefix does not decide the type. The view under rl_k_market must really be an
        // AutoLinearLayout, or the cast check throws.
        target.llKMarket = Utils.findRequiredViewAsType(source, R.id.rl_k_market, "field 'llKMarket'", AutoLinearLayout.class);
        target.rlBuySell = Utils.findRequiredViewAsType(source, R.id.rl_k_buy_sell, "field 'rlBuySell'", AutoLinearLayout.class);
        target.rlChoose = Utils.findRequiredViewAsType(source, R.id.rl_k_time_choose, "field 'rlChoose'", AutoRelativeLayout.class);
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_k_time, "field 'tvTime'", TextView.class);
        // findRequiredView returns a plain View with no cast check, so any View subclass under
        // this id is accepted. Only its absence makes the call throw.
        target.lineTime = Utils.findRequiredView(source, R.id.line_k_time, "field 'lineTime'");
        target.ivFullScreen = Utils.findRequiredViewAsType(source, R.id.iv_k_full_screen, "field 'ivFullScreen'", ImageView.class);
        target.ivOrientation = Utils.findRequiredViewAsType(source, R.id.iv_k_orientation, "field 'ivOrientation'", ImageView.class);
        target.llVolume = Utils.findRequiredViewAsType(source, R.id.ll_volume, "field 'llVolume'", AutoLinearLayout.class);
        // The field is named llVolumeCopyp and is bound to the ll_volume_copy id. Renaming either
        // side means updating this line and the matching line in unbind.
        target.llVolumeCopyp = Utils.findRequiredViewAsType(source, R.id.ll_volume_copy, "field 'llVolumeCopyp'", AutoLinearLayout.class);
        target.rlEntrustChart = Utils.findRequiredViewAsType(source, R.id.rl_k_entrust_chart, "field 'rlEntrustChart'", AutoRelativeLayout.class);
        target.tvEntrustChart = Utils.findRequiredViewAsType(source, R.id.tv_entrust_chart, "field 'tvEntrustChart'", TextView.class);
        // Like lineTime, this is looked up as a plain View without a class check.
        target.lineEntrustChart = Utils.findRequiredView(source, R.id.line_entrust_chart, "field 'lineEntrustChart'");
        // lcvK must be this app's LineChartView class exactly, or a subclass of it, for the cast
        // check to pass.
        target.lcvK = Utils.findRequiredViewAsType(source, R.id.lcv_k, "field 'lcvK'", LineChartView.class);
        target.llTradeMarket = Utils.findRequiredViewAsType(source, R.id.ll_trade_market, "field 'llTradeMarket'", AutoLinearLayout.class);
        target.llLcv = Utils.findRequiredViewAsType(source, R.id.ll_lcv, "field 'llLcv'", AutoLinearLayout.class);
        // cbK needs an AppCompatCheckBox. A plain CheckBox in the layout would fail the cast
        // check.
        target.cbK = Utils.findRequiredViewAsType(source, R.id.cb_k, "field 'cbK'", AppCompatCheckBox.class);
    }

    /**
     * Any subclass that overrides this must call super, as CallSuper requires. After it returns,
     * every bound field of the activity is null.
     */
    @Override
    @CallSuper
    public void unbind() {
        K_Activity target = this.target;
        // A second call finds target already null and throws rather than acting on an activity
        // that has already been released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared first, so the binding counts as spent before any field is touched.
        this.target = null;

        // This nulls the same fields the constructor set, one for one. Adding a view binding means
        // adding a line in both places, or that view stays referenced from the activity after
        // unbind.
        target.kLineLayout = null;
        target.tvHigh = null;
        target.tvOpen = null;
        target.tvMin = null;
        target.tvClose = null;
        target.tvVolume = null;
        target.tvMa5 = null;
        target.tvMa10 = null;
        target.tvMa30 = null;
        target.tvMa60 = null;
        target.ikMinutes = null;
        target.tvVolumeMa5 = null;
        target.tvVolumeMa10 = null;
        target.tvVolumeMa5Copy = null;
        target.tvVolumeMa10Copy = null;
        target.tvFlag1 = null;
        target.tvFlag1Value = null;
        target.tvFlag2 = null;
        target.tvFlag2Value = null;
        target.tvFlag3 = null;
        target.tvFlag3Value = null;
        target.llFlag = null;
        target.pbKLine = null;
        target.ivBack = null;
        target.btnBuy = null;
        target.btnSell = null;
        target.tvTitle = null;
        target.pbK = null;
        target.rlTitle = null;
        target.tvPrice = null;
        target.tvCnyPrice = null;
        target.tvRose24 = null;
        target.tvHighest24 = null;
        target.tvVolume24 = null;
        target.tvLowest = null;
        target.ivKSelfChoose = null;
        target.llKMarket = null;
        target.rlBuySell = null;
        target.rlChoose = null;
        target.tvTime = null;
        // The plain View fields are cleared here in the same way as the typed ones.
        target.lineTime = null;
        target.ivFullScreen = null;
        target.ivOrientation = null;
        target.llVolume = null;
        target.llVolumeCopyp = null;
        target.rlEntrustChart = null;
        target.tvEntrustChart = null;
        target.lineEntrustChart = null;
        target.lcvK = null;
        target.llTradeMarket = null;
        target.llLcv = null;
        target.cbK = null;
    }
}
