/*
 * Binds the settings screen's views onto a SettingActivity and sends their clicks back to it. The
 * constructor looks up five required views by id and stores three of them, plus the exit and
 * version-update views, in the activity's fields. It attaches a debouncing click listener to four
 * views, and each listener forwards to the activity's onViewClicked. The binding keeps those four
 * clickable views itself so that unbind can detach their listeners. unbind clears everything once,
 * and a second call throws.
 */
package com.telrodex.alpha.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telrodex.alpha.R;
import com.zhy.autolayout.AutoRelativeLayout;

public class SettingActivity_ViewBinding implements Unbinder {
  private SettingActivity target;

  /**
   * Kept here, not only on the activity, so unbind can remove the listener; the update-log and
   * clear-cache views have no activity field at all.
   */
  private View viewTvExit;

  private View viewRlVersionUpdate;

  private View viewRlUpdateLog;

  private View viewRlClearCache;

  @UiThread
  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    View view;
    target.tvCacheClear = Utils.findRequiredViewAsType(source, R.id.tv_clear_cache, "field 'tvCacheClear'", TextView.class);
    target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version_num, "field 'tvVersion'", TextView.class);
    target.updatePoint = Utils.findRequiredView(source, R.id.iv_update_point, "field 'updatePoint'");
    // The description string goes into the exception Butter Knife throws when the id is missing
    // from the layout.
    view = Utils.findRequiredView(source, R.id.tv_exit, "field 'tvExit' and method 'onViewClicked'");
    target.tvExit = Utils.castView(view, R.id.tv_exit, "field 'tvExit'", TextView.class);
    viewTvExit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_version_update, "field 'rlUpdate' and method 'onViewClicked'");
    target.rlUpdate = Utils.castView(view, R.id.rl_version_update, "field 'rlUpdate'", AutoRelativeLayout.class);
    viewRlVersionUpdate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Only a listener is bound here, so this view is held solely by the binding's own field.
    view = Utils.findRequiredView(source, R.id.rl_update_log, "method 'onViewClicked'");
    viewRlUpdateLog = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_clear_cache, "method 'onViewClicked'");
    viewRlClearCache = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingActivity target = this.target;
    // A null target means unbind already ran, so a second call fails instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCacheClear = null;
    target.tvVersion = null;
    target.updatePoint = null;
    target.tvExit = null;
    target.rlUpdate = null;

    // Removing the listeners drops the anonymous listeners, which each hold the activity through
    // the captured target.
    viewTvExit.setOnClickListener(null);
    viewTvExit = null;
    viewRlVersionUpdate.setOnClickListener(null);
    viewRlVersionUpdate = null;
    viewRlUpdateLog.setOnClickListener(null);
    viewRlUpdateLog = null;
    viewRlClearCache.setOnClickListener(null);
    viewRlClearCache = null;
  }
}
