/*
 * Stores the back icon, loading layout and list view of GxrzActivity from the given root view,
 * failing when one is missing, and unbind clears those fields.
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

public class GxrzActivity_ViewBinding implements Unbinder {
  private GxrzActivity target;

  @UiThread
  public GxrzActivity_ViewBinding(GxrzActivity target, View source) {
    this.target = target;

    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.mLoadingLayout = Utils.findRequiredViewAsType(source, R.id.loading_layout, "field 'mLoadingLayout'", LoadingLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rcv, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GxrzActivity target = this.target;
    // A second unbind throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.mLoadingLayout = null;
    target.mRecyclerView = null;
  }
}
