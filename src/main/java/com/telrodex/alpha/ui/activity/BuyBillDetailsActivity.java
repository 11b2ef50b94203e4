/*
 * Fetches one bill record by the id passed in the launching intent and fills the screen with its
 * state, amount, address, hash, order number and time, plus a logo loaded from the intent's image
 * URL. initView reads the extras before starting the request, and the loading layout's retry
 * repeats the same request. Tapping any of three rows copies its displayed value to the clipboard.
 * A response state of "-1" clears the stored token and redirects to login; other non-zero states
 * and network errors set the loading layout to status 2.
 */
package com.telrodex.alpha.ui.activity;

import android.content.ClipboardManager;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.telrodex.alpha.Base.BaseActivity;
import com.telrodex.alpha.R;
import com.telrodex.alpha.api.ApiUrls;
import com.telrodex.alpha.utils.CommonUtil;
import com.telrodex.alpha.utils.ParamEncoder;
import com.telrodex.alpha.utils.PrefsHelper;
import com.telrodex.alpha.widget.LoadingLayout;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

/*
 * @describe 充币详情
 */

public class BuyBillDetailsActivity extends BaseActivity {
    @BindView(R.id.loading_layout)
    LoadingLayout mLoadingLayout;
    @BindView(R.id.tv_type)
    TextView mTvType;
    @BindView(R.id.tv_buy_details_num)
    TextView tvNum;
    @BindView(R.id.tv_send_address)
    TextView mTvSendAddress;
    @BindView(R.id.tv_hash)
    TextView tvHash;
    @BindView(R.id.tv_buy_details_trade_num)
    TextView tvTradeNum;
    @BindView(R.id.tv_buy_details_time)
    TextView tvTime;
    @BindView(R.id.iv_currency_logo)
    ImageView ivCurrencyLogo;

    /**
     * Read once in initView; every load and retry sends this same value.
     */
    private String billId;
    /**
     * Used only after a successful load, as the Glide source for the currency logo.
     */
    private String imageUrl;
    private ClipboardManager clipboardManager;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_buy_bill_details;
    }


    @Override
    protected void initView() {
        setStatusBarView();
        setTitleBar(this, getString(R.string.jjxq));
        // Extras must be read before loadBillDetails, since the request parameters and the success
        // handler use them.
        billId = getIntent().getStringExtra("id");
        imageUrl = getIntent().getStringExtra("imageUrl");
        clipboardManager = (ClipboardManager) this.getSystemService(CLIPBOARD_SERVICE);
        initLoadingLayout();
        loadBillDetails();
    }

    private void initLoadingLayout() {
        mLoadingLayout.setOnRetryListener(new LoadingLayout.OnRetryListener() {
            @Override
            public void onRetry(View v) {
                loadBillDetails();
            }
        });
    }

    /**
     * All three rows share this handler, and the switch picks the TextView whose current text is
     * copied. A tap before data arrives copies whatever text the layout already shows.
     */
    @OnClick({R.id.rl_send_address, R.id.rl_hash, R.id.rl_by_details_trade_num})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_send_address:
                clipboardManager.setText(mTvSendAddress.getText());
                showToast("已复制充币地址到剪贴版");
                break;
            case R.id.rl_hash:
                clipboardManager.setText(tvHash.getText());
                showToast("已复制hash值到剪贴版");
                break;
            case R.id.rl_by_details_trade_num:
                clipboardManager.setText(tvTradeNum.getText());
                showToast("已复制交易单号到剪贴版");
                break;
        }
    }

    /**
     * Posts token, type and id as parameters, each passed through ParamEncoder. The response
     * arrives on the callbacks, so the catch below covers only building and starting the request.
     */
    private void loadBillDetails() {
        try {
            PostRequest<String> request = com.lzy.okgo.OkGo.<String>post(ApiUrls.currencyDetailUrl)
                    .params("token", ParamEncoder.encode(CommonUtil.getToken(this)), new boolean[0])
                    .params("type", ParamEncoder.encode("1"), new boolean[0])
                    .params("id", ParamEncoder.encode(billId), new boolean[0]);
            request.execute(new StringCallback() {
                @Override
                public void onStart(com.lzy.okgo.request.base.Request<String, ? extends com.lzy.okgo.request.base.Request> hvRequest) {
                    // Status 4 is set as the request starts; success sets 0, and server errors or
                    // network failures set 2.
                    mLoadingLayout.setStatus(4);
                }

                @Override
                public void onSuccess(Response<String> response) {
                    JSONObject jsonObject = JSON.parseObject(response.body());
                    if (null != jsonObject) {
                        // Routes on the top-level state string: "0" fills the views, "-1" logs
                        // out, and any other value shows the server message.
                        switch (jsonObject.getString("state")) {
                            case "0":
                                if (null != mLoadingLayout) {
                                    mLoadingLayout.setStatus(0);
                                }
                                JSONObject data = jsonObject.getJSONObject("data");
                                // Only IN_CONFIRM and SUCCESS change the type label; any other
                                // record state keeps the layout's text and color.
                                if ("IN_CONFIRM".equals(data.getString("state"))) {
                                    mTvType.setText("区块确认中");
                                    mTvType.setTextColor(getResources().getColor(R.color.colorGrey6));
                                } else if ("SUCCESS".equals(data.getString("state"))) {
                                    mTvType.setText("充币成功");
                                    mTvType.setTextColor(Color.parseColor("#FD9903"));
                                }
                                // For example, realGet "12.5" and symbol "USDT" display as "+12.5
                                // USDT".
                                tvNum.setText("+" + data.getString("realGet") + " " + data.getString("symbol"));
                                mTvSendAddress.setText(data.getString("address"));
                                tvHash.setText(data.getString("hash"));
                                tvTradeNum.setText(data.getString("orderNum"));
                                tvTime.setText(CommonUtil.formatDateTime(data.getLong("time")));
                                // The logo loads only after a successful response, with every
                                // cache strategy enabled so repeat visits can read it from disk.
                                Glide.with(BuyBillDetailsActivity.this)
                                        .load(imageUrl)
                                        .dontAnimate()
                                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                                        .into(ivCurrencyLogo);
                                break;
                            case "-1":
                                // Removes the token from the "user" preferences before
                                // redirecting, so the login screen starts without the old token.
                                new PrefsHelper(BuyBillDetailsActivity.this, "user").remove2("token");
                                showToast(jsonObject.getString("message"));
                                CommonUtil.redirectToLogin(BuyBillDetailsActivity.this);
                                break;
                            default:
                                if (null != mLoadingLayout) {
                                    mLoadingLayout.setStatus(2);
                                }
                                showToast(jsonObject.getString("message"));
                                break;
                        }
                    }
                }

                @Override
                public void onError(Response<String> response) {
                    // The null check covers a callback that arrives after the view binding has
                    // cleared the field.
                    if (null != mLoadingLayout) {
                        mLoadingLayout.setStatus(2);
                    }
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
