/*
 * Shows the user's candy balance and converts an entered amount into another currency at a rate
 * the server supplies. At start, initView requests the balance, rate, multiple and rule, then
 * wires the listeners and builds the identity popup. Typing updates a converted preview from the
 * stored rate. Pressing exchange first checks the amount on the device, then asks the server for
 * identity status; only PASS leads to submitting the exchange, WAITING shows a toast, and any
 * other status opens the popup that leads to SMRZActivity. A server state of -1 in any response
 * clears the saved token and sends the user to login.
 */
package com.telrodex.alpha.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;

import com.telrodex.alpha.Base.BaseActivity;
import com.telrodex.alpha.R;
import com.telrodex.alpha.api.ApiUrls;
import com.telrodex.alpha.utils.CommonUtil;
import com.telrodex.alpha.utils.ParamEncoder;
import com.telrodex.alpha.utils.PrefsHelper;
import com.telrodex.alpha.widget.CustomPopupWindow;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.umeng.analytics.MobclickAgent;
import com.zhy.autolayout.AutoLinearLayout;

import java.math.BigDecimal;

import org.json.JSONException;
import org.json.JSONObject;

public class ExchangeCenterActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;

    @BindView(R.id.tv_title_right)
    TextView btnRight;

    @BindView(R.id.tv_total_candy)
    TextView tvTotalCandy;

    @BindView(R.id.et_exchange_candy)
    EditText etExchangeCandy;

    @BindView(R.id.tv_exchange_candy)
    TextView tvExchangeCandy;

    @BindView(R.id.btn_exchange)
    Button btnExchange;

    @BindView(R.id.ll_root)
    AutoLinearLayout llRootView;

    @BindView(R.id.pb_exchange)
    ProgressBar pbExchange;

    @BindView(R.id.tv_exchange_currency)
    TextView tvCurrency;

    @BindView(R.id.tv_et_currency)
    TextView tvEditTextCurrency;

    @BindView(R.id.tv_exchange_rule)
    TextView tvRule;

    /**
     * Rate kept as a decimal string for BigDecimal. It stays "0" until loadConvertInfo succeeds,
     * so a preview typed before then is multiplied by zero.
     */
    String exchangeScale = "0";
    /**
     * Required multiple for an exchange, set from the server. While it is still 0, amount % 0
     * throws ArithmeticException, and the click handler's catch ends that click silently.
     */
    int exchangeMul;
    /**
     * Integer balance used to validate an exchange. It is set from the loaded balance and lowered
     * locally after each successful exchange.
     */
    int candyBalance;
    /**
     * Raw balance string from the last loadConvertInfo. submitExchange subtracts from this value,
     * not from candyBalance.
     */
    String balance, rule;

    /**
     * The window and its attributes are held so the popup can dim the screen to alpha 0.5 when
     * shown and restore alpha 1 on dismiss.
     */
    private Window window;
    private WindowManager.LayoutParams windowParams;
    View popupView;
    CustomPopupWindow popupWindow;
    /**
     * Passed to SMRZActivity as the "reason" extra. Only a NOT_PASS status overwrites it, so other
     * statuses send the last value it held, which starts out empty.
     */
    private String rejectReason = "";


    @Override
    protected int getLayoutId() {
        return R.layout.activity_exchange_center;
    }

    @Override
    protected void initView() {
        setTitleBar(this, getResources().getString(R.string.exchange_center));
        setRightTitle(getResources().getString(R.string.record_1));
        // The request is asynchronous, so the listeners and popup below are in place before its
        // callback fills in the balance, rate and multiple.
        loadConvertInfo();
        setupListeners();
        setupPopup();
    }

    /**
     * 初始化弹窗
     */
    private void setupPopup() {
        window = getWindow();
        windowParams = window.getAttributes();
        popupView = getLayoutInflater().inflate(R.layout.pop_sm, null);
        popupWindow = new CustomPopupWindow(popupView,
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(false);
        popupWindow.update();
        // Every way of closing the popup runs this listener, so the dimming set in checkIdentity
        // is always undone.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                windowParams.alpha = 1f;
                window.setAttributes(windowParams);
            }
        });

        Button btRz = (Button) popupView.findViewById(R.id.bt_qwyz);
        btRz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup is dismissed before the next screen starts, so full opacity is
                // restored first.
                popupWindow.dismiss();
                Intent intent = new Intent(ExchangeCenterActivity.this, SMRZActivity.class);
                intent.putExtra("reason", rejectReason);
                startActivity(intent);
            }
        });

        ImageView iv = (ImageView) popupView.findViewById(R.id.iv_sm_close);
        iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });
    }

    private void setupListeners() {
        etExchangeCandy.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The preview is input × exchangeScale in BigDecimal, so a decimal rate stays
                // exact. For example, 200 × "0.05" gives "10.00". Empty text clears the preview.
                String result1 = "";
                if (!"".equals(s.toString())) {
                    BigDecimal b1 = new BigDecimal(s.toString());
                    BigDecimal b2 = new BigDecimal(exchangeScale);
                    result1 = b1.multiply(b2).toString();
                    double conversion = b1.multiply(b2).doubleValue();
                }
                tvExchangeCandy.setText("" + result1);
            }
        });

        btnRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MobclickAgent.onEvent(ExchangeCenterActivity.this, "exchange_to_record");
                Intent intent = new Intent(ExchangeCenterActivity.this, ExchangeRecordActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.anim_right_in, R.anim.anim_left_out);
            }
        });
        btnExchange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The event is logged with the raw text before any check runs.
                MobclickAgent.onEvent(ExchangeCenterActivity.this, "exchange_submit", etExchangeCandy.getText().toString());
                // Checks run in order: empty, more than the balance, not a multiple of
                // exchangeMul. With balance 500 and multiple 100, input 600 gets the shortage
                // toast, 250 gets the multiple toast, and 300 reaches checkIdentity. Text that
                // parseInt rejects, such as 1.5, throws, and the catch ends the click without a
                // message.
                int amount = 0;
                try {
                    if (!"".equals(etExchangeCandy.getText().toString()))
                        amount = Integer.parseInt(etExchangeCandy.getText().toString());

                    /**如果输入的金额为空*/
                    if ("".equals(etExchangeCandy.getText().toString())) {
                        showToast("请输入要兑换的糖果数量");
                    }
                    /**如果输入的金额比可用的余额大*/
                    else if (amount > candyBalance) {
                        showToast("糖果数量不足");
                    }

                    /**
                     * 兑换的数量必须是exchangeMul的整数倍
                     */
                    else if ((amount % exchangeMul) != 0) {
                        showToast("兑换的ITX数量必须是" + exchangeMul + "的整数倍");
                    } else {
                        checkIdentity();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The soft keyboard is hidden before finishing, so it closes together with this
                // screen.
                InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                inputMethodManager.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
                finish();
                overridePendingTransition(R.anim.anim_left_in, R.anim.anim_right_out);
            }
        });
    }

    /**
     * Requests identity status. On state "0": PASS submits, WAITING shows a toast, and any other
     * status dims the window and shows the popup. Any other state shows the server's message. A
     * JSONException from a missing key ends the callback with no action.
     */
    private void checkIdentity() {
        try {
            OkGo.<String>post(ApiUrls.stateUrl)
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> s) {
                            try {
                                JSONObject jo = new JSONObject(s.body());
                                String state = jo.getString("state");
                                if ("0".equals(state)) {
                                    JSONObject data = jo.getJSONObject("data");
                                    if (!"PASS".equals(data.getString("idInfoStatus"))) {
                                        /**正在审核中*/
                                        if ("WAITING".equals(data.getString("idInfoStatus"))) {
                                            showToast("身份认证正在审核中");
                                        } else {
                                            if ("NOT_PASS".equals(data.getString("idInfoStatus"))) {
                                                // Only a rejected status carries a reason to record.
                                                rejectReason = data.getString("idInfoRejectReason");
                                            }
                                            windowParams.alpha = 0.5f;
                                            window.setAttributes(windowParams);
                                            popupWindow.showAtLocation(llRootView, Gravity.CENTER, 0, 0);
                                        }
                                    } else {
                                        // getBoolean throws if hasPayPwd is absent, and the catch
                                        // below then skips the submit.
                                        Boolean hasPayPwd = data.getBoolean("hasPayPwd");
                                        if (!hasPayPwd) {
                                        }
                                        // The text is read again after the status response
                                        // arrives, so what gets submitted is the field's current
                                        // content.
                                        submitExchange(etExchangeCandy.getText().toString());
                                    }
                                } else {
                                    showToast(jo.getString("message"));
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 兑换糖果
     *
     * @param amount
     */
    private void submitExchange(final String amount) {
        try {
            OkGo.<String>post(ApiUrls.exchangeUrl)
                    .params("token", ParamEncoder.encode(CommonUtil.getToken(this)), new boolean[0])
                    .params("indium", ParamEncoder.encode(amount), new boolean[0])
                    .execute(new StringCallback() {
                        @Override
                        public void onStart(com.lzy.okgo.request.base.Request<String, ? extends com.lzy.okgo.request.base.Request> request) {
                            pbExchange.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onSuccess(Response<String> s) {
                            try {
                                JSONObject jb = new JSONObject(s.body().toString());
                                String message = jb.getString("message");
                                String state = jb.getString("state");
                                if ("0".equals(state)) {
                                    // The local balance is computed first, for example 500 − 300 =
                                    // 200, and candyBalance keeps this value for later checks. The
                                    // label is then overwritten with the server's data.balance.
                                    int balance = Integer.parseInt(ExchangeCenterActivity.this.balance);
                                    int amt = Integer.parseInt(amount);
                                    candyBalance = balance - amt;
                                    tvTotalCandy.setText("" + candyBalance);
                                    showToast("兑换成功");
                                    JSONObject data = jb.getJSONObject("data");
                                    tvTotalCandy.setText("" + data.getInt("balance"));
                                    etExchangeCandy.setText("");
                                    tvExchangeCandy.setText("");
                                } else if (TextUtils.equals("-1", jb.getString("state"))) {
                                    /**token失效*/
                                    new PrefsHelper(ExchangeCenterActivity.this, "user").remove2("token");
                                    showToast(jb.getString("message"));
                                    CommonUtil.redirectToLogin(ExchangeCenterActivity.this);
                                } else {
                                    showToast(message);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onFinish() {
                            // The null check is needed because unbind sets the bound views to
                            // null, and this callback can run after that.
                            if (pbExchange != null) pbExchange.setVisibility(View.GONE);
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    /**
     * 加载糖果兑换的信息
     */
    private void loadConvertInfo() {
        OkGo.<String>post(ApiUrls.exchangeCenterUrl)
                .params("token", CommonUtil.getToken(this), new boolean[0])
                .execute(new StringCallback() {
                    @Override
                    public void onStart(com.lzy.okgo.request.base.Request<String, ? extends com.lzy.okgo.request.base.Request> request) {
                        pbExchange.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            JSONObject jo = new JSONObject(response.body().toString());
                            String data = jo.getString("data");
                            if ("0".equals(jo.getString("state"))) {
                                JSONObject jsonObject = new JSONObject(data);
                                balance = jsonObject.getString("balance");
                                tvTotalCandy.setText(balance);
                                candyBalance = Integer.parseInt(balance);

                                // The rate is kept as a string for exact BigDecimal math, and the
                                // multiple as an int for the modulo check. toSymbol labels both
                                // the result and the input.
                                JSONObject dataObject = jsonObject.getJSONObject("convert");
                                exchangeScale = dataObject.getString("exchangeScale");
                                tvCurrency.setText(getResources().getString(R.string.dh) + dataObject.getString("toSymbol"));
                                tvEditTextCurrency.setText(dataObject.getString("toSymbol"));
                                exchangeMul = dataObject.getInt("exchangeMul");
                                rule = dataObject.getString("rule");
                                tvRule.setText(rule);
                            } else if (TextUtils.equals("-1", jo.getString("state"))) {
                                new PrefsHelper(ExchangeCenterActivity.this, "user").remove2("token");
                                showToast(jo.getString("message"));
                                CommonUtil.redirectToLogin(ExchangeCenterActivity.this);
                                // Applies the slide-in animation to the login screen just started.
                                overridePendingTransition(R.anim.anim_right_in, R.anim.anim_left_out);
                            } else {
                                showToast(jo.getString("message"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFinish() {
                        if (pbExchange != null) pbExchange.setVisibility(View.GONE);
                    }
                });
    }

    /**
     * Uses the same reverse slide as the back icon, but does not hide the keyboard first.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.anim_left_in, R.anim.anim_right_out);
    }
}
