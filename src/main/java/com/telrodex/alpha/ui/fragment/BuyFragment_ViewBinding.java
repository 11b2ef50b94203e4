/*
 * Binds a BuyFragment to its inflated layout. The constructor resolves every required view by id
 * in source, checks its class, and stores thirty-four of them in the fragment's fields. These
 * include text and edit fields, list views, a seek bar and a custom scroll view. Five views also
 * get debounced click listeners that all forward to the fragment's onViewClicked. Four of those
 * are also fields, while ll_buy_to_k is only clickable. unbind clears every field the constructor
 * set, then detaches the listeners, and must be called no more than once.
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

public class BuyFragment_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind before anything else. A null here on entry to unbind means the bindings were
   * already released.
   */
  private BuyFragment target;

  /**
   * Views that carry a click listener, held so unbind can detach them. Where a matching fragment
   * field exists, they are the same objects as that field.
   */
  private View tvBuyCurrencyView;
  private View ivCbbView;
  private View btBuyView;
  private View tvBuySelfChooseView;
  private View llBuyToKView;

  @UiThread
  public BuyFragment_ViewBinding(final BuyFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType looks the id up and casts the result. It throws IllegalStateException
    // with the quoted description if the id is absent or the view is not an AutoRelativeLayout.
    target.mRootLayout = Utils.findRequiredViewAsType(source, R.id.root, "field 'mRootLayout'", AutoRelativeLayout.class);
    // A view that is both a field and a click target is looked up once, then cast separately. The
    // combined description makes a missing-id error name both the field and the handler.
    view = Utils.findRequiredView(source, R.id.tv_buy_currency, "field 'mTvCurrency' and method 'onViewClicked'");
    target.mTvCurrency = Utils.castView(view, R.id.tv_buy_currency, "field 'mTvCurrency'", TextView.class);
    tvBuyCurrencyView = view;
    // Like the other four, this debounced listener drops a click that arrives right after a
    // previous one and passes the clicked view to onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.mRcvBuy = Utils.findRequiredViewAsType(source, R.id.rcv_buy, "field 'mRcvBuy'", RecyclerView.class);
    target.mRcvSell = Utils.findRequiredViewAsType(source, R.id.rcv_sell, "field 'mRcvSell'", RecyclerView.class);
    target.lvBuySell = Utils.findRequiredViewAsType(source, R.id.lv_buy_sell, "field 'lvBuySell'", ListView.class);
    view = Utils.findRequiredView(source, R.id.iv_cbb, "field 'mIvCbb' and method 'onViewClicked'");
    target.mIvCbb = Utils.castView(view, R.id.iv_cbb, "field 'mIvCbb'", ImageView.class);
    ivCbbView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // SignSeekBar and YQScrollView are checked the same way, so a layout that declares a different
    // widget class for seek_bar or sv_buy fails here.
    target.mSeekBar = Utils.findRequiredViewAsType(source, R.id.seek_bar, "field 'mSeekBar'", SignSeekBar.class);
    target.mTvProgress = Utils.findRequiredViewAsType(source, R.id.tv_progress, "field 'mTvProgress'", TextView.class);
    target.mTvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'mTvPrice'", TextView.class);
    target.mTvZdf = Utils.findRequiredViewAsType(source, R.id.tv_zdf, "field 'mTvZdf'", TextView.class);
    target.mTvYe = Utils.findRequiredViewAsType(source, R.id.tv_ye, "field 'mTvYe'", TextView.class);
    target.mTvYeUnit = Utils.findRequiredViewAsType(source, R.id.tv_ye_unit, "field 'mTvYeUnit'", TextView.class);
    target.mEtEntrustPrice = Utils.findRequiredViewAsType(source, R.id.et_entrust_price, "field 'mEtEntrustPrice'", EditText.class);
    target.mTvEntrustPriceUnit = Utils.findRequiredViewAsType(source, R.id.tv_entrust_price_unit, "field 'mTvEntrustPriceUnit'", TextView.class);
    target.mEtEntrustNum = Utils.findRequiredViewAsType(source, R.id.et_entrust_num, "field 'mEtEntrustNum'", EditText.class);
    target.mTvEntrustNumUnit = Utils.findRequiredViewAsType(source, R.id.tv_entrust_num_unit, "field 'mTvEntrustNumUnit'", TextView.class);
    // Ids and field names do not always match: tv_buy_order_amount binds tvOrderAmount. Renaming
    // either one means editing this line and the matching null assignment in unbind.
    target.tvOrderAmount = Utils.findRequiredViewAsType(source, R.id.tv_buy_order_amount, "field 'tvOrderAmount'", TextView.class);
    target.mTvTrandNumUnit = Utils.findRequiredViewAsType(source, R.id.tv_trand_num_unit, "field 'mTvTrandNumUnit'", TextView.class);
    view = Utils.findRequiredView(source, R.id.bt_buy, "field 'mBtBuy' and method 'onViewClicked'");
    target.mBtBuy = Utils.castView(view, R.id.bt_buy, "field 'mBtBuy'", Button.class);
    btBuyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.mTvTotal = Utils.findRequiredViewAsType(source, R.id.tv_total, "field 'mTvTotal'", TextView.class);
    target.mTvTotalUnit = Utils.findRequiredViewAsType(source, R.id.tv_total_unit, "field 'mTvTotalUnit'", TextView.class);
    target.mLlEntrustPrice = Utils.findRequiredViewAsType(source, R.id.ll_entrust_price, "field 'mLlEntrustPrice'", AutoLinearLayout.class);
    target.mLlEntrustNum = Utils.findRequiredViewAsType(source, R.id.ll_entrust_num, "field 'mLlEntrustNum'", AutoLinearLayout.class);
    target.llRiseFallFlag = Utils.findRequiredViewAsType(source, R.id.ll_buy_rise_fall_flag, "field 'llRiseFallFlag'", AutoLinearLayout.class);
    target.rlCurrencyInfo = Utils.findRequiredViewAsType(source, R.id.rl_buy_currency_details, "field 'rlCurrencyInfo'", AutoRelativeLayout.class);
    target.tvNewPriceCny = Utils.findRequiredViewAsType(source, R.id.tv_buy_cny, "field 'tvNewPriceCny'", TextView.class);
    target.tvEntrustCny = Utils.findRequiredViewAsType(source, R.id.tv_buy_entrust_cny, "field 'tvEntrustCny'", TextView.class);
    target.tvBalanceCny = Utils.findRequiredViewAsType(source, R.id.tv_buy_balance_cny, "field 'tvBalanceCny'", TextView.class);
    target.tvAmountCny = Utils.findRequiredViewAsType(source, R.id.tv_buy_order_amount_cny, "field 'tvAmountCny'", TextView.class);
    target.svBuy = Utils.findRequiredViewAsType(source, R.id.sv_buy, "field 'svBuy'", YQScrollView.class);
    target.llRecord = Utils.findRequiredViewAsType(source, R.id.ll_buy_deal_record, "field 'llRecord'", AutoLinearLayout.class);
    target.rcvRecord = Utils.findRequiredViewAsType(source, R.id.rcv_buy_deal_record, "field 'rcvRecord'", RecyclerView.class);
    target.llBuyContent = Utils.findRequiredViewAsType(source, R.id.ll_buy_content, "field 'llBuyContent'", AutoLinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_buy_self_choose, "field 'tvBuySelfChoose' and method 'onViewClicked'");
    target.tvBuySelfChoose = Utils.castView(view, R.id.tv_buy_self_choose, "field 'tvBuySelfChoose'", TextView.class);
    tvBuySelfChooseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // ll_buy_to_k is bound for its click only. The fragment has no field for it, so llBuyToKView
    // is its only reference here.
    view = Utils.findRequiredView(source, R.id.ll_buy_to_k, "method 'onViewClicked'");
    llBuyToKView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BuyFragment target = this.target;
    // A second unbind throws here, and nulling this.target on the next line is what makes that
    // check work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the fragment outlive its views without holding them. Fragment code
    // that reads these fields after unbind gets null.
    target.mRootLayout = null;
    target.mTvCurrency = null;
    target.mRcvBuy = null;
    target.mRcvSell = null;
    target.lvBuySell = null;
    target.mIvCbb = null;
    target.mSeekBar = null;
    target.mTvProgress = null;
    target.mTvPrice = null;
    target.mTvZdf = null;
    target.mTvYe = null;
    target.mTvYeUnit = null;
    target.mEtEntrustPrice = null;
    target.mTvEntrustPriceUnit = null;
    target.mEtEntrustNum = null;
    target.mTvEntrustNumUnit = null;
    target.tvOrderAmount = null;
    target.mTvTrandNumUnit = null;
    target.mBtBuy = null;
    target.mTvTotal = null;
    target.mTvTotalUnit = null;
    target.mLlEntrustPrice = null;
    target.mLlEntrustNum = null;
    target.llRiseFallFlag = null;
    target.rlCurrencyInfo = null;
    target.tvNewPriceCny = null;
    target.tvEntrustCny = null;
    target.tvBalanceCny = null;
    target.tvAmountCny = null;
    target.svBuy = null;
    target.llRecord = null;
    target.rcvRecord = null;
    target.llBuyContent = null;
    target.tvBuySelfChoose = null;

    // The listeners come off last. Each one captured target, so leaving them attached would keep
    // the fragment reachable from these views.
    tvBuyCurrencyView.setOnClickListener(null);
    tvBuyCurrencyView = null;
    ivCbbView.setOnClickListener(null);
    ivCbbView = null;
    btBuyView.setOnClickListener(null);
    btBuyView = null;
    tvBuySelfChooseView.setOnClickListener(null);
    tvBuySelfChooseView = null;
    llBuyToKView.setOnClickListener(null);
    llBuyToKView = null;
  }
}
