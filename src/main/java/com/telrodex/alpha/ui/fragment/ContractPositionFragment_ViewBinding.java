/*
 * Binds four views of a ContractPositionFragment layout into that fragment's fields by ID and
 * type, and clears them again on unbind; it sets up no click bindings.
 */
package com.telrodex.alpha.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telrodex.alpha.R;
import com.telrodex.alpha.widget.LoadingLayout;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.zhy.autolayout.AutoLinearLayout;

public class ContractPositionFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which marks this binding as released.
   */
  private ContractPositionFragment target;

  @UiThread
  public ContractPositionFragment_ViewBinding(ContractPositionFragment target, View source) {
    this.target = target;

    // Each lookup throws if the ID is missing from source or the view found is not of the
    // requested class.
    target.rcvPosition = Utils.findRequiredViewAsType(source, R.id.rcv_hold_position, "field 'rcvPosition'", RecyclerView.class);
    target.trlPosition = Utils.findRequiredViewAsType(source, R.id.trl_position, "field 'trlPosition'", TwinklingRefreshLayout.class);
    target.loadingPosition = Utils.findRequiredViewAsType(source, R.id.loading_position, "field 'loadingPosition'", LoadingLayout.class);
    target.llRoot = Utils.findRequiredViewAsType(source, R.id.ll_contract_position_root, "field 'llRoot'", AutoLinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ContractPositionFragment target = this.target;
    // A second unbind call throws, since the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing these fields lets the released view hierarchy be freed while the fragment object
    // stays alive.
    target.rcvPosition = null;
    target.trlPosition = null;
    target.loadingPosition = null;
    target.llRoot = null;
  }
}
