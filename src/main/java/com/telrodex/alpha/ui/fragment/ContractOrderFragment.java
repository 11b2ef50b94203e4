/*
 * Fragment that only supplies the fragment_contract_order layout id; initView does nothing with
 * the inflated view, and newInstance returns a plain instance without arguments.
 */
package com.telrodex.alpha.ui.fragment;

import android.view.View;

import com.telrodex.alpha.Base.BaseFragment;
import com.telrodex.alpha.R;

public class ContractOrderFragment extends BaseFragment {

    public static ContractOrderFragment newInstance() {
        return new ContractOrderFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_contract_order;
    }

    @Override
    protected void initView(View rootView) {

    }
}
