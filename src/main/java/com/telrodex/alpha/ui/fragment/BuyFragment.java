/*
 * Drives a buy-order screen for one currency pair. It opens a single WebSocket and subscribes to
 * the depth, balance, detail and trade channels for currencyPair, then renders the order book,
 * last price, balance and recent trades from the pushed JSON. The pair's settings (precisions, fee
 * rate, minimum amount, CNY rate) arrive through sticky EventBus events, the picker list or a
 * market activity result; these paths rewrite the same fields and then re-subscribe through
 * updateCurrencyUnits. The price field, the amount field, the seek bar and taps on depth rows all
 * recompute the order total from those fields. Pressing buy validates the input, checks the
 * trade-password state over HTTP, and then either shows a password popup or submits the order.
 */
package com.telrodex.alpha.ui.fragment;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.telrodex.alpha.Base.BaseFragment;
import com.telrodex.alpha.R;
import com.telrodex.alpha.adapter.BuyAdapter;
import com.telrodex.alpha.adapter.CurrencyDownAdapter;
import com.telrodex.alpha.adapter.MarketTabsAdapter;
import com.telrodex.alpha.adapter.SellAdapter;
import com.telrodex.alpha.adapter.SellLvAdapter;
import com.telrodex.alpha.adapter.TradeRecordAdapter;
import com.telrodex.alpha.api.ApiUrls;
import com.telrodex.alpha.event.ActiveFlag;
import com.telrodex.alpha.event.BalanceEvent;
import com.telrodex.alpha.event.ContentBean;
import com.telrodex.alpha.event.CurrencyAndMarketEvent;
import com.telrodex.alpha.event.DetailBean;
import com.telrodex.alpha.event.ImageFlag;
import com.telrodex.alpha.event.LockState;
import com.telrodex.alpha.event.RecordListHolder;
import com.telrodex.alpha.event.UrlHolder;
import com.telrodex.alpha.event.VisibleFlag;
import com.telrodex.alpha.kline.ui.K_Activity;
import com.telrodex.alpha.model.bbjy.BbjyAllCoin;
import com.telrodex.alpha.model.bbjy.CurrencyDownBean;
import com.telrodex.alpha.model.bbjy.SocketBean;
import com.telrodex.alpha.model.bbjy.TradeRecordBean;
import com.telrodex.alpha.model.market.MarketTabsBean;
import com.telrodex.alpha.socket.SocketClient;
import com.telrodex.alpha.socket.SocketListenerAdapter;
import com.telrodex.alpha.ui.activity.MarketActivity;
import com.telrodex.alpha.ui.activity.SMRZActivity;
import com.telrodex.alpha.ui.activity.TradPswActivity;
import com.telrodex.alpha.utils.CommonUtil;
import com.telrodex.alpha.utils.DebugTracer;
import com.telrodex.alpha.utils.ParamEncoder;
import com.telrodex.alpha.utils.PrefsHelper;
import com.telrodex.alpha.widget.CustomPopupWindow;
import com.telrodex.alpha.widget.Keyboard;
import com.telrodex.alpha.widget.PayEditText;
import com.telrodex.alpha.widget.YQScrollView;
import com.telrodex.alpha.widget.callback.ProgressDialogCallback;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.base.Request;
import com.umeng.analytics.MobclickAgent;
import com.zhouyou.view.seekbar.SignSeekBar;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own click listener for the popup buttons, as the focus listener that highlights the
 * active input box, and as the item-click listener for the picker, bid and ask adapters;
 * onItemClick tells them apart by adapter type.
 */
public class BuyFragment extends BaseFragment implements View.OnClickListener, View.OnFocusChangeListener, BaseQuickAdapter.OnItemClickListener {

    @BindView(R.id.bt_buy)
    Button mBtBuy;
    @BindView(R.id.iv_cbb)
    ImageView mIvCbb;
    @BindView(R.id.et_entrust_price)
    EditText mEtEntrustPrice;
    @BindView(R.id.rcv_buy)
    RecyclerView mRcvBuy;
    @BindView(R.id.rcv_sell)
    RecyclerView mRcvSell;
    @BindView(R.id.tv_price)
    TextView mTvPrice;
    @BindView(R.id.tv_zdf)
    TextView mTvZdf;
    @BindView(R.id.tv_total)
    TextView mTvTotal;
    @BindView(R.id.tv_total_unit)
    TextView mTvTotalUnit;
    @BindView(R.id.tv_ye)
    TextView mTvYe;
    @BindView(R.id.tv_ye_unit)
    TextView mTvYeUnit;
    @BindView(R.id.et_entrust_num)
    EditText mEtEntrustNum;
    @BindView(R.id.tv_entrust_price_unit)
    TextView mTvEntrustPriceUnit;
    @BindView(R.id.tv_entrust_num_unit)
    TextView mTvEntrustNumUnit;
    @BindView(R.id.tv_trand_num_unit)
    TextView mTvTrandNumUnit;
    @BindView(R.id.ll_entrust_num)
    AutoLinearLayout mLlEntrustNum;
    @BindView(R.id.ll_entrust_price)
    AutoLinearLayout mLlEntrustPrice;
    @BindView(R.id.root)
    AutoRelativeLayout mRootLayout;
    @BindView(R.id.lv_buy_sell)
    ListView lvBuySell;
    @BindView(R.id.tv_buy_currency)
    TextView mTvCurrency;
    @BindView(R.id.ll_buy_content)
    AutoLinearLayout llBuyContent;
    @BindView(R.id.rcv_buy_deal_record)
    RecyclerView rcvRecord;
    @BindView(R.id.ll_buy_deal_record)
    AutoLinearLayout llRecord;
    @BindView(R.id.sv_buy)
    YQScrollView svBuy;
    @BindView(R.id.rl_buy_currency_details)
    AutoRelativeLayout rlCurrencyInfo;
    @BindView(R.id.ll_buy_rise_fall_flag)
    AutoLinearLayout llRiseFallFlag;
    @BindView(R.id.seek_bar)
    SignSeekBar mSeekBar;
    @BindView(R.id.tv_progress)
    TextView mTvProgress;
    @BindView(R.id.tv_buy_order_amount)
    TextView tvOrderAmount;
    @BindView(R.id.tv_buy_order_amount_cny)
    TextView tvAmountCny;
    @BindView(R.id.tv_buy_cny)
    TextView tvNewPriceCny;
    @BindView(R.id.tv_buy_entrust_cny)
    TextView tvEntrustCny;
    @BindView(R.id.tv_buy_balance_cny)
    TextView tvBalanceCny;
    @BindView(R.id.tv_buy_self_choose)
    TextView tvBuySelfChoose;
    private View currencyView;
    private View keyboardView;

    /**
     * Wraps the same asks list that sellAdapter shows, so a depth frame refreshes both the
     * RecyclerView and the ListView from one list, and both are notified together.
     */
    SellLvAdapter sellLvAdapter;


    /**
     * Both popups dim the window by setting windowParams.alpha to 0.5 when shown, and their
     * dismiss listeners set it back to 1.
     */
    private CustomPopupWindow currencyPopup, inputPwdPopup;
    private CustomPopupWindow realNamePopup;
    /**
     * Numeric pad inside the password popup; its keys come from the keys array and its presses are
     * written into payEditText.
     */
    private Keyboard keyboard;
    private PayEditText payEditText;
    private ImageView tradeCloseIcon;
    private AutoLinearLayout tradePwdLayout, emptyLayout, introduceLayout,errorLayout;
    private Button tradeConfirmBtn, setPwdBtn;
    private RecyclerView currencyRcv;
    private AutoRelativeLayout selfChooseLayout;
    private TextView selfChooseText, stickyHeader;
    private View selfChooseLine, realNameView;

    private BuyAdapter buyAdapter;
    private SellAdapter sellAdapter;
    private CurrencyDownAdapter currencyAdapter;
    private TradeRecordAdapter recordAdapter;

    /**
     * Kept as strings and parsed with Integer.parseInt or Integer.valueOf at each use; the socket
     * handlers skip price formatting when priceScale holds the literal text "null".
     */
    private String priceScale = "2";         //价格精度
    private String amountScale = "2";        //数量精度

    private int cbbWidth;    //右侧下拉箭头view的宽度
    private String coinId;
    private String exchangeId;

    /**
     * bids and asks are handed to the adapters once, in initBuyList and initSellList, and then
     * cleared and refilled in place, so the adapters keep seeing the live lists.
     */
    private List<SocketBean.TickerBean.BidsBean> bids = new ArrayList<>();
    private List<SocketBean.TickerBean.AsksBean> asks = new ArrayList<>();
    /**
     * Newest trade first, capped at 20 entries by the trade handler; the same list object is
     * posted to other subscribers as a RecordListHolder.
     */
    private List<TradeRecordBean> dealRecords;

    //交易密码的数字键盘
    private String[] keys = new String[]{"1", "2", "3", "4", "5", "6", "7", "8", "9", "", "0", ""};

    //币种列表相关
    private String currency;      //币种名字：BTC、LTC...
    private String market;        //交易市场：CNC、USD...
    private List<CurrencyDownBean> currencyList = new ArrayList<>();
    /**
     * A null value means no connection. Lifecycle callbacks and onParentFgHidden disconnect it and
     * set it to null, and several callers reconnect only when it is null.
     */
    private SocketClient socketClient;

    /**
     * When not null, the buy handler compares the entered quantity against it with
     * Double.parseDouble.
     */
    private String minAmount = "";              //最小数量  根据这个提示是否可以交易; 如果该值为null则允许随意下单
    private boolean allowedTrade;               //是否允许发单
    private boolean optionalStatus;             //是否是自选，true:自选  false:反之
    /**
     * Updated from the balance channel and compared with the order total before an order is sent.
     */
    private String quoteBalance = "0";            //可用余额
    private String quoteCnyPrice = "0";           //价格的人民币价格
    private String newPrice = "0";                //最新价格
    /**
     * Worked example of the existing formula: price 2, quantity 3 and fee rate 0.001 give 2 × 3 ×
     * 1.001 = 6.006 before flooring to priceScale.
     */
    private String feeRate = "0";                 //点差费率  下单总价格=委托数量*价格*（1+点差费率）;

    private String socketUrl;               //socket链接地址
    private String token;

    private View setPwdView;
    private CustomPopupWindow setPwdPopup;
    PrefsHelper spUtils;
    PrefsHelper.KeyValue tokenParam;
    /**
     * Set from the sticky ImageFlag event. While true, onPause and onStop leave the socket alone
     * and onResume does not reconnect.
     */
    private boolean parentHidden;
    private ImageView closeSetPwdIcon;

    //市场列表相关
    private RecyclerView marketTabsRcv;
    private MarketTabsAdapter marketTabsAdapter;
    private List<MarketTabsBean> marketTabs;
    private ProgressBar loadingBar;

    /**
     * Last depth rows the user tapped; only their prices are copied into the price field.
     */
    private SocketBean.TickerBean.AsksBean selectedAsk;
    private SocketBean.TickerBean.BidsBean selectedBid;

    /**
     * Set by checkTradePwdThenSubmit from the server's hasPayPwd answer and passed as the "state"
     * extra when the password layout inside the popup is tapped.
     */
    String tradePwdState;

    /**
     * Captured once in initCurrencyPopup and shared by every popup, which dims and restores the
     * whole activity window through these attributes.
     */
    private Window window;
    private WindowManager.LayoutParams windowParams;
    String realName;

    /**
     * Takes no arguments; the pair is supplied later by sticky events or by user choices.
     */
    public static BuyFragment newInstance() {
        return new BuyFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_buy;
    }

    /**
     * Runs the setup steps in order. initInputPwdPopup must come before initKeyboard, because
     * initKeyboard looks up its views inside keyboardView, which initInputPwdPopup inflates.
     * initCurrencyPopup sets window and windowParams, which every popup's dismiss listener uses.
     */
    @Override
    protected void initView(View view) {
        token = CommonUtil.getToken(activity);
        // Logged-out users see the dlzc text and logged-in users the ljmr text; onResume repeats
        // this check, because the login state can change while the fragment is in the background.
        mBtBuy.setText(TextUtils.isEmpty(token) ? getString(R.string.dlzc) : getString(R.string.ljmr));

        spUtils = new PrefsHelper(activity, "user");
        // Because several subscribers here are sticky, any stored event of those types is
        // delivered to them during this call, before the init steps below it have run.
        EventBus.getDefault().register(this);

        initCurrencyPopup();
        connectSocket();
        initInputPwdPopup();
        initKeyboard();
        initSetPwdPopup();
        initRealNamePopup();
        initBuyList();
        initTradeRecords();
        initSellList();
        initSeekBar();
        bindPriceInputWatchers();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }


    /**
     * 初始化交易记录列表
     */
    private void initTradeRecords() {
        dealRecords = new ArrayList<>();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
        rcvRecord.setLayoutManager(linearLayoutManager);
        recordAdapter = new TradeRecordAdapter(R.layout.item_trade_record, dealRecords);
        rcvRecord.setAdapter(recordAdapter);
        // Lets the outer scroll view handle all scrolling, so the inner record list does not take
        // over the fling.
        rcvRecord.setNestedScrollingEnabled(false);
        //屏幕高度小于1920时，可滑动部分高度为屏幕高度减490dp，否则减512dp
        LinearLayout.LayoutParams llParams = (LinearLayout.LayoutParams) llBuyContent.getLayoutParams();
        LinearLayout.LayoutParams btParams = (LinearLayout.LayoutParams) mBtBuy.getLayoutParams();
        int screenHeight = CommonUtil.getScreenHeight(activity);
        // A screen 1080 px tall takes the first branch and a 1600 px screen the second; both
        // subtract normal_490dp and pull the buy button up by 40 px. A 2160 px screen subtracts
        // normal_512dp and keeps the button's margin.
        if (screenHeight < 1280) {
            llParams.height = (int) (CommonUtil.getScreenHeight(activity) - getResources().getDimension(R.dimen.normal_490dp));
            btParams.topMargin = -40;
        } else if (screenHeight >= 1280 && screenHeight < 1920) {
            llParams.height = (int) (CommonUtil.getScreenHeight(activity) - getResources().getDimension(R.dimen.normal_490dp));
            btParams.topMargin = -40;
        } else {
            llParams.height = (int) (CommonUtil.getScreenHeight(activity) - getResources().getDimension(R.dimen.normal_512dp));
        }

        mBtBuy.setLayoutParams(btParams);
        llBuyContent.setLayoutParams(llParams);

        svBuy.setScrollViewListener(new YQScrollView.ScrollViewListener() {
            @Override
            public void onScrolled(YQScrollView scrollView, int x, int y, int oldx, int oldy) {
                // The record header becomes visible once the scroll offset is larger than the
                // height of the content block above it, and is hidden again when the user scrolls
                // back.
                int offset = llBuyContent.getHeight();
                if (y > offset) {

                    llRecord.setVisibility(View.VISIBLE);

                } else {
                    llRecord.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * 弹出实名认证 弹窗
     */
    private void initRealNamePopup() {
        realNameView = activity.getLayoutInflater().inflate(R.layout.pop_sm, null);
        realNamePopup = new CustomPopupWindow(realNameView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // An empty BitmapDrawable gives the popup a non-null background, which PopupWindow uses
        // for back-key and touch dismissal on older platform versions.
        realNamePopup.setBackgroundDrawable(new BitmapDrawable());
        realNamePopup.setFocusable(true);
        realNamePopup.setOutsideTouchable(false);
        realNamePopup.update();
        realNamePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Undoes the 0.5 alpha applied when the popup was shown, so the activity does not
                // stay dimmed.
                windowParams.alpha = 1f;
                window.setAttributes(windowParams);
            }
        });

        Button buttonBt = (Button) realNameView.findViewById(R.id.bt_qwyz);
        buttonBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                realNamePopup.dismiss();
                Intent intent = new Intent(activity, SMRZActivity.class);
                intent.putExtra("real_name", realName);
                intent.putExtra("reason", reason);
                startActivity(intent);

            }
        });
        ImageView ivSmClose = (ImageView) realNameView.findViewById(R.id.iv_sm_close);
        ivSmClose.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                realNamePopup.dismiss();
            }
        });
    }

    /**
     * 弹出设置交易密码 弹窗
     */
    private void initSetPwdPopup() {
        setPwdView = activity.getLayoutInflater().inflate(R.layout.pop_set_jjmm, null);
        setPwdPopup = new CustomPopupWindow(setPwdView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        setPwdPopup.setBackgroundDrawable(new BitmapDrawable());
        setPwdPopup.setFocusable(true);
        setPwdPopup.setOutsideTouchable(false);
        setPwdPopup.update();
        setPwdPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                windowParams.alpha = 1f;
                window.setAttributes(windowParams);
            }
        });
        closeSetPwdIcon = (ImageView) setPwdView.findViewById(R.id.iv_close);
        setPwdBtn = (Button) setPwdView.findViewById(R.id.bt_ljsz);
        closeSetPwdIcon.setOnClickListener(this);
        setPwdBtn.setOnClickListener(this);
    }


    /**
     * 显示当前市场币种信息
     */
    private void updateCurrencyUnits(String pair) {
        mTvCurrency.setText(pair);
        mTvYeUnit.setText(pair.split("/")[1]);
        mTvEntrustPriceUnit.setText(pair.split("/")[1]);
        mTvEntrustNumUnit.setText(pair.split("/")[0]);
        mTvTrandNumUnit.setText(pair.split("/")[1]);
        mTvTotalUnit.setText(pair.split("/")[1]);
        // Message 2 sends the four channel subscriptions 100 ms later, reading currencyPair when
        // it fires; if there is no client yet, one is created first so the subscription has a
        // connection to go out on.
        if (socketClient == null) {
            connectSocket();
            handler.sendEmptyMessageDelayed(2, 100);
        } else {
            handler.sendEmptyMessageDelayed(2, 100);
        }
    }

    /**
     * Besides subscribing, it stores currencyPair. onMessage matches incoming channel names
     * against that field, so after this call only frames for the new pair are rendered.
     */
    public void subscribeBalance(String currencyPair) {
        // A logged-out user sends an empty token instead of null, so the token key is still
        // present in the JSON.
        String token = TextUtils.isEmpty(CommonUtil.getToken(activity)) ? "" : CommonUtil.getToken(activity);

        // With pair "LTC/USD" the channel is market.LTC/USD.balance. The names built by these four
        // subscribe methods must match the strings onMessage compares against.
        String subStr = "market." + currencyPair + ".balance";
        com.alibaba.fastjson.JSONObject json = new com.alibaba.fastjson.JSONObject();
        json.put("event", "addChannel");
        json.put("channel", subStr);
        json.put("token", token);

        this.currencyPair = currencyPair;
        // Without a client the request is simply dropped; the next onOpen resubscribes through
        // message 2.
        if (socketClient != null) {
            socketClient.send(json.toJSONString());
        }
    }

    protected void subscribeDetail(String currencyPair) {
        com.alibaba.fastjson.JSONObject json = new com.alibaba.fastjson.JSONObject();
        json.put("event", "addChannel");
        json.put("channel", "market." + currencyPair + ".detail");
        if (socketClient != null) {
            socketClient.send(json.toJSONString());
        }
    }

    /**
     * The depth channel uses the step0 suffix, and the depth branch of onMessage checks for
     * exactly that name.
     */
    protected void subscribeDepth(String currencyPair) {
        com.alibaba.fastjson.JSONObject json = new com.alibaba.fastjson.JSONObject();
        json.put("event", "addChannel");
        json.put("channel", "market." + currencyPair + ".depth.step0");

        if (socketClient != null) {
            socketClient.send(json.toJSONString());
        }
    }

    protected void subscribeTrades(String currencyPair) {
        com.alibaba.fastjson.JSONObject json = new com.alibaba.fastjson.JSONObject();
        json.put("event", "addChannel");
        json.put("channel", "market." + currencyPair + ".trade.detail");
        if (socketClient != null) {
            socketClient.send(json.toJSONString());
        }
    }

    /**
     * Driven by handler message 1 every 5 s, on top of the 3 s ping interval configured on the
     * OkHttp client.
     */
    protected void sendPing() {
        com.alibaba.fastjson.JSONObject json = new com.alibaba.fastjson.JSONObject();
        json.put("ping", System.currentTimeMillis());

        if (socketClient != null) {
            socketClient.send(json.toJSONString());
        }
    }

    /**
     * 创建并连接socket客户端
     */
    private void connectSocket() {
        socketUrl = "wss://home.exchange.example:61099/websocket/api";
        DebugTracer.getInstance().info(socketUrl);
        if (socketClient != null) {
            socketClient.disconnect();
            socketClient = null;
        }
        if (socketClient == null) {
            socketClient = new SocketClient.Builder(activity).url(socketUrl)
                    .reconnect(true).client(new OkHttpClient().newBuilder()
                            .pingInterval(3, TimeUnit.SECONDS)
                            .retryOnConnectionFailure(true)
                            .connectTimeout(120000, TimeUnit.MILLISECONDS)
                            .build())
                    .build();
        }
        // The listener is attached before connect so that the first onOpen, which starts the
        // subscriptions, is not missed.
        socketClient.setListener(socketListener);  //监听服务器返回
        socketClient.connect();   //连接服务器
        //只保留一个心跳循环
        handler.removeMessages(1);
        handler.sendEmptyMessage(1);
    }

    /**
     * One listener is shared by every client built in connectSocket. It dispatches frames by
     * channel name and feeds the order-book, balance, price and trade views.
     */
    private SocketListenerAdapter socketListener = new SocketListenerAdapter() {
        @Override
        public void onOpen(Response response) {
            DebugTracer.getInstance().info("开始连接");
            handler.sendEmptyMessageDelayed(2, 500);
        }

        @Override
        public void onMessage(String data) {
            DebugTracer.getInstance().info(data);
            EventBus.getDefault().post(new UrlHolder(data));
            try {
                // A logged-out user's balance shows "---", and that text also makes the seek bar
                // skip its amount calculation.
                if (TextUtils.isEmpty(CommonUtil.getToken(activity))) {
                    if (mTvYe != null) {
                        mTvYe.setText("---");
                    }
                }
                JSONObject jsonObject = new JSONObject(data);
                String channel = jsonObject.getString("channel");
                // Pair-specific channels are matched against the current currencyPair, so frames
                // still arriving for a previous pair fall through every branch.
                if (("market." + currencyPair + ".depth.step0").equals(channel)) {
                    // 买入列表
                    JSONObject tick = null;
                    // The payload may come under "data" or under "ticker"; the balance and detail
                    // branches accept both keys in the same way.
                    if (jsonObject.has("data")) {
                        tick = jsonObject.getJSONObject("data");
                    } else {
                        tick = jsonObject.getJSONObject("ticker");
                    }
                    JSONArray buys = null;

                    buys = tick.getJSONArray("bids");
                    bids.clear();
                    // Keeps at most ten levels: 25 bids keep the first 10, and 4 bids keep all 4.
                    int maxLength = 10;
                    if (buys.length() > maxLength) {
                        maxLength = 10;
                    } else {
                        maxLength = buys.length();
                    }
                    for (int i = 0; i < maxLength; i++) {
                        JSONObject bidObject = buys.getJSONObject(i);
                        SocketBean.TickerBean.BidsBean bidsBean = new SocketBean.TickerBean.BidsBean();
                        bidsBean.setAmount(bidObject.getString("amount"));
                        bidsBean.setPrice(bidObject.getString("price"));
                        bids.add(bidsBean);
                    }
                    buyAdapter.notifyDataSetChanged();
                    if (mRcvBuy != null) {
                        // isScrollBottom is set again by a market-tab click and cleared after the
                        // first depth frame that reaches the sell list, so the buy list jumps to
                        // its top once per reset.
                        if (isScrollBottom) {
                            mRcvBuy.scrollToPosition(0);
                        }
                    }

                    // 卖出列表
                    JSONArray sells = tick.getJSONArray("asks");
                    asks.clear();
                    int maxLength1 = 10;
                    if (sells.length() > maxLength1) {
                        maxLength1 = 10;
                    } else {
                        maxLength1 = sells.length();
                    }
                    for (int i = 0; i < maxLength1; i++) {
                        JSONObject ask = sells.getJSONObject(i);
                        SocketBean.TickerBean.AsksBean askBean = new SocketBean.TickerBean.AsksBean();
                        askBean.setAmount(ask.getString("amount"));
                        askBean.setPrice(ask.getString("price"));
                        asks.add(askBean);
                        // Only the first ask of the first depth frame after a reset fills the
                        // price field. isFirstFill is set again on a pair change and after a
                        // successful order, so later frames do not overwrite what the user typed.
                        if (isFirstFill && i == 0) {
                            mEtEntrustPrice.setText(askBean.getPrice());
                            if (quoteCnyPrice != null && !"".equals(mEtEntrustPrice.getText().toString())) {
                                tvEntrustCny.setText("≈￥" + CommonUtil.floorToScale(
                                        (Double.parseDouble(mEtEntrustPrice.getText().toString()) *
                                                Double.parseDouble(quoteCnyPrice)) + "", 2));
                            }
                            isFirstFill = false;
                        }
                    }
                    // Reverses the asks so the first ask from the server sits at the bottom: [a0,
                    // a1, a2] becomes [a2, a1, a0], and the list is then scrolled to its last row,
                    // a0.
                    Collections.reverse(asks);

                    sellAdapter.notifyDataSetChanged();
                    sellLvAdapter.notifyDataSetChanged();
                    if (mRcvSell != null) {
                        if (isScrollBottom) {
                            mRcvSell.scrollToPosition(asks.size() - 1);
                            isScrollBottom = false;
                        }
                    }
                }
                // Total balance is available plus frozen, floored to priceScale: 10.5 available
                // and 2.25 frozen show 12.75 at scale 2.
                if (("market." + currencyPair + ".balance").equals(channel)) {
                    JSONObject tick = null;
                    if (jsonObject.has("data")) {
                        tick = jsonObject.getJSONObject("data");
                    } else {
                        tick = jsonObject.getJSONObject("ticker");
                    }
                    String quoteAvailable = tick.getString("quoteAvailable");
                    String quoteFrozen = tick.getString("quoteFrozen");
                    quoteBalance = quoteAvailable;

                    mTvYe.setText(quoteAvailable);
                    double ye = Double.parseDouble(quoteAvailable);
                    double dd = Double.parseDouble(quoteFrozen);
                    double total = dd + ye;
                    if (!priceScale.equals("null")) {
                        mTvTotal.setText(CommonUtil.floorToScale(total + "", Integer.parseInt(priceScale)));
                    }

                    // The CNY estimate is the available amount times quoteCnyPrice, floored to 2
                    // places; the whole balance frame must carry numeric strings, or parseDouble
                    // throws before the sticky event below is posted.
                    if (quoteCnyPrice != null) {
                        tvBalanceCny.setText("≈￥" + CommonUtil.floorToScale((Double.parseDouble(quoteAvailable) *
                                Double.parseDouble(quoteCnyPrice)) + "", 2));
                    }
                    // Base-currency balances are not shown here. They are forwarded over EventBus
                    // for other subscribers, sticky so a sell page opened later still gets them.
                    EventBus.getDefault().postSticky(new BalanceEvent(tick.getString("baseAvailable"), tick.getString("baseFrozen")));
                }
                if (("market." + currencyPair + ".detail").equals(channel)) {
                    //最新价格
                    JSONObject tick = null;
                    if (jsonObject.has("data")) {
                        tick = jsonObject.getJSONObject("data");
                    } else {
                        tick = jsonObject.getJSONObject("ticker");
                    }

                    // rose is a fraction: "-0.0123" gives red backgrounds and -1.23%, while
                    // "0.045" is multiplied to 4.5 and shown in green with a leading "+". The sign
                    // is decided by searching the text for "-".
                    String rose = tick.getString("rose");
                    if (mTvPrice != null) {
                        if (!priceScale.equals("null")) {
                            mTvPrice.setText(CommonUtil.floorToScale(tick.getString("price"), Integer.parseInt(priceScale)));
                            if (quoteCnyPrice != null) {
                                tvNewPriceCny.setText("≈￥" + CommonUtil.floorToScale(
                                        (Double.parseDouble(tick.getString("price")) *
                                                Double.parseDouble(quoteCnyPrice)) + "", 2));
                            }
                            //如果涨幅出现负数，那么需要将背景色变成红色  若是正数则是绿色背景
                            if (tick.getString("rose").contains("-")) {
                                mTvZdf.setBackgroundResource(R.drawable.bg_btn_red_left);
                                llRiseFallFlag.setBackgroundResource(R.drawable.bg_btn_red_right);
                                mTvPrice.setTextColor(getResources().getColor(R.color.fix_red));
                                mTvZdf.setText(CommonUtil.floorToScale(Double.parseDouble(rose) * 100 + "", 2) + "%");
                            } else {
                                mTvZdf.setBackgroundResource(R.drawable.bg_btn_green_left);
                                llRiseFallFlag.setBackgroundResource(R.drawable.bg_btn_green_right);
                                mTvPrice.setTextColor(getResources().getColor(R.color.fix_green));
                                mTvZdf.setText("+" + CommonUtil.floorToScale(Double.parseDouble(rose) * 100 + "", 2) + "%");
                            }
                        }
                    }
                }
                // The trade payload is an array, taken from "data" or from "ticker".
                if (("market." + currencyPair + ".trade.detail").equals(channel)) {
                    JSONArray trades = null;
                    if (jsonObject.has("data")) {
                        trades = jsonObject.getJSONArray("data");
                    } else {
                        trades = jsonObject.getJSONArray("ticker");
                    }
                    //最新交易
                    for (int i = trades.length() - 1; i >= 0; i--) {
                        TradeRecordBean recordBean = new TradeRecordBean();
                        JSONObject obj = trades.getJSONObject(i);
                        recordBean.setPrice(obj.getString("price"));
                        recordBean.setQuantity(obj.getString("amount"));
                        recordBean.setTime(CommonUtil.formatTime(obj.getLong("time")));
                        if ("buy".equals(obj.getString("direction"))) {
                            recordBean.setType(0);
                        } else {
                            recordBean.setType(1);
                        }
                        dealRecords.add(0, recordBean);
                        if (dealRecords.size() > 20) {
                            dealRecords.remove(dealRecords.size() - 1);
                        }
                    }

                    // An empty trade frame empties the local history instead of leaving the
                    // previous pair's trades on screen.
                    if (trades.length() == 0) {
                        dealRecords.clear();
                    }

                    // Posts the live list object, not a copy, so subscribers see later changes to
                    // it.
                    EventBus.getDefault().post(new RecordListHolder(dealRecords));
                    recordAdapter.notifyDataSetChanged();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onPing() {
            DebugTracer.getInstance().info("正在重连");
            handler.sendEmptyMessageDelayed(2, 500);
        }

        @Override
        public void onClosing(int code, String reason) {
            DebugTracer.getInstance().info("连接关闭");
            handler.sendEmptyMessageDelayed(2, 500);
        }

        @Override
        public void onFailure(Throwable t, Response response) {
            DebugTracer.getInstance().info("onFailure");
        }
    };


    /**
     * Turns a percentage of the quote balance into an order amount and then into a quantity. With
     * a balance of 100 at 25 %, the amount is 25; at price 5 and fee rate 0.002 the quantity is 25
     * / 5 / 1.002 = 4.990…, floored to 4.99 at amountScale 2.
     */
    private void initSeekBar() {
        mSeekBar.setOnProgressChangedListener(new SignSeekBar.OnProgressChangedListener() {
            @Override
            public void onProgressChanged(SignSeekBar signSeekBar, int progress, float progressFloat, boolean fromUserTouch) {
                // Clearing isUserWriting makes the quantity watcher skip its next focused change,
                // so the total set from the slider is not recomputed as price × quantity × (1 +
                // fee). The flag is also cleared for programmatic setProgress(0) calls.
                isUserWriting = false;
                mTvProgress.setText(progress + "%");
                if (fromUserTouch) {
                    if (!TextUtils.isEmpty(CommonUtil.getToken(activity))) {
                        // A balance of "---" (logged out) or an empty balance leaves the amount
                        // and quantity unchanged.
                        if (!TextUtils.equals("---", mTvYe.getText())) {
                            if (mTvYe.getText().length() > 0) {
                                tvOrderAmount.setText(CommonUtil.floorToScale(Double.valueOf(mTvYe.getText().toString()) * progress / 100 + "", Integer.parseInt(priceScale)));
                                if (quoteCnyPrice != null) {
                                    tvAmountCny.setText("≈￥" + CommonUtil.floorToScale((Double.parseDouble(tvOrderAmount.getText().toString()) *
                                            Double.parseDouble(quoteCnyPrice)) + "", 2));
                                }
                                // An empty or zero price skips the quantity step, which would
                                // otherwise divide by zero.
                                if (!"".equals(mEtEntrustPrice.getText().toString()) &&
                                        Double.valueOf(mEtEntrustPrice.getText().toString()) != 0) {
                                    if (feeRate != null) {
                                        mEtEntrustNum.setText(CommonUtil.floorToScale(String.valueOf((Double.valueOf(tvOrderAmount.getText().toString()) / (Double.valueOf(mEtEntrustPrice.getText().toString()))) / (1 + Double.parseDouble(feeRate))), Integer.parseInt(amountScale)));
                                    }
                                }
                            }
                        }
                    }
                    // Keeps the cursor at the end of the quantity text after the slider rewrites
                    // it.
                    mEtEntrustNum.setSelection(mEtEntrustNum.getText().length());
                }
            }

            @Override
            public void getProgressOnActionUp(SignSeekBar signSeekBar, int progress, float progressFloat) {
            }

            @Override
            public void getProgressOnFinally(SignSeekBar signSeekBar, int progress, float progressFloat, boolean fromUserTouch) {
            }
        });

    }

    /**
     * 初始化交易密码的输入框
     */
    private void initKeyboard() {
        keyboard = (Keyboard) keyboardView.findViewById(R.id.key_board);
        payEditText = (PayEditText) keyboardView.findViewById(R.id.pay_edit_text);
        tradeCloseIcon = (ImageView) keyboardView.findViewById(R.id.iv_trade_close);
        tradeConfirmBtn = (Button) keyboardView.findViewById(R.id.btn_trade_confirm);
        tradePwdLayout = (AutoLinearLayout) keyboardView.findViewById(R.id.ll_qqxg);

        keyboard.setKeyboardKeys(keys);
        keyboard.setOnClickKeyboardListener(new Keyboard.OnClickKeyboardListener() {
            @Override
            public void onKeyClick(int position, String value) {
                // Positions 0–8 and 10 append digits; position 9 is a blank key and does nothing;
                // position 11 removes the last digit.
                if (position < 11 && position != 9) {    //点击0~9按钮
                    payEditText.append(value);
                } else {
                    if (position == 11) {      //点击退格键
                        payEditText.deleteLast();
                    }
                }
            }
        });
        tradeCloseIcon.setOnClickListener(this);
        tradeConfirmBtn.setOnClickListener(this);
        tradePwdLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_trade_close:          //关闭"输入交易密码"界面
                inputPwdPopup.dismiss();
                break;
            case R.id.ll_qqxg:              //下单页面，去设置/修改
                Intent intent = new Intent(activity, TradPswActivity.class);
                intent.putExtra("state", tradePwdState);
                startActivity(intent);
                break;
            case R.id.btn_trade_confirm:      //发送确认交易请求
                // Requires exactly six characters after trimming; a shorter entry only shows a
                // toast and keeps the popup open.
                if (payEditText.getText().toString().trim().length() == 6) {
                    submitOrder();
                } else {
                    showToast("请输入完整交易密码");
                }
                break;
            case R.id.iv_close:
                setPwdPopup.dismiss();
                break;
            case R.id.bt_ljsz:
                Intent intent2 = new Intent(activity, TradPswActivity.class);
                // Passes the fixed state "30" and waits for request 111; onActivityResult closes
                // the popup when the result code is 123.
                intent2.putExtra("state", "30");
                startActivityForResult(intent2, 111);
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 111) {
            if (resultCode == 123) {
                setPwdPopup.dismiss();
            }
        }

        if (requestCode == 913 && resultCode == 9130) {
            // currency is read from the "coin" extra and then replaced by the bean's currency;
            // market stays as read from the "market" extra and is used to build the pair.
            currency = data.getStringExtra("coin");
            market = data.getStringExtra("market");
            CurrencyDownBean currencyBean = (CurrencyDownBean) data.getExtras().getSerializable("bean");
            currency = currencyBean.getCurrency();
            amountScale = currencyBean.getCurrentPrecision();
            priceScale = currencyBean.getMarketPrecision();
            minAmount = currencyBean.getMinAmount();
            exchangeId = currencyBean.getExchangeId();
            newPrice = currencyBean.getNewPrice();
            quoteCnyPrice = currencyBean.getQuoteCnyPrice();
            allowedTrade = currencyBean.isAllowedTrade();
            optionalStatus = currencyBean.isOptionalStatus();
            feeRate = currencyBean.getFeeRate();
            // Clearing the quantity and setting isFirstFill lets the next depth frame refill the
            // price for the new pair.
            mEtEntrustNum.setText("");
            isFirstFill = true;
            updateSelfChooseIcon(optionalStatus);
            // Stored as a sticky event so that pages opened later get the same pair settings; the
            // third argument is passed as an empty string.
            EventBus.getDefault().postSticky(new DetailBean(currency, amountScale, "", minAmount, exchangeId,
                    currencyBean.getMarket(), priceScale,
                    newPrice, quoteCnyPrice, allowedTrade, optionalStatus, feeRate));
            currencyPair = currency + "/" + market;
            updateCurrencyUnits(currencyPair);
        }
    }

    /**
     * The password popup fills the screen. Its dismiss listener deletes the digits one by one, so
     * the next opening starts empty, whether it was closed by the close icon or when an order
     * starts.
     */
    private void initInputPwdPopup() {
        keyboardView = (View) activity.getLayoutInflater().inflate(R.layout.pop_input_jjmm, null);
        inputPwdPopup = new CustomPopupWindow(keyboardView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        inputPwdPopup.setBackgroundDrawable(new BitmapDrawable());
        inputPwdPopup.setFocusable(true);
        inputPwdPopup.setOutsideTouchable(false);
        inputPwdPopup.update();
        inputPwdPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                int length = payEditText.getText().length();
                while (length > 0) {
                    payEditText.deleteLast();
                    length--;
                }
                windowParams.alpha = 1f;
                window.setAttributes(windowParams);
            }
        });
    }

    /**
     * 选择币种和市场的弹窗
     */
    private void initCurrencyPopup() {
        window = activity.getWindow();
        windowParams = window.getAttributes();
        currencyView = (View) activity.getLayoutInflater().inflate(R.layout.pop_choose_currency, null);
        currencyRcv = (RecyclerView) currencyView.findViewById(R.id.rcv);
        selfChooseLayout = (AutoRelativeLayout) currencyView.findViewById(R.id.rl_self_choose);
        selfChooseText = (TextView) currencyView.findViewById(R.id.tv_self_choose);
        selfChooseLine = currencyView.findViewById(R.id.line_self_choose);
        marketTabsRcv = (RecyclerView) currencyView.findViewById(R.id.rcv_buy_currency_tabs);
        stickyHeader = (TextView) currencyView.findViewById(R.id.tv_currency_sticky_header_view);
        introduceLayout = (AutoLinearLayout) currencyView.findViewById(R.id.ll_currency_introduce);
        // The empty listener makes the introduction block clickable, so taps on it are consumed
        // there and do not pass to the views beneath.
        introduceLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        emptyLayout = (AutoLinearLayout) currencyView.findViewById(R.id.ll_currency_empty);
        errorLayout = (AutoLinearLayout) currencyView.findViewById(R.id.ll_currency_error);
        TextView tvFinish = (TextView) currencyView.findViewById(R.id.tv_currency_finish);
        loadingBar = (ProgressBar) currencyView.findViewById(R.id.pb_currency);

        tvFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                currencyPopup.dismiss();
            }
        });

        marketTabs = new ArrayList<>();
        marketTabs.clear();
        for (int i = 0; i < marketSymbols.size(); i++) {
            MarketTabsBean bean = new MarketTabsBean();
            bean.setTitle(marketSymbols.get(i));
            if (i == selectedTabIndex) {
                bean.setClicked(true);
            } else {
                bean.setClicked(false);
            }
            marketTabs.add(bean);
        }

        // Ignored while a load is running. selectedTabIndex -1 matches no tab, so every market tab
        // shows as unselected while the favourites list loads.
        selfChooseLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (loadingBar.getVisibility() != View.VISIBLE) {
                    selectedTabIndex = -1;
                    selfChooseLine.setVisibility(View.VISIBLE);
                    selfChooseText.setTextColor(getResources().getColor(R.color.colorWhite));
                    for (int i = 0; i < marketTabs.size(); i++) {
                        marketTabs.get(i).setClicked(false);
                    }
                    loadingBar.setVisibility(View.VISIBLE);
                    if (marketTabsAdapter != null) {
                        marketTabsAdapter.notifyDataSetChanged();
                    }
                    MobclickAgent.onEvent(activity, "buy_tabs_switch", "自选");
                    loadCurrencyList();
                }
            }
        });

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
        currencyRcv.setLayoutManager(linearLayoutManager);
        currencyAdapter = new CurrencyDownAdapter(R.layout.item_bbjy_pop, currencyList);
        currencyRcv.setAdapter(currencyAdapter);
        currencyAdapter.setOnItemClickListener(this);
        // Keeps the section name of the row at the top in stickyHeader, from that row's content
        // description, and pushes the header up when the next section's row reaches it.
        currencyRcv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                View stickyInfoView = recyclerView.findChildViewUnder(0, 0);
                if (stickyInfoView != null && stickyInfoView.getContentDescription() != null) {
                    if (!TextUtils.equals(stickyHeader.getText(), stickyInfoView.getContentDescription())) {
                        stickyHeader.setText(stickyInfoView.getContentDescription());
                    }
                }
                // The row just below the header must carry an Integer tag; 2 marks a section start
                // and 3 resets the header. With a header 40 px high and a section row whose top is
                // at 25, delta is −15 and the header moves up 15 px.
                View transInfoView = recyclerView.findChildViewUnder(0, stickyHeader.getHeight() + 1);
                if (transInfoView != null) {
                    int tag = (int) transInfoView.getTag();
                    int delta = transInfoView.getTop() - stickyHeader.getMeasuredHeight();
                    if (tag == 2) {
                        if (transInfoView.getTop() > 0) {
                            stickyHeader.setTranslationY(delta);
                        } else {
                            stickyHeader.setTranslationY(0);
                        }
                    } else if (tag == 3) {
                        stickyHeader.setTranslationY(0);
                    }
                }
            }
        });


        currencyPopup = new CustomPopupWindow(currencyView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        currencyPopup.setBackgroundDrawable(new BitmapDrawable());
        currencyPopup.setFocusable(true);
        // Unlike the other popups, this one closes on an outside tap, and its dismiss listener
        // restores the window alpha.
        currencyPopup.setOutsideTouchable(true);
        currencyPopup.update();
        currencyPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                windowParams.alpha = 1f;
                window.setAttributes(windowParams);
            }
        });

        // Measuring with UNSPECIFIED specs gives the arrow its natural width before any layout
        // pass has run.
        int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        mIvCbb.measure(w, h);
        cbbWidth = mIvCbb.getMeasuredWidth();
    }

    /**
     * Column count follows the number of tabs, up to 4: 1 → 1, 2 → 2, 3 → 3, 5 or more → 4; an
     * empty list also gets 4. The adapter is rebuilt on each call, so onGetAllCoin's repeat
     * deliveries replace it.
     */
    private void initMarketTabs() {
        int spanCount = 2;
        if (marketTabs.size() == 1) {
            spanCount = 1;
        } else if (marketTabs.size() == 2) {
            spanCount = 2;
        } else if (marketTabs.size() == 3) {
            spanCount = 3;
        } else {
            spanCount = 4;
        }
        if (marketTabs.size() > 0) {
            selectedTabTitle = marketTabs.get(0).getTitle();

        }
        marketTabsAdapter = new MarketTabsAdapter(R.layout.item_market_tabs, marketTabs, spanCount);
        marketTabsRcv.setAdapter(marketTabsAdapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        layoutManager.setOrientation(OrientationHelper.HORIZONTAL);
        marketTabsRcv.setLayoutManager(layoutManager);
        marketTabsAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                // Taps are ignored while a list load is showing the progress bar, so two loads
                // cannot overlap.
                if (loadingBar.getVisibility() != View.VISIBLE) {
                    isScrollBottom = true;
                    selfChooseLine.setVisibility(View.INVISIBLE);
                    selfChooseText.setTextColor(getResources().getColor(R.color.colorGrey6));

                    selectedTabIndex = position;
                    selectedTabTitle = marketTabs.get(position).getTitle();

                    loadMarketCurrencies(selectedTabTitle);
                    MobclickAgent.onEvent(activity, "buy_tabs_switch", selectedTabTitle);

                    marketTabs.get(selectedTabIndex).setClicked(true);
                    for (int i = 0; i < marketTabs.size(); i++) {
                        if (i != selectedTabIndex) {
                            marketTabs.get(i).setClicked(false);
                        }
                    }
                    //判断隐藏的title个数和点击的位置  来滚动到指定位置
                    if (selectedTab > position && position == 1) {
                        marketTabsRcv.scrollToPosition(position - 1);
                    } else {
                        marketTabsRcv.scrollToPosition(position + 1);
                    }

                    if (marketTabsAdapter != null) {
                        marketTabsAdapter.notifyDataSetChanged();
                    }
                    // Remembers this tap as the previous position for the scroll rule above.
                    selectedTab = position;

                }
            }
        });
    }

    /**
     * Loads the favourites list. removeMessages ensures that only the newest request's 15 s timer
     * can fire message 3 and show the error state.
     */
    private void loadCurrencyList() {

        handler.removeMessages(3);
        handler.sendEmptyMessageDelayed(3, 15000);
        OkGo.<String>post(ApiUrls.optionalMarketUrl).execute(new ProgressDialogCallback<String>(activity) {
            @Override
            public void onSuccess(com.lzy.okgo.model.Response<String> miiResponse) {
                errorLayout.setVisibility(View.GONE);
                // Success hides the error layout and parses the list; onFinish hides the spinner
                // whether the request succeeded or failed.
                handleCurrencyListResponse(miiResponse.body(), 1);
            }

            @Override
            public void onError(com.lzy.okgo.model.Response<String> response) {
                super.onError(response);
                if (loadingBar != null) {
                    loadingBar.setVisibility(View.GONE);
                    showToast("当前无网络，请检查网络配置");
                }
                if(errorLayout != null){
                    errorLayout.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFinish() {
                if (loadingBar != null) {
                    loadingBar.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Loads one market's currencies, sending the tab title as currName after ParamEncoder has
     * encoded it. It shares the same 15 s timeout message as the favourites load.
     */
    private void loadMarketCurrencies(String selectedTabTitle) {
        handler.removeMessages(3);
        handler.sendEmptyMessageDelayed(3, 15000);
        try {
            OkGo.<String>post(ApiUrls.coinInfoUrl)
                    .params("currName", ParamEncoder.encode(selectedTabTitle))
                    .execute(new ProgressDialogCallback<String>(activity) {
                @Override
                public void onStart(Request<String, ? extends Request> request) {
                    super.onStart(request);
                    // The spinner is shown here as well as by the self-choose click, because tab
                    // clicks do not show it before calling this method.
                    loadingBar.setVisibility(View.VISIBLE);
                }

                @Override
                public void onSuccess(com.lzy.okgo.model.Response<String> miiResponse) {
                    errorLayout.setVisibility(View.GONE);
                    handleCurrencyListResponse(miiResponse.body(), 1);
                }

                @Override
                public void onError(com.lzy.okgo.model.Response<String> response) {
                    super.onError(response);
                    if (loadingBar != null) {
                        loadingBar.setVisibility(View.GONE);
                        showToast("当前无网络，请检查网络配置");
                    }
                    if (errorLayout != null) {
                        errorLayout.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onFinish() {
                    if (loadingBar != null) {
                        loadingBar.setVisibility(View.GONE);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 处理获取币种列表的响应
     *
     * @param result
     */
    private void handleCurrencyListResponse(String result, int requestType) {
        try {
            JSONObject jsonObject = new JSONObject(result);
            switch (jsonObject.getInt("state")) {
                case -1:
                    new PrefsHelper(activity, "user").remove2("token");
                    showToast(jsonObject.getString("message"));
                    CommonUtil.redirectToLogin(activity);
                    activity.overridePendingTransition(R.anim.anim_bottom_in, R.anim.anim_top_out);
                    break;
                case 0:
                    JSONObject data = jsonObject.getJSONObject("data");
                    //解析marketVo内容
                    JSONArray marketVo = data.getJSONArray("marketVo");
                    for (int i = 0; i < marketVo.length(); i++) {
                        JSONObject marketObject = marketVo.getJSONObject(i);
                        MarketTabsBean bean = new MarketTabsBean();
                        BbjyAllCoin.DataBean.MarketVoBean marketVoBean = new BbjyAllCoin.DataBean.MarketVoBean();
                        marketVoBean.setCurrencyId(marketObject.getInt("currencyId"));
                        marketVoBean.setSymbol(marketObject.getString("symbol"));
                        marketVoBean.setMarketSortParam(marketObject.getInt("marketSortParam"));
                        bean.setTitle(marketVoBean.getSymbol());
                        if (i == selectedTabIndex) {
                            bean.setClicked(true);
                        } else {
                            bean.setClicked(false);
                        }
                    }
                    //解析partitions内容
                    JSONArray partitionsArray = data.getJSONArray("partitions");
                    // Partitions are flattened into one list, and each currency row carries its
                    // partition's name (used by the pinned header) and the partition's
                    // introduction.
                    currencyList.clear();
                    for (int i = 0; i < partitionsArray.length(); i++) {
                        JSONObject partitionObj = partitionsArray.getJSONObject(i);
                        BbjyAllCoin.DataBean.PartitionsBean partitionsBean = new BbjyAllCoin.DataBean.PartitionsBean();
                        partitionsBean.setName(partitionObj.getString("name"));
                        partitionsBean.setIntroduction(partitionObj.getString("introduction"));
                        partitionsBean.setPartitionType(partitionObj.getString("partitionType"));
                        //解析currencys内容
                        JSONArray currencys = partitionObj.getJSONArray("currencys");
                        for (int j = 0; j < currencys.length(); j++) {
                            JSONObject obj = currencys.getJSONObject(j);
                            CurrencyDownBean currencyBean = new CurrencyDownBean();
                            currencyBean.setCurrency(obj.getString("currName"));
                            currencyBean.setExchangeId(obj.getString("exchangeId"));
                            currencyBean.setMarket(obj.getString("quoteCurrName"));
                            currencyBean.setNewPrice(obj.getString("newPrice"));
                            currencyBean.setRiseOrFall(obj.getString("rose"));
                            currencyBean.setCurrentPrecision(obj.getString("currPrecision"));
                            currencyBean.setMarketPrecision(obj.getString("quotePrecision"));
                            currencyBean.setMinAmount(obj.getString("minAmount"));
                            currencyBean.setIntroduce(partitionObj.getString("introduction"));
                            currencyBean.setSticky(partitionObj.getString("name"));
                            currencyBean.setAllowedTrade(obj.getBoolean("allowedTrade"));
                            currencyBean.setOptionalStatus(obj.getBoolean("optionalStatus"));
                            currencyBean.setBaseCnyPrice(obj.getString("newPrice"));
                            currencyBean.setQuoteCnyPrice(obj.getString("quoteCnyPrice"));
                            // feeRate is copied only when the server sends it; otherwise the bean
                            // keeps whatever value it was created with.
                            if (obj.has("feeRate")) {
                                currencyBean.setFeeRate(obj.getString("feeRate"));
                            }
                            currencyList.add(currencyBean);
                        }

                    }
                    currencyAdapter.notifyDataSetChanged();
                    // An empty result shows the empty layout and hides both the list and the
                    // introduction block.
                    if (currencyList.size() == 0) {
                        emptyLayout.setVisibility(View.VISIBLE);
                        currencyRcv.setVisibility(View.GONE);
                        introduceLayout.setVisibility(View.GONE);
                    } else {
                        emptyLayout.setVisibility(View.GONE);
                        currencyRcv.setVisibility(View.VISIBLE);
                        introduceLayout.setVisibility(View.VISIBLE);
                    }
                    loadingBar.setVisibility(View.GONE);
                    break;
                default:
                    showToast(jsonObject.getString("message"));
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The asks list backs both the RecyclerView adapter and the ListView adapter. A tap on the
     * ListView copies the price, clears the quantity and the totals, and moves focus to the
     * quantity field.
     */
    private void initSellList() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
        linearLayoutManager.setStackFromEnd(false);
        mRcvSell.setLayoutManager(linearLayoutManager);
        sellAdapter = new SellAdapter(R.layout.item_sell, asks, activity);
        sellAdapter.setEnableLoadMore(false);
        sellAdapter.setOnItemClickListener(this);
        mRcvSell.setAdapter(sellAdapter);

        sellLvAdapter = new SellLvAdapter(activity, asks);
        lvBuySell.setAdapter(sellLvAdapter);

        lvBuySell.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView parent, View view, int position, long id) {
                selectedAsk = (SocketBean.TickerBean.AsksBean) parent.getAdapter().getItem(position);
                mEtEntrustPrice.setText(selectedAsk.getPrice());
                MobclickAgent.onEvent(activity, "buy_sell_depth", selectedAsk.getPrice());
                mEtEntrustNum.setText("");
                // Logged-out users see "---" as the amount, and logged-in users see an empty
                // amount.
                if (TextUtils.isEmpty(CommonUtil.getToken(activity))) {
                    tvOrderAmount.setText("---");
                    tvAmountCny.setText("≈￥");
                } else {
                    tvOrderAmount.setText("");
                    tvAmountCny.setText("≈￥");
                }
                mEtEntrustNum.setFocusable(true);
                mEtEntrustNum.setFocusableInTouchMode(true);
                mEtEntrustNum.requestFocus();
            }
        });
    }

    /**
     * The bids list is handed to the adapter once; the depth handler refills it in place and calls
     * notifyDataSetChanged.
     */
    private void initBuyList() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
        mRcvBuy.setLayoutManager(linearLayoutManager);
        buyAdapter = new BuyAdapter(R.layout.item_buy, bids, activity);
        buyAdapter.setEnableLoadMore(false);
        buyAdapter.setOnItemClickListener(this);
        mRcvBuy.setAdapter(buyAdapter);
    }

    /**
     * The price watcher only acts while the price field has focus, so text set by code while focus
     * is elsewhere does not trigger its checks or its recomputation.
     */
    private void bindPriceInputWatchers() {
        mEtEntrustPrice.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                try {
                    if (mEtEntrustPrice.isFocused()) {
                        String temp = s.toString();
                        // A leading dot clears the field, which re-enters the watcher with empty
                        // text and resets the totals.
                        if (temp.startsWith(".")) {
                            mEtEntrustPrice.setText("");
                            return;
                        }
                        // matches() tests the whole text, so only two-character input such as "05"
                        // becomes "5"; "005" or "0.5" are left as they are.
                        if (mEtEntrustPrice.getText().toString().matches("^0[0-9]")) {
                            mEtEntrustPrice.setText(mEtEntrustPrice.getText().toString().subSequence(1, 2));
                            mEtEntrustPrice.setSelection(mEtEntrustPrice.getText().length());
                        }
                        // A second dot removes the characters just inserted: for "1.2." with start
                        // 3 and count 1, the text is rebuilt as "1.2" and the cursor is put back
                        // at 3.
                        int dot = 0;
                        for (int i = 0; i < temp.length(); i++) {
                            if ('.' == temp.charAt(i)) {
                                dot++;
                            }
                            if (dot > 1) {
                                mEtEntrustPrice.setText(s.subSequence(0, start).toString() + s.subSequence(start + count, s.length()).toString());
                                mEtEntrustPrice.setSelection(start);
                                return;
                            }
                        }
                        if ("".equals(temp) || "".equals(quoteCnyPrice) || quoteCnyPrice == null) {
                            tvEntrustCny.setText("≈￥");
                        } else {
                            tvEntrustCny.setText("≈￥" + CommonUtil.floorToScale((Double.parseDouble(temp) *
                                    Double.parseDouble(quoteCnyPrice)) + "", 2));
                        }

                        // The fraction, counted with its dot, may have at most priceScale + 1
                        // characters. At scale 2, typing a fourth character after "1.23" cuts the
                        // text back to what preceded the insertion point.
                        if (temp.contains(".")) {
                            if (temp.subSequence(temp.indexOf("."), s.length()).length() > Integer.valueOf(priceScale) + 1) {
                                mEtEntrustPrice.setText(s.subSequence(0, start).toString());
                                mEtEntrustPrice.setSelection(start);
                            }
                        }
                        if (s.toString().length() == 0) {
                            if (TextUtils.isEmpty(CommonUtil.getToken(activity))) {
                                tvOrderAmount.setText("---");
                                tvAmountCny.setText("≈￥");
                            } else {
                                tvOrderAmount.setText("");
                                tvAmountCny.setText("≈￥");
                            }
                            return;
                        }
                        // Without a quantity there is nothing to total, so the amount is reset and
                        // the method stops.
                        if (mEtEntrustNum.getText().length() == 0) {
                            if (TextUtils.isEmpty(CommonUtil.getToken(activity))) {
                                tvOrderAmount.setText("---");
                            } else {
                                tvOrderAmount.setText("");
                                tvAmountCny.setText("≈￥");
                            }
                            return;
                        }

                        //加上点差费率，保留当前币种推荐价格小数位显示
                        if (feeRate != null && !"null".equals(feeRate)) {
                            tvOrderAmount.setText(CommonUtil.floorToScale(new BigDecimal(s.toString()).multiply(
                                    new BigDecimal(mEtEntrustNum.getText().toString())).multiply(BigDecimal.ONE.add(new BigDecimal(feeRate))).toPlainString(), Integer.valueOf(priceScale)));
                            tvAmountCny.setText("≈￥" + CommonUtil.floorToScale((Double.parseDouble(tvOrderAmount.getText().toString()) *
                                    Double.parseDouble(quoteCnyPrice)) + "", 2));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Mirrors the price watcher for the quantity, using amountScale, and also respects the
        // isUserWriting flag set by the seek bar.
        mEtEntrustNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                //显示总金额
                if (mEtEntrustNum.isFocused()) {
                    String temp = s.toString();
                    if (temp.startsWith(".")) {
                        mEtEntrustNum.setText("");
                        return;
                    }

                    if (mEtEntrustNum.getText().toString().matches("^0[0-9]")) {
                        mEtEntrustNum.setText(mEtEntrustNum.getText().toString().subSequence(1, 2));
                        mEtEntrustNum.setSelection(mEtEntrustNum.getText().length());
                    }
                    int dot = 0;
                    for (int i = 0; i < temp.length(); i++) {
                        if ('.' == temp.charAt(i)) {
                            dot++;
                        }
                        if (dot > 1) {
                            mEtEntrustNum.setText(s.subSequence(0, start).toString() + s.subSequence(start + count, s.length()).toString());
                            mEtEntrustNum.setSelection(start);
                            return;
                        }
                    }

                    if (temp.contains(".")) {
                        if (temp.subSequence(temp.indexOf("."), s.length()).length() > Integer.valueOf(amountScale) + 1) {
                            mEtEntrustNum.setText(s.subSequence(0, start).toString());
                            mEtEntrustNum.setSelection(start);
                        }
                    }

                    if (s.toString().length() == 0) {
                        if (TextUtils.isEmpty(CommonUtil.getToken(activity))) {
                            tvOrderAmount.setText("---");
                            tvAmountCny.setText("≈￥");
                        } else {
                            tvOrderAmount.setText("");
                            tvAmountCny.setText("≈￥");
                        }
                        return;
                    }

                    if ((mEtEntrustPrice.getText() + "").length() == 0) {
                        if (TextUtils.isEmpty(CommonUtil.getToken(activity))) {
                            tvOrderAmount.setText("---");
                            tvAmountCny.setText("≈￥");
                        } else {
                            tvOrderAmount.setText("");
                            tvAmountCny.setText("≈￥");
                        }
                        return;
                    }
                    // The first focused change after a seek-bar write only restores isUserWriting,
                    // so the slider's total stays; later edits recompute it.
                    if (isUserWriting) {
                        //加上点差费率，保留当前币种推荐价格小数位显示
                        if (feeRate != null && !"null".equals(feeRate)) {
                            tvOrderAmount.setText(CommonUtil.floorToScale(new BigDecimal(s.toString()).multiply(
                                    new BigDecimal(mEtEntrustPrice.getText().toString())).multiply(BigDecimal.ONE.add(new BigDecimal(feeRate))).toPlainString(), Integer.valueOf(priceScale)));
                            if (quoteCnyPrice != null) {
                                tvAmountCny.setText("≈￥" + CommonUtil.floorToScale((Double.parseDouble(tvOrderAmount.getText().toString()) *
                                        Double.parseDouble(quoteCnyPrice)) + "", 2));
                            }
                        }
                    } else {
                        isUserWriting = true;
                    }
                }


            }

            // Runs whether or not the field has focus. It deletes one digit past amountScale, and
            // since editing the Editable fires the watcher again, the trimming repeats: at scale
            // 2, "3.1416" becomes "3.146" and then "3.14". A dot at index 0 is skipped because i
            // must be above 0.
            @Override
            public void afterTextChanged(Editable s) {

                String string = s.toString();
                int i = string.indexOf(".");
                if (i > 0) {
                    int len = string.length();
                    int httext = len - i - 1;
                    if (httext > (Integer.valueOf(amountScale))) {
                        s.delete(Integer.valueOf(amountScale) + i + 1, i + Integer.valueOf(amountScale) + 2);
                    }
                }

            }
        });

        mEtEntrustPrice.setOnFocusChangeListener(this);
        mEtEntrustNum.setOnFocusChangeListener(this);
    }

    /**
     * Filled from the market list in onGetAllCoin and used to build the tab beans.
     */
    List<String> marketSymbols = new ArrayList<>();

    /**
     * isFirstFill lets one depth frame copy the first ask into the price field; isScrollBottom
     * lets one depth frame scroll the lists.
     */
    boolean isFirstFill = true;
    boolean isScrollBottom = true;
    /**
     * Holds the token returned by the last successful order; it is also saved under "ppw_token".
     */
    private String ppwToken = "";

    /**
     * Cleared by the seek bar so that the quantity watcher skips one recomputation; set again
     * there, and by pair changes.
     */
    boolean isUserWriting = true;
    /**
     * Captured when buy is pressed. submitOrder runs only after an asynchronous check, so it sends
     * these captured values and not whatever the fields hold later.
     */
    private String entrustPrice = "";
    private String entrustNum = "";
    private String orderAmountText = "";

    /**
     * Message 1 is the ping loop, 2 sends the four subscriptions for the currencyPair current when
     * it is handled, and 3 is the list-load timeout. The Handler uses the looper of the thread
     * that constructs the fragment.
     */
    protected Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    sendPing();
                    // Reposts itself every 5 s until onDestroyView or a new connectSocket removes
                    // message 1.
                    handler.sendEmptyMessageDelayed(1, 5000);
                    break;
                case 2:
                    subscribeDepth(currencyPair);
                    subscribeBalance(currencyPair);
                    subscribeDetail(currencyPair);
                    subscribeTrades(currencyPair);
                    break;
                case 3:
                    // Acts only if the spinner is still showing, i.e. the load has not finished.
                    // cancelAll cancels every request queued through OkGo, not only the list
                    // request.
                    if (loadingBar.getVisibility() == View.VISIBLE) {
                        loadingBar.setVisibility(View.GONE);
                        errorLayout.setVisibility(View.VISIBLE);
                        OkGo.getInstance().cancelAll();
                    }
                    break;
            }
        }
    };

    /**
     * Sent to SMRZActivity together with realName when the identity-check button is pressed.
     */
    private String reason = "";

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            switch (v.getId()) {
                case R.id.et_entrust_price:
                    mLlEntrustPrice.setBackgroundResource(R.mipmap.input_yellow);
                    mLlEntrustNum.setBackgroundResource(R.mipmap.input_gray);
                    break;
                case R.id.et_entrust_num:
                    mLlEntrustPrice.setBackgroundResource(R.mipmap.input_gray);
                    mLlEntrustNum.setBackgroundResource(R.mipmap.input_yellow);
                    break;
                case R.id.et_trand_num:
                    mLlEntrustPrice.setBackgroundResource(R.mipmap.input_gray);
                    mLlEntrustNum.setBackgroundResource(R.mipmap.input_yellow);
                    break;
            }
        }
    }

    /**
     * selectedTab is the previously clicked tab, used for scroll direction; selectedTabIndex is
     * the highlighted tab, or −1 for favourites.
     */
    int selectedTab = 0;
    private int selectedTabIndex = 0;
    private String selectedTabTitle = "";
    /**
     * Empty until a pair is chosen; onMessage builds its channel names from this value.
     */
    String currencyPair = "";

    boolean flag = true;

    /**
     * List适配器中 Item的点击回调
     *
     * @param adapter
     * @param position
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (adapter instanceof CurrencyDownAdapter) {
            mSeekBar.setProgress(0);
            isUserWriting = true;
            isFirstFill = true;
            // The cleared trade list reaches the screen through the next trade frame's notify.
            dealRecords.clear();
            tvEntrustCny.setText("≈￥");

            CurrencyDownBean bean = currencyAdapter.getItem(position);

            currency = bean.getCurrency();
            market = bean.getMarket();
            amountScale = bean.getCurrentPrecision();
            priceScale = bean.getMarketPrecision();
            minAmount = bean.getMinAmount();
            exchangeId = bean.getExchangeId();
            optionalStatus = bean.isOptionalStatus();
            allowedTrade = bean.isAllowedTrade();
            newPrice = bean.getNewPrice();
            quoteCnyPrice = bean.getQuoteCnyPrice();
            feeRate = bean.getFeeRate();
            updateSelfChooseIcon(optionalStatus);
            // Logged-out users get an enabled login button. Logged-in users get a disabled paused
            // button when the pair does not allow trading, and the enabled buy button otherwise;
            // the same rule is repeated in onGetAllCoin and onCurrencyExchange.
            if (TextUtils.isEmpty(CommonUtil.getToken(activity))) {
                mBtBuy.setEnabled(true);
                mBtBuy.setBackgroundResource(R.drawable.bg_btn_contract_green);
                mBtBuy.setText(getString(R.string.dlzc));
            } else {
                if (!bean.isAllowedTrade()) {
                    mBtBuy.setEnabled(false);
                    mBtBuy.setBackgroundResource(R.drawable.bt_buy_stop);
                    mBtBuy.setText("暂停交易");
                } else {
                    mBtBuy.setEnabled(true);
                    mBtBuy.setBackgroundResource(R.drawable.bg_btn_contract_green);
                    mBtBuy.setText("立即买入");
                }
            }
            currencyPair = bean.getCurrency() + "/" + bean.getMarket();
            MobclickAgent.onEvent(activity, "switch_buy_currency", currencyPair);
            updateCurrencyUnits(currencyPair);
            // The inputs are cleared after updateCurrencyUnits; the depth frame that arrives after
            // the 100 ms subscription then refills the price, since isFirstFill is true.
            mEtEntrustPrice.setText("");
            mEtEntrustNum.setText("");
            if (TextUtils.isEmpty(CommonUtil.getToken(activity))) {
                tvOrderAmount.setText("---");
                tvAmountCny.setText("≈￥");
            } else {
                tvOrderAmount.setText("");
                tvAmountCny.setText("≈￥");
            }

            EventBus.getDefault().postSticky(new DetailBean(currency, amountScale, "", minAmount, exchangeId, bean.getMarket(),
                    priceScale, newPrice, quoteCnyPrice, allowedTrade, optionalStatus, feeRate));
            currencyPopup.dismiss();
        } else if (adapter instanceof BuyAdapter) {
            selectedBid = buyAdapter.getItem(position);
            mEtEntrustPrice.setText(selectedBid.getPrice());
            // The CNY hint is set here by hand, because the price field is usually not focused
            // during this setText, and the price watcher ignores unfocused changes.
            if (quoteCnyPrice != null) {
                tvEntrustCny.setText("≈￥" + CommonUtil.floorToScale((Double.parseDouble(selectedBid.getPrice()) *
                        Double.parseDouble(quoteCnyPrice)) + "", 2));
            }
            MobclickAgent.onEvent(activity, "buy_buy_depth", selectedBid.getPrice());
            mEtEntrustNum.setText("");
            tvOrderAmount.setText("");
            tvAmountCny.setText("≈￥");
            mEtEntrustNum.setFocusable(true);
            mEtEntrustNum.setFocusableInTouchMode(true);
            mEtEntrustNum.requestFocus();
        } else if (adapter instanceof SellAdapter) {
            selectedAsk = sellAdapter.getItem(position);
            mEtEntrustPrice.setText(selectedAsk.getPrice());
            if (quoteCnyPrice != null) {
                tvEntrustCny.setText("≈￥" + CommonUtil.floorToScale((Double.parseDouble(selectedAsk.getPrice()) *
                        Double.parseDouble(quoteCnyPrice)) + "", 2));
            }
            MobclickAgent.onEvent(activity, "buy_sell_depth", selectedAsk.getPrice());
            mEtEntrustNum.setText("");
            tvOrderAmount.setText("");
            tvAmountCny.setText("≈￥");
            mEtEntrustNum.setFocusable(true);
            mEtEntrustNum.setFocusableInTouchMode(true);
            mEtEntrustNum.requestFocus();
        }
    }

    @OnClick({R.id.tv_buy_currency, R.id.tv_buy_self_choose, R.id.ll_buy_to_k, R.id.iv_cbb, R.id.bt_buy})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_buy_currency:
            case R.id.iv_cbb:
                Intent intent = new Intent(activity, MarketActivity.class);
                intent.putExtra("market", market);
                intent.putExtra("coin", currency);
                startActivityForResult(intent, 913);
                activity.overridePendingTransition(R.anim.anim_top_in, R.anim.anim_bottom_out);
                break;
            case R.id.tv_buy_self_choose:
                if (TextUtils.isEmpty(CommonUtil.getToken(activity))) {
                    CommonUtil.redirectToLogin(activity);
                    activity.overridePendingTransition(R.anim.anim_bottom_in, R.anim.anim_top_out);
                    return;
                }
                toggleSelfChoose();
                break;
            case R.id.ll_buy_to_k:
                Intent intent1 = new Intent(activity, K_Activity.class);
                intent1.putExtra("coinMarket", market);
                intent1.putExtra("coinName", currency);
                intent1.putExtra("marketPrecision", priceScale);
                intent1.putExtra("coinPrecision", amountScale);
                activity.startActivityForResult(intent1, 913);
                activity.overridePendingTransition(R.anim.anim_top_in, R.anim.anim_bottom_out);
                break;
            case R.id.bt_buy:
                MobclickAgent.onEvent(activity, "trade_buy_now");
                if (TextUtils.isEmpty(CommonUtil.getToken(activity))) {
                    CommonUtil.redirectToLogin(activity);
                    activity.overridePendingTransition(R.anim.anim_bottom_in, R.anim.anim_top_out);
                    return;
                }
                // The inputs are captured here and reused by submitOrder after the asynchronous
                // password check.
                entrustPrice = CommonUtil.getTrimmedText(mEtEntrustPrice);
                entrustNum = CommonUtil.getTrimmedText(mEtEntrustNum);
                orderAmountText = tvOrderAmount.getText().toString();

                if (!TextUtils.isEmpty(entrustPrice) &&
                        !TextUtils.isEmpty(entrustNum)) {
                    try {
                        // With minAmount "0.01", a quantity of "0.005" gets the minimum-quantity
                        // toast; the minimum is floored to amountScale in the message when that
                        // scale is above 0.
                        if (minAmount != null && ("".equals(entrustNum) ||
                                (Double.parseDouble(entrustNum) <
                                        Double.parseDouble(minAmount)))) {
                            if (Integer.parseInt(amountScale) > 0) {
                                showToast("交易数量不能少于" + CommonUtil.floorToScale(minAmount, Integer.parseInt(amountScale)));
                            } else {
                                showToast("交易数量不能少于" + minAmount);
                            }
                            return;
                        }
                        // A total of 120 against a balance of 100 is refused. A parse failure in
                        // either check is caught and falls through to the final check below.
                        if (Double.parseDouble(orderAmountText) > Double.parseDouble(quoteBalance)) {
                            showToast("余额不足");
                            return;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // The order continues only when price, quantity and total are all non-empty
                    // and neither price nor quantity is the literal text "0".
                    if (!TextUtils.isEmpty(entrustPrice) && !TextUtils.isEmpty(entrustNum) && !TextUtils.isEmpty(orderAmountText)
                            && !TextUtils.equals("0", entrustNum) && !TextUtils.equals("0", entrustPrice)) {
                        checkTradePwdThenSubmit();
                    }
                } else {
                    showToast("委托价格或委托数量不能为空");
                }
                break;
        }
    }

    /**
     * Asks the server to flip the favourite flag for the exchange id and pair. On state 0 it shows
     * a toast based on the old value, updates the icon, flips every currencyList row with the same
     * currency name, then flips the field and posts an ActiveFlag.
     */
    private void toggleSelfChoose() {
        try {
            OkGo.<String>post(ApiUrls.updateOptionalStatusUrl)
                    .params("id", ParamEncoder.encode(exchangeId))
                    .params("exchangeSymbol", ParamEncoder.encode(currency + "/" + market))
                    .execute(new StringCallback() {
                @Override
                public void onSuccess(com.lzy.okgo.model.Response<String> response) {
                    try {
                        JSONObject object = new JSONObject(response.body());
                        int state = object.getInt("state");
                        if (state == 0) {
                            if (optionalStatus) {
                                showToast("已取消");
                                MobclickAgent.onEvent(activity, "buy_self_choose", "取消" + currency + "/" + market);
                            } else {
                                showToast("已收藏");
                                MobclickAgent.onEvent(activity, "buy_self_choose", "添加" + currency + "/" + market);
                            }
                            // The icon takes the new value before the field is flipped, so the
                            // toast above and this call both rely on the field still holding the
                            // old value.
                            updateSelfChooseIcon(!optionalStatus);
                            for (int i = 0; i < currencyList.size(); i++) {
                                if (currency.equals(currencyList.get(i).getCurrency())) {
                                    currencyList.get(i).setOptionalStatus(!optionalStatus);
                                    currencyAdapter.notifyDataSetChanged();
                                }
                            }
                            optionalStatus = !optionalStatus;
                            EventBus.getDefault().post(new ActiveFlag(optionalStatus));
                        } else if (state == -1) {
                            showToast(object.getString("message"));
                            CommonUtil.redirectToLogin(activity);
                            activity.overridePendingTransition(R.anim.anim_bottom_in, R.anim.anim_top_out);
                        } else {
                            showToast(object.getString("message"));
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
     * 下单交易的流程
     * 先检查是否已经设置交易密码
     */
    private void checkTradePwdThenSubmit() {
        try {
            OkGo.<String>post(ApiUrls.stateUrl)
                    .params("ppwToken", ParamEncoder.encode(CommonUtil.getPpwToken(activity) == null ? "" : CommonUtil.getPpwToken(activity)))
                    .execute(new StringCallback() {
                @Override
                public void onStart(Request<String, ? extends Request> request) {
                    showLoadingDialog("");
                }

                @Override
                public void onSuccess(com.lzy.okgo.model.Response<String> response) {
                    com.alibaba.fastjson.JSONObject object = JSON.parseObject(response.body());
                    if ("0".equals(object.getString("state"))) {
                        if ("0".equals(object.getString("state"))) {
                            com.alibaba.fastjson.JSONObject data = object.getJSONObject("data");

                            if (!data.getBoolean("hasPayPwd")) {
                                windowParams.alpha = 0.5f;
                                window.setAttributes(windowParams);
                                setPwdPopup.showAtLocation(mRootLayout, Gravity.CENTER, 0, 0);
                                // Records the state string that the password layout in the input
                                // popup passes on to TradPswActivity.
                                tradePwdState = "去设置";
                            } else {
                                tradePwdState = "去修改";
                                if (CommonUtil.getPpwToken(activity) == null || !data.getBoolean("checkPpwToken")) {
                                    windowParams.alpha = 0.5f;
                                    window.setAttributes(windowParams);
                                    inputPwdPopup.showAtLocation(mRootLayout, Gravity.CENTER, 0, 0);
                                } else {
                                    submitOrder();
                                }
                            }
                        }
                    } else if ("-1".equals(object.getString("state"))) {
                        showToast(object.getString("message"));
                        CommonUtil.redirectToLogin(activity);
                        activity.overridePendingTransition(R.anim.anim_bottom_in, R.anim.anim_top_out);
                    }
                }

                @Override
                public void onError(com.lzy.okgo.model.Response<String> response) {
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


    /**
     * 提交订单
     */
    private void submitOrder() {
        try {

            OkGo.<String>post(ApiUrls.tradeUrl)
                    .params("exName", ParamEncoder.encode(currencyPair))
                    .params("token", ParamEncoder.encode(CommonUtil.getToken(activity)))
                    .params("type", ParamEncoder.encode("0"))
                    .params("price", ParamEncoder.encode(entrustPrice))
                    .params("num", ParamEncoder.encode(entrustNum))
                    .params("transpass", ParamEncoder.encode(payEditText.getText().toString().trim()))
                    .params("ppwToken", ParamEncoder.encode(CommonUtil.getPpwToken(activity) == null ? "" : CommonUtil.getPpwToken(activity)))
                    .execute(new StringCallback() {
                @Override
                public void onStart(Request<String, ? extends Request> request) {
                    inputPwdPopup.dismiss();
                    showLoadingDialog(getString(R.string.zzwt));
                }

                @Override
                public void onSuccess(com.lzy.okgo.model.Response<String> response) {
                    com.alibaba.fastjson.JSONObject object = JSON.parseObject(response.body());
                    if (object != null) {
                        switch (object.getString("state")) {
                            case "0":
                                showToast(object.getString("message"));
                                com.alibaba.fastjson.JSONObject mData = object.getJSONObject("data");
                                // Saving the returned ppwToken lets the next buy skip the password
                                // pad while the server still accepts that token.
                                ppwToken = mData.getString("ppwToken");
                                tokenParam = new PrefsHelper.KeyValue("ppw_token", ppwToken);
                                spUtils.saveAll(tokenParam);
                                // The form is cleared and isFirstFill set, so the next depth frame
                                // puts a fresh ask price into the empty field.
                                mEtEntrustPrice.setText("");
                                mEtEntrustNum.setText("");
                                isFirstFill = true;
                                break;
                            case "-1":
                                showToast(object.getString("message"));
                                CommonUtil.redirectToLogin(activity);
                                activity.overridePendingTransition(R.anim.anim_bottom_in, R.anim.anim_top_out);
                                break;
                            default:
                                showToast(object.getString("message"));
                                break;
                        }
                    }
                }

                @Override
                public void onError(com.lzy.okgo.model.Response<String> response) {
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
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        if (socketClient != null) {
            socketClient.disconnect();
            socketClient = null;
        }
        if (handler != null) {
            handler.removeMessages(1);
            handler.removeMessages(3);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void currencyAndMarket(CurrencyAndMarketEvent cam) {
        mSeekBar.setProgress(0);
        isUserWriting = true;
        isFirstFill = true;
        flag = false;
        mEtEntrustPrice.setText("");
        if (TextUtils.isEmpty(CommonUtil.getToken(activity))) {
            tvOrderAmount.setText("---");
            tvAmountCny.setText("≈￥");
        } else {
            tvOrderAmount.setText("");
            tvAmountCny.setText("≈￥");
        }

        mEtEntrustNum.setText("");
        tvEntrustCny.setText("≈￥");
        market = cam.getMarket();
        selectedTabTitle = market;
        currency = cam.getCurrency();
        // A pair chosen elsewhere replaces the one last picked here, which a later sell page must not take.
        EventBus.getDefault().removeStickyEvent(DetailBean.class);
        if (dealRecords != null) {
            dealRecords.clear();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onGetAllCoin(BbjyAllCoin allCoin) {
        List<BbjyAllCoin.DataBean.MarketVoBean> marketVoBeans = allCoin.getData().getMarketVo();
        marketSymbols.clear();
        for (int i = 0; i < marketVoBeans.size(); i++) {
            marketSymbols.add(marketVoBeans.get(i).getSymbol());
        }
        marketTabs.clear();
        for (int i = 0; i < marketSymbols.size(); i++) {
            MarketTabsBean bean = new MarketTabsBean();
            bean.setTitle(marketSymbols.get(i));
            if (i == selectedTabIndex) {
                bean.setClicked(true);
            } else {
                bean.setClicked(false);
            }
            marketTabs.add(bean);
        }
        initMarketTabs();
        if (marketTabsAdapter != null) {
            marketTabsAdapter.notifyDataSetChanged();
        }

        List<BbjyAllCoin.DataBean.PartitionsBean> data = allCoin.getData().getPartitions();
        // The first-entry path needs at least one partition with at least one currency; an empty
        // list throws here.
        if (currency == null) {
            currency = data.get(0).getCurrencys().get(0).getCurrName();
            amountScale = data.get(0).getCurrencys().get(0).getCurrPrecision() + "";
            market = data.get(0).getCurrencys().get(0).getQuoteCurrName();
            priceScale = data.get(0).getCurrencys().get(0).getQuotePrecision() + "";
            minAmount = data.get(0).getCurrencys().get(0).getMinAmount();
            coinId = data.get(0).getCurrencys().get(0).getCurrId() + "";
            exchangeId = data.get(0).getCurrencys().get(0).getExchangeId() + "";
            optionalStatus = data.get(0).getCurrencys().get(0).isOptionalStatus();
            newPrice = data.get(0).getCurrencys().get(0).getNewPrice();
            quoteCnyPrice = data.get(0).getCurrencys().get(0).getQuoteCnyPrice();
            feeRate = data.get(0).getCurrencys().get(0).getFeeRate();
            if (optionalStatus) {
                updateSelfChooseIcon(true);
            } else {
                updateSelfChooseIcon(false);
            }
            mTvCurrency.setText(currency + "/" + market);
            if (TextUtils.isEmpty(CommonUtil.getToken(activity))) {
                mBtBuy.setEnabled(true);
                mBtBuy.setBackgroundResource(R.drawable.bg_btn_contract_green);
                mBtBuy.setText(getString(R.string.dlzc));
            } else {
                if (!data.get(0).getCurrencys().get(0).isAllowedTrade()) {
                    mBtBuy.setEnabled(false);
                    mBtBuy.setBackgroundResource(R.drawable.bt_buy_stop);
                    mBtBuy.setText("暂停交易");
                } else {
                    mBtBuy.setEnabled(true);
                    mBtBuy.setBackgroundResource(R.drawable.bg_btn_contract_green);
                    mBtBuy.setText("立即买入");
                }
            }
        } else {
            // The search does not stop at a match, so when several partitions list the same
            // currency name, the last one found sets the values. market is not changed on this
            // path.
            for (int i = 0; i < data.size(); i++) {
                List<BbjyAllCoin.DataBean.PartitionsBean.CurrencysBean> mCurrencyBeanList = data.get(i).getCurrencys();

                for (int j = 0; j < mCurrencyBeanList.size(); j++) {
                    // 确定currency是前面哪个市场下的币种
                    if (mCurrencyBeanList.get(j).getCurrName().equals(currency)) {
                        priceScale = mCurrencyBeanList.get(j).getQuotePrecision() + "";
                        amountScale = mCurrencyBeanList.get(j).getCurrPrecision() + "";
                        minAmount = mCurrencyBeanList.get(j).getMinAmount();
                        coinId = mCurrencyBeanList.get(j).getCurrId() + "";
                        exchangeId = mCurrencyBeanList.get(j).getExchangeId() + "";
                        optionalStatus = mCurrencyBeanList.get(j).isOptionalStatus();
                        newPrice = mCurrencyBeanList.get(j).getNewPrice();
                        quoteCnyPrice = mCurrencyBeanList.get(j).getQuoteCnyPrice();
                        feeRate = mCurrencyBeanList.get(j).getFeeRate();
                        if (optionalStatus) {
                            updateSelfChooseIcon(true);
                        } else {
                            updateSelfChooseIcon(false);
                        }

                        if (TextUtils.isEmpty(CommonUtil.getToken(activity))) {
                            mBtBuy.setEnabled(true);
                            mBtBuy.setBackgroundResource(R.drawable.bg_btn_contract_green);
                            mBtBuy.setText(getString(R.string.dlzc));
                        } else {
                            if (!mCurrencyBeanList.get(j).isAllowedTrade()) {
                                mBtBuy.setEnabled(false);
                                mBtBuy.setBackgroundResource(R.drawable.bt_buy_stop);
                                mBtBuy.setText("暂停交易");
                            } else {
                                mBtBuy.setEnabled(true);
                                mBtBuy.setBackgroundResource(R.drawable.bg_btn_contract_green);
                                mBtBuy.setText("立即买入");
                            }
                        }
                    }
                }
            }
        }

        currencyPair = currency + "/" + market;
        selectedTabTitle = market;
        updateCurrencyUnits(currencyPair);

    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onSelfChooseChange(LockState lockState) {
        optionalStatus = lockState.isLocked();
        updateSelfChooseIcon(optionalStatus);
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onSelfChooseFromK(VisibleFlag visibleFlag) {
        optionalStatus = visibleFlag.isVisible();
        updateSelfChooseIcon(optionalStatus);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCurrencyExchange(ContentBean cb) {
        isFirstFill = true;
        currency = cb.getTitle();
        coinId = cb.getImageUrl();
        amountScale = cb.getSubtitle();
        priceScale = cb.getActionUrl();
        exchangeId = cb.getDescription();
        optionalStatus = cb.isVisible();
        newPrice = cb.getTag();
        quoteCnyPrice = cb.getExtra();
        feeRate = cb.getFooter();
        if (optionalStatus) {
            updateSelfChooseIcon(true);
        } else {
            updateSelfChooseIcon(false);
        }
        if (TextUtils.isEmpty(CommonUtil.getToken(activity))) {
            mBtBuy.setEnabled(true);
            mBtBuy.setBackgroundResource(R.drawable.bg_btn_contract_green);
            mBtBuy.setText(getString(R.string.dlzc));
        } else {
            if (!cb.isEnabled()) {
                mBtBuy.setEnabled(false);
                mBtBuy.setBackgroundResource(R.drawable.bt_buy_stop);
                mBtBuy.setText("暂停交易");
            } else {
                mBtBuy.setEnabled(true);
                mBtBuy.setBackgroundResource(R.drawable.bg_btn_contract_green);
                mBtBuy.setText("立即买入");
            }
        }
        market = cb.getLinkUrl();
        selectedTabTitle = market;
        currencyPair = currency + "/" + market;
        minAmount = cb.getCaption();
        updateCurrencyUnits(currencyPair);
        mEtEntrustPrice.setText("");
        mEtEntrustNum.setText("");
        if (TextUtils.isEmpty(CommonUtil.getToken(activity))) {
            tvOrderAmount.setText("---");
            tvAmountCny.setText("≈￥");
        } else {
            tvOrderAmount.setText("");
            tvAmountCny.setText("≈￥");
        }
    }

    /**
     * The parameter shadows the field, and only the argument is read. setCompoundDrawables draws
     * using each drawable's bounds, so without setBounds the icons would have zero size.
     */
    private void updateSelfChooseIcon(boolean optionalStatus) {
        if (optionalStatus) {
            Drawable sureDraw = getResources().getDrawable(R.mipmap.img_self_choose_sure);
            sureDraw.setBounds(0, 0, sureDraw.getMinimumWidth(), sureDraw.getMinimumHeight());
            tvBuySelfChoose.setCompoundDrawables(null, sureDraw, null, null);
            tvBuySelfChoose.setText(getResources().getString(R.string.cancel_self_selection));
        } else {
            Drawable cancelDraw = getResources().getDrawable(R.mipmap.img_self_choose_cancel);
            cancelDraw.setBounds(0, 0, cancelDraw.getMinimumWidth(), cancelDraw.getMinimumHeight());
            tvBuySelfChoose.setCompoundDrawables(null, cancelDraw, null, null);
            tvBuySelfChoose.setText(getResources().getString(R.string.add_self_selection));
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onParentFgHidden(ImageFlag imageFlag) {
        parentHidden = imageFlag.isEnabled();
        if (parentHidden) {
            if (socketClient != null) {
                socketClient.disconnect();
                socketClient = null;
            }
        } else {
            if (socketClient == null) {
                connectSocket();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (!parentHidden) {
            if (socketClient != null) {
                socketClient.disconnect();
                socketClient = null;
            }
        }

    }

    @Override
    public void onStop() {
        super.onStop();
        if (!parentHidden) {
            if (socketClient != null) {
                socketClient.disconnect();
                socketClient = null;
            }
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        if (socketClient == null) {
            if (!parentHidden && !TextUtils.isEmpty(currency)) {
                connectSocket();
            }
        }

        //刷新买入按钮的文字
        mBtBuy.setText(TextUtils.isEmpty(CommonUtil.getToken(activity)) ? getString(R.string.dlzc) : getString(R.string.ljmr));
    }

}
