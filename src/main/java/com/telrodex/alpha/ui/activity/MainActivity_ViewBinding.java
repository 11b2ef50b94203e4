/*
 * Binds MainActivity's views and tab clicks: the constructor finds each view by id, checks its
 * type and stores it in the activity's package-private fields, and unbind undoes this. Five tab
 * containers get click listeners that forward to onViewClicked, and rl_trade and rl_shoppage also
 * fill rlTrade and clickShop. The views carrying listeners are kept in this object's own fields,
 * because unbind detaches the listeners after the activity's fields are cleared. The constructor
 * must run on the main thread before onViewClicked or ljjy can run, since both touch these views.
 */
package com.telrodex.alpha.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telrodex.alpha.R;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;

public class MainActivity_ViewBinding implements Unbinder {
    private MainActivity target;

    private View rlTradeView;
    private View shopView;
    private View homeView;
    private View marketView;
    private View settingView;

    @UiThread
    public MainActivity_ViewBinding(MainActivity target, View source) {
        this.target = target;

        // Each lookup throws when the id is absent or the view has another type; the text names
        // the field in that error.
        target.ivShoppage = Utils.findRequiredViewAsType(source, R.id.iv_shoppage, "field 'ivShoppage'", ImageView.class);
        target.tvShoppage = Utils.findRequiredViewAsType(source, R.id.tv_shoppage, "field 'tvShoppage'", TextView.class);
        target.ivHomepage = Utils.findRequiredViewAsType(source, R.id.iv_homepage, "field 'ivHomepage'", ImageView.class);
        target.tvHomepage = Utils.findRequiredViewAsType(source, R.id.tv_homepage, "field 'tvHomepage'", TextView.class);
        target.ivMarket = Utils.findRequiredViewAsType(source, R.id.iv_market, "field 'ivMarket'", ImageView.class);
        target.tvMarket = Utils.findRequiredViewAsType(source, R.id.tv_market, "field 'tvMarket'", TextView.class);
        target.ivTrade = Utils.findRequiredViewAsType(source, R.id.iv_trade_tab, "field 'ivTrade'", ImageView.class);
        target.tvTrade = Utils.findRequiredViewAsType(source, R.id.tv_trade_tab, "field 'tvTrade'", TextView.class);
        // rl_trade is looked up once and serves both as the rlTrade field, which ljjy passes to
        // onViewClicked, and as a click source.
        View view = Utils.findRequiredView(source, R.id.rl_trade, "field 'rlTrade' and method 'onViewClicked'");
        target.rlTrade = Utils.castView(view, R.id.rl_trade, "field 'rlTrade'", AutoRelativeLayout.class);
        rlTradeView = view;
        // DebouncingOnClickListener drops a click that arrives before clicks are re-enabled on the
        // main thread, so a fast double tap reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.ivSetting = Utils.findRequiredViewAsType(source, R.id.iv_setting_tab, "field 'ivSetting'", ImageView.class);
        target.tvSetting = Utils.findRequiredViewAsType(source, R.id.tv_setting_tab, "field 'tvSetting'", TextView.class);
        target.mPoint = Utils.findRequiredView(source, R.id.point_red, "field 'mPoint'");
        target.mBottomGroup = Utils.findRequiredViewAsType(source, R.id.bottom_group, "field 'mBottomGroup'", AutoLinearLayout.class);
        View view2 = Utils.findRequiredView(source, R.id.rl_shoppage, "field 'clickShop' and method 'onViewClicked'");
        target.clickShop = view2;
        shopView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Home, market and setting are bound for clicks only; no activity field holds them.
        View view3 = Utils.findRequiredView(source, R.id.rl_homepage, "method 'onViewClicked'");
        homeView = view3;
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        View view4 = Utils.findRequiredView(source, R.id.rl_market, "method 'onViewClicked'");
        marketView = view4;
        view4.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        View view5 = Utils.findRequiredView(source, R.id.rl_setting, "method 'onViewClicked'");
        settingView = view5;
        view5.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        MainActivity target = this.target;
        // target is set to null below, so a second unbind throws here instead of running twice.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        // Clearing these fields drops the activity's references to the bound views.
        target.ivShoppage = null;
        target.tvShoppage = null;
        target.ivHomepage = null;
        target.tvHomepage = null;
        target.ivMarket = null;
        target.tvMarket = null;
        target.ivTrade = null;
        target.tvTrade = null;
        target.rlTrade = null;
        target.ivSetting = null;
        target.tvSetting = null;
        target.mPoint = null;
        target.mBottomGroup = null;
        target.clickShop = null;


        // Listeners are detached through the views saved in this object, since the activity fields
        // are already null; after this, taps no longer reach the activity.
        rlTradeView.setOnClickListener(null);
        rlTradeView = null;
        shopView.setOnClickListener(null);
        shopView = null;
        homeView.setOnClickListener(null);
        homeView = null;
        marketView.setOnClickListener(null);
        marketView = null;
        settingView.setOnClickListener(null);
        settingView = null;

    }
}
