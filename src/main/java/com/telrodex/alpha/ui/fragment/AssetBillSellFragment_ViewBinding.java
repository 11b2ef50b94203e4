/*
 * Connects the fragment's three view fields to views in its inflated layout and clears them again
 * on unbind. The constructor looks up each view by id and type, failing if one is missing. unbind
 * nulls the same fields and may run only once per binding.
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

public class AssetBillSellFragment_ViewBinding implements Unbinder {
    private AssetBillSellFragment target;

    @UiThread
    public AssetBillSellFragment_ViewBinding(AssetBillSellFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view has another type; the
        // quoted field name is used in that error message.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rcv, "field 'mRecyclerView'", RecyclerView.class);
        target.mLoadingLayout = Utils.findRequiredViewAsType(source, R.id.loading_layout, "field 'mLoadingLayout'", LoadingLayout.class);
        target.trlBillSell = Utils.findRequiredViewAsType(source, R.id.trl_bill_sell, "field 'trlBillSell'", TwinklingRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AssetBillSellFragment target = this.target;
        // A second unbind throws, because target is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
        target.mLoadingLayout = null;
        target.trlBillSell = null;
    }
}
