/*
 * Binds BuyNotEntityActivity's five view fields by id under the source view, and nulls them in
 * unbind. Each lookup is required and type-checked, so a layout without one of these ids fails at
 * binding time.
 */
package com.telrodex.alpha.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telrodex.alpha.R;

public class BuyNotEntityActivity_ViewBinding implements Unbinder {
  /**
   * Non-null until unbind; setting it to null is what makes a repeated unbind detectable.
   */
  private BuyNotEntityActivity target;

  @UiThread
  public BuyNotEntityActivity_ViewBinding(BuyNotEntityActivity target, View source) {
    this.target = target;

    target.imProject = Utils.findRequiredViewAsType(source, R.id.image_shore, "field 'imProject'", ImageView.class);
    target.txtTop = Utils.findRequiredViewAsType(source, R.id.txt_title_top, "field 'txtTop'", TextView.class);
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.imageBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'imageBack'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BuyNotEntityActivity target = this.target;
    // Calling unbind twice throws rather than running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imProject = null;
    target.txtTop = null;
    target.txtTitle = null;
    target.tvTitle = null;
    target.imageBack = null;
  }
}
