/*
 * Shows a live market screen for one coin/market pair: a candlestick chart with selectable
 * intervals and indicator panels, a minute time-line chart, an order-book depth chart and 24 h
 * ticker figures. One WebSocket client subscribes to the depth, kline and detail channels of the
 * current pair. onMessage routes each message by its channel string into the shared entrySet, the
 * depth lists or the header views. A popup loads the currency list over HTTP and lets the user
 * switch pairs; the coin, market, klineInterval and precision fields then change, and the channels
 * are requested again. A Handler runs the delayed steps: resubscription, 15-second load timeouts
 * and the restore steps after leaving full screen.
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
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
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
import com.telrodex.alpha.model.bbjy.CurrencyDownBean;
import com.telrodex.alpha.model.market.MarketBean;
import com.telrodex.alpha.model.market.MarketTabsBean;
import com.telrodex.alpha.socket.SocketClient;
import com.telrodex.alpha.socket.SocketListenerAdapter;
import com.telrodex.alpha.ui.activity.MarketActivity;
import com.telrodex.alpha.utils.CommonUtil;
import com.telrodex.alpha.utils.DebugTracer;
import com.telrodex.alpha.utils.ParamEncoder;
import com.telrodex.alpha.utils.PrefsHelper;
import com.telrodex.alpha.widget.CustomPopupWindow;
import com.telrodex.alpha.widget.HBRadioGroup;
import com.telrodex.alpha.widget.callback.ProgressDialogCallback;
import com.telrodex.alpha.widget.linechartview.LineChartData;
import com.telrodex.alpha.widget.linechartview.LineChartPoint;
import com.telrodex.alpha.widget.linechartview.LineChartView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.base.Request;
import com.umeng.analytics.MobclickAgent;
import com.obrerix.ikvstockchart.InteractiveKLineLayout;
import com.obrerix.ikvstockchart.InteractiveKLineView;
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

public class K_Activity extends Activity implements View.OnClickListener {
    /**
     * Base and quote symbols of the shown pair. Every channel name is built as
     * market.<coin>/<market>.<suffix>, both when subscribing and when onMessage matches incoming
     * messages. After these change, messages for the previous pair no longer match and are
     * ignored.
     */
    String coin;
    String market;
    /**
     * Market symbol received in the intent, kept while market changes. parseCurrencies marks the
     * tab with this symbol as clicked, and refreshes the header from the list only while market
     * still equals it.
     */
    private String initialMarket = "";
    /**
     * Backing list handed to currencyAdapter. parseCurrencies clears and refills this same list in
     * place, and item clicks index into it by adapter position.
     */
    private List<CurrencyDownBean> currencyItems = new ArrayList<>();
    //币种弹窗
    private CustomPopupWindow currencyPopup;
    /**
     * Content view of the currency popup, inflated once in setupCurrencyPopup; the list, tabs,
     * sticky header and status layouts are all looked up inside it.
     */
    private View currencyPopView;
    @BindView(R.id.tv_k_title)
    TextView tvTitle;
    @BindView(R.id.tv_k_time)
    TextView tvTime;
    @BindView(R.id.iv_k_back)
    ImageView ivBack;
    @BindView(R.id.tv_k_cny)
    TextView tvCnyPrice;
    @BindView(R.id.tv_k_rise_fall)
    TextView tvRose24;
    @BindView(R.id.tv_k_volume)
    TextView tvVolume24;
    @BindView(R.id.tv_k_highest)
    TextView tvHighest24;
    @BindView(R.id.tv_k_lowest)
    TextView tvLowest;
    @BindView(R.id.iv_k_full_screen)
    ImageView ivFullScreen;
    @BindView(R.id.btn_k_buy)
    Button btnBuy;
    @BindView(R.id.btn_k_sell)
    Button btnSell;
    @BindView(R.id.tv_kline_open)
    TextView tvOpen;
    @BindView(R.id.tv_kline_max)
    TextView tvHigh;
    @BindView(R.id.tv_kline_min)
    TextView tvMin;
    @BindView(R.id.tv_kline_close)
    TextView tvClose;
    @BindView(R.id.tv_k_price)
    TextView tvPrice;
    @BindView(R.id.rl_k_title)
    AutoRelativeLayout rlTitle;
    @BindView(R.id.rl_k_market)
    AutoLinearLayout llKMarket;
    @BindView(R.id.rl_k_buy_sell)
    AutoLinearLayout rlBuySell;
    @BindView(R.id.tv_kline_num)
    TextView tvVolume;
    @BindView(R.id.iv_k_orientation)
    ImageView ivOrientation;
    @BindView(R.id.ik_minutes)
    InteractiveKLineView ikMinutes;
    @BindView(R.id.rl_k_time_choose)
    AutoRelativeLayout rlChoose;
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
    //自选按钮
    @BindView(R.id.iv_k_self_choose)
    ImageView ivKSelfChoose;
    /**
     * Whether the shown pair is among the user's favourites. It picks the star icon, and it tells
     * toggleOptional which toast to show before the value is flipped.
     */
    private boolean isOptional;
    private String wsUrl;
    private SocketClient socketClient;
    /**
     * Decimal places for prices (market) and amounts (coin), held as strings. They are parsed with
     * Integer.parseInt for every chart entry and every highlight. They are replaced by intent
     * extras in readIntent, by a picked list item, or by the picker's bean.
     */
    String marketPrecision = "4";
    String coinPrecision = "4";
    private TextView tvFinish;
    private ProgressBar pbCurrency;
    private TextView stickyHeader;
    private AutoLinearLayout emptyLayout;
    private AutoLinearLayout introduceLayout;
    private AutoLinearLayout errorLayout;
    private RecyclerView rcv;
    private RecyclerView rcvTabs;
    private MarketTabsAdapter tabsAdapter;
    private List<MarketTabsBean> marketTabs;
    private AutoRelativeLayout rlSelfChoose;
    private TextView tvSelfChoose;
    private View lineSelfChoose;
    /**
     * Index of the chosen market tab. -1 means the favourites tab was picked, and parseCurrencies
     * then leaves every market tab unclicked.
     */
    int selectedTabIndex = 0;
    /**
     * Id sent with the favourite toggle; it is filled from the matching list row, a picked list
     * item or the picker's bean.
     */
    String exchangeId;
    RelativeLayout.LayoutParams tradeMarketParams;
    @BindView(R.id.ll_trade_market)
    AutoLinearLayout llTradeMarket;
    //币种适配器
    private CurrencyDownAdapter currencyAdapter;
    int savedBrightness;
    @BindView(R.id.cb_k)
    AppCompatCheckBox cbK;
    @BindView(R.id.pb_k)
    ProgressBar pbK;
    @BindView(R.id.pb_kline)
    ProgressBar pbKLine;
    @BindView(R.id.ll_flag)
    LinearLayout llFlag;
    @BindView(R.id.line_k_time)
    View lineTime;
    @BindView(R.id.line_entrust_chart)
    View lineEntrustChart;
    @BindView(R.id.kLineLayout)
    InteractiveKLineLayout kLineLayout;
    /**
     * Renderer of the main K-line view, through which the indicator and volume panels are added or
     * removed. onCreate and the checkbox listener read it again from the view before use.
     */
    com.obrerix.ikvstockchart.render.KLineRender klineRender;
    private int tabIndex = 0;

    //状态栏设置
    protected ImmersionBar immersionBar;
    String recordId;
    String marketType;
    @BindView(R.id.ll_volume)
    AutoLinearLayout llVolume;
    @BindView(R.id.ll_volume_copy)
    AutoLinearLayout llVolumeCopyp;
    @BindView(R.id.tv_volume_ma5_copy)
    TextView tvVolumeMa5Copy;
    @BindView(R.id.tv_volume_ma10_copy)
    TextView tvVolumeMa10Copy;
    //深度图
    @BindView(R.id.lcv_k)
    LineChartView lcvK;
    @BindView(R.id.tv_entrust_chart)
    TextView tvEntrustChart;
    @BindView(R.id.rl_k_entrust_chart)
    AutoRelativeLayout rlEntrustChart;
    @BindView(R.id.ll_lcv)
    AutoLinearLayout llLcv;

    /**
     * Follows the indicator checkbox: every check change flips it, whatever the new checked state.
     * onBackPressed reads it to decide whether to re-check the box after leaving full screen, and
     * interval changes read it to show the indicator value row.
     */
    boolean indicatorOn = false;
    /**
     * Depth chart data, rebuilt on each depth message. bidDepths and askDepths hold running totals
     * of order amounts, one point per level. depthPrices holds the x-axis labels: 50 ask labels,
     * reversed, followed by 50 bid labels.
     */
    private List<Double> bidDepths = new ArrayList<>();
    private List<Double> askDepths = new ArrayList<>();
    private List<String> depthPrices = new ArrayList<>();
    /**
     * Final running totals of each side; drawChart uses the larger one as the top of the y range.
     */
    double bidTotal = 0;
    double askTotal = 0;
    /**
     * Price of the last level read on each side; it is repeated as the final label when that side
     * has fewer than 50 levels.
     */
    String bidLastPrice = "";
    String askLastPrice = "";

    /**
     * Price from the previous detail message, compared with the new one to colour the price. It
     * stays empty until the first detail arrives.
     */
    String lastPrice = "";
    /**
     * Candles shared by the K-line view and the minute chart. A full history message replaces this
     * set with a new one, while a single tick edits it in place.
     */
    com.obrerix.ikvstockchart.entry.EntrySet entrySet = new com.obrerix.ikvstockchart.entry.EntrySet();
    /**
     * Socket callbacks. The open, ping and closing callbacks each queue handler message 2, which
     * re-sends all three subscriptions for the current pair; onMessage routes each message by its
     * channel field.
     */
    private SocketListenerAdapter socketListener = new SocketListenerAdapter() {

        @Override
        public void onOpen(Response response) {
            DebugTracer.getInstance().info("开始连接");

            // Waits 500 ms after the connection opens before subscribing, so the addChannel
            // requests go out on the open connection.
            handler.sendEmptyMessageDelayed(2, 500);
        }

        @Override
        public void onMessage(String message) {
            DebugTracer.getInstance().info(message);
            // Every raw message is also posted on EventBus as a UrlHolder before parsing, whatever
            // its channel.
            EventBus.getDefault().post(new UrlHolder(message));
            try {
                JSONObject jsonObject = new JSONObject(message);
                String channel = jsonObject.getString("channel");
                // Depth message: the book is read from data, or from ticker when data is absent.
                // Both sides are rebuilt from scratch, so the chart shows only the latest
                // snapshot.
                if (("market." + coin + "/" + market + ".depth.step0").equals(channel)) {
                    JSONObject data;
                    if (jsonObject.has("data")) {
                        data = jsonObject.getJSONObject("data");
                    } else {
                        data = jsonObject.getJSONObject("ticker");
                    }
                    JSONArray bids = data.getJSONArray("bids");
                    bidDepths.clear();
                    depthPrices.clear();
                    bidTotal = 0;
                    askTotal = 0;
                    JSONArray asks = data.getJSONArray("asks");
                    askDepths.clear();
                    // Always adds exactly 50 labels for the ask side. Example with 3 asks of
                    // amounts 1, 2 and 4: askDepths becomes 1, 3, 7 followed by 47 more points at
                    // 7. depthPrices gets the 3 prices, then 46 empty labels, and at index 49 the
                    // last ask price again. An empty asks array adds 50 empty labels and no depth
                    // points. With 50 or more asks, only the first 50 are read.
                    for (int i = 0; i < 50; i++) {
                        if (asks.length() == 0) {
                            depthPrices.add("");
                        } else if (asks.length() < 50) {
                            if (i < asks.length()) {
                                JSONObject temp = asks.getJSONObject(i);
                                if (i == asks.length() - 1) {
                                    askLastPrice = temp.getString("price");
                                }
                                depthPrices.add(temp.getString("price"));
                                askTotal += Double.parseDouble(temp.getString("amount"));
                                askDepths.add(askTotal);
                            } else {
                                if (i == 49) {
                                    depthPrices.add(askLastPrice);
                                } else {
                                    depthPrices.add("");
                                }
                                // Padding levels add nothing, so the curve stays flat at the last
                                // running total.
                                askTotal += 0.0;
                                askDepths.add(askTotal);
                            }
                        } else {
                            JSONObject temp = asks.getJSONObject(i);
                            depthPrices.add(temp.getString("price"));
                            askTotal += Double.parseDouble(temp.getString("amount"));
                            askDepths.add(askTotal);
                        }
                    }
                    // Reverses only the 50 ask labels collected so far. The first ask read ends up
                    // at index 49, right before the first bid label at index 50.
                    Collections.reverse(depthPrices);
                    // Same padding rules as the ask loop. The bid labels are appended in read
                    // order after the reversed ask labels, giving 100 labels in total.
                    for (int i = 0; i < 50; i++) {
                        if (bids.length() == 0) {
                            depthPrices.add("");
                        } else if (bids.length() < 50) {
                            if (i < bids.length()) {
                                JSONObject temp = bids.getJSONObject(i);
                                depthPrices.add(temp.getString("price"));
                                if (i == bids.length() - 1) {
                                    bidLastPrice = temp.getString("price");
                                }
                                bidTotal += Double.parseDouble(temp.getString("amount"));
                                bidDepths.add(bidTotal);
                            } else {
                                if (i == 49) {
                                    depthPrices.add(bidLastPrice);
                                } else {
                                    depthPrices.add("");
                                }
                                bidTotal += 0.0;
                                bidDepths.add(bidTotal);
                            }
                        } else {
                            JSONObject temp = bids.getJSONObject(i);
                            depthPrices.add(temp.getString("price"));
                            bidTotal += Double.parseDouble(temp.getString("amount"));
                            bidDepths.add(bidTotal);
                        }
                    }
                    // Reverses the ask running totals to match their reversed labels: index 0 now
                    // holds the largest total and index 49 the first level's amount. The bid
                    // totals keep their order.
                    Collections.reverse(askDepths);
                    // Redraws from the depth fields just filled; drawChart reads them directly.
                    drawChart();
                } else if (("market." + coin + "/" + market + ".kline." + klineInterval).equals(channel)) {
                    Log.i("EVER", message);
                    // A message with ticker carries one candle as a live update; otherwise data
                    // carries the full candle history.
                    if (jsonObject.has("ticker")) {
                        JSONObject ticker = jsonObject.getJSONObject("ticker");
                        new ArrayList<>();
                        float open = (float) ticker.getDouble("open");
                        float max = (float) ticker.getDouble("hight");
                        float min = (float) ticker.getDouble("low");
                        float close = (float) ticker.getDouble("close");
                        float volume = (float) ticker.getDouble("vol");
                        long date = ticker.getLong("time");
                        // A tick with the same time as the newest bar replaces that bar instead of
                        // adding one, so updates to the running bar do not pile up. A new time
                        // appends a new bar. With no bars yet the tick is simply appended.
                        if (!entrySet.getEntryList().isEmpty() && date == ((com.obrerix.ikvstockchart.entry.Entry) entrySet.getEntryList().get(entrySet.getEntryList().size() - 1)).getTime()) {
                            entrySet.getEntryList().remove(entrySet.getEntryList().size() - 1);
                        }
                        // Each entry keeps the price and amount decimals parsed from the precision
                        // strings at the moment it is built, plus a label made by formatTime.
                        entrySet.addEntry(new com.obrerix.ikvstockchart.entry.Entry(open, max, min, close, volume, date, formatTime(date), Integer.parseInt(marketPrecision), Integer.parseInt(coinPrecision)));
                        com.obrerix.ikvstockchart.compat.PerformenceAnalyser.getInstance().addWatch();
                        // Indicators are recomputed over the whole set after each change, before
                        // the view is given the set and redrawn.
                        entrySet.computeStockIndex();
                        com.obrerix.ikvstockchart.compat.PerformenceAnalyser.getInstance().addWatch();
                        kLineLayout.getKLineView().setEntrySet(entrySet);
                        ((com.obrerix.ikvstockchart.render.KLineRender) kLineLayout.getKLineView().getRender()).setScrollOffset(0f);
                        com.obrerix.ikvstockchart.compat.PerformenceAnalyser.getInstance().addWatch();
                        kLineLayout.getKLineView().notifyDataSetChanged();
                        com.obrerix.ikvstockchart.compat.PerformenceAnalyser.getInstance().addWatch();

                        //分时图待配置时重新设置数据
                        if (minuteChartPending) {

                            ikMinutes
                                    .setEntrySet(entrySet);

                            ikMinutes.setRender(
                                    new com.obrerix.ikvstockchart.render.TimeLineRender());

                            ikMinutes.notifyDataSetChanged();
                            kLineLayout.getKLineView().notifyDataSetChanged();
                            minuteChartPending = false;
                        }
                    } else {
                        JSONArray jsonArray = jsonObject.getJSONArray("data");
                        // A full history message discards the old set and builds a new one, so
                        // candles from a previous pair or interval do not remain.
                        entrySet = null;

                        entrySet = new com.obrerix.ikvstockchart.entry.EntrySet();
                        if (jsonArray != null && jsonArray.length() != 0) {
                            // Reads the array back to front. Its last element becomes the first
                            // entry and its first element the last one, which is the bar that
                            // later live ticks compare their time against.
                            for (int i = jsonArray.length() - 1; i >= 0; i--) {
                                JSONObject ticker = jsonArray.optJSONObject(i);
                                float open = (float) ticker.getDouble("open");
                                float max = (float) ticker.getDouble("hight");
                                float min = (float) ticker.getDouble("low");
                                float close = (float) ticker.getDouble("close");
                                float volume = (float) ticker.getDouble("vol");
                                long date = ticker.getLong("time");
                                entrySet.addEntry(new com.obrerix.ikvstockchart.entry.Entry(open, max, min, close, volume, date, formatTime(date), Integer.parseInt(marketPrecision), Integer.parseInt(coinPrecision)));
                            }
                        }
                        com.obrerix.ikvstockchart.compat.PerformenceAnalyser.getInstance().addWatch();
                        entrySet.computeStockIndex();
                        com.obrerix.ikvstockchart.compat.PerformenceAnalyser.getInstance().addWatch();
                        kLineLayout.getKLineView().setEntrySet(entrySet);
                        ((com.obrerix.ikvstockchart.render.KLineRender) kLineLayout.getKLineView().getRender()).setScrollOffset(0f);
                        com.obrerix.ikvstockchart.compat.PerformenceAnalyser.getInstance().addWatch();
                        kLineLayout.getKLineView().notifyDataSetChanged();
                        com.obrerix.ikvstockchart.compat.PerformenceAnalyser.getInstance().addWatch();

                        if (minuteChartPending) {
                            ikMinutes.setEntrySet(entrySet);
                            ikMinutes.setRender(
                                    new com.obrerix.ikvstockchart.render.TimeLineRender());
                            ikMinutes.notifyDataSetChanged();
                            kLineLayout.getKLineView().notifyDataSetChanged();
                            minuteChartPending = false;
                        }

                        // Only a full history hides the loading spinner; live ticks leave it as it
                        // is.
                        pbKLine.setVisibility(View.GONE);

                    }

                } else if (("market." + coin + "/" + market + ".detail").equals(channel)) {
                    // Detail message with the 24 h figures, read from data or, when data is
                    // absent, from ticker.
                    JSONObject detail;
                    if (jsonObject.has("data")) {
                        detail = jsonObject.getJSONObject("data");
                    } else {
                        detail = jsonObject.getJSONObject("ticker");
                    }
                    String rose = detail.getString("rose");
                    // Colour rule: for the first detail, while lastPrice is still empty, the sign
                    // of rose decides. After that, a price below the previous one shows red with a
                    // down arrow, and an equal or higher price shows green with an up arrow. For
                    // example, a previous price of 10.5 and a new price of 10.4 give red.
                    if ("".equals(lastPrice)) {
                        if (rose.contains("-")) {
                            tvPrice.setTextColor(getResources().getColor(R.color.fix_red));
                            ivOrientation.setImageResource(R.mipmap.icon_price_down);
                        } else {
                            tvPrice.setTextColor(getResources().getColor(R.color.fix_green));
                            ivOrientation.setImageResource(R.mipmap.icon_price_up);
                        }
                    } else {
                        if (Double.parseDouble(lastPrice) > Double.parseDouble(detail.getString("price"))) {
                            tvPrice.setTextColor(getResources().getColor(R.color.fix_red));
                            ivOrientation.setImageResource(R.mipmap.icon_price_down);
                        } else {
                            tvPrice.setTextColor(getResources().getColor(R.color.fix_green));
                            ivOrientation.setImageResource(R.mipmap.icon_price_up);
                        }
                    }
                    tvPrice.setText(detail.getString("price"));
                    // Stored after the comparison above, so the next message compares against this
                    // price.
                    lastPrice = detail.getString("price");
                    tvCnyPrice.setText("≈" + detail.getString("cnyPrice") + "CNY");
                    // rose is a fraction, treated as negative when its text contains a minus sign.
                    // It is multiplied by 100 before formatting to two places, so 0.5 becomes
                    // 50.0, and positive values get a leading plus.
                    if (rose.contains("-")) {
                        tvRose24.setText(CommonUtil.floorToScale("" + Double.parseDouble(rose) * 100, 2) + "%");
                        tvRose24.setTextColor(getResources().getColor(R.color.fix_red));
                    } else {
                        tvRose24.setText("+" + CommonUtil.floorToScale("" + Double.parseDouble(rose) * 100, 2) + "%");
                        tvRose24.setTextColor(getResources().getColor(R.color.fix_green));
                    }

                    tvHighest24.setText(detail.getString("high"));
                    tvLowest.setText(detail.getString("low"));
                    // The 24 h amount is shown with no decimals.
                    tvVolume24.setText(CommonUtil.roundHalfUpToScale("" + detail.getString("amount"), 0));
                }
            } catch (JSONException e) {
                // A malformed message or a missing key ends handling of that message here; views
                // already updated keep their new values.
                e.printStackTrace();
            }
        }


        @Override
        public void onPing() {
            // Queues another resubscription 500 ms later each time this callback fires, as onOpen
            // does.
            DebugTracer.getInstance().info("正在重连");

            handler.sendEmptyMessageDelayed(2, 500);
        }

        @Override
        public void onClosing(int code, String reason) {
            DebugTracer.getInstance().info("连接关闭");
            // Also queues message 2 after 500 ms; subscribe calls made while no client exists are
            // skipped.
            handler.sendEmptyMessageDelayed(2, 500);
        }

        @Override
        public void onFailure(Throwable t, Response response) {
            // Only logs; unlike the other callbacks it queues no resubscription.
            DebugTracer.getInstance().info("onFailure");
        }
    };

    /**
     * Preference store named user. The buy and sell buttons write trade_tab into it, 1 for buy and
     * 2 for sell, before leaving.
     */
    PrefsHelper userPrefs;
    PrefsHelper.KeyValue tabTarget;

    /**
     * Turns a time in epoch milliseconds into a month-day hour:minute label in the device time
     * zone, used as the label of each chart entry.
     */
    public static String formatTime(long pattern) {
        return new SimpleDateFormat("MM-dd HH:mm").format(new Date(pattern));
    }

    /**
     * Configures the depth chart and feeds it the current depth fields. reset() runs after the
     * settings and before the data. The ask line is set as the first line and the bid line as the
     * second.
     */
    private void drawChart() {

        lcvK.getChartAttrs().setLineColor(Color.parseColor("#fff000"));
        lcvK.getChartAttrs().setLineWidth(4);
        //设置x轴文本是否平均分布显示
        lcvK.setAixsLineAlign(true);
        //是否显示水平格网线
        lcvK.setShowHorGridLine(true);
        //是否显示垂直格网线
        lcvK.setShowVerGridLine(false);
        //是否隐藏Y轴显示
        lcvK.setHideYAixsTitles(false);
        lcvK.setShowYAuxAixsTitles(false);
        lcvK.setyAixsPostion(2);
        lcvK.setxAixsPostion(3);
        lcvK.setShowStandardLine(false);
        lcvK.setShowStandardVal(true);
        //禁用触摸
        lcvK.setDisableTouch(true);
        lcvK.reset();
        lcvK.setStandardAixsVal(60);
        // The top of the y range is the larger cumulative total, so both curves fit: bidTotal 30
        // and askTotal 45 give 45.
        lcvK.setYRange((bidTotal > askTotal ? bidTotal : askTotal), 4)
                .setXRange(120.0)
                .setXLabels(depthPrices)
                .setFirstLine(buildAskChart())
                .setSecondLine(buildBidChart())
                .show();
    }


    /**
     * Builds one point per cumulative bid value, each labelled with the value's own string; an
     * empty bid side yields a line with no points.
     */
    public LineChartData buildBidChart() {
        LineChartData pieData = new LineChartData();
        List<LineChartPoint> points = new ArrayList<>();
        for (int i = 0; i < bidDepths.size(); i++) {
            LineChartPoint point = new LineChartPoint();
            point.setValue(bidDepths.get(i));
            point.setLabel(String.valueOf(point.getValue()));
            points.add(point);
        }
        pieData.setPoints(points);
        pieData.setLineWidth(2);
        pieData.setLineColor(Color.parseColor("#fff000"));
        pieData.setFillColor(Color.parseColor("#55FF4081"));
        pieData.setPointRadius(4);
        return pieData;
    }

    /**
     * Same construction for the ask totals, which the depth handler has already reversed. Both
     * lines share the same colours, so only their order in drawChart tells them apart.
     */
    public LineChartData buildAskChart() {
        LineChartData pieData = new LineChartData();
        List<LineChartPoint> points = new ArrayList<>();
        for (int i = 0; i < askDepths.size(); i++) {
            LineChartPoint point = new LineChartPoint();
            point.setValue(askDepths.get(i));
            point.setLabel(String.valueOf(point.getValue()));
            points.add(point);
        }
        pieData.setPoints(points);
        pieData.setLineWidth(2);
        pieData.setLineColor(Color.parseColor("#fff000"));
        pieData.setFillColor(Color.parseColor("#55FF4081"));
        pieData.setPointRadius(4);
        return pieData;
    }

    /**
     * Setup order matters. Views must be bound before readIntent, which writes to them. readIntent
     * must set coin, market and the precisions before the popups load currencies and the socket
     * subscribes.
     */
    @Override
    @SuppressLint("ResourceType")
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_k);
        unbinder = ButterKnife.bind(this);
        if (immersionBar == null) {
            immersionBar = ImmersionBar.with(this);
        }
        //使用statusBarView
        immersionBar.statusBarColor(R.color.title_bar)
                .statusBarView(R.id.k_status_bar_view).init();
        //透明状态栏
        CommonUtil.setTransparentStatusBar(this);
        //状态栏文字颜色
        CommonUtil.setStatusBarStyle(this, false);

        // Registering also delivers any sticky VisibleFlag at once to onSelfChooseFromMarket.
        EventBus.getDefault().register(this);
        readIntent();
        setupKLineHandler();
        //初始化render

        klineRender = (com.obrerix.ikvstockchart.render.KLineRender) kLineLayout.getKLineView().getRender();
        // Removes whichever indicator the layout reports as shown, so the chart opens without an
        // indicator panel until the checkbox is checked.
        if ("macd".equals(kLineLayout.getShowIndex())) {
            klineRender.removeStockIndex(kLineLayout.getMacd());
        } else if ("rsi".equals(kLineLayout.getShowIndex())) {
            klineRender.removeStockIndex(kLineLayout.getRSI());
        } else if ("kdj".equals(kLineLayout.getShowIndex())) {
            klineRender.removeStockIndex(kLineLayout.getKDJ());
        } else if ("boll".equals(kLineLayout.getShowIndex())) {
            klineRender.removeStockIndex(kLineLayout.getBoll());
        }
        // Both popup setups reassign window and windowParams from the same window, so either
        // dismiss listener restores the same attributes.
        setupCurrencyPopup();
        setupTimePopup();
        setupListeners();
        // Builds a fresh socket client. Message 2 then sends the three subscriptions 100 ms later,
        // and onOpen queues another round once the connection is open.
        connectSocket();
        if (socketClient == null) {
            connectSocket();
            handler.sendEmptyMessageDelayed(2, 100);

        } else {
            handler.sendEmptyMessageDelayed(2, 100);

        }
    }


    /**
     * Sends an addChannel request for the depth feed of the current pair; nothing is sent while no
     * client exists. No request in this class removes a channel, so old subscriptions are only
     * filtered out by the channel checks in onMessage.
     */
    private void subscribeDepth() {
        com.alibaba.fastjson.JSONObject jsonObject = new com.alibaba.fastjson.JSONObject();
        jsonObject.put("event", "addChannel");
        jsonObject.put("channel", "market." + coin + "/" + market + ".depth.step0");
        if (socketClient != null) {
            socketClient.send(jsonObject.toJSONString());
        }
    }

    /**
     * period is the interval token, such as 15min or 1day, and must match klineInterval for
     * onMessage to accept the replies.
     */
    private void subscribeKline(String period) {
        com.alibaba.fastjson.JSONObject jsonObject = new com.alibaba.fastjson.JSONObject();
        jsonObject.put("event", "addChannel");

        jsonObject.put("channel", "market." + coin + "/" + market + ".kline." + period);
        if (socketClient != null) {
            socketClient.send(jsonObject.toJSONString());
        }
    }

    /**
     * Subscribes to the 24 h detail feed of the current pair; skipped while no client exists.
     */
    protected void subscribeDetail() {
        com.alibaba.fastjson.JSONObject jsonObject = new com.alibaba.fastjson.JSONObject();
        jsonObject.put("event", "addChannel");
        jsonObject.put("channel", "market." + coin + "/" + market + ".detail");
        if (socketClient != null) {
            socketClient.send(jsonObject.toJSONString());
        }
    }

    /**
     * 连接socket
     */
    private void connectSocket() {
        // Any existing client is disconnected and dropped first, so only one connection feeds the
        // listener. The new client pings every 3 s, retries failed connections, allows 120 s to
        // connect and has reconnect enabled.
        wsUrl = "ws://market.example:61099/websocket/api";
        DebugTracer.getInstance().info(wsUrl);
        if (socketClient != null) {
            socketClient.disconnect();
            socketClient = null;
        }
        if (socketClient == null) {
            socketClient = new SocketClient.Builder(this)
                    .url(wsUrl)
                    .reconnect(true)
                    .client(new OkHttpClient().newBuilder()
                            .pingInterval(3L, TimeUnit.SECONDS)
                            .retryOnConnectionFailure(true)
                            .connectTimeout(120000L, TimeUnit.MILLISECONDS)
                            .build())
                    .build();
        }
        socketClient.setListener(socketListener);
        socketClient.connect();

    }

    /**
     * Reads the pair and its decimals from the intent and wires the header click listeners. A
     * missing precision extra leaves that field null in place of its default of 4.
     */
    private void readIntent() {
        String model = Build.MODEL;

        tradeMarketParams = (RelativeLayout.LayoutParams) llTradeMarket.getLayoutParams();

        CommonUtil.getScreenHeight(this);
        recordId = getIntent().getStringExtra("id");
        marketPrecision = getIntent().getStringExtra("marketPrecision");
        coinPrecision = getIntent().getStringExtra("coinPrecision");
        marketType = getIntent().getStringExtra("type");
        market = getIntent().getStringExtra("coinMarket");
        // Kept so parseCurrencies can tell whether the user has switched markets since the screen
        // opened.
        initialMarket = market;
        coin = getIntent().getStringExtra("coinName");
        userPrefs = new PrefsHelper(this, "user");
        tvTitle.setText(coin + "/" + market);
        tvTitle.setOnClickListener(this);
        ivBack.setOnClickListener(this);
        btnBuy.setOnClickListener(this);
        btnSell.setOnClickListener(this);
        ivFullScreen.setOnClickListener(this);
        rlEntrustChart.setOnClickListener(this);
        rlChoose.setOnClickListener(this);
    }

    /**
     * Builds the currency popup once. It finds the popup's views, starts loading the list for the
     * current market, and wires the favourites tab, the sticky section header, item selection and
     * the dismiss handler. currencyPopup itself is created at the end.
     */
    private void setupCurrencyPopup() {
        window = this.getWindow();
        windowParams = window.getAttributes();
        currencyPopView = getLayoutInflater().inflate(R.layout.pop_choose_currency, null);
        rcv = (RecyclerView) currencyPopView.findViewById(R.id.rcv);
        rcvTabs = (RecyclerView) currencyPopView.findViewById(R.id.rcv_buy_currency_tabs);
        stickyHeader = (TextView) currencyPopView.findViewById(R.id.tv_currency_sticky_header_view);
        introduceLayout = (AutoLinearLayout) currencyPopView.findViewById(R.id.ll_currency_introduce);
        // A no-op click listener makes the introduction area clickable, so taps on it stop there.
        introduceLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        emptyLayout = (AutoLinearLayout) currencyPopView.findViewById(R.id.ll_currency_empty);
        errorLayout = (AutoLinearLayout) currencyPopView.findViewById(R.id.ll_currency_error);
        tvFinish = (TextView) currencyPopView.findViewById(R.id.tv_currency_finish);
        pbCurrency = (ProgressBar) currencyPopView.findViewById(R.id.pb_currency);
        rlSelfChoose = currencyPopView.findViewById(R.id.rl_self_choose);
        tvSelfChoose = currencyPopView.findViewById(R.id.tv_self_choose);
        lineSelfChoose = currencyPopView.findViewById(R.id.line_self_choose);
        marketTabs = new ArrayList<>();
        marketTabs.clear();
        tvFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                currencyPopup.dismiss();
            }
        });
        // Starts loading while the popup is still being built; the response fills currencyItems
        // and marketTabs.
        loadCurrencies(market);
        rlSelfChoose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taps are ignored while a load is in progress, which the visible spinner shows.
                if (pbCurrency.getVisibility() != View.VISIBLE) {
                    // Marks the favourites tab as chosen, clears every market tab, shows the
                    // spinner and loads the favourites list.
                    selectedTabIndex = -1;
                    lineSelfChoose.setVisibility(View.VISIBLE);
                    tvSelfChoose.setTextColor(getResources().getColor(R.color.colorWhite));
                    for (int i = 0; i < marketTabs.size(); i++) {
                        marketTabs.get(i).setClicked(false);
                    }
                    MobclickAgent.onEvent(K_Activity.this, "k_tabs_switch", "自选");
                    pbCurrency.setVisibility(View.VISIBLE);
                    tabsAdapter.notifyDataSetChanged();
                    loadMarkets();
                }
            }
        });
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);


        rcv.setLayoutManager(linearLayoutManager);
        currencyAdapter = new CurrencyDownAdapter(R.layout.item_bbjy_pop, currencyItems);
        rcv.setAdapter(currencyAdapter);


        // 吸顶标题：随列表滚动更新文字和位移
        rcv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // The row under the very top of the list supplies the section title through its
                // content description; the header text changes only when that title differs.
                View stickyInfoView = recyclerView.findChildViewUnder(0f, 0f);

                if (stickyInfoView != null && stickyInfoView.getContentDescription() != null
                        && !TextUtils.equals(stickyHeader.getText(), stickyInfoView.getContentDescription())) {
                    stickyHeader.setText(stickyInfoView.getContentDescription());
                }

                // Looks at the row one pixel below the header. With tag 2 and a positive top, the
                // header is pulled up by top minus header height, so the next section pushes it
                // out: a 40 px header and a top of 25 give -15. Tag 2 at or above the top, and tag
                // 3, reset it to 0.
                View transInfoView = recyclerView.findChildViewUnder(
                        0f, stickyHeader.getHeight() + 1);

                if (transInfoView != null) {
                    int transViewStatus = (int) transInfoView.getTag();
                    int dealtY = transInfoView.getTop();
                    if (transViewStatus == 2) {
                        if (dealtY > 0) {
                            int transY = dealtY - stickyHeader.getMeasuredHeight();
                            stickyHeader.setTranslationY(transY);
                        } else {
                            stickyHeader.setTranslationY(0);
                        }
                    } else if (transViewStatus == 3) {
                        stickyHeader.setTranslationY(0);
                    }
                }
            }
        });

        // Switching pair from the list: the header is filled from the row, and the precisions,
        // favourite state, coin and market are taken from it. The feeds are then requested again
        // for the new pair.
        currencyAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                tvPrice.setText(currencyItems.get(position).getNewPrice());
                tvCnyPrice.setText("≈" + currencyItems.get(position).getCnyPrice() + "CNY");
                tvHighest24.setText(currencyItems.get(position).getHigh());
                tvLowest.setText(currencyItems.get(position).getLow());
                exchangeId = currencyItems.get(position).getExchangeId();
                coinPrecision = currencyItems.get(position).getCurrentPrecision();
                marketPrecision = currencyItems.get(position).getMarketPrecision();
                // Volume is shown in thousands with a k suffix and three decimals: a volume of
                // 12500 gives 12.5 before formatting.
                double temp = Double.parseDouble(currencyItems.get(position).getVolume()) / 1000;
                if (temp != 0) {
                    tvVolume24.setText(CommonUtil.roundHalfUpToScale("" + temp, 3) + "k");
                } else {
                    tvVolume24.setText(CommonUtil.roundHalfUpToScale("0", 3) + "k");
                }

                if (currencyItems.get(position).getRiseOrFall().contains("-")) {
                    ivOrientation.setImageResource(R.mipmap.icon_price_down);
                    tvRose24.setTextColor(getResources().getColor(R.color.contract_red));
                    tvRose24.setText(CommonUtil.floorToScale("" + Double.parseDouble(currencyItems.get(position).getRiseOrFall()) * 100, 2) + "%");
                } else {
                    ivOrientation.setImageResource(R.mipmap.icon_price_up);
                    tvRose24.setTextColor(getResources().getColor(R.color.contract_green));
                    tvRose24.setText("+" + CommonUtil.floorToScale("" + Double.parseDouble(currencyItems.get(position).getRiseOrFall()) * 100, 2) + "%");
                }
                isOptional = currencyItems.get(position).isOptionalStatus();
                updateSelfChooseIcon(isOptional);

                // coin and market change only after the header is filled and before any
                // subscription, so the new channel names are used.
                coin = currencyItems.get(position).getCurrency();
                market = currencyItems.get(position).getMarket();

                // Message 2 re-sends all three subscriptions in 100 ms, while kline and detail are
                // also sent immediately below.
                handler.sendEmptyMessageDelayed(2, 100);
                MobclickAgent.onEvent(K_Activity.this,
                        "k_currency_switch", coin + "/" + market);
                tvTitle.setText(coin + "/" + market);
                pbKLine.setVisibility(View.VISIBLE);
                subscribeKline(klineInterval);
                subscribeDetail();
                // Makes the next kline message reattach the candles and a time-line renderer to
                // the minute chart.
                minuteChartPending = true;
                currencyPopup.dismiss();
            }
        });

        currencyPopup = new CustomPopupWindow(
                currencyPopView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        // A background drawable together with outside touch lets a tap outside the popup dismiss
        // it.
        currencyPopup.setBackgroundDrawable(new BitmapDrawable());
        //获取焦点
        currencyPopup.setFocusable(true);
        currencyPopup.setOutsideTouchable(true);
        currencyPopup.update();
        currencyPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                // Restores full window opacity and puts the down arrow back on the title.
                windowParams.alpha = 1f;
                window.setAttributes(windowParams);
                Drawable drawable = getResources().getDrawable(R.mipmap.img_arrow_down);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                tvTitle.setCompoundDrawables(null, null, drawable, null);
            }
        });

    }

    /**
     * 加载自选行情
     */
    private void loadMarkets() {
        //15秒后超时处理
        handler.removeMessages(3);
        // Drops any pending timeout and schedules a new one. If the spinner is still showing after
        // 15 s, message 3 shows the error layout and cancels every OkGo request.
        handler.sendEmptyMessageDelayed(3, 15000);

        // Loads the favourites list; its response has the same shape as the currency list and goes
        // through parseCurrencies.
        OkGo.<String>post(ApiUrls.optionalMarketUrl)
                .execute(new ProgressDialogCallback<String>(this) {
                    @Override
                    public void onSuccess(com.lzy.okgo.model.Response<String> response) {
                        errorLayout.setVisibility(View.GONE);
                        parseCurrencies(response.body(), 1);
                    }

                    @Override
                    public void onError(com.lzy.okgo.model.Response<String> response) {
                        super.onError(response);
                        if (pbCurrency != null) {
                            pbCurrency.setVisibility(View.GONE);
                            showToast("当前无网络，请检查网络配置");
                        }
                        if (errorLayout != null) {
                            errorLayout.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onFinish() {
                        if (pbCurrency != null) {
                            pbCurrency.setVisibility(View.GONE);
                        }

                    }
                });
    }

    /**
     * Loads the currency list for the market named by currencyName, showing the spinner from the
     * start of the request. The name is encoded by ParamEncoder before sending.
     */
    private void loadCurrencies(String currencyName) {
        //15秒后超时处理
        handler.removeMessages(3);
        handler.sendEmptyMessageDelayed(3, 15000);
        try {
            OkGo.<String>post(ApiUrls.coinInfoUrl)
                    .params("currName", ParamEncoder.encode(currencyName))
                    .execute(new ProgressDialogCallback<String>(this) {
                        @Override
                        public void onStart(Request<String, ? extends Request> request) {
                            super.onStart(request);
                            pbCurrency.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onSuccess(com.lzy.okgo.model.Response<String> response) {
                            errorLayout.setVisibility(View.GONE);
                            parseCurrencies(response.body(), 1);
                        }

                        @Override
                        public void onError(com.lzy.okgo.model.Response<String> response) {
                            super.onError(response);
                            if (pbCurrency != null) {
                                pbCurrency.setVisibility(View.GONE);
                            }
                            if (errorLayout != null) {
                                errorLayout.setVisibility(View.VISIBLE);
                            }
                        }

                        @Override
                        public void onFinish() {
                            if (pbCurrency != null) {
                                pbCurrency.setVisibility(View.GONE);
                            }
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    Unbinder unbinder;
    //k线周期（分钟）
    int klinePeriod = 15;
    /**
     * Interval token used in kline channel names. It is always set together with klinePeriod,
     * which is the same interval in minutes.
     */
    String klineInterval = "15min";
    /**
     * Set when the minute chart needs the candles and a time-line renderer; the next kline message
     * does that and clears the flag.
     */
    private boolean minuteChartPending = false;
    /**
     * Set on choosing the time-line view. The next candle interval picked while the indicator is
     * on re-adds the MACD panel and clears the flag. Checking the indicator box also clears it.
     */
    private boolean indicatorPending = false;
    /**
     * True while in landscape full screen; it is flipped on entering, and flipped back in
     * onBackPressed on leaving.
     */
    private boolean fullScreen = false;
    private Window window;
    private WindowManager.LayoutParams windowParams;
    private View timePopView;
    private CustomPopupWindow timePopup;

    /**
     * Indicator re-added when the checkbox is checked; unchecking records which one was removed.
     */
    String indicator = "macd";
    // 1:恢复全屏按钮 2:订阅行情 3/4:请求超时 5/6:退出全屏后恢复指标
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Sent 1 s after a full-screen toggle: re-enables the button and allows back
                // presses again.
                case 1:
                    ivFullScreen.setEnabled(true);
                    canGoBack = true;
                    break;
                // Re-sends all subscriptions for the current pair and interval, and shows the
                // K-line spinner, which the next full history hides.
                case 2:

                    subscribeDepth();
                    subscribeKline(klineInterval);
                    subscribeDetail();

                    pbKLine.setVisibility(View.VISIBLE);
                    break;
                // Load timeout: acts only if the currency spinner is still visible, meaning the
                // request has not finished. cancelAll cancels every pending OkGo request, not just
                // that one.
                case 3:
                    if (pbCurrency.getVisibility() == View.VISIBLE) {
                        pbCurrency.setVisibility(View.GONE);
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
                // Re-checks the indicator box; its listener then re-adds the indicator panel.
                case 5:
                    cbK.setChecked(true);
                    break;
                // After leaving full screen: puts the volume panel back and, if the indicator was
                // on, re-checks the box 50 ms later.
                case 6:
                    if (fullScreenRestore) {
                        handler.sendEmptyMessageDelayed(5, 50);
                    }
                    klineRender.addStockIndex(kLineLayout.getVolume());
                    kLineLayout.getKLineView().notifyDataSetChanged();
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * False from entering full screen until message 1 arrives; during that time onBackPressed does
     * nothing.
     */
    boolean canGoBack = true;
    /**
     * Whether the indicator was on when full screen was left, read by message 6.
     */
    private boolean fullScreenRestore = false;

    @Override
    public void onClick(View view) {
        switch (view.getId()) {


            case R.id.iv_k_back:
                finish();
                overridePendingTransition(R.anim.anim_bottom_in, R.anim.anim_top_out);
                break;
            // Opens the pair picker; onActivityResult handles its reply.
            case R.id.tv_k_title:
                Intent intent = new Intent(K_Activity.this, MarketActivity.class);
                intent.putExtra("market", market);
                intent.putExtra("coin", coin);
                startActivityForResult(intent, 913);
                overridePendingTransition(R.anim.anim_top_in, R.anim.anim_bottom_out);
                break;
            case R.id.rl_k_time_choose:
                // While the depth chart is showing, the first tap returns to the K-line view. Only
                // a tap while the K-line view shows dims the window and opens the interval popup.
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
            // Shows the depth chart in place of the K-line area.
            case R.id.rl_k_entrust_chart:
                tvTime.setTextColor(getResources().getColor(R.color.colorWhite));
                lineTime.setVisibility(View.INVISIBLE);
                tvEntrustChart.setTextColor(getResources().getColor(R.color.fix_blue));
                lineEntrustChart.setVisibility(View.VISIBLE);
                llTradeMarket.setVisibility(View.INVISIBLE);
                llLcv.setVisibility(View.VISIBLE);
                break;
            case R.id.iv_k_full_screen:
                // The button stays disabled until message 1 arrives 1 s later, so quick repeat
                // taps cannot start a second toggle.
                ivFullScreen.setEnabled(false);
                if (!fullScreen) {
                    canGoBack = false;
                    llKMarket.setVisibility(View.GONE);
                    rlBuySell.setVisibility(View.GONE);
                    rlTitle.setVisibility(View.GONE);
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    fullScreen = fullScreen ? false : true;
                    MobclickAgent.onEvent(this, "k_full_screen", "全屏");
                    ivFullScreen.setImageResource(R.mipmap.icon_exit_full);
                } else {
                    // Leaving full screen goes through onBackPressed, which does the restore.
                    onBackPressed();
                }
                handler.sendEmptyMessageDelayed(1, 1000);
                break;
            case R.id.btn_k_buy:
                // Records the buy tab for the trading screen and posts a sticky CoinSelectEvent,
                // so a subscriber that registers after this activity finishes still gets the pair
                // and side.
                tabTarget = new PrefsHelper.KeyValue("trade_tab", "1");
                userPrefs.saveAll(tabTarget);
                finish();
                overridePendingTransition(R.anim.anim_bottom_in, R.anim.anim_top_out);
                EventBus.getDefault().postSticky(new CoinSelectEvent(coin, market, "buy"));
                MobclickAgent.onEvent(this, "k_to_buy", coin + "/" + market);
                break;
            case R.id.btn_k_sell:
                // Same as buy, with tab 2 and side sell.
                tabTarget = new PrefsHelper.KeyValue("trade_tab", "2");
                userPrefs.saveAll(tabTarget);
                finish();
                overridePendingTransition(R.anim.anim_bottom_in, R.anim.anim_top_out);
                EventBus.getDefault().postSticky(new CoinSelectEvent(coin, market, "sell"));
                MobclickAgent.onEvent(this, "k_to_sell", coin + "/" + market);
                break;
            default:
                break;

        }
    }

    /**
     * A single Toast kept across calls and instances. showToast changes its text instead of
     * creating a new one, so repeated messages replace each other.
     */
    private static Toast toast;

    public void showToast(String message) {
        if (toast == null) {
            toast = Toast.makeText(this, message, Toast.LENGTH_SHORT);
            toast.setText(message);
        } else {
            toast.setText(message);
        }
        toast.show();
    }

    @Override
    protected void onDestroy() {
        // Unregisters from EventBus, closes the socket and removes pending load timeouts, so those
        // messages do not touch views after destroy.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (socketClient != null) {
            socketClient.disconnect();
            socketClient = null;
        }
        if (handler != null) {
            handler.removeMessages(3);
            handler.removeMessages(4);
        }
    }

    @Override
    public void onBackPressed() {
        //获取分时开关值,根据开关值设置flag
        if (canGoBack) {
            // In full screen, back leaves full screen instead of closing; outside it, the activity
            // finishes with result 555.
            if (fullScreen) {
                // The indicator state is saved before unchecking the box, because that listener
                // flips indicatorOn.
                if (indicatorOn) {
                    fullScreenRestore = true;
                } else {
                    fullScreenRestore = false;
                }
                cbK.setChecked(false);
                // The volume panel is removed here and re-added by message 6, 100 ms after the
                // switch back to portrait.
                klineRender.removeStockIndex(kLineLayout.getVolume());
                kLineLayout.getKLineView().notifyDataSetChanged();
                savedBrightness = CommonUtil.getScreenWidth(this);
                fullScreen = fullScreen ? false : true;
                llKMarket.setVisibility(View.VISIBLE);
                rlBuySell.setVisibility(View.VISIBLE);
                rlTitle.setVisibility(View.VISIBLE);
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                MobclickAgent.onEvent(this, "k_full_screen", "退出全屏");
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
        // 9130 is the pair picker's reply. The new pair is subscribed on the open socket and the
        // currency list is reloaded for its market; data must be non-null here.
        // Its exchangeId, star and decimals come from the picked bean, as the list refreshes them
        // only in the opening market.
        if (resultCode == 9130) {
            coin = data.getStringExtra("coin");
            market = data.getStringExtra("market");
            CurrencyDownBean currencyBean = (CurrencyDownBean) data.getExtras().getSerializable("bean");
            exchangeId = currencyBean.getExchangeId();
            isOptional = currencyBean.isOptionalStatus();
            coinPrecision = currencyBean.getCurrentPrecision();
            marketPrecision = currencyBean.getMarketPrecision();
            updateSelfChooseIcon(isOptional);
            tvTitle.setText(coin + "/" + market);
            subscribeKline(klineInterval);
            subscribeDetail();
            subscribeDepth();
            loadCurrencies(market);
        }
    }

    /**
     * Builds the interval popup. Each choice updates the label, shows the K-line spinner, sets
     * klinePeriod and klineInterval together and subscribes to the new kline channel; the popup is
     * then dismissed.
     */
    private void setupTimePopup() {
        window = this.getWindow();
        windowParams = window.getAttributes();
        timePopView = getLayoutInflater().inflate(R.layout.pop_k_time_choose, null);

        timePopup = new CustomPopupWindow(
                timePopView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        timePopup.setBackgroundDrawable(new BitmapDrawable());
        HBRadioGroup hbRadioGroup = (HBRadioGroup) timePopView.findViewById(R.id.rg_k_index);
        RadioButton minuteRb = timePopView.findViewById(R.id.rb_k_index_minutes);
        RadioButton oneMinuteRb = timePopView.findViewById(R.id.rb_k_index_one_minute);
        RadioButton fiveMinuteRb = timePopView.findViewById(R.id.rb_k_index_five_minutes);
        RadioButton fifteenMinuteRb = timePopView.findViewById(R.id.rb_k_index_fifteen_minutes);
        RadioButton thirtyMinuteRb = timePopView.findViewById(R.id.rb_k_index_thirty_minutes);
        RadioButton oneHourRb = timePopView.findViewById(R.id.rb_k_index_one_hour);
        RadioButton twelveHoursRb = timePopView.findViewById(R.id.rb_k_index_twelve_hours);
        RadioButton dayRb = timePopView.findViewById(R.id.rb_k_index_day);
        RadioButton weekRb = timePopView.findViewById(R.id.rb_k_index_week);
        RadioButton monthRb = timePopView.findViewById(R.id.rb_k_index_month);


        timePopup.setFocusable(true);
        timePopup.setOutsideTouchable(false);
        timePopup.update();
        // Dismissing restores the window opacity lowered when the popup was opened.
        timePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                windowParams.alpha = 1f;
                window.setAttributes(windowParams);
            }
        });
        hbRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // Any choice switches the tab back to the K-line view and hides the depth chart.
                tvTime.setTextColor(getResources().getColor(R.color.fix_blue));
                lineTime.setVisibility(View.VISIBLE);
                tvEntrustChart.setTextColor(getResources().getColor(R.color.colorWhite));
                lineEntrustChart.setVisibility(View.INVISIBLE);
                llTradeMarket.setVisibility(View.VISIBLE);
                llLcv.setVisibility(View.INVISIBLE);

                switch (i) {
                    // Time-line view: uses 1-minute data, shows the minute chart and hides the
                    // indicator values. It marks both the MACD panel and the minute chart as
                    // pending.
                    case R.id.rb_k_index_minutes:
                        tvTime.setText(minuteRb.getText());
                        pbKLine.setVisibility(View.VISIBLE);
                        indicatorPending = true;
                        ikMinutes.setVisibility(View.VISIBLE);
                        llFlag.setVisibility(View.GONE);
                        klinePeriod = 1;
                        klineInterval = "1min";
                        subscribeKline(klineInterval);
                        minuteChartPending = true;
                        MobclickAgent.onEvent(K_Activity.this, "k_switch_time", "分时");
                        break;
                    case R.id.rb_k_index_one_minute:
                        tvTime.setText(oneMinuteRb.getText());
                        pbKLine.setVisibility(View.VISIBLE);
                        ikMinutes.setVisibility(View.GONE);
                        // For candle intervals the minute chart is hidden. With the indicator on,
                        // its value row is shown, and if the time-line view was chosen before, the
                        // MACD panel is added once and the pending mark cleared.
                        if (indicatorOn) {
                            llFlag.setVisibility(View.VISIBLE);
                            if (indicatorPending) {
                                klineRender.addStockIndex(kLineLayout.getMacd());
                                indicatorPending = false;
                            }

                        }
                        klinePeriod = 1;
                        klineInterval = "1min";
                        subscribeKline(klineInterval);
                        MobclickAgent.onEvent(K_Activity.this, "k_switch_time", "1分钟");
                        break;
                    case R.id.rb_k_index_five_minutes:
                        tvTime.setText(fiveMinuteRb.getText());
                        pbKLine.setVisibility(View.VISIBLE);
                        ikMinutes.setVisibility(View.GONE);
                        if (indicatorOn) {
                            llFlag.setVisibility(View.VISIBLE);
                            if (indicatorPending) {
                                klineRender.addStockIndex(kLineLayout.getMacd());
                                indicatorPending = false;
                            }

                        }
                        klinePeriod = 5;
                        klineInterval = "5min";
                        subscribeKline(klineInterval);
                        MobclickAgent.onEvent(K_Activity.this, "k_switch_time", "5分钟");
                        break;
                    case R.id.rb_k_index_fifteen_minutes:
                        tvTime.setText(fifteenMinuteRb.getText());
                        pbKLine.setVisibility(View.VISIBLE);
                        ikMinutes.setVisibility(View.GONE);
                        if (indicatorOn) {
                            llFlag.setVisibility(View.VISIBLE);
                            if (indicatorPending) {
                                klineRender.addStockIndex(kLineLayout.getMacd());
                                indicatorPending = false;
                            }

                        }
                        klinePeriod = 15;
                        klineInterval = "15min";
                        subscribeKline(klineInterval);
                        MobclickAgent.onEvent(K_Activity.this, "k_switch_time", "15分钟");
                        break;
                    case R.id.rb_k_index_thirty_minutes:
                        tvTime.setText(thirtyMinuteRb.getText());
                        pbKLine.setVisibility(View.VISIBLE);
                        ikMinutes.setVisibility(View.GONE);
                        if (indicatorOn) {
                            llFlag.setVisibility(View.VISIBLE);
                            if (indicatorPending) {
                                klineRender.addStockIndex(kLineLayout.getMacd());
                                indicatorPending = false;
                            }

                        }
                        klinePeriod = 30;
                        klineInterval = "30min";
                        subscribeKline(klineInterval);
                        MobclickAgent.onEvent(K_Activity.this, "k_switch_time", "30分钟");
                        break;
                    case R.id.rb_k_index_one_hour:
                        tvTime.setText(oneHourRb.getText());
                        pbKLine.setVisibility(View.VISIBLE);
                        ikMinutes.setVisibility(View.GONE);
                        if (indicatorOn) {
                            llFlag.setVisibility(View.VISIBLE);
                            if (indicatorPending) {
                                klineRender.addStockIndex(kLineLayout.getMacd());
                                indicatorPending = false;
                            }

                        }
                        klinePeriod = 60;
                        klineInterval = "60min";
                        subscribeKline(klineInterval);
                        MobclickAgent.onEvent(K_Activity.this, "k_switch_time", "60分钟");
                        break;
                    //12小时
                    case R.id.rb_k_index_twelve_hours:
                        tvTime.setText(twelveHoursRb.getText());
                        pbKLine.setVisibility(View.VISIBLE);
                        ikMinutes.setVisibility(View.GONE);
                        if (indicatorOn) {
                            llFlag.setVisibility(View.VISIBLE);
                            if (indicatorPending) {
                                klineRender.addStockIndex(kLineLayout.getMacd());
                                indicatorPending = false;
                            }
                        }
                        // Minutes per interval: 12 h is 12 × 60 = 720.
                        klinePeriod = 720;
                        klineInterval = "12h";
                        subscribeKline(klineInterval);
                        MobclickAgent.onEvent(K_Activity.this, "k_switch_time", "12小时");
                        break;
                    case R.id.rb_k_index_day:
                        tvTime.setText(dayRb.getText());
                        pbKLine.setVisibility(View.VISIBLE);
                        ikMinutes.setVisibility(View.GONE);
                        if (indicatorOn) {
                            llFlag.setVisibility(View.VISIBLE);
                            if (indicatorPending) {
                                klineRender.addStockIndex(kLineLayout.getMacd());
                                indicatorPending = false;
                            }

                        }
                        // One day is 24 × 60 = 1440 minutes.
                        klinePeriod = 1440;
                        klineInterval = "1day";
                        subscribeKline(klineInterval);
                        MobclickAgent.onEvent(K_Activity.this, "k_switch_time", "日线");
                        break;
                    case R.id.rb_k_index_week:
                        tvTime.setText(weekRb.getText());
                        pbKLine.setVisibility(View.VISIBLE);
                        ikMinutes.setVisibility(View.GONE);
                        if (indicatorOn) {
                            llFlag.setVisibility(View.VISIBLE);
                            if (indicatorPending) {
                                klineRender.addStockIndex(kLineLayout.getMacd());
                                indicatorPending = false;
                            }

                        }
                        // One week is 7 × 1440 = 10080 minutes.
                        klinePeriod = 10080;
                        klineInterval = "1week";
                        subscribeKline(klineInterval);
                        MobclickAgent.onEvent(K_Activity.this, "k_switch_time", "周线");
                        break;
                    case R.id.rb_k_index_month:
                        tvTime.setText(monthRb.getText());
                        pbKLine.setVisibility(View.VISIBLE);
                        ikMinutes.setVisibility(View.GONE);
                        if (indicatorOn) {
                            llFlag.setVisibility(View.VISIBLE);
                            if (indicatorPending) {
                                klineRender.addStockIndex(kLineLayout.getMacd());
                                indicatorPending = false;
                            }

                        }
                        // A month is counted as 30 × 1440 = 43200 minutes.
                        klinePeriod = 43200;
                        klineInterval = "1mon";
                        subscribeKline(klineInterval);
                        MobclickAgent.onEvent(K_Activity.this, "k_switch_time", "月线");
                        break;
                    default:
                        break;
                }
                // Dismisses on the next pass of the main looper, after this change callback has
                // returned.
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
     * Wires the favourite star and the indicator checkbox.
     */
    private void setupListeners() {


        ivKSelfChoose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a login token, the star opens the login screen instead of toggling.
                if (TextUtils.isEmpty(CommonUtil.getToken(K_Activity.this))) {
                    CommonUtil.redirectToLogin(K_Activity.this);
                    K_Activity.this.overridePendingTransition(R.anim.anim_bottom_in,
                            R.anim.anim_top_out);
                } else {
                    toggleOptional();
                }
            }
        });
        try {
            cbK.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    klineRender = (com.obrerix.ikvstockchart.render.KLineRender) kLineLayout.getKLineView().getRender();
                    // Checked: adds the indicator named by indicator and shows the volume values
                    // in the copy row. Unchecked: removes the indicator the layout shows,
                    // remembers its name and shows the original volume row.
                    if (b) {

                        llFlag.setVisibility(View.INVISIBLE);
                        llFlag.setVisibility(View.VISIBLE);
                        if ("macd".equals(indicator))
                            klineRender.addStockIndex(kLineLayout.getMacd());
                        else if ("rsi".equals(indicator))
                            klineRender.addStockIndex(kLineLayout.getRSI());
                        else if ("kdj".equals(indicator))
                            klineRender.addStockIndex(kLineLayout.getKDJ());
                        else if ("boll".equals(indicator))
                            klineRender.addStockIndex(kLineLayout.getBoll());
                        indicatorPending = false;

                        llVolumeCopyp.setVisibility(View.VISIBLE);
                        llVolume.setVisibility(View.INVISIBLE);

                    } else {

                        // Only the first matching name is removed. If the layout shows none of the
                        // four, nothing is removed and indicator keeps its value.
                        if ("macd".equals(kLineLayout.getShowIndex())) {
                            klineRender.removeStockIndex(kLineLayout.getMacd());
                            indicator = "macd";
                        } else if ("rsi".equals(kLineLayout.getShowIndex())) {
                            klineRender.removeStockIndex(kLineLayout.getRSI());
                            indicator = "rsi";
                        } else if ("kdj".equals(kLineLayout.getShowIndex())) {
                            klineRender.removeStockIndex(kLineLayout.getKDJ());
                            indicator = "kdj";
                        } else if ("boll".equals(kLineLayout.getShowIndex())) {
                            klineRender.removeStockIndex(kLineLayout.getBoll());
                            indicator = "boll";
                        }


                        llFlag.setVisibility(View.INVISIBLE);

                        llVolumeCopyp.setVisibility(View.INVISIBLE);
                        llVolume.setVisibility(View.VISIBLE);
                    }
                    // indicatorOn flips on every change, and the kline channel is requested again
                    // for the current interval.
                    indicatorOn = !indicatorOn;
                    subscribeKline(klineInterval);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Connects chart gestures to the value rows. A highlight fills them from the touched candle,
     * cancelling resets them, and a double tap inside the candle area zooms in at the touch point.
     */
    private void setupKLineHandler() {
        kLineLayout.setKLineHandler(new com.obrerix.ikvstockchart.KLineHandler() {
            @Override
            public void onHighlight(com.obrerix.ikvstockchart.entry.Entry selectedData, int pos, float touchX, float touchY) {

                kLineLayout.getKLineView().getRender().updateHighlight();
                DecimalFormat decimalFormat = new DecimalFormat();
                decimalFormat.setMaximumFractionDigits(Integer.parseInt(marketPrecision));
                decimalFormat.setGroupingSize(0);
                decimalFormat.setRoundingMode(RoundingMode.FLOOR);
                // Prices and moving averages use the market precision; volume, volume averages and
                // indicator values use the coin precision.
                int mPrecision = Integer.parseInt(marketPrecision);
                int cPrecision = Integer.parseInt(coinPrecision);
                tvHigh.setText(CommonUtil.floorToScale("" + selectedData.getHigh(), mPrecision));
                tvOpen.setText(CommonUtil.floorToScale("" + selectedData.getOpen(), mPrecision));
                tvMin.setText(CommonUtil.floorToScale("" + selectedData.getLow(), mPrecision));
                tvClose.setText(CommonUtil.floorToScale("" + selectedData.getClose(), mPrecision));
                tvVolume.setText(CommonUtil.floorToScale("" + selectedData.getVolume(), cPrecision));
                tvMa5.setText(CommonUtil.floorToScale("" + selectedData.getMa5(), mPrecision));
                tvMa10.setText(CommonUtil.floorToScale("" + selectedData.getMa10(), mPrecision));
                tvMa30.setText(CommonUtil.floorToScale("" + selectedData.getMa30(), mPrecision));
                tvMa60.setText(CommonUtil.floorToScale("" + selectedData.getMa60(), mPrecision));
                tvVolumeMa5.setText(CommonUtil.floorToScale("" + selectedData.getVolumeMa5(), cPrecision));
                tvVolumeMa5Copy.setText(CommonUtil.floorToScale("" + selectedData.getVolumeMa5(), cPrecision));
                tvVolumeMa10.setText(CommonUtil.floorToScale("" + selectedData.getVolumeMa10(), cPrecision));
                tvVolumeMa10Copy.setText(CommonUtil.floorToScale("" + selectedData.getVolumeMa10(), cPrecision));
                // Labels and values follow the indicator the layout shows, checked in the order
                // MACD, KDJ, RSI, BOLL. With none of them shown, the three value rows keep their
                // previous text.
                if (kLineLayout.isShowMacd()) {
                    tvFlag1.setText("MACD");
                    tvFlag1Value.setText(CommonUtil.floorToScale("" + selectedData.getMacd(), cPrecision));
                    tvFlag2.setText("DIF");
                    tvFlag2Value.setText(CommonUtil.floorToScale("" + selectedData.getDiff(), cPrecision));
                    tvFlag3.setText("DEA");
                    tvFlag3Value.setText(CommonUtil.floorToScale("" + selectedData.getDea(), cPrecision));
                } else if (kLineLayout.isShowKdj()) {
                    tvFlag1.setText("K");
                    tvFlag1Value.setText(CommonUtil.floorToScale("" + selectedData.getK(), cPrecision));
                    tvFlag2.setText("D");
                    tvFlag2Value.setText(CommonUtil.floorToScale("" + selectedData.getD(), cPrecision));
                    tvFlag3.setText("J");
                    tvFlag3Value.setText(CommonUtil.floorToScale("" + selectedData.getJ(), cPrecision));
                } else if (kLineLayout.isShowRsi()) {
                    tvFlag1.setText("RSI1");
                    tvFlag1Value.setText(CommonUtil.floorToScale("" + selectedData.getRsi1(), cPrecision));
                    tvFlag2.setText("RSI2");
                    tvFlag2Value.setText(CommonUtil.floorToScale("" + selectedData.getRsi2(), cPrecision));
                    tvFlag3.setText("RSI3");
                    tvFlag3Value.setText(CommonUtil.floorToScale("" + selectedData.getRsi3(), cPrecision));
                } else if (kLineLayout.isShowBoll()) {
                    tvFlag1.setText("MB");
                    tvFlag1Value.setText(CommonUtil.floorToScale("" + selectedData.getMb(), cPrecision));
                    tvFlag2.setText("UP");
                    tvFlag2Value.setText(CommonUtil.floorToScale("" + selectedData.getUp(), cPrecision));
                    tvFlag3.setText("DN");
                    tvFlag3Value.setText(CommonUtil.floorToScale("" + selectedData.getDn(), cPrecision));

                }
            }

            @Override
            public void onCancelHighlight() {
                // Resets the main value fields to 0.00 when the highlight is cancelled.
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

            @Override
            public void onSingleTap(MotionEvent motionEvent, float touchX, float touchY) {
                if (((com.obrerix.ikvstockchart.render.KLineRender) kLineLayout.getKLineView().getRender()).getKLineRect().contains(touchX, touchY)) {

                }
            }

            @Override
            public void onDoubleTap(MotionEvent motionEvent, float touchX, float touchY) {

                // Double taps outside the candle area are ignored.
                com.obrerix.ikvstockchart.render.KLineRender render = (com.obrerix.ikvstockchart.render.KLineRender) kLineLayout.getKLineView().getRender();
                if (render.getKLineRect().contains(touchX, touchY)) {
                    render.zoomIn(touchX, touchY);
                }
            }


            @Override
            public void onLeftRefresh() {

            }

            @Override
            public void onRightRefresh() {

            }

        });
    }


    /**
     * Parses a currency or favourites response; only state 0 is handled, and any other state
     * leaves the tabs and list unchanged. Tabs come from marketVo. List rows come from every
     * partition's currencys, each row tagged with its partition name for the sticky header.
     */
    private void parseCurrencies(String currenciesBody, int position) {
        try {
            JSONObject jsonObject = new JSONObject(currenciesBody);
            int state = jsonObject.getInt("state");
            switch (state) {
                case 0:
                    JSONObject data = jsonObject.getJSONObject("data");
                    JSONArray jsonArrayTabs = data.getJSONArray("marketVo");
                    marketTabs.clear();
                    for (int i = 0; i < jsonArrayTabs.length(); i++) {
                        JSONObject jsonObject1 = jsonArrayTabs.getJSONObject(i);
                        MarketTabsBean marketTabsBean = new MarketTabsBean();
                        MarketBean.DataBean.MarketVoBean marketVoBean = new MarketBean.DataBean.MarketVoBean();
                        marketVoBean.setCurrencyId(jsonObject1.getInt("currencyId"));
                        marketVoBean.setSymbol(jsonObject1.getString("symbol"));
                        marketVoBean.setMarketSortParam(jsonObject1.getInt("marketSortParam"));

                        marketTabsBean.setTitle(marketVoBean.getSymbol());
                        // The tab matching the opening market is marked clicked, unless the
                        // favourites tab is chosen (index -1).
                        if (jsonObject1.getString("symbol").equals(initialMarket)) {
                            if (selectedTabIndex != -1) {
                                marketTabsBean.setClicked(true);
                            } else {
                                marketTabsBean.setClicked(false);
                            }
                        } else {
                            marketTabsBean.setClicked(false);
                        }

                        marketTabs.add(marketTabsBean);
                    }

                    JSONArray partitions = data.getJSONArray("partitions");
                    // Cleared in place, so the adapter keeps its list reference.
                    currencyItems.clear();
                    for (int i = 0; i < partitions.length(); i++) {
                        JSONObject jsonObject1 = partitions.getJSONObject(i);
                        MarketBean.DataBean.PartitionsBean partitionsBean = new MarketBean.DataBean.PartitionsBean();
                        partitionsBean.setName(jsonObject1.getString("name"));
                        partitionsBean.setIntroduction(jsonObject1.getString("introduction"));
                        partitionsBean.setPartitionType(jsonObject1.getString("partitionType"));
                        JSONArray currencys = jsonObject1.getJSONArray("currencys");
                        for (int j = 0; j < currencys.length(); j++) {
                            JSONObject jsonObject2 = currencys.getJSONObject(j);
                            // The header is refreshed only for the shown coin, and only while the
                            // market is still the opening one.
                            if (coin.equals(jsonObject2.getString("currName")) && market.equals(initialMarket)) {
                                tvPrice.setText(jsonObject2.getString("newPrice"));
                                tvCnyPrice.setText("≈" + jsonObject2.getString("cnyPrice") + "CNY");
                                tvHighest24.setText(jsonObject2.getString("high"));
                                tvLowest.setText(jsonObject2.getString("low"));
                                double temp = Double.parseDouble(jsonObject2.getString("volume")) / 1000;
                                if (temp != 0) {
                                    tvVolume24.setText(CommonUtil.roundHalfUpToScale("" + temp, 3) + "k");
                                } else {
                                    tvVolume24.setText(CommonUtil.roundHalfUpToScale("0", 3) + "k");
                                }
                                if (jsonObject2.getString("rose").contains("-")) {
                                    tvRose24.setTextColor(getResources().getColor(R.color.contract_red));
                                    tvRose24.setText(CommonUtil.floorToScale("" + Double.parseDouble(jsonObject2.getString("rose")) * 100, 2) + "%");
                                } else {
                                    tvRose24.setTextColor(getResources().getColor(R.color.contract_green));
                                    tvRose24.setText("+" + CommonUtil.floorToScale("" + Double.parseDouble(jsonObject2.getString("rose")) * 100, 2) + "%");
                                }
                                exchangeId = jsonObject2.getString("exchangeId");
                                isOptional = jsonObject2.getBoolean("optionalStatus");
                                updateSelfChooseIcon(isOptional);
                            }
                            CurrencyDownBean currencyDownBean = new CurrencyDownBean();
                            currencyDownBean.setCurrency(jsonObject2.getString("currName"));
                            currencyDownBean.setMarket(jsonObject2.getString("quoteCurrName"));
                            currencyDownBean.setNewPrice(jsonObject2.getString("newPrice"));
                            currencyDownBean.setRiseOrFall(jsonObject2.getString("rose"));
                            currencyDownBean.setCurrentPrecision(jsonObject2.getString("currPrecision"));
                            currencyDownBean.setMarketPrecision(jsonObject2.getString("quotePrecision"));
                            currencyDownBean.setMinAmount(jsonObject2.getString("minAmount"));
                            // Each row carries its partition's introduction and name; the name
                            // becomes the row's sticky section title.
                            currencyDownBean.setIntroduce(jsonObject1.getString("introduction"));
                            currencyDownBean.setSticky(jsonObject1.getString("name"));
                            currencyDownBean.setHigh(jsonObject2.getString("high"));
                            currencyDownBean.setLow(jsonObject2.getString("low"));
                            currencyDownBean.setVolume(jsonObject2.getString("volume"));
                            currencyDownBean.setCnyPrice(jsonObject2.getString("cnyPrice"));
                            currencyDownBean.setExchangeId(jsonObject2.getString("exchangeId"));
                            currencyDownBean.setOptionalStatus(jsonObject2.getBoolean("optionalStatus"));
                            currencyDownBean.setImgUrl(jsonObject2.getString("imgUrl"));
                            currencyItems.add(currencyDownBean);

                        }


                    }
                    // An empty result shows the empty layout and hides the list and the
                    // introduction.
                    currencyAdapter.notifyDataSetChanged();
                    if (currencyItems.size() == 0) {
                        emptyLayout.setVisibility(View.VISIBLE);
                        rcv.setVisibility(View.GONE);
                        introduceLayout.setVisibility(View.GONE);
                    } else {
                        emptyLayout.setVisibility(View.GONE);
                        rcv.setVisibility(View.VISIBLE);
                        introduceLayout.setVisibility(View.VISIBLE);
                    }
                    pbCurrency.setVisibility(View.GONE);
                    break;

                default:
                    break;
            }
        } catch (
                Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Toggles the favourite state of the shown pair on the server, sending the exchange id and the
     * coin/market symbol.
     */
    private void toggleOptional() {


        try {
            OkGo.<String>post(ApiUrls.updateOptionalStatusUrl)
                    .params("id", ParamEncoder.encode(exchangeId))
                    .params("exchangeSymbol", ParamEncoder.encode(coin + "/" + market))
                    .execute(new ProgressDialogCallback<String>(this) {
                        @Override
                        public void onSuccess(com.lzy.okgo.model.Response<String> response) {
                            String body = response.body();
                            try {
                                JSONObject jsonObject = new JSONObject(body);
                                // On state 0 the toast, icon and list rows use the old value; then
                                // isOptional is flipped, and a sticky VisibleFlag carries the new
                                // value to this activity's own subscriber, which reloads the
                                // currency list. State -1 shows the message and opens login; other
                                // states only show the message.
                                if (jsonObject.getInt("state") == 0) {
                                    if (isOptional) {
                                        showToast("已取消");
                                        MobclickAgent.onEvent(K_Activity.this, "k_self_choose", "取消" + coin + "/" + market);
                                    } else {
                                        showToast("已收藏");
                                        MobclickAgent.onEvent(K_Activity.this, "k_self_choose", "添加" + coin + "/" + market);
                                    }
                                    updateSelfChooseIcon(!isOptional);
                                    for (int i = 0; i < currencyItems.size(); i++) {
                                        // Rows are matched by coin name alone, so every row with
                                        // this coin is updated.
                                        if (coin.equals(currencyItems.get(i).getCurrency())) {
                                            currencyItems.get(i).setOptionalStatus(!isOptional);
                                            currencyAdapter.notifyDataSetChanged();
                                        }
                                    }
                                    isOptional = !isOptional;
                                    EventBus.getDefault().postSticky(new VisibleFlag(isOptional));
                                } else if (jsonObject.getInt("state") == -1) {
                                    showToast(jsonObject.getString("message"));
                                    CommonUtil.redirectToLogin(K_Activity.this);
                                    K_Activity.this.overridePendingTransition(R.anim.anim_bottom_in,
                                            R.anim.anim_top_out);
                                } else {
                                    showToast(jsonObject.getString("message"));
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onError(com.lzy.okgo.model.Response<String> response) {
                            // A failed request hides the K-line spinner and shows the no-network
                            // toast.
                            super.onError(response);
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


    /**
     * Shows the filled star when selected and the empty one otherwise.
     */
    private void updateSelfChooseIcon(boolean selected) {
        if (selected) {
            ivKSelfChoose.setImageResource(R.mipmap.img_self_choose_sure);

        } else {
            ivKSelfChoose.setImageResource(R.mipmap.img_self_choose_cancel);
        }
    }

    /**
     * Sticky subscriber on the main thread: it also receives a VisibleFlag posted before
     * registration, delivered on register. The flag's value is not read; the method reloads the
     * currency list for the current market.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onSelfChooseFromMarket(VisibleFlag visibleFlag) {
        loadCurrencies(market);
    }
}
