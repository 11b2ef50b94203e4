/*
 * Drives a buy/sell screen for one chosen currency. It fetches the currency list, then the user's
 * balance and the current buy and sell prices for the selected symbol, and keeps the price current
 * by re-posting a handler message every five seconds until the activity is destroyed. The volume
 * field is trimmed to the currency's precision and multiplied by the price to show a total.
 * Pressing the deal button runs local checks, then a chain of server requests that opens one of
 * several popups; buying ends in a confirmation popup and selling ends in a six-digit password
 * popup, and both call submitOrder. The buy tab line's visibility, the cached prices and limits,
 * and the deal button's enabled state are the shared state these steps read and write.
 */
package com.telrodex.alpha.ui.activity;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.telrodex.alpha.Base.BaseActivity;
import com.telrodex.alpha.R;
import com.telrodex.alpha.adapter.C2CPopAdapter;
import com.telrodex.alpha.api.ApiUrls;
import com.telrodex.alpha.model.c2c.C2CPopBean;
import com.telrodex.alpha.model.personal.BankCardStatusBean;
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
 * @des C2C
 */
public class C2CActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * ButterKnife fills the annotated fields from the layout's ids; the network callbacks
     * null-check several of them before use because a response can arrive late.
     */
    @BindView(R.id.status_c2c)
    View mStatusBarView;
    @BindView(R.id.sv_c2c)
    YQScrollView svC2C;
    @BindView(R.id.srl_c2c)
    SwipeRefreshLayout srlC2C;
    @BindView(R.id.pb_c2c)
    ProgressBar pbC2C;
    @BindView(R.id.rl_c2c_root)
    AutoRelativeLayout rlRoot;
    @BindView(R.id.tv_c2c_available)
    TextView tvAvailable;
    @BindView(R.id.tv_c2c_frozen)
    TextView tvFrozen;
    @BindView(R.id.tv_c2c_currency)
    TextView tvCurrency;
    @BindView(R.id.et_c2c_price)
    EditText etPrice;
    @BindView(R.id.et_c2c_volume)
    EditText etVolume;
    @BindView(R.id.tv_trade_sum)
    TextView tvSum;
    @BindView(R.id.tv_c2c_tip)
    TextView tvTip;
    @BindView(R.id.tv_c2c_volume_currency)
    TextView tvVolumeCurrency;
    /**
     * The visibility of this line is the only record of the active side: VISIBLE means buy mode,
     * anything else means sell mode, and most methods branch on it instead of keeping a separate
     * flag.
     */
    @BindView(R.id.line_c2c_buy)
    View lineBuyTab;
    @BindView(R.id.tv_c2c_buy)
    TextView tvBuyTab;
    @BindView(R.id.tv_c2c_price_flag)
    TextView tvPriceFlag;
    @BindView(R.id.tv_c2c_volume_flag)
    TextView tvVolumeFlag;
    @BindView(R.id.tv_c2c_sell)
    TextView tvSellTab;
    /**
     * The tab click handlers keep this line opposite to lineBuyTab; the sell-side balance check
     * reads it directly.
     */
    @BindView(R.id.line_c2c_sell)
    View lineSellTab;
    @BindView(R.id.tv_c2c_history)
    TextView tvHistory;
    /**
     * The deal button is disabled when a deal starts and re-enabled on the paths that end the
     * flow, including popup close buttons, dismiss listeners and request callbacks, so a second
     * tap can't start a parallel chain of checks.
     */
    @BindView(R.id.btn_c2c_deal)
    Button btnDeal;
    @BindView(R.id.tv_c2c_reminder)
    TextView tvReminder;

    /**
     * Each popup is built once during initView and reused. Showing one dims the activity window to
     * alpha 0.5, and its dismiss listener restores alpha 1.0.
     */
    private CustomPopupWindow currencyPopup;
    private CustomPopupWindow maliciousPopup;
    private CustomPopupWindow realNamePopup;
    private CustomPopupWindow setPasswordPopup;
    private CustomPopupWindow tradePasswordPopup;
    private CustomPopupWindow bindCardPopup;
    /**
     * Root views of the inflated popup layouts; submitOrder looks up the confirm buttons inside
     * maliciousView and tradePasswordView so it can re-enable them after a request.
     */
    private View currencyView;
    private View maliciousView;
    private View tradePasswordView;
    private View bindCardView;
    private View realNameView;
    private View setPasswordView;
    private RecyclerView currencyList;
    /**
     * On-screen keypad inside the password popup; its key clicks feed payPasswordInput.
     */
    private Keyboard keyboard;
    /**
     * window and windowParams are captured in initRealNamePopup, which initView calls before it
     * builds any other popup; every show and dismiss writes the alpha value through them.
     */
    private WindowManager.LayoutParams windowParams;
    private Window window;
    /**
     * An empty value means no currency has been chosen yet; loadCurrencyList tests for it to
     * decide whether to select the first listed currency.
     */
    private String currencySymbol = "";
    /**
     * Number of decimal places allowed in the volume field. It is set from the currency list, from
     * a currency pick, or from the price config response, whichever ran last.
     */
    private int precise;
    /**
     * Inclusive bounds for one deal's volume. Example: with limits 10 and 500, entering 5 or 600
     * triggers the range toast on the deal click, while 10 and 500 pass.
     */
    private double minTradeLimit;
    private double maxTradeLimit;
    private C2CPopAdapter currencyAdapter;
    private PayEditText payPasswordInput;
    /**
     * Flags from the price config response. A buy needs both buyPriceEnabled and
     * hasSystemBankcard, and a sell needs sellPriceEnabled. All three start false, so deals are
     * refused until a price load succeeds.
     */
    private boolean hasSystemBankcard;
    private boolean buyPriceEnabled;
    private boolean sellPriceEnabled;
    /**
     * Filled only when the identity status is NOT_PASS, and passed to the real-name screen as the
     * "reason" extra.
     */
    private String rejectReason = "";
    /**
     * Cached so that switching tabs can refill etPrice without a request; both stay null until the
     * first successful price load.
     */
    private String buyPrice;
    private String sellPrice;
    /**
     * Kept as the server's string. It stays null until the balance loads, and while it is null the
     * sell-side balance check is skipped.
     */
    private String availableBalance;
    private String frozenBalance;
    /**
     * Set in onDestroy so that a currency-list response arriving after destruction doesn't restart
     * the price polling.
     */
    private boolean destroyed;
    /**
     * Set only to "3" on a NOT_PASS result; otherwise the value passed as the "real_name" extra
     * stays null.
     */
    private String realNameState;
    /**
     * Label chosen in checkTradePasswordStatus and sent as the "state" extra when the password
     * popup's link opens TradPswActivity.
     */
    private String payPasswordState;
    /**
     * Twelve keys in keypad order. Positions 9 and 11 are blank; the keypad listener ignores
     * position 9 and treats position 11 as delete.
     */
    private String[] keyboardKeys = {"1", "2", "3", "4", "5", "6", "7", "8", "9", "", "0", ""};
    /**
     * Backing list shared by reference with currencyAdapter. loadCurrencyList clears and refills
     * this same list, and the adapter picks up the change through notifyDataSetChanged.
     */
    private List<C2CPopBean.DataBean> currencyItems = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_c2_c;
    }

    /**
     * The order of calls matters. initTradePasswordPopup creates payPasswordInput before
     * initCurrencyPopup registers a dismiss listener that reads it, and initRealNamePopup captures
     * the window used by every popup. loadCurrencyList only starts a request, so its callback runs
     * after all popups and listeners exist.
     */
    @Override
    protected void initView() {

        //状态栏
        CommonUtil.setStatusBarStyle(C2CActivity.this, false);
        // Default tip text indented with two full-width spaces. loadPrice replaces it with text
        // built around serviceTime when the server sends that field.
        tvTip.setText("\u3000\u30001.C2C承兑商的工作时间如下：，在非工作时间，为了保障用户的权益，将暂时关闭C2C通道，请您知悉；");
        initRefresh();
        loadCurrencyList();
        bindListeners();
        initRealNamePopup();
        initSetPasswordPopup();
        initTradePasswordPopup();
        initCurrencyPopup();
        initBindCardPopup();
        initMaliciousPopup();
    }

    /**
     * Pull-to-refresh calls onRefresh, which reloads the currency list; the spinner is stopped in
     * the list and balance callbacks.
     */
    private void initRefresh() {
        srlC2C.setColorSchemeColors(getResources().getColor(R.color.whole_yellow));
        srlC2C.setOnRefreshListener(this);
    }

    /**
     * Runs each time the screen comes back, including after the screens this activity starts.
     * Without a token both balances show "---". Message 1, sent one second later, clears the
     * inputs and reloads the currency list, which in turn reloads the balance and restarts price
     * polling.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (TextUtils.isEmpty(CommonUtil.getToken(C2CActivity.this))) {
            tvAvailable.setText("---");
            tvFrozen.setText("---");
        }
        pbC2C.setVisibility(View.VISIBLE);
        messageHandler.sendEmptyMessageDelayed(1, 1000);
    }

    /**
     * Confirmation popup on the buy path, shown by checkRealNameStatus once the identity status is
     * PASS. The cancel button re-enables the deal button and closes the popup.
     */
    private void initMaliciousPopup() {
        maliciousView = getLayoutInflater().inflate(R.layout.pop_malicious_order, null);
        Button btnCancel = maliciousView.findViewById(R.id.btn_c2c_malicious_cancel);
        Button btnSure = maliciousView.findViewById(R.id.btn_c2c_malicious_sure);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                btnDeal.setEnabled(true);
                maliciousPopup.dismiss();
            }
        });
        btnSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                btnDeal.setEnabled(true);
                // The confirm button disables itself before sending a buy with an empty password;
                // submitOrder's onFinish turns it back on, so repeated taps during the request
                // don't submit twice.
                v.setEnabled(false);
                submitOrder("BUY", "");
            }
        });
        maliciousPopup = new CustomPopupWindow(maliciousView, RadioGroup.LayoutParams.MATCH_PARENT, RadioGroup.LayoutParams.WRAP_CONTENT);
        maliciousPopup.setBackgroundDrawable(new BitmapDrawable());
        maliciousPopup.setFocusable(true);
        maliciousPopup.setOutsideTouchable(false);
        maliciousPopup.setAnimationStyle(R.style.anim_pop_bottom);
        maliciousPopup.update();
        // Every way of closing this popup, including submitOrder's dismiss after a response,
        // restores full opacity and re-enables the deal button.
        maliciousPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                btnDeal.setEnabled(true);
                windowParams.alpha = 1.0f;
                window.setAttributes(windowParams);
            }
        });

    }

    /**
     * Shown by loadBankCardStatus when the user has no bank card. The close icon re-enables the
     * deal button and dismisses the popup.
     */
    private void initBindCardPopup() {
        bindCardView = getLayoutInflater().inflate(R.layout.pop_bind_card, null);
        ImageView ivClose = bindCardView.findViewById(R.id.iv_card_bind_close);
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                btnDeal.setEnabled(true);
                bindCardPopup.dismiss();
            }
        });
        Button btnBind = bindCardView.findViewById(R.id.btn_to_bind_card);
        btnBind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens CardBindingActivity with isBinding set to false and leaves this popup open
                // behind it.
                btnDeal.setEnabled(true);
                Intent intent = new Intent(C2CActivity.this, CardBindingActivity.class);
                intent.putExtra("isBinding", false);
                startActivity(intent);
            }
        });
        bindCardPopup = new CustomPopupWindow(bindCardView, RadioGroup.LayoutParams.MATCH_PARENT, RadioGroup.LayoutParams.WRAP_CONTENT);
        bindCardPopup.setBackgroundDrawable(new BitmapDrawable());
        bindCardPopup.setFocusable(true);
        bindCardPopup.setOutsideTouchable(false);
        bindCardPopup.setAnimationStyle(R.style.anim_pop_bottom);
        bindCardPopup.update();
        bindCardPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                btnDeal.setEnabled(true);
                windowParams.alpha = 1.0f;
                window.setAttributes(windowParams);
            }
        });
    }

    /**
     * Picker listing currencyItems, shown at the bottom of the screen. Picking an entry copies
     * that item's symbol, precision and limits into the fields, clears the volume and total,
     * retitles the labels, then loads the balance and price for the new symbol.
     */
    private void initCurrencyPopup() {
        currencyView = getLayoutInflater().inflate(R.layout.pop_c2c_currency, null);
        currencyList = currencyView.findViewById(R.id.rcv_pop_c2c_currency);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        currencyList.setLayoutManager(layoutManager);
        currencyAdapter = new C2CPopAdapter(R.layout.item_c2c_pop, currencyItems);
        currencyList.setAdapter(currencyAdapter);
        currencyAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int i) {
                //加载数据之前清空输入框
                etVolume.setText("");
                tvSum.setText("");
                // This progress bar stays visible until the price and balance callbacks hide it,
                // and while it is visible the currency label ignores taps.
                pbC2C.setVisibility(View.VISIBLE);
                currencySymbol = currencyItems.get(i).getSymbol();
                precise = currencyItems.get(i).getPrecise();
                minTradeLimit = currencyItems.get(i).getTradeMinLimit();
                maxTradeLimit = currencyItems.get(i).getTradeMaxLimit();
                // Example: with limits 10 and 500 and symbol X, the text is the string resource
                // followed by "10.0-500.0X)", because Java prints doubles with a decimal point.
                tvReminder.setText("\u3000\u3000" + getString(R.string.trading_quantity_per_deal) + minTradeLimit +"-"+maxTradeLimit+ currencySymbol + ")");
                tvCurrency.setText(currencySymbol);
                tvVolumeCurrency.setText(currencySymbol);
                // The button label follows whichever tab is active when the pick is made.
                if (lineBuyTab.getVisibility() == View.VISIBLE) {
                    btnDeal.setText(getResources().getString(R.string.buy) + "(" + currencySymbol + ")");
                } else {
                    btnDeal.setText(getResources().getString(R.string.sell) + "(" + currencySymbol + ")");
                }
                loadBalance(currencySymbol);
                //获取价格
                loadPrice(currencySymbol);
                currencyPopup.dismiss();
            }
        });
        currencyPopup = new CustomPopupWindow(currencyView, RadioGroup.LayoutParams.MATCH_PARENT, RadioGroup.LayoutParams.WRAP_CONTENT);
        currencyPopup.setBackgroundDrawable(new BitmapDrawable());
        currencyPopup.setFocusable(true);
        currencyPopup.setOutsideTouchable(false);
        currencyPopup.setAnimationStyle(R.style.anim_pop_bottom);
        currencyPopup.update();
        // Dismissing the picker also clears payPasswordInput, calling deleteLast once per
        // character; with four digits entered it runs four times. It then restores full opacity.
        currencyPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                int length = payPasswordInput.getText().length();
                for (int i = length; i > 0; i--) {
                    payPasswordInput.deleteLast();
                }
                windowParams.alpha = 1.0f;
                window.setAttributes(windowParams);
            }
        });
    }

    /**
     * Posts the encoded symbol to the order-config URL. On state "0" it stores both prices, writes
     * the active tab's price into etPrice, then reads the deal flags, precision, optional service
     * time and limits. It is called after a currency pick and every five seconds by message 3. A
     * missing key throws inside the try, which leaves that field and every later field unchanged.
     */
    private void loadPrice(String symbol) {
        try {
            PostRequest<String> getRequest = OkGo.<String>post(ApiUrls.c2cOrderConfUrl)
                    .params("symbol", ParamEncoder.encode(symbol));
            getRequest.execute(new StringCallback() {
                @Override
                public void onSuccess(Response<String> response) {
                    try {
                        JSONObject object = new JSONObject(response.body());
                        if ("0".equals(object.getString("state"))) {
                            JSONObject data = object.getJSONObject("data");
                            buyPrice = data.getString("BUY_PRICE");
                            sellPrice = data.getString("SELL_PRICE");
                            // Writing etPrice fires the price watcher, so the total is recomputed
                            // with the new price whenever the volume field is non-empty.
                            if (lineBuyTab != null && lineBuyTab.getVisibility() == View.VISIBLE) {
                                if (etPrice != null)
                                    etPrice.setText(buyPrice);
                            } else {
                                if (etPrice != null)
                                    etPrice.setText(sellPrice);
                            }
                            hasSystemBankcard = data.getBoolean("hasSystemBankcard");
                            buyPriceEnabled = data.getBoolean("BUY_PRICE_ENABLE");
                            sellPriceEnabled = data.getBoolean("SELL_PRICE_ENABLE");
                            precise = data.getInt("precise");
                            // serviceTime is optional; without it the tip text keeps whatever it
                            // showed before.
                            if (data.has("serviceTime")) {
                                tvTip.setText("\u3000\u3000" +
                                        getString(R.string.dealer_business_hour) +
                                        data.getString("serviceTime") + getString(R.string.dealer_remind));
                            }
                            // After this response the deal-click range check uses these server
                            // limits, which replace the values taken from the currency list.
                            minTradeLimit = data.getDouble("min");
                            maxTradeLimit = data.getDouble("max");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(Response<String> response) {
                    super.onError(response);
                    // Progress is hidden on error here and again in onFinish.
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

    /**
     * On state 0 with data, it refills currencyItems and either keeps the current symbol,
     * refreshing its precision and limits from the matching entry, or takes the first entry. It
     * then updates the labels, loads the balance when a token exists, and posts message 3 to start
     * price polling. It runs at startup, on pull-to-refresh and from message 1.
     */
    private void loadCurrencyList() {
        OkGo.<String>post(ApiUrls.c2cCurrencysUrl).execute(new StringCallback() {
            @Override
            public void onStart(Request<String, ? extends Request> request) {
                super.onStart(request);
                if (pbC2C != null) {
                    pbC2C.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onSuccess(Response<String> response) {
                Gson gson = new Gson();
                C2CPopBean bean = gson.fromJson(response.body(), C2CPopBean.class);
                if (bean.getState() == 0) {
                    // The list is cleared before the null check, so a state-0 response without
                    // data leaves the picker empty.
                    currencyItems.clear();
                    if (bean.getData() != null) {
                        //单位为空
                        if ("".equals(currencySymbol)) {
                            //默认选中第一个
                            if (bean.getData().size() > 0) {
                                // The first entry becomes the default. An empty list leaves the
                                // symbol and limits unchanged.
                                currencySymbol = bean.getData().get(0).getSymbol();
                                precise = bean.getData().get(0).getPrecise();
                                minTradeLimit = bean.getData().get(0).getTradeMinLimit();
                                maxTradeLimit = bean.getData().get(0).getTradeMaxLimit();
                            }
                        } else {
                            //单位不为空
                            for (int i = 0; i < bean.getData().size(); i++) {
                                // If the saved symbol is no longer listed, precision and limits
                                // keep their previous values.
                                if (currencySymbol.equals(bean.getData().get(i).getSymbol())) {
                                    precise = bean.getData().get(i).getPrecise();
                                    minTradeLimit = bean.getData().get(i).getTradeMinLimit();
                                    maxTradeLimit = bean.getData().get(i).getTradeMaxLimit();
                                }
                            }
                        }

                        tvVolumeCurrency.setText(currencySymbol);
                        if (lineBuyTab.getVisibility() == View.VISIBLE) {
                            btnDeal.setText("买入" + "(" + currencySymbol + ")");
                        } else {
                            btnDeal.setText("卖出" + "(" + currencySymbol + ")");
                        }
                        tvReminder.setText("\u3000\u3000" + getString(R.string.trading_quantity_per_deal) + minTradeLimit +"-"+maxTradeLimit+ currencySymbol + ")");
                        tvCurrency.setText(currencySymbol);
                        // The items are added after the labels are set, and then the adapter is
                        // notified so the picker shows the new list.
                        currencyItems.addAll(bean.getData());
                        currencyAdapter.notifyDataSetChanged();
                        //加载数据
                        if (!TextUtils.isEmpty(CommonUtil.getToken(C2CActivity.this)))
                            loadBalance(currencySymbol);
                        // Posting message 3 with no delay runs loadPrice at once, and each handled
                        // message 3 schedules the next one 5000 ms later.
                        if (!destroyed)
                            messageHandler.sendEmptyMessageDelayed(3, 0);
                    }
                } else if (bean.getState() == -1) {
                    // State -1 shows the server's message and removes the "token" entry from the
                    // "user" preferences.
                    showToast(bean.getMessage());
                    PrefsHelper prefsHelper = new PrefsHelper(C2CActivity.this, "user");
                    prefsHelper.remove2("token");
                } else {
                    showToast(bean.getMessage());
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                if (pbC2C != null) {
                    pbC2C.setVisibility(View.GONE);
                    // The no-network toast is shown only when the progress bar view still exists.
                    showToast("当前无网络，请检查网络配置");
                }
                // Stops the pull-to-refresh spinner if this load came from a swipe.
                if (srlC2C != null && srlC2C.isRefreshing()) {
                    srlC2C.setRefreshing(false);
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                if (srlC2C != null && srlC2C.isRefreshing()) {
                    srlC2C.setRefreshing(false);
                }
            }
        });
    }

    /**
     * Posts the encoded symbol to the account URL. On state "0" it shows the available and frozen
     * amounts and caches availableBalance for the sell check. State "-1" removes the stored token.
     * Any other state only shows the message. The progress bar and refresh spinner are cleared
     * whether the request succeeds or fails.
     */
    private void loadBalance(String currentSymbol) {
        try {
            PostRequest<String> getRequest = OkGo.<String>post(ApiUrls.c2cAccountUrl)
                    .params("symbol", ParamEncoder.encode(currentSymbol));
            getRequest.execute(new StringCallback() {
                @Override
                public void onSuccess(Response<String> response) {
                    try {
                        JSONObject object = new JSONObject(response.body());
                        if ("0".equals(object.getString("state"))) {
                            JSONObject data = object.getJSONObject("data");
                            availableBalance = data.getString("availableAmount");
                            frozenBalance = data.getString("frozenAmount");
                            tvAvailable.setText(availableBalance);
                            tvFrozen.setText(frozenBalance);
                        } else if ("-1".equals(object.getString("state"))) {
                            PrefsHelper prefsHelper = new PrefsHelper(C2CActivity.this, "user");
                            prefsHelper.remove2("token");
                            showToast(object.getString("message"));
                        } else {
                            showToast(object.getString("message"));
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


    /**
     * Click handler that ButterKnife binds to the back icon, the currency label, both tabs and the
     * deal button.
     */
    @OnClick({R.id.iv_c2c_back, R.id.tv_c2c_currency, R.id.rl_c2c_buy,
            R.id.rl_c2c_sell, R.id.btn_c2c_deal})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_c2c_back:
                onBackPressed();
                break;
            // The picker opens only when no request is showing progress, so a new pick can't
            // overlap a load that is still running.
            case R.id.tv_c2c_currency:
                //显示Popup
                if (pbC2C.getVisibility() == View.VISIBLE)
                    break;
                windowParams.alpha = 0.5f;
                window.setAttributes(windowParams);
                currencyPopup.showAtLocation(rlRoot, Gravity.BOTTOM, 0, 0);
                break;
            // Acts only when switching from sell to buy. It recolors the tabs, relabels the
            // fields, refills the price from the cache, and clears the volume and total.
            case R.id.rl_c2c_buy:
                if (lineBuyTab.getVisibility() != View.VISIBLE) {
                    tvBuyTab.setTextColor(getResources().getColor(R.color.contract_green));
                    lineBuyTab.setVisibility(View.VISIBLE);
                    tvSellTab.setTextColor(getResources().getColor(R.color.tab_gray));
                    lineSellTab.setVisibility(View.INVISIBLE);

                    tvPriceFlag.setText(getResources().getString(R.string.buy_price));
                    tvVolumeFlag.setText(getResources().getString(R.string.buy_volume));
                    // Setting etPrice first makes the price watcher compute a total with the old
                    // volume, so tvSum is cleared explicitly after etVolume.
                    etPrice.setText(buyPrice);
                    //清空交易量和交易总额
                    etVolume.setText("");
                    tvSum.setText("");
                    btnDeal.setText(getResources().getString(R.string.buy)
                            + "(" + currencySymbol + ")");
                }
                break;
            case R.id.rl_c2c_sell:
                // Mirror of the buy branch; it acts only when switching from buy to sell.
                if (lineSellTab.getVisibility() != View.VISIBLE) {
                    tvBuyTab.setTextColor(getResources().getColor(R.color.tab_gray));
                    lineBuyTab.setVisibility(View.INVISIBLE);
                    tvSellTab.setTextColor(getResources().getColor(R.color.contract_red));
                    lineSellTab.setVisibility(View.VISIBLE);

                    tvPriceFlag.setText(getResources().getString(R.string.sell_price));
                    tvVolumeFlag.setText(getResources().getString(R.string.sell_volume));
                    etPrice.setText(sellPrice);
                    //清空交易量和交易总额
                    etVolume.setText("");
                    tvSum.setText("");
                    btnDeal.setText(getResources().getString(R.string.sell)
                            + "(" + currencySymbol + ")");
                }
                break;
            // A user without a token is sent to login. Otherwise the button is disabled and the
            // checks run in order: non-zero volume, volume range, balance for sells, side enabled,
            // and system bank card for buys. Each failure shows a toast, re-enables the button and
            // stops. A buy that passes goes on to the identity check, and a sell goes to the
            // password check.
            case R.id.btn_c2c_deal:
                //跳转到登录页面
                if (TextUtils.isEmpty(CommonUtil.getToken(C2CActivity.this))) {
                    CommonUtil.redirectToLogin(C2CActivity.this);
                    overridePendingTransition(R.anim.anim_bottom_in, R.anim.anim_top_out);
                    return;
                }
                btnDeal.setEnabled(false);
                //是否输入
                if (etVolume.getText().toString().equals("") || Double.parseDouble(etVolume.getText().toString()) == 0.00) {
                    // Empty text, or text that parses to zero such as "0.00", counts as no volume;
                    // the toast names the active side.
                    if (lineBuyTab.getVisibility() == View.VISIBLE) {
                        showToast("买入量不能为空");
                    } else {
                        showToast("卖出量不能为空");
                    }
                    btnDeal.setEnabled(true);
                    break;
                }
                //范围限制
                if (Double.parseDouble(etVolume.getText().toString()) < minTradeLimit ||
                        Double.parseDouble(etVolume.getText().toString()) > maxTradeLimit) {
                    // Example: with limits 10 and 500, a volume of 600 fails and the toast shows
                    // the range as "10.0-500.0" followed by the symbol.
                    showToast("单笔交易数量为(" + minTradeLimit + "-" + maxTradeLimit
                            + currencySymbol + ")");
                    btnDeal.setEnabled(true);
                    break;
                }
                //余额不足
                if (lineSellTab.getVisibility() == View.VISIBLE &&
                        availableBalance != null && Double.parseDouble(etVolume.getText().toString()) > Double.parseDouble(availableBalance)) {
                    // Only sells are compared with the available balance, and only once it has
                    // loaded. Selling 12 with "10.5" available is refused here.
                    showToast("余额不足");
                    btnDeal.setEnabled(true);
                    break;
                }
                // Whether each side can trade comes from the latest price config response.
                if (lineBuyTab.getVisibility() == View.VISIBLE) {
                    if (!buyPriceEnabled) {
                        showToast("暂时找不到卖家，请稍后重试");
                        btnDeal.setEnabled(true);
                        break;
                    }
                } else {
                    if (!sellPriceEnabled) {
                        showToast("暂时找不到买家，请稍后重试");
                        btnDeal.setEnabled(true);
                        break;
                    }
                }
                //没有系统账号
                if (lineBuyTab.getVisibility() == View.VISIBLE) {
                    // A buy also needs hasSystemBankcard, and failing it shows the same no-seller
                    // toast as a disabled buy price.
                    if (!hasSystemBankcard) {
                        showToast("暂时找不到卖家，请稍后重试");
                        btnDeal.setEnabled(true);
                        break;
                    }
                    //是否进行了实名认证
                    checkRealNameStatus();
                } else {
                    //是否设置了支付密码
                    checkTradePasswordStatus();
                }
                break;
        }
    }

    /**
     * 事件监听器
     */
    private void bindListeners() {
        // The history link goes to login when there is no token; otherwise it opens the history
        // screen for the current symbol.
        tvHistory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(CommonUtil.getToken(C2CActivity.this))) {//未登录直接跳转到登录页面
                    CommonUtil.redirectToLogin(C2CActivity.this);
                    C2CActivity.this.overridePendingTransition(R.anim.anim_bottom_in, R.anim.anim_top_out);
                } else {
                    Intent intent = new Intent(C2CActivity.this, C2CHistoryActivity.class);
                    intent.putExtra("symbol", currencySymbol);
                    startActivity(intent);
                    overridePendingTransition(R.anim.anim_right_in, R.anim.anim_left_out);
                }
            }
        });
        // Filters volume input as it is typed and keeps the total in step with it.
        etVolume.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Reacts only while the field has focus, so programmatic setText calls from tab
                // switches or the handler aren't reformatted. The setText calls inside this block
                // do re-enter the watcher while the field is focused.
                if (etVolume.isFocused()) {
                    final String s1 = s.toString();
                    // A leading dot clears the field.
                    if (s1.startsWith(".")) {
                        etVolume.setText("");
                    } else {
                        // matches tests the whole text, so only a two-character value of zero
                        // followed by a digit hits this. "05" becomes "5" and the caret moves to
                        // the end.
                        if (etVolume.getText().toString().matches("^0[0-9]")) {
                            etVolume.setText(etVolume.getText().toString().subSequence(1, 2));
                            etVolume.setSelection(etVolume.getText().length());
                        }
                        //截取精度
                        if (s1.contains(".")) {
                            // Precision trim. With precise 3, typing a fifth character onto
                            // "1.234" gives "1.2345", whose ".2345" is 5 characters, more than 4.
                            // The text is cut back to the part before start, "1.234".
                            int index = s1.indexOf(".");
                            //精度
                            if (s1.subSequence(index, s.length()).length() > precise + 1) {
                                etVolume.setText(s.subSequence(0, start).toString());
                                // The caret is reset only when start minus precise is 2. In the
                                // example above start is 5 and precise is 3, so the caret goes to
                                // position 5, the end of "1.234".
                                if (start - precise == 2) {
                                    etVolume.setSelection(start);
                                }
                            }
                        }
                        // An empty field clears the total. Otherwise the total is recomputed when
                        // both price and volume have text.
                        if (s.toString().length() == 0) {
                            tvSum.setText("");
                        } else {
                            //计算总额
                            if (!"".equals(etPrice.getText().toString()) && !"".equals(etVolume.getText().toString())) {
                                // Example: price "2.5" times volume "4" gives 10.0, which is
                                // passed as the string "10.0" with scale 2 to
                                // CommonUtil.roundHalfUpToScale.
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
        // Unlike the volume watcher, this one ignores focus, so prices written by loadPrice or a
        // tab switch also refresh the total while both fields have text.
        etPrice.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!"".equals(etPrice.getText().toString()) && !"".equals(etVolume.getText().toString())) {
                    //计算总额
                    tvSum.setText(CommonUtil.roundHalfUpToScale(Double.parseDouble(etPrice.getText()
                            .toString()) * Double.parseDouble(etVolume.getText().toString()) + "", 2));
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }


    /**
     * 交易密码输入弹窗
     */
    private void initTradePasswordPopup() {
        // Builds the six-digit password popup for sells, which loadBankCardStatus opens when a
        // bank card exists. Keypad taps fill payPasswordInput. The link row opens TradPswActivity
        // with payPasswordState. Confirm submits a sell when exactly six characters have been
        // entered.
        tradePasswordView = getLayoutInflater().inflate(R.layout.pop_input_jjmm, null);
        payPasswordInput = tradePasswordView.findViewById(R.id.pay_edit_text);
        keyboard = tradePasswordView.findViewById(R.id.key_board);
        final ImageView ivClose = tradePasswordView.findViewById(R.id.iv_trade_close);
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                btnDeal.setEnabled(true);
                tradePasswordPopup.dismiss();
            }
        });
        AutoLinearLayout llQQxg = tradePasswordView.findViewById(R.id.ll_qqxg);
        llQQxg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(C2CActivity.this, TradPswActivity.class);
                i.putExtra("state", payPasswordState);
                startActivity(i);
            }
        });
        final Button btnSure = tradePasswordView.findViewById(R.id.btn_trade_confirm);
        btnSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The deal button is re-enabled first so that a short password leaves it usable.
                // It is disabled again together with the confirm button once a full password is
                // submitted.
                btnDeal.setEnabled(true);
                if (payPasswordInput.getText().toString().trim().length() == 6) {
                    btnDeal.setEnabled(false);
                    v.setEnabled(false);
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
                // Keypad positions 0 to 8 append "1" to "9" and position 10 appends "0". Position
                // 9 is ignored and position 11 deletes the last character; for example, tapping 0,
                // 10, 11 leaves "1".
                if (position < 11 && position != 9) {
                    payPasswordInput.append(value);
                } else if (position == 11) {
                    payPasswordInput.deleteLast();
                }
            }
        });
        //密码输入框
        tradePasswordPopup = new CustomPopupWindow(tradePasswordView, RadioGroup.LayoutParams.MATCH_PARENT, RadioGroup.LayoutParams.WRAP_CONTENT);
        tradePasswordPopup.setBackgroundDrawable(new BitmapDrawable());
        tradePasswordPopup.setFocusable(true);
        tradePasswordPopup.setOutsideTouchable(false);
        tradePasswordPopup.update();
        // Dismissing clears the entered digits one deleteLast at a time, so reopening starts
        // empty, then restores full opacity.
        tradePasswordPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                int length = payPasswordInput.getText().length();
                for (int i = length; i > 0; i--) {
                    payPasswordInput.deleteLast();
                }
                windowParams.alpha = 1.0f;
                window.setAttributes(windowParams);
            }
        });
    }

    /**
     * Posts the typed volume, the side, the fixed "BANKCARD" mode, the password (empty for buys)
     * and the symbol, each passed through ParamEncoder. On state "0" it opens C2CDetailsActivity
     * with the returned orderId. After any parsed response it closes whichever of the two
     * confirmation popups is showing. onFinish re-enables the deal button and both confirm
     * buttons.
     */
    private void submitOrder(String type, final String payPassword) {
        try {
            PostRequest<String> getRequest = OkGo.<String>post(ApiUrls.c2cOrderAddUrl)
                    .params("count", ParamEncoder.encode(etVolume.getText().toString()))
                    .params("type", ParamEncoder.encode(type))
                    .params("exchangeModeType", ParamEncoder.encode("BANKCARD"))
                    .params("payPassword", ParamEncoder.encode(payPassword))
                    .params("symbol", ParamEncoder.encode(currencySymbol));
            getRequest.execute(new StringCallback() {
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
                        JSONObject object = new JSONObject(response.body());
                        if ("0".equals(object.getString("state"))) {
                            JSONObject data = object.getJSONObject("data");
                            String orderType;
                            // The detail type is read from the tab that is visible when the
                            // response arrives, "0" for buy and "1" for sell, not from the type
                            // argument.
                            if (lineBuyTab.getVisibility() == View.VISIBLE) {
                                orderType = "0";
                            } else {
                                orderType = "1";
                            }
                            Intent intent = new Intent(C2CActivity.this, C2CDetailsActivity.class);
                            intent.putExtra("id", data.getString("orderId"));
                            intent.putExtra("type", orderType);
                            startActivity(intent);
                            // Only one of the two popups is dismissed, the password popup being
                            // checked first.
                            if (tradePasswordPopup.isShowing()) {
                                tradePasswordPopup.dismiss();
                            } else if (maliciousPopup.isShowing()) {
                                maliciousPopup.dismiss();
                            }
                        } else if ("-1".equals(object.getString("state"))) {
                            // State "-1" removes the stored token before showing the message.
                            PrefsHelper prefsHelper = new PrefsHelper(C2CActivity.this, "user");
                            prefsHelper.remove2("token");
                            showToast(object.getString("message"));
                            if (tradePasswordPopup.isShowing()) {
                                tradePasswordPopup.dismiss();
                            } else if (maliciousPopup.isShowing()) {
                                maliciousPopup.dismiss();
                            }
                        } else {
                            showToast(object.getString("message"));
                            if (tradePasswordPopup.isShowing()) {
                                tradePasswordPopup.dismiss();
                            } else if (maliciousPopup.isShowing()) {
                                maliciousPopup.dismiss();
                            }
                        }
                        // Reached only when the body parsed; onFinish re-enables the button on
                        // every path.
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
                    // The confirm buttons disabled at submit time are looked up by id inside the
                    // popup roots and turned back on.
                    maliciousView.findViewById(R.id.btn_c2c_malicious_sure).setEnabled(true);
                    tradePasswordView.findViewById(R.id.btn_trade_confirm).setEnabled(true);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shown on the sell path when the account has no trade password. Dismissing or closing it
     * restores opacity and re-enables the deal button.
     */
    private void initSetPasswordPopup() {
        setPasswordView = getLayoutInflater().inflate(R.layout.pop_set_jjmm, null);
        setPasswordPopup = new CustomPopupWindow(setPasswordView, RadioGroup.LayoutParams.MATCH_PARENT, RadioGroup.LayoutParams.WRAP_CONTENT);
        setPasswordPopup.setBackgroundDrawable(new BitmapDrawable());
        setPasswordPopup.setFocusable(true);
        setPasswordPopup.setOutsideTouchable(false);
        setPasswordPopup.update();
        setPasswordPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                btnDeal.setEnabled(true);
                windowParams.alpha = 1.0f;
                window.setAttributes(windowParams);
            }
        });
        final ImageView ivSJClose = setPasswordView.findViewById(R.id.iv_close);
        ivSJClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                btnDeal.setEnabled(true);
                setPasswordPopup.dismiss();
            }
        });
        final Button btnLjsz = setPasswordView.findViewById(R.id.bt_ljsz);
        btnLjsz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The set button opens TradPswActivity with state "30" through
                // startActivityForResult with request code 111, leaving this popup open.
                Intent intent = new Intent(C2CActivity.this, TradPswActivity.class);
                intent.putExtra("state", "30");
                startActivityForResult(intent, 111);
            }
        });
    }


    /**
     * 未做实名认证时的弹窗
     */
    private void initRealNamePopup() {
        // Captures the window and its attributes used by every popup, so this method has to run
        // before any popup is shown. The popup appears when the identity status is neither PASS
        // nor WAITING.
        window = getWindow();
        windowParams = window.getAttributes();
        realNameView = getLayoutInflater().inflate(R.layout.pop_sm, null);
        realNamePopup = new CustomPopupWindow(realNameView, RadioGroup.LayoutParams.MATCH_PARENT, RadioGroup.LayoutParams.WRAP_CONTENT);
        realNamePopup.setBackgroundDrawable(new BitmapDrawable());
        realNamePopup.setFocusable(true);
        realNamePopup.setOutsideTouchable(false);
        realNamePopup.update();
        realNamePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                btnDeal.setEnabled(true);
                windowParams.alpha = 1.0f;
                window.setAttributes(windowParams);
            }
        });
        final Button btnQwyz = realNameView.findViewById(R.id.bt_qwyz);
        btnQwyz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the popup and opens SMRZActivity with realNameState and rejectReason,
                // which are set only after a NOT_PASS result.
                btnDeal.setEnabled(true);
                realNamePopup.dismiss();
                Intent intent = new Intent(C2CActivity.this, SMRZActivity.class);
                intent.putExtra("real_name", realNameState);
                intent.putExtra("reason", rejectReason);
                startActivity(intent);
            }
        });
        final ImageView ivSmClose = realNameView.findViewById(R.id.iv_sm_close);
        ivSmClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                btnDeal.setEnabled(true);
                realNamePopup.dismiss();
            }
        });
    }

    /**
     * Buy path: queries the account state URL. PASS opens the buy confirmation, WAITING shows a
     * pending toast, and any other status opens the real-name popup. State "-1" sends the user to
     * login.
     */
    private void checkRealNameStatus() {
        OkGo.<String>post(ApiUrls.stateUrl)
                .execute(new StringCallback() {
                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        if (pbC2C != null) {
                            pbC2C.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        com.alibaba.fastjson.JSONObject object = JSON.parseObject(response.body());
                        if ("0".equals(object.getString("state"))) {
                            if ("0".equals(object.getString("state"))) {
                                com.alibaba.fastjson.JSONObject data = object.getJSONObject("data");
                                if ("PASS".equals(data.getString("idInfoStatus"))) {//认证通过
                                    windowParams.alpha = 0.5f;
                                    window.setAttributes(windowParams);
                                    maliciousPopup.showAtLocation(rlRoot, Gravity.CENTER, 0, 0);
                                } else if ("WAITING".equals(data.getString("idInfoStatus"))) {//正在审核
                                    showToast("身份认证正在审核中");
                                    btnDeal.setEnabled(true);
                                } else {//去实名认证
                                    // Statuses other than NOT_PASS still open the real-name popup
                                    // but leave rejectReason and realNameState as they were.
                                    if ("NOT_PASS".equals(data.getString("idInfoStatus"))) {
                                        rejectReason = data.getString("idInfoRejectReason");
                                        realNameState = "3";
                                    }
                                    windowParams.alpha = 0.5f;
                                    window.setAttributes(windowParams);
                                    realNamePopup.showAtLocation(rlRoot, Gravity.CENTER, 0, 0);
                                }
                            }
                        } else if ("-1".equals(object.getString("state"))) {
                            // The session is treated as ended: the button is re-enabled and the
                            // login screen opens.
                            btnDeal.setEnabled(true);
                            showToast(object.getString("message"));
                            CommonUtil.redirectToLogin(C2CActivity.this);
                            overridePendingTransition(R.anim.anim_bottom_in, R.anim.anim_top_out);
                        } else {
                            showToast(object.getString("message"));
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

                    // The deal button is re-enabled here even when a popup has just been opened.
                    @Override
                    public void onFinish() {
                        btnDeal.setEnabled(true);
                        if (pbC2C != null) {
                            pbC2C.setVisibility(View.GONE);
                        }
                    }
                });
    }

    /**
     * Sell path: makes the same state request. PASS without a trade password opens the
     * set-password popup. PASS with one goes on to the bank card check. Other statuses behave as
     * on the buy path.
     */
    private void checkTradePasswordStatus() {
        OkGo.<String>post(ApiUrls.stateUrl)
                .execute(new StringCallback() {
                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        if (pbC2C != null) {
                            pbC2C.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        com.alibaba.fastjson.JSONObject object = JSON.parseObject(response.body());
                        if ("0".equals(object.getString("state"))) {
                            if ("0".equals(object.getString("state"))) {
                                com.alibaba.fastjson.JSONObject data = object.getJSONObject("data");
                                if ("PASS".equals(data.getString("idInfoStatus"))) {//认证通过
                                    if (!data.getBoolean("hasPayPwd")) {//未设置交易密码
                                        windowParams.alpha = 0.5f;
                                        window.setAttributes(windowParams);
                                        setPasswordPopup.showAtLocation(rlRoot, Gravity.CENTER, 0, 0);
                                        // payPasswordState is set to one label when no password
                                        // exists and another when one does; the password popup's
                                        // link forwards it.
                                        payPasswordState = "去设置";
                                    } else {//更改密码
                                        payPasswordState = "去修改";
                                        loadBankCardStatus();
                                    }
                                } else if ("WAITING".equals(data.getString("idInfoStatus"))) {//正在审核
                                    showToast("身份认证正在审核中");
                                    btnDeal.setEnabled(true);
                                } else {//去实名认证
                                    if ("NOT_PASS".equals(data.getString("idInfoStatus"))) {
                                        rejectReason = data.getString("idInfoRejectReason");
                                        realNameState = "3";
                                    }
                                    windowParams.alpha = 0.5f;
                                    window.setAttributes(windowParams);
                                    realNamePopup.showAtLocation(rlRoot, Gravity.CENTER, 0, 0);
                                }
                            }
                        } else if ("-1".equals(object.getString("state"))) {
                            btnDeal.setEnabled(true);
                            showToast(object.getString("message"));
                            CommonUtil.redirectToLogin(C2CActivity.this);
                            overridePendingTransition(R.anim.anim_bottom_in, R.anim.anim_top_out);
                        } else {
                            btnDeal.setEnabled(true);
                            showToast(object.getString("message"));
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

                    // Unlike the buy check, onFinish leaves the deal button disabled, so it stays
                    // off while loadBankCardStatus runs until a popup or error re-enables it.
                    @Override
                    public void onFinish() {
                        if (pbC2C != null) {
                            pbC2C.setVisibility(View.GONE);
                        }
                    }
                });
    }

    /**
     * 查询是否绑定银行卡
     */
    private void loadBankCardStatus() {
        // Posts the encoded token to the bank card URL. When data is present it opens the password
        // popup if a card exists, or the bind-card popup if not.
        try {
            PostRequest<String> getRequest = OkGo.<String>post(ApiUrls.checkBankcardUrl)
                    .params("token", ParamEncoder.encode(CommonUtil.getToken(this)));
            getRequest.execute(new StringCallback() {
                @Override
                public void onSuccess(Response<String> response) {
                    Gson gson = new Gson();
                    BankCardStatusBean bean = gson.fromJson(response.body(), BankCardStatusBean.class);
                    // A response without data shows no popup, and the deal button is turned
                    // back on.
                    if (bean == null || bean.getData() == null) {
                        btnDeal.setEnabled(true);
                    }
                    if (bean != null) {
                        if (bean.getData() != null) {
                            if (bean.getData().isHasBankcard()) {//有银行卡
                                windowParams.alpha = 0.5f;
                                window.setAttributes(windowParams);
                                tradePasswordPopup.showAtLocation(rlRoot, Gravity.CENTER, 0, 0);
                            } else {//去绑定银行卡
                                windowParams.alpha = 0.5f;
                                window.setAttributes(windowParams);
                                bindCardPopup.showAtLocation(rlRoot, Gravity.CENTER, 0, 0);
                            }
                        }
                    }
                }

                @Override
                public void onError(Response<String> response) {
                    // A failed request re-enables the deal button and shows no popup.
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

    /**
     * Adds a slide animation when leaving the screen.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.anim_right_in, R.anim.anim_left_out);
    }

    /**
     * Marks the activity destroyed and drops pending handler messages, which ends the five-second
     * price polling. Requests already in flight can still call back, which is why their callbacks
     * null-check views.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        destroyed = true;
        messageHandler.removeMessages(1);
        messageHandler.removeMessages(2);
        messageHandler.removeMessages(3);
    }

    /**
     * Message 1 clears the inputs and reloads the currency list. Message 3 loads the price and
     * reschedules itself. Other values are ignored.
     */
    Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    etVolume.setText("");
                    tvSum.setText("");
                    loadCurrencyList();
                    break;
                case 3:
                    loadPrice(currencySymbol);
                    // Each handled message schedules the next one, so polling that starts at 0 s
                    // loads prices at 0, 5 and 10 s and so on, until onDestroy removes it.
                    messageHandler.sendEmptyMessageDelayed(3, 5000);
                    break;
            }

        }
    };

    /**
     * Swipe refresh reloads the currency list, which also reloads the balance and restarts price
     * polling.
     */
    @Override
    public void onRefresh() {
        loadCurrencyList();
    }
}
