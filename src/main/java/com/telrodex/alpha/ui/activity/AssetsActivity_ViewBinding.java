/*
 * Connects the asset screen's layout to the view fields of an AssetsActivity instance. The
 * constructor looks up each view by id in the given root view, checks its type, and stores it in
 * the matching field of the activity. unbind() then clears the same fields, so the activity no
 * longer holds those views. Binding has to happen before the activity uses the fields, and
 * unbind() may run only once for each binding.
 */
package com.telrodex.alpha.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telrodex.alpha.R;

/**
 * Holds the bound activity until unbind() runs; a null target marks the binding as already
 * cleared.
 */
public class AssetsActivity_ViewBinding implements Unbinder {
    private AssetsActivity target;

    @UiThread
    public AssetsActivity_ViewBinding(AssetsActivity target, View source) {
        // The target is kept so that unbind() can clear these same fields later.
        this.target = target;

        // If an id is missing from the layout, or the view has the wrong type, Butter Knife
        // throws, and the quoted field name appears in that error.
        target.pbAssets = Utils.findRequiredViewAsType(source, R.id.pb_Assets, "field 'pbAssets'", ProgressBar.class);
        target.tvTitleRight = Utils.findRequiredViewAsType(source, R.id.tv_title_right, "field 'tvTitleRight'", TextView.class);
        target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
        target.mTvUser = Utils.findRequiredViewAsType(source, R.id.tv_user, "field 'mTvUser'", TextView.class);
        target.mSwipeLayout = Utils.findRequiredViewAsType(source, R.id.swipe_layout, "field 'mSwipeLayout'", SwipeRefreshLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rcv, "field 'mRecyclerView'", RecyclerView.class);
        target.tvTotal = Utils.findRequiredViewAsType(source, R.id.total, "field 'tvTotal'", TextView.class);
        target.tvUnit = Utils.findRequiredViewAsType(source, R.id.tv_unit, "field 'tvUnit'", TextView.class);
        target.tvTotalAvailable = Utils.findRequiredViewAsType(source, R.id.tv_total_available, "field 'tvTotalAvailable'", TextView.class);
        target.tvTotalLock = Utils.findRequiredViewAsType(source, R.id.tv_total_lock, "field 'tvTotalLock'", TextView.class);
        target.tvTotalCny = Utils.findRequiredViewAsType(source, R.id.tv_rmb_total, "field 'tvTotalCny'", TextView.class);
        target.ivSwitch = Utils.findRequiredViewAsType(source, R.id.iv_assets_switch, "field 'ivSwitch'", ImageView.class);
        target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_assets_search, "field 'etSearch'", EditText.class);
        target.ivDelete = Utils.findRequiredViewAsType(source, R.id.iv_search_delete, "field 'ivDelete'", ImageView.class);
        // This field is bound as a plain View with no type check, so any view with this id is
        // accepted.
        target.layBannerSPO = Utils.findRequiredView(source, R.id.lay_banner_spo, "field 'layBannerSPO'");
    }

    @Override
    @CallSuper
    public void unbind() {
        AssetsActivity target = this.target;
        // A second unbind() fails here rather than silently doing nothing, because the first call
        // already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared before the fields, so every later call is caught by the check above.
        this.target = null;

        target.pbAssets = null;
        target.tvTitleRight = null;
        target.ivBack = null;
        target.mTvUser = null;
        target.mSwipeLayout = null;
        target.mRecyclerView = null;
        target.tvTotal = null;
        target.tvUnit = null;
        target.tvTotalAvailable = null;
        target.tvTotalLock = null;
        target.tvTotalCny = null;
        target.ivSwitch = null;
        target.etSearch = null;
        target.ivDelete = null;
        target.layBannerSPO = null;
    }
}
