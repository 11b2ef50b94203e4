/*
 * Connects InvitationToReturnActivity's annotated fields to views looked up by ID in a source
 * view, and routes clicks on six of those views to its onViewClicked through ButterKnife's
 * debouncing listeners. Four clickable views are both fields and click targets, while the invite
 * code and invite link rows are click targets only. Each clickable view is kept in a field of this
 * class so unbind can detach its listener. unbind also nulls every bound field on the activity and
 * can succeed only once.
 */
package com.telrodex.alpha.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telrodex.alpha.R;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;

public class InvitationToReturnActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound. unbind sets it to null, and that null is how a second unbind call is
   * detected.
   */
  private InvitationToReturnActivity target;

  /**
   * Views that were given click listeners, kept only so unbind can remove those listeners.
   */
  private View rlInvitationView;

  private View rlReturnView;

  private View llInviteCodeView;

  private View llInviteLinkView;

  private View llApplyView;

  private View llLoginView;

  @UiThread
  public InvitationToReturnActivity_ViewBinding(InvitationToReturnActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitleRight = Utils.findRequiredViewAsType(source, R.id.tv_title_right, "field 'tvTitleRight'", TextView.class);
    // One findRequiredView lookup serves both the field, through castView, and the click binding,
    // so the view is found only once.
    view = Utils.findRequiredView(source, R.id.rl_commission_invitation, "field 'rlInvitation' and method 'onViewClicked'");
    target.rlInvitation = Utils.castView(view, R.id.rl_commission_invitation, "field 'rlInvitation'", AutoRelativeLayout.class);
    rlInvitationView = view;
    // The clicked view is passed through, so onViewClicked tells the sources apart by their IDs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvInvitation = Utils.findRequiredViewAsType(source, R.id.tv_commission_invitation, "field 'tvInvitation'", TextView.class);
    target.lineInvitation = Utils.findRequiredView(source, R.id.line_commission_invitation, "field 'lineInvitation'");
    view = Utils.findRequiredView(source, R.id.rl_commission_return, "field 'rlReturn' and method 'onViewClicked'");
    target.rlReturn = Utils.castView(view, R.id.rl_commission_return, "field 'rlReturn'", AutoRelativeLayout.class);
    rlReturnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvReturn = Utils.findRequiredViewAsType(source, R.id.tv_commission_return, "field 'tvReturn'", TextView.class);
    target.lineReturn = Utils.findRequiredView(source, R.id.line_commission_return, "field 'lineReturn'");
    target.pbCommission = Utils.findRequiredViewAsType(source, R.id.pb_commission, "field 'pbCommission'", ProgressBar.class);
    target.llInvitationCode = Utils.findRequiredViewAsType(source, R.id.ll_commission_invitation_code, "field 'llInvitationCode'", AutoLinearLayout.class);
    target.llApplying = Utils.findRequiredViewAsType(source, R.id.ll_commission_applying, "field 'llApplying'", AutoLinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_commission_apply, "field 'llApply' and method 'onViewClicked'");
    target.llApply = Utils.castView(view, R.id.ll_commission_apply, "field 'llApply'", AutoLinearLayout.class);
    llApplyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Login panel: bound as a field for the visibility switching in initView and as a click target
    // that opens LoginActivity.
    view = Utils.findRequiredView(source, R.id.ll_commission_login, "field 'llLogin' and method 'onViewClicked'");
    target.llLogin = Utils.castView(view, R.id.ll_commission_login, "field 'llLogin'", AutoLinearLayout.class);
    llLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Plain field bindings with no click handling; the summary and list views are filled later by
    // the activity's requests.
    target.tvNumber = Utils.findRequiredViewAsType(source, R.id.tv_commission_invite_number, "field 'tvNumber'", TextView.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_commission_money, "field 'tvMoney'", TextView.class);
    target.tvRate = Utils.findRequiredViewAsType(source, R.id.tv_commission_rate, "field 'tvRate'", TextView.class);
    target.tvCode = Utils.findRequiredViewAsType(source, R.id.tv_commission_invite_code, "field 'tvCode'", TextView.class);
    target.tvLink = Utils.findRequiredViewAsType(source, R.id.tv_commission_invite_link, "field 'tvLink'", TextView.class);
    target.rcvCommission = Utils.findRequiredViewAsType(source, R.id.rcv_commission, "field 'rcvCommission'", RecyclerView.class);
    target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_commission_empty, "field 'tvEmpty'", TextView.class);
    target.llCommissionRecords = Utils.findRequiredViewAsType(source, R.id.ll_commission_records, "field 'llCommissionRecords'", AutoLinearLayout.class);
    target.llInviteRecords = Utils.findRequiredViewAsType(source, R.id.ll_commission_invite_records, "field 'llInviteRecords'", AutoLinearLayout.class);
    target.tvInviteEmpty = Utils.findRequiredViewAsType(source, R.id.tv_commission_invite_empty, "field 'tvInviteEmpty'", TextView.class);
    target.rvcInvite = Utils.findRequiredViewAsType(source, R.id.rcv_commission_invite_records, "field 'rvcInvite'", RecyclerView.class);
    // These two rows have no field on the activity, so only their listeners are bound, and the
    // description names just the method.
    view = Utils.findRequiredView(source, R.id.ll_commission_invite_code, "method 'onViewClicked'");
    llInviteCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_commission_invite_link, "method 'onViewClicked'");
    llInviteLinkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is cleared first, so a repeated call throws IllegalStateException instead of
    // touching views that were already released.
    InvitationToReturnActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every bound field so the activity no longer references the released views.
    target.tvTitleRight = null;
    target.rlInvitation = null;
    target.tvInvitation = null;
    target.lineInvitation = null;
    target.rlReturn = null;
    target.tvReturn = null;
    target.lineReturn = null;
    target.pbCommission = null;
    target.llInvitationCode = null;
    target.llApplying = null;
    target.llApply = null;
    target.llLogin = null;
    target.tvNumber = null;
    target.tvMoney = null;
    target.tvRate = null;
    target.tvCode = null;
    target.tvLink = null;
    target.rcvCommission = null;
    target.tvEmpty = null;
    target.llCommissionRecords = null;
    target.llInviteRecords = null;
    target.tvInviteEmpty = null;
    target.rvcInvite = null;

    // Removes each listener before dropping the view, so the views no longer reach the activity
    // through the listeners.
    rlInvitationView.setOnClickListener(null);
    rlInvitationView = null;
    rlReturnView.setOnClickListener(null);
    rlReturnView = null;
    llApplyView.setOnClickListener(null);
    llApplyView = null;
    llLoginView.setOnClickListener(null);
    llLoginView = null;
    llInviteCodeView.setOnClickListener(null);
    llInviteCodeView = null;
    llInviteLinkView.setOnClickListener(null);
    llInviteLinkView = null;
  }
}
