/*
 * Binds a C2CFragment to its inflated layout. The constructor resolves twenty-two views by id into
 * the fragment's fields, among them price and volume inputs, a progress bar and a swipe-refresh
 * container. It also attaches debounced click listeners to four views, and all four forward to
 * onViewClicked. The buy and sell tab containers are clickable but have no field. unbind nulls the
 * fields, then removes the four listeners, and may run only once.
 */
package com.telrodex.alpha.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telrodex.alpha.R;
import com.telrodex.alpha.widget.YQScrollView;
import com.zhy.autolayout.AutoRelativeLayout;

public class C2CFragment_ViewBinding implements Unbinder {
  /**
   * Set once in the constructor and cleared by unbind. A null value here is how a repeated unbind
   * is detected.
   */
  private C2CFragment target;

  /**
   * Only views with listeners are kept, so that unbind can clear them. The tab containers
   * rl_c2c_buy and rl_c2c_sell are referenced nowhere else.
   */
  private View btnDealView;
  private View tvC2CCurrencyView;
  private View rlC2CBuyView;
  private View rlC2CSellView;

  @UiThread
  public C2CFragment_ViewBinding(final C2CFragment target, View source) {
    this.target = target;

    View view;
    target.tvHistory = Utils.findRequiredViewAsType(source, R.id.tv_c2c_history, "field 'tvHistory'", TextView.class);
    // Plain findRequiredView does no cast, so status_c2c and the two tab lines may be any View
    // subclass in the layout.
    target.mStatusBarView = Utils.findRequiredView(source, R.id.status_c2c, "field 'mStatusBarView'");
    target.tvPriceFlag = Utils.findRequiredViewAsType(source, R.id.tv_c2c_price_flag, "field 'tvPriceFlag'", TextView.class);
    target.tvVolumeFlag = Utils.findRequiredViewAsType(source, R.id.tv_c2c_volume_flag, "field 'tvVolumeFlag'", TextView.class);
    target.tvBuyTab = Utils.findRequiredViewAsType(source, R.id.tv_c2c_buy, "field 'tvBuyTab'", TextView.class);
    target.lineBuyTab = Utils.findRequiredView(source, R.id.line_c2c_buy, "field 'lineBuyTab'");
    target.tvSellTab = Utils.findRequiredViewAsType(source, R.id.tv_c2c_sell, "field 'tvSellTab'", TextView.class);
    target.lineSellTab = Utils.findRequiredView(source, R.id.line_c2c_sell, "field 'lineSellTab'");
    target.etPrice = Utils.findRequiredViewAsType(source, R.id.et_c2c_price, "field 'etPrice'", EditText.class);
    target.etVolume = Utils.findRequiredViewAsType(source, R.id.et_c2c_volume, "field 'etVolume'", EditText.class);
    target.tvSum = Utils.findRequiredViewAsType(source, R.id.tv_trade_sum, "field 'tvSum'", TextView.class);
    // btn_c2c_deal is both the btnDeal field and a click target. It gets one lookup, a Button
    // check, and then the listener on the same object.
    view = Utils.findRequiredView(source, R.id.btn_c2c_deal, "field 'btnDeal' and method 'onViewClicked'");
    target.btnDeal = Utils.castView(view, R.id.btn_c2c_deal, "field 'btnDeal'", Button.class);
    btnDealView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.rlRoot = Utils.findRequiredViewAsType(source, R.id.rl_c2c_root, "field 'rlRoot'", AutoRelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_c2c_currency, "field 'tvCurrency' and method 'onViewClicked'");
    target.tvCurrency = Utils.castView(view, R.id.tv_c2c_currency, "field 'tvCurrency'", TextView.class);
    tvC2CCurrencyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvAvailable = Utils.findRequiredViewAsType(source, R.id.tv_c2c_available, "field 'tvAvailable'", TextView.class);
    target.tvFrozen = Utils.findRequiredViewAsType(source, R.id.tv_c2c_frozen, "field 'tvFrozen'", TextView.class);
    target.pbC2C = Utils.findRequiredViewAsType(source, R.id.pb_c2c, "field 'pbC2C'", ProgressBar.class);
    target.tvReminder = Utils.findRequiredViewAsType(source, R.id.tv_c2c_reminder, "field 'tvReminder'", TextView.class);
    target.srlC2C = Utils.findRequiredViewAsType(source, R.id.srl_c2c, "field 'srlC2C'", SwipeRefreshLayout.class);
    target.svC2C = Utils.findRequiredViewAsType(source, R.id.sv_c2c, "field 'svC2C'", YQScrollView.class);
    target.tvVolumeCurrency = Utils.findRequiredViewAsType(source, R.id.tv_c2c_volume_currency, "field 'tvVolumeCurrency'", TextView.class);
    target.tvTip = Utils.findRequiredViewAsType(source, R.id.tv_c2c_tip, "field 'tvTip'", TextView.class);
    // The buy and sell tab containers share onViewClicked with the other two listeners, and each
    // call receives the clicked view to tell them apart.
    view = Utils.findRequiredView(source, R.id.rl_c2c_buy, "method 'onViewClicked'");
    rlC2CBuyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_c2c_sell, "method 'onViewClicked'");
    rlC2CSellView = view;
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
    C2CFragment target = this.target;
    // Throws IllegalStateException on a second call, because this.target is nulled immediately
    // below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvHistory = null;
    target.mStatusBarView = null;
    target.tvPriceFlag = null;
    target.tvVolumeFlag = null;
    target.tvBuyTab = null;
    target.lineBuyTab = null;
    target.tvSellTab = null;
    target.lineSellTab = null;
    target.etPrice = null;
    target.etVolume = null;
    target.tvSum = null;
    target.btnDeal = null;
    target.rlRoot = null;
    target.tvCurrency = null;
    target.tvAvailable = null;
    target.tvFrozen = null;
    target.pbC2C = null;
    target.tvReminder = null;
    target.srlC2C = null;
    target.svC2C = null;
    target.tvVolumeCurrency = null;
    target.tvTip = null;

    // Detaching the listeners last releases the anonymous classes holding target. Without this,
    // the views would keep the fragment reachable after unbind.
    btnDealView.setOnClickListener(null);
    btnDealView = null;
    tvC2CCurrencyView.setOnClickListener(null);
    tvC2CCurrencyView = null;
    rlC2CBuyView.setOnClickListener(null);
    rlC2CBuyView = null;
    rlC2CSellView.setOnClickListener(null);
    rlC2CSellView = null;
  }
}
