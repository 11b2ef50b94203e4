/*
 * Binds WtFragment's view fields to views in the inflated source view and wires the four tab views
 * to its onViewClicked. The constructor looks up the refresh layout, loading layout, tab
 * containers, tab labels and RecyclerView by id, and fails on any missing or mistyped view. Each
 * tab view is also saved in a field of this class so unbind can remove its click listener after
 * nulling the fragment's fields. Calling unbind twice throws IllegalStateException.
 */
package com.telrodex.alpha.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telrodex.alpha.R;
import com.telrodex.alpha.widget.LoadingLayout;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.zhy.autolayout.AutoRelativeLayout;

public class WtFragment_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value means the bindings are already gone.
   */
  private WtFragment target;

  /**
   * These four views are kept only so unbind can remove the click listeners set in the
   * constructor.
   */
  private View rlAllView;
  private View rlEntrustingView;
  private View rlFinishedView;
  private View rlRevokeView;

  @UiThread
  public WtFragment_ViewBinding(final WtFragment target, View source) {
    this.target = target;

    // view is reused for each tab: it is found once, cast for the field, saved, and then given a
    // listener.
    View view;
    target.trlEntrust = Utils.findRequiredViewAsType(source, R.id.trl_entrust, "field 'trlEntrust'", TwinklingRefreshLayout.class);
    target.mLoadingLayout = Utils.findRequiredViewAsType(source, R.id.loading_entrust, "field 'mLoadingLayout'", LoadingLayout.class);
    // The description names both the field and onViewClicked, because this one view is used for
    // both.
    view = Utils.findRequiredView(source, R.id.rl_all, "field 'mRlAll' and method 'onViewClicked'");
    target.mRlAll = Utils.castView(view, R.id.rl_all, "field 'mRlAll'", AutoRelativeLayout.class);
    rlAllView = view;
    // DebouncingOnClickListener filters rapid repeat clicks, and doClick passes the clicked view
    // on so onViewClicked can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_entrusting, "field 'mRlEntrusting' and method 'onViewClicked'");
    target.mRlEntrusting = Utils.castView(view, R.id.rl_entrusting, "field 'mRlEntrusting'", AutoRelativeLayout.class);
    rlEntrustingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_already_finished, "field 'mRlFinish' and method 'onViewClicked'");
    target.mRlFinish = Utils.castView(view, R.id.rl_already_finished, "field 'mRlFinish'", AutoRelativeLayout.class);
    rlFinishedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_already_revoke, "field 'mRlRevoke' and method 'onViewClicked'");
    target.mRlRevoke = Utils.castView(view, R.id.rl_already_revoke, "field 'mRlRevoke'", AutoRelativeLayout.class);
    rlRevokeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // The tab labels and the RecyclerView need no listener, so they are only looked up and cast.
    target.tvAll = Utils.findRequiredViewAsType(source, R.id.tv_all_normal, "field 'tvAll'", TextView.class);
    target.tvEntrusting = Utils.findRequiredViewAsType(source, R.id.tv_entrusting, "field 'tvEntrusting'", TextView.class);
    target.tvAlreadyFinished = Utils.findRequiredViewAsType(source, R.id.tv_already_finished, "field 'tvAlreadyFinished'", TextView.class);
    target.tvAlreadyRevoke = Utils.findRequiredViewAsType(source, R.id.tv_already_revoke, "field 'tvAlreadyRevoke'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rcv, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WtFragment target = this.target;
    // target is set to null before the fields are cleared, so a repeated call fails at this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.trlEntrust = null;
    target.mLoadingLayout = null;
    target.mRlAll = null;
    target.mRlEntrusting = null;
    target.mRlFinish = null;
    target.mRlRevoke = null;
    target.tvAll = null;
    target.tvEntrusting = null;
    target.tvAlreadyFinished = null;
    target.tvAlreadyRevoke = null;
    target.mRecyclerView = null;

    // Each saved tab view loses its listener and is then set to null, so this object no longer
    // holds any of the views.
    rlAllView.setOnClickListener(null);
    rlAllView = null;
    rlEntrustingView.setOnClickListener(null);
    rlEntrustingView = null;
    rlFinishedView.setOnClickListener(null);
    rlFinishedView = null;
    rlRevokeView.setOnClickListener(null);
    rlRevokeView = null;
  }
}
