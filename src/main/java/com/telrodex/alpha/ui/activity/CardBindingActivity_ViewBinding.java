/*
 * Connects CardBindingActivity's fields to views in its layout by id. Clicks on the help icon, the
 * bank row and the submit button go to onViewClicked through debouncing listeners. The constructor
 * fills every field and fails if a required view is missing or of the wrong type. unbind reverses
 * this by nulling the fields and removing the three listeners, and it may be called only once.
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
import com.telrodex.alpha.widget.BHEditText;
import com.zhy.autolayout.AutoRelativeLayout;

public class CardBindingActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a second unbind call finds it null and throws IllegalStateException.
   */
  private CardBindingActivity target;

  private View viewIllustrate;

  /**
   * The bank row has no field in the activity; the view is kept only so unbind can clear its
   * listener.
   */
  private View viewBankChoose;

  private View viewBankSubmit;

  @UiThread
  public CardBindingActivity_ViewBinding(final CardBindingActivity target, View source) {
    this.target = target;

    View view;
    target.pbBank = Utils.findRequiredViewAsType(source, R.id.pb_bank_card, "field 'pbBank'", ProgressBar.class);
    // ivBack is only bound here; the activity sets its click handling in initBackButton.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    // The help icon is both a field and a click source, so it is found once, cast to ImageView,
    // and also given a listener.
    view = Utils.findRequiredView(source, R.id.iv_cardholder_illustrate, "field 'ivIllustrate' and method 'onViewClicked'");
    target.ivIllustrate = Utils.castView(view, R.id.iv_cardholder_illustrate, "field 'ivIllustrate'", ImageView.class);
    viewIllustrate = view;
    // The debouncing listener drops rapid repeat clicks before forwarding to onViewClicked, which
    // tells the three sources apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.rlRoot = Utils.findRequiredViewAsType(source, R.id.rl_card_binding, "field 'rlRoot'", AutoRelativeLayout.class);
    target.tvBank = Utils.findRequiredViewAsType(source, R.id.tv_bank_choose, "field 'tvBank'", TextView.class);
    target.etAccount = Utils.findRequiredViewAsType(source, R.id.et_bank_account, "field 'etAccount'", BHEditText.class);
    target.etCardBank = Utils.findRequiredViewAsType(source, R.id.et_card_bank, "field 'etCardBank'", EditText.class);
    target.tvCardHolder = Utils.findRequiredViewAsType(source, R.id.tv_card_holder, "field 'tvCardHolder'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_bank_choose, "method 'onViewClicked'");
    viewBankChoose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_bank_submit, "method 'onViewClicked'");
    viewBankSubmit = view;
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
    CardBindingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pbBank = null;
    target.ivBack = null;
    target.ivIllustrate = null;
    target.rlRoot = null;
    target.tvBank = null;
    target.etAccount = null;
    target.etCardBank = null;
    target.tvCardHolder = null;

    // Removing the listeners drops the views' references back to the activity.
    viewIllustrate.setOnClickListener(null);
    viewIllustrate = null;
    viewBankChoose.setOnClickListener(null);
    viewBankChoose = null;
    viewBankSubmit.setOnClickListener(null);
    viewBankSubmit = null;
  }
}
