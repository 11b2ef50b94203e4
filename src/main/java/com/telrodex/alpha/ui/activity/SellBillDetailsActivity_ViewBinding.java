/*
 * Binds the detail views and loading layout of SellBillDetailsActivity into its fields, and sends
 * taps on three rows to the activity's single onViewClicked, which tells them apart by the view it
 * receives. The three clickable rows are kept in fields of this binding so unbind can remove their
 * listeners. unbind then clears the activity's view fields and this binding's row fields, and it
 * may run only once.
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
import com.telrodex.alpha.widget.LoadingLayout;

public class SellBillDetailsActivity_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind; a null here makes a later unbind throw.
     */
    private SellBillDetailsActivity target;

    /**
     * These three rows have no field in the activity; they are kept here only so unbind can detach
     * their click listeners.
     */
    private View viewSellAddress;
    private View viewHashSell;
    private View viewTradeTime;

    @UiThread
    public SellBillDetailsActivity_ViewBinding(final SellBillDetailsActivity target, View source) {
        this.target = target;

        // Reused for each clickable row in turn before it is stored in its own field.
        View view;
        target.mTvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'mTvType'", TextView.class);
        target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_sell_details_num, "field 'tvNum'", TextView.class);
        target.mLoadingLayout = Utils.findRequiredViewAsType(source, R.id.loading_layout, "field 'mLoadingLayout'", LoadingLayout.class);
        target.ivCurrencyLogoSell = Utils.findRequiredViewAsType(source, R.id.iv_currency_logo_sell, "field 'ivCurrencyLogoSell'", ImageView.class);
        target.mTvSellAddress = Utils.findRequiredViewAsType(source, R.id.tv_sell_address, "field 'mTvSellAddress'", TextView.class);
        target.tvHashSell = Utils.findRequiredViewAsType(source, R.id.tv_hash_sell, "field 'tvHashSell'", TextView.class);
        target.tvTradeNum = Utils.findRequiredViewAsType(source, R.id.tv_sell_details_trade_num, "field 'tvTradeNum'", TextView.class);
        target.tvPoundage = Utils.findRequiredViewAsType(source, R.id.tv_sell_details_poundage, "field 'tvPoundage'", TextView.class);
        target.tvActualAccount = Utils.findRequiredViewAsType(source, R.id.tv_actual_account, "field 'tvActualAccount'", TextView.class);
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_sell_details_time, "field 'tvTime'", TextView.class);
        target.tvHashReason = Utils.findRequiredViewAsType(source, R.id.tv_hash_or_reason, "field 'tvHashReason'", TextView.class);
        // Required, so a layout without this row throws at bind time; the description names the
        // method the row feeds.
        view = Utils.findRequiredView(source, R.id.rl_sell_address, "method 'onViewClicked'");
        viewSellAddress = view;
        // DebouncingOnClickListener ignores further clicks until its posted re-enable has run, so
        // a rapid double tap reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // The row itself is passed on, so onViewClicked can switch on its id.
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_hash_sell, "method 'onViewClicked'");
        viewHashSell = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_sell_details_trade_time, "method 'onViewClicked'");
        viewTradeTime = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        SellBillDetailsActivity target = this.target;
        // Guards against a second unbind, which would otherwise dereference the nulled row fields
        // below.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mTvType = null;
        target.tvNum = null;
        target.mLoadingLayout = null;
        target.ivCurrencyLogoSell = null;
        target.mTvSellAddress = null;
        target.tvHashSell = null;
        target.tvTradeNum = null;
        target.tvPoundage = null;
        target.tvActualAccount = null;
        target.tvTime = null;
        target.tvHashReason = null;

        // The anonymous listeners capture the target, so they are removed before the row fields
        // are dropped; left in place they would keep the activity reachable from its views.
        viewSellAddress.setOnClickListener(null);
        viewSellAddress = null;
        viewHashSell.setOnClickListener(null);
        viewHashSell = null;
        viewTradeTime.setOnClickListener(null);
        viewTradeTime = null;
    }
}
