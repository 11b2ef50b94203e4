/*
 * Connects a fragment's layout to that fragment: the constructor looks up views under the given
 * root by resource id, stores eleven of them in the target's fields, and gives nine other views
 * click listeners that all call the target's onViewClicked. Each lookup throws at once if a view
 * with that id is missing or has the wrong type, so the layout must contain every id used here.
 * unbind undoes this by nulling the target's fields and removing the listeners, and it can run
 * only once per instance.
 */
package com.telrodex.alpha.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telrodex.alpha.R;
import com.zhy.autolayout.AutoLinearLayout;

public class SettingFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; null marks the bindings as cleared, so a second
   * unbind fails.
   */
  private SettingFragment target;

  /**
   * Clickable views are kept here rather than on the target so unbind can later detach their
   * listeners.
   */
  private View myAssetsView;

  private View digMineView;

  private View recordView;

  private View tradeHistoryView;

  private View secureView;

  private View realNameView;

  private View settingView;

  private View myRewardView;

  private View inviteView;

  /**
   * Must run on the UI thread; source is the root view whose subtree holds every id below.
   */
  @UiThread
  public SettingFragment_ViewBinding(final SettingFragment target, View source) {
    this.target = target;

    // Reused as a scratch reference for each clickable view in turn.
    View view;
    target.srlMine = Utils.findRequiredViewAsType(source, R.id.srl_mine, "field 'srlMine'", SwipeRefreshLayout.class);
    target.mTvUser = Utils.findRequiredViewAsType(source, R.id.tv_user, "field 'mTvUser'", TextView.class);
    target.mTvSmState = Utils.findRequiredViewAsType(source, R.id.tv_sm_state, "field 'mTvSmState'", TextView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_mine_username, "field 'tvUserName'", TextView.class);
    target.rlUser = Utils.findRequiredViewAsType(source, R.id.rl_mine_user, "field 'rlUser'", AutoLinearLayout.class);
    target.tvUserId = Utils.findRequiredViewAsType(source, R.id.tv_mine_uid, "field 'tvUserId'", TextView.class);
    target.ivToLogin = Utils.findRequiredViewAsType(source, R.id.iv_to_login, "field 'ivToLogin'", ImageView.class);
    target.llRoot = Utils.findRequiredViewAsType(source, R.id.ll_mine_root, "field 'llRoot'", LinearLayout.class);
    target.llScroll = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'llScroll'", NestedScrollView.class);
    target.pbMine = Utils.findRequiredViewAsType(source, R.id.pb_mine, "field 'pbMine'", ProgressBar.class);
    target.ivInvitePoint = Utils.findRequiredViewAsType(source, R.id.iv_invite_point, "field 'ivInvitePoint'", ImageView.class);
    // The quoted text names the method needing this view and appears in the exception if the id is
    // absent.
    view = Utils.findRequiredView(source, R.id.rl_my_assets, "method 'onViewClicked'");
    myAssetsView = view;
    // The debouncing listener drops a click that arrives before an earlier one has been handled,
    // so a quick double tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // All nine listeners call this same method, so the clicked view is passed on for the
        // target to tell the sources apart.
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_dig_mine, "method 'onViewClicked'");
    digMineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_record, "method 'onViewClicked'");
    recordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_trade_history, "method 'onViewClicked'");
    tradeHistoryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_secure, "method 'onViewClicked'");
    secureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_real_name, "method 'onViewClicked'");
    realNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_setting, "method 'onViewClicked'");
    settingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_my_reward, "method 'onViewClicked'");
    myRewardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_invite, "method 'onViewClicked'");
    inviteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  /**
   * Subclasses overriding this must call through, per the CallSuper annotation, or the fields and
   * listeners stay set.
   */
  @Override
  @CallSuper
  public void unbind() {
    // A local copy is needed because the field is cleared before the target's fields are nulled.
    SettingFragment target = this.target;
    // Guards against a double unbind, which would otherwise hit null fields below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing this first makes any later unbind take the exception path above.
    this.target = null;

    // Nulling these references lets the views be released even while the target object lives on.
    target.srlMine = null;
    target.mTvUser = null;
    target.mTvSmState = null;
    target.tvUserName = null;
    target.rlUser = null;
    target.tvUserId = null;
    target.ivToLogin = null;
    target.llRoot = null;
    target.llScroll = null;
    target.pbMine = null;
    target.ivInvitePoint = null;

    // Each anonymous listener holds the target, so removing it breaks the link from the view tree
    // back to the fragment.
    myAssetsView.setOnClickListener(null);
    myAssetsView = null;
    digMineView.setOnClickListener(null);
    digMineView = null;
    recordView.setOnClickListener(null);
    recordView = null;
    tradeHistoryView.setOnClickListener(null);
    tradeHistoryView = null;
    secureView.setOnClickListener(null);
    secureView = null;
    realNameView.setOnClickListener(null);
    realNameView = null;
    settingView.setOnClickListener(null);
    settingView = null;
    myRewardView.setOnClickListener(null);
    myRewardView = null;
    inviteView.setOnClickListener(null);
    inviteView = null;
  }
}
