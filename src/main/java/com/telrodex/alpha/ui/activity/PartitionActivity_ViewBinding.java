/*
 * Binds PartitionActivity's three text views to their layout ids and clears them again, in the
 * form ButterKnife generates. The constructor runs on the UI thread once the layout exists; unbind
 * may run only once, because a second call finds target null and throws.
 */
package com.telrodex.alpha.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telrodex.alpha.R;

public class PartitionActivity_ViewBinding implements Unbinder {
  private PartitionActivity target;

  @UiThread
  public PartitionActivity_ViewBinding(PartitionActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or is not a TextView, and the quoted field name
    // appears in that error.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_partition_title, "field 'tvTitle'", TextView.class);
    target.tvFirst = Utils.findRequiredViewAsType(source, R.id.tv_partition_first, "field 'tvFirst'", TextView.class);
    target.tvSecond = Utils.findRequiredViewAsType(source, R.id.tv_partition_second, "field 'tvSecond'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PartitionActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvFirst = null;
    target.tvSecond = null;
  }
}
