/*
 * Shows the user's paged list of open contract positions and lets them close one or change its
 * stop-profit and stop-loss prices through two popups. Pages are posted for with pull-to-refresh
 * and load-more, and each page is appended into one list that the adapter shows. Tapping a row
 * button stores its index in selectedIndex and fetches the currency spreads. It then opens a
 * WebSocket and, after a 100 ms handler delay, subscribes to that symbol's price channel, whose
 * messages recompute the close price and profit shown in the close popup. Dismissing either popup
 * restores window brightness and drops the socket, so the next opening connects again. Confirming
 * a popup posts the change, and on success the code updates or removes the selected list entry.
 */
package com.telrodex.alpha.ui.fragment;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.google.gson.Gson;
import com.telrodex.alpha.Base.BaseFragment;
import com.telrodex.alpha.R;
import com.telrodex.alpha.adapter.ContractPositionAdapter;
import com.telrodex.alpha.api.ApiUrls;
import com.telrodex.alpha.event.UrlHolder;
import com.telrodex.alpha.model.contract.ContractPositionBean;
import com.telrodex.alpha.socket.SocketClient;
import com.telrodex.alpha.socket.SocketListenerAdapter;
import com.telrodex.alpha.utils.CommonUtil;
import com.telrodex.alpha.utils.DebugTracer;
import com.telrodex.alpha.utils.ParamEncoder;
import com.telrodex.alpha.utils.PrefsHelper;
import com.telrodex.alpha.widget.LoadingLayout;
import com.telrodex.alpha.widget.callback.ProgressDialogCallback;
import com.telrodex.alpha.widget.CustomPopupWindow;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.base.Request;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zhy.autolayout.AutoLinearLayout;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Implements the adapter's child-click listener, so taps on buttons inside a row reach
 * onItemChildClick with that row's adapter position.
 */
public class ContractPositionFragment extends BaseFragment implements BaseQuickAdapter.OnItemChildClickListener {
    @BindView(R.id.rcv_hold_position)
    RecyclerView rcvPosition;
    @BindView(R.id.trl_position)
    TwinklingRefreshLayout trlPosition;
    @BindView(R.id.ll_contract_position_root)
    AutoLinearLayout llRoot;
    @BindView(R.id.loading_position)
    LoadingLayout loadingPosition;

    /**
     * Becomes true once any non-empty page arrives; onFinish sets loading status 0 only while this
     * is true.
     */
    private boolean hasMoreData = false;
    ContractPositionAdapter adapter;
    /**
     * The same list object is handed to the adapter, so it is changed in place and followed by
     * notifyDataSetChanged. It is created in initRecyclerView, which must run before any load
     * callback touches it.
     */
    private List<ContractPositionBean.DataBean> positions;


    /**
     * Counts pages from 1; refresh, retry and onResume reset it to 1 and load-more increments it.
     * The load callbacks read this field, not their argument, to choose between clearing and
     * appending.
     */
    private int pageNum = 1;
    /**
     * Every popup action and each socket update goes through positions.get(selectedIndex), so it
     * names whatever entry sits at that index when the action runs.
     */
    private int selectedIndex = 0;
    /**
     * Both popups share this window and its params: showPopup dims it to alpha 0.5 and each
     * dismiss listener puts it back to 1.0.
     */
    private Window window;
    private WindowManager.LayoutParams windowParams;
    private CustomPopupWindow stopProfitPopup, closePopup;

    /**
     * The texts are sent as typed; an empty field means no value and skips validation.
     */
    EditText stopProfitInput = null;
    EditText stopLossInput = null;

    private View stopProfitView;
    private View closeView;
    /**
     * Views inside the close popup, bound in initClosePopup. The socket listener writes price and
     * profit into them and parses the amount back out of amountText.
     */
    TextView amountText, priceText, profitOrLossText, symbolText;
    private SocketClient webSocket;
    private String wsUrl;
    /**
     * Both spreads are percentages read in showPopup. latestPrice comes from the last socket
     * message and is 0 until one arrives, so validation before that compares against a bound of 0.
     */
    private double riseSpread = 0;
    private double fallSpread = 0;
    private double latestPrice = 0;
    /**
     * Taken from the tapped row's currency, then replaced in showPopup by the matching entry of
     * the currency list; it is lowercased to build the channel name.
     */
    private String symbol = "";
    private String interest = "";
    private String placeholder = "";


    private SocketListenerAdapter wsListener = new SocketListenerAdapter() {
        @Override
        public void onOpen(Response response) {
            DebugTracer.getInstance().info("开始连接");
        }

        @Override
        public void onMessage(String text) {
            // Each raw message is logged and reposted on EventBus as a UrlHolder before any
            // filtering, so other subscribers receive messages from every channel.
            DebugTracer.getInstance().info(text);
            EventBus.getDefault().post(new UrlHolder(text));
            try {
                JSONObject jsonObject = new JSONObject(text);
                //取出channel信息
                String channel = jsonObject.getString("channel");
                // Only this fragment's channel updates the popup. For example, symbol "ABC" gives
                // "market.abc.cfd_detail", and any other channel is ignored.
                if (("market." + String.valueOf(symbol.toLowerCase()) + ".cfd_detail").equals(channel)) {
                    JSONObject data;
                    // The price sits under "ticker" when that key is present, otherwise under
                    // "data". A message with neither throws, and the catch below swallows it.
                    if (jsonObject.has("ticker")) {
                        data = jsonObject.getJSONObject("ticker");
                    } else {
                        data = jsonObject.getJSONObject("data");
                    }
                    latestPrice = data.getDouble("price");
                    BigDecimal positionPrice = BigDecimal.valueOf(positions.get(selectedIndex).getPositionPrice());
                    BigDecimal benefit = BigDecimal.valueOf(0);
                    interest = positions.get(selectedIndex).getInterest();
                    // The amount is parsed from the text the close tap wrote with 4 decimals, and
                    // the position's interest string is used as the fee. If either fails to parse,
                    // the catch leaves the views unchanged.
                    BigDecimal amount = BigDecimal.valueOf(Double.parseDouble(amountText.getText().toString()));
                    BigDecimal fee = BigDecimal.valueOf(Double.parseDouble(interest));
                    // A RISE position closes at the latest price less fallSpread percent, and
                    // profit is (close − entry) × amount − fee. Example: latest 100 and fallSpread
                    // 0.5 give a close of 99.5; with entry 98, amount 2 and fee 1 the profit is
                    // 1.5 × 2 − 1 = 2.
                    if ("RISE".equals(positions.get(selectedIndex).getCfdApplyType())) {
                        BigDecimal closePrice = BigDecimal.valueOf(latestPrice * (1 - fallSpread / 100));
                        priceText.setText(CommonUtil.floorToScale(String.valueOf(closePrice), 2));
                        benefit = (closePrice.subtract(positionPrice).multiply(amount)).subtract(fee);
                        // A negative result shows in red with its own minus sign. Zero or a
                        // positive result shows in green with "+" prefixed, and both are rounded
                        // to 2 places.
                        if (benefit.compareTo(BigDecimal.ZERO) < 0) {
                            profitOrLossText.setTextColor(getResources().getColor(R.color.contract_red));
                            profitOrLossText.setText(CommonUtil.roundHalfDownToScale(String.valueOf(benefit), 2));
                        } else {
                            profitOrLossText.setTextColor(getResources().getColor(R.color.contract_green));
                            profitOrLossText.setText(CommonUtil.roundHalfDownToScale("+" + String.valueOf(benefit), 2));
                        }
                    } else {
                        // Any other type closes at the latest price plus riseSpread percent, and
                        // profit is (entry − close) × amount − fee. Example: latest 100 and
                        // riseSpread 1 give 101; with entry 103, amount 1 and fee 0.5 the profit
                        // is 1.5.
                        BigDecimal closePrice = BigDecimal.valueOf(latestPrice * (1 + riseSpread / 100));
                        priceText.setText(CommonUtil.floorToScale(String.valueOf(closePrice), 2));
                        benefit = (positionPrice.subtract(closePrice).multiply(amount)).subtract(fee);
                        if (benefit.compareTo(BigDecimal.ZERO) < 0) {
                            profitOrLossText.setTextColor(getResources().getColor(R.color.contract_red));
                            profitOrLossText.setText(CommonUtil.roundHalfDownToScale(String.valueOf(benefit), 2));
                        } else {
                            profitOrLossText.setTextColor(getResources().getColor(R.color.contract_green));
                            profitOrLossText.setText(CommonUtil.roundHalfDownToScale("+" + String.valueOf(benefit), 2));
                        }
                    }
                }

            } catch (Exception e) {
                // A parse error, a missing key or an out-of-range index only skips this one
                // update; the socket keeps running.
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
     * Message 1 subscribes to the current symbol's channel; showPopup posts it 100 ms after
     * setting up the socket. Other message codes fall through to default and do nothing.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    subscribeChannel(symbol.toLowerCase());
                    break;

                default:
                    break;
            }
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_contract_position;
    }

    public static ContractPositionFragment newInstance() {
        return new ContractPositionFragment();
    }

    @Override
    protected void initView(View view) {
        // Order matters here: the recycler setup creates positions and the adapter that
        // loadPositions fills. The popups are inflated before any tap because onItemChildClick
        // writes into their views.
        initRecyclerView();
        initLoadingLayout();
        initClosePopup();
        initStopProfitPopup();
        loadPositions(pageNum);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // When the fragment is shown again, the current pageNum is reused without a reset. Only a
        // page-1 load clears the list before appending.
        if (!hidden) {
            loadPositions(pageNum);
        }

    }

    private void subscribeChannel(String symbol) {
        // Builds {"event":"addChannel","channel":"market.<symbol>.cfd_detail"} with fastjson.
        // Nothing is sent when no socket exists, for example when the popup was dismissed within
        // the 100 ms delay.
        com.alibaba.fastjson.JSONObject addChannelObject = new com.alibaba.fastjson.JSONObject();
        addChannelObject.put("event", "addChannel");
        addChannelObject.put("channel", "market." + symbol + ".cfd_detail");
        if (webSocket != null) {
            //如果不为空则可以开始发送数据，订阅频道。
            webSocket.send(addChannelObject.toJSONString());
        }
    }

    private void initClosePopup() {
        // Caches the activity window and its attributes; initStopProfitPopup later reassigns the
        // same fields from the same window.
        window = activity.getWindow();
        windowParams = window.getAttributes();
        closeView = activity.getLayoutInflater().inflate(R.layout.pop_close_position, null);
        closePopup = new CustomPopupWindow(
                closeView,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        closePopup.setBackgroundDrawable(new BitmapDrawable());

        ImageView ivClose = closeView.findViewById(R.id.iv_pop_close_position_cancel);
         // These four views are written by onItemChildClick, showPopup and the socket listener,
         // which is why this method must run before any row tap.
         amountText = closeView.findViewById(R.id.tv_pop_close_position_amount);
        priceText = closeView.findViewById(R.id.tv_pop_close_position_price);
        profitOrLossText = closeView.findViewById(R.id.tv_pop_close_position_profit_or_loss);
        symbolText = closeView.findViewById(R.id.tv_pop_close_position_symbol);
        // The cancel icon dismisses the popup, and the dismiss listener below also disconnects.
        // Both paths check for null, so the second disconnect is skipped.
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closePopup.dismiss();
                if (webSocket != null) {
                    //关闭连接
                    webSocket.disconnect();
                    webSocket = null;
                }
                if (handler != null) {
                    handler.removeMessages(2);
                }
            }
        });
        Button sureButton = closeView.findViewById(R.id.btn_pop_close_position_sure);
        // Sends the close request for the selected entry. The popup stays open until the server
        // answers with state "0".
        sureButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closePosition();
            }
        });

        closePopup.setFocusable(true);
        // Touches outside the popup do not dismiss it, so the cancel icon or a successful close
        // ends it.
        closePopup.setOutsideTouchable(false);
        closePopup.update();
        // Every dismissal restores full brightness and drops the socket, so showPopup builds a new
        // connection on the next opening.
        closePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                windowParams.alpha = 1.0f;
                window.setAttributes(windowParams);
                if (webSocket != null) {
                    //关闭连接
                    webSocket.disconnect();
                    webSocket = null;
                }
                if (handler != null) {
                    handler.removeMessages(2);
                }
            }
        });
    }

    private void initStopProfitPopup() {
        window = activity.getWindow();
        // Sets the whole activity window, not only this popup, to keep the soft keyboard hidden
        // when the window gains focus.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        windowParams = window.getAttributes();
        stopProfitView = activity.getLayoutInflater().inflate(R.layout.pop_stop_profit, null);
        stopProfitPopup = new CustomPopupWindow(
                stopProfitView,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        stopProfitPopup.setBackgroundDrawable(new BitmapDrawable());
        stopProfitInput = stopProfitView.findViewById(R.id.et_pop_target_profit);
        stopLossInput = stopProfitView.findViewById(R.id.et_pop_stop_loss);
        Button sureButton = stopProfitView.findViewById(R.id.btn_contract_choose_sure);
        sureButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks the entered prices against the same close price the socket listener
                // displays. An empty field skips its check, so either stop can be cleared.
                String stopProfitText = CommonUtil.getTrimmedText(stopProfitInput);
                String stopLossText = CommonUtil.getTrimmedText(stopLossInput);
                if ("RISE".equals(positions.get(selectedIndex).getCfdApplyType())) {
                    // For RISE, the bound is latest × (1 − fallSpread/100), stop profit must be
                    // strictly above it and stop loss strictly below. Example: latest 100 and
                    // fallSpread 1 give 99, so a stop profit of 99 is rejected and 99.01 is
                    // accepted.
                    if (!"".equals(stopProfitText) && Double.parseDouble(stopProfitText) <= latestPrice * (1 - fallSpread / 100)) {
                        showToast("止盈价必须大于最新做空价");
                        return;
                    }
                    if (!"".equals(stopLossText) && Double.parseDouble(stopLossText) >= latestPrice * (1 - fallSpread / 100)) {
                        showToast("止损价必须小于最新做空价");
                        return;
                    }
                } else {
                    // For any other type, the bound is latest × (1 + riseSpread/100) with the same
                    // directions: stop profit above, stop loss below.
                    if (!"".equals(stopProfitText) && Double.parseDouble(stopProfitText) <= latestPrice * (1 + riseSpread / 100)) {
                        showToast("止损价必须大于最新做多价");
                        return;
                    }
                    if (!"".equals(stopLossText) && Double.parseDouble(stopLossText) >= latestPrice * (1 + riseSpread / 100)) {
                        showToast("止盈价必须小于最新做多价");
                        return;
                    }
                }
                // The inputs are read and trimmed again here, and those strings go to the request.
                updateStopPrices(CommonUtil.getTrimmedText(stopProfitInput), CommonUtil.getTrimmedText(stopLossInput));
            }
        });
        stopProfitInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The limit counts the dot plus the digits after it, so 3 allows at most two
                // decimals.
                int POINTER_INDEX = 3;
                String temp = s.toString();
                // 首位不能输入小数点
                if (temp.startsWith(".")) {
                    stopProfitInput.setText("");
                    return;
                }
                //如果输入了两个0，一个0的话，只能输入小数
                if (stopProfitInput.getText().toString().matches("^0[0-9]")) {
                    stopProfitInput.setText(stopProfitInput.getText().toString().subSequence(1, 2));
                    stopProfitInput.setSelection(stopProfitInput.getText().length());
                }
                // 控制小数点后面的位数
                if (temp.contains(".") && temp.subSequence(temp.indexOf("."), s.length()).length() > POINTER_INDEX) {
                    stopProfitInput.setText(s.subSequence(0, start).toString());
                    stopProfitInput.setSelection(start);
                }
                // 统计小数点个数
                int SN = 0;
                // Counts dots. On reaching a second one, the just-inserted span start..start+count
                // is removed, so "1.2" plus a typed "." stays "1.2".
                for (int i = 0; i < temp.length(); i++) {
                    // 取出字符
                    char c = temp.charAt(i);
                    if ('.' == c) {
                        SN++;
                    }
                    if (SN > 1) {
                        //如果超过1个小数点，就设置为原始状态
                        stopProfitInput.setText(s.subSequence(0, start).toString() + s.subSequence(start + count, s.length()));
                        stopProfitInput.setSelection(start);
                        break;
                    }

                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        stopLossInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Applies the same rules as the stop-profit watcher: no leading dot, a zero
                // followed by a digit reduced to that digit, at most two decimals and only one
                // dot. Each setText re-runs the watcher on the corrected text.
                int POINTER_INDEX = 3;
                String temp = s.toString();
                // 首位不能输入小数点
                if (temp.startsWith(".")) {
                    stopLossInput.setText("");
                    return;
                }
                if (stopLossInput.getText().toString().matches("^0[0-9]")) {
                    stopLossInput.setText(stopLossInput.getText().toString().subSequence(1, 2));
                    stopLossInput.setSelection(stopLossInput.getText().length());
                }
                // 控制小数点后面的位数
                if (temp.contains(".") && temp.subSequence(temp.indexOf("."), s.length()).length() > POINTER_INDEX) {
                    stopLossInput.setText(s.subSequence(0, start).toString());
                    stopLossInput.setSelection(start);
                }
                // 统计小数点个数
                int SN = 0;
                for (int i = 0; i < temp.length(); i++) {
                    // 取出字符
                    char c = temp.charAt(i);
                    if ('.' == c) {
                        SN++;
                    }
                    if (SN > 1) {
                        stopLossInput.setText(s.subSequence(0, start).toString() + s.subSequence(start + count, s.length()));
                        stopLossInput.setSelection(start);
                        break;
                    }

                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // The close icon only dismisses; the dismiss listener does the cleanup.
        ImageView close = stopProfitView.findViewById(R.id.iv_contract_change_close);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                stopProfitPopup.dismiss();
            }
        });
        stopProfitPopup.setFocusable(true);
        stopProfitPopup.setOutsideTouchable(false);
        stopProfitPopup.update();
        stopProfitPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Restores the window brightness that showPopup lowered to 0.5.
                windowParams.alpha = 1.0f;
                window.setAttributes(windowParams);

                //关闭输入法
                InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                //强制隐藏键盘
                imm.hideSoftInputFromWindow(activity.getWindow().getDecorView().getWindowToken(), 0);
                // Drops the socket as the close popup does, so the next showPopup connects again.
                if (webSocket != null) {
                    //关闭连接
                    webSocket.disconnect();
                    webSocket = null;
                }

            }
        });
    }

    /**
     * 连接websocket
     */
    private void connectWebSocket() {
        // The socket address is fixed and logged before connecting.
        wsUrl = "ws://home.exchange.example:61099/websocket/api";

        DebugTracer.getInstance().info(wsUrl);
        // Any existing connection is closed first, so only one socket feeds wsListener. Past this
        // check webSocket is null, so a fresh client is built each time.
        if (webSocket != null) {
            //关闭之前的连接
            webSocket.disconnect();
            webSocket = null;
        }
        if (webSocket == null) {
            // The client reconnects on its own. Its OkHttp client pings every 3 seconds, retries
            // failed connections and allows 120000 ms (120 s) to connect.
            webSocket = new SocketClient.Builder(activity)
                    .url(wsUrl)
                    .reconnect(true)
                    .client(new OkHttpClient().newBuilder()
                            .pingInterval(3, TimeUnit.SECONDS)
                            .retryOnConnectionFailure(true)
                            .connectTimeout(120000, TimeUnit.MILLISECONDS)
                            .build())
                    .build();
        }
        // The listener is attached before connect() so the open event and first messages reach
        // wsListener.
        webSocket.setListener(wsListener);
        webSocket.connect();

    }

    private void loadPositions(int pageNumber) {
        try {
            // Every parameter goes through ParamEncoder, and the page size is fixed at 10.
            OkGo.<String>post(ApiUrls.cfdMyPositionsUrl)
                    .params("pageNum", ParamEncoder.encode(pageNumber + ""))
                    .params("pageSize", ParamEncoder.encode("10"))
                    .params("token", ParamEncoder.encode(CommonUtil.getToken(activity)))
                    .execute(new ProgressDialogCallback<String>(activity) {

                        @Override
                        public void onStart(Request<String, ? extends Request> request) {
                            super.onStart(request);
                            // The bound views are checked for null before use.
                            if (loadingPosition != null) {
                                loadingPosition.setStatus(4);
                            }
                        }

                        @Override
                        public void onSuccess(com.lzy.okgo.model.Response<String> stringHttpResponse) {
                            try {
                                // The body is parsed with Gson. A parse error or missing data is
                                // caught and printed, leaving the list as it was.
                                ContractPositionBean result = new Gson().fromJson(stringHttpResponse.body(), ContractPositionBean.class);
                                if (result.getState() == 0) {
                                    // Reads the pageNum field, which every caller passes as the
                                    // argument. Page 1 clears the list first, so a refresh
                                    // replaces rather than appends.
                                    if (pageNum == 1) {
                                            positions.clear();
                                            adapter.notifyDataSetChanged();
                                    }
                                    // An empty first page sets loading status 1; the adapter was
                                    // already notified after the clear.
                                    if (pageNum == 1 && result.getData().size() == 0) {
                                        loadingPosition.setStatus(1);
                                    } else {
                                        // A non-empty page is appended and sets hasMoreData. A
                                        // later empty page appends nothing and leaves hasMoreData
                                        // as it was.
                                        if (result.getData().size() > 0) {
                                            positions.addAll(result.getData());
                                            hasMoreData = true;
                                        } else {
                                            //加载完第一页的时候，如果没有数据
                                            if (pageNum == 1) {
                                                loadingPosition.setStatus(1);
                                                hasMoreData = false;
                                            }

                                        }
                                        adapter.notifyDataSetChanged();
                                    }

                                } else if (result.getState() == -1) {
                                    //token值过期
                                    PrefsHelper prefs = new PrefsHelper(activity, "user");
                                    // State -1 removes the token from the "user" preferences,
                                    // shows the server message and redirects to login with a slide
                                    // animation.
                                    prefs.remove2("token");
                                    showToast(result.getMessage());
                                    CommonUtil.redirectToLogin(activity);
                                    activity.overridePendingTransition(R.anim.anim_bottom_in, R.anim.anim_top_out);
                                } else {
                                    // Any other state only shows the server message; the list is
                                    // left untouched.
                                    showToast(result.getMessage());
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onError(com.lzy.okgo.model.Response<String> response) {
                            super.onError(response);
                            if (loadingPosition != null) {
                                // On error, status 2 is set and the pull indicator is ended: the
                                // refresh one for page 1, the load-more one otherwise.
                                loadingPosition.setStatus(2);
                            }
                            if (trlPosition != null) {
                                if (pageNum == 1) {
                                    trlPosition.finishRefreshing();
                                } else {
                                    trlPosition.finishLoadmore();
                                }

                            }
                        }

                        @Override
                        public void onFinish() {
                            // Runs after success or error. Status 0 is set only once some page has
                            // had data, and the matching indicator is ended again.
                            super.onFinish();
                            if (loadingPosition != null) {
                                if (hasMoreData) {
                                    loadingPosition.setStatus(0);
                                }
                            }
                            if (trlPosition != null) {
                                if (pageNum == 1) {
                                    trlPosition.finishRefreshing();
                                } else {
                                    trlPosition.finishLoadmore();
                                }

                            }
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 平仓
     */
    private void closePosition() {
        try {
            // Sends only the selected entry's id, encoded like the other parameters.
            OkGo.<String>post(ApiUrls.cfdUnwindUrl)
                    .params("id", ParamEncoder.encode(positions.get(selectedIndex).getId() + ""))
                    .execute(new ProgressDialogCallback<String>(activity) {
                        @Override
                        public void onSuccess(com.lzy.okgo.model.Response<String> stringHttpResponse) {
                            try {
                                JSONObject jsonObject = new JSONObject(stringHttpResponse.body());
                                // state is compared as the string "0". On success the entry is
                                // removed, so later rows shift up one, and dismissing the popup
                                // also drops the socket. The message is shown whether or not the
                                // close succeeded.
                                if ("0".equals(jsonObject.getString("state"))) {
                                    positions.remove(selectedIndex);
                                    adapter.notifyDataSetChanged();
                                    closePopup.dismiss();
                                }
                                Toast.makeText(activity, jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void updateStopPrices(final String stopProfit, final String stopLose) {
        try {
            // Both stop values are sent as typed; an empty string clears that stop.
            OkGo.<String>post(ApiUrls.modifyLoseAndProfitUrl)
                    .params("id", ParamEncoder.encode(positions.get(selectedIndex).getId() + ""))
                    .params("stopLose", ParamEncoder.encode(stopLose))
                    .params("stopProfit", ParamEncoder.encode(stopProfit))
                    .execute(new ProgressDialogCallback<String>(activity) {
                        @Override
                        public void onSuccess(com.lzy.okgo.model.Response<String> stringHttpResponse) {
                            try {
                                JSONObject jsonObject = new JSONObject(stringHttpResponse.body());
                                if ("0".equals(jsonObject.getString("state"))) {
                                    // Mirrors the server's values locally: empty stays "", any
                                    // numeric zero such as "0.00" is stored as "0", and anything
                                    // else is kept exactly as typed for the adapter to show.
                                    if ("".equals(stopLose)) {
                                        positions.get(selectedIndex).setStopLose("");
                                    } else if (Double.parseDouble(stopLose) == 0) {
                                        positions.get(selectedIndex).setStopLose("0");
                                    } else {
                                        positions.get(selectedIndex).setStopLose(stopLose);
                                    }
                                    if ("".equals(stopProfit)) {
                                        positions.get(selectedIndex).setStopProfit("");
                                    } else if (Double.parseDouble(stopProfit) == 0) {
                                        positions.get(selectedIndex).setStopProfit("0");
                                    } else {
                                        positions.get(selectedIndex).setStopProfit(stopProfit);
                                    }

                                    // The inputs are cleared before dismissing, so the next
                                    // opening starts from the values prefilled by
                                    // onItemChildClick.
                                    stopProfitInput.setText("");
                                    stopLossInput.setText("");
                                    adapter.notifyDataSetChanged();
                                    stopProfitPopup.dismiss();
                                }

                                Toast.makeText(activity, jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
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
     * Fetches the currency list that both popups need before showing either. operate "close" opens
     * the close popup, and any other value opens the stop popup.
     */
    private void showPopup(final String operate) {
        try {
            OkGo.<String>post(ApiUrls.cfdCurrencyUrl)
                    .execute(new ProgressDialogCallback<String>(activity) {
                        @Override
                        public void onSuccess(com.lzy.okgo.model.Response<String> stringHttpResponse) {
                            try {
                                JSONObject jsonObject = new JSONObject(stringHttpResponse.body());
                                if ("0".equals(jsonObject.getString("state"))) {
                                    JSONArray jsonArray = jsonObject.getJSONArray("data");
                                    // Finds the entry whose symbol equals the tapped row's
                                    // currency. If none matches, position stays 0 and the first
                                    // entry's symbol, spreads and channel are used instead.
                                    int position = 0;
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        JSONObject item = jsonArray.getJSONObject(i);
                                        if (symbol.equals(item.getString("symbol"))) {
                                            position = i;
                                            break;
                                        }
                                    }
                                    JSONObject selectedItem = jsonArray.getJSONObject(position);
                                    symbol = selectedItem.getString("symbol");
                                    symbolText.setText(symbol);
                                    // The spreads are percentages used by the socket listener and
                                    // the stop validation.
                                    riseSpread = selectedItem.getDouble("riseSpread");
                                    fallSpread = selectedItem.getDouble("fallSpread");
                                    // Both branches schedule the subscription 100 ms later;
                                    // connectWebSocket runs first only when no socket exists.
                                    if (webSocket == null) {
                                        connectWebSocket();
                                        handler.sendEmptyMessageDelayed(1, 100);
                                    } else {
                                        handler.sendEmptyMessageDelayed(1, 100);
                                    }
                                    // The window is dimmed to 0.5 and the chosen popup is centered
                                    // over llRoot.
                                    if ("close".equals(operate)) {
                                        windowParams.alpha = 0.5f;
                                        window.setAttributes(windowParams);
                                        closePopup.showAtLocation(llRoot, Gravity.CENTER, 0, 0);
                                    } else {
                                        windowParams.alpha = 0.5f;
                                        window.setAttributes(windowParams);
                                        stopProfitPopup.showAtLocation(llRoot, Gravity.CENTER, 0, 0);
                                    }

                                } else {
                                    showToast(jsonObject.getString("message"));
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

    private void initLoadingLayout() {
        loadingPosition.setOnRetryListener(new LoadingLayout.OnRetryListener() {
            @Override
            public void onRetry(View v) {
                // Retry always starts again from page 1, which clears the list on success.
                pageNum = 1;
                loadPositions(pageNum);

            }
        });
    }

    private void initRecyclerView() {
        // The adapter receives this same list object, so later in-place changes show after
        // notifyDataSetChanged.
        positions = new ArrayList<>();
        LinearLayoutManager manager = new LinearLayoutManager(activity);
        rcvPosition.setLayoutManager(manager);
        adapter = new ContractPositionAdapter(R.layout.item_contract_position, positions, activity);
        rcvPosition.setAdapter(adapter);
        trlPosition.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                // Pull-to-refresh resets to page 1.
                pageNum = 1;
                loadPositions(pageNum);

            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                // Load-more advances pageNum before the request, and it stays advanced even if the
                // request fails.
                pageNum++;
                loadPositions(pageNum);
            }
        });
        trlPosition.setTargetView(rcvPosition);
        // Row button taps are routed to this fragment's onItemChildClick.
        adapter.setOnItemChildClickListener(this);
    }


    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // The index is stored first because showPopup's callback, the socket listener and both
        // popup buttons all read it later.
        selectedIndex = position;
        switch (view.getId()) {
            //调整止损
            case R.id.tv_item_position_change:
                //如果为null，则设置成长度为0
                stopProfitInput.setText(positions.get(selectedIndex).getStopProfit());
                if ("null".equals(positions.get(selectedIndex).getStopProfit()) || positions.get(selectedIndex).getStopProfit() == null) {
                    stopProfitInput.setSelection(0);
                } else {
                    stopProfitInput.setSelection(String.valueOf("" + positions.get(selectedIndex).getStopProfit()).length());
                }
                // Prefills the stop loss with the same cursor rule.
                stopLossInput.setText(positions.get(selectedIndex).getStopLose());
                if ("null".equals(positions.get(selectedIndex).getStopLose()) || positions.get(selectedIndex).getStopLose() == null) {
                    stopLossInput.setSelection(0);
                } else {
                    stopLossInput.setSelection(String.valueOf("" + positions.get(selectedIndex).getStopLose()).length());
                }
                // The row's currency becomes the symbol, which showPopup may replace with the
                // first list entry's symbol.
                symbol = positions.get(selectedIndex).getCfdCurrency();
                //提前通过单独的接口获取在两个弹出框里面都需要使用到的信息
                showPopup("change");
                break;
            //平仓
            case R.id.tv_item_close_position:
                // The amount is floored to 4 decimals; the socket listener parses this text back
                // when computing profit.
                amountText.setText(CommonUtil.floorToScale(positions.get(position).getAmountString(), 4));
                symbol = positions.get(selectedIndex).getCfdCurrency();
                showPopup("close");
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume reloads from page 1, replacing the list.
        pageNum = 1;
        loadPositions(pageNum);
    }

    @Override
    public void onDestroy() {
        // Drops any open socket before the fragment is destroyed, so no listener outlives it.
        if (webSocket != null) {
            //关闭连接
            webSocket.disconnect();
            webSocket = null;
        }
        super.onDestroy();
    }
}
