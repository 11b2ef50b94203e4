/*
 * Shows a deposit address and its QR code for one currency, shows the available balance, and
 * submits an amount to move in. initView reads the currency name, id, tag flag and icon URL from
 * the launching intent. initListener then starts three independent POST requests: the address, the
 * balance and the purchase link. The balance and purchaseUrl fields start empty and are filled
 * only by response callbacks. The import check, the fill-all text and the purchase button read
 * those fields, so they do nothing or show a toast until the matching response has arrived.
 */
package com.telrodex.alpha.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.AsyncTask;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.telrodex.alpha.Base.BaseActivity;
import com.telrodex.alpha.R;
import com.telrodex.alpha.api.ApiUrls;
import com.telrodex.alpha.model.BaseDao;
import com.telrodex.alpha.model.asset.BigGoeUrlDao;
import com.telrodex.alpha.model.asset.BitGoeBalanceDao;
import com.telrodex.alpha.utils.CommonUtil;
import com.telrodex.alpha.utils.LogUtil;
import com.telrodex.alpha.utils.ParamEncoder;
import com.telrodex.alpha.utils.PrefsHelper;
import com.telrodex.alpha.utils.StringUtils;
import com.telrodex.alpha.widget.LoadingLayout;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.zhy.autolayout.AutoLinearLayout;

import java.lang.ref.WeakReference;

/**
 * The views below are bound by AssetBuyActivity_ViewBinding, which also routes the title and copy
 * clicks to onViewClicked.
 */
public class AssetBuyActivity extends BaseActivity {
    @BindView(R.id.iv_2d_code)
    ImageView mIv2dCode;
    @BindView(R.id.tv_address)
    TextView mTvAddress;
    @BindView(R.id.bt_copy)
    Button mBtCopy;
    @BindView(R.id.tv_currency)
    TextView mTvCurrency;
    @BindView(R.id.loading_layout)
    LoadingLayout mLoadingLayout;
    @BindView(R.id.ll_address_label)
    AutoLinearLayout llLabel;
    /**
     * Taken from the "id" extra; it is sent with the address request and passed on to the record
     * screen.
     */
    private String currencyId;
    /**
     * Taken from the "tag" extra; when false, the tag row stays hidden even if the address
     * response carries a tag.
     */
    private boolean hasTag;
    /**
     * Taken from the "currency" extra; it is sent as coinName in the import, balance and link
     * requests and is appended to the available text.
     */
    private String currencyName;
    @BindView(R.id.tv_buy_label)
    TextView tvLabel;
    @BindView(R.id.coinIv)
    ImageView coinIv;
    @BindView(R.id.availableTv)
    TextView availableTv;
    @BindView(R.id.numEt)
    EditText numEt;
    @BindView(R.id.importBtn)
    Button importBtn;
    @BindView(R.id.putAllTv)
    TextView putAllTv;
    @BindView(R.id.purchaseBtn)
    Button purchaseBtn;
    @BindView(R.id.tv_title_right)
    TextView tvTitleRight;
    /**
     * String form of the amount from the balance response; it stays null until a response with
     * state "0" carries an amount.
     */
    private String balance;
    /**
     * Set only when the link response has state "0" and a non-empty skipUrl.
     */
    private String purchaseUrl;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_asset_buy;
    }

    @Override
    protected void initView() {
        LogUtil.log("AssetBuyActivity", "initView");
        setStatusBarView();
        setTitleBar(this, getString(R.string.cb));
        setRightTitle(getResources().getString(R.string.record_1));
        setupLoadingLayout();
        currencyName = getIntent().getStringExtra("currency");
        mTvCurrency.setText(currencyName);
        currencyId = getIntent().getStringExtra("id");
        hasTag = getIntent().getBooleanExtra("tag", false);
        final String url = getIntent().getStringExtra("coin_url");
        // The icon loads only for a non-empty URL starting with "http"; otherwise coinIv keeps
        // whatever the layout gives it.
        if (StringUtils.isNotEmpty(url) && url.startsWith("http")) {
            Glide.with(this).load(url).centerCrop().into(coinIv);
        }
    }

    @Override
    protected void initData() {
        super.initData();
        importBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No request is sent unless validateAmount passes, and validateAmount shows its
                // own toast when it fails.
                if (validateAmount()) {
                    submitPurchase();
                }
            }
        });
        putAllTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Before the balance arrives this does nothing; afterwards it copies the exact
                // balance string and moves the cursor to its end.
                if (StringUtils.isNotEmpty(balance)) {
                    numEt.setText(balance);
                    numEt.setSelection(balance.length());
                }
            }
        });
        purchaseBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button does nothing until fetchPurchaseUrl has stored a link.
                if (StringUtils.isNotEmpty(purchaseUrl)) {
                    Intent intent = new Intent(AssetBuyActivity.this, BannerDetailsActivity.class);
                    intent.putExtra("url", purchaseUrl);
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * Posts token, coinName and the trimmed amount, each passed through ParamEncoder. A loading
     * dialog is shown in onStart and dismissed on both success and error.
     */
    private void submitPurchase() {
        try {
            LogUtil.log("AssetBuyActivity", "doInGoldOp coinName——>" + ParamEncoder.encode(currencyName));
            LogUtil.log("AssetBuyActivity", "doInGoldOp amount——>" + ParamEncoder.encode(numEt.getText().toString().trim()));
            OkGo.<String>post(ApiUrls.inGoldUrl)
                    .params("token", ParamEncoder.encode(CommonUtil.getToken(this)))
                    .params("coinName", ParamEncoder.encode(currencyName))
                    .params("amount", ParamEncoder.encode(numEt.getText().toString().trim()))
                    .execute(new StringCallback() {
                        @Override
                        public void onStart(com.lzy.okgo.request.base.Request<String, ? extends com.lzy.okgo.request.base.Request> request) {
                            showFetchingDialog();
                        }

                        @Override
                        public void onSuccess(com.lzy.okgo.model.Response<String> response) {
                            dismissLoadingDialog();
                            if (response != null) {
                                BaseDao result = JSON.parseObject(response.body(), BaseDao.class);
                                LogUtil.log("AssetBuyActivity", "doInGoldOp onSuccess——>" + response.body());
                                // A body that parses to null or has an empty state only dismisses
                                // the dialog, with no toast.
                                if (result != null && StringUtils.isNotEmpty(result.getState())) {
                                    switch (result.getState()) {
                                        // On success the screen closes, so the balance shown here
                                        // is not refreshed.
                                        case "0":
                                            showToast(getString(R.string.import_success));
                                            finish();
                                            break;
                                        // Uses the server message when there is one, and the
                                        // generic retry text otherwise.
                                        case "-1":
                                            if (StringUtils.isNotEmpty(result.getMessage())) {
                                                showToast(result.getMessage());
                                            } else {
                                                showToast(getString(R.string.try_again));
                                            }
                                            break;
                                        default:
                                            showToast(result.getMessage());
                                            break;
                                    }

                                }
                            }
                        }

                        @Override
                        public void onError(com.lzy.okgo.model.Response<String> response) {
                            dismissLoadingDialog();
                        }
                    });
        } catch (Exception e) {
            // An exception while building the request is only printed, so no dialog or toast
            // appears.
            e.printStackTrace();
        }
    }

    /**
     * Returns true only for a non-empty amount, a loaded balance, and a parsed balance that is not
     * below the parsed amount. For example, balance "10.5" with entry "3" passes, while entry "12"
     * shows the insufficient-balance toast and returns false.
     */
    private boolean validateAmount() {
        if (StringUtils.isEmpty(numEt.getText().toString().trim())) {
            showToast(getString(R.string.num_not_null));
        } else if (StringUtils.isEmpty(this.balance)) {
            showToast(getString(R.string.no_sufficient_balance));
        } else {
            // Both values start at 0.00, and a string that fails to parse keeps 0.00 for the
            // comparison below. With balance "5" and entry "abc", amount stays 0.00 and the check
            // passes.
            double balance = 0.00, amount = 0.00;
            try {
                balance = Double.parseDouble(this.balance);
                amount = Double.parseDouble(numEt.getText().toString().trim());
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (balance < amount) {
                showToast(getString(R.string.no_sufficient_balance));
            } else {
                return true;
            }
        }
        return false;
    }

    /**
     * Starts the three loads. Their callbacks can arrive in any order, and each one touches only
     * its own views and fields.
     */
    @Override
    protected void initListener() {
        super.initListener();
        LogUtil.log("AssetBuyActivity", "initData");
        loadAddress(currencyId);
        fetchBalance();
        fetchPurchaseUrl();
    }

    /**
     * Runs with no loading UI and ignores network errors. A state other than "0" leaves
     * purchaseBtn with the visibility it already had.
     */
    private void fetchPurchaseUrl() {
        try {
            LogUtil.log("AssetBuyActivity", "fetchBitGoeJumpUrl coinName——>" + ParamEncoder.encode(currencyName));
            OkGo.<String>post(ApiUrls.getBitgoeInfoUrl)
                    .params("token", ParamEncoder.encode(CommonUtil.getToken(this)))
                    .params("coinName", ParamEncoder.encode(currencyName))
                    .execute(new StringCallback() {
                        @Override
                        public void onStart(com.lzy.okgo.request.base.Request<String, ? extends com.lzy.okgo.request.base.Request> request) {
                        }

                        @Override
                        public void onSuccess(com.lzy.okgo.model.Response<String> response) {
                            if (response != null) {
                                BigGoeUrlDao result = null;
                                LogUtil.log("AssetBuyActivity", "fetchBitGoeJumpUrl onSuccess——>" + response.body());
                                try {
                                    // A body that fails to parse leaves result null, so nothing on
                                    // screen changes.
                                    result = JSON.parseObject(response.body(), BigGoeUrlDao.class);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                if (result != null) {
                                    switch (result.getState()) {
                                        case "0":
                                            if (result.getData() != null && StringUtils.isNotEmpty(result.getData().getSkipUrl())) {
                                                // The button is shown only together with a stored
                                                // link, which keeps its click handler from doing
                                                // nothing.
                                                purchaseBtn.setVisibility(View.VISIBLE);
                                                purchaseUrl = result.getData().getSkipUrl();
                                            } else {
                                                purchaseBtn.setVisibility(View.GONE);
                                            }
                                            break;
                                    }
                                }
                            }
                        }

                        @Override
                        public void onError(com.lzy.okgo.model.Response<String> response) {

                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Without a currency name, only a retry toast is shown and no request is sent.
     */
    private void fetchBalance() {
        if (StringUtils.isEmpty(currencyName)) {
            showToast(getString(R.string.try_again));
        } else {
            try {
                LogUtil.log("AssetBuyActivity", "fetchBalanceInfo coinName——>" + ParamEncoder.encode(currencyName));
                OkGo.<String>post(ApiUrls.getBitgoeAmountUrl)
                        .params("token", ParamEncoder.encode(CommonUtil.getToken(this)))
                        .params("coinName", ParamEncoder.encode(currencyName))
                        .execute(new StringCallback() {
                            @Override
                            public void onStart(com.lzy.okgo.request.base.Request<String, ? extends com.lzy.okgo.request.base.Request> request) {
                            }

                            @Override
                            public void onSuccess(com.lzy.okgo.model.Response<String> response) {
                                if (response != null) {
                                    BitGoeBalanceDao result = null;
                                    LogUtil.log("AssetBuyActivity", "fetchBalanceInfo onSuccess——>" + response.body());
                                    try {
                                        result = JSON.parseObject(response.body(), BitGoeBalanceDao.class);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    if (result != null) {
                                        switch (result.getState()) {
                                            case "0":
                                                // Every level of data, result and amount is checked
                                                // for null before the amount is read.
                                                if (result.getData() != null && result.getData().getResult() != null && result.getData().getResult().getAmount() != null) {
                                                    // String.valueOf gives the text that validateAmount
                                                    // parses and the fill-all action copies into numEt.
                                                    balance = String.valueOf(result.getData().getResult().getAmount());
                                                    if (balance != null && currencyName != null) {
                                                        // For balance "10.5" and currencyName "ABC", the
                                                        // label reads the avalaible string, then ": 10.5
                                                        // ABC".
                                                        availableTv.setText(getString(R.string.avalaible) + ": " + balance + " " + currencyName);
                                                    }
                                                }
                                                break;
                                            // For "-1" a toast appears only when there is a
                                            // message, while other non-zero states fall back to
                                            // the retry text.
                                            case "-1":
                                                if (result.getMessage() != null) {
                                                    showToast(result.getMessage());
                                                }
                                                break;
                                            default:
                                                showToast(result.getMessage() == null ? getString(R.string.try_again) : result.getMessage());
                                                break;
                                        }
                                    }
                                }
                            }

                            @Override
                            public void onError(com.lzy.okgo.model.Response<String> response) {

                            }
                        });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Retry re-runs only the address request; the balance and link requests are not repeated.
     */
    private void setupLoadingLayout() {
        mLoadingLayout.setOnRetryListener(new LoadingLayout.OnRetryListener() {
            @Override
            public void onRetry(View v) {
                loadAddress(currencyId);
            }
        });
    }

    /**
     * Posts only the encoded currencyId, without the token. onStart, onSuccess and onError each
     * put mLoadingLayout into a different status, and onError's status is the one from which
     * setupLoadingLayout's retry runs.
     */
    private void loadAddress(String currencyId) {
        try {
            LogUtil.log("AssetBuyActivity", "getAddress——>" + ParamEncoder.encode(currencyId));
            OkGo.<String>post(ApiUrls.rechargeTokenUrl)
                    .params("currencyId", ParamEncoder.encode(currencyId))
                    .execute(new StringCallback() {
                        @Override
                        public void onStart(com.lzy.okgo.request.base.Request<String, ? extends com.lzy.okgo.request.base.Request> request) {
                            mLoadingLayout.setStatus(4);
                        }

                        @Override
                        public void onSuccess(com.lzy.okgo.model.Response<String> response) {
                            mLoadingLayout.setStatus(0);
                            // The body is read as a generic JSONObject, so the field names
                            // "state", "data", "address", "tag" and "message" are looked up by
                            // string.
                            JSONObject result = JSON.parseObject(response.body());
                            if (result != null) {
                                LogUtil.log("AssetBuyActivity", "getAddress onSuccess——>" + response.body());
                                switch (result.getString("state")) {
                                    case "0":
                                        JSONObject jsonObject = result.getJSONObject("data");
                                        if (jsonObject != null) {
                                            String addressDefault = jsonObject.getString("address");
                                            mTvAddress.setText(addressDefault);
                                            // The QR code is built from the same address string
                                            // that the label displays.
                                            showAddressQrCode(addressDefault);
                                            // The tag row depends on the intent flag, not on
                                            // whether the response contains a "tag" value.
                                            if (hasTag) {
                                                llLabel.setVisibility(View.VISIBLE);
                                                tvLabel.setText(jsonObject.getString("tag"));
                                            } else {
                                                llLabel.setVisibility(View.GONE);
                                            }
                                        }
                                        break;
                                    case "-1":
                                        // A "-1" state clears the stored token from the "user"
                                        // preferences before the message toast and the redirect to
                                        // login.
                                        PrefsHelper prefsHelper = new PrefsHelper(AssetBuyActivity.this, "user");
                                        prefsHelper.remove2("token");
                                        showToast(result.getString("message"));
                                        CommonUtil.redirectToLogin(AssetBuyActivity.this);
                                        break;
                                }
                            }
                        }

                        @Override
                        public void onError(com.lzy.okgo.model.Response<String> response) {
                            mLoadingLayout.setStatus(2);
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showAddressQrCode(String mAddress) {
        // Encoding runs off the main thread in QrCodeTask, and the bitmap is set on the main
        // thread afterwards.
        new QrCodeTask(this,mAddress).execute();
    }

    @OnClick({R.id.tv_title_right, R.id.tv_address_copy, R.id.tv_label_copy})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_title_right:
                // Opens the record screen with type "1" and this currency's id.
                Intent intent = new Intent(this, AssetBillActivity.class);
                intent.putExtra("type", "1");
                intent.putExtra("currencyId", currencyId);
                startActivity(intent);
                break;
            case R.id.tv_address_copy:
                // Copies the text currently shown, which is whatever the last address response put
                // there.
                copyToClipboard((String) mTvAddress.getText());
                break;
            case R.id.tv_label_copy:
                copyToClipboard((String) tvLabel.getText());
                break;
        }
    }

    /**
     * Inner task that encodes the address in doInBackground and hands the bitmap to showQrCode in
     * onPostExecute.
     */
    private class QrCodeTask extends AsyncTask<Void, Void, Bitmap> {
        WeakReference<AssetBuyActivity> activityRef;
        String address;

        public QrCodeTask(AssetBuyActivity activity, String address) {
            this.address = address;
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        protected Bitmap doInBackground(Void... voids) {
            return generateQrCode(voids);
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            showQrCode(bitmap);
        }

        protected Bitmap generateQrCode(Void... voids) {
            // Builds a square code 250dp wide, converted to pixels for this device, in black.
            return cn.bingoogolapple.qrcode.zxing.QRCodeEncoder.syncEncodeQRCode(address,
                    cn.bingoogolapple.qrcode.core.BGAQRCodeUtil.dp2px(AssetBuyActivity.this, 250.0F), Color.parseColor("#000000"));
        }

        protected void showQrCode(Bitmap bitmap) {
            // A null bitmap means encoding produced nothing, so a failure toast replaces the image
            // update.
            if (bitmap != null) {
                mIv2dCode.setImageBitmap(bitmap);
            } else {
                showToast(getString(R.string.scewmsb));
            }
        }
    }
}
