/*
 * Binds BuyBillDetailsActivity's loading layout, six text views and logo image view to views
 * looked up in the source view. It routes clicks on the send-address, hash and trade-number rows
 * to the activity's onViewClicked, passing the clicked view so the activity can switch on its id.
 * unbind clears the fields and the row listeners and may run only once.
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

public class BuyBillDetailsActivity_ViewBinding implements Unbinder {
    /**
     * Non-null while bound; unbind nulls it first and uses that to reject a second call.
     */
    private BuyBillDetailsActivity target;

    /**
     * The three row views have no field on the activity, so they are held here only to detach
     * their listeners in unbind.
     */
    private View viewSendAddress;
    private View viewHash;
    private View viewTradeNum;

    @UiThread
    public BuyBillDetailsActivity_ViewBinding(final BuyBillDetailsActivity target, View source) {
        this.target = target;

        View view;
        // A missing id or a wrong class makes the lookup throw, and the quoted text names the
        // field in the message.
        target.mLoadingLayout = Utils.findRequiredViewAsType(source, R.id.loading_layout, "field 'mLoadingLayout'", LoadingLayout.class);
        target.mTvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'mTvType'", TextView.class);
        target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_buy_details_num, "field 'tvNum'", TextView.class);
        target.mTvSendAddress = Utils.findRequiredViewAsType(source, R.id.tv_send_address, "field 'mTvSendAddress'", TextView.class);
        target.tvHash = Utils.findRequiredViewAsType(source, R.id.tv_hash, "field 'tvHash'", TextView.class);
        target.tvTradeNum = Utils.findRequiredViewAsType(source, R.id.tv_buy_details_trade_num, "field 'tvTradeNum'", TextView.class);
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_buy_details_time, "field 'tvTime'", TextView.class);
        target.ivCurrencyLogo = Utils.findRequiredViewAsType(source, R.id.iv_currency_logo, "field 'ivCurrencyLogo'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.rl_send_address, "method 'onViewClicked'");
        viewSendAddress = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Passing v rather than a fixed id lets the activity's single switch tell the rows
                // apart.
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_hash, "method 'onViewClicked'");
        viewHash = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // This row maps to the trade-number case in onViewClicked, which copies tvTradeNum.
        view = Utils.findRequiredView(source, R.id.rl_by_details_trade_num, "method 'onViewClicked'");
        viewTradeNum = view;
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
        BuyBillDetailsActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Nulling the fields lets a late network callback find mLoadingLayout null, which the
        // activity checks before using it.
        target.mLoadingLayout = null;
        target.mTvType = null;
        target.tvNum = null;
        target.mTvSendAddress = null;
        target.tvHash = null;
        target.tvTradeNum = null;
        target.tvTime = null;
        target.ivCurrencyLogo = null;

        // The anonymous handlers capture target, so leaving these listeners in place would keep
        // the activity reachable from the rows.
        viewSendAddress.setOnClickListener(null);
        viewSendAddress = null;
        viewHash.setOnClickListener(null);
        viewHash = null;
        viewTradeNum.setOnClickListener(null);
        viewTradeNum = null;
    }
}
