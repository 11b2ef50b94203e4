/*
 * Connects the six view fields of NoticeActivity, including the WebView, to views inside a given
 * root view, and later clears them. The constructor looks up each view by its layout id and casts
 * it to the field's type. A required lookup reports the quoted field name when the id is missing.
 * unbind may run once: it drops the activity reference and nulls every field, and a repeat call
 * throws IllegalStateException.
 */
package com.telrodex.alpha.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telrodex.alpha.R;
import com.telrodex.alpha.widget.LoadingLayout;

public class NoticeActivity_ViewBinding implements Unbinder {
  private NoticeActivity target;

  @UiThread
  public NoticeActivity_ViewBinding(NoticeActivity target, View source) {
    this.target = target;

    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.wv = Utils.findRequiredViewAsType(source, R.id.wv, "field 'wv'", WebView.class);
    target.tvNoticeTitle = Utils.findRequiredViewAsType(source, R.id.tv_notice_title, "field 'tvNoticeTitle'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_notice_time, "field 'tvTime'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_notice_content, "field 'tvContent'", TextView.class);
    target.mLoadingLayout = Utils.findRequiredViewAsType(source, R.id.loading_notice, "field 'mLoadingLayout'", LoadingLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NoticeActivity target = this.target;
    // target serves as the bound flag; null means the bindings were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Once these are null, the activity's null checks on mLoadingLayout make late network
    // callbacks skip their status updates.
    target.ivBack = null;
    target.wv = null;
    target.tvNoticeTitle = null;
    target.tvTime = null;
    target.tvContent = null;
    target.mLoadingLayout = null;
  }
}
