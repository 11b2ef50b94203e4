/*
 * Shows the mining introduction layout under a fixed title; MiningActivity opens it from its right
 * title text.
 */
package com.telrodex.alpha.ui.activity;

import com.telrodex.alpha.Base.BaseActivity;
import com.telrodex.alpha.R;

public class MiningIntroduceActivity extends BaseActivity {
    @Override
    protected int getLayoutId() {
        return R.layout.activity_mining_introduce;
    }

    @Override
    protected void initView() {
        setTitleBar(this, "如何挖矿");
    }
}
