/*
 * Screen for sending a chosen currency to an address. It reads the currency from the launching
 * intent, then fetches the available amount, minimum, fee and decimal precision from the server,
 * and checks what the user types against them. The apply button checks the amount, address, Google
 * code and optional address label, dims the window and shows a full-screen popup. In that popup a
 * six-character trade password is typed on a custom keyboard, and confirming posts everything to
 * the withdraw endpoint. Fields carry state between these steps: the values captured on apply are
 * what submitSell sends, and the precision and fee from the first request drive the amount
 * watcher.
 */
package com.telrodex.alpha.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.telrodex.alpha.Base.BaseActivity;
import com.telrodex.alpha.R;
import com.telrodex.alpha.api.ApiUrls;
import com.telrodex.alpha.event.PlaceholderBean;
import com.telrodex.alpha.event.TextHolder;
import com.telrodex.alpha.utils.CommonUtil;
import com.telrodex.alpha.utils.ParamEncoder;
import com.telrodex.alpha.utils.PrefsHelper;
import com.telrodex.alpha.widget.CustomPopupWindow;
import com.telrodex.alpha.widget.Keyboard;
import com.telrodex.alpha.widget.LoadingLayout;
import com.telrodex.alpha.widget.PayEditText;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.lzy.okgo.request.base.Request;
import com.umeng.analytics.MobclickAgent;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AssetSellActivity extends BaseActivity {
    /**
     * Amount and address captured from the inputs when apply passes its checks; the popup's
     * confirm button submits these copies rather than rereading the inputs.
     */
    private String amount;
    private String address;

    /**
     * Twelve keys for the password keyboard, read by position: positions 0–8 give digits 1–9 and
     * position 10 gives 0. The empty entries at 9 and 11 are handled by position in the key
     * listener: 11 deletes and 9 does nothing.
     */
    private String[] keyboardKeys = {"1", "2", "3", "4", "5", "6", "7", "8", "9", "", "0", ""};
    @BindView(R.id.tv_title_right)
    TextView tvTitleRight;
    @BindView(R.id.root)
    AutoLinearLayout mRootLayout;
    @BindView(R.id.tv_currency)
    TextView mTvCurrency;
    @BindView(R.id.tv_sell_available)
    TextView tvAvailable;
    @BindView(R.id.tv_currency1)
    TextView mTvCurrency1;
    @BindView(R.id.et_num)
    EditText mEtNum;
    @BindView(R.id.tv_currency2)
    TextView mTvCurrency2;
    @BindView(R.id.tv_sell_min)
    TextView tvSellMin;
    @BindView(R.id.tv_poundage)
    TextView tvPoundage;
    @BindView(R.id.tv_zzdz)
    TextView mTvZzdz;
    @BindView(R.id.tv_currency3)
    TextView mTvCurrency3;
    @BindView(R.id.et_address)
    EditText mEtAddress;
    private CustomPopupWindow inputPasswordPopup;
    private View inputPasswordView;
    private ImageView ivTradeClose;
    private Button btnTradeConfirm;
    private PayEditText payEditText;
    private Keyboard keyboard;
    private CustomPopupWindow setPasswordPopup;
    private View setPasswordView;
    private CustomPopupWindow smPopup;
    private View smView;
    /**
     * Activity window and its attributes, taken in initInputPasswordPopup. The screen is dimmed by
     * changing windowParams.alpha and writing it back with setAttributes, and each popup's dismiss
     * listener restores alpha to 1.0 the same way.
     */
    private Window window;
    private WindowManager.LayoutParams windowParams;

    private AutoLinearLayout layoutQqxg;
    private Button btnSmVerify;
    private ImageView ivSmClose;
    private Button btnSetPassword;
    private ImageView ivSetPasswordClose;
    @BindView(R.id.et_sell_google_code)
    EditText etGoogleCode;
    /**
     * Trade info from the server, all null until loadTradeInfo succeeds. usedAssets is shown as
     * the available amount and is the upper bound on apply. minAmount and poundage are passed
     * through CommonUtil.floorToScale with the server precision. precision is the allowed count of
     * decimal places, kept as a string.
     */
    private String googleCode;
    private String currencyId;
    private String currencyName;
    private String minAmount;
    private String usedAssets;
    private String poundage;
    private String precision;
    @BindView(R.id.et_address_label)
    EditText etLabel;
    @BindView(R.id.ll_sell_address_label)
    AutoLinearLayout llLabel;
    /**
     * Starts empty and is replaced by the trimmed label input on each apply. It is required only
     * when hasAddressLabel is set from the intent's boolean "tag" extra.
     */
    private String addressLabel = "";
    private boolean hasAddressLabel;
    @BindView(R.id.rl_address_label_remind)
    AutoRelativeLayout rlRemind;
    @BindView(R.id.loading_layout)
    LoadingLayout mLoadingLayout;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_asset_sell;
    }

    @Override
    protected void initView() {
        // Order matters here. initInputPasswordPopup must run first because it inflates
        // inputPasswordView, which initTradeKeyboard reads, and it sets window and windowParams,
        // which every dismiss listener uses. initIntentData must run before loadTradeInfo so that
        // currencyId is sent and currencyName is ready for the fee label.
        setStatusBarView();
        setTitleBar(this, getString(R.string.tb));
        setRightTitle(getString(R.string.record_1));

        initInputPasswordPopup();
        initTradeKeyboard();
        initSetPasswordPopup();
        bindSetPasswordViews();
        initSmPopup();
        bindSmViews();
        initIntentData();
        initNumWatcher();
        loadTradeInfo();
    }

    /**
     * Reads controls out of smView, so initSmPopup must already have inflated it.
     */
    private void bindSmViews() {
        ivSmClose = (ImageView) smView.findViewById(R.id.iv_sm_close);
        btnSmVerify = (Button) smView.findViewById(R.id.bt_qwyz);
    }

    private void initSmPopup() {
        smView = getLayoutInflater().inflate(R.layout.pop_sm, null);
        // The popup fills the width and wraps its height. It takes focus and ignores outside
        // touches, so it stays open until it is dismissed.
        smPopup = new CustomPopupWindow(smView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        smPopup.setBackgroundDrawable(new BitmapDrawable());
        smPopup.setFocusable(true);
        smPopup.setOutsideTouchable(false);
        smPopup.update();
        smPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Undo the dimming so the activity is fully opaque again once this popup closes.
                windowParams.alpha = 1.0f;
                window.setAttributes(windowParams);
            }
        });
    }

    private void bindSetPasswordViews() {
        ivSetPasswordClose = (ImageView) setPasswordView.findViewById(R.id.iv_close);
        btnSetPassword = (Button) setPasswordView.findViewById(R.id.bt_ljsz);
    }

    private void initSetPasswordPopup() {
        setPasswordView = getLayoutInflater().inflate(R.layout.pop_set_jjmm, null);
        setPasswordPopup = new CustomPopupWindow(setPasswordView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        setPasswordPopup.setBackgroundDrawable(new BitmapDrawable());
        setPasswordPopup.setFocusable(true);
        setPasswordPopup.setOutsideTouchable(false);
        setPasswordPopup.update();
        setPasswordPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                windowParams.alpha = 1.0f;
                window.setAttributes(windowParams);
            }
        });
    }

    private void initTradeKeyboard() {
        // Every control here comes from inputPasswordView, so initInputPasswordPopup must have
        // inflated it before this runs.
        keyboard = (Keyboard) inputPasswordView.findViewById(R.id.key_board);
        payEditText = (PayEditText) inputPasswordView.findViewById(R.id.pay_edit_text);
        ivTradeClose = (ImageView) inputPasswordView.findViewById(R.id.iv_trade_close);
        btnTradeConfirm = (Button) inputPasswordView.findViewById(R.id.btn_trade_confirm);
        layoutQqxg = (AutoLinearLayout) inputPasswordView.findViewById(R.id.ll_qqxg);

        btnTradeConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only an entry of exactly six characters is submitted; a shorter entry leaves the
                // popup open with no message.
                if (payEditText.getText().toString().trim().length() == 6) {
                    //提交转币货币
                    submitSell(amount, address, googleCode, addressLabel);
                }
            }
        });

        ivTradeClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                inputPasswordPopup.dismiss();
            }
        });

        //默认键盘的按键
        keyboard.setKeyboardKeys(keyboardKeys);
        keyboard.setOnClickKeyboardListener(new Keyboard.OnClickKeyboardListener() {
            @Override
            public void onKeyClick(int position, String value) {
                // Example: position 10 appends "0". Position 9 (an empty key) matches neither
                // branch and is ignored. Position 11 removes the last character.
                if (position < 11 && position != 9) {//0 - 9
                    payEditText.append(value);
                } else {//删除
                    if (position == 11) {
                        payEditText.deleteLast();
                    }
                }
            }
        });

        layoutQqxg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(AssetSellActivity.this, TradPswActivity.class));
            }
        });
    }

    private void initInputPasswordPopup() {
        window = getWindow();
        windowParams = window.getAttributes();

        inputPasswordView = getLayoutInflater().inflate(R.layout.pop_input_jjmm, null);
        // Unlike the other two popups, this one fills the screen in both directions.
        inputPasswordPopup = new CustomPopupWindow(inputPasswordView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        inputPasswordPopup.setBackgroundDrawable(new BitmapDrawable());
        inputPasswordPopup.setFocusable(true);
        inputPasswordPopup.setOutsideTouchable(false);
        inputPasswordPopup.update();
        inputPasswordPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Clear the typed password one character at a time with deleteLast, so the next
                // opening starts empty. This also runs when submitSell's onStart dismisses the
                // popup, after the request has already read the password.
                int length = payEditText.getText().length();
                while (length > 0) {
                    payEditText.deleteLast();
                    length--;
                }
                windowParams.alpha = 1.0f;
                window.setAttributes(windowParams);
            }
        });
    }

    private void loadTradeInfo() {
        try {
            // Requests this currency's limits. Both parameters go through ParamEncoder.encode, and
            // any exception thrown while building or sending the request is only printed.
            PostRequest request = OkGo.post(ApiUrls.goWithdrawTokenUrl)
                    .params("token", ParamEncoder.encode(CommonUtil.getToken(this)))
                    .params("currencyId", ParamEncoder.encode(currencyId));
            request.execute(new StringCallback() {
                @Override
                public void onStart(Request<String, ? extends Request> request) {
                    // LoadingLayout status codes used here: 4 when the request starts, 0 on a
                    // state "0" reply and 2 on a network error. The "-1" and other states leave it
                    // at 4.
                    mLoadingLayout.setStatus(4);
                }

                @Override
                public void onSuccess(Response<String> response) {
                    JSONObject jsonObject = JSON.parseObject(response.body());
                    if (jsonObject != null) {
                        switch (jsonObject.getString("state")) {
                            case "0":
                                mLoadingLayout.setStatus(0);
                                JSONObject state = jsonObject.getJSONObject("data");
                                if (state != null) {
                                    usedAssets = state.getString("usedAssets");
                                    precision = state.getString("precision");
                                    // Both values are shaped by the same server precision that
                                    // limits the decimals typed into mEtNum, and minAmount is the
                                    // lower bound checked on apply.
                                    minAmount = CommonUtil.floorToScale(state.getString("theMin"), state.getInteger("precision"));
                                    poundage = CommonUtil.floorToScale(state.getString("poundage"), state.getInteger("precision"));
                                    tvAvailable.setText(state.getString("usedAssets"));
                                    tvSellMin.setText(minAmount);
                                    tvPoundage.setText(poundage + " " + currencyName);
                                }
                                break;
                            case "-1":
                                // State "-1": remove the stored token from the "user" preferences,
                                // show the server message and redirect to login.
                                new PrefsHelper(AssetSellActivity.this, "user").remove2("token");
                                showToast(jsonObject.getString("message"));
                                CommonUtil.redirectToLogin(AssetSellActivity.this);
                                break;
                            default:
                                showToast(jsonObject.getString("message"));
                                break;
                        }
                    }
                }

                @Override
                public void onError(Response<String> response) {
                    mLoadingLayout.setStatus(2);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads "id", "currency" and the boolean "tag" (default false) from the launching intent. The
     * label input and its reminder are shown only when "tag" is true, and the currency name is
     * copied into four labels.
     */
    public void initIntentData() {
        Intent intent = getIntent();
        currencyId = intent.getStringExtra("id");
        currencyName = intent.getStringExtra("currency");
        hasAddressLabel = intent.getBooleanExtra("tag", false);
        if (hasAddressLabel) {
            llLabel.setVisibility(View.VISIBLE);
            rlRemind.setVisibility(View.VISIBLE);
        } else {
            llLabel.setVisibility(View.GONE);
            rlRemind.setVisibility(View.GONE);
        }
        mTvCurrency.setText(currencyName);
        mTvCurrency1.setText(currencyName);
        mTvCurrency2.setText(currencyName);
        mTvCurrency3.setText(currencyName);
    }

    private void initNumWatcher() {
        mEtNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each branch that calls setText returns at once. setText fires this watcher
                // again, and that nested call checks and prices the corrected text.
                String temp = s.toString();
                // 第一个字不能为点
                if (temp.startsWith(".")) {
                    // A leading dot empties the field; for example, typing "." into an empty field
                    // leaves it empty.
                    mEtNum.setText("");
                    return;
                }
                // 只能输入一个点
                int posDot = 0;
                for (int i = 0; i < temp.length(); i++) {
                    if ('.' == temp.charAt(i)) {
                        posDot++;
                        if (posDot > 1) {
                            // On a second dot, remove the characters just inserted (start to start
                            // + count) and put the cursor back at start. Example: typing "." at
                            // the end of "1.5" gives s = "1.5.", start 3 and count 1, so the text
                            // returns to "1.5" with the cursor at 3.
                            mEtNum.setText(s.subSequence(0, start).toString() + s.subSequence(start + count, s.length()).toString());
                            mEtNum.setSelection(start);
                            return;
                        }
                    }
                }
                // 小数位数受控制
                if (temp.contains(".") && (s.subSequence(temp.indexOf("."), s.length()).length() > Integer.valueOf(precision) + 1)) {
                    int end = temp.indexOf(".") + Integer.valueOf(precision) + 1;
                    mEtNum.setText(s.subSequence(0, end).toString());
                    mEtNum.setSelection(end);
                    return;
                }

                // The received-amount label changes only after loadTradeInfo has set poundage. It
                // shows the formatted result of CommonUtil.subtract2 on the typed amount and the
                // fee, and it is cleared when the field is empty.
                if (poundage != null) {
                    if (temp.length() != 0) {
                        double amount = Double.valueOf(temp);
                        mTvZzdz.setText(CommonUtil.formatNumber(CommonUtil.subtract2(amount, Double.valueOf(poundage))));
                    } else {
                        mTvZzdz.setText("");
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

    }

    @OnClick({R.id.tv_all_sell, R.id.iv_scan, R.id.bt_apply, R.id.tv_title_right, R.id.iv_address_label_remind})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_all_sell://全部转出
                MobclickAgent.onEvent(this, "assets_sell_all");
                // Copies the available amount into the field, which runs the watcher and so
                // applies the decimal cap and updates the received amount.
                mEtNum.setText(tvAvailable.getText());
                break;
            case R.id.iv_scan://扫描二维码
                MobclickAgent.onEvent(this, "assets_sell_scan");
                // Without camera permission, this click only requests it (request code 123) and
                // does not open the scanner. With permission, ScanActivity starts with request
                // code 1, whose result onActivityResult reads.
                if (ContextCompat.checkSelfPermission(AssetSellActivity.this,
                        Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    // 申请权限
                    ActivityCompat.requestPermissions(AssetSellActivity.this,
                            new String[]{Manifest.permission.CAMERA}, 123);
                } else {
                    startActivityForResult(new Intent(AssetSellActivity.this, ScanActivity.class), 1);
                }
                break;
            case R.id.iv_address_label_remind:
                rlRemind.setVisibility(View.GONE);
                break;
            case R.id.bt_apply://申请出售
                MobclickAgent.onEvent(this, "assets_sell_submit");
                // Snapshot the inputs into fields; the popup's confirm button later submits these
                // values.
                amount = CommonUtil.getTrimmedText(mEtNum);
                address = CommonUtil.getTrimmedText(mEtAddress);
                googleCode = CommonUtil.getTrimmedText(etGoogleCode);
                addressLabel = CommonUtil.getTrimmedText(etLabel);

                // Checks run in order and the first failure shows its toast: amount and address
                // both present, amount not above usedAssets, amount not below minAmount, Google
                // code present, then the label when one is required. Amounts are compared as
                // doubles; for example, "12.5" against an available "10" gives the not-enough
                // message. When all checks pass, the window dims to 0.5 and the password popup is
                // centred over the root layout.
                if (!TextUtils.isEmpty(amount) && !TextUtils.isEmpty(address)) {
                    if (Double.valueOf(amount) > Double.valueOf(usedAssets)) {
                        showToast(getString(R.string.num_not_enough));
                    } else if (Double.valueOf(amount) < Double.valueOf(minAmount)) {
                        showToast(getString(R.string.mdzdtb) + minAmount);
                    } else if (TextUtils.isEmpty(googleCode)) {
                        showToast("谷歌验证码不能为空");
                    } else if (hasAddressLabel && TextUtils.isEmpty(addressLabel)) {
                        showToast("请输入地址标签");
                    } else {
                        windowParams.alpha = 0.5f;
                        window.setAttributes(windowParams);
                        inputPasswordPopup.showAtLocation(mRootLayout, Gravity.CENTER, 0, 0);
                    }
                } else {
                    showToast(getString(R.string.num_or_address_empty));
                }

                break;
            case R.id.tv_title_right://资产记录
                MobclickAgent.onEvent(this, "assets_sell_record");
                Intent recordIntent = new Intent(AssetSellActivity.this, AssetBillActivity.class);
                // The record screen is opened with type "2" and this currency's id.
                recordIntent.putExtra("type", "2");
                recordIntent.putExtra("currencyId", currencyId);
                startActivity(recordIntent);
                break;
        }
    }

    /**
     * Sticky subscriber on the main thread, so a TextHolder posted before registration is still
     * delivered. It clears the amount and address and replaces the shown available amount with the
     * event's text.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onAvailableAssetsUpdate(TextHolder textHolder) {
        mEtNum.setText("");
        mEtAddress.setText("");
        tvAvailable.setText(textHolder.getText());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Only a scan result (request 1) that comes back with result code 111 fills the address,
        // taken from the "result" extra.
        if (requestCode == 1 && resultCode == 111) {
            String result = intent.getStringExtra("result");
            mEtAddress.setText(result);
        }
    }

    /**
     * Posts the withdrawal with the password typed in the popup and the values captured on apply;
     * each parameter goes through ParamEncoder.encode. The password is read while the request is
     * built, before onStart dismisses the popup and its dismiss listener clears the entry.
     */
    private void submitSell(final String amount, final String address, String googlecode, String tag) {
        try {
            PostRequest request = OkGo.post(ApiUrls.doWithdrawTokenUrl)
                    .params("token", ParamEncoder.encode(CommonUtil.getToken(this)))
                    .params("currencyId", ParamEncoder.encode(currencyId))
                    .params("transPassword", ParamEncoder.encode(payEditText.getText().toString().trim()))//交易密码
                    .params("quantity", ParamEncoder.encode(amount))
                    .params("purseAddress", ParamEncoder.encode(address))
                    .params("googleCode", ParamEncoder.encode(googlecode))
                    .params("tag", ParamEncoder.encode(tag));

            request.execute(new StringCallback() {
                @Override
                public void onStart(Request<String, ? extends Request> request) {
                    // Close the password popup and show a loading dialog; onFinish hides the
                    // dialog after either success or error.
                    inputPasswordPopup.dismiss();
                    showLoadingDialog(getString(R.string.tbing));
                }

                @Override
                public void onSuccess(Response<String> response) {
                    JSONObject jsonObject = JSON.parseObject(response.body());
                    String state = jsonObject.getString("state");
                    String message = jsonObject.getString("message");
                    // On state "0", clear the amount, address and Google code inputs and show
                    // data.usedAssets from the reply as the new available amount. In every case
                    // the server message is shown.
                    if (TextUtils.equals("0", state)) {
                        JSONObject data = jsonObject.getJSONObject("data");
                        mEtNum.setText("");
                        mEtAddress.setText("");
                        tvAvailable.setText(data.getString("usedAssets"));
                        etGoogleCode.setText("");
                        showToast(message);
                    } else {
                        showToast(message);
                    }
                }

                @Override
                public void onError(Response<String> response) {
                    showToast(getString(R.string.net_error));
                }

                @Override
                public void onFinish() {
                    dismissLoadingDialog();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Remove any sticky PlaceholderBean left on the default EventBus when this screen is
        // destroyed.
        PlaceholderBean bean = EventBus.getDefault().getStickyEvent(PlaceholderBean.class);
        if (bean != null) {
            EventBus.getDefault().removeStickyEvent(bean);
        }
    }
}
