/*
 * Loads one outgoing transfer record by the order id passed in the intent and shows its state,
 * amounts, address, order number, time and either hash or rejection remark. initView calls
 * loadBillDetails, which posts encoded parameters and fills the views from the JSON reply. The
 * retry listener and the copy buttons use the same views and the clipboard obtained in initView.
 */
package com.telrodex.alpha.ui.activity;

import android.content.ClipboardManager;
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

public class SellBillDetailsActivity extends BaseActivity {

    @BindView(R.id.tv_type)
    TextView mTvType;
    @BindView(R.id.tv_sell_details_num)
    TextView tvNum;
    @BindView(R.id.loading_layout)
    LoadingLayout mLoadingLayout;
    @BindView(R.id.iv_currency_logo_sell)
    ImageView ivCurrencyLogoSell;
    @BindView(R.id.tv_sell_address)
    TextView mTvSellAddress;
    @BindView(R.id.tv_hash_sell)
    TextView tvHashSell;
    @BindView(R.id.tv_sell_details_trade_num)
    TextView tvTradeNum;
    @BindView(R.id.tv_sell_details_poundage)
    TextView tvPoundage;
    @BindView(R.id.tv_actual_account)
    TextView tvActualAccount;
    @BindView(R.id.tv_sell_details_time)
    TextView tvTime;
    @BindView(R.id.tv_hash_or_reason)
    TextView tvHashReason;

    /**
     * Both come from the launching intent; imageUrl is used only for the currency logo and is not
     * sent to the server.
     */
    private String orderId;
    private String imageUrl;
    private ClipboardManager clipboardManager;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_sell_bill_details;
    }

    @Override
    protected void initView() {
        setStatusBarView();
        setTitleBar(this, getString(R.string.jjxq));
        orderId = getIntent().getStringExtra("id");
        imageUrl = getIntent().getStringExtra("imageUrl");
        clipboardManager = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        setupLoadingLayout();
        loadBillDetails();
    }

    private void setupLoadingLayout() {
        mLoadingLayout.setOnRetryListener(new LoadingLayout.OnRetryListener() {
            @Override
            public void onRetry(View v) {
                loadBillDetails();
            }
        });
    }

    /**
     * Each row copies the text currently shown in its view, so before the load succeeds, whatever
     * text the layout holds is copied instead.
     */
    @OnClick({R.id.rl_sell_address, R.id.rl_hash_sell, R.id.rl_sell_details_trade_time})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_sell_address:
                clipboardManager.setText(mTvSellAddress.getText());
                showToast("已复制提币地址到剪贴版");
                break;
            case R.id.rl_hash_sell:
                clipboardManager.setText(tvHashSell.getText());
                showToast("已复制Hash值到剪贴版");
                break;
            case R.id.rl_sell_details_trade_time:
                // The trade-time row copies the order number view, not the time.
                clipboardManager.setText(tvTradeNum.getText());
                showToast("已复制交易单号到剪贴版");
                break;
        }
    }

    private void loadBillDetails() {
        try {

            // Every parameter value goes through ParamEncoder, and type is always "0", so this
            // screen only asks for records of that type.
            PostRequest<String> billDetailRequest = com.lzy.okgo.OkGo.<String>post(ApiUrls.currencyDetailUrl)
                    .params("token", ParamEncoder.encode(CommonUtil.getToken(this)), new boolean[0])
                    .params("type", ParamEncoder.encode("0"), new boolean[0])
                    .params("id", ParamEncoder.encode(orderId), new boolean[0]);
            billDetailRequest.execute(new StringCallback() {
                @Override
                public void onStart(com.lzy.okgo.request.base.Request<String, ? extends com.lzy.okgo.request.base.Request> request) {
                    mLoadingLayout.setStatus(4);
                }

                @Override
                public void onSuccess(Response<String> response) {
                    JSONObject jsonObject = JSON.parseObject(response.body());
                    if (jsonObject != null) {
                        String state = jsonObject.getString("state");
                        // State is compared as a string: "0" renders the data, "-1" clears the
                        // token and sends the user to login, and anything else shows status 2 with
                        // the message.
                        switch (state) {
                            case "0":

                                if (mLoadingLayout != null)
                                    mLoadingLayout.setStatus(0);
                                JSONObject dataJsonObject = jsonObject.getJSONObject("data");
                                // Only six state values set a label and color; any other value
                                // leaves the layout's default label.
                                if("WAITING_AUDIT".equals(dataJsonObject.getString("state"))){
                                    mTvType.setText("待 审 核");
                                    mTvType.setTextColor(getResources().getColor(R.color.colorGrey6));
                                }else if("IN_AUDIT_LEVEL_2".equals(dataJsonObject.getString("state"))){
                                    mTvType.setText("审 核 中");
                                    mTvType.setTextColor(getResources().getColor(R.color.colorGrey6));

                                }else if("IN_CONFIRM".equals(dataJsonObject.getString("state"))){
                                    mTvType.setText("区块确认中");
                                    mTvType.setTextColor(getResources().getColor(R.color.colorGrey6));

                                }else if("NOT_PASS".equals(dataJsonObject.getString("state"))){
                                    mTvType.setText("审核不通过");
                                    mTvType.setTextColor(getResources().getColor(R.color.font_red));

                                }else if("FAILED".equals(dataJsonObject.getString("state"))){
                                    mTvType.setText("提币失败");
                                    mTvType.setTextColor(getResources().getColor(R.color.font_red));

                                }else if("SUCCESS".equals(dataJsonObject.getString("state"))){
                                    mTvType.setText("提币成功");
                                    mTvType.setTextColor(getResources().getColor(R.color.font_blue));

                                }
                                // The quantity gets a leading minus and the symbol, so quantity
                                // "1.5" with symbol "ETH" shows as "-1.5 ETH"; the net amount and
                                // fee get only the symbol.
                                tvNum.setText("-" + dataJsonObject.getString("quantity") +" "+ dataJsonObject.getString("symbol"));
                                mTvSellAddress.setText(dataJsonObject.getString("address"));
                                tvActualAccount.setText(dataJsonObject.getString("realGet") + " " + dataJsonObject.getString("symbol"));
                                tvPoundage.setText(dataJsonObject.getString("poundage") + " " + dataJsonObject.getString("symbol"));
                                tvTradeNum.setText(dataJsonObject.getString("orderNum"));
                                // The time field is read as a long and formatted by CommonUtil.
                                tvTime.setText(CommonUtil.formatDateTime(dataJsonObject.getLong("time")));
                                // A rejected record reuses the hash row to show the server remark
                                // under a reason label; all other states show the hash.
                                if("NOT_PASS".equals(dataJsonObject.getString("state"))){
                                    tvHashReason.setText("驳回理由:");
                                    tvHashSell.setText(dataJsonObject.getString("remark"));
                                }else {
                                    tvHashReason.setText("Hash值:");
                                    tvHashSell.setText(dataJsonObject.getString("hash"));
                                }

                                // The logo loads only after a successful reply, with no animation
                                // and full disk caching.
                                Glide.with(SellBillDetailsActivity.this)
                                        .load(imageUrl)
                                        .dontAnimate()
                                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                                        .into(ivCurrencyLogoSell);

                                break;
                            case "-1": {
                                // The stored token is removed before the redirect, so the login
                                // screen starts without the old session.
                                new PrefsHelper(SellBillDetailsActivity.this, "user").remove2("token");
                                showToast(jsonObject.getString("message"));
                                CommonUtil.redirectToLogin(SellBillDetailsActivity.this);
                                break;
                            }
                            default:
                                if (mLoadingLayout != null)
                                    mLoadingLayout.setStatus(2);
                                showToast(jsonObject.getString("message"));
                                break;
                        }
                    }
                }

                @Override
                public void onError(Response<String> response) {
                    if (mLoadingLayout != null)
                        mLoadingLayout.setStatus(2);
                }
            });
        } catch (Exception e) {
            // Exceptions thrown while building the request, such as from parameter encoding, are
            // only printed, and the loading layout keeps its current status.
            e.printStackTrace();
        }
    }
}
