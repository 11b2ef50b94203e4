/*
 * Shows one trading pair's market screen: header price stats, a candlestick chart with selectable
 * intervals and indicator panes, a depth chart, and a web view loaded from an intent URL. A single
 * WebSocket client feeds the screen. Handler message 2 subscribes the depth, kline and detail
 * channels for the current coin and market, and onMessage routes each frame by its channel string
 * to the depth accumulator, the kline entry set or the header labels. Pair switches from the
 * currency popup, the market screen result or a sticky event rewrite coin, market and precision
 * before resubscribing, because every channel name is built from those fields. OkGo requests fill
 * the popup list and toggle the favourite flag, and handler messages guard stalled loads and
 * restore the chart panes after full screen.
 */
package com.telrodex.alpha.kline.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gyf.barlibrary.ImmersionBar;
import com.telrodex.alpha.R;
import com.telrodex.alpha.adapter.CurrencyDownAdapter;
import com.telrodex.alpha.adapter.MarketTabsAdapter;
import com.telrodex.alpha.api.ApiUrls;
import com.telrodex.alpha.event.CoinSelectEvent;
import com.telrodex.alpha.event.UrlHolder;
import com.telrodex.alpha.event.VisibleFlag;
import com.telrodex.alpha.socket.SocketClient;
import com.telrodex.alpha.socket.SocketListenerAdapter;
import com.telrodex.alpha.model.bbjy.CurrencyDownBean;
import com.telrodex.alpha.model.market.MarketBean;
import com.telrodex.alpha.model.market.MarketTabsBean;
import com.telrodex.alpha.ui.activity.MarketActivity;
import com.telrodex.alpha.utils.CommonUtil;
import com.telrodex.alpha.utils.DebugTracer;
import com.telrodex.alpha.utils.ParamEncoder;
import com.telrodex.alpha.utils.PrefsHelper;
import com.telrodex.alpha.widget.CustomPopupWindow;
import com.telrodex.alpha.widget.HBRadioGroup;
import com.telrodex.alpha.widget.WebView.MyWebview;
import com.telrodex.alpha.widget.callback.ProgressDialogCallback;
import com.telrodex.alpha.widget.linechartview.LineChartData;
import com.telrodex.alpha.widget.linechartview.LineChartPoint;
import com.telrodex.alpha.widget.linechartview.LineChartView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.base.Request;
import com.umeng.analytics.MobclickAgent;
import com.obrerix.ikvstockchart.InteractiveKLineLayout;
import com.obrerix.ikvstockchart.InteractiveKLineView;
import com.obrerix.ikvstockchart.KLineHandler;
import com.obrerix.ikvstockchart.compat.PerformenceAnalyser;
import com.obrerix.ikvstockchart.entry.Entry;
import com.obrerix.ikvstockchart.entry.EntrySet;
import com.obrerix.ikvstockchart.render.KLineRender;
import com.obrerix.ikvstockchart.render.TimeLineRender;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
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
 * Handles its own view clicks in onClick; loadIntentData registers it on seven views: title, back,
 * buy, sell, full-screen, depth tab and time tab.
 */
public class K_WebViewActivity extends Activity implements View.OnClickListener {
    //webview
    @BindView(R.id.web_introduce)
    MyWebview mMyWebview;
    /**
     * Created lazily in onCreate, only when still null, then configured with the title-bar colour
     * and the status-bar placeholder view.
     */
    protected ImmersionBar statusBarHelper;
    @BindView(R.id.pb_k)
    ProgressBar pbK;
    Unbinder unbinder;
    //当前币种信息
    @BindView(R.id.tv_k_title)
    TextView tvTitle;
    @BindView(R.id.iv_k_orientation)
    ImageView ivOrientation;
    @BindView(R.id.iv_k_back)
    ImageView ivBack;
    @BindView(R.id.rl_k_time_choose)
    AutoRelativeLayout rlChoose;
    @BindView(R.id.iv_k_self_choose)
    ImageView ivKSelfChoose;
    @BindView(R.id.iv_k_full_screen)
    ImageView ivFullScreen;
    @BindView(R.id.tv_k_time)
    TextView tvTime;
    @BindView(R.id.line_k_time)
    View lineTime;
    @BindView(R.id.tv_entrust_chart)
    TextView tvEntrustChart;
    @BindView(R.id.line_entrust_chart)
    View lineEntrustChart;
    @BindView(R.id.rl_k_entrust_chart)
    AutoRelativeLayout rlEntrustChart;
    @BindView(R.id.tv_k_price)
    TextView tvPrice;
    @BindView(R.id.tv_k_cny)
    TextView tvCnyPrice;
    @BindView(R.id.tv_k_rise_fall)
    TextView tvRose24;
    @BindView(R.id.tv_k_highest)
    TextView tvHighest24;
    @BindView(R.id.tv_k_lowest)
    TextView tvLowest;
    @BindView(R.id.tv_k_volume)
    TextView tvVolume24;
    @BindView(R.id.rl_k_market)
    AutoLinearLayout llKMarket;
    @BindView(R.id.rl_k_buy_sell)
    AutoLinearLayout rlBuySell;
    @BindView(R.id.ll_trade_market)
    AutoLinearLayout llTradeMarket;
    /**
     * Captured from the trade market container in loadIntentData; the shown code never reassigns
     * or reads it afterwards.
     */
    RelativeLayout.LayoutParams tradeMarketParams;
    @BindView(R.id.cb_k)
    AppCompatCheckBox cbK;
    @BindView(R.id.ll_volume)
    AutoLinearLayout llVolume;
    @BindView(R.id.ll_volume_copy)
    AutoLinearLayout llVolumeCopyp;
    @BindView(R.id.btn_k_buy)
    Button btnBuy;
    @BindView(R.id.btn_k_sell)
    Button btnSell;
    PrefsHelper prefsHelper;
    @BindView(R.id.rl_k_title)
    AutoRelativeLayout rlTitle;

    /**
     * Sent as the "id" parameter when toggling the favourite flag. It is set from the popup item,
     * from the market screen result, or from handleMarketData when the listed pair matches the
     * shown one.
     */
    String exchangeId;
    /**
     * Assigned in connectSocket just before the client is built from it.
     */
    private String socketUrl;
    private SocketClient socketClient;
    /**
     * Favourite state of the shown pair. toggleOptionalStatus picks its toast text from the value
     * before the request and flips it only after the server answers with state 0.
     */
    private boolean optionalStatus;
    //当前一级币种切换弹窗
    private RecyclerView currencyRecycler, tabsRecycler;
    private TextView stickyHeader, finishText;
    private AutoRelativeLayout selfChooseLayout;
    private TextView selfChooseText;
    private View selfChooseLine;
    private AutoLinearLayout introduceLayout, emptyLayout, errorLayout;
    private View currencyView, timeChooseView;
    private CustomPopupWindow currencyPopup, timePopup;
    private Window window;
    private WindowManager.LayoutParams windowParams;
    private CurrencyDownAdapter currencyAdapter;
    private MarketTabsAdapter tabsAdapter;
    /**
     * Holds the market the screen opened with. handleMarketData marks that market's tab and
     * refreshes the header only while market still equals it.
     */
    private String currentMarket = "";
    private List<CurrencyDownBean> currencyList = new ArrayList<>();
    private List<MarketTabsBean> marketTabs;
    /**
     * Becomes -1 when the favourites row is tapped, which makes handleMarketData leave every
     * market tab unclicked.
     */
    int currentTab = 0;
    private ProgressBar currencyProgress;
    /**
     * The precision strings are parsed with Integer.parseInt for every kline entry and every
     * highlight. They must hold decimal integer strings by the time frames arrive, and
     * loadIntentData replaces the defaults with the intent extras.
     */
    String coinId, market, coin, marketPrecision = "4", coinPrecision = "4", tradeType;
    /**
     * Interval in minutes, kept in step with klineInterval by the time popup: 1, 5, 15, 30, 60,
     * 720 for 12h, 1440 for a day, 10080 for a week and 43200 for a month.
     */
    int timeMinutes = 15;
    /**
     * Suffix of the kline channel name. onMessage compares incoming channels against its current
     * value, so after an interval change frames from an older interval subscription no longer
     * match and are ignored.
     */
    String klineInterval = "15min";
    @BindView(R.id.ik_minutes)
    InteractiveKLineView ikMinutes;
    private int selectedIndex = 0;
    @BindView(R.id.ll_flag)
    LinearLayout llFlag;
    /**
     * Tracks whether the indicator row is shown. It is flipped on every checkbox change rather
     * than copied from isChecked, so it stays in step only while every change goes through that
     * listener.
     */
    boolean flagVisible = false;
    @BindView(R.id.lcv_k)
    LineChartView lcvK;
    @BindView(R.id.ll_lcv)
    AutoLinearLayout llLcv;
    /**
     * Cumulative bid amounts, one per depth slot; bidTotal is the running sum they are built from.
     */
    private List<Double> bidAmounts = new ArrayList<>();
    /**
     * Cumulative ask amounts, stored from the centre outward and then reversed so the chart reads
     * left to right.
     */
    private List<Double> askAmounts = new ArrayList<>();
    /**
     * X-axis labels for the depth chart: the 50 ask slots reversed, followed by the 50 bid slots,
     * giving 100 labels whenever a depth frame parses completely.
     */
    private List<String> depthPrices = new ArrayList<>();
    double bidTotal = 0.0;
    double askTotal = 0.0;
    /**
     * lastBidPrice and lastAskPrice survive between depth frames and fill the outermost label when
     * a side has fewer than 50 levels. An empty lastPrice means no detail frame has arrived yet,
     * which changes how the price colour is chosen.
     */
    String lastBidPrice = "", lastAskPrice = "", lastPrice = "";
    //k线
    @BindView(R.id.kLineLayout)
    InteractiveKLineLayout kLineLayout;
    int screenWidth;
    KLineRender kLineRender;
    /**
     * Candles shared by the main chart and the time-line view. A history frame replaces it
     * outright, while an update frame replaces or appends its last entry.
     */
    EntrySet entrySet = new EntrySet();
    @BindView(R.id.tv_kline_close)
    TextView tvClose;
    @BindView(R.id.tv_kline_open)
    TextView tvOpen;
    @BindView(R.id.tv_kline_max)
    TextView tvHigh;
    @BindView(R.id.tv_kline_min)
    TextView tvMin;
    @BindView(R.id.tv_kline_num)
    TextView tvVolume;
    @BindView(R.id.tv_volume_ma5_copy)
    TextView tvVolumeMa5Copy;
    @BindView(R.id.tv_volume_ma10_copy)
    TextView tvVolumeMa10Copy;
    @BindView(R.id.tv_ma5)
    TextView tvMa5;
    @BindView(R.id.tv_ma10)
    TextView tvMa10;
    @BindView(R.id.tv_ma30)
    TextView tvMa30;
    @BindView(R.id.tv_ma60)
    TextView tvMa60;
    @BindView(R.id.tv_volume_ma5)
    TextView tvVolumeMa5;
    @BindView(R.id.tv_volume_ma10)
    TextView tvVolumeMa10;
    @BindView(R.id.tv_flag_1)
    TextView tvFlag1;
    @BindView(R.id.tv_flag_1_value)
    TextView tvFlag1Value;
    @BindView(R.id.tv_flag_2)
    TextView tvFlag2;
    @BindView(R.id.tv_flag_2_value)
    TextView tvFlag2Value;
    @BindView(R.id.tv_flag_3)
    TextView tvFlag3;
    @BindView(R.id.tv_flag_3_value)
    TextView tvFlag3Value;
    @BindView(R.id.pb_kline)
    ProgressBar pbKLine;
    /**
     * Remembers which indicator was removed when the checkbox was cleared, so checking it again
     * adds the same indicator back; it starts as MACD.
     */
    String lastIndicator = "macd";
    /**
     * minuteRefresh asks the next kline frame to push the entry set into the time-line view.
     * macdNeedsReset records that the time-sharing mode was picked, so the next candle interval
     * re-adds MACD once while the indicator row is visible.
     */
    boolean minuteRefresh = false, macdNeedsReset = false;

    /**
     * Socket callbacks. Open, ping and closing each queue message 2 after 500 ms, so all three
     * channels are requested again once the link has settled.
     */
    private SocketListenerAdapter socketListener = new SocketListenerAdapter() {
        @Override
        public void onOpen(Response response) {
            DebugTracer.getInstance().info("开始连接");
            handler.sendEmptyMessageDelayed(2, 500);
        }

        @Override
        public void onMessage(String text) {
            DebugTracer.getInstance().info(text);
            EventBus.getDefault().post(new UrlHolder(text));
            try {
                JSONObject object = new JSONObject(text);
                String s = object.getString("channel");
                // Depth frame. The levels come from "data" when present, otherwise from "ticker";
                // both sides are rebuilt from scratch each time.
                if (("market." + coin + "/" + market + ".depth.step0").equals(s)) {
                    JSONObject tick;
                    if (object.has("data")) {
                        tick = object.getJSONObject("data");
                    } else {
                        tick = object.getJSONObject("ticker");
                    }
                    JSONArray bids = tick.getJSONArray("bids");
                    bidAmounts.clear();
                    depthPrices.clear();
                    bidTotal = 0.0;
                    askTotal = 0.0;
                    JSONArray asks = tick.getJSONArray("asks");
                    askAmounts.clear();
                    // Always 50 ask slots. An empty side adds only blank labels, leaving
                    // askAmounts empty. A short side adds real levels with a running total, then
                    // pads with the last total repeated, blank labels, and the last real ask price
                    // in slot 49. Example: three asks with amounts 1, 2 and 3 give totals 1, 3, 6
                    // followed by 47 sixes.
                    for (int i = 0; i < 50; i++) {
                        if (asks.length() == 0) {
                            depthPrices.add("");
                        } else if (asks.length() < 50) {
                            if (i >= asks.length()) {
                                if (i == 49) {
                                    depthPrices.add(lastAskPrice);
                                } else {
                                    depthPrices.add("");
                                }
                                askTotal += 0.0;
                                askAmounts.add(askTotal);
                            } else {
                                JSONObject askObj = asks.getJSONObject(i);
                                // The price of the last real ask is kept so padding and later
                                // short frames can reuse it as the outermost label.
                                if (i == asks.length() - 1) {
                                    lastAskPrice = askObj.getString("price");
                                }
                                depthPrices.add(askObj.getString("price"));
                                askTotal += Double.parseDouble(askObj.getString("amount"));
                                askAmounts.add(askTotal);
                            }
                        } else {
                            // With 50 or more levels only the first 50 are read; deeper levels are
                            // dropped.
                            JSONObject askObj = asks.getJSONObject(i);
                            depthPrices.add(askObj.getString("price"));
                            askTotal += Double.parseDouble(askObj.getString("amount"));
                            askAmounts.add(askTotal);
                        }
                    }
                    // Only the ask labels exist at this point, so reversing here flips them alone;
                    // for the three-ask example the labels become the third price, 46 blanks, then
                    // the third, second and first prices. The bid labels are appended after it
                    // unreversed.
                    Collections.reverse(depthPrices);
                    // Bids mirror the ask loop. Real levels accumulate from the centre outward,
                    // and padding repeats the last total with blank labels, except that slot 49
                    // takes lastBidPrice.
                    for (int i = 0; i < 50; i++) {
                        if (bids.length() == 0) {
                            depthPrices.add("");
                        } else if (bids.length() < 50) {
                            if (i < bids.length()) {
                                JSONObject bidObj = bids.getJSONObject(i);
                                depthPrices.add(bidObj.getString("price"));
                                if (i == bids.length() - 1) {
                                    lastBidPrice = bidObj.getString("price");
                                }
                                bidTotal += Double.parseDouble(bidObj.getString("amount"));
                                bidAmounts.add(bidTotal);
                            } else {
                                if (i == 49) {
                                    depthPrices.add(lastBidPrice);
                                } else {
                                    depthPrices.add("");
                                }
                                bidTotal += 0.0;
                                bidAmounts.add(bidTotal);
                            }
                        } else {
                            JSONObject bidObj = bids.getJSONObject(i);
                            depthPrices.add(bidObj.getString("price"));
                            bidTotal += Double.parseDouble(bidObj.getString("amount"));
                            bidAmounts.add(bidTotal);
                        }
                    }
                    // Ask totals are reversed only now, after both loops, so their index order
                    // matches the reversed ask labels before drawDepthChart reads the four fields.
                    Collections.reverse(askAmounts);
                    drawDepthChart();
                } else if (("market." + coin + "/" + market + ".kline." + klineInterval).equals(s)) {
                    Log.i("EVER", text);
                    // A "ticker" object carries one live candle. If its time equals the last
                    // entry's time, that entry is replaced; otherwise the candle is appended.
                    if (object.has("ticker")) {
                        JSONObject tick = object.getJSONObject("ticker");
                        List<Float> ma = new ArrayList<>();
                        float o = (float) tick.getDouble("open");
                        float h = (float) tick.getDouble("hight");
                        float l = (float) tick.getDouble("low");
                        float c = (float) tick.getDouble("close");
                        float a = (float) tick.getDouble("vol");
                        long t = tick.getLong("time");
                        // The last entry is read only when the set is not empty; an update before
                        // any history is simply appended.
                        int lastIndex = entrySet.getEntryList().size() - 1;
                        if (lastIndex >= 0 && t == entrySet.getEntryList().get(lastIndex).getTime()) {
                            entrySet.getEntryList().remove(entrySet.getEntryList().size() - 1);
                        }
                        entrySet.addEntry(new Entry(o, h, l, c, a, t, formatKlineTime(t), Integer.parseInt(marketPrecision), Integer.parseInt(coinPrecision)));
                        PerformenceAnalyser.getInstance().addWatch();
                        // Indicators are recomputed over the whole set after each change, and
                        // scroll offset 0 brings the newest candle into view before redrawing.
                        entrySet.computeStockIndex();
                        PerformenceAnalyser.getInstance().addWatch();
                        kLineLayout.getKLineView().setEntrySet(entrySet);
                        KLineRender kLineRender = (KLineRender) kLineLayout.getKLineView().getRender();
                        kLineRender.setScrollOffset(0);
                        PerformenceAnalyser.getInstance().addWatch();
                        kLineLayout.getKLineView().notifyDataSetChanged();
                        PerformenceAnalyser.getInstance().addWatch();
                        // Set by a pair switch or by choosing the time-sharing mode. The time-line
                        // view gets the same entry set and a fresh TimeLineRender once, then the
                        // flag clears.
                        if (minuteRefresh) {
                            ikMinutes.setEntrySet(entrySet);
                            ikMinutes.setRender(new TimeLineRender());
                            ikMinutes.notifyDataSetChanged();
                            kLineLayout.getKLineView().notifyDataSetChanged();
                            minuteRefresh = false;
                        }
                    } else {
                        // Without "ticker" the frame carries history in "data". A fresh EntrySet
                        // is filled by walking the array from its last element to its first, so
                        // element 0 ends up as the last entry, the one live updates compare their
                        // time against.
                        JSONArray data = object.getJSONArray("data");
                        entrySet = null;
                        entrySet = new EntrySet();
                        if (data != null && data.length() != 0) {
                            for (int i = data.length() - 1; i >= 0; i--) {
                                JSONObject dayMap = data.optJSONObject(i);
                                float o = (float) dayMap.getDouble("open");
                                float h = (float) dayMap.getDouble("hight");
                                float l = (float) dayMap.getDouble("low");
                                float c = (float) dayMap.getDouble("close");
                                float a = (float) dayMap.getDouble("vol");
                                long t = dayMap.getLong("time");
                                entrySet.addEntry(new Entry(o, h, l, c, a, t, formatKlineTime(t), Integer.parseInt(marketPrecision), Integer.parseInt(coinPrecision)));
                            }
                        }
                        PerformenceAnalyser.getInstance().addWatch();
                        entrySet.computeStockIndex();
                        PerformenceAnalyser.getInstance().addWatch();
                        kLineLayout.getKLineView().setEntrySet(entrySet);
                        KLineRender kLineRender = (KLineRender) kLineLayout.getKLineView().getRender();
                        kLineRender.setScrollOffset(0);
                        PerformenceAnalyser.getInstance().addWatch();
                        kLineLayout.getKLineView().notifyDataSetChanged();
                        PerformenceAnalyser.getInstance().addWatch();
                        if (minuteRefresh) {
                            ikMinutes.setEntrySet(entrySet);
                            ikMinutes.setRender(new TimeLineRender());
                            ikMinutes.notifyDataSetChanged();
                            kLineLayout.getKLineView().notifyDataSetChanged();
                            minuteRefresh = false;
                        }
                        // Only a history frame hides the kline spinner, so the spinner stays up
                        // after a subscription until history arrives.
                        pbKLine.setVisibility(View.GONE);
                    }
                } else if (("market." + coin + "/" + market + ".detail").equals(s)) {
                    JSONObject tick;
                    if (object.has("data")) {
                        tick = object.getJSONObject("data");
                    } else {
                        tick = object.getJSONObject("ticker");
                    }
                    String trs = tick.getString("rose");
                    // Before any price is known, the colour and arrow follow the sign of "rose".
                    // After that they compare against the previous price: strictly lower shows red
                    // and down, while equal or higher shows green and up.
                    if ("".equals(lastPrice)) {
                        if (trs.contains("-")) {
                            tvPrice.setTextColor(getResources().getColor(R.color.fix_red));
                            ivOrientation.setImageResource(R.mipmap.icon_price_down);
                        } else {
                            tvPrice.setTextColor(getResources().getColor(R.color.fix_green));
                            ivOrientation.setImageResource(R.mipmap.icon_price_up);
                        }
                    } else {
                        if (Double.parseDouble(lastPrice) > Double.parseDouble(tick.getString("price"))) {
                            tvPrice.setTextColor(getResources().getColor(R.color.fix_red));
                            ivOrientation.setImageResource(R.mipmap.icon_price_down);
                        } else {
                            tvPrice.setTextColor(getResources().getColor(R.color.fix_green));
                            ivOrientation.setImageResource(R.mipmap.icon_price_up);
                        }
                    }
                    tvPrice.setText(tick.getString("price"));
                    lastPrice = tick.getString("price");
                    tvCnyPrice.setText("≈" + tick.getString("cnyPrice") + "CNY");
                    // "rose" is a fraction shown as a percentage floored to two decimals with a
                    // sign prefix; for example "0.01234" becomes 1.234 and is shown as "+1.23%".
                    if (trs.contains("-")) {
                        tvRose24.setText(CommonUtil.floorToScale("" + (Double.parseDouble(trs) * 100), 2) + "%");
                        tvRose24.setTextColor(getResources().getColor(R.color.fix_red));
                    } else {
                        tvRose24.setText("+" + CommonUtil.floorToScale("" + (Double.parseDouble(trs) * 100), 2) + "%");
                        tvRose24.setTextColor(getResources().getColor(R.color.fix_green));
                    }
                    tvHighest24.setText(tick.getString("high"));
                    tvLowest.setText(tick.getString("low"));
                    // The 24-hour amount is rounded half up to a whole number.
                    tvVolume24.setText(CommonUtil.roundHalfUpToScale("" + tick.getString("amount"), 0));
                }
            } catch (JSONException e) {
                // A missing field or malformed frame throws here and abandons the rest of that
                // frame; the screen keeps whatever it showed before.
                e.printStackTrace();
            }
        }

        @Override
        public void onPing() {
            // Each ping callback also queues a resubscription of all three channels after 500 ms.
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
            // Failures are only logged; no resubscription is queued from this callback.
            DebugTracer.getInstance().info("onFailure");
        }
    };

    /**
     * Builds a new formatter on every call, so the static method shares no formatter state between
     * callers. The pattern gives month-day and hour:minute from epoch milliseconds in the default
     * time zone.
     */
    public static String formatKlineTime(long date) {
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm");
        return sdf.format(new Date(date));
    }

    /**
     * Redraws the depth chart from the four depth fields. The y range uses the larger side total,
     * so both curves share one scale. Asks are passed as the first line and bids as the second,
     * and reset runs before the ranges and labels are applied.
     */
    private void drawDepthChart() {
        lcvK.getChartAttrs().setLineColor(Color.parseColor("#fff000"));
        lcvK.getChartAttrs().setLineWidth(4);

        lcvK.setAixsLineAlign(true);
        lcvK.setShowHorGridLine(true);
        lcvK.setShowVerGridLine(false);
        lcvK.setHideYAixsTitles(false);
        lcvK.setShowYAuxAixsTitles(false);
        lcvK.setyAixsPostion(2);
        lcvK.setxAixsPostion(3);
        lcvK.setShowStandardLine(false);
        lcvK.setShowStandardVal(true);
        lcvK.setDisableTouch(true);
        lcvK.reset();
        lcvK.setStandardAixsVal(60);

        lcvK.setYRange(bidTotal > askTotal ? bidTotal : askTotal, 4).setXRange(120).setXLabels(depthPrices)
                .setFirstLine(buildAskChart()).setSecondLine(buildBidChart()).show();
    }

    /**
     * Turns the cumulative bid totals into chart points, each labelled with its own value; an
     * empty list yields a line with no points.
     */
    public LineChartData buildBidChart() {
        LineChartData lineChartData = new LineChartData();
        List<LineChartPoint> bpList = new ArrayList<>();
        for (int i = 0; i < bidAmounts.size(); i++) {
            LineChartPoint lineChartPoint1 = new LineChartPoint();
            lineChartPoint1.setValue(bidAmounts.get(i));
            lineChartPoint1.setLabel(String.valueOf(lineChartPoint1.getValue()));
            bpList.add(lineChartPoint1);
        }
        lineChartData.setPoints(bpList);
        lineChartData.setLineWidth(2);
        lineChartData.setLineColor(Color.parseColor("#fff000"));
        lineChartData.setFillColor(Color.parseColor("#55FF4081"));
        lineChartData.setPointRadius(4);
        return lineChartData;
    }

    /**
     * Same construction as buildBidChart for the reversed ask totals, with identical styling.
     */
    public LineChartData buildAskChart() {
        LineChartData lineChartData = new LineChartData();
        List<LineChartPoint> apList = new ArrayList<>();
        for (int i = 0; i < askAmounts.size(); i++) {
            LineChartPoint lineChartPoint1 = new LineChartPoint();
            lineChartPoint1.setValue(askAmounts.get(i));
            lineChartPoint1.setLabel(String.valueOf(lineChartPoint1.getValue()));
            apList.add(lineChartPoint1);
        }
        lineChartData.setPoints(apList);
        lineChartData.setLineWidth(2);
        lineChartData.setLineColor(Color.parseColor("#fff000"));
        lineChartData.setFillColor(Color.parseColor("#55FF4081"));
        lineChartData.setPointRadius(4);

        return lineChartData;
    }

    @SuppressLint("ResourceType")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_k_webview);
        unbinder = ButterKnife.bind(K_WebViewActivity.this);
        if (statusBarHelper == null) {
            statusBarHelper = ImmersionBar.with(K_WebViewActivity.this);
        }
        statusBarHelper.statusBarColor(R.color.title_bar).statusBarView(R.id.k_status_bar_view).init();
        CommonUtil.setTransparentStatusBar(K_WebViewActivity.this);
        CommonUtil.setStatusBarStyle(K_WebViewActivity.this, false);

        // The subscriber is sticky, so registering can deliver a previously posted VisibleFlag
        // straight away.
        EventBus.getDefault().register(K_WebViewActivity.this);
        loadIntentData();
        initKLineHandler();
        kLineRender = (KLineRender) kLineLayout.getKLineView().getRender();
        // Removes whichever indicator the layout currently shows, so the chart opens without that
        // pane. The checkbox listener adds it back when checked.
        if ("macd".equals(kLineLayout.getShowIndex())) {
            kLineRender.removeStockIndex(kLineLayout.getMacd());
        } else if ("rsi".equals(kLineLayout.getShowIndex())) {
            kLineRender.removeStockIndex(kLineLayout.getRSI());
        } else if ("kdj".equals(kLineLayout.getShowIndex())) {
            kLineRender.removeStockIndex(kLineLayout.getKDJ());
        } else if ("boll".equals(kLineLayout.getShowIndex())) {
            kLineRender.removeStockIndex(kLineLayout.getBoll());
        }
        initPopups();
        initTimePopup();
        initFlagToggle();
        // connectSocket drops any existing client before building a new one. Both branches queue
        // message 2 after 100 ms, so the channels are requested shortly after connecting, and
        // onOpen repeats the request at 500 ms.
        connectSocket();
        if (socketClient == null) {
            connectSocket();
            handler.sendEmptyMessageDelayed(2, 100);
        } else {
            handler.sendEmptyMessageDelayed(2, 100);
        }
    }

    /**
     * Sends an addChannel request for the pair's step0 depth channel; without a client nothing is
     * sent. The channel text must match the comparison in onMessage exactly, or the frames are
     * ignored.
     */
    private void subscribeDepth() {
        com.alibaba.fastjson.JSONObject object = new com.alibaba.fastjson.JSONObject();
        object.put("event", "addChannel");
        object.put("channel", "market." + coin + "/" + market + ".depth.step0");
        if (socketClient != null) {
            socketClient.send(object.toJSONString());
        }
    }

    /**
     * The time argument becomes the channel suffix. Callers pass klineInterval, because onMessage
     * matches frames against that field when they arrive, not against what was sent.
     */
    private void subscribeKline(String time) {
        com.alibaba.fastjson.JSONObject object = new com.alibaba.fastjson.JSONObject();
        object.put("event", "addChannel");
        object.put("channel", "market." + coin + "/" + market + ".kline." + time);
        if (socketClient != null) {
            socketClient.send(object.toJSONString());
        }
    }

    /**
     * Requests the detail channel that drives the header price, change, high, low and volume
     * labels.
     */
    protected void subscribeDetail() {
        com.alibaba.fastjson.JSONObject jsonParam = new com.alibaba.fastjson.JSONObject();
        jsonParam.put("event", "addChannel");
        jsonParam.put("channel", "market." + coin + "/" + market + ".detail");
        if (socketClient != null) {
            socketClient.send(jsonParam.toJSONString());
        }
    }

    /**
     * Disconnects any previous client so only one connection feeds socketListener. The OkHttp
     * client pings every 3 seconds, retries on connection failure, and allows 120000 ms, two
     * minutes, to connect.
     */
    private void connectSocket() {
        socketUrl = "ws://market.example:61099/websocket/api";
        DebugTracer.getInstance().info(socketUrl);

        if (socketClient != null) {
            socketClient.disconnect();
            socketClient = null;
        }
        if (socketClient == null) {
            //使用Build建造者来创建
            socketClient = new SocketClient.Builder(K_WebViewActivity.this)
                    .url(socketUrl).reconnect(true)
                    .client(new OkHttpClient().newBuilder().pingInterval(3, TimeUnit.SECONDS)
                            .retryOnConnectionFailure(true)
                            .connectTimeout(120000, TimeUnit.MILLISECONDS)
                            .build())
                    .build();
        }
        socketClient.setListener(socketListener);
        socketClient.connect();
    }

    /**
     * Reads the pair, precisions, trade type and page URL from the intent, sets the title, and
     * wires the click targets handled in onClick. An empty url extra skips loading the web view.
     */
    private void loadIntentData() {
        String phoneName = Build.MODEL;
        tradeMarketParams = (RelativeLayout.LayoutParams) llTradeMarket.getLayoutParams();
        CommonUtil.getScreenHeight(K_WebViewActivity.this);
        coinId = getIntent().getStringExtra("id");
        marketPrecision = getIntent().getStringExtra("marketPrecision");
        coinPrecision = getIntent().getStringExtra("coinPrecision");
        tradeType = getIntent().getStringExtra("type");
        market = getIntent().getStringExtra("coinMarket");
        currentMarket = market;
        coin = getIntent().getStringExtra("coinName");
        prefsHelper = new PrefsHelper(K_WebViewActivity.this, "user");
        tvTitle.setText(coin + "/" + market);
        String url = getIntent().getStringExtra("url");
        if (!"".equalsIgnoreCase(url)) {
            mMyWebview.loadUrl(url);
        }
        mMyWebview.setBackgroundColor(ContextCompat.getColor(K_WebViewActivity.this, android.R.color.transparent));
        mMyWebview.setBackgroundResource(R.color.contract_font);
        tvTitle.setOnClickListener(this);
        ivBack.setOnClickListener(this);
        btnBuy.setOnClickListener(this);
        btnSell.setOnClickListener(this);
        ivFullScreen.setOnClickListener(this);
        rlEntrustChart.setOnClickListener(this);
        rlChoose.setOnClickListener(this);
    }

    /**
     * Builds the currency switch popup and starts loading the coin list for the opening market, so
     * the list is usually ready when the popup is shown.
     */
    private void initPopups() {
        window = K_WebViewActivity.this.getWindow();
        windowParams = window.getAttributes();
        currencyView = K_WebViewActivity.this.getLayoutInflater().inflate(R.layout.pop_choose_currency, null);
        currencyRecycler = (RecyclerView) currencyView.findViewById(R.id.rcv);
        tabsRecycler = (RecyclerView) currencyView.findViewById(R.id.rcv_buy_currency_tabs);
        stickyHeader = (TextView) currencyView.findViewById(R.id.tv_currency_sticky_header_view);
        introduceLayout = (AutoLinearLayout) currencyView.findViewById(R.id.ll_currency_introduce);
        // An empty click listener makes the introduction block consume taps instead of letting
        // them reach the views beneath it.
        introduceLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        emptyLayout = (AutoLinearLayout) currencyView.findViewById(R.id.ll_currency_empty);
        errorLayout = (AutoLinearLayout) currencyView.findViewById(R.id.ll_currency_error);
        finishText = (TextView) currencyView.findViewById(R.id.tv_currency_finish);
        currencyProgress = (ProgressBar) currencyView.findViewById(R.id.pb_currency);
        selfChooseLayout = (AutoRelativeLayout) currencyView.findViewById(R.id.rl_self_choose);
        selfChooseText = (TextView) currencyView.findViewById(R.id.tv_self_choose);
        selfChooseLine = currencyView.findViewById(R.id.line_self_choose);
        marketTabs = new ArrayList<>();
        marketTabs.clear();
        finishText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                currencyPopup.dismiss();
            }
        });
        //加载币种信息
        loadCoinInfo(market);
        selfChooseLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taps are ignored while a list load is in progress, so favourites and market
                // loads never overlap. The -1 tab makes handleMarketData highlight no market tab.
                if (currencyProgress.getVisibility() != View.VISIBLE) {
                    currentTab = -1;
                    selfChooseLine.setVisibility(View.VISIBLE);
                    selfChooseText.setTextColor(getResources().getColor(R.color.colorWhite));
                    for (int i = 0; i < marketTabs.size(); i++) {
                        MarketTabsBean singleBean = marketTabs.get(i);
                        singleBean.setClicked(false);
                    }
                    MobclickAgent.onEvent(K_WebViewActivity.this, "k_tabs_switch", "自选");
                    currencyProgress.setVisibility(View.VISIBLE);
                    tabsAdapter.notifyDataSetChanged();
                    loadCurrencyList();
                }
            }
        });
        //设置RecyclerView
        LinearLayoutManager layoutManager = new LinearLayoutManager(K_WebViewActivity.this);
        currencyRecycler.setLayoutManager(layoutManager);
        currencyAdapter = new CurrencyDownAdapter(R.layout.item_bbjy_pop, currencyList);
        currencyRecycler.setAdapter(currencyAdapter);
        currencyRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                //取得悬浮栏位置的Item，把它的描述显示到悬浮栏上
                View stickyInfoView = recyclerView.findChildViewUnder(0, 0);
                if (stickyInfoView != null && stickyInfoView.getContentDescription() != null) {
                    if (!TextUtils.equals(stickyHeader.getText(), stickyInfoView.getContentDescription())) {
                        stickyHeader.setText(stickyInfoView.getContentDescription());
                    }
                }
                //取得悬浮栏下面的Item，按它的类型移动悬浮栏
                View transInfoView = recyclerView.findChildViewUnder(0, stickyHeader.getHeight() + 1);
                if (transInfoView != null) {
                    // Every row view must carry an Integer tag, or this cast fails.
                    int tag = (Integer) transInfoView.getTag();
                    int dealtY = transInfoView.getTop();
                    if (tag == 2) {
                        if (dealtY > 0) {
                            int dealtPosition = dealtY - stickyHeader.getMeasuredHeight();
                            stickyHeader.setTranslationY(dealtPosition);
                        } else {
                            stickyHeader.setTranslationY(0);
                        }
                    } else if (tag == 3) {
                        stickyHeader.setTranslationY(0);
                    }
                }
            }
        });
        currencyAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Switching pairs from the popup copies the list row's stats into the header, then
                // updates coin, market, precisions and exchangeId before anything resubscribes,
                // since channel names are built from them.
                tvPrice.setText(currencyList.get(position).getNewPrice());
                tvCnyPrice.setText("≈" + currencyList.get(position).getCnyPrice() + "CNY");
                tvHighest24.setText(currencyList.get(position).getHigh());
                tvLowest.setText(currencyList.get(position).getLow());
                exchangeId = currencyList.get(position).getExchangeId();
                coinPrecision = currencyList.get(position).getCurrentPrecision();
                marketPrecision = currencyList.get(position).getMarketPrecision();
                // Volume is shown in thousands with three decimals; for example "12345" becomes
                // 12.345 and is shown as "12.345k".
                double volume = Double.parseDouble(currencyList.get(position).getVolume()) / 1000;
                if (volume != 0) {
                    tvVolume24.setText(CommonUtil.roundHalfUpToScale("" + volume, 3) + "k");
                } else {
                    tvVolume24.setText(CommonUtil.roundHalfUpToScale("0", 3) + "k");
                }
                if (currencyList.get(position).getRiseOrFall().contains("-")) {
                    ivOrientation.setImageResource(R.mipmap.icon_price_down);
                    tvRose24.setTextColor(getResources().getColor(R.color.contract_red));
                    tvRose24.setText(CommonUtil.floorToScale("" + (Double.parseDouble(currencyList.get(position).getRiseOrFall()) * 100), 2) + "%");
                } else {
                    ivOrientation.setImageResource(R.mipmap.icon_price_up);
                    tvRose24.setTextColor(getResources().getColor(R.color.contract_green));
                    tvRose24.setText("+" + CommonUtil.floorToScale("" + (Double.parseDouble(currencyList.get(position).getRiseOrFall()) * 100), 2) + "%");
                }
                optionalStatus = currencyList.get(position).isOptionalStatus();
                updateOptionalIcon(optionalStatus);
                coin = currencyList.get(position).getCurrency();
                market = currencyList.get(position).getMarket();
                // Message 2 resubscribes all three channels after 100 ms. The immediate kline and
                // detail requests get the chart and header moving sooner, and minuteRefresh
                // reloads the time-line view on the next kline frame.
                handler.sendEmptyMessageDelayed(2, 100);
                MobclickAgent.onEvent(K_WebViewActivity.this, "k_currency_switch", coin + "/" + market);
                tvTitle.setText(coin + "/" + market);
                pbKLine.setVisibility(View.VISIBLE);
                subscribeKline(klineInterval);
                subscribeDetail();
                minuteRefresh = true;
                currencyPopup.dismiss();
            }
        });
        // A background drawable together with focus and outside touch lets the popup close on an
        // outside tap or the back key. Dismissal restores full window alpha and the down arrow on
        // the title.
        currencyPopup = new CustomPopupWindow(currencyView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        currencyPopup.setBackgroundDrawable(new BitmapDrawable());// 设置窗体背景
        currencyPopup.setFocusable(true);// 点击back键的时候，窗口会消失
        currencyPopup.setOutsideTouchable(true);
        currencyPopup.update();
        currencyPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                windowParams.alpha = 1f;
                window.setAttributes(windowParams);
                Drawable drawable = getResources().getDrawable(R.mipmap.img_arrow_down);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                tvTitle.setCompoundDrawables(null, null, drawable, null);
            }
        });
    }

    /**
     * Loads the favourites list. Any pending watchdog is replaced by a new one 15 seconds out, and
     * if the progress bar is still showing then, message 3 shows the error view and cancels every
     * OkGo request.
     */
    private void loadCurrencyList() {
        handler.removeMessages(3);
        handler.sendEmptyMessageDelayed(3, 15000);
        OkGo.<String>post(ApiUrls.optionalMarketUrl)
                .execute(new ProgressDialogCallback<String>(K_WebViewActivity.this) {

                    @Override
                    public void onSuccess(com.lzy.okgo.model.Response<String> m) {
                        errorLayout.setVisibility(View.GONE);
                        // The response goes through the same parser as the market list, so the
                        // tabs and rows are rebuilt from its partitions.
                        handleMarketData(m.body(), 1);
                    }

                    @Override
                    public void onError(com.lzy.okgo.model.Response<String> response) {
                        super.onError(response);
                        if (currencyProgress != null) {
                            currencyProgress.setVisibility(View.GONE);
                            showToast("当前无网络，请检查网络配置");
                        }
                        if (errorLayout != null) {
                            errorLayout.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onFinish() {
                        if (currencyProgress != null) {
                            currencyProgress.setVisibility(View.GONE);
                        }
                    }

                });
    }

    /**
     * Loads the coin list for one market, sending the encoded market name as "currName". It uses
     * the same 15-second watchdog, and the try block covers a failure while encoding the
     * parameter.
     */
    private void loadCoinInfo(String market) {
        handler.removeMessages(3);
        handler.sendEmptyMessageDelayed(3, 15000);
        try {
            OkGo.<String>post(ApiUrls.coinInfoUrl)
                    .params("currName", ParamEncoder.encode(market), new boolean[0])
                    .execute(new ProgressDialogCallback<String>(K_WebViewActivity.this) {

                        @Override
                        public void onStart(Request<String, ? extends Request> request) {
                            super.onStart(request);
                            currencyProgress.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onSuccess(com.lzy.okgo.model.Response<String> m) {
                            errorLayout.setVisibility(View.GONE);
                            handleMarketData(m.body(), 1);
                        }

                        @Override
                        public void onError(com.lzy.okgo.model.Response<String> response) {
                            super.onError(response);
                            if (currencyProgress != null) {
                                currencyProgress.setVisibility(View.GONE);
                            }
                            if (errorLayout != null) {
                                errorLayout.setVisibility(View.VISIBLE);
                            }
                        }

                        @Override
                        public void onFinish() {
                            if (currencyProgress != null) {
                                currencyProgress.setVisibility(View.GONE);
                            }
                        }

                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only state 0 is handled; any other state leaves the list as it was. Tabs come from
     * "marketVo", marking the opening market's tab unless the favourites row is selected. Rows
     * come from flattening each partition's "currencys", and each row carries its partition name
     * for the sticky header.
     */
    private void handleMarketData(String msg, int flag) {
        try {
            JSONObject object = new JSONObject(msg);
            switch (object.getInt("state")) {
                case 0:
                    JSONObject data = object.getJSONObject("data");
                    JSONArray marketVoArr = data.getJSONArray("marketVo");
                    marketTabs.clear();
                    for (int i = 0; i < marketVoArr.length(); i++) {
                        JSONObject marketObj = marketVoArr.getJSONObject(i);
                        MarketTabsBean bean = new MarketTabsBean();
                        MarketBean.DataBean.MarketVoBean marketVoBean = new MarketBean.DataBean.MarketVoBean();
                        marketVoBean.setCurrencyId(marketObj.getInt("currencyId"));
                        marketVoBean.setSymbol(marketObj.getString("symbol"));
                        marketVoBean.setMarketSortParam(marketObj.getInt("marketSortParam"));
                        bean.setTitle(marketVoBean.getSymbol());
                        if (marketObj.getString("symbol").equals(currentMarket)) {
                            if (currentTab != -1) {
                                bean.setClicked(true);
                            } else {
                                bean.setClicked(false);
                            }
                        } else {
                            bean.setClicked(false);
                        }
                        marketTabs.add(bean);
                    }
                    JSONArray coinArray = data.getJSONArray("partitions");
                    currencyList.clear();
                    for (int i = 0; i < coinArray.length(); i++) {
                        JSONObject coinObj = coinArray.getJSONObject(i);
                        MarketBean.DataBean.PartitionsBean pBean = new MarketBean.DataBean.PartitionsBean();
                        pBean.setName(coinObj.getString("name"));
                        pBean.setIntroduction(coinObj.getString("introduction"));
                        pBean.setPartitionType(coinObj.getString("partitionType"));
                        JSONArray currenciesArray = coinObj.getJSONArray("currencys");
                        for (int j = 0; j < currenciesArray.length(); j++) {
                            JSONObject currenciesObj = currenciesArray.getJSONObject(j);
                            // The header and favourite state are refreshed only for the shown
                            // coin, and only while the shown market is still the one the screen
                            // opened with.
                            if (coin.equals(currenciesObj.getString("currName")) && market.equals(currentMarket)) {
                                tvPrice.setText(currenciesObj.getString("newPrice"));
                                tvCnyPrice.setText("≈" + currenciesObj.getString("cnyPrice") + "CNY");
                                tvHighest24.setText(currenciesObj.getString("high"));
                                tvLowest.setText(currenciesObj.getString("low"));
                                double volume = Double.parseDouble(currenciesObj.getString("volume")) / 1000;
                                if (volume != 0) {
                                    tvVolume24.setText(CommonUtil.roundHalfUpToScale("" + volume, 3) + "k");
                                } else {
                                    tvVolume24.setText(CommonUtil.roundHalfUpToScale("0", 3) + "k");
                                }
                                if (currenciesObj.getString("rose").contains("-")) {
                                    tvRose24.setTextColor(getResources().getColor(R.color.contract_red));
                                    tvRose24.setText(CommonUtil.floorToScale("" + (Double.parseDouble(currenciesObj.getString("rose")) * 100), 2) + "%");
                                } else {
                                    tvRose24.setTextColor(getResources().getColor(R.color.contract_green));
                                    tvRose24.setText("+" + CommonUtil.floorToScale("" + (Double.parseDouble(currenciesObj.getString("rose")) * 100), 2) + "%");
                                }
                                exchangeId = currenciesObj.getString("exchangeId");
                                optionalStatus = currenciesObj.getBoolean("optionalStatus");
                                updateOptionalIcon(optionalStatus);

                            }
                            CurrencyDownBean bean = new CurrencyDownBean();
                            bean.setCurrency(currenciesObj.getString("currName"));
                            bean.setMarket(currenciesObj.getString("quoteCurrName"));
                            bean.setNewPrice(currenciesObj.getString("newPrice"));
                            bean.setRiseOrFall(currenciesObj.getString("rose"));
                            bean.setCurrentPrecision(currenciesObj.getString("currPrecision"));
                            bean.setMarketPrecision(currenciesObj.getString("quotePrecision"));
                            bean.setMinAmount(currenciesObj.getString("minAmount"));
                            bean.setIntroduce(coinObj.getString("introduction"));
                            bean.setSticky(coinObj.getString("name"));
                            bean.setHigh(currenciesObj.getString("high"));
                            bean.setLow(currenciesObj.getString("low"));
                            bean.setVolume(currenciesObj.getString("volume"));
                            bean.setCnyPrice(currenciesObj.getString("cnyPrice"));
                            bean.setExchangeId(currenciesObj.getString("exchangeId"));
                            bean.setOptionalStatus(currenciesObj.getBoolean("optionalStatus"));
                            bean.setImgUrl(currenciesObj.getString("imgUrl"));
                            currencyList.add(bean);
                        }
                    }
                    // An empty result shows the empty view and hides both the list and the
                    // introduction block.
                    currencyAdapter.notifyDataSetChanged();
                    if (currencyList.size() == 0) {
                        emptyLayout.setVisibility(View.VISIBLE);
                        currencyRecycler.setVisibility(View.GONE);
                        introduceLayout.setVisibility(View.GONE);
                    } else {
                        emptyLayout.setVisibility(View.GONE);
                        currencyRecycler.setVisibility(View.VISIBLE);
                        introduceLayout.setVisibility(View.VISIBLE);
                    }
                    currencyProgress.setVisibility(View.GONE);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Asks the server to flip the favourite flag for exchangeId and the "coin/market" symbol.
     * State 0 updates the icon, the matching rows and the flag itself; state -1 shows the message
     * and redirects to login; other states only show the message.
     */
    private void toggleOptionalStatus() {
        try {
            OkGo.<String>post(ApiUrls.updateOptionalStatusUrl)
                    .params("id", ParamEncoder.encode(exchangeId), new boolean[0])
                    .params("exchangeSymbol", ParamEncoder.encode(coin + "/" + market), new boolean[0])
                    .execute(new ProgressDialogCallback<String>(K_WebViewActivity.this) {

                        @Override
                        public void onSuccess(com.lzy.okgo.model.Response<String> m) {
                            try {
                                JSONObject object = new JSONObject(m.body());
                                if (object.getInt("state") == 0) {
                                    if (optionalStatus) {
                                        showToast("已取消");
                                        MobclickAgent.onEvent(K_WebViewActivity.this, "k_self_choose", "取消" + coin + "/" + market);
                                    } else {
                                        showToast("已收藏");
                                        MobclickAgent.onEvent(K_WebViewActivity.this, "k_self_choose", "添加" + coin + "/" + market);
                                    }
                                    updateOptionalIcon(!optionalStatus);
                                    // Rows are matched by coin name alone, so every row with that
                                    // currency in currencyList flips.
                                    for (int i = 0; i < currencyList.size(); i++) {
                                        if (coin.equals(currencyList.get(i).getCurrency())) {
                                            currencyList.get(i).setOptionalStatus(!optionalStatus);
                                            currencyAdapter.notifyDataSetChanged();
                                        }
                                    }
                                    optionalStatus = !optionalStatus;
                                    // This activity is itself subscribed to VisibleFlag, so the
                                    // post also triggers onSelfChooseFromMarket here, reloading
                                    // the coin list for the current market.
                                    EventBus.getDefault().post(new VisibleFlag(optionalStatus));
                                } else if (object.getInt("state") == -1) {
                                    showToast(object.getString("message"));
                                    CommonUtil.redirectToLogin(K_WebViewActivity.this);
                                    overridePendingTransition(R.anim.anim_bottom_in, R.anim.anim_top_out);
                                } else {
                                    showToast(object.getString("message"));
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onError(com.lzy.okgo.model.Response<String> response) {
                            super.onError(response);
                            // Errors hide the kline spinner and show a network toast.
                            if (pbKLine != null) {
                                pbKLine.setVisibility(View.GONE);
                                showToast("当前无网络，请检查网络配置");
                            }
                        }

                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void updateOptionalIcon(boolean optional) {
        if (optional) {
            ivKSelfChoose.setImageResource(R.mipmap.img_self_choose_sure);
        } else {
            ivKSelfChoose.setImageResource(R.mipmap.img_self_choose_cancel);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onSelfChooseFromMarket(VisibleFlag event) {
        loadCoinInfo(market);
    }

    /**
     * Builds the interval popup, which outside taps cannot close. Dismissal restores full window
     * alpha.
     */
    private void initTimePopup() {
        window = K_WebViewActivity.this.getWindow();
        windowParams = window.getAttributes();
        timeChooseView = K_WebViewActivity.this.getLayoutInflater().inflate(R.layout.pop_k_time_choose, null);
        timePopup = new CustomPopupWindow(timeChooseView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        timePopup.setBackgroundDrawable(new BitmapDrawable());// 设置窗体背景
        HBRadioGroup timeGroup = (HBRadioGroup) timeChooseView.findViewById(R.id.rg_k_index);
        final RadioButton minutes = (RadioButton) timeChooseView.findViewById(R.id.rb_k_index_minutes);
        final RadioButton mOneMinute = (RadioButton) timeChooseView.findViewById(R.id.rb_k_index_one_minute);
        final RadioButton mFiveMinutes = (RadioButton) timeChooseView.findViewById(R.id.rb_k_index_five_minutes);
        final RadioButton mFifteenMinutes = (RadioButton) timeChooseView.findViewById(R.id.rb_k_index_fifteen_minutes);
        final RadioButton mThirtyMinutes = (RadioButton) timeChooseView.findViewById(R.id.rb_k_index_thirty_minutes);
        final RadioButton mOneHour = (RadioButton) timeChooseView.findViewById(R.id.rb_k_index_one_hour);
        final RadioButton mTwelveHours = (RadioButton) timeChooseView.findViewById(R.id.rb_k_index_twelve_hours);
        final RadioButton mDays = (RadioButton) timeChooseView.findViewById(R.id.rb_k_index_day);
        final RadioButton mWeeks = (RadioButton) timeChooseView.findViewById(R.id.rb_k_index_week);
        final RadioButton mMonths = (RadioButton) timeChooseView.findViewById(R.id.rb_k_index_month);
        timePopup.setFocusable(true);// 点击back键的时候，窗口会消失
        timePopup.setOutsideTouchable(false);
        timePopup.update();
        timePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                windowParams.alpha = 1.0f;
                window.setAttributes(windowParams);
            }
        });

        timeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                tvTime.setTextColor(getResources().getColor(R.color.fix_blue));
                lineTime.setVisibility(View.VISIBLE);
                tvEntrustChart.setTextColor(getResources().getColor(R.color.colorWhite));
                lineEntrustChart.setVisibility(View.INVISIBLE);
                llTradeMarket.setVisibility(View.VISIBLE);
                llLcv.setVisibility(View.INVISIBLE);
                switch (checkedId) {
                    // The time-sharing mode shows the line view over a 1min subscription and hides
                    // the indicator row. It sets macdNeedsReset so that leaving the mode re-adds
                    // MACD, and sets minuteRefresh so the next frame fills the line view.
                    case R.id.rb_k_index_minutes:
                        tvTime.setText(minutes.getText());
                        pbKLine.setVisibility(View.VISIBLE);
                        macdNeedsReset = true;
                        ikMinutes.setVisibility(View.VISIBLE);
                        llFlag.setVisibility(View.GONE);
                        timeMinutes = 1;
                        klineInterval = "1min";
                        subscribeKline(klineInterval);
                        minuteRefresh = true;
                        MobclickAgent.onEvent(K_WebViewActivity.this, "k_switch_time", "分时");
                        break;
                    // The candle intervals share one pattern: hide the line view, show the
                    // indicator row only if it is toggled on, re-add MACD once if the time-sharing
                    // mode left it pending, then subscribe with the new suffix. The spinner stays
                    // up until the history frame arrives.
                    case R.id.rb_k_index_one_minute:
                        tvTime.setText(mOneMinute.getText());
                        pbKLine.setVisibility(View.VISIBLE);
                        ikMinutes.setVisibility(View.GONE);
                        if (flagVisible) {
                            llFlag.setVisibility(View.VISIBLE);
                            if (macdNeedsReset) {
                                kLineRender.addStockIndex(kLineLayout.getMacd());
                                macdNeedsReset = false;
                            }
                        }
                        timeMinutes = 1;
                        klineInterval = "1min";
                        subscribeKline(klineInterval);
                        MobclickAgent.onEvent(K_WebViewActivity.this, "k_switch_time", "1分钟");
                        break;
                    case R.id.rb_k_index_five_minutes:
                        tvTime.setText(mFiveMinutes.getText());
                        pbKLine.setVisibility(View.VISIBLE);
                        ikMinutes.setVisibility(View.GONE);
                        if (flagVisible) {
                            llFlag.setVisibility(View.VISIBLE);
                            if (macdNeedsReset) {
                                kLineRender.addStockIndex(kLineLayout.getMacd());
                                macdNeedsReset = false;
                            }
                        }
                        timeMinutes = 5;
                        klineInterval = "5min";
                        subscribeKline(klineInterval);
                        MobclickAgent.onEvent(K_WebViewActivity.this, "k_switch_time", "5分钟");
                        break;
                    case R.id.rb_k_index_fifteen_minutes:
                        tvTime.setText(mFifteenMinutes.getText());
                        pbKLine.setVisibility(View.VISIBLE);
                        ikMinutes.setVisibility(View.GONE);
                        if (flagVisible) {
                            llFlag.setVisibility(View.VISIBLE);
                            if (macdNeedsReset) {
                                kLineRender.addStockIndex(kLineLayout.getMacd());
                                macdNeedsReset = false;
                            }
                        }
                        timeMinutes = 15;
                        klineInterval = "15min";
                        subscribeKline(klineInterval);
                        MobclickAgent.onEvent(K_WebViewActivity.this, "k_switch_time", "15分钟");
                        break;
                    case R.id.rb_k_index_thirty_minutes:
                        tvTime.setText(mThirtyMinutes.getText());
                        pbKLine.setVisibility(View.VISIBLE);
                        ikMinutes.setVisibility(View.GONE);
                        if (flagVisible) {
                            llFlag.setVisibility(View.VISIBLE);
                            if (macdNeedsReset) {
                                kLineRender.addStockIndex(kLineLayout.getMacd());
                                macdNeedsReset = false;
                            }
                        }
                        timeMinutes = 30;
                        klineInterval = "30min";
                        subscribeKline(klineInterval);
                        MobclickAgent.onEvent(K_WebViewActivity.this, "k_switch_time", "30分钟");
                        break;
                    case R.id.rb_k_index_one_hour:
                        tvTime.setText(mOneHour.getText());
                        pbKLine.setVisibility(View.VISIBLE);
                        ikMinutes.setVisibility(View.GONE);
                        if (flagVisible) {
                            llFlag.setVisibility(View.VISIBLE);
                            if (macdNeedsReset) {
                                kLineRender.addStockIndex(kLineLayout.getMacd());
                                macdNeedsReset = false;
                            }
                        }
                        timeMinutes = 60;
                        klineInterval = "60min";
                        subscribeKline(klineInterval);
                        MobclickAgent.onEvent(K_WebViewActivity.this, "k_switch_time", "60分钟");
                        break;
                    case R.id.rb_k_index_twelve_hours:
                        tvTime.setText(mTwelveHours.getText());
                        pbKLine.setVisibility(View.VISIBLE);
                        ikMinutes.setVisibility(View.GONE);
                        if (flagVisible) {
                            llFlag.setVisibility(View.VISIBLE);
                            if (macdNeedsReset) {
                                kLineRender.addStockIndex(kLineLayout.getMacd());
                                macdNeedsReset = false;
                            }
                        }
                        timeMinutes = 720;
                        klineInterval = "12h";
                        subscribeKline(klineInterval);
                        MobclickAgent.onEvent(K_WebViewActivity.this, "k_switch_time", "12小时");
                        break;
                    case R.id.rb_k_index_day:
                        tvTime.setText(mDays.getText());
                        pbKLine.setVisibility(View.VISIBLE);
                        ikMinutes.setVisibility(View.GONE);
                        if (flagVisible) {
                            llFlag.setVisibility(View.VISIBLE);
                            if (macdNeedsReset) {
                                kLineRender.addStockIndex(kLineLayout.getMacd());
                                macdNeedsReset = false;
                            }
                        }
                        timeMinutes = 1440;
                        klineInterval = "1day";
                        subscribeKline(klineInterval);
                        MobclickAgent.onEvent(K_WebViewActivity.this, "k_switch_time", "日线");
                        break;
                    case R.id.rb_k_index_week:
                        tvTime.setText(mWeeks.getText());
                        pbKLine.setVisibility(View.VISIBLE);
                        ikMinutes.setVisibility(View.GONE);
                        if (flagVisible) {
                            llFlag.setVisibility(View.VISIBLE);
                            if (macdNeedsReset) {
                                kLineRender.addStockIndex(kLineLayout.getMacd());
                                macdNeedsReset = false;
                            }
                        }
                        timeMinutes = 10080;
                        klineInterval = "1week";
                        subscribeKline(klineInterval);
                        MobclickAgent.onEvent(K_WebViewActivity.this, "k_switch_time", "周线");
                        break;
                    case R.id.rb_k_index_month:
                        tvTime.setText(mMonths.getText());
                        pbKLine.setVisibility(View.VISIBLE);
                        ikMinutes.setVisibility(View.GONE);
                        if (flagVisible) {
                            llFlag.setVisibility(View.VISIBLE);
                            if (macdNeedsReset) {
                                kLineRender.addStockIndex(kLineLayout.getMacd());
                                macdNeedsReset = false;
                            }
                        }
                        timeMinutes = 43200;
                        klineInterval = "1mon";
                        subscribeKline(klineInterval);
                        MobclickAgent.onEvent(K_WebViewActivity.this, "k_switch_time", "月线");
                        break;
                }
                // Dismissal is posted rather than done inline, so the popup closes after the radio
                // group has finished dispatching its change.
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        timePopup.dismiss();
                    }
                });
            }
        });
    }

    /**
     * Wires the favourite icon and the indicator checkbox. Without a stored token the icon opens
     * login instead of sending the toggle request.
     */
    private void initFlagToggle() {
        ivKSelfChoose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (TextUtils.isEmpty(CommonUtil.getToken(K_WebViewActivity.this))) {
                    CommonUtil.redirectToLogin(K_WebViewActivity.this);
                    overridePendingTransition(R.anim.anim_bottom_in, R.anim.anim_top_out);
                } else {
                    toggleOptionalStatus();
                }
            }
        });
        try {
            cbK.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // The render is fetched again on each change so it targets the chart's current
                    // render.
                    kLineRender = (KLineRender) kLineLayout.getKLineView().getRender();
                    // Checking adds back the indicator remembered in lastIndicator and swaps which
                    // volume row is visible. Clearing removes whichever indicator is showing and
                    // records it, so the next check restores the same one.
                    if (isChecked) {
                        llFlag.setVisibility(View.INVISIBLE);
                        llFlag.setVisibility(View.VISIBLE);
                        if ("macd".equals(lastIndicator)) {
                            kLineRender.addStockIndex(kLineLayout.getMacd());
                        } else if ("rsi".equals(lastIndicator)) {
                            kLineRender.addStockIndex(kLineLayout.getRSI());
                        } else if ("kdj".equals(lastIndicator)) {
                            kLineRender.addStockIndex(kLineLayout.getKDJ());
                        } else if ("boll".equals(lastIndicator)) {
                            kLineRender.addStockIndex(kLineLayout.getBoll());
                        }
                        macdNeedsReset = false;
                        llVolumeCopyp.setVisibility(View.VISIBLE);
                        llVolume.setVisibility(View.INVISIBLE);
                    } else {
                        if ("macd".equals(kLineLayout.getShowIndex())) {
                            kLineRender.removeStockIndex(kLineLayout.getMacd());
                            lastIndicator = "macd";
                        } else if ("rsi".equals(kLineLayout.getShowIndex())) {
                            kLineRender.removeStockIndex(kLineLayout.getRSI());
                            lastIndicator = "rsi";
                        } else if ("kdj".equals(kLineLayout.getShowIndex())) {
                            kLineRender.removeStockIndex(kLineLayout.getKDJ());
                            lastIndicator = "kdj";
                        } else if ("boll".equals(kLineLayout.getShowIndex())) {
                            kLineRender.removeStockIndex(kLineLayout.getBoll());
                            lastIndicator = "boll";
                        }
                        llFlag.setVisibility(View.INVISIBLE);
                        llVolumeCopyp.setVisibility(View.INVISIBLE);
                        llVolume.setVisibility(View.VISIBLE);
                    }
                    flagVisible = !flagVisible;
                    // Resubscribing brings a fresh history frame, which recomputes the indicators
                    // and redraws with the pane change.
                    subscribeKline(klineInterval);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Connects chart gestures to the labels. Highlighting a candle fills the OHLC, moving average,
     * volume and indicator labels, double-tap zooms inside the candle area, and clearing a
     * highlight zeroes the labels.
     */
    private void initKLineHandler() {
        kLineLayout.setKLineHandler(new KLineHandler() {
            @Override
            public void onLeftRefresh() {
            }

            @Override
            public void onRightRefresh() {
            }

            @Override
            public void onHighlight(Entry entry, int position, float x, float y) {
                kLineLayout.getKLineView().getRender().updateHighlight();
                DecimalFormat df = new DecimalFormat();
                // Prices are floored to marketPrecision and volumes and indicators to
                // coinPrecision, both read at each highlight. With marketPrecision "4", a high of
                // 0.123456 is shown as "0.1234".
                df.setMaximumFractionDigits(Integer.parseInt(marketPrecision));
                df.setGroupingSize(0);
                df.setRoundingMode(RoundingMode.FLOOR);
                int mPrecision = Integer.parseInt(marketPrecision);
                int cPrecision = Integer.parseInt(coinPrecision);
                tvHigh.setText(CommonUtil.floorToScale(entry.getHigh() + "", mPrecision));
                tvOpen.setText(CommonUtil.floorToScale(entry.getOpen() + "", mPrecision));
                tvMin.setText(CommonUtil.floorToScale(entry.getLow() + "", mPrecision));
                tvClose.setText(CommonUtil.floorToScale(entry.getClose() + "", mPrecision));
                tvVolume.setText(CommonUtil.floorToScale(entry.getVolume() + "", cPrecision));
                tvMa5.setText(CommonUtil.floorToScale(entry.getMa5() + "", mPrecision));
                tvMa10.setText(CommonUtil.floorToScale(entry.getMa10() + "", mPrecision));
                tvMa30.setText(CommonUtil.floorToScale(entry.getMa30() + "", mPrecision));
                tvMa60.setText(CommonUtil.floorToScale(entry.getMa60() + "", mPrecision));
                tvVolumeMa5.setText(CommonUtil.floorToScale(entry.getVolumeMa5() + "", cPrecision));
                tvVolumeMa5Copy.setText(CommonUtil.floorToScale(entry.getVolumeMa5() + "", cPrecision));
                tvVolumeMa10.setText(CommonUtil.floorToScale(entry.getVolumeMa10() + "", cPrecision));
                tvVolumeMa10Copy.setText(CommonUtil.floorToScale(entry.getVolumeMa10() + "", cPrecision));
                // The checks run in the order MACD, KDJ, RSI, BOLL, and the first indicator the
                // layout reports as shown decides the three labels; if none is shown, the labels
                // keep their previous text.
                if (kLineLayout.isShowMacd()) {
                    tvFlag1.setText("MACD");
                    tvFlag1Value.setText(CommonUtil.floorToScale(entry.getMacd() + "", cPrecision));
                    tvFlag2.setText("DIF");
                    tvFlag2Value.setText(CommonUtil.floorToScale(entry.getDiff() + "", cPrecision));
                    tvFlag3.setText("DEA");
                    tvFlag3Value.setText(CommonUtil.floorToScale(entry.getDea() + "", cPrecision));
                } else if (kLineLayout.isShowKdj()) {
                    tvFlag1.setText("K");
                    tvFlag1Value.setText(CommonUtil.floorToScale(entry.getK() + "", cPrecision));
                    tvFlag2.setText("D");
                    tvFlag2Value.setText(CommonUtil.floorToScale(entry.getD() + "", cPrecision));
                    tvFlag3.setText("J");
                    tvFlag3Value.setText(CommonUtil.floorToScale(entry.getJ() + "", cPrecision));
                } else if (kLineLayout.isShowRsi()) {
                    tvFlag1.setText("RSI1");
                    tvFlag1Value.setText(CommonUtil.floorToScale(entry.getRsi1() + "", cPrecision));
                    tvFlag2.setText("RSI2");
                    tvFlag2Value.setText(CommonUtil.floorToScale(entry.getRsi2() + "", cPrecision));
                    tvFlag3.setText("RSI3");
                    tvFlag3Value.setText(CommonUtil.floorToScale(entry.getRsi3() + "", cPrecision));
                } else if (kLineLayout.isShowBoll()) {
                    tvFlag1.setText("MB");
                    tvFlag1Value.setText(CommonUtil.floorToScale(entry.getMb() + "", cPrecision));
                    tvFlag2.setText("UP");
                    tvFlag2Value.setText(CommonUtil.floorToScale(entry.getUp() + "", cPrecision));
                    tvFlag3.setText("DN");
                    tvFlag3Value.setText(CommonUtil.floorToScale(entry.getDn() + "", cPrecision));
                }
            }

            @Override
            public void onSingleTap(MotionEvent event, float x, float y) {
                KLineRender render = (KLineRender) kLineLayout.getKLineView().getRender();
                if (render.getKLineRect().contains(x, y)) {

                }
            }

            @Override
            public void onDoubleTap(MotionEvent event, float x, float y) {
                KLineRender render = (KLineRender) kLineLayout.getKLineView().getRender();
                // Zooms only when the double tap lands inside the candle area.
                if (render.getKLineRect().contains(x, y)) {
                    render.zoomIn(x, y);
                }
            }

            @Override
            public void onCancelHighlight() {
                // Clearing the highlight resets the shared labels to "0.00".
                tvHigh.setText("0.00");
                tvOpen.setText("0.00");
                tvMin.setText("0.00");
                tvClose.setText("0.00");
                tvVolume.setText("0.00");
                tvMa5.setText("0.00");
                tvMa10.setText("0.00");
                tvMa30.setText("0.00");
                tvMa60.setText("0.00");
                tvVolumeMa5.setText("0.00");
                tvVolumeMa10.setText("0.00");
                tvFlag1Value.setText("0.00");
                tvFlag2Value.setText("0.00");
                tvFlag3Value.setText("0.00");
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_k_back:
                finish();
                overridePendingTransition(R.anim.anim_bottom_in, R.anim.anim_top_out);
                break;
            // Opens the market screen with request code 913; onActivityResult handles its reply.
            case R.id.tv_k_title:
                Intent intent = new Intent(K_WebViewActivity.this, MarketActivity.class);
                intent.putExtra("market", market);
                intent.putExtra("coin", coin);
                startActivityForResult(intent, 913);
                overridePendingTransition(R.anim.anim_top_in, R.anim.anim_bottom_out);
                break;
            case R.id.rl_k_time_choose:
                // While the depth chart is showing, a tap only switches back to the candle view.
                // Otherwise the window is dimmed to half alpha and the interval popup drops below
                // the time label, offset -20 px.
                if (lineEntrustChart.getVisibility() == View.VISIBLE) {
                    tvTime.setTextColor(getResources().getColor(R.color.fix_blue));
                    lineTime.setVisibility(View.VISIBLE);
                    tvEntrustChart.setTextColor(getResources().getColor(R.color.colorWhite));
                    lineEntrustChart.setVisibility(View.INVISIBLE);
                    llTradeMarket.setVisibility(View.VISIBLE);
                    llLcv.setVisibility(View.INVISIBLE);
                } else {
                    windowParams.alpha = 0.5f;
                    window.setAttributes(windowParams);
                    timePopup.showAsDropDown(tvTime, -20, 0);
                }
                break;
            case R.id.rl_k_entrust_chart:
                tvTime.setTextColor(getResources().getColor(R.color.colorWhite));
                lineTime.setVisibility(View.INVISIBLE);
                tvEntrustChart.setTextColor(getResources().getColor(R.color.fix_blue));
                lineEntrustChart.setVisibility(View.VISIBLE);
                llTradeMarket.setVisibility(View.INVISIBLE);
                llLcv.setVisibility(View.VISIBLE);
                break;
            case R.id.iv_k_full_screen:
                // The button is disabled and message 1 re-enables it after a second. Entering full
                // screen also clears fullScreenReady, so back presses are ignored until then.
                // Leaving full screen goes through onBackPressed.
                ivFullScreen.setEnabled(false);
                if (!fullScreen) {
                    fullScreenReady = false;
                    llKMarket.setVisibility(View.GONE);
                    rlBuySell.setVisibility(View.GONE);
                    rlTitle.setVisibility(View.GONE);
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    fullScreen = !fullScreen;
                    MobclickAgent.onEvent(K_WebViewActivity.this, "k_full_screen", "全屏");
                    ivFullScreen.setImageResource(R.mipmap.icon_exit_full);
                } else {
                    onBackPressed();
                }
                handler.sendEmptyMessageDelayed(1, 1000);
                break;
            case R.id.btn_k_buy:
                // The chosen trade tab ("1" buy, "2" sell) is saved before finishing, and a
                // CoinSelectEvent carries the pair and side to its subscribers.
                keyValue = new PrefsHelper.KeyValue("trade_tab", "1");
                prefsHelper.saveAll(keyValue);
                finish();
                overridePendingTransition(R.anim.anim_bottom_in, R.anim.anim_top_out);
                EventBus.getDefault().post(new CoinSelectEvent(coin, market, "buy"));
                MobclickAgent.onEvent(K_WebViewActivity.this, "k_to_buy", coin + "/" + market);
                break;
            case R.id.btn_k_sell:
                keyValue = new PrefsHelper.KeyValue("trade_tab", "2");
                prefsHelper.saveAll(keyValue);
                finish();
                overridePendingTransition(R.anim.anim_bottom_in, R.anim.anim_top_out);
                EventBus.getDefault().post(new CoinSelectEvent(coin, market, "sell"));
                MobclickAgent.onEvent(K_WebViewActivity.this, "k_to_sell", coin + "/" + market);
                break;
            default:
                break;
        }
    }

    PrefsHelper.KeyValue keyValue;
    /**
     * One static Toast is reused, so repeated messages replace the text on screen instead of
     * queueing. It keeps the context of the activity that first created it.
     */
    private static Toast toast = null;

    public void showToast(String message) {
        if (toast == null) {
            toast = Toast.makeText(K_WebViewActivity.this, message, Toast.LENGTH_SHORT);
            toast.setText(message);
        } else {
            toast.setText(message);
        }
        toast.show();
    }

    /**
     * Created on the main thread, so messages run there. 1 re-enables full screen and back, 2
     * subscribes all three channels, 3 and 4 stop stalled list and kline loads and cancel every
     * OkGo request, 5 checks the indicator box, and 6 rebuilds the volume pane after full screen.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    ivFullScreen.setEnabled(true);
                    fullScreenReady = true;
                    break;
                case 2:
                    subscribeDepth();
                    subscribeKline(klineInterval);
                    subscribeDetail();
                    pbKLine.setVisibility(View.VISIBLE);
                    break;
                case 3:
                    // The watchdog acts only if the list spinner is still up; a normal finish
                    // hides it first, which turns this into a no-op.
                    if (currencyProgress.getVisibility() == View.VISIBLE) {
                        currencyProgress.setVisibility(View.GONE);
                        errorLayout.setVisibility(View.VISIBLE);
                        OkGo.getInstance().cancelAll();
                    }
                    break;
                case 4:
                    if (pbKLine.getVisibility() == View.VISIBLE) {
                        pbKLine.setVisibility(View.GONE);
                        OkGo.getInstance().cancelAll();
                    }
                    break;
                case 5:
                    // Checking the box runs its listener, which re-adds the remembered indicator
                    // and flips flagVisible.
                    cbK.setChecked(true);
                    break;
                case 6:
                    // Re-adds the volume pane, and if the indicator row was on before leaving full
                    // screen, re-checks the box 50 ms later to bring it back.
                    if (volumeWasVisible) {
                        handler.sendEmptyMessageDelayed(5, 50);
                    }
                    kLineRender.addStockIndex(kLineLayout.getVolume());
                    kLineLayout.getKLineView().notifyDataSetChanged();
                    break;
            }
        }
    };

    /**
     * fullScreen tracks the landscape mode. fullScreenReady gates onBackPressed and is cleared for
     * one second after entering full screen.
     */
    boolean fullScreen = false, fullScreenReady = true;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(K_WebViewActivity.this);
        if (socketClient != null) {
            socketClient.disconnect();
            socketClient = null;
        }
        if (handler != null) {
            handler.removeMessages(3);
            handler.removeMessages(4);
        }
    }

    /**
     * Records whether the indicator row was on when full screen was left, since leaving clears the
     * checkbox.
     */
    boolean volumeWasVisible = false;

    @Override
    public void onBackPressed() {
        if (fullScreenReady) {
            if (fullScreen) {
                if (flagVisible) {
                    volumeWasVisible = true;
                } else {
                    volumeWasVisible = false;
                }
                cbK.setChecked(false);
                kLineRender.removeStockIndex(kLineLayout.getVolume());
                kLineLayout.getKLineView().notifyDataSetChanged();
                screenWidth = CommonUtil.getScreenWidth(K_WebViewActivity.this);
                fullScreen = !fullScreen;
                llKMarket.setVisibility(View.VISIBLE);
                rlBuySell.setVisibility(View.VISIBLE);
                rlTitle.setVisibility(View.VISIBLE);

                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                MobclickAgent.onEvent(K_WebViewActivity.this, "k_full_screen", "退出全屏");
                ivFullScreen.setImageResource(R.mipmap.icon_full_screen);
                handler.sendEmptyMessageDelayed(6, 100);
            } else {
                setResult(555);
                finish();
                overridePendingTransition(R.anim.anim_bottom_in, R.anim.anim_top_out);
            }
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // This reply comes from the MarketActivity request code 913. It switches the pair and
        // resubscribes every channel.
        // Its exchangeId, star and decimals come from the picked bean, as the list refreshes them
        // only in the opening market.
        if (resultCode == 9130) {
            // The reply must carry coin, market and a serializable "bean" extra; the bean supplies
            // the values the list would otherwise refresh.
            coin = data.getStringExtra("coin");
            market = data.getStringExtra("market");
            CurrencyDownBean currencyBean = (CurrencyDownBean) data.getExtras().getSerializable("bean");
            exchangeId = currencyBean.getExchangeId();
            optionalStatus = currencyBean.isOptionalStatus();
            updateOptionalIcon(optionalStatus);
            coinPrecision = currencyBean.getCurrentPrecision();
            marketPrecision = currencyBean.getMarketPrecision();
            tvTitle.setText(coin + "/" + market);
            subscribeKline(klineInterval);
            subscribeDetail();
            subscribeDepth();
            // The list reloads for the new market, but currentMarket is left unchanged, so
            // handleMarketData rewrites the header only when the new pair's market matches the
            // opening one.
            loadCoinInfo(market);
        }
    }
}
