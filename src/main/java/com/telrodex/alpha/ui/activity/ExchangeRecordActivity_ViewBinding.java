/*
 * Binds ExchangeRecordActivity's four view fields by id under a given root, each required and
 * checked for type. unbind sets them and the stored target back to null, and a second call throws
 * IllegalStateException.
 */
package com.telrodex.alpha.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telrodex.alpha.R;
import com.telrodex.alpha.widget.LoadingLayout;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

public class ExchangeRecordActivity_ViewBinding implements Unbinder {
    private ExchangeRecordActivity target;

    @UiThread
    public ExchangeRecordActivity_ViewBinding(ExchangeRecordActivity target, View source) {
        this.target = target;

        target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
        target.rcvExchangeRecord = Utils.findRequiredViewAsType(source, R.id.rcv_exchange_record, "field 'rcvExchangeRecord'", RecyclerView.class);
        target.trlExchange = Utils.findRequiredViewAsType(source, R.id.trl_exchange, "field 'trlExchange'", TwinklingRefreshLayout.class);
        target.loadingExchange = Utils.findRequiredViewAsType(source, R.id.loading_exchange, "field 'loadingExchange'", LoadingLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ExchangeRecordActivity target = this.target;
        // This check runs before anything is cleared, so a repeated unbind fails at once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this, any view access in the activity's request callbacks sees null, hence their
        // null checks.
        target.ivBack = null;
        target.rcvExchangeRecord = null;
        target.trlExchange = null;
        target.loadingExchange = null;
    }
}
