/*
 * Connects a ContractTradeFragment to the views in its inflated layout using Butter Knife. The
 * constructor looks up each view by resource id, stores it in the matching fragment field, and
 * attaches click listeners to five views that all forward to the fragment's onViewClicked. The
 * five clickable views are also kept in this object's own fields so that unbind can detach their
 * listeners later. Construct it on the UI thread once the layout exists, and call unbind once.
 * After that call the fragment's view fields are null, and a second call throws.
 */
package com.telrodex.alpha.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telrodex.alpha.R;
import com.telrodex.alpha.widget.YQScrollView;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;

public class ContractTradeFragment_ViewBinding implements Unbinder {
  /**
   * The fragment that receives the views. unbind sets it to null, and that null is how a repeated
   * unbind is detected.
   */
  private ContractTradeFragment target;

  /**
   * These five fields keep every view that received a click listener, including the two image
   * views that have no fragment field, so that unbind can detach each listener.
   */
  private View viewLlCommit;

  private View viewTvChoose;

  private View viewIvToK;

  private View viewTvSymbol;

  private View viewIvQuestion;

  /**
   * Must run on the main thread because it touches views. Each lookup throws
   * IllegalStateException, with the quoted description naming the field, if the id is missing from
   * source or the view has a different type. Lookups run in order, so a failure leaves the earlier
   * fields already assigned.
   */
  @UiThread
  public ContractTradeFragment_ViewBinding(final ContractTradeFragment target, View source) {
    this.target = target;

    // A reused scratch variable for views that need both a field and a listener.
    View view;
    target.rcvTrade = Utils.findRequiredViewAsType(source, R.id.rcv_contract_trade, "field 'rcvTrade'", RecyclerView.class);
    target.rcvRecord = Utils.findRequiredViewAsType(source, R.id.rcv_contract_record, "field 'rcvRecord'", RecyclerView.class);
    target.llLeft = Utils.findRequiredViewAsType(source, R.id.ll_contract_trade_left, "field 'llLeft'", AutoLinearLayout.class);
    target.llRight = Utils.findRequiredViewAsType(source, R.id.ll_contract_trade_right, "field 'llRight'", AutoLinearLayout.class);
    target.svTrade = Utils.findRequiredViewAsType(source, R.id.sv_contract_trade, "field 'svTrade'", YQScrollView.class);
    target.llHeader = Utils.findRequiredViewAsType(source, R.id.ll_contract_header, "field 'llHeader'", AutoLinearLayout.class);
    target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_trade_content, "field 'llContent'", AutoLinearLayout.class);
    target.rgOrientation = Utils.findRequiredViewAsType(source, R.id.rg_contract_up_down, "field 'rgOrientation'", RadioGroup.class);
    target.rbUp = Utils.findRequiredViewAsType(source, R.id.rb_contract_up, "field 'rbUp'", RadioButton.class);
    target.rbDown = Utils.findRequiredViewAsType(source, R.id.rb_contract_down, "field 'rbDown'", RadioButton.class);
    target.rgRate = Utils.findRequiredViewAsType(source, R.id.rg_contract_trade_rate, "field 'rgRate'", RadioGroup.class);
    target.rbFirst = Utils.findRequiredViewAsType(source, R.id.rb_contract_percent_first, "field 'rbFirst'", RadioButton.class);
    target.rbSecond = Utils.findRequiredViewAsType(source, R.id.rb_contract_percent_second, "field 'rbSecond'", RadioButton.class);
    target.rbThird = Utils.findRequiredViewAsType(source, R.id.rb_contract_percent_third, "field 'rbThird'", RadioButton.class);
    target.rbForth = Utils.findRequiredViewAsType(source, R.id.rb_contract_percent_forth, "field 'rbForth'", RadioButton.class);
    // Clickable views are fetched untyped and then cast in a separate step. This lets the same
    // reference be stored for unbind and given the listener, while the field still gets the typed
    // view.
    view = Utils.findRequiredView(source, R.id.ll_contract_commit, "field 'llCommit' and method 'onViewClicked'");
    target.llCommit = Utils.castView(view, R.id.ll_contract_commit, "field 'llCommit'", AutoLinearLayout.class);
    viewLlCommit = view;
    // Butter Knife's DebouncingOnClickListener ignores further clicks until the click being
    // handled is released on the next main-thread pass, so a quick double tap runs onViewClicked
    // only once. The anonymous listener captures the final target parameter, so the view keeps the
    // fragment reachable until unbind removes the listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All five listeners call the same method with the clicked view. That view argument is the
        // only thing that tells llCommit, tvChoose, tvSymbol and the two icons apart.
        target.onViewClicked(v);
      }
    });
    target.etAmount = Utils.findRequiredViewAsType(source, R.id.et_contract_amount, "field 'etAmount'", EditText.class);
    target.llInput = Utils.findRequiredViewAsType(source, R.id.ll_contract_input, "field 'llInput'", AutoLinearLayout.class);
    target.etLeft = Utils.findRequiredViewAsType(source, R.id.et_contract_left, "field 'etLeft'", EditText.class);
    target.etRight = Utils.findRequiredViewAsType(source, R.id.et_contract_right, "field 'etRight'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_contract_order_choose, "field 'tvChoose' and method 'onViewClicked'");
    target.tvChoose = Utils.castView(view, R.id.tv_contract_order_choose, "field 'tvChoose'", TextView.class);
    viewTvChoose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.rlRoot = Utils.findRequiredViewAsType(source, R.id.rl_contract_trade_root, "field 'rlRoot'", AutoRelativeLayout.class);
    target.tvSubmit = Utils.findRequiredViewAsType(source, R.id.tv_contract_trade_submit, "field 'tvSubmit'", TextView.class);
    target.tvRise = Utils.findRequiredViewAsType(source, R.id.tv_contract_trade_rise, "field 'tvRise'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_contract_index, "field 'tvSymbol' and method 'onViewClicked'");
    target.tvSymbol = Utils.castView(view, R.id.tv_contract_index, "field 'tvSymbol'", TextView.class);
    viewTvSymbol = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvLeverage = Utils.findRequiredViewAsType(source, R.id.tv_contract_trade_leverage, "field 'tvLeverage'", TextView.class);
    target.tvNewPrice = Utils.findRequiredViewAsType(source, R.id.tv_contract_trade_new_price, "field 'tvNewPrice'", TextView.class);
    target.tvAmount = Utils.findRequiredViewAsType(source, R.id.tv_contract_trade_amount, "field 'tvAmount'", TextView.class);
    target.tvRisk = Utils.findRequiredViewAsType(source, R.id.tv_contract_trade_risk_rate, "field 'tvRisk'", TextView.class);
    target.tvAvailable = Utils.findRequiredViewAsType(source, R.id.tv_contract_trade_available, "field 'tvAvailable'", TextView.class);
    target.tvOpenPrice = Utils.findRequiredViewAsType(source, R.id.tv_contract_trade_open_price, "field 'tvOpenPrice'", TextView.class);
    target.tvBtnSymbol = Utils.findRequiredViewAsType(source, R.id.tv_contract_trade_btn_symbol, "field 'tvBtnSymbol'", TextView.class);
    target.tvFlag = Utils.findRequiredViewAsType(source, R.id.tv_contract_trade_new_price_flag, "field 'tvFlag'", TextView.class);
    target.pbContract = Utils.findRequiredViewAsType(source, R.id.pb_contract, "field 'pbContract'", ProgressBar.class);
    // iv_contract_question and iv_contract_trade_to_k get only a listener and no fragment field,
    // which is why their description mentions just the method.
    view = Utils.findRequiredView(source, R.id.iv_contract_question, "method 'onViewClicked'");
    viewIvQuestion = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_contract_trade_to_k, "method 'onViewClicked'");
    viewIvToK = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * Copies target into a local before clearing the field. The rest of the method can still reach
   * the fragment, while any later call sees null and throws.
   */
  @Override
  @CallSuper
  public void unbind() {
    ContractTradeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field lets the views be garbage collected while the fragment itself lives on.
    // Fragment code that reads these fields after unbind gets null.
    target.rcvTrade = null;
    target.rcvRecord = null;
    target.llLeft = null;
    target.llRight = null;
    target.svTrade = null;
    target.llHeader = null;
    target.llContent = null;
    target.rgOrientation = null;
    target.rbUp = null;
    target.rbDown = null;
    target.rgRate = null;
    target.rbFirst = null;
    target.rbSecond = null;
    target.rbThird = null;
    target.rbForth = null;
    target.llCommit = null;
    target.etAmount = null;
    target.llInput = null;
    target.etLeft = null;
    target.etRight = null;
    target.tvChoose = null;
    target.rlRoot = null;
    target.tvSubmit = null;
    target.tvRise = null;
    target.tvSymbol = null;
    target.tvLeverage = null;
    target.tvNewPrice = null;
    target.tvAmount = null;
    target.tvRisk = null;
    target.tvAvailable = null;
    target.tvOpenPrice = null;
    target.tvBtnSymbol = null;
    target.tvFlag = null;
    target.pbContract = null;

    // Removing each listener drops the anonymous object holding the fragment, and then the stored
    // view reference is cleared too. These calls expect the constructor to have completed, so that
    // all five references are set.
    viewLlCommit.setOnClickListener(null);
    viewLlCommit = null;
    viewTvChoose.setOnClickListener(null);
    viewTvChoose = null;
    viewTvSymbol.setOnClickListener(null);
    viewTvSymbol = null;
    viewIvQuestion.setOnClickListener(null);
    viewIvQuestion = null;
    viewIvToK.setOnClickListener(null);
    viewIvToK = null;
  }
}
