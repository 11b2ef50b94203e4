/*
 * Binds the four views of ClosePositionActivity from a layout root and releases them again. The
 * constructor looks up each view by id with findRequiredViewAsType, which throws an exception
 * naming the field if the view is missing or has another type. It stores each view directly in the
 * activity's package-visible fields. unbind nulls those fields and its own target.
 */
package com.telrodex.alpha.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telrodex.alpha.R;
import com.telrodex.alpha.widget.LoadingLayout;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

public class ClosePositionActivity_ViewBinding implements Unbinder {
  private ClosePositionActivity target;

  @UiThread
  public ClosePositionActivity_ViewBinding(ClosePositionActivity target, View source) {
    this.target = target;

    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_close_position_back, "field 'ivBack'", ImageView.class);
    target.rcvClosePosition = Utils.findRequiredViewAsType(source, R.id.rcv_close_position, "field 'rcvClosePosition'", RecyclerView.class);
    target.trlClosePosition = Utils.findRequiredViewAsType(source, R.id.trl_close_position, "field 'trlClosePosition'", TwinklingRefreshLayout.class);
    target.loadingClosePosition = Utils.findRequiredViewAsType(source, R.id.loading_close_position, "field 'loadingClosePosition'", LoadingLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ClosePositionActivity target = this.target;
    // Because target is cleared on the first call, a second unbind is detected here and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.rcvClosePosition = null;
    target.trlClosePosition = null;
    target.loadingClosePosition = null;
  }
}
