/*
 * Runs a contract trading screen for one symbol: it loads the symbol's terms, the user's account
 * and recent records over HTTP, and streams live prices over a websocket. Each price message
 * refreshes the latest and open prices, the recent-price list, the order cost and the risk rate. A
 * Handler drives polling: message 1 reloads records every 5 s, message 2 subscribes to the
 * symbol's channel, and message 3 reloads the recent-price list. loadSymbolInfo is the hub that
 * stores the symbol's leverage, fee, spreads and limits and then starts polling and the
 * subscription. A commit tap checks the amount, risk and limits and opens a confirm popup, and its
 * sure button sends the order through placeOrder.
 */
package com.telrodex.alpha.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.telrodex.alpha.Base.BaseFragment;
import com.telrodex.alpha.R;
import com.telrodex.alpha.adapter.ContractRecordAdapter;
import com.telrodex.alpha.adapter.ContractTradeAdapter;
import com.telrodex.alpha.api.ApiUrls;
import com.telrodex.alpha.event.SwitchState;
import com.telrodex.alpha.event.UrlHolder;
import com.telrodex.alpha.kline.ui.IndexKActivity;
import com.telrodex.alpha.model.contract.ContractRecordBean;
import com.telrodex.alpha.model.contract.ContractTradeBean;
import com.telrodex.alpha.socket.SocketClient;
import com.telrodex.alpha.socket.SocketListenerAdapter;
import com.telrodex.alpha.ui.activity.ContractIndexActivity;
import com.telrodex.alpha.utils.CommonUtil;
import com.telrodex.alpha.utils.DebugTracer;
import com.telrodex.alpha.utils.ParamEncoder;
import com.telrodex.alpha.widget.CustomPopupWindow;
import com.telrodex.alpha.widget.YQScrollView;
import com.telrodex.alpha.widget.callback.ProgressDialogCallback;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Response;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Views below are bound by ButterKnife from fragment_contract_trade, which getLayoutId names.
 */
public class ContractTradeFragment extends BaseFragment {
    @BindView(R.id.tv_contract_index)
    TextView tvSymbol;
    @BindView(R.id.pb_contract)
    ProgressBar pbContract;
    @BindView(R.id.tv_contract_trade_available)
    TextView tvAvailable;
    @BindView(R.id.tv_contract_trade_btn_symbol)
    TextView tvBtnSymbol;
    @BindView(R.id.tv_contract_trade_rise)
    TextView tvRise;
    /**
     * Shows the latest price. The socket listener sets its colour to red or green from the sign of
     * the change.
     */
    @BindView(R.id.tv_contract_trade_new_price)
    TextView tvNewPrice;
    /**
     * Holds the open price with 2 decimals. The cost and risk formulas parse this text back, so
     * they use the shown, shortened price rather than the raw one.
     */
    @BindView(R.id.tv_contract_trade_open_price)
    TextView tvOpenPrice;
    @BindView(R.id.rb_contract_up)
    RadioButton rbUp;
    @BindView(R.id.rb_contract_down)
    RadioButton rbDown;
    @BindView(R.id.rg_contract_up_down)
    RadioGroup rgOrientation;
    @BindView(R.id.tv_contract_trade_leverage)
    TextView tvLeverage;
    @BindView(R.id.rcv_contract_trade)
    RecyclerView rcvTrade;
    @BindView(R.id.et_contract_amount)
    EditText etAmount;
    @BindView(R.id.rg_contract_trade_rate)
    RadioGroup rgRate;
    @BindView(R.id.rb_contract_percent_first)
    RadioButton rbFirst;
    @BindView(R.id.rb_contract_percent_second)
    RadioButton rbSecond;
    @BindView(R.id.rb_contract_percent_third)
    RadioButton rbThird;
    @BindView(R.id.rb_contract_percent_forth)
    RadioButton rbForth;
    /**
     * Its height is the scroll offset past which llHeader is shown.
     */
    @BindView(R.id.ll_trade_content)
    AutoLinearLayout llContent;
    @BindView(R.id.ll_contract_header)
    AutoLinearLayout llHeader;
    @BindView(R.id.sv_contract_trade)
    YQScrollView svTrade;
    @BindView(R.id.ll_contract_trade_left)
    AutoLinearLayout llLeft;
    @BindView(R.id.ll_contract_trade_right)
    AutoLinearLayout llRight;
    @BindView(R.id.et_contract_left)
    EditText etLeft;
    @BindView(R.id.et_contract_right)
    EditText etRight;
    @BindView(R.id.ll_contract_input)
    AutoLinearLayout llInput;
    @BindView(R.id.ll_contract_commit)
    AutoLinearLayout llCommit;
    @BindView(R.id.tv_contract_trade_amount)
    TextView tvAmount;
    /**
     * Shows the risk rate as a percent, the no-risk label above 200, or dashes when the amount is
     * empty. The commit click reads this text back to block low-risk orders.
     */
    @BindView(R.id.tv_contract_trade_risk_rate)
    TextView tvRisk;
    @BindView(R.id.tv_contract_trade_submit)
    TextView tvSubmit;
    @BindView(R.id.tv_contract_order_choose)
    TextView tvChoose;
    @BindView(R.id.rcv_contract_record)
    RecyclerView rcvRecord;
    @BindView(R.id.rl_contract_trade_root)
    AutoRelativeLayout rlRoot;
    @BindView(R.id.tv_contract_trade_new_price_flag)
    TextView tvFlag;

    /**
     * Views found inside the confirm popup's layout in initOrientationPopup. They stay null until
     * initOrientationPopup has run.
     */
    TextView popIndexText;
    EditText popOpenPriceInput;
    EditText popAmountInput;
    EditText popTotalInput;
    TextView popSymbolText;
    Button popSureButton;
    ContractTradeAdapter tradeAdapter;
    ContractRecordAdapter recordAdapter;

    //默认的币种
    private String symbol = "";
    //买入方向
    private String direction = "";
    //费率
    private double feeRate = 0d;
    //最新价
    private double latestPrice = 0d;
    /**
     * Percent added to the latest price to get the long (up) open price, for example 100 × (1 +
     * 0.5 / 100) = 100.5.
     */
    private double riseSpread = 0d;
    /**
     * Percent taken off the latest price to get the short (down) open price, for example 100 × (1
     * − 0.5 / 100) = 99.5.
     */
    private double fallSpread = 0d;
    //精度
    private int precision = 4;
    //杠杆
    private int leverage = 1;
    //最大和最小交易量
    private double maxTradeLimit = 0d;
    /**
     * Lower bound on the order amount, checked on commit together with maxTradeLimit.
     */
    private double minTradeLimit = 0d;
    //可用资产
    private double totalAsset = 0d;
    /**
     * Kept as the server's string and parsed inside each risk calculation. While it is still
     * empty, that parse throws and the surrounding catch stops the risk update.
     */
    private String depositAmount = "";
    /**
     * Base for the quick-share amount buttons and for the amount recomputed when the side changes.
     */
    private double availableAmount = 0d;
    //当前输入的数量
    String amount = "";

    /**
     * Recent prices, holding at most 20 entries, filled by loadTradeList and pushed onto by socket
     * ticks.
     */
    private List<ContractTradeBean.DataBean> tradeList;
    private List<ContractRecordBean.DataBean> recordList;
    /**
     * Both popups dim the activity window through the shared window and windowParams fields, and
     * each dismiss listener restores full opacity.
     */
    private CustomPopupWindow orientationPopup, illustratePopup;
    private WindowManager.LayoutParams windowParams;
    private Window window;
    private View orientationView, illustrateView;

    //websocket相关
    private SocketClient socketClient;
    /**
     * Set on every connectSocket call and used only to build the client and for logging.
     */
    private String socketUrl;

    /**
     * Receives websocket events. Only onMessage changes state. The other callbacks only log.
     */
    private SocketListenerAdapter socketListener = new SocketListenerAdapter() {
        @Override
        public void onOpen(Response response) {
            DebugTracer.getInstance().info("开始连接");
        }

        // Posts every raw message on EventBus as a UrlHolder before any filtering. It then handles
        // only messages whose channel is market.<lower-case symbol>.cfd_detail, the channel that
        // subscribeChannel requests. Any JSON or number error ends handling of that message in the
        // catch.
        @Override
        public void onMessage(String message) {
            DebugTracer.getInstance().info(message);
            EventBus.getDefault().post(new UrlHolder(message));
            try {
                JSONObject jsonObject = new JSONObject(message);
                String channel = jsonObject.getString("channel");
                if (("market." + symbol.toLowerCase() + ".cfd_detail").equals(channel)) {
                    JSONObject object;
                    // The payload can sit under "ticker" or under "data". Both are read the same
                    // way.
                    if (jsonObject.has("ticker")) {
                        object = jsonObject.getJSONObject("ticker");
                    } else {
                        object = jsonObject.getJSONObject("data");
                    }
                    //交割价
                    if (tradeList.size() > 0) {
                        if (tradeList.size() < 20) {
                            tradeList.add(new ContractTradeBean.DataBean(object.getDouble("close"), object.getLong("time")));
                        } else {
                            tradeList.remove(tradeList.size() - 1);
                            tradeList.add(0, new ContractTradeBean.DataBean(object.getDouble("close"), object.getLong("time")));
                        }
                        tradeAdapter.notifyDataSetChanged();
                    }
                    //涨幅
                    if (object.getString("change").contains("-")) {
                        tvRise.setText(CommonUtil.floorToScale(Double.parseDouble(object.getString("change")) * 100 + "", 2) + "%");
                        tvRise.setTextColor(getResources().getColor(R.color.contract_red));
                        tvNewPrice.setTextColor(getResources().getColor(R.color.contract_red));
                        tvFlag.setTextColor(getResources().getColor(R.color.contract_red));
                    } else {
                        tvRise.setText("+" + CommonUtil.floorToScale(Double.parseDouble(object.getString("change")) * 100 + "", 2) + "%");
                        tvRise.setTextColor(getResources().getColor(R.color.contract_green));
                        tvNewPrice.setTextColor(getResources().getColor(R.color.contract_green));
                        tvFlag.setTextColor(getResources().getColor(R.color.contract_green));
                    }
                    //最新价
                    latestPrice = object.getDouble("price");
                    tvNewPrice.setText(CommonUtil.floorToScale(object.getString("price"), 2));
                    //开仓价格，持有数量比例的变动
                    double openPrice;
                    // The side chosen in rgOrientation picks the spread. Up adds riseSpread and
                    // down subtracts fallSpread, both as percents of the latest price.
                    if (rbUp.isChecked()) {
                        openPrice = latestPrice * (1 + riseSpread / 100);
                    } else {
                        openPrice = latestPrice * (1 - fallSpread / 100);
                    }
                    tvOpenPrice.setText(CommonUtil.floorToScale(openPrice + "", 2));
                    popOpenPriceInput.setText(CommonUtil.floorToScale(openPrice + "", 2));
                    // Keeps the popup's total in step with the new open price. Total = price ×
                    // amount / leverage + price × amount × feeRate / 100. With price 100.5, amount
                    // 2, leverage 10 and feeRate 0.1, that is 20.1 + 0.201 = 20.301, shown at 2
                    // decimals.
                    if ("".equals(CommonUtil.getTrimmedText(popAmountInput))) {
                        popTotalInput.setText("");
                    } else {
                        double total = Double.parseDouble(tvOpenPrice.getText().toString()) * Double.parseDouble(CommonUtil.getTrimmedText(popAmountInput)) / leverage + Double.parseDouble(tvOpenPrice.getText().toString()) * Double.parseDouble(CommonUtil.getTrimmedText(popAmountInput)) * feeRate / 100;
                        String totalValue = CommonUtil.floorToScale(total + "", 2);
                        popTotalInput.setText(totalValue);
                    }
                    //当前输入框的价格
                    if (!"".equals(amount)) {
                        double value = Double.parseDouble(tvOpenPrice.getText().toString()) * Double.parseDouble(amount) / leverage + Double.parseDouble(tvOpenPrice.getText().toString()) * Double.parseDouble(amount) * feeRate / 100;
                        String valueStr = CommonUtil.floorToScale(value + "", 2);
                        tvAmount.setText(valueStr + " USDT");
                        // Risk = (totalAsset − fee) / (depositAmount + margin) × 100. With
                        // totalAsset 300, depositAmount 200, amount 2, price 100.5, leverage 10
                        // and feeRate 0.1, this is 299.799 / 220.1 × 100 ≈ 136.21%.
                        String r = String.valueOf((totalAsset - Double.parseDouble(amount) * Double.parseDouble(tvOpenPrice.getText().toString()) * feeRate / 100) / (Double.parseDouble(depositAmount) + Double.parseDouble(amount) * Double.parseDouble(tvOpenPrice.getText().toString()) / leverage) * 100);
                        tvRisk.setText(CommonUtil.floorToScale(r, 2) + "%");
                        // Above 200 the percent is replaced by the no-risk label, which the commit
                        // click treats as passing the risk check. For example, totalAsset 1000 in
                        // the example above gives about 454% and shows the label.
                        if (Double.parseDouble(r.replace("%", "")) > 200) {
                            tvRisk.setText("无风险");
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onPing() {
            DebugTracer.getInstance().info("正在重连");
        }

        @Override
        public void onClosing(int code, String reason) {
            DebugTracer.getInstance().info("连接关闭");
        }

        @Override
        public void onFailure(Throwable t, Response response) {
            DebugTracer.getInstance().info("onFailure");
        }

    };

    /**
     * Drives the timed work. Message 1 reschedules itself, so there is one 5 s record-polling loop
     * per queued message 1. loadSymbolInfo checks hasMessages(1) so that it does not start a
     * second loop.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    loadRecords(symbol);
                    handler.sendEmptyMessageDelayed(1, 5000L);
                    break;
                case 2:
                    // Sent 100 ms after loadSymbolInfo succeeds, so the subscription uses the
                    // symbol the server just returned.
                    subscribeChannel(symbol.toLowerCase());
                    break;
                case 3:
                    // Sent 5 ms after loadSymbolInfo succeeds, which refills the recent-price list
                    // for the current symbol.
                    loadTradeList();
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_contract_trade;
    }

    public static ContractTradeFragment newInstance() {
        return new ContractTradeFragment();
    }

    /**
     * Builds the trade list before connecting so that socket ticks always find tradeList and
     * tradeAdapter set. Registering with EventBus first also delivers any sticky SwitchState to
     * onContractParentHidden.
     */
    @Override
    protected void initView(View view) {
        EventBus.getDefault().register(this);
        initListeners();
        initTradeList();
        connectSocket();
        loadSymbolInfo();
        loadAccountInfo();
        initRecordList();
        initIllustratePopup();
        initOrientationPopup();
    }

    /**
     * When shown again, reloads symbol terms and account and rebuilds the record list. When
     * hidden, closes the soft keyboard. Without a token, the available balance shows dashes in
     * place of a value.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            loadSymbolInfo();
            loadAccountInfo();
            initRecordList();
            if (TextUtils.isEmpty(CommonUtil.getToken(activity))) {
                tvAvailable.setText("--- USDT");
            }
        } else {
            InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(activity.getWindow().getDecorView().getWindowToken(),
                    0);
        }
    }

    /**
     * Refreshes the balance on each resume when a token exists, so a login made elsewhere shows up
     * on return.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (!TextUtils.isEmpty(CommonUtil.getToken(activity))) {
            loadAccountInfo();
        } else {
            tvAvailable.setText("--- USDT");
        }
    }

    /**
     * Sticky and on the main thread. A SwitchState posted before this fragment registered is still
     * delivered, and it runs the same reload as being shown again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onContractParentHidden(SwitchState event) {
        loadSymbolInfo();
        loadAccountInfo();
        initRecordList();
    }

    /**
     * Posts the encoded token to the account endpoint. On state "0" it stores totalAsset,
     * depositAmount and availableAmount for the sizing and risk formulas, and shows
     * availableAmount as the server sent it. Other states and parse errors leave the old values in
     * place.
     */
    private void loadAccountInfo() {
        try {
            com.lzy.okgo.request.PostRequest<String> request = com.lzy.okgo.OkGo.<String>post(ApiUrls.cfdAccountUrl)
                    .params("token", ParamEncoder.encode(CommonUtil.getToken(activity)), new boolean[0]);
            request.execute(new ProgressDialogCallback<String>(activity) {
                @Override
                public void onSuccess(com.lzy.okgo.model.Response<String> response) {
                    try {
                        JSONObject responseObject = new JSONObject(response.body());
                        if ("0".equals(responseObject.getString("state"))) {
                            JSONObject object = responseObject.getJSONObject("data");
                            totalAsset = object.getDouble("totalAsset");
                            depositAmount = object.getString("depositAmount");
                            availableAmount = object.getDouble("availableAmount");
                            tvAvailable.setText(object.getString("availableAmount") + " USDT");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fetches recent prices for the lower-case symbol and replaces tradeList with at most the
     * first 20 entries. A nonzero state shows the server message and keeps the old list.
     */
    private void loadTradeList() {
        try {
            com.lzy.okgo.request.PostRequest<String> request = com.lzy.okgo.OkGo.<String>post(ApiUrls.cfdCloseAndTimeUrl)
                    .params("symbol", ParamEncoder.encode(symbol.toLowerCase()), new boolean[0]);
            request.execute(new ProgressDialogCallback<String>(activity) {
                @Override
                public void onSuccess(com.lzy.okgo.model.Response<String> response) {
                    try {
                        ContractTradeBean bean = new Gson().fromJson(response.body(), ContractTradeBean.class);
                        if (bean.getState() == 0) {
                            tradeList.clear();
                            int size = 0;
                            // Caps the copy at 20. For example 35 entries copy 0..19, and 7
                            // entries copy all 7.
                            if (bean.getData().size() > 20) {
                                size = 20;
                            } else {
                                size = bean.getData().size();
                            }
                            if (bean.getData().size() > 0) {
                                for (int i = 0; i < size; i++) {
                                    tradeList.add(bean.getData().get(i));
                                }
                            }
                            tradeAdapter.notifyDataSetChanged();
                        } else {
                            showToast(bean.getMessage());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the current symbol and looks for a matching entry in the returned array. When none
     * matches, for example while symbol is still the empty default, index stays 0 and the first
     * entry is used. Its symbol then replaces the field.
     */
    private void loadSymbolInfo() {
        try {
            com.lzy.okgo.request.PostRequest<String> request = com.lzy.okgo.OkGo.<String>post(ApiUrls.cfdCurrencyUrl)
                    .params("symbol", ParamEncoder.encode(symbol), new boolean[0]);
            request.execute(new ProgressDialogCallback<String>(activity) {
                @Override
                public void onSuccess(com.lzy.okgo.model.Response<String> response) {
                    try {
                        JSONObject responseObject = new JSONObject(response.body());
                        int index = 0;
                        if ("0".equals(responseObject.getString("state"))) {
                            JSONArray jsonArray = responseObject.getJSONArray("data");
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject object = jsonArray.getJSONObject(i);
                                if (symbol.equals(object.getString("symbol"))) {
                                    index = i;
                                    break;
                                }
                            }
                            JSONObject jsonObject = jsonArray.getJSONObject(index);
                            // precise becomes the decimal limit the etAmount watcher enforces on
                            // typed amounts.
                            precision = jsonObject.getInt("precise");
                            symbol = jsonObject.getString("symbol");
                            if (rbUp.isChecked()) {
                                popIndexText.setText("买涨/做多 " + symbol);
                            } else {
                                popIndexText.setText("买跌/做空 " + symbol);
                            }
                            popSymbolText.setText(symbol);
                            maxTradeLimit = jsonObject.getDouble("tradeMaxLimit");
                            minTradeLimit = jsonObject.getDouble("tradeMinLimit");
                            tvSymbol.setText(symbol + "指数");
                            tvBtnSymbol.setText(symbol);
                            latestPrice = jsonObject.getDouble("price");
                            tvNewPrice.setText(latestPrice + "");
                            // leverage divides the position value into margin in the cost and risk
                            // formulas. A leverage of 0 from the server would make those divisions
                            // infinite.
                            leverage = jsonObject.getInt("leverage");
                            tvLeverage.setText(leverage + "X");
                            feeRate = jsonObject.getDouble("feeRate");
                            riseSpread = jsonObject.getDouble("riseSpread");
                            fallSpread = jsonObject.getDouble("fallSpread");
                            //启动轮询机制
                            loadRecords(symbol);
                            if (!handler.hasMessages(1)) {
                                handler.sendEmptyMessageDelayed(1, 3000);
                            }
                            handler.sendEmptyMessageDelayed(3, 5);
                            // A client is created here only when none exists. Either way the
                            // channel subscription follows 100 ms later through message 2.
                            if (socketClient == null) {
                                connectSocket();
                                handler.sendEmptyMessageDelayed(2, 100);
                            } else {
                                handler.sendEmptyMessageDelayed(2, 100);
                            }
                        } else {
                            showToast(responseObject.getString("message"));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends {"ping": current millis} as JSON. Nothing is sent when there is no client.
     */
    protected void sendPing() {
        com.alibaba.fastjson.JSONObject ping = new com.alibaba.fastjson.JSONObject();
        ping.put("ping", System.currentTimeMillis());
        if (socketClient != null) {
            socketClient.send(ping.toJSONString());
        }
    }

    /**
     * Asks the server for the cfd_detail channel of the given lower-case symbol. onMessage accepts
     * only that same channel name, built from the symbol field.
     */
    private void subscribeChannel(String symbolStr) {
        com.alibaba.fastjson.JSONObject sub = new com.alibaba.fastjson.JSONObject();
        sub.put("event", "addChannel");
        sub.put("channel", "market." + symbolStr + ".cfd_detail");
        if (socketClient != null) {
            socketClient.send(sub.toJSONString());
        }
    }

    /**
     * Replaces any existing client with a new one that reconnects on its own. Its OkHttp client
     * pings every 3 s and allows 2 minutes to connect. The listener is set before connect so that
     * no event is missed.
     */
    private void connectSocket() {
        socketUrl = "wss://trade.example:61099/websocket/api";
        DebugTracer.getInstance().info(socketUrl);
        //关闭旧的连接
        if (socketClient != null) {
            socketClient.disconnect();
            socketClient = null;
        }

        if (socketClient == null) {
            socketClient = new SocketClient.Builder(activity)
                    .url(socketUrl)
                    .reconnect(true)
                    .client(new OkHttpClient().newBuilder()
                            .pingInterval(3, TimeUnit.SECONDS)
                            .retryOnConnectionFailure(true)
                            .connectTimeout(2 * 60 * 1000, TimeUnit.MILLISECONDS)
                            .build())
                    .build();
        }
        socketClient.setListener(socketListener);
        socketClient.connect();
        // The ping is sent right after connect(), and the send call already guards a null client.
        sendPing();
    }

    /**
     * Builds the order confirm popup, full width and content height. Its views are kept in fields
     * so that the socket listener, loadSymbolInfo and the commit click can update them.
     */
    private void initOrientationPopup() {
        window = activity.getWindow();
        windowParams = window.getAttributes();
        orientationView = activity.getLayoutInflater().inflate(R.layout.pop_contract_up_down, null);
        orientationPopup = new CustomPopupWindow(orientationView, -1, -2);
        orientationPopup.setBackgroundDrawable(new BitmapDrawable());
        popIndexText = (TextView) orientationView.findViewById(R.id.tv_pop_contract_index);
        popOpenPriceInput = (EditText) orientationView.findViewById(R.id.et_pop_open_price);
        popAmountInput = (EditText) orientationView.findViewById(R.id.et_pop_amount);
        popTotalInput = (EditText) orientationView.findViewById(R.id.et_pop_total);
        popSymbolText = (TextView) orientationView.findViewById(R.id.tv_pop_contract_trade_symbol);
        ImageView close = (ImageView) orientationView.findViewById(R.id.iv_pop_contract_close);
        popSureButton = (Button) orientationView.findViewById(R.id.btn_pop_contract_sure);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                orientationPopup.dismiss();
            }
        });
        popSureButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // etLeft is sent as the stop-profit price and etRight as the stop-loss price. An
                // empty field skips its own check and is sent as an empty value.
                String getLeftText = CommonUtil.getTrimmedText(etLeft);
                String getRightText = CommonUtil.getTrimmedText(etRight);
                // Going up, each price is checked against the current short price. With
                // latestPrice 100 and fallSpread 0.5 that is 99.5, so etLeft must be above 99.5
                // and etRight below it. Going down, both are checked against the long price
                // latestPrice × (1 + riseSpread / 100).
                if (rbUp.isChecked()) {
                    if (!"".equals(getLeftText)) {
                        if (Double.parseDouble(getLeftText) <= latestPrice * (1 - fallSpread / 100)) {
                            showToast("止盈价必须大于最新做空价");
                            return;
                        }
                    }
                    if (!"".equals(getRightText)) {
                        if (Double.parseDouble(getRightText) >= latestPrice * (1 - fallSpread / 100)) {
                            showToast("止损价必须小于最新做空价");
                            return;
                        }
                    }
                } else {
                    if (!"".equals(getLeftText)) {
                        if (Double.parseDouble(getLeftText) <= latestPrice * (1 + riseSpread / 100)) {
                            showToast("止损价必须大于最新做多价");
                            return;
                        }
                    }
                    if (!"".equals(getRightText)) {
                        if (Double.parseDouble(getRightText) >= latestPrice * (1 + riseSpread / 100)) {
                            showToast("止盈价必须小于最新做多价");
                            return;
                        }
                    }
                }
                // Disabled before the request so that a second tap cannot send another order.
                // placeOrder enables it again when the request ends.
                popSureButton.setEnabled(false);
                placeOrder(CommonUtil.getTrimmedText(popAmountInput), CommonUtil.getTrimmedText(etLeft),
                        CommonUtil.getTrimmedText(etRight), direction);
            }
        });
        orientationPopup.setFocusable(true);
        orientationPopup.setOutsideTouchable(false);
        orientationPopup.update();
        orientationPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Undoes the 0.5 alpha that onViewClicked sets before showing this popup.
                windowParams.alpha = 1f;
                window.setAttributes(windowParams);
            }
        });
    }


    /**
     * Builds the help popup for stop-profit and stop-loss. Tapping anywhere on its layout
     * dismisses it, and dismissing restores the window alpha.
     */
    private void initIllustratePopup() {
        window = activity.getWindow();
        windowParams = window.getAttributes();
        illustrateView = activity.getLayoutInflater().inflate(R.layout.pop_contract_illustrate, null);
        illustratePopup = new CustomPopupWindow(illustrateView, -1, -2);
        illustratePopup.setBackgroundDrawable(new BitmapDrawable());
        TextView text = (TextView) illustrateView.findViewById(R.id.tv_pop_illustrate);
        text.setText("最新开仓价格触达止盈止损时，自动平仓。（例如，做多时，设置≥7000或≤6000时，若最新的做空价格上涨至≥7000或下跌至≤6000时，自动平仓）");
        TextView question = (TextView) illustrateView.findViewById(R.id.tv_pop_question);
        question.setText("止盈止损说明");
        AutoRelativeLayout relativeLayout = (AutoRelativeLayout) illustrateView.
                findViewById(R.id.ll_pop_contract_illustrate);
        relativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                illustratePopup.dismiss();
            }
        });
        illustratePopup.setFocusable(true);
        illustratePopup.setOutsideTouchable(false);
        illustratePopup.update();
        illustratePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                windowParams.alpha = 1f;
                window.setAttributes(windowParams);
            }
        });
    }

    private void initListeners() {
        //监听滑动事件
        svTrade.setScrollViewListener(new YQScrollView.ScrollViewListener() {
            @Override
            public void onScrolled(YQScrollView scrollView, int x, int y, int oldx, int oldy) {
                etAmount.clearFocus();
                etLeft.clearFocus();
                etRight.clearFocus();
                if (y > llContent.getHeight()) {
                    llHeader.setVisibility(View.VISIBLE);
                } else {
                    llHeader.setVisibility(View.GONE);
                }
            }
        });
        // The amount field shows focus on its container llInput. The left and right inputs change
        // their own background.
        etAmount.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                try {
                    if (b) {
                        llInput.setBackgroundResource(R.drawable.bg_btn_origin_stroke);
                    } else {
                        llInput.setBackgroundResource(R.mipmap.input_gray);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        etLeft.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                try {
                    if (b) {
                        etLeft.setBackgroundResource(R.drawable.bg_btn_origin_stroke);
                    } else {
                        etLeft.setBackgroundResource(R.mipmap.input_gray);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        etRight.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                try {
                    if (b) {
                        etRight.setBackgroundResource(R.drawable.bg_btn_origin_stroke);
                    } else {
                        etRight.setBackgroundResource(R.mipmap.input_gray);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        //方向变化
        rgOrientation.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // When the side changes, the amount is recalculated from the selected share of
                // available funds. These divisors match the ones rgRate uses, and with no
                // share selected the amount is left as it is.
                double percent = 0;
                //获取比例
                if (rbFirst.isChecked()) {
                    percent = 4d;
                } else if (rbSecond.isChecked()) {
                    percent = 2d;
                } else if (rbThird.isChecked()) {
                    percent = 1.5d;
                } else if (rbForth.isChecked()) {
                    percent = 1d;
                }
                switch (i) {
                    case R.id.rb_contract_up:
                        //买入/卖出按钮
                        rbFirst.setBackgroundResource(R.drawable.selector_contract_radio_green);
                        rbSecond.setBackgroundResource(R.drawable.selector_contract_radio_green);
                        rbThird.setBackgroundResource(R.drawable.selector_contract_radio_green);
                        rbForth.setBackgroundResource(R.drawable.selector_contract_radio_green);
                        tvSubmit.setText("买涨 / 做多");
                        llCommit.setBackgroundResource(R.drawable.bg_btn_contract_green);
                        //按比例重新计算数量
                        if (percent != 0) {
                            // The spread is in percent, as in the open price.
                            double value = availableAmount / percent / (latestPrice * (1 + riseSpread / 100));
                            String valueStr = CommonUtil.floorToScale(value + "", 4);
                            etAmount.setText(valueStr);
                        }
                        break;
                    case R.id.rb_contract_down:
                        //买入/卖出按钮
                        rbFirst.setBackgroundResource(R.drawable.selector_contract_radio_red);
                        rbSecond.setBackgroundResource(R.drawable.selector_contract_radio_red);
                        rbThird.setBackgroundResource(R.drawable.selector_contract_radio_red);
                        rbForth.setBackgroundResource(R.drawable.selector_contract_radio_red);
                        tvSubmit.setText("买跌 / 做空");
                        llCommit.setBackgroundResource(R.drawable.bg_btn_contract_red);
                        //按比例重新计算数量
                        if (percent != 0) {
                            double value = availableAmount / percent / (latestPrice * (1 - fallSpread / 100));
                            String valueStr = CommonUtil.floorToScale(value + "", 4);
                            etAmount.setText(valueStr);
                        }
                        break;
                }
            }
        });
        //输入框的变化
        rgRate.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // Estimated open price for sizing, with the spread in percent as in the open price.
                double actualPrice = 0d;
                if (rbUp.isChecked()) {
                    actualPrice = latestPrice * (riseSpread / 100 + 1);
                } else {
                    actualPrice = latestPrice * (1 - fallSpread / 100);
                }
                switch (i) {
                    case R.id.rb_contract_percent_first:
                        double value = availableAmount / 4 / actualPrice;
                        String valueStr = CommonUtil.floorToScale(value + "", 4);
                        etAmount.setText(valueStr);
                        break;
                    case R.id.rb_contract_percent_second:
                        value = availableAmount / 2 / actualPrice;
                        valueStr = CommonUtil.floorToScale(value + "", 4);
                        etAmount.setText(valueStr);
                        break;
                    case R.id.rb_contract_percent_third:
                        // Two thirds of the balance. For example 1000 / 3 × 2 / 100.5 ≈ 6.633.
                        value = availableAmount / 3 * 2 / actualPrice;
                        valueStr = CommonUtil.floorToScale(value + "", 4);
                        etAmount.setText(valueStr);
                        break;
                    case R.id.rb_contract_percent_forth:
                        value = availableAmount / 1 / actualPrice;
                        valueStr = CommonUtil.floorToScale(value + "", 4);
                        etAmount.setText(valueStr);
                        break;
                }
            }
        });
        etAmount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int i1, int count) {
                try {
                    // Stored before any correction. A correcting setText re-enters this watcher
                    // and stores the corrected text.
                    amount = charSequence.toString();
                    //不输入.开头
                    if (amount.startsWith(".")) {
                        etAmount.setText("");
                    } else {
                        //第一位输入0，0紧跟小数点
                        if (etAmount.getText().toString().matches("^0[0-9]")) {
                            etAmount.setText(etAmount.getText().toString().subSequence(1, 2));
                            etAmount.setSelection(etAmount.getText().length());
                        }
                        //验证小数位，不超过精度
                        if (amount.contains(".")) {
                            CharSequence cs = amount.subSequence(amount.indexOf("."), amount.length());
                            if (cs.length() > precision + 1) {
                                // Too many decimals are cut to the precision. setText re-enters
                                // this watcher with the shorter text.
                                int end = amount.indexOf(".") + precision + 1;
                                etAmount.setText(amount.subSequence(0, end).toString());
                                etAmount.setSelection(end);
                            }
                        }
                        // An empty amount resets the cost and risk rows to dashes. Otherwise the
                        // same margin-plus-fee and risk formulas used by the socket listener run
                        // on the new amount. If tvOpenPrice does not hold a number yet, the parse
                        // throws and the catch keeps the earlier texts.
                        if (amount.length() == 0) {
                            tvAmount.setText("---");
                            tvRisk.setText("---");
                        } else {
                            //当前输入框的价格
                            double value = Double.parseDouble(tvOpenPrice.getText().toString()) * Double.parseDouble(amount) / leverage +
                                    Double.parseDouble(tvOpenPrice.getText().toString()) * Double.parseDouble(amount) * feeRate / 100;
                            String valueStr = CommonUtil.floorToScale(value + "", 2);
                            tvAmount.setText(valueStr + " USDT");
                            String r = String.valueOf((totalAsset - Double.parseDouble(amount) * Double.parseDouble(tvOpenPrice.getText().toString()) * feeRate / 100) / (Double.parseDouble(depositAmount) + Double.parseDouble(amount) * Double.parseDouble(tvOpenPrice.getText().toString()) / leverage) * 100);
                            tvRisk.setText(CommonUtil.floorToScale(r, 2) + "%");
                            if (Double.parseDouble(r.replace("%", "")) > 200) {
                                tvRisk.setText("无风险");
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        // Touching the amount clears the share choice, so the quick-share and side-change
        // recalculation stop overwriting a typed amount. Returning false lets the EditText handle
        // the touch as usual.
        etAmount.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                rgRate.clearCheck();
                return false;
            }
        });
        etLeft.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int i1, int count) {
                // Limits etLeft to 2 decimals and one dot. An over-long decimal part is cut back
                // to the text before the edit's start. For example, "12.345" with the 5 typed at
                // position 5 becomes "12.34".
                int puncount = 0;
                String result = charSequence.toString();
                //不输入.开头
                if (result.startsWith(".")) {
                    etLeft.setText("");
                } else {
                    //第一位输入0，0紧跟小数点
                    if (etLeft.getText().toString().matches("^0[0-9]")) {
                        etLeft.setText(etLeft.getText().toString().subSequence(1, 2));
                        etLeft.setSelection(etLeft.getText().length());
                    }
                    //验证小数位，最多2位
                    if (result.contains(".")) {
                        CharSequence cs = result.subSequence(result.indexOf("."), charSequence.length());
                        if (cs.length() > 3) {
                            etLeft.setText(charSequence.subSequence(0, start).toString());
                            etLeft.setSelection(start);
                        }
                    }
                    for (int i = 0; i < result.length(); i++) {
                        if ('.' == result.charAt(i)) {
                            puncount++;
                            // A second dot removes just the inserted characters. For example,
                            // "1.2." with the dot inserted at 3 (count 1) becomes "1.2" again, and
                            // the cursor goes back to 3.
                            if (puncount > 1) {
                                etLeft.setText(charSequence.subSequence(0, start).toString() + charSequence.subSequence(start + count, charSequence.length()).toString());
                                etLeft.setSelection(start);
                                return;
                            }
                        }
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        etRight.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int i1, int count) {
                // Applies the same 2-decimal and single-dot rules to etRight as the etLeft watcher
                // applies to etLeft.
                int puncount = 0;
                String result = charSequence.toString();
                //不输入.开头
                if (result.startsWith(".")) {
                    etRight.setText("");
                } else {
                    //第一位输入0，0紧跟小数点
                    if (etRight.getText().toString().matches("^0[0-9]")) {
                        etRight.setText(etRight.getText().toString().subSequence(1, 2));
                        etRight.setSelection(etRight.getText().length());
                    }
                    //验证小数位，最多2位
                    if (result.contains(".")) {
                        CharSequence ds = result.subSequence(result.indexOf("."), charSequence.length());
                        if (ds.length() > 3) {
                            etRight.setText(charSequence.subSequence(0, start).toString());
                            etRight.setSelection(start);
                        }
                    }
                    for (int i = 0; i < result.length(); i++) {
                        if ('.' == result.charAt(i)) {
                            puncount++;
                            if (puncount > 1) {
                                etRight.setText(charSequence.subSequence(0, start).toString() + charSequence.subSequence(start + count, charSequence.length()).toString());
                                etRight.setSelection(start);
                                return;
                            }
                        }
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    /**
     * tv_contract_order_choose is bound here too, but no case below handles it.
     */
    @OnClick({R.id.tv_contract_index, R.id.iv_contract_trade_to_k, R.id.iv_contract_question,
            R.id.ll_contract_commit, R.id.tv_contract_order_choose})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_contract_index:
                // Opens the symbol picker with request code 926. onActivityResult reacts to result
                // codes 907 and 9260, not to the request code.
                startActivityForResult(new Intent(activity, ContractIndexActivity.class), 926);
                break;
            case R.id.iv_contract_trade_to_k:
                // Opens the k-line screen for the current symbol with a top-in, bottom-out
                // transition.
                Intent intent = new Intent(activity, IndexKActivity.class);
                intent.putExtra("symbol", symbol);
                startActivityForResult(intent, 999);
                activity.overridePendingTransition(R.anim.anim_top_in, R.anim.anim_bottom_out);
                break;
            case R.id.iv_contract_question:
                windowParams.alpha = 0.5f;
                window.setAttributes(windowParams);
                illustratePopup.showAtLocation(rlRoot, Gravity.CENTER, 0, 0);
                break;
            case R.id.ll_contract_commit:
                // Without a token the commit tap only opens login. The later checks run in order:
                // empty amount, risk below 100%, above the max limit, below the min limit. The
                // first one that fails shows a toast and stops.
                if (TextUtils.isEmpty(CommonUtil.getToken(activity))) {
                    CommonUtil.redirectToLogin(activity);
                    activity.overridePendingTransition(R.anim.anim_bottom_in, R.anim.anim_top_out);
                    break;
                }
                String am = CommonUtil.getTrimmedText(etAmount);
                CommonUtil.getTrimmedText(etLeft);
                CommonUtil.getTrimmedText(etRight);
                String rate = tvRisk.getText().toString();
                if (TextUtils.isEmpty(am)) {
                    showToast("请输入数量");
                    break;
                }
                try {
                    // A percent below 100 blocks the order and the no-risk label passes. When
                    // tvRisk shows dashes, parseDouble throws and the catch lets the flow go on to
                    // the limit checks.
                    if (!"无风险".equals(rate) && Double.parseDouble(rate.replace("%", "")) < 100) {
                        showToast("风险率过低，无法买入");
                        break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (Double.parseDouble(am) > this.maxTradeLimit) {
                    showToast("最大成交量为" + maxTradeLimit);
                    break;
                }
                if (Double.parseDouble(am) < this.minTradeLimit) {
                    showToast("最小成交量为" + minTradeLimit);
                    break;
                }
                // direction is kept in a field because the popup's sure button reads it later and
                // passes it to placeOrder as the apply type, RISE or FALL.
                if (rbUp.isChecked()) {
                    direction = "RISE";
                    popIndexText.setText("买涨/做多 " + symbol);
                } else {
                    direction = "FALL";
                    popIndexText.setText("买跌/做空 " + symbol);
                }
                windowParams.alpha = 0.5f;
                window.setAttributes(windowParams);
                orientationPopup.showAtLocation(rlRoot, Gravity.CENTER, 0, 0);
                // The popup gets the amount from etAmount. Its total is filled by the next socket
                // tick, which reads popAmountInput.
                popAmountInput.setText(am);
                break;
        }
    }

    /**
     * Posts the encoded amount, stop prices, symbol and side. On state "0" it clears the three
     * inputs, closes the popup and reloads the account so the balance reflects the order. The
     * server message is shown as a toast whenever the response parses.
     */
    private void placeOrder(String amount, String stopProfit, String stopLose, String cfdApplyType) {
        try {
            com.lzy.okgo.request.PostRequest<String> request = com.lzy.okgo.OkGo.<String>post(ApiUrls.cfdApplyUrl)
                    .params("amount", ParamEncoder.encode(amount), new boolean[0])
                    .params("stopLose", ParamEncoder.encode(stopLose), new boolean[0])
                    .params("stopProfit", ParamEncoder.encode(stopProfit), new boolean[0])
                    .params("symbol", ParamEncoder.encode(symbol), new boolean[0])
                    .params("cfdApplyType", ParamEncoder.encode(cfdApplyType), new boolean[0]);
            request.execute(new ProgressDialogCallback<String>(activity) {
                @Override
                public void onStart(com.lzy.okgo.request.base.Request<String, ? extends com.lzy.okgo.request.base.Request> request) {
                    super.onStart(request);
                    // The progress bar shown here is hidden again in onSuccess on state "0", in
                    // onError and in onFinish.
                    pbContract.setVisibility(View.VISIBLE);
                }

                @Override
                public void onSuccess(com.lzy.okgo.model.Response<String> response) {
                    try {
                        JSONObject responseObject = new JSONObject(response.body());
                        if ("0".equals(responseObject.getString("state"))) {
                            etAmount.setText("");
                            etLeft.setText("");
                            etRight.setText("");
                            orientationPopup.dismiss();
                            popSureButton.setEnabled(true);
                            pbContract.setVisibility(View.GONE);
                            //刷新可用资产
                            loadAccountInfo();
                        }
                        showToast(responseObject.getString("message"));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(com.lzy.okgo.model.Response<String> response) {
                    super.onError(response);
                    popSureButton.setEnabled(true);
                    pbContract.setVisibility(View.GONE);
                }

                // Runs after success or error, so the sure button is enabled again and the bar
                // hidden even when the state is not "0".
                @Override
                public void onFinish() {
                    super.onFinish();
                    popSureButton.setEnabled(true);
                    pbContract.setVisibility(View.GONE);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Creates a new list and adapter on every call, including each time the fragment is shown
     * again. loadRecords fills whichever recordList is current when its response arrives.
     */
    private void initRecordList() {
        recordList = new ArrayList<>();
        LinearLayoutManager manager = new LinearLayoutManager(activity);
        rcvRecord.setLayoutManager(manager);
        recordAdapter = new ContractRecordAdapter(R.layout.item_contract_record, recordList);
        rcvRecord.setAdapter(recordAdapter);
        rcvRecord.setNestedScrollingEnabled(false);
    }

    /**
     * Makes the first records response after start, or after a 9260 result, also load the
     * recent-price list.
     */
    boolean isFirstLoad = true;

    /**
     * Replaces recordList with at most the first 20 records for the given symbol. This runs on
     * load and on each message 1 from the polling loop.
     */
    private void loadRecords(String symbolStr) {
        try {
            com.lzy.okgo.request.PostRequest<String> request = com.lzy.okgo.OkGo.<String>post(ApiUrls.cfdTradeRecordUrl)
                    .params("symbol", ParamEncoder.encode(symbolStr), new boolean[0]);
            request.execute(new ProgressDialogCallback<String>(activity) {
                @Override
                public void onSuccess(com.lzy.okgo.model.Response<String> response) {
                    try {
                        ContractRecordBean bean = new Gson().fromJson(response.body(), ContractRecordBean.class);
                        if (bean.getState() == 0) {
                            int size = 0;
                            if (bean.getData().size() < 20) {
                                size = bean.getData().size();
                            } else {
                                size = 20;
                            }
                            recordList.clear();
                            for (int i = 0; i < size; i++) {
                                recordList.add(bean.getData().get(i));
                            }
                            recordAdapter.notifyDataSetChanged();
                        } else {
                            showToast(bean.getMessage());
                        }
                        if (isFirstLoad) {
                            loadTradeList();
                            isFirstLoad = false;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initTradeList() {
        tradeList = new ArrayList<>();
        LinearLayoutManager manager = new LinearLayoutManager(activity);
        rcvTrade.setLayoutManager(manager);
        tradeAdapter = new ContractTradeAdapter(R.layout.item_contract_trade, tradeList);
        rcvTrade.setAdapter(tradeAdapter);
    }

    /**
     * Result 907 carries a symbol and a side ("up" checks rbUp, anything else rbDown). Result 9260
     * carries a symbol and a precision that defaults to 4. Both reload the symbol's terms.
     * Checking rbUp or rbDown also fires rgOrientation's listener, which restyles the buttons.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 907) {
            symbol = data.getStringExtra("type");
            tvSymbol.setText(symbol + "指数");
            tvBtnSymbol.setText(symbol);
            popSymbolText.setText(symbol);
            String orientation = data.getStringExtra("orientation");
            if ("up".equals(orientation)) {
                rbUp.setChecked(true);
            } else {
                rbDown.setChecked(true);
            }
            loadSymbolInfo();
        }
        if (resultCode == 9260) {
            symbol = data.getStringExtra("type");
            tvSymbol.setText(symbol + "指数");
            tvBtnSymbol.setText(symbol);
            popSymbolText.setText(symbol);
            precision = data.getIntExtra("precision", 4);
            loadSymbolInfo();
            // Set after loadSymbolInfo has queued its request, but before any callback can run on
            // the main thread, so the next records response also reloads the recent-price list for
            // the new symbol.
            isFirstLoad = true;
        }
    }

    /**
     * Closes the websocket and stops record polling and pending subscriptions. Unregistering from
     * EventBus pairs with the register call in initView.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (socketClient != null) {
            socketClient.disconnect();
            socketClient = null;
        }
        if (handler != null) {
            handler.removeMessages(2);
            handler.removeMessages(1);
        }
        EventBus.getDefault().unregister(this);
    }

}
