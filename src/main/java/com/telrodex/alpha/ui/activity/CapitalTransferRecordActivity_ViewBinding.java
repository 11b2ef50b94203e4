/*
 * Connects the record activity's four view fields to views found in the given source by id, using
 * ButterKnife helpers that fail with the quoted field description when a view is missing or has
 * another type. No click listeners are set here, so unbind only clears the fields.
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

public class CapitalTransferRecordActivity_ViewBinding implements Unbinder {
    private CapitalTransferRecordActivity target;

    @UiThread
    public CapitalTransferRecordActivity_ViewBinding(CapitalTransferRecordActivity target, View source) {
        this.target = target;

        target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_transfer_record_back, "field 'ivBack'", ImageView.class);
        target.rcvRecord = Utils.findRequiredViewAsType(source, R.id.rcv_capital_record, "field 'rcvRecord'", RecyclerView.class);
        target.trlCapital = Utils.findRequiredViewAsType(source, R.id.trl_capital, "field 'trlCapital'", TwinklingRefreshLayout.class);
        target.loadingCapital = Utils.findRequiredViewAsType(source, R.id.loading_capital, "field 'loadingCapital'", LoadingLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CapitalTransferRecordActivity target = this.target;
        // A second call throws because target was set to null by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivBack = null;
        target.rcvRecord = null;
        target.trlCapital = null;
        target.loadingCapital = null;
    }
}
