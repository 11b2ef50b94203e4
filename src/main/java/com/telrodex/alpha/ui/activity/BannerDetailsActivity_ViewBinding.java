/*
 * Binds BannerDetailsActivity's progress bar, web view, title text, bar layout and share view to
 * views looked up inside a source view. It also wires the share and back views' clicks to the
 * activity's clickShare and onClickBack. The constructor does every lookup and all wiring at once;
 * unbind reverses it and may be called only once.
 */
package com.telrodex.alpha.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telrodex.alpha.R;

public class BannerDetailsActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which is how a second unbind call is detected.
     */
    private BannerDetailsActivity target;

    /**
     * These views are kept only so unbind can detach their click listeners; the back view is held
     * this way even though the activity has no field for it.
     */
    private View viewShareButton;
    private View viewBackButton;

    @UiThread
    public BannerDetailsActivity_ViewBinding(final BannerDetailsActivity target, View source) {
        this.target = target;

        View view;
        // Each required lookup throws if the id is absent or, for the typed variant, if the view
        // is of another class; the quoted text names the field in that error.
        target.pbHome = Utils.findRequiredViewAsType(source, R.id.pb_home, "field 'pbHome'", ProgressBar.class);
        target.wvBanner = Utils.findRequiredViewAsType(source, R.id.wv_banner, "field 'wvBanner'", WebView.class);
        target.mTitleView = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'mTitleView'", TextView.class);
        target.viewBar = Utils.findRequiredView(source, R.id.layout_bar, "field 'viewBar'");
        view = Utils.findRequiredView(source, R.id.txt_banner_share, "field 'viewShare' and method 'clickShare'");
        target.viewShare = view;
        viewShareButton = view;
        // The debouncing listener ignores further clicks until the current one has been handled,
        // so a quick double tap calls clickShare once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickShare();
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClickBack'");
        viewBackButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickBack();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        BannerDetailsActivity target = this.target;
        // A second call finds target already null and throws, so callers must unbind exactly once.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.pbHome = null;
        target.wvBanner = null;
        target.mTitleView = null;
        target.viewBar = null;
        target.viewShare = null;

        // Removing the listeners drops the anonymous handlers, which hold the activity through the
        // captured target.
        viewShareButton.setOnClickListener(null);
        viewShareButton = null;
        viewBackButton.setOnClickListener(null);
        viewBackButton = null;
    }
}
