/*
 * Attaches MiningActivity's annotated view fields to views found under a source view, and hooks
 * the four tab rows to onViewClicked. The constructor looks up each id as a required view and
 * casts it to the field's type. Each tab row is also kept in a private field so that unbind can
 * remove its listener after the activity's fields are cleared. unbind works once: it nulls target
 * first, so a second call throws, and after it every bound field on the activity is null.
 */
package com.telrodex.alpha.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telrodex.alpha.R;
import com.telrodex.alpha.widget.ScrollTextView.NumberScrollTextView;
import com.telrodex.alpha.widget.YQScrollView;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;

public class MiningActivity_ViewBinding implements Unbinder {
  /**
   * Set to null in unbind, where that null then marks the binding as already cleared.
   */
  private MiningActivity target;

  /**
   * The four row references exist only so unbind can detach their click listeners; by then the
   * matching target fields have already been nulled.
   */
  private View viewBonus;

  private View viewMiningRecord;

  private View viewBonusHead;

  private View viewMiningRecordHead;

  @UiThread
  public MiningActivity_ViewBinding(final MiningActivity target, View source) {
    this.target = target;

    View view;
    // A missing id or a view of the wrong class raises an exception whose message quotes the field
    // description string.
    target.tvTitleRight = Utils.findRequiredViewAsType(source, R.id.tv_title_right, "field 'tvTitleRight'", TextView.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.rcvMine = Utils.findRequiredViewAsType(source, R.id.rcv_mining, "field 'rcvMine'", RecyclerView.class);
    target.svMine = Utils.findRequiredViewAsType(source, R.id.sv_mining_mine, "field 'svMine'", YQScrollView.class);
    target.tvTodayBonus = Utils.findRequiredViewAsType(source, R.id.tv_mining_today_bonus, "field 'tvTodayBonus'", NumberScrollTextView.class);
    target.tvCirculation = Utils.findRequiredViewAsType(source, R.id.tv_mining_circulation, "field 'tvCirculation'", NumberScrollTextView.class);
    target.tvOutput = Utils.findRequiredViewAsType(source, R.id.tv_mining_output, "field 'tvOutput'", NumberScrollTextView.class);
    target.tvTotalBonus = Utils.findRequiredViewAsType(source, R.id.tv_mining_total_bonus, "field 'tvTotalBonus'", NumberScrollTextView.class);
    target.tvDestroy = Utils.findRequiredViewAsType(source, R.id.tv_mining_destroy, "field 'tvDestroy'", NumberScrollTextView.class);
    target.tvMiningBalance = Utils.findRequiredViewAsType(source, R.id.tv_mining_balance, "field 'tvMiningBalance'", TextView.class);
    target.pbMining = Utils.findRequiredViewAsType(source, R.id.pb_mining, "field 'pbMining'", ProgressBar.class);
    target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_mining_empty, "field 'tvEmpty'", TextView.class);
    target.tvMiningAmount = Utils.findRequiredViewAsType(source, R.id.tv_mine_amount, "field 'tvMiningAmount'", TextView.class);
    target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", AutoLinearLayout.class);
    target.rlStickHeader = Utils.findRequiredViewAsType(source, R.id.rl_mining_stick_head, "field 'rlStickHeader'", AutoRelativeLayout.class);
    // Lookup and cast are split because the same view is needed for the field and for attaching
    // the listener; its description names both.
    view = Utils.findRequiredView(source, R.id.rl_bonus, "field 'rlBonus' and method 'onViewClicked'");
    target.rlBonus = Utils.castView(view, R.id.rl_bonus, "field 'rlBonus'", AutoRelativeLayout.class);
    viewBonus = view;
    // The debouncing listener ignores clicks that come before the previous click's frame has
    // passed, so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The clicked view is forwarded so onViewClicked can switch on its id.
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_mining_record, "field 'rlRecords' and method 'onViewClicked'");
    target.rlRecords = Utils.castView(view, R.id.rl_mining_record, "field 'rlRecords'", AutoRelativeLayout.class);
    viewMiningRecord = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_bonus_head, "field 'rlBonusHead' and method 'onViewClicked'");
    target.rlBonusHead = Utils.castView(view, R.id.rl_bonus_head, "field 'rlBonusHead'", AutoRelativeLayout.class);
    viewBonusHead = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_mining_record_head, "field 'rlRecordsHead' and method 'onViewClicked'");
    target.rlRecordsHead = Utils.castView(view, R.id.rl_mining_record_head, "field 'rlRecordsHead'", AutoRelativeLayout.class);
    viewMiningRecordHead = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvBonus = Utils.findRequiredViewAsType(source, R.id.tv_bonus, "field 'tvBonus'", TextView.class);
    target.tvBonusHead = Utils.findRequiredViewAsType(source, R.id.tv_bonus_head, "field 'tvBonusHead'", TextView.class);
    // The divider lines are bound as plain View, so no cast is needed.
    target.lineBonus = Utils.findRequiredView(source, R.id.line_bonus, "field 'lineBonus'");
    target.lineBonusHead = Utils.findRequiredView(source, R.id.line_bonus_head, "field 'lineBonusHead'");
    target.tvMiningRecords = Utils.findRequiredViewAsType(source, R.id.tv_mining_record, "field 'tvMiningRecords'", TextView.class);
    target.tvMiningRecordsHead = Utils.findRequiredViewAsType(source, R.id.tv_mining_record_head, "field 'tvMiningRecordsHead'", TextView.class);
    target.lineMiningRecords = Utils.findRequiredView(source, R.id.line_mining_record, "field 'lineMiningRecords'");
    target.lineMiningRecordsHead = Utils.findRequiredView(source, R.id.line_mining_record_head, "field 'lineMiningRecordsHead'");
    target.llBalance = Utils.findRequiredViewAsType(source, R.id.ll_mining_balance, "field 'llBalance'", AutoLinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MiningActivity target = this.target;
    // Guards against a second unbind, which would otherwise find target null and fail later on the
    // field writes.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so the guard above catches any repeat call.
    this.target = null;

    target.tvTitleRight = null;
    target.ivBack = null;
    target.rcvMine = null;
    target.svMine = null;
    target.tvTodayBonus = null;
    target.tvCirculation = null;
    target.tvOutput = null;
    target.tvTotalBonus = null;
    target.tvDestroy = null;
    target.tvMiningBalance = null;
    target.pbMining = null;
    target.tvEmpty = null;
    target.tvMiningAmount = null;
    target.llContent = null;
    target.rlStickHeader = null;
    target.rlBonus = null;
    target.rlRecords = null;
    target.rlBonusHead = null;
    target.rlRecordsHead = null;
    target.tvBonus = null;
    target.tvBonusHead = null;
    target.lineBonus = null;
    target.lineBonusHead = null;
    target.tvMiningRecords = null;
    target.tvMiningRecordsHead = null;
    target.lineMiningRecords = null;
    target.lineMiningRecordsHead = null;
    target.llBalance = null;

    // Each anonymous listener captures target, so removing it stops the row views from keeping the
    // destroyed activity reachable.
    viewBonus.setOnClickListener(null);
    viewBonus = null;
    viewMiningRecord.setOnClickListener(null);
    viewMiningRecord = null;
    viewBonusHead.setOnClickListener(null);
    viewBonusHead = null;
    viewMiningRecordHead.setOnClickListener(null);
    viewMiningRecordHead = null;
  }
}
