/*
 * Connects the four view fields of NoticeListActivity, including its refresh layout and list, to
 * views inside a given root view, and later clears them. The constructor looks up each view by its
 * layout id and casts it to the field's type. A required lookup reports the quoted field name when
 * the id is missing. unbind may run once: it drops the activity reference and nulls each field,
 * and a second call throws IllegalStateException.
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

public class NoticeListActivity_ViewBinding implements Unbinder {
  private NoticeListActivity target;

  @UiThread
  public NoticeListActivity_ViewBinding(NoticeListActivity target, View source) {
    this.target = target;

    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.loadingNotice = Utils.findRequiredViewAsType(source, R.id.loading_notice, "field 'loadingNotice'", LoadingLayout.class);
    target.trlNotice = Utils.findRequiredViewAsType(source, R.id.trl_notice, "field 'trlNotice'", TwinklingRefreshLayout.class);
    target.rcvNotice = Utils.findRequiredViewAsType(source, R.id.rcv_notice, "field 'rcvNotice'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NoticeListActivity target = this.target;
    // target serves as the bound flag; null means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.loadingNotice = null;
    target.trlNotice = null;
    target.rcvNotice = null;
  }
}
