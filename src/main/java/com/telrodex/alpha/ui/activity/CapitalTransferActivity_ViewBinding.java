/*
 * Connects the transfer activity's fields to views found in the given source view and sends clicks
 * on four views to its onViewClicked. unbind reverses both steps. Each lookup goes through
 * ButterKnife's required-view helpers, which fail with the quoted field or method description when
 * an id is missing or the view has another type.
 */
package com.telrodex.alpha.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telrodex.alpha.R;
import com.zhy.autolayout.AutoRelativeLayout;

public class CapitalTransferActivity_ViewBinding implements Unbinder {
    /**
     * Held until unbind; null marks the bindings as cleared.
     */
    private CapitalTransferActivity target;

    /**
     * The four clickable views are kept so unbind can detach their listeners after the activity's
     * fields are nulled.
     */
    private View view2131689842;
    private View view2131689839;
    private View view2131689845;
    private View view2131689844;

    @UiThread
    public CapitalTransferActivity_ViewBinding(final CapitalTransferActivity target, View source) {
        this.target = target;

        View view;
        target.pbTransfer = Utils.findRequiredViewAsType(source, R.id.pb_capital_transfer, "field 'pbTransfer'", ProgressBar.class);
        target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_capital_transfer_back, "field 'ivBack'", ImageView.class);
        target.tvRecord = Utils.findRequiredViewAsType(source, R.id.tv_capital_transfer_record, "field 'tvRecord'", TextView.class);
        target.rlRoot = Utils.findRequiredViewAsType(source, R.id.rl_capital_root, "field 'rlRoot'", AutoRelativeLayout.class);
        target.tvLeftAccount = Utils.findRequiredViewAsType(source, R.id.tv_capital_left_account, "field 'tvLeftAccount'", TextView.class);
        target.tvRightAccount = Utils.findRequiredViewAsType(source, R.id.tv_capital_right_account, "field 'tvRightAccount'", TextView.class);
        target.tvAvailable = Utils.findRequiredViewAsType(source, R.id.tv_capital_transfer_available, "field 'tvAvailable'", TextView.class);
        target.etAmount = Utils.findRequiredViewAsType(source, R.id.et_capital_transfer_amount, "field 'etAmount'", EditText.class);
        // The question icon is both a field and a click target, so it is looked up once, then cast
        // for the field and stored for the listener.
        view = Utils.findRequiredView(source, R.id.iv_capital_question, "field 'ivQuestion' and method 'onViewClicked'");
        target.ivQuestion = Utils.castView(view, R.id.iv_capital_question, "field 'ivQuestion'", ImageView.class);
        view2131689842 = view;
        // ButterKnife's debouncing listener ignores a further click that arrives before the
        // previous one has been handled, so a fast double tap on submit makes one call.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_capital_transfer_switch, "method 'onViewClicked'");
        view2131689839 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_capital_transfer_submit, "method 'onViewClicked'");
        view2131689845 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_capital_transfer_all, "method 'onViewClicked'");
        view2131689844 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        CapitalTransferActivity target = this.target;
        // Calling unbind a second time throws instead of failing on the already nulled views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.pbTransfer = null;
        target.ivBack = null;
        target.tvRecord = null;
        target.rlRoot = null;
        target.tvLeftAccount = null;
        target.tvRightAccount = null;
        target.tvAvailable = null;
        target.etAmount = null;
        target.ivQuestion = null;

        // Removing the listeners stops these views from keeping a reference to the activity
        // through the click callbacks.
        view2131689842.setOnClickListener(null);
        view2131689842 = null;
        view2131689839.setOnClickListener(null);
        view2131689839 = null;
        view2131689845.setOnClickListener(null);
        view2131689845 = null;
        view2131689844.setOnClickListener(null);
        view2131689844 = null;
    }
}
