/*
 * Binds BuyEntityActivity's eight view fields to views found by id under the given source view,
 * and nulls them again in unbind. Each lookup goes through Utils.findRequiredViewAsType, so
 * binding fails immediately if an id is missing or its view has the wrong type.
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

public class BuyEntityActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; null afterwards marks the bindings as already
   * cleared.
   */
  private BuyEntityActivity target;

  @UiThread
  public BuyEntityActivity_ViewBinding(BuyEntityActivity target, View source) {
    this.target = target;

    // The quoted string names the field, so a missing or mistyped view produces an error that
    // identifies it.
    target.imProject = Utils.findRequiredViewAsType(source, R.id.image_shore, "field 'imProject'", ImageView.class);
    target.txtTop = Utils.findRequiredViewAsType(source, R.id.txt_title_top, "field 'txtTop'", TextView.class);
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvTitleRight = Utils.findRequiredViewAsType(source, R.id.tv_title_right, "field 'tvTitleRight'", TextView.class);
    target.imageRightIcon = Utils.findRequiredViewAsType(source, R.id.image_title_right_icon, "field 'imageRightIcon'", ImageView.class);
    target.imageBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'imageBack'", ImageView.class);
    target.txtDesc = Utils.findRequiredViewAsType(source, R.id.txt_desc, "field 'txtDesc'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BuyEntityActivity target = this.target;
    // A second unbind call throws here instead of silently repeating the work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imProject = null;
    target.txtTop = null;
    target.txtTitle = null;
    target.tvTitle = null;
    target.tvTitleRight = null;
    target.imageRightIcon = null;
    target.imageBack = null;
    target.txtDesc = null;
  }
}
