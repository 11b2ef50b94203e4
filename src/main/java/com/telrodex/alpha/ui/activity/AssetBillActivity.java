/*
 * Switches between two record lists on tabs, each backed by one fragment placed in R.id.container
 * under the tag "buy" or "sell". initView reads the currency id and bill type from the Intent,
 * builds both fragments, then adds the tabs. It shows the first or second tab depending on the
 * type. Each selection hides any tagged fragment already present and then adds or shows the chosen
 * one. Once a tagged fragment is found, later switches only toggle its visibility.
 */
package com.telrodex.alpha.ui.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.telrodex.alpha.Base.BaseActivity;
import com.telrodex.alpha.R;
import com.telrodex.alpha.ui.fragment.AssetBillBuyFragment;
import com.telrodex.alpha.ui.fragment.AssetBillSellFragment;
import com.telrodex.alpha.utils.CommonUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

/**
 * 类描述：充值提币记录
 */

public class AssetBillActivity extends BaseActivity implements TabLayout.OnTabSelectedListener{
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tab_layout)
    TabLayout mTabLayout;
    private ArrayList<Fragment> fragments = new ArrayList<>();
	private String currencyId;
	private String billType;

	/**
	 * Used both as fragment tags and as the analytics event value; index 0 belongs to the first
	 * tab and index 1 to the second.
	 */
	private String[] tabTags = new String[]{"buy", "sell"};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Clearing the saved fragment state under this key before super.onCreate means no old
		// fragments are restored. findFragmentByTag then starts empty, so the fresh instances in
		// fragments are the ones added.
		if (savedInstanceState != null) {
			savedInstanceState.putParcelable("android:support:fragments", null);
		}
		super.onCreate(savedInstanceState);
	}

    @Override
    protected int getLayoutId() {
        return R.layout.activity_asset_bill;
    }

    @Override
    protected void initView() {
        setStatusBarView();
        setTitleBar(this,getResources().getString(R.string.czbjl));
	    initBackClick();
	    // initData2 must run before initTabs, because selecting a tab reads fragments and
	    // billType, which it fills.
	    initData2();
	    initTabs();
    }

	private void initTabs() {
		mTabLayout.addTab(mTabLayout.newTab().setText(getString(R.string.cb)));
		mTabLayout.addTab(mTabLayout.newTab().setText(getString(R.string.tb)));
		mTabLayout.setTabMode(TabLayout.MODE_FIXED);
		CommonUtil.setTabPadding(mTabLayout,50);
		mTabLayout.addOnTabSelectedListener(this);
		// A type of "2" selects the second tab, which reaches onTabSelected through the listener
		// added above. Any other value, null included, calls onTabSelected for the first tab
		// directly. That tab was already selected when it was added, before the listener existed,
		// so no callback would fire for it.
		if (TextUtils.equals("2", billType)) {
			mTabLayout.getTabAt(1).select();
		} else {
			onTabSelected(mTabLayout.getTabAt(0));
		}
	}

	private void initData2() {
		currencyId = getIntent().getStringExtra("currencyId");
		billType = getIntent().getStringExtra("type");
		fragments.add(com.telrodex.alpha.ui.fragment.AssetBillBuyFragment.newInstance());
		fragments.add(com.telrodex.alpha.ui.fragment.AssetBillSellFragment.newInstance());
	}

	public String getCurrencyId() {
	    return currencyId;
	}

	@Override
	public void onTabSelected(TabLayout.Tab tab) {
		MobclickAgent.onEvent(this,"buy_or_sell_record",tabTags[tab.getPosition()]);
		FragmentManager manager = getSupportFragmentManager();
		FragmentTransaction ft = manager.beginTransaction();
		// Lookup by tag finds only fragments already added to the manager, so on the first
		// selection neither exists and nothing is hidden.
		AssetBillBuyFragment chargeFragment = (AssetBillBuyFragment) manager.findFragmentByTag(tabTags[0]);
		AssetBillSellFragment withdrawFragment = (AssetBillSellFragment) manager.findFragmentByTag(tabTags[1]);
		if (chargeFragment != null) {
			ft.hide(chargeFragment);
		}
		if (withdrawFragment != null) {
			ft.hide(withdrawFragment);
		}

		switch (tab.getPosition()) {
			case 0:
				if (chargeFragment == null) {
					// On the first visit to a tab its fragment is added from the list; the cast
					// relies on the list holding buy at index 0 and sell at index 1.
					ft.add(R.id.container, (AssetBillBuyFragment)fragments.get(0), tabTags[0]);
				} else {
					ft.show(chargeFragment);
				}
				break;
			case 1:
				if (withdrawFragment == null) {
					ft.add(R.id.container, (AssetBillSellFragment)fragments.get(1), tabTags[1]);
				} else {
					ft.show(withdrawFragment);
				}
				break;
			default:
				break;
		}
		// commitAllowingStateLoss lets a tab switch go through even after state has been saved,
		// but that change may be lost on restore.
		ft.commitAllowingStateLoss();
	}

	@Override
	public void onTabUnselected(TabLayout.Tab tab) {

	}

	@Override
	public void onTabReselected(TabLayout.Tab tab) {

	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		// Instead of restoring view state, this puts the current token back into OkGo's common
		// parameters so that later requests carry it. super is not called, so saved view state is
		// not restored.
		HttpParams params = new HttpParams();
		params.put("token", CommonUtil.getToken(this));
		OkGo.getInstance().addCommonParams(params);
	}

	private void initBackClick() {
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
                // Plays the left-in/right-out animation for this exit, the same as onBackPressed
                // below.
                AssetBillActivity.this.overridePendingTransition(R.anim.anim_left_in,R.anim.anim_right_out);//弹出式试动画
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        AssetBillActivity.this.overridePendingTransition(R.anim.anim_left_in,R.anim.anim_right_out);//弹出式试动画
    }



}
