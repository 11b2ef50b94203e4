/*
 * Connects AssetBuyActivity's annotated fields and click handlers to the views of a given root.
 * The constructor looks up each required view, casts it, and assigns it to the activity. For the
 * title view and the two copy views it also attaches listeners that forward to onViewClicked.
 * unbind later clears all of those fields and listeners, and it may run only once per binding.
 */
package com.telrodex.alpha.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telrodex.alpha.R;
import com.telrodex.alpha.widget.LoadingLayout;
import com.zhy.autolayout.AutoLinearLayout;

/**
 * 买入资产
 */
public class AssetBuyActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  private AssetBuyActivity target;

  /**
   * These three views are kept only so unbind can remove their click listeners.
   */
  private View viewTitleRight;

  private View viewAddressCopy;

  private View viewLabelCopy;

  @UiThread
  public AssetBuyActivity_ViewBinding(final AssetBuyActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent from source, and the quoted description is
    // used in that error.
    view = Utils.findRequiredView(source, R.id.tv_title_right, "field 'tvTitleRight' and method 'onViewClicked'");
    target.tvTitleRight = Utils.castView(view, R.id.tv_title_right, "field 'tvTitleRight'", TextView.class);
    viewTitleRight = view;
    // The ButterKnife debouncing listener ignores rapid repeat clicks before delegating to the
    // activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views with no click handler are found and cast in one step.
    target.mLoadingLayout = Utils.findRequiredViewAsType(source, R.id.loading_layout, "field 'mLoadingLayout'", LoadingLayout.class);
    target.mIv2dCode = Utils.findRequiredViewAsType(source, R.id.iv_2d_code, "field 'mIv2dCode'", ImageView.class);
    target.mTvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'mTvAddress'", TextView.class);
    target.tvLabel = Utils.findRequiredViewAsType(source, R.id.tv_buy_label, "field 'tvLabel'", TextView.class);
    target.mBtCopy = Utils.findRequiredViewAsType(source, R.id.bt_copy, "field 'mBtCopy'", Button.class);
    target.mTvCurrency = Utils.findRequiredViewAsType(source, R.id.tv_currency, "field 'mTvCurrency'", TextView.class);
    target.llLabel = Utils.findRequiredViewAsType(source, R.id.ll_address_label, "field 'llLabel'", AutoLinearLayout.class);
    target.coinIv = Utils.findRequiredViewAsType(source, R.id.coinIv, "field 'coinIv'", ImageView.class);
    target.availableTv = Utils.findRequiredViewAsType(source, R.id.availableTv, "field 'availableTv'", TextView.class);
    target.numEt = Utils.findRequiredViewAsType(source, R.id.numEt, "field 'numEt'", EditText.class);
    target.importBtn = Utils.findRequiredViewAsType(source, R.id.importBtn, "field 'importBtn'", Button.class);
    target.putAllTv = Utils.findRequiredViewAsType(source, R.id.putAllTv, "field 'putAllTv'", TextView.class);
    target.purchaseBtn = Utils.findRequiredViewAsType(source, R.id.purchaseBtn, "field 'purchaseBtn'", Button.class);
    // Neither copy view has a field in the activity, so it is kept only here for later listener
    // removal.
    view = Utils.findRequiredView(source, R.id.tv_address_copy, "method 'onViewClicked'");
    viewAddressCopy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_label_copy, "method 'onViewClicked'");
    viewLabelCopy = view;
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
    AssetBuyActivity target = this.target;
    // Unbinding twice fails here instead of setting fields on a null target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitleRight = null;
    target.mLoadingLayout = null;
    target.mIv2dCode = null;
    target.mTvAddress = null;
    target.tvLabel = null;
    target.mBtCopy = null;
    target.mTvCurrency = null;
    target.llLabel = null;
    target.coinIv = null;
    target.availableTv = null;
    target.numEt = null;
    target.importBtn = null;
    target.putAllTv = null;
    target.purchaseBtn = null;

    // Removing the listeners stops later clicks from reaching an activity whose view fields are
    // now null.
    viewTitleRight.setOnClickListener(null);
    viewTitleRight = null;
    viewAddressCopy.setOnClickListener(null);
    viewAddressCopy = null;
    viewLabelCopy.setOnClickListener(null);
    viewLabelCopy = null;
  }
}
