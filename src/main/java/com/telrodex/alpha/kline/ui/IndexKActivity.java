/*
 * Streams index market data over a WebSocket and draws it as a candlestick chart or, in the
 * time-line mode, as a line chart, with a header showing the latest price, 24H high and low,
 * volume and change. onCreate binds the views, opens the socket and starts refreshHandler, which
 * sends the kline and detail subscriptions every second until the socket delivers a message.
 * onMessage compares each message's channel with the current symbol and klinePeriod. For a kline
 * channel it rebuilds or extends entrySet; for the detail channel it fills the header. The period
 * popup, the index picker result and the full-screen toggle change symbol, klinePeriod or the
 * layout, and the next matching message redraws with the new values.
 */
package com.telrodex.alpha.kline.ui;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.telrodex.alpha.R;
import com.telrodex.alpha.event.UrlHolder;
import com.telrodex.alpha.socket.SocketListenerAdapter;
import com.telrodex.alpha.socket.SocketClient;
import com.telrodex.alpha.ui.activity.ContractIndexActivity;
import com.telrodex.alpha.utils.CommonUtil;
import com.telrodex.alpha.utils.DebugTracer;
import com.telrodex.alpha.widget.HBRadioGroup;
import com.telrodex.alpha.widget.CustomPopupWindow;
import com.obrerix.ikvstockchart.IndexInteractiveKLineLayout;
import com.obrerix.ikvstockchart.InteractiveKLineView;
import com.obrerix.ikvstockchart.entry.EntrySet;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Acts as its own click listener: initViews registers it on the time chooser, back, title,
 * full-screen and both direction buttons, and onClick dispatches on the view id.
 */
public class IndexKActivity extends AppCompatActivity implements View.OnClickListener {
    Unbinder unbinder;
    @BindView(R.id.iv_k_index_orientation)
    ImageView ivOrientation;


    @BindView(R.id.tv_k_index_volume)
    TextView tvVolume;
    @BindView(R.id.tv_k_index_high_24)
    TextView tvHigh;        //24H最高
    @BindView(R.id.tv_k_index_low)
    TextView tvLow;        //最低
    @BindView(R.id.tv_k_index_ma5)
    TextView tvMa5;
    @BindView(R.id.tv_k_index_ma10)
    TextView tvMa10;
    @BindView(R.id.tv_k_index_ma30)
    TextView tvMa30;
    @BindView(R.id.rl_k_index_time_choose)
    AutoRelativeLayout rlTime;
    @BindView(R.id.tv_k_index_max)
    TextView tvKHigh;
    @BindView(R.id.tv_k_index_open)
    TextView tvKOpen;
    @BindView(R.id.tv_k_index_min)
    TextView tvKMin;
    @BindView(R.id.tv_k_index_close)
    TextView tvKClose;
    @BindView(R.id.tv_k_index_time)
    TextView tvTime;
    @BindView(R.id.iv_k_index_full_screen)
    ImageView ivFullScreen;
    @BindView(R.id.tv_k_index_title)
    TextView tvTitle;
    @BindView(R.id.iv_k_index_back)
    ImageView ivBack;
    @BindView(R.id.ll_k_index_button)
    AutoLinearLayout llBtn;
    @BindView(R.id.ll_k_index_price)
    AutoLinearLayout llIndex;
    @BindView(R.id.el_k_index_title)
    AutoRelativeLayout rlTitle;
    @BindView(R.id.k_index)
    IndexInteractiveKLineLayout kLineLayout;
    @BindView(R.id.tv_k_index_price)
    TextView tvPrice;            //价格
    @BindView(R.id.btn_k_index_up)
    Button btnUp;
    @BindView(R.id.btn_k_index_down)
    Button btnDown;
    @BindView(R.id.k_index_minutes)
    InteractiveKLineView kMinutes;

    /**
     * Holds the candles currently drawn. Each kline snapshot and each index switch replace it, and
     * ticker updates replace or append its last candle. Both chart views are given this same
     * object by reference.
     */
    EntrySet entrySet = new EntrySet();
    private CustomPopupWindow timePopup;
    private WindowManager.LayoutParams windowParams;
    private Window window;
    private View popupView;
    /**
     * Decimal places kept as text; every use passes them through Integer.parseInt, so they must
     * stay integer strings. onActivityResult can change precision, while volumePrecision keeps its
     * initial value.
     */
    String precision = "2";
    String volumePrecision = "2";
    /**
     * Suffix of the kline channel name. onMessage rebuilds the full channel from it and symbol, so
     * a message only counts when both match the values held now.
     */
    String klinePeriod = "15min";
    private SocketClient socketClient;
    private String socketUrl;
    /**
     * Set from the launching intent in initViews and from the index picker result; it is
     * lowercased wherever it forms a channel name.
     */
    private String symbol = "";
    /**
     * True while the header and buttons are hidden and landscape is forced; onBackPressed checks
     * it to restore the layout instead of finishing.
     */
    boolean fullScreen = false;
    /**
     * Set when the time-line option is picked and consumed by the next matching kline message,
     * which then loads kMinutes once.
     */
    boolean showMinutes = false;
    /**
     * Price text from the previous detail message. It is empty until the first one arrives, and
     * that first message colours the price by the sign of the change instead of by comparison.
     */
    String lastPrice = "";
    /**
     * Message what 2 drives a loop: send both subscriptions, then queue itself again 1000 ms
     * later. onMessage removes queued 2 messages, so the loop only runs until the socket answers,
     * and onDestroy removes them so no send follows teardown.
     */
    Handler refreshHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case 2:
                    subscribeKline(symbol,klinePeriod);
                    subscribeDetail(symbol.toLowerCase());
                    refreshHandler.sendEmptyMessageDelayed(2,1000);
                    break;
            }
        }
    };
    /**
     * connect attaches this listener to each new client. Only onMessage changes state; the other
     * callbacks just trace the event.
     */
    private SocketListenerAdapter socketListener = new SocketListenerAdapter(){


        @Override
        public void onOpen(Response response) {
            DebugTracer.getInstance().info("开始连接");
        }

        @Override
        public void onMessage(String message) {
            DebugTracer.getInstance().info(message);
            // Every raw message is posted on the default EventBus as a UrlHolder before any
            // parsing, so subscribers receive it even when its channel does not match here.
            UrlHolder urlHolder = new UrlHolder(message);
            EventBus.getDefault().post(urlHolder);
            // Any message, whatever its channel, cancels the pending resubscription and so ends
            // the loop started in onCreate.
            refreshHandler.removeMessages(2);

            // Any exception from parsing or chart updates is caught at the end and only printed,
            // so a malformed message does not stop the listener.
            try {
                JSONObject jsonObject = new JSONObject(message);
                JSONObject data;
                // Messages for a period or index subscribed earlier no longer equal either built
                // name and fall through both branches untouched.
                String channel = jsonObject.getString("channel");
                if (("market." + symbol.toLowerCase() + ".cfd_kline." + klinePeriod).equals(channel)){

                    Log.i("EVER",message);
                    // A ticker object is a single-candle update; without one the message carries
                    // the whole series as an array under data.
                    if (jsonObject.has("ticker")){
                        data  = jsonObject.getJSONObject("ticker");

                        new ArrayList<>();
                        // Values are read as doubles and narrowed to float for the chart; the high
                        // is read from key hight, and time goes to formatTime and Date as epoch
                        // milliseconds.
                        float open = (float) data.getDouble("open");
                        float high = (float) data.getDouble("hight");
                        float low = (float) data.getDouble("low");
                        float close = (float)data.getDouble("close");
                        float vol =(float) data.getDouble("vol");
                        long time = data.getLong("time");

                        // the newest candle is replaced when the update carries the same timestamp
                        if (time == ((com.obrerix.ikvstockchart.entry.Entry) entrySet.getEntryList().get(entrySet.getEntryList().size()-1)).getTime()) {
                            entrySet.getEntryList().remove(entrySet.getEntryList().size()-1);
                        }
                        // The entry carries the formatted time label and both scales. When the
                        // update's time equals the last candle's time, the list size stays the
                        // same after the swap; a new time grows it by one.
                        com.obrerix.ikvstockchart.entry.Entry entry = new com.obrerix.ikvstockchart.entry.Entry(open,high,low,close,vol,time,formatTime(time),Integer.parseInt(precision),Integer.parseInt(volumePrecision));
                        entrySet.addEntry(entry);

                        com.obrerix.ikvstockchart.compat.PerformenceAnalyser.getInstance().addWatch();

                        // computeStockIndex runs over the whole set before the view gets it, so
                        // the MA values later read in onHighlight already include this candle.
                        entrySet.computeStockIndex();
                        com.obrerix.ikvstockchart.compat.PerformenceAnalyser.getInstance().addWatch();
                        // The same set is handed over again, the render's scroll offset is reset
                        // to 0 and the view redrawn, so any position the user reached by scrolling
                        // is lost on every update.
                        kLineLayout.getKLineView().setEntrySet(entrySet);

                        ((com.obrerix.ikvstockchart.render.KLineRender)kLineLayout.getKLineView().getRender()).setScrollOffset(0f);
                        com.obrerix.ikvstockchart.compat.PerformenceAnalyser.getInstance().addWatch();
                        kLineLayout.getKLineView().notifyDataSetChanged();
                        com.obrerix.ikvstockchart.compat.PerformenceAnalyser.getInstance().addWatch();
                        // Only the first kline message after the time-line option is picked gives
                        // kMinutes the set and a TimeLineRender; clearing the flag keeps that
                        // setup to once per selection.
                        if (showMinutes){
                            kMinutes.setEntrySet(entrySet);
                            kMinutes.setRender(new com.obrerix.ikvstockchart.render.TimeLineRender());
                            kMinutes.notifyDataSetChanged();
                            kLineLayout.getKLineView().notifyDataSetChanged();
                            showMinutes = false;
                        }
                    }else {
                        JSONArray array = jsonObject.getJSONArray("data");
                        // a snapshot replaces the series, so the previous period's candles are dropped
                        entrySet = new EntrySet();
                        // An empty data array leaves entrySet empty; the chart is still given it
                        // and redrawn, so the previous period's candles vanish.
                        if (array != null && array.length() != 0){

                            // Walks the array from its end, so the last array element becomes the
                            // first entry: an array A, B, C is added as C, B, A.
                            for (int i =array.length()-1;i>=0;i--){
                                JSONObject object = array.optJSONObject(i);
                                float open = (float) object.getDouble("open");
                                float high = (float) object.getDouble("hight");
                                float low = (float) object.getDouble("low");
                                float close = (float)object.getDouble("close");
                                float vol =(float) object.getDouble("vol");
                                long time = object.getLong("time");
                                entrySet.addEntry(new com.obrerix.ikvstockchart.entry.Entry(open,high,low,close,vol,time,formatTime(time),Integer.parseInt(precision),Integer.parseInt(volumePrecision)));
                            }


                        }

                        com.obrerix.ikvstockchart.compat.PerformenceAnalyser.getInstance().addWatch();

                        entrySet.computeStockIndex();
                        com.obrerix.ikvstockchart.compat.PerformenceAnalyser.getInstance().addWatch();
                        kLineLayout.getKLineView().setEntrySet(entrySet);

                        ((com.obrerix.ikvstockchart.render.KLineRender)kLineLayout.getKLineView().getRender()).setScrollOffset(0f);
                        com.obrerix.ikvstockchart.compat.PerformenceAnalyser.getInstance().addWatch();
                        kLineLayout.getKLineView().notifyDataSetChanged();
                        com.obrerix.ikvstockchart.compat.PerformenceAnalyser.getInstance().addWatch();
                        if (showMinutes){
                            kMinutes.setEntrySet(entrySet);
                            kMinutes.setRender(new com.obrerix.ikvstockchart.render.TimeLineRender());
                            kMinutes.notifyDataSetChanged();
                            kLineLayout.getKLineView().notifyDataSetChanged();
                            showMinutes = false;
                        }
                    }



                }else if (("market." + symbol.toLowerCase() + ".cfd_detail").equals(channel)){
                    JSONObject result;
                    // Updates carry their fields under ticker and the first reply under data; both
                    // branches read the same keys.
                    if (jsonObject.has("ticker")){
                        result = jsonObject.getJSONObject("ticker");
                    }else {
                        result = jsonObject.getJSONObject("data");
                    }

                    // High, low and amount are shown as the server's text, with no precision
                    // applied.
                    tvHigh.setText(result.getString("high"));
                    tvLow.setText(result.getString("low"));
                    tvVolume.setText(result.getString("amount"));
                    String rise = result.getString("change");

                    tvPrice.setText(result.getString("price"));
                    // The CNY figure is usdtCnyPrice times the price, turned into text and passed
                    // to CommonUtil.floorToScale with scale 2; for price 10.5 and rate 7.0 the
                    // product is 73.5, shown as "≈" plus the returned text and " CNY".
                    String priceCny = result.getDouble("usdtCnyPrice") * Double.parseDouble(result.getString("price")) + "";  //  折合成人民币的价格
                    priceCny = CommonUtil.floorToScale(priceCny,2);
                    tvPriceCny.setText("≈" + priceCny + " CNY");

                    // A change counts as negative when its text contains a minus sign. It is
                    // multiplied by 100 for a percentage: "-0.0123" becomes -1.23 and keeps its
                    // own sign, while a positive value gets a "+" prefix.
                    if (rise.contains("-")){
                        tvRise.setTextColor(getResources().getColor(R.color.contract_red));
                        tvRise.setText(CommonUtil.floorToScale(Double.parseDouble(result.getString("change")) * 100 + "",2) + "%");
                    }else {
                        tvRise.setTextColor(getResources().getColor(R.color.contract_green));
                        tvRise.setText( "+" + CommonUtil.floorToScale(Double.parseDouble(result.getString("change")) * 100 + "",2) + "%");
                    }


                    // After the first message the colour follows the move from the previous price:
                    // last 10.5 and new 10.4 gives red and the down icon, while an equal price
                    // counts as up and shows green.
                    if ("".equals(lastPrice)){
                        if (rise.contains("-")){
                            tvPrice.setTextColor(getResources().getColor(R.color.contract_red));
                            ivOrientation.setImageResource(R.mipmap.icon_price_down);
                        }else {
                            tvPrice.setTextColor(getResources().getColor(R.color.contract_green));
                            ivOrientation.setImageResource(R.mipmap.icon_price_up);
                        }
                    }else if (Double.parseDouble(lastPrice) > Double.parseDouble(result.getString("price"))){
                        tvPrice.setTextColor(getResources().getColor(R.color.contract_red));
                        ivOrientation.setImageResource(R.mipmap.icon_price_down);
                    }else  {
                        tvPrice.setTextColor(getResources().getColor(R.color.contract_green));
                        ivOrientation.setImageResource(R.mipmap.icon_price_up);
                    }
                    // Stored after the comparison so the next message compares against this one.
                    lastPrice = result.getString("price");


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
    @BindView(R.id.tv_k_index_cny_price)
    TextView tvPriceCny;
    @BindView(R.id.tv_k_index_rise)
    TextView tvRise;



    /**
     * Formats epoch milliseconds as month-day hour:minute in the device's default time zone, for
     * example 03-07 14:05. A new SimpleDateFormat is built on each call, so no formatter instance
     * is shared.
     */
    public static String formatTime(long time){
        return new SimpleDateFormat("MM-dd HH:mm").format(new Date(time));
    }
    /**
     * Views must be bound before initViews reads them, and the socket must exist before
     * refreshHandler's first message tries to send on it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_index_k);
        unbinder = ButterKnife.bind(this);
        CommonUtil.setTransparentStatusBar(this);
        CommonUtil.setShowStatus(IndexKActivity.this,false);

        initViews();
        initKLineListener();
        connect();  //连接服务器
        initEmpty();
        initTimePopup();
        // connect has just assigned socketClient, so the else branch runs. Both branches queue
        // message 2 after 100 ms, which starts the subscription loop.
        if (socketClient == null) {
            connect();
            refreshHandler.sendEmptyMessageDelayed(2,100);
        }else {
            refreshHandler.sendEmptyMessageDelayed(2,100);
        }
    }

    private void initEmpty() {

    }

    private void initViews() {
        // The caller must put a "symbol" string extra in the intent; the title calls toUpperCase
        // on it immediately.
        symbol = getIntent().getStringExtra("symbol");

        tvTitle.setText(symbol.toUpperCase() + "指数");
        rlTime.setOnClickListener(this);
        ivBack.setOnClickListener(this);
        tvTitle.setOnClickListener(this);
        ivFullScreen.setOnClickListener(this);
        btnUp.setOnClickListener(this);
        btnDown.setOnClickListener(this);

    }



    /**
     * Builds the period chooser once. The popup spans the full width, and its height follows its
     * content.
     */
    private void initTimePopup() {
        window = getWindow();
        windowParams = window.getAttributes();
        popupView = getLayoutInflater().inflate(R.layout.pop_k_time_choose,null);
        timePopup = new CustomPopupWindow(popupView,ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        timePopup.setBackgroundDrawable(new BitmapDrawable());

        HBRadioGroup tradeRg = (HBRadioGroup)popupView.findViewById(R.id.rg_k_index);

        final RadioButton minutesButton = (RadioButton)popupView.findViewById(R.id.rb_k_index_minutes);
        final RadioButton oneMinuteButton = (RadioButton)popupView.findViewById(R.id.rb_k_index_one_minute);
        final RadioButton fiveMinutesButton = (RadioButton)popupView.findViewById(R.id.rb_k_index_five_minutes);
        final RadioButton fifteenMinutesButton = (RadioButton)popupView.findViewById(R.id.rb_k_index_fifteen_minutes);
        final RadioButton thirtyMinutesButton = (RadioButton)popupView.findViewById(R.id.rb_k_index_thirty_minutes);
        final RadioButton oneHourButton = (RadioButton)popupView.findViewById(R.id.rb_k_index_one_hour);
        final RadioButton twelveHoursButton = (RadioButton)popupView.findViewById(R.id.rb_k_index_twelve_hours);
        final RadioButton dayButton = (RadioButton)popupView.findViewById(R.id.rb_k_index_day);
        final RadioButton weekButton = (RadioButton)popupView.findViewById(R.id.rb_k_index_week);
        final RadioButton monthButton = (RadioButton)popupView.findViewById(R.id.rb_k_index_month);







        // A focusable popup takes key and touch input while it is shown.
        timePopup.setFocusable(true);
        timePopup.setOutsideTouchable(false);
        timePopup.update();
        // onClick dims the window to alpha 0.5 before showing the popup; dismissal, however it
        // happens, restores full opacity.
        timePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                windowParams.alpha = 1.0f;
                window.setAttributes(windowParams);
            }
        });

        // Each option sets the label, chooses which chart is visible, stores klinePeriod and
        // subscribes. Redrawing waits for the first snapshot on the new channel, because onMessage
        // now rejects the old period.
        tradeRg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId){
                    // The time-line option uses the 1min channel like the one-minute option, but
                    // shows kMinutes and sets showMinutes so the next message fills it.
                    case R.id.rb_k_index_minutes:
                        tvTime.setText(minutesButton.getText());
                        kMinutes.setVisibility(View.VISIBLE);
                        kLineLayout.setVisibility(View.INVISIBLE);
                        showMinutes = true;
                        klinePeriod = "1min";
                        subscribeKline(symbol,klinePeriod);
                        break;
                    case R.id.rb_k_index_one_minute:
                        tvTime.setText(oneMinuteButton.getText());
                        kMinutes.setVisibility(View.INVISIBLE);
                        kLineLayout.setVisibility(View.VISIBLE);
                        klinePeriod = "1min";
                        subscribeKline(symbol,klinePeriod);
                        break;
                    case R.id.rb_k_index_five_minutes:
                        tvTime.setText(fiveMinutesButton.getText());
                        kMinutes.setVisibility(View.INVISIBLE);
                        kLineLayout.setVisibility(View.VISIBLE);
                        klinePeriod = "5min";
                        subscribeKline(symbol,klinePeriod);
                        break;
                    case R.id.rb_k_index_fifteen_minutes:
                        tvTime.setText(fifteenMinutesButton.getText());
                        kMinutes.setVisibility(View.INVISIBLE);
                        kLineLayout.setVisibility(View.VISIBLE);
                        klinePeriod = "15min";
                        subscribeKline(symbol,klinePeriod);
                        break;
                    case R.id.rb_k_index_thirty_minutes:
                        tvTime.setText(thirtyMinutesButton.getText());
                        kMinutes.setVisibility(View.INVISIBLE);
                        kLineLayout.setVisibility(View.VISIBLE);
                        klinePeriod = "30min";
                        subscribeKline(symbol,klinePeriod);
                        break;
                    case R.id.rb_k_index_one_hour:
                        tvTime.setText(oneHourButton.getText());
                        kMinutes.setVisibility(View.INVISIBLE);
                        kLineLayout.setVisibility(View.VISIBLE);
                        klinePeriod = "60min";
                        subscribeKline(symbol,klinePeriod);
                        break;
                    case R.id.rb_k_index_twelve_hours:
                        tvTime.setText(twelveHoursButton.getText());
                        kMinutes.setVisibility(View.INVISIBLE);
                        kLineLayout.setVisibility(View.VISIBLE);
                        klinePeriod = "12h";
                        subscribeKline(symbol,klinePeriod);
                        break;
                    case R.id.rb_k_index_day:
                        tvTime.setText(dayButton.getText());
                        kMinutes.setVisibility(View.INVISIBLE);
                        kLineLayout.setVisibility(View.VISIBLE);
                        klinePeriod = "1day";
                        subscribeKline(symbol,klinePeriod);
                        break;
                    case R.id.rb_k_index_week:
                        tvTime.setText(weekButton.getText());
                        kMinutes.setVisibility(View.INVISIBLE);
                        kLineLayout.setVisibility(View.VISIBLE);
                        klinePeriod = "1week";
                        subscribeKline(symbol,klinePeriod);
                        break;
                    case R.id.rb_k_index_month:
                        tvTime.setText(monthButton.getText());
                        kMinutes.setVisibility(View.INVISIBLE);
                        kLineLayout.setVisibility(View.VISIBLE);
                        klinePeriod = "1mon";
                        subscribeKline(symbol,klinePeriod);
                        break;
                }
                // The dismiss is posted to run after this callback returns instead of inside the
                // radio group's check-change dispatch.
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
     * Sends {"event":"addChannel","channel":"market.<symbol>.cfd_detail"}. It does not lowercase
     * symbol, so callers pass it lowercased to match onMessage. Nothing is sent while socketClient
     * is null.
     */
    private void subscribeDetail(String symbol) {
        com.alibaba.fastjson.JSONObject object = new com.alibaba.fastjson.JSONObject();
        object.put("event","addChannel");
        object.put("channel","market."+symbol+".cfd_detail");

        if (socketClient != null) {
            socketClient.send(object.toJSONString());
        }

    }

    /**
     * Lowercases the symbol itself: symbol "ABC" with time "15min" subscribes to
     * market.abc.cfd_kline.15min, the exact name onMessage compares against.
     */
    private void subscribeKline(String symbol, String time) {
        com.alibaba.fastjson.JSONObject object = new com.alibaba.fastjson.JSONObject();
        object.put("event","addChannel");
        object.put("channel","market."+symbol.toLowerCase()+".cfd_kline." + time);

        if (socketClient != null) {
            socketClient.send(object.toJSONString());
        }

    }

    /**
     * Disconnects and drops any existing client first, so at most one client held by this activity
     * stays connected.
     */
    private void connect() {
        socketUrl = "ws://socket.example:61099/websocket/api";
        DebugTracer.getInstance().info(socketUrl);
        if (socketClient != null){
            socketClient.disconnect();
            socketClient = null;
        }
        if (socketClient == null) {
            // The client reconnects on its own, pings every 3 seconds and waits up to 120000 ms,
            // which is 120 seconds, for a connection.
            socketClient = new SocketClient.Builder(IndexKActivity.this)
                    .url(socketUrl)
                    .reconnect(true)
                    .client(
                            new OkHttpClient()
                                    .newBuilder()
                                    .pingInterval(3, TimeUnit.SECONDS)
                                    .retryOnConnectionFailure(true)
                                    .connectTimeout(120000, TimeUnit.MILLISECONDS)
                                    .build())
                    .build();
        }
        // The listener is attached before connect, so events produced while connecting reach it.
        socketClient.setListener(socketListener);

        socketClient.connect();
    }

    /**
     * Wires chart gestures to the header: a highlighted candle fills the MA and OHLC text, and
     * cancelling the highlight resets it.
     */
    private void initKLineListener() {
        kLineLayout.setKLineHandler(new com.obrerix.ikvstockchart.KLineHandler() {
            @Override
            public void onHighlight(com.obrerix.ikvstockchart.entry.Entry kLineEntry, int highlightIndex, float xInView, float yInView) {
                //当十字线触摸到某一个K线点的时候，回调该方法，在此处高亮主图画笔
                float ma5 = kLineEntry.getMa5();
                float ma10 = kLineEntry.getMa10();
                float ma30 = kLineEntry.getMa30();
                // The render is told to refresh its highlight before the header text changes.
                kLineLayout.getKLineView().getRender().updateHighlight();

                String.format(getResources().getString(R.string.ma_highlight), ma5, ma10, kLineEntry.getMa20());
                DecimalFormat df1 = new DecimalFormat();
                df1.setMaximumFractionDigits(Integer.parseInt(precision));
                df1.setGroupingSize(0);

                df1.setRoundingMode(RoundingMode.FLOOR);


                // Values become text through string concatenation before the scale is applied; for
                // magnitudes below 0.001 Java writes exponent form, such as 1.0E-4 for 0.0001.
                int numberScale = Integer.parseInt(precision);
                int volumeNumberScale = Integer.parseInt(volumePrecision);
                tvMa5.setText("MA5:" + CommonUtil.floorToScale(ma5+"",numberScale) );
                tvMa10.setText("MA10:" + CommonUtil.floorToScale(ma10+"",numberScale) );
                tvMa30.setText("MA30:" + CommonUtil.floorToScale(ma30+"",numberScale) );
                tvKHigh.setText(CommonUtil.floorToScale(kLineEntry.getHigh()+"",numberScale) );
                tvKOpen.setText(CommonUtil.floorToScale(kLineEntry.getOpen()+"",numberScale) );

                tvKMin.setText( CommonUtil.floorToScale(kLineEntry.getLow()+"",numberScale));
                tvKClose.setText(CommonUtil.floorToScale(kLineEntry.getClose() +"",numberScale));


            }

            @Override
            public void onCancelHighlight() {
                //回复到默认状态，只显示当前均线值的时候，回调该方法，在此处重置主图画笔
                tvMa5.setText("MA5:0.00");
                // The reset text always has two decimals, whatever precision currently holds.
                tvMa10.setText("MA10:0.00");
                tvMa30.setText("MA30:0.00");
                tvKHigh.setText("0.00");
                tvKOpen.setText("0.00");
                tvKMin.setText("0.00");
                tvKClose.setText("0.00");
            }

            @Override
            public void onSingleTap(MotionEvent event, float xInView, float yInView) {
                if (((com.obrerix.ikvstockchart.render.KLineRender)kLineLayout.getKLineView().getRender()).getKLineRect().contains(xInView,yInView)){
                }
            }

            @Override
            public void onDoubleTap(MotionEvent event, float xInView, float yInView) {
                // Zoom only applies when the double tap lands inside the candle area of the
                // render.
                com.obrerix.ikvstockchart.render.KLineRender render = (com.obrerix.ikvstockchart.render.KLineRender)kLineLayout.getKLineView().getRender();
                if (render.getKLineRect().contains(xInView,yInView)){
                    render.zoomIn(xInView,yInView);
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



    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_k_index_back:
                onBackPressed();
                break;
            case R.id.tv_k_index_title:
                // The index picker is opened with request code 1016; onActivityResult checks only
                // the result code it returns.
                startActivityForResult(new Intent(IndexKActivity.this, ContractIndexActivity.class), 1016);
                overridePendingTransition(R.anim.anim_bottom_in, R.anim.top_out);
                break;
            case R.id.rl_k_index_time_choose:
                // Dims the window behind the popup; the popup's dismiss listener restores the
                // alpha.
                windowParams.alpha = 0.5f;
                window.setAttributes(windowParams);
                timePopup.showAsDropDown(rlTime,-20,0);
                break;
            case R.id.iv_k_index_full_screen:  // 全屏


                // The first press hides the header, price panel and buttons and forces landscape.
                // A second press goes through onBackPressed, which undoes both.
                if (!fullScreen){
                    rlTitle.setVisibility(View.GONE);
                    llIndex.setVisibility(View.GONE);
                    llBtn.setVisibility(View.GONE);
                    IndexKActivity.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    fullScreen = !fullScreen;
                }else {
                    onBackPressed();
                }

                break;
            case R.id.btn_k_index_up:
                // Returns the symbol under "type" and the direction under "orientation" with
                // result code 907, then closes; both direction buttons differ only in that
                // direction text.
                Intent intent = new Intent();
                intent.putExtra("type",symbol);
                intent.putExtra("orientation","up");
                IndexKActivity.this.setResult(907,intent);
                IndexKActivity.this.finish();



                break;
            case R.id.btn_k_index_down:
                Intent intent1 = new Intent();
                intent1.putExtra("type",symbol);
                intent1.putExtra("orientation","down");
                IndexKActivity.this.setResult(907,intent1);
                IndexKActivity.this.finish();

                break;
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 9260 switches the index. data must then carry a "type" string, and
        // precision falls back to 2 when the "precision" extra is absent.
        if (resultCode == 9260) {
            symbol = data.getStringExtra("type");
            precision = data.getIntExtra("precision", 2) + "";
            tvTitle.setText(symbol + "指数");
            // The fresh empty set is not handed to the chart here, so the old candles stay on
            // screen until a snapshot for the new channel replaces them.
            entrySet = null;
            entrySet = new EntrySet();
            subscribeKline(symbol,klinePeriod);
            subscribeDetail(symbol.toLowerCase());
        }
    }

    @Override
    public void onBackPressed() {
        // In full screen, Back restores the hidden views and portrait orientation and keeps the
        // activity open; otherwise it finishes with the same animation the title button uses.
        if (fullScreen){
            rlTitle.setVisibility(View.VISIBLE);
            llIndex.setVisibility(View.VISIBLE);
            llBtn.setVisibility(View.VISIBLE);
            IndexKActivity.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            fullScreen = !fullScreen;
        }else {
            finish();
            overridePendingTransition(R.anim.anim_bottom_in,R.anim.top_out);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The socket is disconnected and pending message 2 removed, so no subscription is sent
        // after the activity is destroyed.
        if (socketClient != null) {
            socketClient.disconnect();
            socketClient = null;
        }
        if (refreshHandler != null){
            refreshHandler.removeMessages(2);
        }
    }
}
