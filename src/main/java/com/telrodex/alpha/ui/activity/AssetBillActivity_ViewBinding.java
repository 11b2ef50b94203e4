/*
 * Looks up the back icon and the tab layout in source and stores them in an AssetBillActivity's
 * fields. unbind nulls both and throws IllegalStateException if called again. No click listeners
 * are attached here, so the activity sets its own back listener.
 */
package com.telrodex.alpha.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telrodex.alpha.R;

public class AssetBillActivity_ViewBinding implements Unbinder {
  private AssetBillActivity target;

  @UiThread
  public AssetBillActivity_ViewBinding(AssetBillActivity target, View source) {
    this.target = target;

    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", TabLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AssetBillActivity target = this.target;
    // target is nulled on the first call, so this check rejects every later one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.mTabLayout = null;
  }
}
