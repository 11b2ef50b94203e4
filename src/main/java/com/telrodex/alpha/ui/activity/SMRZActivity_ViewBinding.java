/*
 * Connects the layout's views to SMRZActivity's fields and connects the Next button to
 * onViewClicked, keeping that button so unbind can detach its listener later.
 */
package com.telrodex.alpha.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telrodex.alpha.R;
import com.telrodex.alpha.widget.LoadingLayout;
import com.jaredrummler.materialspinner.MaterialSpinner;

public class SMRZActivity_ViewBinding implements Unbinder {
  private SMRZActivity target;

  private View nextButton;

  @UiThread
  public SMRZActivity_ViewBinding(final SMRZActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup is required, so a missing id or a wrong view type fails here, naming the field,
    // rather than leaving a null field.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.mSpinnerCountry = Utils.findRequiredViewAsType(source, R.id.spinner_country, "field 'mSpinnerCountry'", MaterialSpinner.class);
    target.mSpinnerType = Utils.findRequiredViewAsType(source, R.id.spinner_type, "field 'mSpinnerType'", MaterialSpinner.class);
    target.mEtName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'mEtName'", EditText.class);
    target.mEtCardCode = Utils.findRequiredViewAsType(source, R.id.et_card_code, "field 'mEtCardCode'", EditText.class);
    target.mLoadingLayout = Utils.findRequiredViewAsType(source, R.id.loading_layout, "field 'mLoadingLayout'", LoadingLayout.class);
    target.tvReason = Utils.findRequiredViewAsType(source, R.id.tv_reason, "field 'tvReason'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_realName_next, "method 'onViewClicked'");
    nextButton = view;
    // The debouncing listener drops rapid repeat taps, so one quick double tap does not start the
    // next screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SMRZActivity target = this.target;
    // A second unbind call throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.mSpinnerCountry = null;
    target.mSpinnerType = null;
    target.mEtName = null;
    target.mEtCardCode = null;
    target.mLoadingLayout = null;
    target.tvReason = null;

    // Removes the listener so the button no longer holds a reference to the finished activity.
    nextButton.setOnClickListener(null);
    nextButton = null;
  }
}
