/*
 * Binds C2CActivity's view fields by id and wires five clickable views to target.onViewClicked:
 * the deal button, the currency label, the buy and sell tab containers, and the back icon. Every
 * click goes through a DebouncingOnClickListener. The binding keeps its own references to those
 * five views so that unbind can detach their listeners as well as null the target's fields. The
 * activity tells the click sources apart by the id of the view passed to onViewClicked.
 */
package com.telrodex.alpha.ui.activity;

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

public class C2CActivity_ViewBinding implements Unbinder {
  private C2CActivity target;

  /**
   * These five View fields exist only so unbind can remove the listeners; the two tab containers
   * and the back icon have no field in the target.
   */
  private View viewBuyTab;

  private View viewSellTab;

  private View viewDeal;

  private View viewCurrency;

  private View viewBack;

  @UiThread
  public C2CActivity_ViewBinding(final C2CActivity target, View source) {
    this.target = target;

    // A scratch variable, reused for each view that needs both a field cast and a click listener.
    View view;
    target.tvHistory = Utils.findRequiredViewAsType(source, R.id.tv_c2c_history, "field 'tvHistory'", TextView.class);
    // An untyped lookup, for fields declared as plain View.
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
    // The description names both the field and the method, so a missing view produces an error
    // that mentions both.
    view = Utils.findRequiredView(source, R.id.btn_c2c_deal, "field 'btnDeal' and method 'onViewClicked'");
    // castView checks that the view already found is a Button before assigning it.
    target.btnDeal = Utils.castView(view, R.id.btn_c2c_deal, "field 'btnDeal'", Button.class);
    viewDeal = view;
    // The debouncing listener drops a second click that arrives before the main thread has
    // re-enabled clicking after the first, so a double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The clicked view is passed through, so onViewClicked can branch on its id.
        target.onViewClicked(v);
      }
    });
    target.rlRoot = Utils.findRequiredViewAsType(source, R.id.rl_c2c_root, "field 'rlRoot'", AutoRelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_c2c_currency, "field 'tvCurrency' and method 'onViewClicked'");
    target.tvCurrency = Utils.castView(view, R.id.tv_c2c_currency, "field 'tvCurrency'", TextView.class);
    viewCurrency = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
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
    // Looked up only to attach a click listener; the container itself is not stored on the target.
    view = Utils.findRequiredView(source, R.id.rl_c2c_buy, "method 'onViewClicked'");
    viewBuyTab = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_c2c_sell, "method 'onViewClicked'");
    viewSellTab = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The back icon is bound only for its click and has no target field.
    view = Utils.findRequiredView(source, R.id.iv_c2c_back, "method 'onViewClicked'");
    viewBack = view;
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
    C2CActivity target = this.target;
    // A second unbind throws here, before any listener is touched.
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

    // Clearing each listener removes the reference each view holds to the anonymous listener, and
    // through it to the activity. The views are nulled afterwards so this binding stops holding
    // them.
    viewDeal.setOnClickListener(null);
    viewDeal = null;
    viewCurrency.setOnClickListener(null);
    viewCurrency = null;
    viewBuyTab.setOnClickListener(null);
    viewBuyTab = null;
    viewSellTab.setOnClickListener(null);
    viewSellTab = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
