/*
 * Binds the fields of a SellFragment to the views of its inflated layout, and routes clicks on
 * five of those views to the fragment's single onViewClicked handler. The constructor runs every
 * lookup in one pass against the given source view. It records the clickable views in private
 * fields so that unbind can later detach their listeners. unbind must be called at most once per
 * binding. It clears the fragment's view fields and the listeners in the reverse role from the
 * constructor.
 */
package com.telrodex.alpha.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telrodex.alpha.R;
import com.telrodex.alpha.widget.YQScrollView;
import com.zhouyou.view.seekbar.SignSeekBar;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;

public class SellFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound. It is non-null from construction until unbind, and unbind uses null
   * here to detect a second call.
   */
  private SellFragment target;

  /**
   * This field and the four after it keep the clickable views so unbind can remove their
   * listeners; the fragment's own fields are nulled first, so these are the only remaining handles
   * at that point.
   */
  private View ivCbbView;

  private View tvCurrencyView;

  private View btSellView;

  private View tvSellSelfChooseView;

  /**
   * The ll_sell_to_k view has no matching field on the fragment, so this is the only reference the
   * binding holds to it.
   */
  private View llSellToKView;

  @UiThread
  public SellFragment_ViewBinding(final SellFragment target, View source) {
    this.target = target;

    // Each findRequiredViewAsType call looks up the id under source and casts it to the given
    // class. A missing view or wrong type raises an exception whose message includes the quoted
    // description, so the constructor fails instead of leaving a field null.
    target.mRootLayout = Utils.findRequiredViewAsType(source, R.id.root, "field 'mRootLayout'", AutoRelativeLayout.class);
    target.mRcvBuy = Utils.findRequiredViewAsType(source, R.id.rcv_buy, "field 'mRcvBuy'", RecyclerView.class);
    target.mRcvSell = Utils.findRequiredViewAsType(source, R.id.rcv_sell, "field 'mRcvSell'", RecyclerView.class);
    target.lvSell = Utils.findRequiredViewAsType(source, R.id.lv_sell_sell, "field 'lvSell'", ListView.class);
    // Reused for each view that needs both a field and a click listener, or a listener only.
    View view;
    // The lookup and the cast are split here so the error text can name both the field and the
    // click method that depend on this id.
    view = Utils.findRequiredView(source, R.id.iv_cbb, "field 'mIvCbb' and method 'onViewClicked'");
    target.mIvCbb = Utils.castView(view, R.id.iv_cbb, "field 'mIvCbb'", ImageView.class);
    ivCbbView = view;
    // ButterKnife's debouncing listener drops clicks that arrive before the previous click has
    // finished being dispatched, so a quick double tap results in one onViewClicked call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All five listeners call the same onViewClicked, so the fragment has to tell the sources
        // apart by the clicked view's id.
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_currency, "field 'mTvCurrency' and method 'onViewClicked'");
    target.mTvCurrency = Utils.castView(view, R.id.tv_currency, "field 'mTvCurrency'", TextView.class);
    tvCurrencyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'mTvPrice'", TextView.class);
    target.mTvZdf = Utils.findRequiredViewAsType(source, R.id.tv_zdf, "field 'mTvZdf'", TextView.class);
    target.llRiseFall = Utils.findRequiredViewAsType(source, R.id.ll_sell_rise_fall_flag, "field 'llRiseFall'", AutoLinearLayout.class);
    target.mTvYe = Utils.findRequiredViewAsType(source, R.id.tv_ye, "field 'mTvYe'", TextView.class);
    target.mTvYeUnit = Utils.findRequiredViewAsType(source, R.id.tv_ye_unit, "field 'mTvYeUnit'", TextView.class);
    target.mEtEntrustPrice = Utils.findRequiredViewAsType(source, R.id.et_entrust_price, "field 'mEtEntrustPrice'", EditText.class);
    target.mTvEntrustPriceUnit = Utils.findRequiredViewAsType(source, R.id.tv_entrust_price_unit, "field 'mTvEntrustPriceUnit'", TextView.class);
    target.mEtEntrustNum = Utils.findRequiredViewAsType(source, R.id.et_entrust_num, "field 'mEtEntrustNum'", EditText.class);
    target.mTvEntrustNumUnit = Utils.findRequiredViewAsType(source, R.id.tv_entrust_num_unit, "field 'mTvEntrustNumUnit'", TextView.class);
    target.mEtTrandNum = Utils.findRequiredViewAsType(source, R.id.et_trand_num, "field 'mEtTrandNum'", EditText.class);
    target.tvOrderAmount = Utils.findRequiredViewAsType(source, R.id.tv_sell_order_amount, "field 'tvOrderAmount'", TextView.class);
    target.mTvTrandNumUnit = Utils.findRequiredViewAsType(source, R.id.tv_trand_num_unit, "field 'mTvTrandNumUnit'", TextView.class);
    target.mSeekBar = Utils.findRequiredViewAsType(source, R.id.seek_bar, "field 'mSeekBar'", SignSeekBar.class);
    target.mTvProgress = Utils.findRequiredViewAsType(source, R.id.tv_progress, "field 'mTvProgress'", TextView.class);
    view = Utils.findRequiredView(source, R.id.bt_sell, "field 'mBtSell' and method 'onViewClicked'");
    target.mBtSell = Utils.castView(view, R.id.bt_sell, "field 'mBtSell'", Button.class);
    btSellView = view;
    // The sell button gets the same debounced routing, which keeps a rapid double tap from
    // reaching onViewClicked twice in a row.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTvTotal = Utils.findRequiredViewAsType(source, R.id.tv_total, "field 'mTvTotal'", TextView.class);
    target.mTvTotalUnit = Utils.findRequiredViewAsType(source, R.id.tv_total_unit, "field 'mTvTotalUnit'", TextView.class);
    target.mLlEntrustPrice = Utils.findRequiredViewAsType(source, R.id.ll_entrust_price, "field 'mLlEntrustPrice'", AutoLinearLayout.class);
    target.mLlEntrustNum = Utils.findRequiredViewAsType(source, R.id.ll_entrust_num, "field 'mLlEntrustNum'", AutoLinearLayout.class);
    target.mLlTradNum = Utils.findRequiredViewAsType(source, R.id.ll_trad_num, "field 'mLlTradNum'", AutoLinearLayout.class);
    target.tvNewPriceCny = Utils.findRequiredViewAsType(source, R.id.tv_sell_cny, "field 'tvNewPriceCny'", TextView.class);
    target.tvBalanceCny = Utils.findRequiredViewAsType(source, R.id.tv_buy_balance_cny, "field 'tvBalanceCny'", TextView.class);
    target.tvEntrustCny = Utils.findRequiredViewAsType(source, R.id.tv_sell_entrust_cny, "field 'tvEntrustCny'", TextView.class);
    target.tvAmountCny = Utils.findRequiredViewAsType(source, R.id.tv_sell_order_amount_cny, "field 'tvAmountCny'", TextView.class);
    target.svSell = Utils.findRequiredViewAsType(source, R.id.sv_sell, "field 'svSell'", YQScrollView.class);
    target.llRecord = Utils.findRequiredViewAsType(source, R.id.ll_sell_deal_record, "field 'llRecord'", AutoLinearLayout.class);
    target.rcvRecord = Utils.findRequiredViewAsType(source, R.id.rcv_sell_deal_record, "field 'rcvRecord'", RecyclerView.class);
    target.llSellContent = Utils.findRequiredViewAsType(source, R.id.ll_sell_content, "field 'llSellContent'", AutoLinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_sell_self_choose, "field 'tvSellSelfChoose' and method 'onViewClicked'");
    target.tvSellSelfChoose = Utils.castView(view, R.id.tv_sell_self_choose, "field 'tvSellSelfChoose'", TextView.class);
    tvSellSelfChooseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The description names only the method because nothing on the fragment is assigned from this
    // view; it is bound purely as a click target.
    view = Utils.findRequiredView(source, R.id.ll_sell_to_k, "method 'onViewClicked'");
    llSellToKView = view;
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
    SellFragment target = this.target;
    // A second unbind, or one after a failed clear, throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the field resets so the binding is marked as released even though the
    // clearing steps follow.
    this.target = null;

    // Nulling every bound field stops the fragment from holding views after its layout is gone;
    // any fragment code that reads these fields after unbind will see null.
    target.mRootLayout = null;
    target.mRcvBuy = null;
    target.mRcvSell = null;
    target.lvSell = null;
    target.mIvCbb = null;
    target.mTvCurrency = null;
    target.mTvPrice = null;
    target.mTvZdf = null;
    target.llRiseFall = null;
    target.mTvYe = null;
    target.mTvYeUnit = null;
    target.mEtEntrustPrice = null;
    target.mTvEntrustPriceUnit = null;
    target.mEtEntrustNum = null;
    target.mTvEntrustNumUnit = null;
    target.mEtTrandNum = null;
    target.tvOrderAmount = null;
    target.mTvTrandNumUnit = null;
    target.mSeekBar = null;
    target.mTvProgress = null;
    target.mBtSell = null;
    target.mTvTotal = null;
    target.mTvTotalUnit = null;
    target.mLlEntrustPrice = null;
    target.mLlEntrustNum = null;
    target.mLlTradNum = null;
    target.tvNewPriceCny = null;
    target.tvBalanceCny = null;
    target.tvEntrustCny = null;
    target.tvAmountCny = null;
    target.svSell = null;
    target.llRecord = null;
    target.rcvRecord = null;
    target.llSellContent = null;
    target.tvSellSelfChoose = null;

    // The constructor either assigns all five stored views or throws, so once construction has
    // succeeded these fields are non-null here. Each listener is removed before the reference is
    // dropped so the view no longer points back through the listener to the fragment.
    ivCbbView.setOnClickListener(null);
    ivCbbView = null;
    tvCurrencyView.setOnClickListener(null);
    tvCurrencyView = null;
    btSellView.setOnClickListener(null);
    btSellView = null;
    tvSellSelfChooseView.setOnClickListener(null);
    tvSellSelfChooseView = null;
    llSellToKView.setOnClickListener(null);
    llSellToKView = null;
  }
}
