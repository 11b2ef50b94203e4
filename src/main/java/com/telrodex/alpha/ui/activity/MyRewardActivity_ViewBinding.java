/*
 * Connects the five view fields of MyRewardActivity to views inside a given root view, and later
 * clears them. The constructor looks up each view by its layout id and casts it to the field's
 * type. A required lookup reports the quoted field name when the id is missing. unbind works once:
 * it drops the activity reference and nulls every bound field, and a second call throws
 * IllegalStateException.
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
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

public class MyRewardActivity_ViewBinding implements Unbinder {
  private MyRewardActivity target;

  @UiThread
  public MyRewardActivity_ViewBinding(MyRewardActivity target, View source) {
    this.target = target;

    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.rvMyReward = Utils.findRequiredViewAsType(source, R.id.rv_my_reward, "field 'rvMyReward'", RecyclerView.class);
    target.tvRewardTotal = Utils.findRequiredViewAsType(source, R.id.tv_reward_total, "field 'tvRewardTotal'", TextView.class);
    target.trfReward = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'trfReward'", TwinklingRefreshLayout.class);
    target.loadingReward = Utils.findRequiredViewAsType(source, R.id.loading_reward, "field 'loadingReward'", LoadingLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyRewardActivity target = this.target;
    // target serves as the bound flag; null means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the activity's null checks on trfReward skip late network callbacks
    // instead of touching detached views.
    target.ivBack = null;
    target.rvMyReward = null;
    target.tvRewardTotal = null;
    target.trfReward = null;
    target.loadingReward = null;
  }
}
