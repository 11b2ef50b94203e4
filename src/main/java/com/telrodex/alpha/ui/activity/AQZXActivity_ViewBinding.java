/*
 * Connects an AQZXActivity to its layout. The constructor looks up eight views in source and
 * stores them in the activity's fields, then attaches a debouncing click listener to five row
 * views that forwards each click to onViewClicked. The row views are kept in fields so that unbind
 * can detach their listeners. unbind clears the activity fields and the listeners, and it throws
 * if called a second time.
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

public class AQZXActivity_ViewBinding implements Unbinder {
  /**
   * Non-null between construction and the first unbind call; unbind detects a repeated call by
   * finding it null.
   */
  private AQZXActivity target;

  private View xgdlmmView;

  private View jymmView;

  private View phoneBindingView;

  private View emailBindingView;

  private View googleBindingView;

  @UiThread
  public AQZXActivity_ViewBinding(final AQZXActivity target, View source) {
    this.target = target;

    View view;
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.mTvSetState = Utils.findRequiredViewAsType(source, R.id.tv_set_state, "field 'mTvSetState'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_secure_phone_number, "field 'tvPhone'", TextView.class);
    target.tvPhoneStatus = Utils.findRequiredViewAsType(source, R.id.tv_phone_binding_state, "field 'tvPhoneStatus'", TextView.class);
    target.tvEmailStatus = Utils.findRequiredViewAsType(source, R.id.tv_email_binding_state, "field 'tvEmailStatus'", TextView.class);
    target.tvGoogleStatus = Utils.findRequiredViewAsType(source, R.id.tv_google_binding_state, "field 'tvGoogleStatus'", TextView.class);
    target.tvGoogleState = Utils.findRequiredViewAsType(source, R.id.tv_google_state, "field 'tvGoogleState'", TextView.class);
    target.tvEmail = Utils.findRequiredViewAsType(source, R.id.tv_secure_email_number, "field 'tvEmail'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_xgdlmm, "method 'onViewClicked'");
    xgdlmmView = view;
    // DebouncingOnClickListener ignores further clicks until the main thread re-enables it after
    // the first one, so a fast double tap opens one activity, not two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passes the clicked view itself, so onViewClicked tells the rows apart by getId.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_jymm, "method 'onViewClicked'");
    jymmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_phone_binding, "method 'onViewClicked'");
    phoneBindingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_email_binding, "method 'onViewClicked'");
    emailBindingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_google_binding, "method 'onViewClicked'");
    googleBindingView = view;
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
    // Copies target to a local and nulls the field before clearing anything, so any later unbind
    // hits the check above and throws.
    AQZXActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.mTvSetState = null;
    target.tvPhone = null;
    target.tvPhoneStatus = null;
    target.tvEmailStatus = null;
    target.tvGoogleStatus = null;
    target.tvGoogleState = null;
    target.tvEmail = null;

    // Listeners are removed as well as references, because each anonymous listener keeps the
    // activity reachable through the captured target.
    xgdlmmView.setOnClickListener(null);
    xgdlmmView = null;
    jymmView.setOnClickListener(null);
    jymmView = null;
    phoneBindingView.setOnClickListener(null);
    phoneBindingView = null;
    emailBindingView.setOnClickListener(null);
    emailBindingView = null;
    googleBindingView.setOnClickListener(null);
    googleBindingView = null;
  }
}
