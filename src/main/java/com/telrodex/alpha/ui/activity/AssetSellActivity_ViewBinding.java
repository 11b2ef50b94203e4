/*
 * Connects AssetSellActivity to its inflated layout. The constructor finds each required view by
 * id, casts it to the field's type and stores it in the activity's package-private fields. It also
 * hooks five clickable views to onViewClicked, and keeps those views here so that unbind can
 * detach their listeners. unbind may run only once, and afterwards the activity's view fields are
 * null.
 */
package com.telrodex.alpha.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telrodex.alpha.R;
import com.telrodex.alpha.widget.LoadingLayout;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;

public class AssetSellActivity_ViewBinding implements Unbinder {
    /**
     * Activity being bound. unbind sets it to null, which is how a second unbind call is detected.
     */
    private AssetSellActivity target;

    /**
     * Views that were given click listeners, held only so that unbind can remove those listeners
     * and drop the references.
     */
    private View viewTitleRight;
    private View viewAllSell;
    private View viewScan;
    private View viewApply;
    private View viewAddressLabelRemind;

    @UiThread
    public AssetSellActivity_ViewBinding(final AssetSellActivity target, View source) {
        this.target = target;

        View view;
        // tv_title_right is both a field and a click target, so it is found once, cast for the
        // field and then given a listener. The description string is used in the exception raised
        // if the id is missing from the layout.
        view = Utils.findRequiredView(source, R.id.tv_title_right, "field 'tvTitleRight' and method 'onViewClicked'");
        target.tvTitleRight = Utils.castView(view, R.id.tv_title_right, "field 'tvTitleRight'", TextView.class);
        viewTitleRight = view;
        // DebouncingOnClickListener drops clicks that arrive while an earlier one is still
        // pending. It passes the clicked view through so that onViewClicked can switch on its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Each findRequiredViewAsType throws an exception naming the field if the id is absent or
        // the view has another type, so a layout mismatch shows up at bind time.
        target.mRootLayout = Utils.findRequiredViewAsType(source, R.id.root, "field 'mRootLayout'", AutoLinearLayout.class);
        target.mTvCurrency = Utils.findRequiredViewAsType(source, R.id.tv_currency, "field 'mTvCurrency'", TextView.class);
        target.tvAvailable = Utils.findRequiredViewAsType(source, R.id.tv_sell_available, "field 'tvAvailable'", TextView.class);
        target.mTvCurrency1 = Utils.findRequiredViewAsType(source, R.id.tv_currency1, "field 'mTvCurrency1'", TextView.class);
        target.mEtNum = Utils.findRequiredViewAsType(source, R.id.et_num, "field 'mEtNum'", EditText.class);
        target.mTvCurrency2 = Utils.findRequiredViewAsType(source, R.id.tv_currency2, "field 'mTvCurrency2'", TextView.class);
        target.tvSellMin = Utils.findRequiredViewAsType(source, R.id.tv_sell_min, "field 'tvSellMin'", TextView.class);
        target.tvPoundage = Utils.findRequiredViewAsType(source, R.id.tv_poundage, "field 'tvPoundage'", TextView.class);
        target.mTvZzdz = Utils.findRequiredViewAsType(source, R.id.tv_zzdz, "field 'mTvZzdz'", TextView.class);
        target.mTvCurrency3 = Utils.findRequiredViewAsType(source, R.id.tv_currency3, "field 'mTvCurrency3'", TextView.class);
        target.mEtAddress = Utils.findRequiredViewAsType(source, R.id.et_address, "field 'mEtAddress'", EditText.class);
        target.etGoogleCode = Utils.findRequiredViewAsType(source, R.id.et_sell_google_code, "field 'etGoogleCode'", EditText.class);
        target.etLabel = Utils.findRequiredViewAsType(source, R.id.et_address_label, "field 'etLabel'", EditText.class);
        target.rlRemind = Utils.findRequiredViewAsType(source, R.id.rl_address_label_remind, "field 'rlRemind'", AutoRelativeLayout.class);
        target.llLabel = Utils.findRequiredViewAsType(source, R.id.ll_sell_address_label, "field 'llLabel'", AutoLinearLayout.class);
        target.mLoadingLayout = Utils.findRequiredViewAsType(source, R.id.loading_layout, "field 'mLoadingLayout'", LoadingLayout.class);
        // This id and the next three are click targets only and have no field in the activity.
        view = Utils.findRequiredView(source, R.id.tv_all_sell, "method 'onViewClicked'");
        viewAllSell = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_scan, "method 'onViewClicked'");
        viewScan = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.bt_apply, "method 'onViewClicked'");
        viewApply = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_address_label_remind, "method 'onViewClicked'");
        viewAddressLabelRemind = view;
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
        AssetSellActivity target = this.target;
        // A second call finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Null the activity's view fields so they no longer hold the views after unbinding.
        target.tvTitleRight = null;
        target.mRootLayout = null;
        target.mTvCurrency = null;
        target.tvAvailable = null;
        target.mTvCurrency1 = null;
        target.mEtNum = null;
        target.mTvCurrency2 = null;
        target.tvSellMin = null;
        target.tvPoundage = null;
        target.mTvZzdz = null;
        target.mTvCurrency3 = null;
        target.mEtAddress = null;
        target.etGoogleCode = null;
        target.etLabel = null;
        target.rlRemind = null;
        target.llLabel = null;
        target.mLoadingLayout = null;

        // Detach each listener before dropping the view, so the views no longer refer back to the
        // activity through onViewClicked.
        viewTitleRight.setOnClickListener(null);
        viewTitleRight = null;
        viewAllSell.setOnClickListener(null);
        viewAllSell = null;
        viewScan.setOnClickListener(null);
        viewScan = null;
        viewApply.setOnClickListener(null);
        viewApply = null;
        viewAddressLabelRemind.setOnClickListener(null);
        viewAddressLabelRemind = null;
    }
}
