/*
 * Connects the order-history layout to the view fields of a BBJYBillActivity instance and routes
 * clicks on its three tabs to onViewClicked. Each tab view is found once, cast to TextView for its
 * field, kept in a private field, and given a debouncing click listener. unbind() clears the
 * activity's fields, then removes the three listeners through the kept views. unbind() must run
 * only once, and only after the constructor has finished.
 */
package com.telrodex.alpha.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telrodex.alpha.R;
import com.telrodex.alpha.widget.LoadingLayout;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

public class BBJYBillActivity_ViewBinding implements Unbinder {
    /**
     * A null target means unbind() has already run.
     */
    private BBJYBillActivity target;

    /**
     * The tab views are kept here so that unbind() can detach their click listeners after the
     * activity's fields are gone.
     */
    private View viewHistoryAll;
    private View viewHistoryBuy;
    private View viewHistorySell;

    @UiThread
    public BBJYBillActivity_ViewBinding(final BBJYBillActivity target, View source) {
        this.target = target;

        View view;
        target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
        target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.trl_bill, "field 'mSwipeRefreshLayout'", TwinklingRefreshLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rcv, "field 'mRecyclerView'", RecyclerView.class);
        target.mLoadingLayout = Utils.findRequiredViewAsType(source, R.id.loading_layout, "field 'mLoadingLayout'", LoadingLayout.class);
        // Each tab is looked up once and used for both its field and its click handler, so a
        // missing id fails before any listener is attached.
        view = Utils.findRequiredView(source, R.id.tv_history_all, "field 'tvAll' and method 'onViewClicked'");
        target.tvAll = Utils.castView(view, R.id.tv_history_all, "field 'tvAll'", TextView.class);
        viewHistoryAll = view;
        // All three tabs call the same onViewClicked, which tells them apart by the clicked view's
        // id. Butter Knife's debouncing listener drops rapid repeat clicks.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_history_buy, "field 'tvBuy' and method 'onViewClicked'");
        target.tvBuy = Utils.castView(view, R.id.tv_history_buy, "field 'tvBuy'", TextView.class);
        viewHistoryBuy = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_history_sell, "field 'tvSell' and method 'onViewClicked'");
        target.tvSell = Utils.castView(view, R.id.tv_history_sell, "field 'tvSell'", TextView.class);
        viewHistorySell = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        BBJYBillActivity target = this.target;
        // A second unbind() throws instead of clearing the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivBack = null;
        target.mSwipeRefreshLayout = null;
        target.mRecyclerView = null;
        target.mLoadingLayout = null;
        target.tvAll = null;
        target.tvBuy = null;
        target.tvSell = null;

        // Setting the listener to null removes the reference back to the activity that each
        // anonymous listener holds through target.
        viewHistoryAll.setOnClickListener(null);
        viewHistoryAll = null;
        viewHistoryBuy.setOnClickListener(null);
        viewHistoryBuy = null;
        viewHistorySell.setOnClickListener(null);
        viewHistorySell = null;
    }
}
