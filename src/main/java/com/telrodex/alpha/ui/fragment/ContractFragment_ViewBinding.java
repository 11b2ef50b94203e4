/*
 * Connects a ContractFragment to its layout. The constructor looks up thirteen views by ID into
 * the fragment's fields and attaches a debouncing click listener to nine more views, each of which
 * forwards to onViewClicked. unbind reverses both steps, clearing the fragment's view fields and
 * detaching every listener, and it can run only once per binding instance.
 */
package com.telrodex.alpha.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telrodex.alpha.R;

public class ContractFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value marks the binding as already released.
   */
  private ContractFragment target;

  /**
   * Each clickable view is kept here so unbind can remove its listener; these views are not stored
   * on the fragment.
   */
  private View viewContractTrade;

  private View viewContractOrder;

  private View viewHoldPosition;

  private View viewOpenSlide;

  private View viewSlideClose;

  private View viewSlideTrans;

  private View viewClosePositionRecord;

  private View viewSlideQuestion;

  private View viewSlideQuestionAccount;

  /**
   * source must be the inflated layout root that contains every ID below. findRequiredView and
   * findRequiredViewAsType throw when an ID is absent or, for the typed form, when the view has
   * another class; the quoted string names the field or method in that error.
   */
  @UiThread
  public ContractFragment_ViewBinding(final ContractFragment target, View source) {
    this.target = target;

    // Reused holder for each clickable view before it is stored in its own field.
    View view;
    target.dlRoot = Utils.findRequiredViewAsType(source, R.id.dl_contract, "field 'dlRoot'", DrawerLayout.class);
    target.tvTrade = Utils.findRequiredViewAsType(source, R.id.tv_contract_trade, "field 'tvTrade'", TextView.class);
    target.lineTrade = Utils.findRequiredView(source, R.id.line_contract_trade, "field 'lineTrade'");
    target.tvOrder = Utils.findRequiredViewAsType(source, R.id.tv_contract_order, "field 'tvOrder'", TextView.class);
    target.lineOrder = Utils.findRequiredView(source, R.id.line_contract_order, "field 'lineOrder'");
    target.tvPosition = Utils.findRequiredViewAsType(source, R.id.tv_hold_position, "field 'tvPosition'", TextView.class);
    target.linePosition = Utils.findRequiredView(source, R.id.line_hold_position, "field 'linePosition'");
    target.tvTotalAssets = Utils.findRequiredViewAsType(source, R.id.tv_contract_slide_total_assets, "field 'tvTotalAssets'", TextView.class);
    target.tvAvailableAssets = Utils.findRequiredViewAsType(source, R.id.tv_contract_slide_available_assets, "field 'tvAvailableAssets'", TextView.class);
    target.tvFrozenBail = Utils.findRequiredViewAsType(source, R.id.tv_contract_slide_frozen_bail, "field 'tvFrozenBail'", TextView.class);
    target.tvProfitLoss = Utils.findRequiredViewAsType(source, R.id.tv_contract_slide_profit_loss, "field 'tvProfitLoss'", TextView.class);
    target.tvProfitLossUn = Utils.findRequiredViewAsType(source, R.id.tv_contract_slide_profit_loss_un, "field 'tvProfitLossUn'", TextView.class);
    target.tvRisk = Utils.findRequiredViewAsType(source, R.id.tv_contract_slide_risk, "field 'tvRisk'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_contract_trade, "method 'onViewClicked'");
    viewContractTrade = view;
    // The debouncing listener drops a second click that arrives before the first one has been
    // handled, so a double tap does not run onViewClicked twice; all nine listeners call the same
    // onViewClicked, which switches on the view ID.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_contract_order, "method 'onViewClicked'");
    viewContractOrder = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_hold_position, "method 'onViewClicked'");
    viewHoldPosition = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_open_slide, "method 'onViewClicked'");
    viewOpenSlide = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_contract_slide_close, "method 'onViewClicked'");
    viewSlideClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_contract_slide_trans, "method 'onViewClicked'");
    viewSlideTrans = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_close_position_record, "method 'onViewClicked'");
    viewClosePositionRecord = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The last two clickable IDs are the help icons, and onViewClicked opens the explanation popup
    // for each of them.
    view = Utils.findRequiredView(source, R.id.iv_contract_slide_question, "method 'onViewClicked'");
    viewSlideQuestion = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_contract_slide_question_account, "method 'onViewClicked'");
    viewSlideQuestionAccount = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * Calling this twice throws, because target is nulled on the first call; the local copy lets the
   * rest of the method reach the fragment after that field is cleared.
   */
  @Override
  @CallSuper
  public void unbind() {
    ContractFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping the fragment's view references lets the destroyed view hierarchy be freed while the
    // fragment object itself lives on.
    target.dlRoot = null;
    target.tvTrade = null;
    target.lineTrade = null;
    target.tvOrder = null;
    target.lineOrder = null;
    target.tvPosition = null;
    target.linePosition = null;
    target.tvTotalAssets = null;
    target.tvAvailableAssets = null;
    target.tvFrozenBail = null;
    target.tvProfitLoss = null;
    target.tvProfitLossUn = null;
    target.tvRisk = null;

    // Removing each listener breaks the link from the view back to the fragment held by the
    // anonymous listener.
    viewContractTrade.setOnClickListener(null);
    viewContractTrade = null;
    viewContractOrder.setOnClickListener(null);
    viewContractOrder = null;
    viewHoldPosition.setOnClickListener(null);
    viewHoldPosition = null;
    viewOpenSlide.setOnClickListener(null);
    viewOpenSlide = null;
    viewSlideClose.setOnClickListener(null);
    viewSlideClose = null;
    viewSlideTrans.setOnClickListener(null);
    viewSlideTrans = null;
    viewClosePositionRecord.setOnClickListener(null);
    viewClosePositionRecord = null;
    viewSlideQuestion.setOnClickListener(null);
    viewSlideQuestion = null;
    viewSlideQuestionAccount.setOnClickListener(null);
    viewSlideQuestionAccount = null;
  }
}
