/*
 * Static screen that shows the commission rules layout under a titled bar.
 */
package com.telrodex.alpha.ui.activity;

import com.telrodex.alpha.Base.BaseActivity;
import com.telrodex.alpha.R;

public class CommissionRuleActivity extends BaseActivity {
    @Override
    protected int getLayoutId() {
        return R.layout.activity_commission_rule;
    }

    @Override
    protected void initView() {
        setTitleBar(this,"返佣规则");
    }
}
