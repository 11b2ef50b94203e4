/*
 * Binds a BbjyFragment to its inflated layout. The constructor looks up each required view by id
 * in source and writes eight of them into the fragment's fields. It also attaches debounced click
 * listeners to five views, and every one of them forwards to the fragment's onViewClicked. The
 * views that carry listeners are kept here so unbind can detach them. The constructor runs on the
 * UI thread before the fragment uses those fields. unbind may run only once, and afterwards every
 * field the constructor set is null again.
 */
package com.telrodex.alpha.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telrodex.alpha.R;
import com.zhy.autolayout.AutoRelativeLayout;

public class BbjyFragment_ViewBinding implements Unbinder {
  /**
   * Null after unbind. unbind reads it first and throws if it is already null, so a second call
   * fails instead of silently doing nothing.
   */
  private BbjyFragment target;

  /**
   * One reference per view that was given a listener, kept only so unbind can remove it. tv_note,
   * ll_sell, ll_wt and bt_bill have no fragment field, so these are the only references to them
   * here.
   */
  private View llBuyView;
  private View tvNoteView;
  private View llSellView;
  private View llWtView;
  private View btBillView;

  @UiThread
  public BbjyFragment_ViewBinding(final BbjyFragment target, View source) {
    this.target = target;

    View view;
    // A missing id throws IllegalStateException with a message naming the quoted field or method.
    // A layout that lacks any of these ids therefore fails at bind time rather than later.
    target.mStatusBarView = Utils.findRequiredView(source, R.id.status_bar_view, "field 'mStatusBarView'");
    view = Utils.findRequiredView(source, R.id.ll_buy, "field 'mLLBuy' and method 'onViewClicked'");
    target.mLLBuy = Utils.castView(view, R.id.ll_buy, "field 'mLLBuy'", AutoRelativeLayout.class);
    llBuyView = view;
    // The debouncing listener ignores a click that follows another too quickly, so a fast double
    // tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // The clicked view is passed on unchanged, and it is the only thing telling onViewClicked
        // which of the five views fired.
        target.onViewClicked(clicked);
      }
    });
    target.mTvBuy = Utils.findRequiredViewAsType(source, R.id.tv_buy, "field 'mTvBuy'", TextView.class);
    target.mLineBuy = Utils.findRequiredView(source, R.id.line_buy, "field 'mLineBuy'");
    target.mTvSell = Utils.findRequiredViewAsType(source, R.id.tv_sell, "field 'mTvSell'", TextView.class);
    target.mLineSell = Utils.findRequiredView(source, R.id.line_sell, "field 'mLineSell'");
    target.mTvWt = Utils.findRequiredViewAsType(source, R.id.tv_wt, "field 'mTvWt'", TextView.class);
    target.mLineWt = Utils.findRequiredView(source, R.id.line_wt, "field 'mLineWt'");
    view = Utils.findRequiredView(source, R.id.tv_note, "method 'onViewClicked'");
    tvNoteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_sell, "method 'onViewClicked'");
    llSellView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_wt, "method 'onViewClicked'");
    llWtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_bill, "method 'onViewClicked'");
    btBillView = view;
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
    BbjyFragment target = this.target;
    // The check works because this.target is nulled right after it.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mStatusBarView = null;
    target.mLLBuy = null;
    target.mTvBuy = null;
    target.mLineBuy = null;
    target.mTvSell = null;
    target.mLineSell = null;
    target.mTvWt = null;
    target.mLineWt = null;

    // Clearing the listeners releases the anonymous classes that hold target, so these views stop
    // keeping the fragment reachable.
    llBuyView.setOnClickListener(null);
    llBuyView = null;
    tvNoteView.setOnClickListener(null);
    tvNoteView = null;
    llSellView.setOnClickListener(null);
    llSellView = null;
    llWtView.setOnClickListener(null);
    llWtView = null;
    btBillView.setOnClickListener(null);
    btBillView = null;
  }
}
