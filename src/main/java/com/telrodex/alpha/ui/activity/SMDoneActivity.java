/*
 * Shows read-only identity details taken from the JSON string in the "customerInfo" extra:
 * country, ID type, real name and ID number. The view fields are filled by the generated binding
 * before initView reads them. The back icon and the system back action both close the screen with
 * the same left-in, right-out transition.
 */
package com.telrodex.alpha.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.telrodex.alpha.Base.BaseActivity;
import com.telrodex.alpha.R;
import com.telrodex.alpha.widget.LoadingLayout;

public class SMDoneActivity extends BaseActivity {
    @BindView(R.id.tv_country)
    TextView mTvCountry;
    @BindView(R.id.tv_type)
    TextView mTvType;
    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.tv_card_num)
    TextView mTvCardNum;
    @BindView(R.id.loading_layout)
    LoadingLayout mLoadingLayout;
    @BindView(R.id.iv_back)
    ImageView ivBack;

    String customerInfo;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_smdone;
    }

    @Override
    protected void initView() {
        setStatusBarView();
        setTitleBar(this, getResources().getString(R.string.smrz));
        customerInfo = getIntent().getStringExtra("customerInfo");
        // Keys read are national, idCardType, realName and idCardNo; a missing key yields null,
        // which the TextView shows as empty.
        JSONObject customer = JSON.parseObject(customerInfo);
        mTvCountry.setText(customer.getString("national"));
        mTvType.setText(customer.getString("idCardType"));
        mTvName.setText(customer.getString("realName"));
        mTvCardNum.setText(customer.getString("idCardNo"));
        setBackListener();
    }

    private void setBackListener() {
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                // Called after finish so this transition replaces the default exit animation.
                overridePendingTransition(R.anim.anim_left_in, R.anim.anim_right_out);
            }
        });
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Applied here too so system back matches the back icon's animation.
        overridePendingTransition(R.anim.anim_left_in, R.anim.anim_right_out);
    }
}
