/*
 * Generated view binding for MarketActivity: the constructor looks up each required view by id and
 * assigns it to the activity's package-visible fields, and unbind nulls them all. A binding can be
 * unbound only once.
 */
package com.telrodex.alpha.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telrodex.alpha.R;
import com.telrodex.alpha.widget.LoadingLayout;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;

public class MarketActivity_ViewBinding implements Unbinder {
  private MarketActivity target;

  /**
   * findRequiredViewAsType throws when a view is absent or of another type, naming the field in
   * the message.
   */
  @UiThread
  public MarketActivity_ViewBinding(MarketActivity target, View source) {
    this.target = target;

    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_close_position_back, "field 'ivBack'", ImageView.class);
    target.loadingMarket = Utils.findRequiredViewAsType(source, R.id.loading_market_choose, "field 'loadingMarket'", LoadingLayout.class);
    target.rcvTabs = Utils.findRequiredViewAsType(source, R.id.rcv_market_tabs_choose, "field 'rcvTabs'", RecyclerView.class);
    target.rcvMarket = Utils.findRequiredViewAsType(source, R.id.rcv_market_choose, "field 'rcvMarket'", RecyclerView.class);
    target.llHeader = Utils.findRequiredViewAsType(source, R.id.ll_introduce_choose, "field 'llHeader'", AutoLinearLayout.class);
    // lineSelf is declared as a plain View, so it is looked up without a cast.
    target.lineSelf = Utils.findRequiredView(source, R.id.line_self_choose, "field 'lineSelf'");
    target.tvSelf = Utils.findRequiredViewAsType(source, R.id.tv_self_choose, "field 'tvSelf'", TextView.class);
    target.rlSelf = Utils.findRequiredViewAsType(source, R.id.rl_self_choose, "field 'rlSelf'", AutoRelativeLayout.class);
    target.tvHeadTitle = Utils.findRequiredViewAsType(source, R.id.tv_sticky_header_view_choose, "field 'tvHeadTitle'", TextView.class);
    target.tvIntroduce = Utils.findRequiredViewAsType(source, R.id.tv_sticky_introduce_choose, "field 'tvIntroduce'", TextView.class);
    target.tvMarket = Utils.findRequiredViewAsType(source, R.id.tv_choose_market, "field 'tvMarket'", TextView.class);
    target.tvCoin = Utils.findRequiredViewAsType(source, R.id.tv_choose_coin, "field 'tvCoin'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MarketActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is dropped before its fields are cleared.
    this.target = null;

    target.ivBack = null;
    target.loadingMarket = null;
    target.rcvTabs = null;
    target.rcvMarket = null;
    target.llHeader = null;
    target.lineSelf = null;
    target.tvSelf = null;
    target.rlSelf = null;
    target.tvHeadTitle = null;
    target.tvIntroduce = null;
    target.tvMarket = null;
    target.tvCoin = null;
  }
}
