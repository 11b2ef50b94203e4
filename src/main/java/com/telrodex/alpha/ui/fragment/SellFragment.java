/*
 * Runs the sell order ticket: the user takes a price from the depth lists or types one, sets the
 * amount by hand or with the seek bar, and a sell order is posted after a trade-password check.
 * Pair settings such as the scales, minimum amount, ids, prices and fee rate live in plain fields.
 * The sticky event handlers and the market picker's result overwrite them, and each switch ends in
 * updateCurrencyUnits, which relabels units, sets the button state and empties inputs and depth
 * lists. The sell button leads to checkTradePwdThenSubmit, which opens the set-password popup,
 * opens the keypad popup whose confirm calls submitOrder, or calls submitOrder at once.
 */
package com.telrodex.alpha.ui.fragment;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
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
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.telrodex.alpha.Base.BaseFragment;
import com.telrodex.alpha.R;
import com.telrodex.alpha.adapter.BuyAdapter;
import com.telrodex.alpha.adapter.SellAdapter;
import com.telrodex.alpha.adapter.SellLvAdapter;
import com.telrodex.alpha.adapter.TradeRecordAdapter;
import com.telrodex.alpha.api.ApiUrls;
import com.telrodex.alpha.event.ActiveFlag;
import com.telrodex.alpha.event.BalanceEvent;
import com.telrodex.alpha.event.ContentBean;
import com.telrodex.alpha.event.CurrencyAndMarketEvent;
import com.telrodex.alpha.event.DetailBean;
import com.telrodex.alpha.event.LockState;
import com.telrodex.alpha.event.RecordListHolder;
import com.telrodex.alpha.event.UrlHolder;
import com.telrodex.alpha.kline.ui.K_Activity;
import com.telrodex.alpha.model.bbjy.BbjyAllCoin;
import com.telrodex.alpha.model.bbjy.CurrencyDownBean;
import com.telrodex.alpha.model.bbjy.SocketBean;
import com.telrodex.alpha.model.bbjy.TradeRecordBean;
import com.telrodex.alpha.ui.activity.MarketActivity;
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
import com.lzy.okgo.request.base.Request;
import com.umeng.analytics.MobclickAgent;
import com.zhouyou.view.seekbar.SignSeekBar;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 卖出：BuyFragment 的卖出一侧。它不开 socket，行情、成交和余额都来自 BuyFragment 发出的事件
 * （UrlHolder 原始消息、RecordListHolder、BalanceEvent），交易对切换来自 DetailBean，自选状态来自
 * ActiveFlag；本页切换交易对时发 ContentBean，切换自选时发 LockState，BuyFragment 据此同步。
 */
public class SellFragment extends BaseFragment implements View.OnClickListener, BaseQuickAdapter.OnItemClickListener {

    /**
     * Both password popups are shown centred on this view.
     */
    @BindView(R.id.root)
    AutoRelativeLayout mRootLayout;
    @BindView(R.id.rcv_buy)
    RecyclerView mRcvBuy;
    @BindView(R.id.rcv_sell)
    RecyclerView mRcvSell;
    /**
     * A ListView over the same asks list as mRcvSell with its own adapter, so it is notified every
     * time asks changes.
     */
    @BindView(R.id.lv_sell_sell)
    ListView lvSell;
    @BindView(R.id.iv_cbb)
    ImageView mIvCbb;
    @BindView(R.id.tv_currency)
    TextView mTvCurrency;
    @BindView(R.id.tv_price)
    TextView mTvPrice;
    @BindView(R.id.tv_zdf)
    TextView mTvZdf;
    @BindView(R.id.ll_sell_rise_fall_flag)
    AutoLinearLayout llRiseFall;
    @BindView(R.id.tv_ye)
    TextView mTvYe;
    @BindView(R.id.tv_ye_unit)
    TextView mTvYeUnit;
    @BindView(R.id.et_entrust_price)
    EditText mEtEntrustPrice;
    @BindView(R.id.tv_entrust_price_unit)
    TextView mTvEntrustPriceUnit;
    @BindView(R.id.et_entrust_num)
    EditText mEtEntrustNum;
    @BindView(R.id.tv_entrust_num_unit)
    TextView mTvEntrustNumUnit;
    @BindView(R.id.et_trand_num)
    EditText mEtTrandNum;
    @BindView(R.id.tv_sell_order_amount)
    TextView tvOrderAmount;
    @BindView(R.id.tv_trand_num_unit)
    TextView mTvTrandNumUnit;
    @BindView(R.id.seek_bar)
    SignSeekBar mSeekBar;
    @BindView(R.id.tv_progress)
    TextView mTvProgress;
    @BindView(R.id.bt_sell)
    Button mBtSell;
    @BindView(R.id.tv_total)
    TextView mTvTotal;
    @BindView(R.id.tv_total_unit)
    TextView mTvTotalUnit;
    @BindView(R.id.ll_entrust_price)
    AutoLinearLayout mLlEntrustPrice;
    @BindView(R.id.ll_entrust_num)
    AutoLinearLayout mLlEntrustNum;
    @BindView(R.id.ll_trad_num)
    AutoLinearLayout mLlTradNum;
    @BindView(R.id.tv_sell_cny)
    TextView tvNewPriceCny;
    @BindView(R.id.tv_buy_balance_cny)
    TextView tvBalanceCny;
    @BindView(R.id.tv_sell_entrust_cny)
    TextView tvEntrustCny;
    @BindView(R.id.tv_sell_order_amount_cny)
    TextView tvAmountCny;
    @BindView(R.id.sv_sell)
    YQScrollView svSell;
    @BindView(R.id.ll_sell_deal_record)
    AutoLinearLayout llRecord;
    @BindView(R.id.rcv_sell_deal_record)
    RecyclerView rcvRecord;
    @BindView(R.id.ll_sell_content)
    AutoLinearLayout llSellContent;
    @BindView(R.id.tv_sell_self_choose)
    TextView tvSellSelfChoose;

    /**
     * The adapters are built over the bids, asks and dealRecords list objects. Those lists are
     * only cleared and refilled in place, never replaced, so each refresh needs only a notify
     * call.
     */
    private BuyAdapter buyAdapter;
    private SellAdapter sellAdapter;
    private SellLvAdapter sellLvAdapter;
    private TradeRecordAdapter recordAdapter;
    /**
     * At most ten bid levels in the order the depth message gives them; the asks list is reversed
     * after it is filled.
     */
    private List<SocketBean.TickerBean.BidsBean> bids = new ArrayList<>();
    private List<SocketBean.TickerBean.AsksBean> asks = new ArrayList<>();
    /**
     * Refilled from RecordListHolder events; recordAdapter was built over this same list.
     */
    private List<TradeRecordBean> dealRecords = new ArrayList<>();

    private String currency;      //币种名字：BTC、LTC...
    private String market;        //交易市场：CNC、USD...
    /**
     * Set only in updateCurrencyUnits as currency/market, e.g. BTC/USD. It stays null until the
     * first pair arrives, and until then onSocketMessage ignores every message.
     */
    private String currencyPair;
    /**
     * Scales are kept as decimal strings and parsed at each use; the literal "null" makes the
     * detail update in onSocketMessage stop.
     */
    private String priceScale = "2";         //价格精度
    private String amountScale = "2";        //数量精度
    private String coinId;
    private String exchangeId;
    private String minAmount = "";
    /**
     * False puts the sell button into its disabled state on the next updateCurrencyUnits.
     */
    private boolean allowedTrade = true;
    private boolean optionalStatus;
    /**
     * Available base-coin amount as text. The seek bar, the over-balance check and the progress
     * back-calculation all parse it.
     */
    private String baseBalance = "0";             //可卖数量
    /**
     * Multiplier from a quote-currency amount to the ≈￥ estimates shown under the price, amount
     * and balance.
     */
    private String quoteCnyPrice = "0";
    private String newPrice = "0";
    private String feeRate = "0";
    //行情推送后首次用买一价填入委托价格
    private boolean isFirstFill = true;
    //换交易对后首次推送时卖盘滚到最后一行（卖一）
    private boolean isScrollBottom;
    //拖动进度条时由它写入数量，数量的监听不再反算进度
    private boolean fromSeekBar;

    //交易密码的数字键盘
    private String[] keys = new String[]{"1", "2", "3", "4", "5", "6", "7", "8", "9", "", "0", ""};
    /**
     * Inflated once in initPwdPopups and reused for every order.
     */
    private View keyboardView, setPwdView;
    private CustomPopupWindow inputPwdPopup, setPwdPopup;
    private PayEditText payEditText;
    /**
     * Set by checkTradePwdThenSubmit from the server's hasPayPwd flag, and passed to
     * TradPswActivity when ll_qqxg on the keypad is tapped.
     */
    private String tradePwdState;
    /**
     * Snapshot of the trimmed inputs taken when sell is pressed. submitOrder sends these rather
     * than the live fields, so edits made during the password step do not change the order.
     */
    private String entrustPrice, entrustNum;
    /**
     * The host activity's window; while a popup shows, its alpha is set to 0.5, and each popup's
     * dismiss listener restores it to 1.
     */
    private Window window;
    private WindowManager.LayoutParams windowParams;
    /**
     * The "user" preferences, where submitOrder stores the ppwToken returned with a successful
     * order.
     */
    private PrefsHelper spUtils;

    public static SellFragment newInstance() {
        return new SellFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_sell;
    }

    @Override
    protected void initView(View view) {
        // Everything below must be ready before registering: sticky events are delivered during
        // register, and their handlers call updateCurrencyUnits, which notifies the adapters and
        // sets the seek bar.
        spUtils = new PrefsHelper(activity, "user");
        window = activity.getWindow();
        windowParams = window.getAttributes();
        // Shows the login text when no token is stored; updateCurrencyUnits sets the final text
        // once a pair arrives.
        mBtSell.setText(TextUtils.isEmpty(CommonUtil.getToken(activity)) ? getString(R.string.dlzc) : "立即卖出");
        initDepthLists();
        initTradeRecords();
        initSeekBar();
        initPwdPopups();
        bindInputWatchers();
        EventBus.getDefault().register(this);
    }

    private void initDepthLists() {
        mRcvBuy.setLayoutManager(new LinearLayoutManager(activity));
        buyAdapter = new BuyAdapter(R.layout.item_buy, bids, activity);
        buyAdapter.setEnableLoadMore(false);
        buyAdapter.setOnItemClickListener(this);
        mRcvBuy.setAdapter(buyAdapter);

        mRcvSell.setLayoutManager(new LinearLayoutManager(activity));
        sellAdapter = new SellAdapter(R.layout.item_sell, asks, activity);
        sellAdapter.setEnableLoadMore(false);
        sellAdapter.setOnItemClickListener(this);
        mRcvSell.setAdapter(sellAdapter);

        sellLvAdapter = new SellLvAdapter(activity, asks);
        lvSell.setAdapter(sellLvAdapter);
        lvSell.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The list's items are the asks entries, so a tap copies that level's price into
                // the price field.
                pickPrice(((SocketBean.TickerBean.AsksBean) parent.getAdapter().getItem(position)).getPrice());
            }
        });
    }

    private void initTradeRecords() {
        rcvRecord.setLayoutManager(new LinearLayoutManager(activity));
        recordAdapter = new TradeRecordAdapter(R.layout.item_trade_record, dealRecords);
        rcvRecord.setAdapter(recordAdapter);
        // The record list does not scroll on its own; the outer scroll view moves it.
        rcvRecord.setNestedScrollingEnabled(false);
        svSell.setScrollViewListener(new YQScrollView.ScrollViewListener() {
            @Override
            public void onScrolled(YQScrollView scrollView, int x, int y, int oldx, int oldy) {
                // As in BuyFragment, the record header shows once the sell content is scrolled past.
                llRecord.setVisibility(y > llSellContent.getHeight() ? View.VISIBLE : View.GONE);
            }
        });
    }

    /**
     * 进度条按可卖数量的百分比填入委托数量
     */
    private void initSeekBar() {
        // Each progress change updates the percent label, but only a user drag while logged in
        // rewrites the amount.
        mSeekBar.setOnProgressChangedListener(new SignSeekBar.OnProgressChangedListener() {
            @Override
            public void onProgressChanged(SignSeekBar signSeekBar, int progress, float progressFloat, boolean fromUserTouch) {
                mTvProgress.setText(progress + "%");
                if (fromUserTouch && !TextUtils.isEmpty(CommonUtil.getToken(activity))) {
                    // fromSeekBar stays true through setText, so the watcher's updateOrderAmount,
                    // which runs inside setText, does not compute progress back from the new
                    // amount. Example: balance 2.5 at progress 40 gives 2.5 × 40 / 100 = 1.0,
                    // floored to amountScale decimals.
                    fromSeekBar = true;
                    mEtEntrustNum.setText(CommonUtil.floorToScale(Double.parseDouble(baseBalance) * progress / 100 + "", Integer.parseInt(amountScale)));
                    // Moves the cursor to the end of the new amount.
                    mEtEntrustNum.setSelection(mEtEntrustNum.getText().length());
                    fromSeekBar = false;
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

    private void initPwdPopups() {
        keyboardView = activity.getLayoutInflater().inflate(R.layout.pop_input_jjmm, null);
        // The keypad popup fills the screen and takes focus; outside touches do not close it.
        inputPwdPopup = new CustomPopupWindow(keyboardView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        inputPwdPopup.setBackgroundDrawable(new BitmapDrawable());
        inputPwdPopup.setFocusable(true);
        inputPwdPopup.setOutsideTouchable(false);
        inputPwdPopup.update();
        payEditText = (PayEditText) keyboardView.findViewById(R.id.pay_edit_text);
        inputPwdPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Deletes the entered digits one at a time, so a reopened keypad starts empty; the
                // window dim is then undone.
                int length = payEditText.getText().length();
                while (length > 0) {
                    payEditText.deleteLast();
                    length--;
                }
                windowParams.alpha = 1f;
                window.setAttributes(windowParams);
            }
        });
        Keyboard keyboard = (Keyboard) keyboardView.findViewById(R.id.key_board);
        keyboard.setKeyboardKeys(keys);
        keyboard.setOnClickKeyboardListener(new Keyboard.OnClickKeyboardListener() {
            @Override
            public void onKeyClick(int position, String value) {
                // Position 9 is blank and 11 deletes, as in BuyFragment.
                if (position < 11 && position != 9) {
                    // Every other position up to 10 appends its key string; position 9 appends
                    // nothing.
                    payEditText.append(value);
                } else if (position == 11) {
                    payEditText.deleteLast();
                }
            }
        });
        // These three keypad views, and the two on setPwdView below, all send their clicks to
        // onClick.
        keyboardView.findViewById(R.id.iv_trade_close).setOnClickListener(this);
        keyboardView.findViewById(R.id.btn_trade_confirm).setOnClickListener(this);
        keyboardView.findViewById(R.id.ll_qqxg).setOnClickListener(this);

        setPwdView = activity.getLayoutInflater().inflate(R.layout.pop_set_jjmm, null);
        // The set-password popup is only as tall as its content, unlike the keypad popup.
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
        setPwdView.findViewById(R.id.iv_close).setOnClickListener(this);
        setPwdView.findViewById(R.id.bt_ljsz).setOnClickListener(this);
    }

    /**
     * 委托价格或数量变化时重算交易额：价格 × 数量，按价格精度截断
     */
    private void bindInputWatchers() {
        // One watcher is shared by both inputs, so a change to either recomputes the totals.
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                updateOrderAmount();
            }
        };
        mEtEntrustPrice.addTextChangedListener(watcher);
        mEtEntrustNum.addTextChangedListener(watcher);
    }

    private void updateOrderAmount() {
        // Logged out, the totals show placeholders and the seek bar is left as it is.
        if (TextUtils.isEmpty(CommonUtil.getToken(activity))) {
            tvOrderAmount.setText("---");
            tvAmountCny.setText("≈￥");
            return;
        }
        String price = CommonUtil.getTrimmedText(mEtEntrustPrice);
        String num = CommonUtil.getTrimmedText(mEtEntrustNum);
        try {
            // The ￥ estimate for the price is updated even while the amount is still empty.
            tvEntrustCny.setText(TextUtils.isEmpty(price) ? "≈￥" : "≈￥" + CommonUtil.floorToScale(
                    Double.parseDouble(price) * Double.parseDouble(quoteCnyPrice) + "", 2));
            if (TextUtils.isEmpty(price) || TextUtils.isEmpty(num)) {
                tvOrderAmount.setText("");
                tvAmountCny.setText("≈￥");
                return;
            }
            double amount = Double.parseDouble(price) * Double.parseDouble(num);
            // The shown total uses BigDecimal for an exact product, then floors it to priceScale
            // decimals; the ￥ estimate reuses the double product. Example: price 0.1 and amount 3
            // give exactly 0.3, where the double product is 0.30000000000000004.
            tvOrderAmount.setText(CommonUtil.floorToScale(new BigDecimal(price).multiply(new BigDecimal(num)).toPlainString(), Integer.parseInt(priceScale)));
            tvAmountCny.setText("≈￥" + CommonUtil.floorToScale(amount * Double.parseDouble(quoteCnyPrice) + "", 2));
            // Sets progress from the typed amount as a percent of the balance, capped at 100. This
            // is skipped while the seek bar itself writes the amount, and when the balance is 0,
            // which would divide by zero. Example: amount 3 against balance 2 gives 150, shown as
            // 100.
            if (!fromSeekBar && Double.parseDouble(baseBalance) > 0) {
                mSeekBar.setProgress((float) Math.min(100, Double.parseDouble(num) * 100 / Double.parseDouble(baseBalance)));
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    private void pickPrice(String price) {
        // Setting the price and clearing the amount both run the watcher; focus then moves to the
        // amount so the user can type it. The analytics event records the picked price.
        mEtEntrustPrice.setText(price);
        MobclickAgent.onEvent(activity, "sell_depth", price);
        mEtEntrustNum.setText("");
        mEtEntrustNum.setFocusable(true);
        mEtEntrustNum.setFocusableInTouchMode(true);
        mEtEntrustNum.requestFocus();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Both depth adapters share this listener, so the adapter's type shows which list the row
        // came from.
        if (adapter instanceof BuyAdapter) {
            pickPrice(buyAdapter.getItem(position).getPrice());
        } else if (adapter instanceof SellAdapter) {
            pickPrice(sellAdapter.getItem(position).getPrice());
        }
    }

    /**
     * 显示交易对单位；卖出时数量和余额按基础币计
     */
    private void updateCurrencyUnits() {
        // Built here from currency and market, so every pair switch must set both before calling
        // this.
        currencyPair = currency + "/" + market;
        // Arms a single scroll of the ask list to its last row on the next depth message.
        isScrollBottom = true;
        mTvCurrency.setText(currencyPair);
        mTvYeUnit.setText(currency);
        mTvEntrustPriceUnit.setText(market);
        mTvEntrustNumUnit.setText(currency);
        mTvTrandNumUnit.setText(market);
        mTvTotalUnit.setText(currency);
        // Logged out, the button stays enabled so a tap leads to login; a pair with trading
        // stopped disables it; otherwise it is enabled for selling.
        if (TextUtils.isEmpty(CommonUtil.getToken(activity))) {
            mBtSell.setEnabled(true);
            mBtSell.setBackgroundResource(R.drawable.bg_btn_contract_red);
            mBtSell.setText(getString(R.string.dlzc));
        } else if (!allowedTrade) {
            mBtSell.setEnabled(false);
            mBtSell.setBackgroundResource(R.drawable.bt_buy_stop);
            mBtSell.setText("暂停交易");
        } else {
            mBtSell.setEnabled(true);
            mBtSell.setBackgroundResource(R.drawable.bg_btn_contract_red);
            mBtSell.setText("立即卖出");
        }
        updateSelfChooseIcon();
        // Empties inputs and depth lists, so the old pair's levels are not shown under the new
        // one.
        resetInputs();
    }

    private void resetInputs() {
        // Lets the next depth message put its first bid into the price field again.
        isFirstFill = true;
        mSeekBar.setProgress(0);
        // Setting empty texts runs the watcher, which blanks the totals.
        mEtEntrustPrice.setText("");
        mEtEntrustNum.setText("");
        bids.clear();
        asks.clear();
        buyAdapter.notifyDataSetChanged();
        sellAdapter.notifyDataSetChanged();
        sellLvAdapter.notifyDataSetChanged();
    }

    private void updateSelfChooseIcon() {
        Drawable drawable = getResources().getDrawable(optionalStatus ? R.mipmap.img_self_choose_sure : R.mipmap.img_self_choose_cancel);
        // setCompoundDrawables draws nothing without bounds, so the drawable's own size is set
        // first; it goes above the text.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        tvSellSelfChoose.setCompoundDrawables(null, drawable, null, null);
        tvSellSelfChoose.setText(getResources().getString(optionalStatus ? R.string.cancel_self_selection : R.string.add_self_selection));
    }

    @OnClick({R.id.iv_cbb, R.id.tv_currency, R.id.bt_sell, R.id.tv_sell_self_choose, R.id.ll_sell_to_k})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_currency:
            case R.id.iv_cbb:
                // Request code 913 with result 9130 is matched in onActivityResult to apply the
                // picked pair.
                Intent intent = new Intent(activity, MarketActivity.class);
                intent.putExtra("market", market);
                intent.putExtra("coin", currency);
                startActivityForResult(intent, 913);
                activity.overridePendingTransition(R.anim.anim_top_in, R.anim.anim_bottom_out);
                break;
            case R.id.tv_sell_self_choose:
                // Changing the optional state needs a login; without a token the login screen
                // opens instead.
                if (TextUtils.isEmpty(CommonUtil.getToken(activity))) {
                    CommonUtil.redirectToLogin(activity);
                    activity.overridePendingTransition(R.anim.anim_bottom_in, R.anim.anim_top_out);
                    return;
                }
                toggleSelfChoose();
                break;
            case R.id.ll_sell_to_k:
                Intent intent1 = new Intent(activity, K_Activity.class);
                intent1.putExtra("coinMarket", market);
                intent1.putExtra("coinName", currency);
                intent1.putExtra("marketPrecision", priceScale);
                intent1.putExtra("coinPrecision", amountScale);
                // Started from the activity, so its result is delivered to the activity's
                // onActivityResult rather than to this fragment's.
                activity.startActivityForResult(intent1, 913);
                activity.overridePendingTransition(R.anim.anim_top_in, R.anim.anim_bottom_out);
                break;
            case R.id.bt_sell:
                MobclickAgent.onEvent(activity, "trade_sell_now");
                if (TextUtils.isEmpty(CommonUtil.getToken(activity))) {
                    CommonUtil.redirectToLogin(activity);
                    activity.overridePendingTransition(R.anim.anim_bottom_in, R.anim.anim_top_out);
                    return;
                }
                // Snapshot that submitOrder sends.
                entrustPrice = CommonUtil.getTrimmedText(mEtEntrustPrice);
                entrustNum = CommonUtil.getTrimmedText(mEtEntrustNum);
                if (TextUtils.isEmpty(entrustPrice) || TextUtils.isEmpty(entrustNum)) {
                    showToast("委托价格或委托数量不能为空");
                    return;
                }
                try {
                    // Checks run in order: the amount must reach minAmount, then it must not
                    // exceed the available base balance. Example: minAmount 0.01 with amount 0.005
                    // stops at the first check. A value that fails to parse is caught here and the
                    // flow goes on to the test below.
                    if (minAmount != null && Double.parseDouble(entrustNum) < Double.parseDouble(minAmount)) {
                        showToast("交易数量不能少于" + minAmount);
                        return;
                    }
                    // 卖出数量不能超过可卖的基础币余额
                    if (Double.parseDouble(entrustNum) > Double.parseDouble(baseBalance)) {
                        showToast("余额不足");
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // A price or amount equal to the text "0" ends the tap without a request.
                if (!TextUtils.equals("0", entrustNum) && !TextUtils.equals("0", entrustPrice)) {
                    checkTradePwdThenSubmit();
                }
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_trade_close:
                // Dismissing runs the listener that clears the digits and restores the dim.
                inputPwdPopup.dismiss();
                break;
            case R.id.ll_qqxg:
                Intent intent = new Intent(activity, TradPswActivity.class);
                intent.putExtra("state", tradePwdState);
                startActivity(intent);
                break;
            case R.id.btn_trade_confirm:
                // The password must be exactly six characters after trimming; the keypad produces
                // only digits.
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
                // State "30" goes to TradPswActivity; a result of 123 for request 111 closes the
                // set-password popup in onActivityResult.
                intent2.putExtra("state", "30");
                startActivityForResult(intent2, 111);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The set-password popup closes only when TradPswActivity returns 123.
        if (requestCode == 111 && resultCode == 123) {
            setPwdPopup.dismiss();
        }
        // The market picker's result: the pair switches here and ContentBean takes it to BuyFragment.
        if (requestCode == 913 && resultCode == 9130) {
            CurrencyDownBean currencyBean = (CurrencyDownBean) data.getExtras().getSerializable("bean");
            currency = currencyBean.getCurrency();
            market = data.getStringExtra("market");
            amountScale = currencyBean.getCurrentPrecision();
            priceScale = currencyBean.getMarketPrecision();
            minAmount = currencyBean.getMinAmount();
            exchangeId = currencyBean.getExchangeId();
            newPrice = currencyBean.getNewPrice();
            quoteCnyPrice = currencyBean.getQuoteCnyPrice();
            allowedTrade = currencyBean.isAllowedTrade();
            optionalStatus = currencyBean.isOptionalStatus();
            feeRate = currencyBean.getFeeRate();
            // This page resets first; BuyFragment follows through the ContentBean posted next.
            updateCurrencyUnits();
            EventBus.getDefault().post(new ContentBean(currency, amountScale, coinId, minAmount, exchangeId,
                    market, priceScale, newPrice, quoteCnyPrice, allowedTrade, optionalStatus, feeRate));
        }
    }

    private void toggleSelfChoose() {
        try {
            OkGo.<String>post(ApiUrls.updateOptionalStatusUrl)
                    .params("id", ParamEncoder.encode(exchangeId))
                    .params("exchangeSymbol", ParamEncoder.encode(currencyPair))
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(com.lzy.okgo.model.Response<String> response) {
                            com.alibaba.fastjson.JSONObject object = JSON.parseObject(response.body());
                            if (object == null) return;
                            String state = object.getString("state");
                            if ("0".equals(state)) {
                                // The toast reflects the state before the flip: a pair that was
                                // optional reports cancelled.
                                showToast(optionalStatus ? "已取消" : "已收藏");
                                optionalStatus = !optionalStatus;
                                updateSelfChooseIcon();
                                // LockState carries the new state so BuyFragment can follow it.
                                EventBus.getDefault().post(new LockState(optionalStatus));
                            } else if ("-1".equals(state)) {
                                showToast(object.getString("message"));
                                CommonUtil.redirectToLogin(activity);
                                activity.overridePendingTransition(R.anim.anim_bottom_in, R.anim.anim_top_out);
                            } else {
                                showToast(object.getString("message"));
                            }
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * As in BuyFragment: without a trade password the set-password popup opens, without a valid
     * ppwToken the password is asked for, otherwise the order goes out.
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
                            if (object == null) return;
                            if ("0".equals(object.getString("state"))) {
                                com.alibaba.fastjson.JSONObject data = object.getJSONObject("data");
                                // No trade password yet: the dimmed set-password popup opens and
                                // no order is sent.
                                if (!data.getBoolean("hasPayPwd")) {
                                    tradePwdState = "去设置";
                                    windowParams.alpha = 0.5f;
                                    window.setAttributes(windowParams);
                                    setPwdPopup.showAtLocation(mRootLayout, Gravity.CENTER, 0, 0);
                                } else {
                                    tradePwdState = "去修改";
                                    // A stored ppwToken that the server reports as valid lets the
                                    // order go out without the keypad; otherwise the keypad popup
                                    // asks for the six digits.
                                    if (CommonUtil.getPpwToken(activity) == null || !data.getBoolean("checkPpwToken")) {
                                        windowParams.alpha = 0.5f;
                                        window.setAttributes(windowParams);
                                        inputPwdPopup.showAtLocation(mRootLayout, Gravity.CENTER, 0, 0);
                                    } else {
                                        // The keypad is not shown on this path, so transpass is
                                        // taken from the payEditText that its dismiss listener
                                        // cleared.
                                        submitOrder();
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
     * 提交卖出委托：与买入同一个交易接口，type 为 1
     */
    private void submitOrder() {
        try {
            OkGo.<String>post(ApiUrls.tradeUrl)
                    .params("exName", ParamEncoder.encode(currencyPair))
                    .params("token", ParamEncoder.encode(CommonUtil.getToken(activity)))
                    .params("type", ParamEncoder.encode("1"))
                    .params("price", ParamEncoder.encode(entrustPrice))
                    .params("num", ParamEncoder.encode(entrustNum))
                    .params("transpass", ParamEncoder.encode(payEditText.getText().toString().trim()))
                    .params("ppwToken", ParamEncoder.encode(CommonUtil.getPpwToken(activity) == null ? "" : CommonUtil.getPpwToken(activity)))
                    .execute(new StringCallback() {
                        @Override
                        public void onStart(Request<String, ? extends Request> request) {
                            // Closing the keypad also clears its digits, but the params were read
                            // when the request was built, so the password is still sent.
                            inputPwdPopup.dismiss();
                            showLoadingDialog(getString(R.string.zzwt));
                        }

                        @Override
                        public void onSuccess(com.lzy.okgo.model.Response<String> response) {
                            com.alibaba.fastjson.JSONObject object = JSON.parseObject(response.body());
                            if (object == null) return;
                            showToast(object.getString("message"));
                            String state = object.getString("state");
                            if ("0".equals(state)) {
                                com.alibaba.fastjson.JSONObject data = object.getJSONObject("data");
                                if (data != null) {
                                    // The returned ppwToken is saved under ppw_token in the "user"
                                    // preferences.
                                    spUtils.saveAll(new PrefsHelper.KeyValue("ppw_token", data.getString("ppwToken")));
                                }
                                // On success the ticket is cleared and isFirstFill is set again,
                                // so the next depth message fills the first bid once more.
                                mEtEntrustPrice.setText("");
                                mEtEntrustNum.setText("");
                                mSeekBar.setProgress(0);
                                isFirstFill = true;
                            } else if ("-1".equals(state)) {
                                // State -1 opens the login screen; any other non-zero state only
                                // shows the message above.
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

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void currencyAndMarket(CurrencyAndMarketEvent cam) {
        // Sets only the names; onGetAllCoin uses them to pick the matching entry with its full
        // settings.
        currency = cam.getCurrency();
        market = cam.getMarket();
    }

    /**
     * The coin list BbjyFragment keeps sticky: the current pair's settings, or the first pair's
     * when none is chosen yet, as BuyFragment takes them.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onGetAllCoin(BbjyAllCoin allCoin) {
        // A list without data or partitions changes nothing.
        if (allCoin.getData() == null || allCoin.getData().getPartitions() == null) return;
        for (BbjyAllCoin.DataBean.PartitionsBean partition : allCoin.getData().getPartitions()) {
            if (partition.getCurrencys() == null) continue;
            for (BbjyAllCoin.DataBean.PartitionsBean.CurrencysBean bean : partition.getCurrencys()) {
                // With currency null the first pair found is taken. Otherwise the coin name must
                // match and, when a market is set, the quote name too. Example: currency ETH with
                // market null matches the first ETH entry in any partition.
                if (currency == null || (bean.getCurrName().equals(currency) && (market == null || bean.getQuoteCurrName().equals(market)))) {
                    currency = bean.getCurrName();
                    market = bean.getQuoteCurrName();
                    amountScale = bean.getCurrPrecision() + "";
                    priceScale = bean.getQuotePrecision() + "";
                    minAmount = bean.getMinAmount();
                    coinId = bean.getCurrId() + "";
                    exchangeId = bean.getExchangeId() + "";
                    optionalStatus = bean.isOptionalStatus();
                    allowedTrade = bean.isAllowedTrade();
                    newPrice = bean.getNewPrice();
                    quoteCnyPrice = bean.getQuoteCnyPrice();
                    feeRate = bean.getFeeRate();
                    updateCurrencyUnits();
                    // The first match ends the search; with no match, nothing changes.
                    return;
                }
            }
        }
    }

    /**
     * BuyFragment switched the pair, sticky so a sell page opened later follows it; the fields keep
     * the order of its DetailBean constructor call.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onPairChange(DetailBean detail) {
        currency = detail.getTitle();
        amountScale = detail.getSubtitle();
        minAmount = detail.getCaption();
        exchangeId = detail.getDescription();
        market = detail.getLinkUrl();
        priceScale = detail.getActionUrl();
        newPrice = detail.getTag();
        quoteCnyPrice = detail.getExtra();
        // isEnabled carries allowedTrade and isVisible carries optionalStatus; coinId is not part
        // of this event.
        allowedTrade = detail.isEnabled();
        optionalStatus = detail.isVisible();
        feeRate = detail.getFooter();
        updateCurrencyUnits();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSelfChooseChange(ActiveFlag flag) {
        // Only the icon and text change; inputs and depth lists are kept.
        optionalStatus = flag.isActive();
        updateSelfChooseIcon();
    }

    /**
     * 基础币余额：可卖 = 可用，总额 = 可用 + 冻结
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onBalance(BalanceEvent balance) {
        // Nothing happens without the bound view.
        if (mTvYe == null) return;
        if (TextUtils.isEmpty(CommonUtil.getToken(activity))) {
            mTvYe.setText("---");
            return;
        }
        // baseBalance feeds the seek bar and the over-balance check. Example: available 1.5 and
        // frozen 0.5 give a total of 2, floored to amountScale decimals; the ￥ line is 1.5 ×
        // newPrice × quoteCnyPrice, floored to two decimals.
        baseBalance = balance.getBaseAvailable();
        mTvYe.setText(baseBalance);
        double available = Double.parseDouble(baseBalance);
        mTvTotal.setText(CommonUtil.floorToScale(available + Double.parseDouble(balance.getBaseFrozen()) + "", Integer.parseInt(amountScale)));
        tvBalanceCny.setText("≈￥" + CommonUtil.floorToScale(available * Double.parseDouble(newPrice) * Double.parseDouble(quoteCnyPrice) + "", 2));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRecords(RecordListHolder holder) {
        if (recordAdapter == null) return;
        // The holder may carry this very list; clearing it before addAll would empty it, so the
        // list is refilled only when the holder's list is a different one.
        if (holder.getRecords() != dealRecords) {
            dealRecords.clear();
            if (holder.getRecords() != null) dealRecords.addAll(holder.getRecords());
        }
        recordAdapter.notifyDataSetChanged();
    }

    /**
     * BuyFragment's socket messages: the depth and detail channels of the current pair fill the
     * order book and the latest price, the same way BuyFragment reads them.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSocketMessage(UrlHolder holder) {
        // Nothing is parsed before a pair is known or while the views are unbound.
        if (currencyPair == null || mRcvBuy == null) return;
        try {
            JSONObject jsonObject = new JSONObject(holder.getUrl());
            String channel = jsonObject.optString("channel");
            // Channel names are built from the current pair, e.g. market.BTC/USD.depth.step0, so
            // messages for other pairs are ignored.
            if (("market." + currencyPair + ".depth.step0").equals(channel)) {
                // The payload sits under data, or under ticker when data is absent.
                JSONObject tick = jsonObject.has("data") ? jsonObject.getJSONObject("data") : jsonObject.getJSONObject("ticker");
                JSONArray buys = tick.getJSONArray("bids");
                bids.clear();
                // At most ten levels per side are kept.
                for (int i = 0; i < Math.min(10, buys.length()); i++) {
                    SocketBean.TickerBean.BidsBean bidsBean = new SocketBean.TickerBean.BidsBean();
                    bidsBean.setAmount(buys.getJSONObject(i).getString("amount"));
                    bidsBean.setPrice(buys.getJSONObject(i).getString("price"));
                    bids.add(bidsBean);
                    // 卖出时首次用买一价填入委托价格
                    if (isFirstFill && i == 0) {
                        // setText runs the watcher, which recomputes the totals for the new price.
                        mEtEntrustPrice.setText(bidsBean.getPrice());
                        isFirstFill = false;
                    }
                }
                JSONArray sells = tick.getJSONArray("asks");
                asks.clear();
                for (int i = 0; i < Math.min(10, sells.length()); i++) {
                    SocketBean.TickerBean.AsksBean askBean = new SocketBean.TickerBean.AsksBean();
                    askBean.setAmount(sells.getJSONObject(i).getString("amount"));
                    askBean.setPrice(sells.getJSONObject(i).getString("price"));
                    asks.add(askBean);
                }
                // Reversed, so the first ask received ends up in the last row.
                Collections.reverse(asks);
                buyAdapter.notifyDataSetChanged();
                sellAdapter.notifyDataSetChanged();
                sellLvAdapter.notifyDataSetChanged();
                if (isScrollBottom) {
                    // Runs once after each pair switch, then isScrollBottom is cleared.
                    mRcvSell.scrollToPosition(asks.size() - 1);
                    isScrollBottom = false;
                }
            } else if (("market." + currencyPair + ".detail").equals(channel)) {
                JSONObject tick = jsonObject.has("data") ? jsonObject.getJSONObject("data") : jsonObject.getJSONObject("ticker");
                // A priceScale of "null" stops the update before any parsing.
                if ("null".equals(priceScale)) return;
                String price = tick.getString("price");
                String rose = tick.getString("rose");
                // newPrice also feeds the balance estimate in onBalance.
                newPrice = price;
                mTvPrice.setText(CommonUtil.floorToScale(price, Integer.parseInt(priceScale)));
                tvNewPriceCny.setText("≈￥" + CommonUtil.floorToScale(Double.parseDouble(price) * Double.parseDouble(quoteCnyPrice) + "", 2));
                // The sign of rose picks the red or green style. It is shown as a percent: rose
                // 0.25 gives 0.25 × 100 = 25, floored to two decimals, with a leading +.
                if (rose.contains("-")) {
                    mTvZdf.setBackgroundResource(R.drawable.bg_btn_red_left);
                    llRiseFall.setBackgroundResource(R.drawable.bg_btn_red_right);
                    mTvPrice.setTextColor(getResources().getColor(R.color.fix_red));
                    mTvZdf.setText(CommonUtil.floorToScale(Double.parseDouble(rose) * 100 + "", 2) + "%");
                } else {
                    mTvZdf.setBackgroundResource(R.drawable.bg_btn_green_left);
                    llRiseFall.setBackgroundResource(R.drawable.bg_btn_green_right);
                    mTvPrice.setTextColor(getResources().getColor(R.color.fix_green));
                    mTvZdf.setText("+" + CommonUtil.floorToScale(Double.parseDouble(rose) * 100 + "", 2) + "%");
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the register call in initView; EventBus throws if the same subscriber
        // registers again while still registered.
        EventBus.getDefault().unregister(this);
    }
}
