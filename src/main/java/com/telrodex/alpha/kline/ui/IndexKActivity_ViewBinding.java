/*
 * Connects IndexKActivity's view fields to the views in a given root view, and later disconnects
 * them. The constructor looks up each view by resource id inside source and assigns it straight
 * into the activity's fields. Each lookup fails at once if its view is missing or has the wrong
 * type. unbind then sets those same fields to null and drops the activity reference. The
 * constructor runs first, and unbind may succeed only once per instance.
 */
package com.telrodex.alpha.kline.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telrodex.alpha.R;
import com.obrerix.ikvstockchart.IndexInteractiveKLineLayout;
import com.obrerix.ikvstockchart.InteractiveKLineView;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;

/**
 * Holds the activity only between construction and unbind. The bound views themselves live in the
 * activity's fields, not here.
 */
public class IndexKActivity_ViewBinding implements Unbinder {
    /**
     * Activity whose fields this object fills. It is null after unbind, which is how a second
     * unbind call is detected.
     */
    private IndexKActivity target;

    /**
     * Meant for the main thread. source is the view tree searched by id. Each lookup throws
     * IllegalStateException naming the field when the id is absent or the view cannot be cast, so
     * a layout that drops or retypes a view fails here rather than later with a null.
     */
    @UiThread
    public IndexKActivity_ViewBinding(IndexKActivity target, View source) {
        this.target = target;

        // Fields are written directly, so they must not be private in IndexKActivity. The quoted
        // field text only feeds the error message and plays no part in the lookup.
        target.kLineLayout = Utils.findRequiredViewAsType(source, R.id.k_index, "field 'kLineLayout'", IndexInteractiveKLineLayout.class);
        target.rlTime = Utils.findRequiredViewAsType(source, R.id.rl_k_index_time_choose, "field 'rlTime'", AutoRelativeLayout.class);
        target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_k_index_back, "field 'ivBack'", ImageView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_k_index_title, "field 'tvTitle'", TextView.class);
        target.ivFullScreen = Utils.findRequiredViewAsType(source, R.id.iv_k_index_full_screen, "field 'ivFullScreen'", ImageView.class);
        target.rlTitle = Utils.findRequiredViewAsType(source, R.id.el_k_index_title, "field 'rlTitle'", AutoRelativeLayout.class);
        target.llIndex = Utils.findRequiredViewAsType(source, R.id.ll_k_index_price, "field 'llIndex'", AutoLinearLayout.class);
        target.llBtn = Utils.findRequiredViewAsType(source, R.id.ll_k_index_button, "field 'llBtn'", AutoLinearLayout.class);
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_k_index_time, "field 'tvTime'", TextView.class);
        target.btnUp = Utils.findRequiredViewAsType(source, R.id.btn_k_index_up, "field 'btnUp'", Button.class);
        target.btnDown = Utils.findRequiredViewAsType(source, R.id.btn_k_index_down, "field 'btnDown'", Button.class);
        target.tvMa5 = Utils.findRequiredViewAsType(source, R.id.tv_k_index_ma5, "field 'tvMa5'", TextView.class);
        target.tvMa10 = Utils.findRequiredViewAsType(source, R.id.tv_k_index_ma10, "field 'tvMa10'", TextView.class);
        target.tvMa30 = Utils.findRequiredViewAsType(source, R.id.tv_k_index_ma30, "field 'tvMa30'", TextView.class);
        target.tvHigh = Utils.findRequiredViewAsType(source, R.id.tv_k_index_high_24, "field 'tvHigh'", TextView.class);
        target.tvLow = Utils.findRequiredViewAsType(source, R.id.tv_k_index_low, "field 'tvLow'", TextView.class);
        target.tvVolume = Utils.findRequiredViewAsType(source, R.id.tv_k_index_volume, "field 'tvVolume'", TextView.class);
        target.tvRise = Utils.findRequiredViewAsType(source, R.id.tv_k_index_rise, "field 'tvRise'", TextView.class);
        target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_k_index_price, "field 'tvPrice'", TextView.class);
        target.ivOrientation = Utils.findRequiredViewAsType(source, R.id.iv_k_index_orientation, "field 'ivOrientation'", ImageView.class);
        // kMinutes is a plain InteractiveKLineView, while kLineLayout above needs the
        // IndexInteractiveKLineLayout type, so the layout must provide each of these exact
        // classes.
        target.kMinutes = Utils.findRequiredViewAsType(source, R.id.k_index_minutes, "field 'kMinutes'", InteractiveKLineView.class);
        target.tvKHigh = Utils.findRequiredViewAsType(source, R.id.tv_k_index_max, "field 'tvKHigh'", TextView.class);
        target.tvKOpen = Utils.findRequiredViewAsType(source, R.id.tv_k_index_open, "field 'tvKOpen'", TextView.class);
        target.tvKMin = Utils.findRequiredViewAsType(source, R.id.tv_k_index_min, "field 'tvKMin'", TextView.class);
        target.tvKClose = Utils.findRequiredViewAsType(source, R.id.tv_k_index_close, "field 'tvKClose'", TextView.class);
        target.tvPriceCny = Utils.findRequiredViewAsType(source, R.id.tv_k_index_cny_price, "field 'tvPriceCny'", TextView.class);
    }

    /**
     * Any subclass that overrides this must call super, as CallSuper requires. It breaks the link
     * between this binding, the activity and its views.
     */
    @Override
    @CallSuper
    public void unbind() {
        IndexKActivity target = this.target;
        // A second call finds target already null and throws instead of returning quietly.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing the reference before the fields marks this binding as spent before any field is
        // touched.
        this.target = null;

        // Each field set in the constructor is nulled here. A field added to the constructor needs
        // a matching line here, or the activity keeps referencing that view after unbind.
        target.kLineLayout = null;
        target.rlTime = null;
        target.ivBack = null;
        target.tvTitle = null;
        target.ivFullScreen = null;
        target.rlTitle = null;
        target.llIndex = null;
        target.llBtn = null;
        target.tvTime = null;
        target.btnUp = null;
        target.btnDown = null;
        target.tvMa5 = null;
        target.tvMa10 = null;
        target.tvMa30 = null;
        target.tvHigh = null;
        target.tvLow = null;
        target.tvVolume = null;
        target.tvRise = null;
        target.tvPrice = null;
        target.ivOrientation = null;
        target.kMinutes = null;
        target.tvKHigh = null;
        target.tvKOpen = null;
        target.tvKMin = null;
        target.tvKClose = null;
        target.tvPriceCny = null;
    }
}
