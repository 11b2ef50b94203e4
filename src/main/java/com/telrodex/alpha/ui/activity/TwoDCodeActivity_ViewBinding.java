/*
 * Binds the QR code screen's seven views to fields on the target activity by layout ID, and sets
 * them all back to null in unbind. No click listeners are registered here; the activity sets its
 * own listeners after binding. The constructor must run once on the UI thread after the layout is
 * inflated.
 */
package com.telrodex.alpha.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telrodex.alpha.R;
import com.zhy.autolayout.AutoRelativeLayout;

public class TwoDCodeActivity_ViewBinding implements Unbinder {
  private TwoDCodeActivity target;

  @UiThread
  public TwoDCodeActivity_ViewBinding(TwoDCodeActivity target, View source) {
    this.target = target;

    // A missing ID or a view of the wrong type makes the lookup throw, and the quoted field name
    // appears in the error.
    target.tv2DCode = Utils.findRequiredViewAsType(source, R.id.tv_2d_code_save, "field 'tv2DCode'", TextView.class);
    target.iv2DCode = Utils.findRequiredViewAsType(source, R.id.iv_2d_code, "field 'iv2DCode'", ImageView.class);
    target.tvFreeGet = Utils.findRequiredViewAsType(source, R.id.tv_free_get, "field 'tvFreeGet'", TextView.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_invite_back, "field 'ivBack'", ImageView.class);
    target.mPicGet = Utils.findRequiredViewAsType(source, R.id.iv_pic_get, "field 'mPicGet'", ImageView.class);
    target.rlRoot = Utils.findRequiredViewAsType(source, R.id.rl_2d_root, "field 'rlRoot'", AutoRelativeLayout.class);
    target.mFL = Utils.findRequiredViewAsType(source, R.id.fl_pic, "field 'mFL'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TwoDCodeActivity target = this.target;
    // Unbinding twice throws, because the first call has already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv2DCode = null;
    target.iv2DCode = null;
    target.tvFreeGet = null;
    target.ivBack = null;
    target.mPicGet = null;
    target.rlRoot = null;
    target.mFL = null;
  }
}
