/*
 * Assigns the fragment's three view fields from views looked up by id under the given root view,
 * and sets them back to null on unbind. Each lookup throws if the view is missing or has a
 * different type. The target reference is cleared on the first unbind, so unbind can succeed only
 * once.
 */
package com.telrodex.alpha.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telrodex.alpha.R;
import com.telrodex.alpha.widget.LoadingLayout;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

public class AssetBillBuyFragment_ViewBinding implements Unbinder {
    private AssetBillBuyFragment target;

    @UiThread
    public AssetBillBuyFragment_ViewBinding(AssetBillBuyFragment target, View source) {
        this.target = target;

        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rcv, "field 'mRecyclerView'", RecyclerView.class);
        target.mLoadingLayout = Utils.findRequiredViewAsType(source, R.id.loading_layout, "field 'mLoadingLayout'", LoadingLayout.class);
        target.trlBillBuy = Utils.findRequiredViewAsType(source, R.id.trl_bill_buy, "field 'trlBillBuy'", TwinklingRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AssetBillBuyFragment target = this.target;
        // Because target is set to null before the fields are cleared, a second call fails here
        // instead of clearing the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
        target.mLoadingLayout = null;
        target.trlBillBuy = null;
    }
}
