/*
 * Attaches a HomeFragment to the views of its layout with Butter Knife. The constructor finds each
 * view by resource id, assigns it to a fragment field, and sets click listeners on four views that
 * all call the fragment's onViewClicked. Three of those clickable views, the rise, fall and
 * business-list rows, get no fragment field and are held only by this object. unbind, called once
 * on teardown, nulls the fragment fields and detaches the four listeners. A second call throws
 * IllegalStateException.
 */
package com.telrodex.alpha.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telrodex.alpha.R;
import com.telrodex.alpha.widget.AutoVerticalScrollTextView;
import com.telrodex.alpha.widget.YQScrollView;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;

public class HomeFragment_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind, so a null here means the bindings are already released.
   */
  private HomeFragment target;

  /**
   * Stored clickable views kept only so unbind can remove their listeners. ivEye is also a
   * fragment field, and the three row views are not.
   */
  private View viewIvEye;

  private View viewRlFall;

  private View viewRlBusinessList;

  private View viewRlRise;

  /**
   * Runs on the main thread. Any id missing from source, or any view of the wrong type, throws
   * IllegalStateException with the quoted field description, leaving the fields assigned so far in
   * place.
   */
  @UiThread
  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    View view;
    // mStatusBarView, focusPoint, focusSrcPoint and the three line views are fetched without a
    // type. They are bound as plain View, so their layout elements can be of any view class.
    target.mStatusBarView = Utils.findRequiredView(source, R.id.status_bar_view, "field 'mStatusBarView'");
    target.atvNotice = Utils.findRequiredViewAsType(source, R.id.atv_notice, "field 'atvNotice'", AutoVerticalScrollTextView.class);
    target.vpGuide = Utils.findRequiredViewAsType(source, R.id.vp_guide, "field 'vpGuide'", ViewPager.class);
    target.llDotsGroup = Utils.findRequiredViewAsType(source, R.id.ll_dot_group, "field 'llDotsGroup'", AutoLinearLayout.class);
    // Looked up by the id R.id.v as given. If it is absent, the error names 'focusPoint'.
    target.focusPoint = Utils.findRequiredView(source, R.id.v, "field 'focusPoint'");
    target.llAssets = Utils.findRequiredViewAsType(source, R.id.ll_assets, "field 'llAssets'", AutoLinearLayout.class);
    target.llAssetsLogin = Utils.findRequiredViewAsType(source, R.id.ll_assets_login, "field 'llAssetsLogin'", AutoLinearLayout.class);
    target.btnLogin = Utils.findRequiredViewAsType(source, R.id.btn_assets_login, "field 'btnLogin'", Button.class);
    target.llSrcDotsGroup = Utils.findRequiredViewAsType(source, R.id.ll_src_dot_group, "field 'llSrcDotsGroup'", AutoLinearLayout.class);
    target.focusSrcPoint = Utils.findRequiredView(source, R.id.v_src, "field 'focusSrcPoint'");
    target.rcvHome = Utils.findRequiredViewAsType(source, R.id.rcv_home, "field 'rcvHome'", RecyclerView.class);
    target.tvNoticeMore = Utils.findRequiredViewAsType(source, R.id.tv_notice_more, "field 'tvNoticeMore'", TextView.class);
    target.rlHomeAssets = Utils.findRequiredViewAsType(source, R.id.rl_home_assets, "field 'rlHomeAssets'", AutoRelativeLayout.class);
    target.srlHome = Utils.findRequiredViewAsType(source, R.id.srl_home, "field 'srlHome'", SwipeRefreshLayout.class);
    target.tvHomeAssets = Utils.findRequiredViewAsType(source, R.id.tv_home_assets, "field 'tvHomeAssets'", TextView.class);
    target.tvHomeCny = Utils.findRequiredViewAsType(source, R.id.tv_home_cny, "field 'tvHomeCny'", TextView.class);
    target.tvHomeSymbol = Utils.findRequiredViewAsType(source, R.id.tv_home_symbol, "field 'tvHomeSymbol'", TextView.class);
    // ivEye is the only view here that is both a fragment field and a click target, so it is
    // fetched untyped, cast for the field, and kept uncast for unbind.
    view = Utils.findRequiredView(source, R.id.iv_assets_eye, "field 'ivEye' and method 'onViewClicked'");
    target.ivEye = Utils.castView(view, R.id.iv_assets_eye, "field 'ivEye'", ImageView.class);
    viewIvEye = view;
    // The debouncing listener ignores repeat taps until the current click is released on the next
    // main-thread pass. It captures target, which keeps the fragment reachable from the view until
    // the listener is removed.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All four listeners share onViewClicked, and the view passed in is what distinguishes the
        // eye icon from the three rows.
        target.onViewClicked(v);
      }
    });
    target.tvRiseFall = Utils.findRequiredViewAsType(source, R.id.tv_home_rise, "field 'tvRiseFall'", TextView.class);
    target.lineRiseFall = Utils.findRequiredView(source, R.id.line_home_rise, "field 'lineRiseFall'");
    target.tvFall = Utils.findRequiredViewAsType(source, R.id.tv_home_fall, "field 'tvFall'", TextView.class);
    target.lineFall = Utils.findRequiredView(source, R.id.line_home_fall, "field 'lineFall'");
    target.tvBusinessList = Utils.findRequiredViewAsType(source, R.id.tv_business_list, "field 'tvBusinessList'", TextView.class);
    target.lineBusinessList = Utils.findRequiredView(source, R.id.line_business_list, "field 'lineBusinessList'");
    target.rcvRiseFall = Utils.findRequiredViewAsType(source, R.id.rcv_rise_fall, "field 'rcvRiseFall'", RecyclerView.class);
    target.pbHome = Utils.findRequiredViewAsType(source, R.id.pb_home, "field 'pbHome'", ProgressBar.class);
    target.svHome = Utils.findRequiredViewAsType(source, R.id.scroll_home, "field 'svHome'", YQScrollView.class);
    target.tvChart24 = Utils.findRequiredViewAsType(source, R.id.tv_chart_24, "field 'tvChart24'", TextView.class);
    target.ivNoNet = Utils.findRequiredViewAsType(source, R.id.iv_vp_no_net, "field 'ivNoNet'", ImageView.class);
    target.rvIntroduce = Utils.findRequiredViewAsType(source, R.id.rv_introduce, "field 'rvIntroduce'", RecyclerView.class);
    // The rise, business-list and fall rows get only listeners, so their description strings
    // mention just the method.
    view = Utils.findRequiredView(source, R.id.rl_home_rise, "method 'onViewClicked'");
    viewRlRise = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_business_list, "method 'onViewClicked'");
    viewRlBusinessList = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_home_fall, "method 'onViewClicked'");
    viewRlFall = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * Reads target into a local before nulling the field, so the fields below can still be cleared
   * while a repeated call fails at the null check.
   */
  @Override
  @CallSuper
  public void unbind() {
    HomeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing every field releases the views, and fragment code that reads them after unbind sees
    // null.
    target.mStatusBarView = null;
    target.atvNotice = null;
    target.vpGuide = null;
    target.llDotsGroup = null;
    target.focusPoint = null;
    target.llAssets = null;
    target.llAssetsLogin = null;
    target.btnLogin = null;
    target.llSrcDotsGroup = null;
    target.focusSrcPoint = null;
    target.rcvHome = null;
    target.tvNoticeMore = null;
    target.rlHomeAssets = null;
    target.srlHome = null;
    target.tvHomeAssets = null;
    target.tvHomeCny = null;
    target.tvHomeSymbol = null;
    target.ivEye = null;
    target.tvRiseFall = null;
    target.lineRiseFall = null;
    target.tvFall = null;
    target.lineFall = null;
    target.tvBusinessList = null;
    target.lineBusinessList = null;
    target.rcvRiseFall = null;
    target.pbHome = null;
    target.svHome = null;
    target.tvChart24 = null;
    target.ivNoNet = null;
    target.rvIntroduce = null;

    // Detaching the listeners drops their captured fragment reference. This assumes the
    // constructor finished and set all four stored views.
    viewIvEye.setOnClickListener(null);
    viewIvEye = null;
    viewRlRise.setOnClickListener(null);
    viewRlRise = null;
    viewRlBusinessList.setOnClickListener(null);
    viewRlBusinessList = null;
    viewRlFall.setOnClickListener(null);
    viewRlFall = null;
  }
}
