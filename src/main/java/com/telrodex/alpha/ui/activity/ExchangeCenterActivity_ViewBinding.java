/*
 * Binds ExchangeCenterActivity's eleven view fields to views under a given root and clears them
 * again. The constructor looks up each id with Utils.findRequiredViewAsType, which fails and names
 * the field in quotes if the view is missing or of another type. unbind nulls every field and the
 * stored target, so a second call throws IllegalStateException.
 */
package com.telrodex.alpha.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telrodex.alpha.R;
import com.zhy.autolayout.AutoLinearLayout;

public class ExchangeCenterActivity_ViewBinding implements Unbinder {
    private ExchangeCenterActivity target;

    @UiThread
    public ExchangeCenterActivity_ViewBinding(ExchangeCenterActivity target, View source) {
        this.target = target;

        target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
        // btnRight is bound as a TextView to the title bar's right text id.
        target.btnRight = Utils.findRequiredViewAsType(source, R.id.tv_title_right, "field 'btnRight'", TextView.class);
        target.tvTotalCandy = Utils.findRequiredViewAsType(source, R.id.tv_total_candy, "field 'tvTotalCandy'", TextView.class);
        target.etExchangeCandy = Utils.findRequiredViewAsType(source, R.id.et_exchange_candy, "field 'etExchangeCandy'", EditText.class);
        target.tvExchangeCandy = Utils.findRequiredViewAsType(source, R.id.tv_exchange_candy, "field 'tvExchangeCandy'", TextView.class);
        target.btnExchange = Utils.findRequiredViewAsType(source, R.id.btn_exchange, "field 'btnExchange'", Button.class);
        target.llRootView = Utils.findRequiredViewAsType(source, R.id.ll_root, "field 'llRootView'", AutoLinearLayout.class);
        target.pbExchange = Utils.findRequiredViewAsType(source, R.id.pb_exchange, "field 'pbExchange'", ProgressBar.class);
        target.tvCurrency = Utils.findRequiredViewAsType(source, R.id.tv_exchange_currency, "field 'tvCurrency'", TextView.class);
        target.tvEditTextCurrency = Utils.findRequiredViewAsType(source, R.id.tv_et_currency, "field 'tvEditTextCurrency'", TextView.class);
        target.tvRule = Utils.findRequiredViewAsType(source, R.id.tv_exchange_rule, "field 'tvRule'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ExchangeCenterActivity target = this.target;
        // This check runs before anything is cleared, so a repeated unbind fails at once instead
        // of silently nulling the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // From here on, the activity's view fields are null, which is why its request callbacks
        // null-check pbExchange.
        target.ivBack = null;
        target.btnRight = null;
        target.tvTotalCandy = null;
        target.etExchangeCandy = null;
        target.tvExchangeCandy = null;
        target.btnExchange = null;
        target.llRootView = null;
        target.pbExchange = null;
        target.tvCurrency = null;
        target.tvEditTextCurrency = null;
        target.tvRule = null;
    }
}
