/*
 * Binds the order-history screen's views to C2CHistoryActivity's fields, wires the four status
 * tabs to its onViewClicked, and undoes both in unbind. The constructor finds each view by id in
 * the given root, checks its class and stores it. The four tab containers also get a debounced
 * click listener and are kept here so unbind can detach it. After unbind, the activity's view
 * fields are null, and a second unbind throws.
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
import com.zhy.autolayout.AutoRelativeLayout;

public class C2CHistoryActivity_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind; a null value marks the binding as already unbound.
     */
    private C2CHistoryActivity target;

    /**
     * The four tab containers, held only so their listeners can be removed in unbind.
     */
    private View allClickView;
    private View tradingClickView;
    private View finishedClickView;
    private View cancelClickView;

    @UiThread
    public C2CHistoryActivity_ViewBinding(C2CHistoryActivity target, View source) {
        this.target = target;
        // Each lookup throws with the quoted field name in its message if the id is missing from
        // source or the view has a different class, so a layout without one of these ids cannot be
        // bound.
        target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rcv_c2c_history, "field 'mRecyclerView'", RecyclerView.class);
        target.trlC2c = Utils.findRequiredViewAsType(source, R.id.trl_c2c_history, "field 'trlC2c'", TwinklingRefreshLayout.class);
        target.loadingC2C = Utils.findRequiredViewAsType(source, R.id.loading_c2c, "field 'loadingC2C'", LoadingLayout.class);

        target.tvAll = Utils.findRequiredViewAsType(source, R.id.tv_c2c_history_all, "field 'tvAll'", TextView.class);
        target.tvTrading = Utils.findRequiredViewAsType(source, R.id.tv_c2c_history_trading, "field 'tvTrading'", TextView.class);
        target.tvFinished = Utils.findRequiredViewAsType(source, R.id.tv_c2c_history_finished, "field 'tvFinished'", TextView.class);
        target.tvCancel = Utils.findRequiredViewAsType(source, R.id.tv_c2c_history_cancel, "field 'tvCancel'", TextView.class);

        // Each tab row is found once as a View, cast for the field and given its listener on the
        // same instance. The label text views were bound separately above and are only recoloured
        // by the activity.
        View view;
        view = Utils.findRequiredView(source, R.id.rl_c2c_history_all, "field 'llAll' and method 'onViewClicked'");
        target.llAll = Utils.castView(view, R.id.rl_c2c_history_all, "field 'llAll'", AutoRelativeLayout.class);
        allClickView = view;
        // The debouncing listener drops a fast repeat tap before it reaches onViewClicked, which
        // adds its own clickEnabled guard on top.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        View view2;
        view2 = Utils.findRequiredView(source, R.id.rl_c2c_history_trading, "field 'llTrading' and method 'onViewClicked'");
        target.llTrading = Utils.castView(view2, R.id.rl_c2c_history_trading, "field 'llTrading'", AutoRelativeLayout.class);
        tradingClickView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        View view3;
        view3 = Utils.findRequiredView(source, R.id.rl_c2c_history_finished, "field 'llFinished' and method 'onViewClicked'");
        target.llFinished = Utils.castView(view3, R.id.rl_c2c_history_finished, "field 'llFinished'", AutoRelativeLayout.class);
        finishedClickView = view3;
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        View view4;
        view4 = Utils.findRequiredView(source, R.id.rl_c2c_history_cancel, "field 'llCancel' and method 'onViewClicked'");
        target.llCancel = Utils.castView(view4, R.id.rl_c2c_history_cancel, "field 'llCancel'", AutoRelativeLayout.class);
        cancelClickView = view4;
        view4.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        C2CHistoryActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Some of the activity's request callbacks null-check loadingC2C, because it becomes null
        // here.
        target.ivBack = null;
        target.mRecyclerView = null;
        target.trlC2c = null;
        target.loadingC2C = null;

        target.tvAll = null;
        target.tvTrading = null;
        target.tvFinished = null;
        target.tvCancel = null;
        target.llAll = null;
        target.llTrading = null;
        target.llFinished = null;
        target.llCancel = null;

        // The listeners are detached through this binding's own view references, because the
        // activity's fields for the same views were just set to null.
        allClickView.setOnClickListener(null);
        allClickView = null;
        tradingClickView.setOnClickListener(null);
        tradingClickView = null;
        finishedClickView.setOnClickListener(null);
        finishedClickView = null;
        cancelClickView.setOnClickListener(null);
        cancelClickView = null;
    }
}
