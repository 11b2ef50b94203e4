/*
 * Attaches the C2C details screen's layout views to fields of C2CDetailsActivity and clears them
 * again. The constructor looks up each view in the given root by resource id, checks its class and
 * stores it on the activity. Four of those views also get a debounced click listener that forwards
 * to the activity's onViewClicked, and they are kept in this binding so unbind can detach those
 * listeners. unbind may run only once after construction and leaves every bound field of the
 * activity null, so the activity must not use them afterwards.
 */
package com.telrodex.alpha.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telrodex.alpha.R;
import com.telrodex.alpha.widget.YQScrollView;
import com.zhy.autolayout.AutoLinearLayout;

public class C2CDetailsActivity_ViewBinding implements Unbinder {
    /**
     * Activity whose fields are filled in; unbind sets this to null, and that null is how a second
     * unbind call is detected.
     */
    private C2CDetailsActivity target;

    /**
     * The four clickable views are held here only so unbind can remove the listeners set in the
     * constructor; each listener refers to the activity, so leaving it attached would keep the
     * activity reachable from the view.
     */
    private View nameClickView;
    private View cardNumClickView;
    private View orderClickView;
    private View payClickView;

    /**
     * Each lookup throws an exception naming the quoted field if the id is missing from source or
     * the view is not of the stated class. A layout change that drops or retypes one of these ids
     * therefore fails at binding time, not later as a null field.
     */
    @UiThread
    public C2CDetailsActivity_ViewBinding(C2CDetailsActivity target, View source) {
        this.target = target;
        target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
        target.llStatusPaying = Utils.findRequiredViewAsType(source, R.id.ll_c2c_details_status_paying, "field 'llStatusPaying'", AutoLinearLayout.class);
        target.llStatusWaiting = Utils.findRequiredViewAsType(source, R.id.tv_c2c_details_status_waiting, "field 'llStatusWaiting'", AutoLinearLayout.class);
        target.tvStatusPaying = Utils.findRequiredViewAsType(source, R.id.tv_c2c_details_status_paying, "field 'tvStatusPaying'", TextView.class);
        View view;
        // A view that is both a field and a click target is found once as a plain View and then
        // cast for the field, so the listener goes on the same instance that is stored and
        // remembered for unbind.
        view = Utils.findRequiredView(source, R.id.ll_c2c_details_name, "field 'llName' and method 'onViewClicked'");
        target.llName = Utils.castView(view, R.id.ll_c2c_details_name, "field 'llName'", AutoLinearLayout.class);
        nameClickView = view;
        // The debounced listener drops a repeat click that arrives before clicks are re-enabled,
        // so a quick double tap reaches onViewClicked once. All four listeners call the same
        // method, which must tell them apart by v.getId().
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvNameFlag = Utils.findRequiredViewAsType(source, R.id.tv_c2c_details_name_flag, "field 'tvNameFlag'", TextView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_c2c_details_name, "field 'tvName'", TextView.class);
        target.tvNameCopy = Utils.findRequiredViewAsType(source, R.id.tv_c2c_details_name_copy, "field 'tvNameCopy'", TextView.class);
        View view2;
        view2 = Utils.findRequiredView(source, R.id.ll_c2c_details_card_num, "field 'llCardNum' and method 'onViewClicked'");
        target.llCardNum = Utils.castView(view2, R.id.ll_c2c_details_card_num, "field 'llCardNum'", AutoLinearLayout.class);
        cardNumClickView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvCardNum = Utils.findRequiredViewAsType(source, R.id.tv_c2c_details_card_num, "field 'tvCardNum'", TextView.class);
        target.tvCardNumCopy = Utils.findRequiredViewAsType(source, R.id.tv_c2c_details_card_num_copy, "field 'tvCardNumCopy'", TextView.class);
        View view3;
        view3 = Utils.findRequiredView(source, R.id.ll_c2c_details_order, "field 'llOrder' and method 'onViewClicked'");
        target.llOrder = Utils.castView(view3, R.id.ll_c2c_details_order, "field 'llOrder'", AutoLinearLayout.class);
        orderClickView = view3;
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvOrder = Utils.findRequiredViewAsType(source, R.id.tv_c2c_details_order, "field 'tvOrder'", TextView.class);
        target.tvOrderCopy = Utils.findRequiredViewAsType(source, R.id.tv_c2c_details_order_copy, "field 'tvOrderCopy'", TextView.class);
        View view4;
        // Unlike the other three click targets, this id must name a Button or a subclass, or the
        // cast fails.
        view4 = Utils.findRequiredView(source, R.id.btn_c2c_details, "field 'btnPay' and method 'onViewClicked'");
        target.btnPay = Utils.castView(view4, R.id.btn_c2c_details, "field 'btnPay'", Button.class);
        payClickView = view4;
        view4.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvAttention = Utils.findRequiredViewAsType(source, R.id.tv_c2c_details_attention, "field 'tvAttention'", TextView.class);
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_c2c_details_time, "field 'tvTime'", TextView.class);
        target.tvTimeSecond = Utils.findRequiredViewAsType(source, R.id.tv_c2c_details_time_second, "field 'tvTimeSecond'", TextView.class);
        target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_c2c_details_type, "field 'tvType'", TextView.class);
        target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_c2c_details_count, "field 'tvCount'", TextView.class);
        target.tvCountFlag = Utils.findRequiredViewAsType(source, R.id.tv_c2c_details_count_flag, "field 'tvCountFlag'", TextView.class);
        target.tvUnit = Utils.findRequiredViewAsType(source, R.id.tv_c2c_details_count_unit, "field 'tvUnit'", TextView.class);
        target.tvAmount = Utils.findRequiredViewAsType(source, R.id.tv_c2c_details_amount, "field 'tvAmount'", TextView.class);
        target.tvBank = Utils.findRequiredViewAsType(source, R.id.tv_c2c_details_bank_name, "field 'tvBank'", TextView.class);
        target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_c2c_details_status, "field 'tvStatus'", TextView.class);
        target.pbC2C = Utils.findRequiredViewAsType(source, R.id.pb_c2c_details, "field 'pbC2C'", ProgressBar.class);
        // The refresh layout and the YQScrollView are only stored here; any link between them is
        // set up by the activity.
        target.srlC2CDetails = Utils.findRequiredViewAsType(source, R.id.trl_c2c_details, "field 'srlC2CDetails'", SwipeRefreshLayout.class);
        target.svC2CDetails = Utils.findRequiredViewAsType(source, R.id.sv_c2c_details, "field 'svC2CDetails'", YQScrollView.class);
        target.tvRemark = Utils.findRequiredViewAsType(source, R.id.tv_c2c_details_remark, "field 'tvRemark'", TextView.class);

    }

    @Override
    @CallSuper
    public void unbind() {
        C2CDetailsActivity target = this.target;
        // A second call finds target already null and throws instead of doing nothing. target is
        // cleared before the fields are nulled.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.ivBack = null;
        target.llStatusPaying = null;
        target.llStatusWaiting = null;
        target.tvStatusPaying = null;
        target.llName = null;
        target.tvNameFlag = null;
        target.tvName = null;
        target.tvNameCopy = null;
        target.llCardNum = null;
        target.tvCardNum = null;
        target.tvCardNumCopy = null;
        target.llOrder = null;
        target.tvOrder = null;
        target.tvOrderCopy = null;
        target.btnPay = null;
        target.tvAttention = null;
        target.tvTime = null;
        target.tvTimeSecond = null;
        target.tvType = null;
        target.tvCount = null;
        target.tvCountFlag = null;
        target.tvUnit = null;
        target.tvAmount = null;
        target.tvBank = null;
        target.tvStatus = null;
        target.pbC2C = null;
        target.srlC2CDetails = null;
        target.svC2CDetails = null;
        target.tvRemark = null;

        // The click views are this binding's own references, so the listeners can be removed even
        // though the activity's fields for the same views were nulled just above.
        nameClickView.setOnClickListener(null);
        nameClickView = null;
        cardNumClickView.setOnClickListener(null);
        cardNumClickView = null;
        orderClickView.setOnClickListener(null);
        orderClickView = null;
        payClickView.setOnClickListener(null);
        payClickView = null;
    }
}
