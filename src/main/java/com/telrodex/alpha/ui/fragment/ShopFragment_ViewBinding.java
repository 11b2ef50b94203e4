/*
 * Connects the thirteen view fields of ShopFragment to views found by id in the given source view,
 * and later clears them. The constructor looks each one up with ButterKnife's Utils and stores it
 * on the target. unbind sets every field and the stored target back to null. Binding has to happen
 * after the layout holding all these ids is inflated, because each lookup is required and fails on
 * a missing view or a view of the wrong type.
 */
package com.telrodex.alpha.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telrodex.alpha.R;
import com.telrodex.alpha.widget.AutoVerticalScrollTextView;
import com.telrodex.alpha.widget.YQScrollView;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;

public class ShopFragment_ViewBinding implements Unbinder {
  /**
   * Held until unbind runs; a null value marks the bindings as already cleared.
   */
  private ShopFragment target;

  @UiThread
  public ShopFragment_ViewBinding(ShopFragment target, View source) {
    this.target = target;

    // The string argument is the description ButterKnife puts in its error message when the id is
    // absent or the view has another type.
    target.vpGuide = Utils.findRequiredViewAsType(source, R.id.vp_guide, "field 'vpGuide'", ViewPager.class);
    target.llDotsGroup = Utils.findRequiredViewAsType(source, R.id.ll_dot_group, "field 'llDotsGroup'", AutoLinearLayout.class);
    // focusPoint is looked up without a type, so it is kept as a plain View.
    target.focusPoint = Utils.findRequiredView(source, R.id.v, "field 'focusPoint'");
    target.srlHome = Utils.findRequiredViewAsType(source, R.id.srl_home, "field 'srlHome'", SwipeRefreshLayout.class);
    target.pbHome = Utils.findRequiredViewAsType(source, R.id.pb_home, "field 'pbHome'", ProgressBar.class);
    target.svHome = Utils.findRequiredViewAsType(source, R.id.scroll_home, "field 'svHome'", YQScrollView.class);
    target.ivNoNet = Utils.findRequiredViewAsType(source, R.id.iv_vp_no_net, "field 'ivNoNet'", ImageView.class);
    target.rvIntroduceAdv = Utils.findRequiredViewAsType(source, R.id.rv_ScrollBannerAdv, "field 'rvIntroduceAdv'", RecyclerView.class);
    target.rvProject = Utils.findRequiredViewAsType(source, R.id.rv_project, "field 'rvProject'", RecyclerView.class);
    target.rvKeyProject = Utils.findRequiredViewAsType(source, R.id.rv_key_project, "field 'rvKeyProject'", RecyclerView.class);
    target.atvNotice = Utils.findRequiredViewAsType(source, R.id.atv_notice, "field 'atvNotice'", AutoVerticalScrollTextView.class);
    target.tvNoticeMore = Utils.findRequiredViewAsType(source, R.id.tv_notice_more, "field 'tvNoticeMore'", TextView.class);
    target.noticeRl = Utils.findRequiredViewAsType(source, R.id.noticeRl, "field 'noticeRl'", AutoRelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShopFragment target = this.target;
    // A second unbind throws instead of doing nothing, because the first call already cleared the
    // target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vpGuide = null;
    target.llDotsGroup = null;
    target.focusPoint = null;
    target.srlHome = null;
    target.pbHome = null;
    target.svHome = null;
    target.ivNoNet = null;
    target.rvIntroduceAdv = null;
    target.rvProject = null;
    target.rvKeyProject = null;
    target.atvNotice = null;
    target.tvNoticeMore = null;
    target.noticeRl = null;
  }
}
