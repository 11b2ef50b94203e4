/*
 * Binds the unlock-record screen's back icon, list, refresh layout and loading layout to fields on
 * the target activity by layout ID, and sets them back to null in unbind. No listeners are set
 * here; the activity sets up the list and refresh callbacks itself. The constructor must run once
 * on the UI thread after the layout is inflated, before the activity uses any of these fields.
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

public class UnlockRecordActivity_ViewBinding implements Unbinder {
  private UnlockRecordActivity target;

  @UiThread
  public UnlockRecordActivity_ViewBinding(UnlockRecordActivity target, View source) {
    this.target = target;

    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.rcvUnlockRecord = Utils.findRequiredViewAsType(source, R.id.rcv_unlock_record, "field 'rcvUnlockRecord'", RecyclerView.class);
    target.trlUnlock = Utils.findRequiredViewAsType(source, R.id.trl_unlock, "field 'trlUnlock'", TwinklingRefreshLayout.class);
    target.loadingUnlock = Utils.findRequiredViewAsType(source, R.id.loading_unlock, "field 'loadingUnlock'", LoadingLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UnlockRecordActivity target = this.target;
    // A second unbind throws, because target was set to null by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.rcvUnlockRecord = null;
    target.trlUnlock = null;
    target.loadingUnlock = null;
  }
}
