/*
 * Binds MarketFragment's view fields by looking up each id in the given root view, and clears them
 * again in unbind. The constructor must run before the fragment uses any of these fields, and
 * unbind may run only once.
 */
package com.telrodex.alpha.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telrodex.alpha.R;
import com.telrodex.alpha.widget.LoadingLayout;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;

public class MarketFragment_ViewBinding implements Unbinder {
  private MarketFragment target;

  @UiThread
  public MarketFragment_ViewBinding(MarketFragment target, View source) {
    this.target = target;

    target.mStatusBarView = Utils.findRequiredView(source, R.id.status_bar_view, "field 'mStatusBarView'");
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", TabLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rcv, "field 'mRecyclerView'", RecyclerView.class);
    target.trlMarket = Utils.findRequiredViewAsType(source, R.id.trl_market, "field 'trlMarket'", TwinklingRefreshLayout.class);
    target.loadingMarket = Utils.findRequiredViewAsType(source, R.id.loading_market, "field 'loadingMarket'", LoadingLayout.class);
    target.rlSelfChoose = Utils.findRequiredViewAsType(source, R.id.rl_self_choose, "field 'rlSelfChoose'", AutoRelativeLayout.class);
    target.tvSelfChoose = Utils.findRequiredViewAsType(source, R.id.tv_self_choose, "field 'tvSelfChoose'", TextView.class);
    target.lineSelfChoose = Utils.findRequiredView(source, R.id.line_self_choose, "field 'lineSelfChoose'");
    target.rcvMarketTabs = Utils.findRequiredViewAsType(source, R.id.rcv_market_tabs, "field 'rcvMarketTabs'", RecyclerView.class);
    target.tvStickyHeaderView = Utils.findRequiredViewAsType(source, R.id.tv_sticky_header_view, "field 'tvStickyHeaderView'", TextView.class);
    target.llIntroduce = Utils.findRequiredViewAsType(source, R.id.ll_introduce, "field 'llIntroduce'", AutoLinearLayout.class);
    target.tvIntroduce = Utils.findRequiredViewAsType(source, R.id.tv_sticky_introduce, "field 'tvIntroduce'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MarketFragment target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this every bound field is null, which is why the fragment's request callbacks check
    // loadingMarket and trlMarket before using them.
    target.mStatusBarView = null;
    target.mTabLayout = null;
    target.mRecyclerView = null;
    target.trlMarket = null;
    target.loadingMarket = null;
    target.rlSelfChoose = null;
    target.tvSelfChoose = null;
    target.lineSelfChoose = null;
    target.rcvMarketTabs = null;
    target.tvStickyHeaderView = null;
    target.llIntroduce = null;
    target.tvIntroduce = null;
  }
}
