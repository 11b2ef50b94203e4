/*
 * Binds the recycler view, refresh layout and loading layout of ContractIndexActivity by id, and
 * clears them on unbind. findRequiredViewAsType throws an exception naming the field if a view is
 * missing or has the wrong type. unbind nulls the fields and its own target, so a second call
 * throws IllegalStateException.
 */
package com.telrodex.alpha.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telrodex.alpha.R;
import com.telrodex.alpha.widget.LoadingLayout;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

public class ContractIndexActivity_ViewBinding implements Unbinder {
  private ContractIndexActivity target;

  @UiThread
  public ContractIndexActivity_ViewBinding(ContractIndexActivity target, View source) {
    this.target = target;

    target.rcvIndex = Utils.findRequiredViewAsType(source, R.id.rcv_contract_index, "field 'rcvIndex'", RecyclerView.class);
    target.trlIndex = Utils.findRequiredViewAsType(source, R.id.trl_index, "field 'trlIndex'", TwinklingRefreshLayout.class);
    target.loadingIndex = Utils.findRequiredViewAsType(source, R.id.loading_index, "field 'loadingIndex'", LoadingLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ContractIndexActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rcvIndex = null;
    target.trlIndex = null;
    target.loadingIndex = null;
  }
}
