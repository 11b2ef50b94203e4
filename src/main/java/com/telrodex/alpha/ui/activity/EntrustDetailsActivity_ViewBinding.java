/*
 * Looks up eight text views and one RecyclerView of EntrustDetailsActivity in the source view and
 * writes them into the activity's fields; unbind later sets those same fields back to null. The
 * constructor must run on the UI thread.
 */
package com.telrodex.alpha.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telrodex.alpha.R;

/**
 * Binds EntrustDetailsActivity's order fields and its fill list.
 */
public class EntrustDetailsActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind; the null check in unbind relies on this, so a
   * second unbind throws.
   */
  private EntrustDetailsActivity target;

  @UiThread
  public EntrustDetailsActivity_ViewBinding(EntrustDetailsActivity target, View source) {
    this.target = target;

    // Each required lookup throws, naming the field in its message, when the id is missing or the
    // view has another class, so a layout change fails at bind time rather than later.
    target.tvPair = Utils.findRequiredViewAsType(source, R.id.tv_entrust_details_pair, "field 'tvPair'", TextView.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_entrust_details_type, "field 'tvType'", TextView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_entrust_details_status, "field 'tvStatus'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_entrust_details_price, "field 'tvPrice'", TextView.class);
    target.tvQuantity = Utils.findRequiredViewAsType(source, R.id.tv_entrust_details_quantity, "field 'tvQuantity'", TextView.class);
    target.tvDeal = Utils.findRequiredViewAsType(source, R.id.tv_entrust_details_deal, "field 'tvDeal'", TextView.class);
    target.tvAverage = Utils.findRequiredViewAsType(source, R.id.tv_entrust_details_average, "field 'tvAverage'", TextView.class);
    target.tvTurnover = Utils.findRequiredViewAsType(source, R.id.tv_entrust_details_turnover, "field 'tvTurnover'", TextView.class);
    target.rcvDetails = Utils.findRequiredViewAsType(source, R.id.rcv_entrust_details, "field 'rcvDetails'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EntrustDetailsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before its fields, so this binding no longer points at the activity
    // afterwards.
    this.target = null;

    // Nulling every bound field releases the activity's references to its views.
    target.tvPair = null;
    target.tvType = null;
    target.tvStatus = null;
    target.tvPrice = null;
    target.tvQuantity = null;
    target.tvDeal = null;
    target.tvAverage = null;
    target.tvTurnover = null;
    target.rcvDetails = null;
  }
}
