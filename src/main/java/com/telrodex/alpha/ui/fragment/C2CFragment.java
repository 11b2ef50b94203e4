/*
 * Runs a C2C buy/sell screen: it loads the tradable currencies, keeps one selected symbol with its
 * precision and trade limits, and shows that symbol's balance and buy/sell prices, with prices
 * re-fetched every five seconds by the handler. The user types a volume, and the total is price
 * times volume passed to CommonUtil.roundHalfUpToScale with scale 2. The deal button runs local
 * checks and then a chain of server calls: a buy goes through checkRealNameStatus, then a
 * confirmation popup, then submitOrder("BUY"); a sell goes through checkPayPasswordStatus,
 * queryBankCardStatus and the trade password popup, then submitOrder("SELL", password). Buy or
 * sell mode is read everywhere from whether lineBuyTab is visible. btnDeal is disabled while this
 * chain runs and is re-enabled when a check fails, a popup closes or a request ends. Each popup
 * dims the activity window through the shared window and windowParams, and restores alpha 1 when
 * dismissed.
 */
package com.telrodex.alpha.ui.fragment;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.telrodex.alpha.Base.BaseFragment;
import com.telrodex.alpha.R;
import com.telrodex.alpha.adapter.C2CPopAdapter;
import com.telrodex.alpha.api.ApiUrls;
import com.telrodex.alpha.model.c2c.C2CPopBean;
import com.telrodex.alpha.model.personal.BankCardStatusBean;
import com.telrodex.alpha.ui.activity.C2CDetailsActivity;
import com.telrodex.alpha.ui.activity.C2CHistoryActivity;
import com.telrodex.alpha.ui.activity.CardBindingActivity;
import com.telrodex.alpha.ui.activity.SMRZActivity;
import com.telrodex.alpha.ui.activity.TradPswActivity;
import com.telrodex.alpha.utils.CommonUtil;
import com.telrodex.alpha.utils.ParamEncoder;
import com.telrodex.alpha.utils.PrefsHelper;
import com.telrodex.alpha.widget.CustomPopupWindow;
import com.telrodex.alpha.widget.Keyboard;
import com.telrodex.alpha.widget.PayEditText;
import com.telrodex.alpha.widget.YQScrollView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.lzy.okgo.request.base.Request;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fragment for one C2C trading screen; as the SwipeRefreshLayout listener, a pull-to-refresh
 * reloads the currency list, which then reloads the balance and restarts price fetching.
 */
public class C2CFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.tv_c2c_currency)
    TextView tvCurrency;
    @BindView(R.id.tv_c2c_buy)
    TextView tvBuyTab;
    @BindView(R.id.tv_c2c_sell)
    TextView tvSellTab;
    @BindView(R.id.line_c2c_buy)
    View lineBuyTab;
    @BindView(R.id.line_c2c_sell)
    View lineSellTab;
    @BindView(R.id.tv_c2c_history)
    TextView tvHistory;
    @BindView(R.id.et_c2c_price)
    EditText etPrice;
    @BindView(R.id.tv_c2c_reminder)
    TextView tvReminder;
    @BindView(R.id.srl_c2c)
    SwipeRefreshLayout srlC2C;
    @BindView(R.id.sv_c2c)
    YQScrollView svC2C;
    @BindView(R.id.tv_c2c_available)
    TextView tvAvailable;
    @BindView(R.id.tv_c2c_frozen)
    TextView tvFrozen;
    @BindView(R.id.tv_c2c_tip)
    TextView tvTip;
    @BindView(R.id.tv_trade_sum)
    TextView tvSum;
    @BindView(R.id.et_c2c_volume)
    EditText etVolume;
    @BindView(R.id.tv_c2c_volume_currency)
    TextView tvVolumeCurrency;
    @BindView(R.id.btn_c2c_deal)
    Button btnDeal;
    @BindView(R.id.tv_c2c_price_flag)
    TextView tvPriceFlag;
    @BindView(R.id.tv_c2c_volume_flag)
    TextView tvVolumeFlag;
    @BindView(R.id.status_c2c)
    View mStatusBarView;
    @BindView(R.id.rl_c2c_root)
    AutoRelativeLayout rlRoot;
    @BindView(R.id.pb_c2c)
    ProgressBar pbC2C;

    // Message 1 clears the inputs and reloads the currency list; message 3 polls the price every five seconds.
    Handler handler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            // Message 1 is posted with a one-second delay from onResume. Message 3 is first posted
            // by fetchCurrencyList once a currency is known.
            switch (msg.what) {
                case 1:
                    etVolume.setText("");
                    tvSum.setText("");
                    fetchCurrencyList();
                    break;
                // fetchPrices reads the symbol field when the message arrives, so picking a new
                // currency changes what the next poll asks for. Reposting itself keeps the cycle
                // going until onDestroyView removes message 3.
                case 3:
                    fetchPrices(symbol);
                    handler.sendEmptyMessageDelayed(3, 5000);
                    break;
            }
        }
    };

    /**
     * Kept as the raw server string so the sell check can parse it. While it is null or empty
     * (before a balance arrives) the balance check in onViewClicked is skipped.
     */
    private String availableAmount;
    private String frozenAmount;
    /**
     * An empty string means no currency has been chosen yet. fetchCurrencyList then takes the
     * first entry of the list. Otherwise it keeps this symbol and looks up its settings.
     */
    private String symbol = "";
    // 设置支付密码弹窗
    private CustomPopupWindow setPasswordPopup;
    private View setPasswordView;
    // 实名认证引导弹窗
    private CustomPopupWindow smPopup;
    private View smView;
    // 交易密码弹窗
    private CustomPopupWindow tradePasswordPopup;
    private View tradePasswordView;
    // 币种弹窗
    private CustomPopupWindow currencyPopup;
    private View currencyView;
    // 绑定银行卡弹窗
    private CustomPopupWindow bindCardPopup;
    private View bindCardView;
    // 恶意下单弹窗
    private CustomPopupWindow maliciousOrderPopup;
    private View maliciousOrderView;
    private RecyclerView currencyRecyclerView;
    private C2CPopAdapter currencyAdapter;
    /**
     * Owned by this fragment and shared with currencyAdapter. It is cleared and refilled in place,
     * so the adapter keeps pointing at the same list and only needs notifyDataSetChanged.
     */
    private List<C2CPopBean.DataBean> currencyList = new ArrayList<>();
    // 支付密码软键盘相关
    private PayEditText payPasswordInput;
    private Keyboard keyboard;
    /**
     * Twelve keys laid out for the password keyboard. Positions 0 to 8 carry digits 1 to 9 and
     * position 10 carries 0. Blank position 9 is ignored, and blank position 11 acts as delete in
     * the key listener.
     */
    private String[] keyboardKeys = {"1", "2", "3", "4", "5", "6", "7", "8", "9", "", "0", ""};

    /**
     * The latest prices from fetchPrices. A tab switch copies the matching one into etPrice, which
     * in turn recomputes the total.
     */
    private String buyPrice;
    private String sellPrice;
    /**
     * Inclusive bounds for one order's volume. They are set from the currency list on selection or
     * reload, and fetchPrices overwrites them with the "min" and "max" values from the price
     * response.
     */
    private double minTradeLimit;
    private double maxTradeLimit;
    // 小数位数
    private int precision;

    /**
     * The activity window and its attributes, assigned in initSmPopup. Every popup sets alpha 0.5
     * on these to dim the screen and resets it to 1 in its dismiss listener.
     */
    private Window window;
    private WindowManager.LayoutParams windowParams;

    /**
     * realName is only ever set to "3", when the identity status is NOT_PASS, and it is passed to
     * SMRZActivity together with rejectReason. Both stay null until such a response arrives.
     */
    private String realName;
    private String rejectReason;
    /**
     * Set by checkPayPasswordStatus to one of two label strings, depending on whether a pay
     * password exists. It is forwarded as the "state" extra when the trade password popup's link
     * opens TradPswActivity.
     */
    private String payPasswordState;


    /**
     * Filled by fetchPrices. A buy only proceeds to the identity check while this is true.
     */
    private boolean hasSystemBankcard;
    // 买家价格可用
    private boolean buyPriceEnabled;
    // 卖家价格可用
    private boolean sellPriceEnabled;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_c2c;
    }

    /**
     * The order matters here. initSmPopup assigns window and windowParams, which the other popups'
     * listeners use. initTradePasswordPopup creates payPasswordInput, which the currency popup's
     * dismiss listener reads. fetchCurrencyList starts before initCurrencyPopup creates
     * currencyAdapter, and the response handler uses that adapter.
     */
    @Override
    protected void initView(View view) {
        CommonUtil.setStatusBarStyle(activity, false);
        // Placeholder tip with no working hours. fetchPrices replaces it when the price response
        // contains serviceTime.
        tvTip.setText("\u3000\u30001.C2C承兑商的工作时间如下：，在非工作时间，为了保障用户的权益，将暂时关闭C2C通道，请您知悉；");
        initRefreshLayout();
        fetchCurrencyList();
        initListeners();
        initSmPopup();
        initSetPasswordPopup();
        initTradePasswordPopup();
        initCurrencyPopup();
        initBindCardPopup();
        initMaliciousOrderPopup();
    }

    private void initRefreshLayout() {
        // Tints the refresh spinner. The spinner is stopped from the onError and onFinish
        // callbacks of fetchCurrencyList and fetchBalance.
        srlC2C.setColorSchemeColors(getResources().getColor(R.color.whole_yellow));
        srlC2C.setOnRefreshListener(this);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            CommonUtil.setStatusBarStyle(activity, false);
            etVolume.setText("");
            tvSum.setText("");
            fetchCurrencyList();
            if (TextUtils.isEmpty(CommonUtil.getToken(activity))) {
                tvAvailable.setText("---");
                tvFrozen.setText("---");
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (TextUtils.isEmpty(CommonUtil.getToken(activity))) {
            tvAvailable.setText("---");
            tvFrozen.setText("---");
        }
        pbC2C.setVisibility(View.VISIBLE);
        handler.sendEmptyMessageDelayed(1, 1000);
    }

    /**
     * Confirmation popup for a buy, shown by checkRealNameStatus once identity status is PASS.
     * Cancel closes it. Sure submits a BUY order with an empty pay password.
     */
    private void initMaliciousOrderPopup() {
        maliciousOrderView = activity.getLayoutInflater().inflate(R.layout.pop_malicious_order, null);
        Button btnCancel = maliciousOrderView.findViewById(R.id.btn_c2c_malicious_cancel);
        Button btnSure = maliciousOrderView.findViewById(R.id.btn_c2c_malicious_sure);

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                btnDeal.setEnabled(true);
                maliciousOrderPopup.dismiss();
            }
        });
        btnSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // btnDeal's enabled flag marks an order in flight. Tapping sure disables the
                // button before submitting, so a second tap returns here until submitOrder's
                // callbacks enable the button again.
                if (!btnDeal.isEnabled()) {
                    return;
                }
                btnDeal.setEnabled(false);
                submitOrder("BUY", "");
            }
        });
        // Full-width, content-height popup. Focusable with no outside touch, so taps outside it do
        // not dismiss it; only the buttons or a successful submit close it.
        maliciousOrderPopup = new CustomPopupWindow(maliciousOrderView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        maliciousOrderPopup.setBackgroundDrawable(new BitmapDrawable());
        maliciousOrderPopup.setFocusable(true);
        maliciousOrderPopup.setOutsideTouchable(false);
        maliciousOrderPopup.setAnimationStyle(R.style.anim_pop_bottom);
        maliciousOrderPopup.update();
        // Whatever way the popup closes, the deal button becomes usable again and the window
        // dimming is undone.
        maliciousOrderPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                btnDeal.setEnabled(true);
                windowParams.alpha = 1f;
                window.setAttributes(windowParams);
            }
        });
    }

    /**
     * Popup for a seller with no bound bank card, opened by queryBankCardStatus when hasBankcard
     * is false. The close icon dismisses it.
     */
    private void initBindCardPopup() {
        bindCardView = activity.getLayoutInflater().inflate(R.layout.pop_bind_card, null);
        ImageView ivClose = bindCardView.findViewById(R.id.iv_card_bind_close);
        Button btnToBindCard = bindCardView.findViewById(R.id.btn_to_bind_card);

        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                btnDeal.setEnabled(true);
                bindCardPopup.dismiss();
            }
        });
        btnToBindCard.setOnClickListener(new View.OnClickListener() {
            // Opens CardBindingActivity with isBinding false. The popup is not dismissed here, so
            // it is still showing when the user returns.
            @Override
            public void onClick(View view) {
                btnDeal.setEnabled(true);
                Intent intent = new Intent(activity, CardBindingActivity.class);
                intent.putExtra("isBinding", false);
                startActivity(intent);
            }
        });
        bindCardPopup = new CustomPopupWindow(bindCardView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        bindCardPopup.setBackgroundDrawable(new BitmapDrawable());
        bindCardPopup.setFocusable(true);
        bindCardPopup.setOutsideTouchable(false);
        bindCardPopup.setAnimationStyle(R.style.anim_pop_bottom);
        bindCardPopup.update();
        bindCardPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                btnDeal.setEnabled(true);
                windowParams.alpha = 1f;
                window.setAttributes(windowParams);
            }
        });
    }

    /**
     * Builds the currency picker, a RecyclerView over currencyList inside a bottom popup.
     * onViewClicked opens it only while no progress bar is showing.
     */
    private void initCurrencyPopup() {
        currencyView = activity.getLayoutInflater().inflate(R.layout.pop_c2c_currency, null);
        currencyRecyclerView = currencyView.findViewById(R.id.rcv_pop_c2c_currency);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
        currencyRecyclerView.setLayoutManager(linearLayoutManager);
        currencyAdapter = new C2CPopAdapter(R.layout.item_c2c_pop, currencyList);
        currencyRecyclerView.setAdapter(currencyAdapter);
        currencyAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                etVolume.setText("");
                tvSum.setText("");
                pbC2C.setVisibility(View.VISIBLE);
                symbol = currencyList.get(position).getSymbol();
                precision = currencyList.get(position).getPrecise();
                minTradeLimit = currencyList.get(position).getTradeMinLimit();
                maxTradeLimit = currencyList.get(position).getTradeMaxLimit();
                // The limits are doubles, so concatenation prints them with a decimal part. For
                // example, min 10 and max 5000 for symbol ABC give "(10.0-5000.0ABC)".
                tvReminder.setText("\u3000\u30004.单笔交易数量为(" + minTradeLimit + "-" + maxTradeLimit + symbol + ")");
                tvCurrency.setText(symbol);
                tvVolumeCurrency.setText(symbol);
                // The deal button's label follows the active tab, which is read from lineBuyTab's
                // visibility.
                if (lineBuyTab.getVisibility() == View.VISIBLE) {
                    btnDeal.setText(getResources().getString(R.string.buy) + "(" + symbol + ")");
                } else {
                    btnDeal.setText(getResources().getString(R.string.sell) + "(" + symbol + ")");
                }
                fetchBalance(symbol);
                fetchPrices(symbol);
                currencyPopup.dismiss();
            }
        });
        currencyPopup = new CustomPopupWindow(currencyView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        currencyPopup.setBackgroundDrawable(new BitmapDrawable());
        currencyPopup.setFocusable(true);
        currencyPopup.setOutsideTouchable(false);
        currencyPopup.setAnimationStyle(R.style.anim_pop_bottom);
        currencyPopup.update();
        currencyPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Dismissing the picker also clears any digits in the trade password field, one
                // deleteLast per character, before restoring the window alpha.
                int num = payPasswordInput.getText().length();
                for (int i = num; i > 0; i--) {
                    payPasswordInput.deleteLast();
                }
                windowParams.alpha = 1f;
                window.setAttributes(windowParams);
            }
        });
    }

    private void fetchPrices(String symbol) {
        // Posts the encoded symbol to the order-config endpoint. On state "0" it stores both
        // prices and writes the one for the active tab into etPrice, then updates the availability
        // flags, precision, the working-hours tip and the limits. Any other state is ignored
        // without a message. The progress bar is hidden in onError and onFinish.
        try {
            PostRequest<String> request = OkGo.<String>post(ApiUrls.c2cOrderConfUrl)
                    .params("symbol", ParamEncoder.encode(symbol));
            request.execute(new StringCallback() {
                @Override
                public void onSuccess(Response<String> response) {
                    try {
                        JSONObject json = new JSONObject(response.body());
                        if ("0".equals(json.getString("state"))) {
                            JSONObject data = json.getJSONObject("data");
                            buyPrice = data.getString("BUY_PRICE");
                            sellPrice = data.getString("SELL_PRICE");
                            // Buy tab visible means the buy price goes into etPrice; otherwise the
                            // sell price. Setting etPrice fires its TextWatcher, which recomputes
                            // the total from the current volume.
                            if (lineBuyTab != null && lineBuyTab.getVisibility() == View.VISIBLE) {
                                if (etPrice != null) {
                                    etPrice.setText(buyPrice);
                                }
                            } else {
                                if (etPrice != null) {
                                    etPrice.setText(sellPrice);
                                }
                            }
                            // org.json getters throw when a key is missing, and the catch below
                            // only logs. The fields are read in sequence, so a missing key leaves
                            // it and every field after it with the previous values, while the
                            // earlier fields are already updated.
                            hasSystemBankcard = data.getBoolean("hasSystemBankcard");
                            buyPriceEnabled = data.getBoolean("BUY_PRICE_ENABLE");
                            sellPriceEnabled = data.getBoolean("SELL_PRICE_ENABLE");
                            precision = data.getInt("precise");
                            if (data.has("serviceTime")) {
                                // When the server supplies serviceTime, the working hours are
                                // inserted into the first tip line. Otherwise the text from
                                // initView or from an earlier response stays.
                                tvTip.setText("\u3000\u30001.C2C承兑商的工作时间如下：" + data.getString("serviceTime") + "，在非工作时间，为了保障用户的权益，将暂时关闭C2C通道，请您知悉；");
                            }
                            minTradeLimit = data.getDouble("min");
                            maxTradeLimit = data.getDouble("max");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }

                @Override
                public void onError(Response<String> response) {
                    super.onError(response);
                    if (pbC2C != null) {
                        pbC2C.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onFinish() {
                    super.onFinish();
                    if (pbC2C != null) {
                        pbC2C.setVisibility(View.GONE);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void fetchCurrencyList() {
        // Posts to the currency-list endpoint and parses the body with Gson into C2CPopBean. State
        // 0 refreshes the list and the selected currency's settings. State -1 shows the message
        // and removes the stored token. Any other state only shows the message.
        PostRequest<String> request = OkGo.post(ApiUrls.c2cCurrencysUrl);
        request.execute(new StringCallback() {
            @Override
            public void onStart(Request<String, ? extends Request> request) {
                super.onStart(request);
                if (pbC2C != null) {
                    pbC2C.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onSuccess(Response<String> response) {
                C2CPopBean c2cBean = new Gson().fromJson(response.body(), C2CPopBean.class);
                if (c2cBean.getState() == 0) {
                    currencyList.clear();
                    if (c2cBean.getData() != null) {
                        // With a symbol already chosen, the loop looks for that symbol and
                        // refreshes its precision and limits. For example, if "ABC" is at index 2,
                        // index 2's values are used. With no match, the old values stay while the
                        // labels still show ABC.
                        if (!"".equals(symbol)) {
                            for (int i = 0; i < c2cBean.getData().size(); i++) {
                                if (TextUtils.equals(c2cBean.getData().get(i).getSymbol(), symbol)) {
                                    precision = c2cBean.getData().get(i).getPrecise();
                                    minTradeLimit = c2cBean.getData().get(i).getTradeMinLimit();
                                    maxTradeLimit = c2cBean.getData().get(i).getTradeMaxLimit();
                                }
                            }
                        } else {
                            // No symbol yet, so the first currency becomes the selection. An empty
                            // list leaves the symbol empty.
                            if (c2cBean.getData().size() > 0) {
                                symbol = c2cBean.getData().get(0).getSymbol();
                                precision = c2cBean.getData().get(0).getPrecise();
                                minTradeLimit = c2cBean.getData().get(0).getTradeMinLimit();
                                maxTradeLimit = c2cBean.getData().get(0).getTradeMaxLimit();
                            }
                        }
                        // These labels are rewritten on each successful load, so they match the
                        // symbol kept or chosen above.
                        tvVolumeCurrency.setText(symbol);
                        if (lineBuyTab.getVisibility() == View.VISIBLE) {
                            btnDeal.setText("买入" + "(" + symbol + ")");
                        } else {
                            btnDeal.setText("卖出" + "(" + symbol + ")");
                        }
                        tvReminder.setText("\u3000\u30004.单笔交易数量为(" + minTradeLimit + "-" + maxTradeLimit + symbol + ")");
                        tvCurrency.setText(symbol);
                        currencyList.addAll(c2cBean.getData());
                        currencyAdapter.notifyDataSetChanged();
                        // The balance is only requested when a login token is stored. Without one,
                        // the balance fields keep the dashes set in onResume or onHiddenChanged.
                        if (!TextUtils.isEmpty(CommonUtil.getToken(activity))) {
                            fetchBalance(symbol);
                        }
                        // Zero delay starts the price cycle at once. The handler then calls
                        // fetchPrices and reposts message 3 every five seconds.
                        handler.sendEmptyMessageDelayed(3, 0);
                    }
                } else if (c2cBean.getState() == -1) {
                    showToast(c2cBean.getMessage());
                    // State -1 removes the "token" entry from the "user" preferences; the server
                    // message is shown just before.
                    new PrefsHelper(activity, "user").remove2("token");
                } else {
                    showToast(c2cBean.getMessage());
                }
            }

            @Override
            public void onError(Response<String> response) {
                // A failed request hides the progress bar, shows the no-network toast and stops
                // the pull-to-refresh spinner. The toast is only shown when the progress bar view
                // is still bound.
                super.onError(response);
                if (pbC2C != null) {
                    pbC2C.setVisibility(View.GONE);
                    showToast("当前无网络，请检查网络配置");
                }
                if (srlC2C != null && srlC2C.isRefreshing()) {
                    srlC2C.setRefreshing(false);
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Stops the refresh spinner after any outcome. On success, the progress bar is
                // left for fetchBalance and fetchPrices to hide.
                if (srlC2C != null && srlC2C.isRefreshing()) {
                    srlC2C.setRefreshing(false);
                }
            }
        });
    }

    // 查询资产
    private void fetchBalance(String symbol) {
        // Posts the encoded symbol to the account endpoint. State "0" stores and shows the
        // available and frozen amounts. State "-1" removes the stored token and shows the message.
        // Other states show the message. Both the progress bar and the refresh spinner are cleared
        // in onError and onFinish.
        try {
            PostRequest<String> request = OkGo.<String>post(ApiUrls.c2cAccountUrl)
                    .params("symbol", ParamEncoder.encode(symbol));
            request.execute(new StringCallback() {
                @Override
                public void onSuccess(Response<String> response) {
                    JSONObject json = null;
                    try {
                        json = new JSONObject(response.body());
                        if ("0".equals(json.getString("state"))) {
                            JSONObject data = json.getJSONObject("data");
                            // availableAmount is kept as a string for the sell check in
                            // onViewClicked, which compares the entered volume with it.
                            availableAmount = data.getString("availableAmount");
                            frozenAmount = data.getString("frozenAmount");
                            tvAvailable.setText(availableAmount);
                            tvFrozen.setText(frozenAmount);
                        } else if ("-1".equals(json.getString("state"))) {
                            new PrefsHelper(activity, "user").remove2("token");
                            showToast(json.getString("message"));
                        } else {
                            showToast(json.getString("message"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(Response<String> response) {
                    super.onError(response);
                    if (pbC2C != null) {
                        pbC2C.setVisibility(View.GONE);
                    }
                    if (srlC2C != null) {
                        srlC2C.setRefreshing(false);
                    }
                }

                @Override
                public void onFinish() {
                    super.onFinish();
                    if (pbC2C != null) {
                        pbC2C.setVisibility(View.GONE);
                    }
                    if (srlC2C != null) {
                        srlC2C.setRefreshing(false);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick({R.id.tv_c2c_currency, R.id.rl_c2c_buy, R.id.rl_c2c_sell, R.id.btn_c2c_deal})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_c2c_currency:
                // The currency picker only opens while no request is showing the progress bar.
                // This keeps a selection from racing a reload that is still running.
                if (pbC2C.getVisibility() != View.VISIBLE) {
                    windowParams.alpha = 0.5f;
                    window.setAttributes(windowParams);
                    currencyPopup.showAtLocation(rlRoot, Gravity.BOTTOM, 0, 0);
                }
                break;
            case R.id.rl_c2c_buy:
                // Switching to buy happens only if buy is not already active. Other code tells the
                // tabs apart by lineBuyTab/lineSellTab visibility, so these visibility changes set
                // the mode for pricing, the balance check and the order type.
                if (lineBuyTab.getVisibility() != View.VISIBLE) {
                    tvBuyTab.setTextColor(getResources().getColor(R.color.tab_green));
                    lineBuyTab.setVisibility(View.VISIBLE);
                    tvSellTab.setTextColor(getResources().getColor(R.color.tab_gray));
                    lineSellTab.setVisibility(View.INVISIBLE);
                    tvPriceFlag.setText(getResources().getString(R.string.buy_price));
                    tvVolumeFlag.setText(getResources().getString(R.string.buy_volume));
                    // Puts the last fetched buy price into the price field. The volume is cleared,
                    // so the total stays empty until a new volume is typed.
                    etPrice.setText(buyPrice);
                    etVolume.setText("");
                    tvSum.setText("");
                    btnDeal.setText(getResources().getString(R.string.buy) + "(" + symbol + ")");
                }
                break;
            case R.id.rl_c2c_sell:
                // Mirror of the buy branch. It activates sell, loads sellPrice and relabels the
                // price, volume and deal button.
                if (lineSellTab.getVisibility() != View.VISIBLE) {
                    tvBuyTab.setTextColor(getResources().getColor(R.color.tab_gray));
                    lineBuyTab.setVisibility(View.INVISIBLE);
                    tvSellTab.setTextColor(getResources().getColor(R.color.tab_red));
                    lineSellTab.setVisibility(View.VISIBLE);
                    tvPriceFlag.setText(getResources().getString(R.string.sell_price));
                    tvVolumeFlag.setText(getResources().getString(R.string.sell_volume));
                    etPrice.setText(sellPrice);
                    etVolume.setText("");
                    tvSum.setText("");
                    btnDeal.setText(getResources().getString(R.string.sell) + "(" + symbol + ")");
                }
                break;
            case R.id.btn_c2c_deal:
                // Without a login token the deal button only opens the login screen with a
                // bottom-in animation.
                if (TextUtils.isEmpty(CommonUtil.getToken(activity))) {
                    CommonUtil.redirectToLogin(activity);
                    activity.overridePendingTransition(R.anim.anim_bottom_in, R.anim.anim_top_out);
                } else {
                    // The button is disabled first. Each local check that fails below re-enables
                    // it before returning, and the async checks re-enable it in their callbacks or
                    // through popup dismiss listeners.
                    btnDeal.setEnabled(false);
                    // An empty field or a value parsing to 0 skips every other check and shows the
                    // "amount required" toast for the active side.
                    if (!etVolume.getText().toString().equals("") && Double.parseDouble(etVolume.getText().toString()) != 0) {
                        // The bounds are inclusive. With limits 10 and 5000, volumes of 10 and
                        // 5000 pass, while 9.99 or 5000.01 show the range toast.
                        if (Double.parseDouble(etVolume.getText().toString()) < minTradeLimit || Double.parseDouble(etVolume.getText().toString()) > maxTradeLimit) {
                            showToast("单笔交易数量为(" + minTradeLimit + "-" + maxTradeLimit + symbol + ")");
                            btnDeal.setEnabled(true);
                            return;
                        }
                        // The balance check applies only to a sell, and only once a balance string
                        // has arrived. For example, with availableAmount "120.5" a sell of 121 is
                        // refused.
                        if (lineSellTab.getVisibility() == View.VISIBLE && !TextUtils.isEmpty(availableAmount) && Double.parseDouble(etVolume.getText().toString()) > Double.parseDouble(availableAmount)) {
                            showToast("余额不足");
                            btnDeal.setEnabled(true);
                            return;
                        }
                        // The side's enable flag from fetchPrices decides whether an order can be
                        // placed. While it is false, a toast says no counterparty is available.
                        if (lineBuyTab.getVisibility() == View.VISIBLE) {
                            if (!buyPriceEnabled) {
                                showToast("暂时找不到卖家，请稍后重试");
                                btnDeal.setEnabled(true);
                                return;
                            }
                        } else {
                            if (!sellPriceEnabled) {
                                showToast("暂时找不到买家，请稍后重试");
                                btnDeal.setEnabled(true);
                                return;
                            }
                        }
                        // A buy additionally needs hasSystemBankcard and continues with the
                        // identity check. A sell goes to the identity and pay-password check.
                        if (lineBuyTab.getVisibility() == View.VISIBLE) {
                            if (hasSystemBankcard) {
                                checkRealNameStatus();
                            } else {
                                showToast("暂时找不到卖家，请稍后重试");
                                btnDeal.setEnabled(true);
                            }
                        } else {
                            checkPayPasswordStatus();
                        }

                    } else {
                        if (lineBuyTab.getVisibility() == View.VISIBLE) {
                            showToast("买入量不能为空");
                        } else {
                            showToast("卖出量不能为空");
                        }
                        btnDeal.setEnabled(true);
                    }
                }
                break;
            default:
                break;
        }
    }

    private void initListeners() {
        // The history link needs a login. When logged in, it passes the selected symbol to the
        // history screen.
        tvHistory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(CommonUtil.getToken(activity))) {
                    CommonUtil.redirectToLogin(activity);
                    activity.overridePendingTransition(R.anim.anim_bottom_in, R.anim.anim_top_out);
                } else {
                    Intent intent = new Intent(activity, C2CHistoryActivity.class);
                    intent.putExtra("symbol", symbol);
                    startActivity(intent);
                    activity.overridePendingTransition(R.anim.anim_right_in, R.anim.anim_left_out);
                }
            }
        });

        etVolume.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Input is only cleaned while the volume field has focus. Text set by code while
                // focus is elsewhere, such as the clears on reload or tab switch, is not
                // reformatted.
                if (etVolume.isFocused()) {
                    String str = s.toString();
                    // A leading dot empties the field, so the volume never starts with ".".
                    if (str.startsWith(".")) {
                        etVolume.setText("");
                    } else {
                        // matches() needs the whole text to be exactly a zero followed by one
                        // digit. For example, "05" becomes "5" and the cursor moves to the end.
                        // Typing goes one character at a time, so the check fires at the second
                        // character.
                        if (etVolume.getText().toString().matches("^0[0-9]")) {
                            etVolume.setText(etVolume.getText().toString().subSequence(1, 2));
                            etVolume.setSelection(etVolume.getText().length());
                        }
                        // 超出小数位数时截掉新输入的内容
                        if (str.contains(".")) {
                            // The part from the dot on may be at most precision + 1 characters.
                            // With precision 2, typing "4" into "1.23" gives ".234", length 4 > 3,
                            // so the text reverts to s[0, start] = "1.23". The cursor is only
                            // placed at start when start − precision equals 2.
                            if (str.subSequence(str.indexOf("."), s.length()).length() > precision + 1) {
                                etVolume.setText(s.subSequence(0, start).toString());
                                if (start - precision == 2) {
                                    etVolume.setSelection(start);
                                }
                            }
                        }
                        // Once the volume field is empty, the total is cleared. Otherwise the
                        // total is recomputed when both fields have text.
                        if (s.toString().length() == 0) {
                            tvSum.setText("");
                        } else {
                            if (!"".equals(etPrice.getText().toString()) && !"".equals(etVolume.getText().toString())) {
                                // The product of price and volume is sent as a double string with
                                // scale 2. For example, price 6.5 and volume 100 pass "650.0".
                                tvSum.setText(CommonUtil.roundHalfUpToScale(Double.parseDouble(etPrice.getText().toString()) * Double.parseDouble(etVolume.getText().toString()) + "", 2));
                            }
                        }
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // This watcher has no focus check, so code that sets the price (the five-second poll, a
        // tab switch) also refreshes the total for the volume already entered.
        etPrice.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The total is only computed when both the volume and the price are not empty.
                if (!"".equals(etVolume.getText().toString()) && !"".equals(etPrice.getText().toString())) {
                    tvSum.setText(CommonUtil.roundHalfUpToScale(Double.parseDouble(etPrice.getText().toString()) * Double.parseDouble(etVolume.getText().toString()) + "", 2));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    // 初始化交易密码弹窗
    private void initTradePasswordPopup() {
        // Builds the six-digit trade password popup: a PayEditText filled by an on-screen
        // keyboard, a close icon, a link to TradPswActivity and a confirm button.
        // queryBankCardStatus opens it for a seller who has a bank card.
        tradePasswordView = activity.getLayoutInflater().inflate(R.layout.pop_input_jjmm, null);
        payPasswordInput = (PayEditText) tradePasswordView.findViewById(R.id.pay_edit_text);
        keyboard = (Keyboard) tradePasswordView.findViewById(R.id.key_board);
        ImageView ivTradeClose = tradePasswordView.findViewById(R.id.iv_trade_close);
        AutoLinearLayout llQqxg = tradePasswordView.findViewById(R.id.ll_qqxg);
        Button btnTradeConfirm = tradePasswordView.findViewById(R.id.btn_trade_confirm);

        ivTradeClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                btnDeal.setEnabled(true);
                tradePasswordPopup.dismiss();
            }
        });
        // Opens TradPswActivity with the label stored in payPasswordState. The popup stays open.
        llQqxg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(activity, TradPswActivity.class);
                intent.putExtra("state", payPasswordState);
                startActivity(intent);
            }
        });
        btnTradeConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The deal button is enabled first, then disabled again only when a full password
                // is submitted. Submitting also disables the confirm button itself until
                // submitOrder's onFinish enables both again.
                btnDeal.setEnabled(true);
                // The trimmed input must be exactly 6 characters. Otherwise only a toast asks for
                // the full password.
                if (payPasswordInput.getText().toString().trim().length() == 6) {
                    btnDeal.setEnabled(false);
                    view.setEnabled(false);
                    submitOrder("SELL", payPasswordInput.getText().toString().trim());
                } else {
                    showToast("请输入完整交易密码");
                }
            }
        });

        keyboard.setKeyboardKeys(keyboardKeys);
        keyboard.setOnClickKeyboardListener(new Keyboard.OnClickKeyboardListener() {
            @Override
            public void onKeyClick(int position, String value) {
                // The key grid maps positions to actions: below 11 except 9 appends the key's
                // value, 11 deletes the last digit, and 9 does nothing.
                if (position < 11 && position != 9) {
                    payPasswordInput.append(value);
                } else if (position == 11) {
                    payPasswordInput.deleteLast();
                }
            }
        });
        tradePasswordPopup = new CustomPopupWindow(tradePasswordView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        tradePasswordPopup.setBackgroundDrawable(new BitmapDrawable());
        tradePasswordPopup.setFocusable(true);
        tradePasswordPopup.setOutsideTouchable(false);
        tradePasswordPopup.update();
        // Dismissing empties the password field so each opening starts blank, and restores the
        // window alpha. This listener does not touch btnDeal; the close icon and confirm button do
        // that themselves.
        tradePasswordPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                int num = payPasswordInput.getText().length();
                for (int i = num; i > 0; i--) {
                    payPasswordInput.deleteLast();
                }
                windowParams.alpha = 1f;
                window.setAttributes(windowParams);
            }
        });
    }

    // 提交订单
    private void submitOrder(String type, String payPassword) {
        // Posts the order: count taken from the volume field at call time, the side, a fixed
        // BANKCARD exchange mode, the pay password (empty for a buy) and the symbol, each through
        // ParamEncoder. Success opens C2CDetailsActivity with the new orderId. Any parsed response
        // closes whichever order popup is showing.
        try {
            PostRequest<String> request = OkGo.<String>post(ApiUrls.c2cOrderAddUrl)
                    .params("count", ParamEncoder.encode(etVolume.getText().toString()))
                    .params("type", ParamEncoder.encode(type))
                    .params("exchangeModeType", ParamEncoder.encode("BANKCARD"))
                    .params("payPassword", ParamEncoder.encode(payPassword))
                    .params("symbol", ParamEncoder.encode(symbol));
            request
                    .execute(new StringCallback() {
                        @Override
                        public void onStart(Request<String, ? extends Request> request) {
                            super.onStart(request);
                            if (pbC2C != null) {
                                pbC2C.setVisibility(View.VISIBLE);
                            }
                        }

                        @Override
                        public void onSuccess(Response<String> response) {
                            try {
                                JSONObject json = new JSONObject(response.body());
                                if ("0".equals(json.getString("state"))) {
                                    JSONObject data = json.getJSONObject("data");
                                    String orderType = "";
                                    Intent intent = new Intent(activity, C2CDetailsActivity.class);
                                    intent.putExtra("id", data.getString("orderId"));
                                    // The "type" extra comes from the tab showing when the
                                    // response arrives, not from the type argument: "0" for buy
                                    // and "1" for sell.
                                    if (lineBuyTab.getVisibility() == View.VISIBLE) {
                                        orderType = "0";
                                    } else {
                                        orderType = "1";
                                    }
                                    intent.putExtra("type", orderType);
                                    startActivity(intent);
                                    // The trade password popup is checked first. If it is showing,
                                    // the malicious-order popup is not looked at in the same
                                    // branch.
                                    if (tradePasswordPopup.isShowing()) {
                                        tradePasswordPopup.dismiss();
                                    } else if (maliciousOrderPopup.isShowing()) {
                                        maliciousOrderPopup.dismiss();
                                    }
                                } else if ("-1".equals(json.getString("state"))) {
                                    // State "-1" removes the stored token, shows the server
                                    // message and closes the open popup, so the next deal tap
                                    // finds no token and goes to login.
                                    new PrefsHelper(activity, "user").remove2("token");
                                    showToast(json.getString("message"));
                                    if (tradePasswordPopup.isShowing()) {
                                        tradePasswordPopup.dismiss();
                                    } else if (maliciousOrderPopup.isShowing()) {
                                        maliciousOrderPopup.dismiss();
                                    }
                                } else {
                                    showToast(json.getString("message"));
                                    if (tradePasswordPopup.isShowing()) {
                                        tradePasswordPopup.dismiss();
                                    } else if (maliciousOrderPopup.isShowing()) {
                                        maliciousOrderPopup.dismiss();
                                    }
                                }
                                // Re-enabled after any parsed response. If the body is not valid
                                // JSON, the catch only logs, and onFinish still re-enables the
                                // button.
                                btnDeal.setEnabled(true);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onError(Response<String> response) {
                            super.onError(response);
                            if (pbC2C != null) {
                                pbC2C.setVisibility(View.GONE);
                            }
                            btnDeal.setEnabled(true);
                        }

                        @Override
                        public void onFinish() {
                            super.onFinish();
                            if (pbC2C != null) {
                                pbC2C.setVisibility(View.GONE);
                            }
                            btnDeal.setEnabled(true);
                            // The confirm button is a local variable of initTradePasswordPopup, so
                            // it is looked up again by id in the inflated view to re-enable it.
                            tradePasswordView.findViewById(R.id.btn_trade_confirm).setEnabled(true);
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 初始化设置支付密码弹窗
    private void initSetPasswordPopup() {
        // Builds the popup shown to a verified seller without a pay password. Closing it
        // re-enables the deal button and undims the window.
        setPasswordView = activity.getLayoutInflater().inflate(R.layout.pop_set_jjmm, null);
        setPasswordPopup = new CustomPopupWindow(setPasswordView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        setPasswordPopup.setBackgroundDrawable(new BitmapDrawable());
        setPasswordPopup.setFocusable(true);
        setPasswordPopup.setOutsideTouchable(false);
        setPasswordPopup.update();
        setPasswordPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                btnDeal.setEnabled(true);
                windowParams.alpha = 1f;
                window.setAttributes(windowParams);
            }
        });
        ImageView ivClose = (ImageView) setPasswordView.findViewById(R.id.iv_close);
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                btnDeal.setEnabled(true);
                setPasswordPopup.dismiss();
            }
        });
        Button btLjsz = (Button) setPasswordView.findViewById(R.id.bt_ljsz);
        // Starts TradPswActivity with state "30" and request code 111. The popup is left open
        // while that screen runs.
        btLjsz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(activity, TradPswActivity.class);
                intent.putExtra("state", "30");
                startActivityForResult(intent, 111);
            }
        });
    }

    // 初始化实名认证提示弹窗
    private void initSmPopup() {

        // Assigns window and windowParams, which every popup's show and dismiss code uses. This
        // method must therefore run before any popup can be shown. The same LayoutParams object is
        // changed and reapplied with setAttributes each time.
        window = activity.getWindow();
        windowParams = window.getAttributes();
        smView = activity.getLayoutInflater().inflate(R.layout.pop_sm, null);
        smPopup = new CustomPopupWindow(smView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        smPopup.setBackgroundDrawable(new BitmapDrawable());
        smPopup.setFocusable(true);
        smPopup.setOutsideTouchable(false);
        smPopup.update();
        // Closing the identity popup restores the deal button and the window brightness, however
        // it was closed.
        smPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                btnDeal.setEnabled(true);
                windowParams.alpha = 1f;
                window.setAttributes(windowParams);
            }
        });
        Button btQwyz = (Button) smView.findViewById(R.id.bt_qwyz);
        btQwyz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismisses first, which re-enables the deal button and undims the window, then
                // opens SMRZActivity. realName and rejectReason carry whatever the last NOT_PASS
                // response left, or null.
                btnDeal.setEnabled(true);
                smPopup.dismiss();
                Intent intent = new Intent(activity, SMRZActivity.class);
                intent.putExtra("real_name", realName);
                intent.putExtra("reason", rejectReason);
                startActivity(intent);
            }
        });
        ImageView ivClose = (ImageView) smView.findViewById(R.id.iv_sm_close);
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                btnDeal.setEnabled(true);
                smPopup.dismiss();
            }
        });
    }

    /**
     * 买入验证身份
     */
    private void checkRealNameStatus() {
        // Asks the state endpoint for the user's identity status before a buy. PASS opens the
        // malicious-order confirmation. WAITING shows a pending toast. NOT_PASS stores the
        // rejection reason and realName "3" and opens the identity popup. Any other status opens
        // the identity popup without storing anything. State "-1" goes to login.
        PostRequest<String> request = OkGo.post(ApiUrls.stateUrl);
        request.execute(new StringCallback() {
            @Override
            public void onStart(Request<String, ? extends Request> request) {
                if (pbC2C != null) {
                    pbC2C.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onSuccess(Response<String> response) {
                // fastjson's getString returns null for a missing key. A missing idInfoStatus is
                // therefore not "PASS" and not "WAITING", and it ends in the identity popup.
                com.alibaba.fastjson.JSONObject jsonObject = JSON.parseObject(response.body());
                if ("0".equals(jsonObject.getString("state"))) {
                    if ("0".equals(jsonObject.getString("state"))) {
                        com.alibaba.fastjson.JSONObject jsonData = jsonObject.getJSONObject("data");
                        if (!"PASS".equals(jsonData.getString("idInfoStatus"))) {
                            if ("WAITING".equals(jsonData.getString("idInfoStatus"))) {
                                showToast("身份认证正在审核中");
                                btnDeal.setEnabled(true);
                            } else {
                                if ("NOT_PASS".equals(jsonData.getString("idInfoStatus"))) {
                                    rejectReason = jsonData.getString("idInfoRejectReason");
                                    realName = "3";
                                }
                                // Dims the window and centers the identity popup. Its dismiss
                                // listener undoes the dimming.
                                windowParams.alpha = 0.5f;
                                window.setAttributes(windowParams);
                                smPopup.showAtLocation(rlRoot, Gravity.CENTER, 0, 0);
                            }
                        } else {
                            // Verified buyers get the confirmation popup, whose sure button places
                            // the BUY order.
                            windowParams.alpha = 0.5f;
                            window.setAttributes(windowParams);
                            maliciousOrderPopup.showAtLocation(rlRoot, Gravity.CENTER, 0, 0);
                        }
                    }
                } else if ("-1".equals(jsonObject.getString("state"))) {
                    // State "-1" shows the server message and opens the login screen with a
                    // bottom-in animation.
                    btnDeal.setEnabled(true);
                    showToast(jsonObject.getString("message"));
                    CommonUtil.redirectToLogin(activity);
                    activity.overridePendingTransition(R.anim.anim_bottom_in, R.anim.anim_top_out);
                } else {
                    showToast(jsonObject.getString("message"));
                    btnDeal.setEnabled(true);
                }
            }

            @Override
            public void onError(Response<String> response) {
                btnDeal.setEnabled(true);
                showToast(getString(R.string.net_error));
                if (pbC2C != null) {
                    pbC2C.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFinish() {
                // onFinish re-enables the deal button after any response, even after a popup was
                // opened. The confirmation popup's sure button relies on this to accept its first
                // tap.
                btnDeal.setEnabled(true);
                if (pbC2C != null) {
                    pbC2C.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * 卖出判断交易密码是否设置
     */
    private void checkPayPasswordStatus() {
        // Runs the same identity check before a sell, on the same endpoint. After PASS, it reads
        // hasPayPwd: without a pay password the set-password popup opens; with one, the flow
        // continues to queryBankCardStatus. payPasswordState records which label TradPswActivity
        // receives.
        PostRequest<String> request = OkGo.post(ApiUrls.stateUrl);
        request.execute(new StringCallback() {
            @Override
            public void onStart(Request<String, ? extends Request> request) {
                if (pbC2C != null) {
                    pbC2C.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onSuccess(Response<String> response) {
                com.alibaba.fastjson.JSONObject jsonObject = JSON.parseObject(response.body());
                if ("0".equals(jsonObject.getString("state"))) {
                    if ("0".equals(jsonObject.getString("state"))) {
                        com.alibaba.fastjson.JSONObject jsonData = jsonObject.getJSONObject("data");
                        if (!"PASS".equals(jsonData.getString("idInfoStatus"))) {
                            if ("WAITING".equals(jsonData.getString("idInfoStatus"))) {
                                showToast("身份认证正在审核中");
                                btnDeal.setEnabled(true);
                            } else {
                                if ("NOT_PASS".equals(jsonData.getString("idInfoStatus"))) {
                                    rejectReason = jsonData.getString("idInfoRejectReason");
                                    realName = "3";
                                }
                                windowParams.alpha = 0.5f;
                                window.setAttributes(windowParams);
                                smPopup.showAtLocation(rlRoot, Gravity.CENTER, 0, 0);
                            }
                        } else {
                            // hasPayPwd false shows the set-password popup. Its dismiss listener
                            // and close icon re-enable the deal button.
                            if (!jsonData.getBoolean("hasPayPwd")) {
                                windowParams.alpha = 0.5f;
                                window.setAttributes(windowParams);
                                setPasswordPopup.showAtLocation(rlRoot, Gravity.CENTER, 0, 0);
                                payPasswordState = "去设置";
                            } else {
                                payPasswordState = "去修改";
                                queryBankCardStatus();
                            }
                        }
                    }
                } else if ("-1".equals(jsonObject.getString("state"))) {
                    btnDeal.setEnabled(true);
                    showToast(jsonObject.getString("message"));
                    CommonUtil.redirectToLogin(activity);
                    activity.overridePendingTransition(R.anim.anim_bottom_in, R.anim.anim_top_out);
                } else {
                    btnDeal.setEnabled(true);
                    showToast(jsonObject.getString("message"));
                }
            }

            @Override
            public void onError(Response<String> response) {
                btnDeal.setEnabled(true);
                showToast(getString(R.string.net_error));
                if (pbC2C != null) {
                    pbC2C.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFinish() {
                // Unlike checkRealNameStatus, this onFinish leaves btnDeal alone. The button stays
                // disabled while queryBankCardStatus runs and is re-enabled by that call's outcome
                // or by the popup it opens.
                if (pbC2C != null) {
                    pbC2C.setVisibility(View.GONE);
                }
            }
        });
    }

    private void queryBankCardStatus() {
        try {
            // Sends the stored token to the bank card endpoint and parses the reply with Gson into
            // BankCardStatusBean.
            PostRequest<String> request = OkGo.<String>post(ApiUrls.checkBankcardUrl)
                    .params("token", ParamEncoder.encode(CommonUtil.getToken(activity)));
            request.execute(new StringCallback() {
                @Override
                public void onSuccess(Response<String> response) {
                    BankCardStatusBean statusBean = new Gson().fromJson(response.body(), BankCardStatusBean.class);
                    // Without data in the response, no popup opens and the deal button is
                    // re-enabled.
                    if (statusBean == null || statusBean.getData() == null) {
                        btnDeal.setEnabled(true);
                    }
                    if (statusBean != null) {
                        if (statusBean.getData() != null) {
                            // With a bound card, the seller gets the trade password popup to
                            // finish the order. Without one, the bind-card popup opens. Both dim
                            // the window first.
                            if (statusBean.getData().isHasBankcard()) {
                                windowParams.alpha = 0.5f;
                                window.setAttributes(windowParams);
                                tradePasswordPopup.showAtLocation(rlRoot, Gravity.CENTER, 0, 0);
                            } else {
                                windowParams.alpha = 0.5f;
                                window.setAttributes(windowParams);
                                bindCardPopup.showAtLocation(rlRoot, Gravity.CENTER, 0, 0);
                            }
                        }
                    }
                }

                @Override
                public void onError(Response<String> response) {
                    // A failed request only re-enables the deal button; no message is shown.
                    // onFinish does nothing, so btnDeal stays disabled while a popup from
                    // onSuccess is open.
                    btnDeal.setEnabled(true);
                }

                @Override
                public void onFinish() {
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        handler.removeMessages(1);
        handler.removeMessages(2);
        handler.removeMessages(3);
    }

    @Override
    public void onRefresh() {
        fetchCurrencyList();
    }
}
