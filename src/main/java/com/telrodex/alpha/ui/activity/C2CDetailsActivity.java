/*
 * Shows one C2C order fetched from the server and lets the user mark a bank transfer as done.
 * initView reads the order type and id from the intent and sets labels, copy rows and notices for
 * the buy case ("0") or the other case, then calls loadOrderDetail. loadOrderDetail fills the
 * views from the JSON reply and, when the reply holds leftSecond, starts a one-second countdown on
 * the shared handler. confirmTransfer reports the transfer and switches the view to the marked
 * state, which also stops that countdown. Pull-to-refresh, the marked state and onDestroy all
 * remove the pending countdown through the same handler and runnable.
 */
package com.telrodex.alpha.ui.activity;

import android.content.ClipboardManager;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.telrodex.alpha.Base.BaseActivity;
import com.telrodex.alpha.R;
import com.telrodex.alpha.api.ApiUrls;
import com.telrodex.alpha.utils.CommonUtil;
import com.telrodex.alpha.utils.ParamEncoder;
import com.telrodex.alpha.utils.PrefsHelper;
import com.telrodex.alpha.widget.YQScrollView;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.zhy.autolayout.AutoLinearLayout;

import org.json.JSONException;
import org.json.JSONObject;

public class C2CDetailsActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener  {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_c2c_details_type)
    TextView tvType;
    @BindView(R.id.tv_c2c_details_time)
    TextView tvTime;
    @BindView(R.id.tv_c2c_details_status)
    TextView tvStatus;

    @BindView(R.id.tv_c2c_details_name)
    TextView tvName;
    @BindView(R.id.tv_c2c_details_card_num)
    TextView tvCardNum;
    @BindView(R.id.tv_c2c_details_order)
    TextView tvOrder;

    @BindView(R.id.tv_c2c_details_count)
    TextView tvCount;
    @BindView(R.id.tv_c2c_details_amount)
    TextView tvAmount;

    @BindView(R.id.tv_c2c_details_status_paying)
    TextView tvStatusPaying;
    @BindView(R.id.tv_c2c_details_time_second)
    TextView tvTimeSecond;
    @BindView(R.id.btn_c2c_details)
    Button btnPay;

    /**
     * Order id taken from the intent; it is sent by the first load, each refresh and
     * confirmTransfer.
     */
    String orderId;
    long countdownSeconds = 30 * 60;
    /**
     * Intent extra "type"; "0" selects the buy layout with copy rows and the pay button, and any
     * other value, null included, selects the read-only layout.
     */
    String orderType;

    @BindView(R.id.tv_c2c_details_card_num_copy)
    TextView tvCardNumCopy;
    @BindView(R.id.tv_c2c_details_name_copy)
    TextView tvNameCopy;
    @BindView(R.id.tv_c2c_details_order_copy)
    TextView tvOrderCopy;
    @BindView(R.id.tv_c2c_details_remark)
    TextView tvRemark;
    /**
     * Obtained only in the buy branch of initView, so it stays null for other order types.
     */
    private ClipboardManager clipboardManager;
    @BindView(R.id.tv_c2c_details_name_flag)
    TextView tvNameFlag;
    @BindView(R.id.tv_c2c_details_count_flag)
    TextView tvCountFlag;
    @BindView(R.id.ll_c2c_details_status_paying)
    AutoLinearLayout llStatusPaying;
    @BindView(R.id.tv_c2c_details_status_waiting)
    AutoLinearLayout llStatusWaiting;
    @BindView(R.id.ll_c2c_details_name)
    AutoLinearLayout llName;
    @BindView(R.id.ll_c2c_details_card_num)
    AutoLinearLayout llCardNum;
    @BindView(R.id.ll_c2c_details_order)
    AutoLinearLayout llOrder;
    @BindView(R.id.tv_c2c_details_bank_name)
    TextView tvBank;

    @BindView(R.id.tv_c2c_details_count_unit)
    TextView tvUnit;
    @BindView(R.id.pb_c2c_details)
    ProgressBar pbC2C;
    @BindView(R.id.trl_c2c_details)
    SwipeRefreshLayout srlC2CDetails;
    @BindView(R.id.tv_c2c_details_attention)
    TextView tvAttention;
    @BindView(R.id.sv_c2c_details)
    YQScrollView svC2CDetails;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_c2_cdetails;
    }

    @Override
    protected void initView() {
        setTitleBar(this, "订单详情");

        // Both extras are read before any view setup because the type decides the layout and the
        // id is needed for the request made at the end.
        orderType = getIntent().getStringExtra("type");
        orderId = getIntent().getStringExtra("id");

        setupSwipeRefresh();

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // The constant comes first in equals, so a missing "type" extra falls through to the else
        // branch instead of throwing.
        if ("0".equals(orderType)) {
            clipboardManager = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
            tvNameFlag.setText("卖家姓名：");
            tvCountFlag.setText("买入数量：");
            llStatusPaying.setVisibility(View.GONE);
            llStatusWaiting.setVisibility(View.VISIBLE);
            btnPay.setVisibility(View.VISIBLE);
            tvNameCopy.setVisibility(View.VISIBLE);
            tvCardNumCopy.setVisibility(View.VISIBLE);
            tvOrderCopy.setVisibility(View.VISIBLE);
            tvRemark.setVisibility(View.VISIBLE);
            tvAttention.setText("　　1.请您在规定的时间内完成转账操作（务必在备注上写上订单号）；\n\n" +
                    "　　2.请使用网上银行完成转账操作，勿使用支付宝、ATM、柜台转账；\n\n" +
                    "　　3.小于5分钟时请勿转账，以免发生交易纠纷；\n\n" +
                    "　　4.请履行契约精神，勿尝试任何欺诈行为，一经查实，将会受到冻结账户的处罚。");

            // The copy rows are enabled only here, the one branch that sets clipboardManager, so
            // the copy cases in onViewClicked never run with a null clipboard.
            llName.setEnabled(true);
            llCardNum.setEnabled(true);
            llOrder.setEnabled(true);
        } else {
            tvNameFlag.setText("我的姓名：");
            tvCountFlag.setText("卖出数量：");
            llStatusPaying.setVisibility(View.VISIBLE);
            llStatusWaiting.setVisibility(View.GONE);
            btnPay.setVisibility(View.GONE);
            tvNameCopy.setVisibility(View.INVISIBLE);
            tvCardNumCopy.setVisibility(View.INVISIBLE);
            tvOrderCopy.setVisibility(View.INVISIBLE);
            tvRemark.setVisibility(View.INVISIBLE);
            tvAttention.setText("　　1.系统已暂时冻结您的数字资产，买家付款后，您的资产才会划拨到买家账户，" +
                    "请您耐心等待买家转账付款；\n\n　　2.请履行契约精神，勿尝试任何欺诈行为，一经查实，将会受到冻结账户的处罚。");

            // Disabled rows deliver no clicks, so the copy handlers cannot reach the null
            // clipboardManager in this layout.
            llName.setEnabled(false);
            llCardNum.setEnabled(false);
            llOrder.setEnabled(false);
        }

        // Runs after the labels are set, so server data fills a layout that already matches the
        // order type.
        loadOrderDetail(orderId);
    }

    private void setupSwipeRefresh() {
        srlC2CDetails.setColorSchemeColors(getResources().getColor(R.color.whole_yellow));
        // The activity is its own listener, so a pull calls onRefresh below.
        srlC2CDetails.setOnRefreshListener(this);
    }

    @OnClick({R.id.ll_c2c_details_name, R.id.ll_c2c_details_card_num, R.id.ll_c2c_details_order, R.id.btn_c2c_details})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Each copy case puts the text currently shown into the clipboard, so the card number
            // is copied in its spaced, grouped form.
            case R.id.ll_c2c_details_name:
                clipboardManager.setText(tvName.getText());
                showToast(getString(R.string.copy_success));
                break;
            case R.id.ll_c2c_details_card_num:
                clipboardManager.setText(tvCardNum.getText());
                showToast(getString(R.string.copy_success));
                break;
            case R.id.ll_c2c_details_order:
                clipboardManager.setText(tvOrder.getText());
                showToast(getString(R.string.copy_success));
                break;
            // Sends the transfer confirmation. The button is shown only for type "0" and is
            // disabled once the order is marked.
            case R.id.btn_c2c_details:
                confirmTransfer();
                break;
        }
    }

    /**
     * Seconds left on the transfer timer, set from the server reply and lowered once per tick.
     */
    long leftSecond;
    /**
     * Built with the activity on the main thread, so the posted runnable may update views
     * directly.
     */
    Handler handler = new Handler();
    /**
     * Runs once per second. It shows the remaining time in the tvTimeSecond notice and posts
     * itself again until leftSecond reaches zero.
     */
    Runnable countdownRunnable = new Runnable() {
        @Override
        public void run() {
            // The value is decremented before display, so the first run, posted with no delay,
            // already shows one second less than the server sent.
            leftSecond--;
            String str = formatLeftTime(leftSecond);
            // Splits on the full-width colon that formatLeftTime writes, then pads each part to
            // two digits. For example, 125 seconds first becomes 124, then "2：4", then "02:04".
            String[] remainStr = str.split("：");
            for (int i = 0; i < remainStr.length; i++) {
                String hour = remainStr[0].length() == 1 ? ("0" + remainStr[0]) : remainStr[0];
                String minute = remainStr[1].length() == 1 ? ("0" + remainStr[1]) : remainStr[1];
                str = hour + ":" + minute;

                tvTimeSecond.setText(Html.fromHtml("转账剩余时间：" + "<font color=\"#f6ba03\">" + str + "</font>" + "（请务必在备注中写上订单号，转账完成请耐心等待，小于5分钟请勿转账）"));
            }

            // At zero the runnable is not reposted, so the display stops at "00:00".
            if (leftSecond > 0) {
                handler.postDelayed(this, 1000);
            }
        }
    };

    /**
     * 将剩余秒数格式化为“分：秒”
     */
    public String formatLeftTime(Long leftTime) {
        // The whole second count goes into minute, so the first part of the result is minutes and
        // the second is seconds.
        int minute = leftTime.intValue();
        int hour = 0;
        if (minute >= 60) {
            hour = minute / 60;
            minute = minute % 60;
        }
        // A first part above 60 wraps modulo 60; for example, 3700 seconds gives 61 and 40, shown
        // as "1：40".
        if (hour > 60) {
            hour = hour % 60;
        }
        StringBuffer sb = new StringBuffer();
        // Uses the full-width colon, which is the separator the countdown runnable splits on.
        sb.append(hour + "：");
        sb.append(minute);
        return sb.toString();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the pending tick so the handler does not keep a reference to this activity or
        // update its views after destroy.
        if (countdownRunnable != null) {
            handler.removeCallbacks(countdownRunnable);
        }
    }

    /**
     * 获取订单详情
     */
    public void loadOrderDetail(final String id) {
        try {
            // The id is passed through ParamEncoder.encode before it is sent as the "id" POST
            // parameter.
            PostRequest<String> httpPost = com.lzy.okgo.OkGo.<String>post(ApiUrls.c2cOrderDetailUrl)
                    .params("id", ParamEncoder.encode(id), new boolean[0]);

            httpPost.execute(new StringCallback() {
                @Override
                public void onStart(com.lzy.okgo.request.base.Request<String, ? extends com.lzy.okgo.request.base.Request> request) {
                    super.onStart(request);
                    pbC2C.setVisibility(View.VISIBLE);
                }

                @Override
                public void onSuccess(Response<String> response) {
                    Log.i("EVER", response.body());
                    try {
                        JSONObject jsonObject = new JSONObject(response.body());
                        // A state of "0" means success, "-1" clears the stored token and sends the
                        // user to login, and any other value only shows the server message.
                        if ("0".equals(jsonObject.getString("state"))) {
                            JSONObject data = jsonObject.getJSONObject("data");
                            // The header text comes from the reply's orderType, while the layout
                            // comes from the intent's type.
                            if ("0".equals(data.getString("orderType"))) {
                                tvType.setText("买 入");
                            } else {
                                tvType.setText("卖 出");
                            }
                            tvCount.setText(data.getString("count"));
                            tvAmount.setText(data.getString("amount"));
                            tvName.setText(data.getString("cardOwner"));
                            tvBank.setText(data.getString("bankName") + data.getString("subBankName"));
                            tvUnit.setText(data.getString("symbol"));

                            // Splits the card number into groups of four separated by spaces. For
                            // example, "6222021234567" becomes "6222 0212 3456 7". A length that
                            // is a multiple of four leaves a trailing space.
                            String CardNum = data.getString("cardNumber");
                            int len = CardNum.length();
                            int start = 0;
                            StringBuilder cardNum = new StringBuilder();
                            // Each pass takes the first four characters (start stays 0), then
                            // drops them from CardNum and lowers len by four.
                            while (len >= 4) {
                                cardNum.append(CardNum.substring(start, 4));
                                cardNum.append(" ");
                                CardNum = CardNum.substring(4, len);
                                len = len - 4;
                            }
                            // Appends any remainder of one to three digits without a trailing
                            // space.
                            if (len > 0) {
                                cardNum.append(CardNum);
                            }
                            tvCardNum.setText(cardNum.toString());
                            tvOrder.setText(data.getString("orderNumber"));
                            tvTime.setText(CommonUtil.formatDateTime(data.getLong("createTime")));

                            // Without the key, the countdown is neither started nor reset.
                            if (data.has("leftSecond")) {
                                leftSecond = data.getLong("leftSecond");
                                // Zero shows "00:00" at once and posts nothing. Otherwise the
                                // runnable starts immediately and repeats every second.
                                if (leftSecond == 0) {
                                    tvTimeSecond.setText(Html.fromHtml("转账剩余时间：" + "<font color=\"#f6ba03\">00:00" + "</font>" + "（请务必在备注中写上订单号，转账完成请耐心等待，小于5分钟请勿转账）"));
                                } else {
                                    // onRefresh removes the pending tick before reloading, so only
                                    // one copy of the runnable counts down at a time.
                                    handler.post(countdownRunnable);
                                }
                            }

                            // Status "4" shows the marked state, the same one confirmTransfer sets
                            // on success, with a disabled gray button.
                            if ("4".equals(data.getString("orderStatus"))) {
                                btnPay.setBackground(getResources().getDrawable(R.drawable.bg_btn_gray_ba));
                                btnPay.setText("已标记转账完成");
                                btnPay.setEnabled(false);
                                llStatusWaiting.setVisibility(View.GONE);
                                llStatusPaying.setVisibility(View.VISIBLE);
                                // Stops the countdown just posted above, because this block runs
                                // after it.
                                handler.removeCallbacks(countdownRunnable);
                                tvStatusPaying.setText("已标记转账完成，请耐心等待");
                            } else {
                                btnPay.setBackground(getResources().getDrawable(R.drawable.bg_btn_yellow));
                                btnPay.setText("我已用网银转账");
                                btnPay.setEnabled(true);

                                // The button is re-enabled in this branch, so a refresh after
                                // another status restores payment. A status outside 1 to 3 leaves
                                // tvStatus unchanged.
                                if ("1".equals(data.getString("orderStatus"))) {
                                    tvStatus.setText("交易中");
                                } else if ("2".equals(data.getString("orderStatus"))) {
                                    tvStatus.setText("已完成");
                                } else if ("3".equals(data.getString("orderStatus"))) {
                                    tvStatus.setText("已取消");
                                }
                            }
                        } else if ("-1".equals(jsonObject.getString("state"))) {
                            // On "-1" the token under the "user" prefs is removed before the
                            // redirect, so the login screen starts without the old session.
                            new PrefsHelper(C2CDetailsActivity.this, "user").remove2("token");
                            showToast(jsonObject.getString("message"));
                            CommonUtil.redirectToLogin(C2CDetailsActivity.this);
                            C2CDetailsActivity.this.overridePendingTransition(R.anim.anim_bottom_in, R.anim.anim_top_out);
                        } else {
                            showToast(jsonObject.getString("message"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(Response<String> response) {
                    super.onError(response);
                    // Both error and finish hide the progress bar and stop the refresh spinner;
                    // the null checks guard against views that are no longer bound.
                    if (pbC2C != null) {
                        pbC2C.setVisibility(View.GONE);
                    }
                    if (srlC2CDetails != null) {
                        srlC2CDetails.setRefreshing(false);
                    }
                }

                @Override
                public void onFinish() {
                    // onFinish runs after success or error, so the spinner is cleared on every
                    // path that reaches it.
                    super.onFinish();
                    if (pbC2C != null) {
                        pbC2C.setVisibility(View.GONE);
                    }
                    if (srlC2CDetails != null) {
                        srlC2CDetails.setRefreshing(false);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void confirmTransfer() {
        try {
            // Posts the order id, encoded the same way as the detail request, to the pay endpoint.
            PostRequest<String> httpPost = com.lzy.okgo.OkGo.<String>post(ApiUrls.c2cOrderPayUrl)
                    .params("id", ParamEncoder.encode(orderId), new boolean[0]);

            httpPost.execute(new StringCallback() {
                @Override
                public void onStart(com.lzy.okgo.request.base.Request<String, ? extends com.lzy.okgo.request.base.Request> request) {
                    super.onStart(request);
                    pbC2C.setVisibility(View.VISIBLE);
                }

                @Override
                public void onSuccess(Response<String> response) {
                    try {
                        JSONObject jsonObject = new JSONObject(response.body());
                        // On success the screen shows the marked state without reloading; it
                        // mirrors the orderStatus "4" branch of loadOrderDetail.
                        if ("0".equals(jsonObject.getString("state"))) {
                            btnPay.setBackground(getResources().getDrawable(R.drawable.bg_btn_gray_ba));
                            btnPay.setText("已标记转账完成");
                            btnPay.setEnabled(false);
                            llStatusWaiting.setVisibility(View.GONE);
                            llStatusPaying.setVisibility(View.VISIBLE);
                            // Stops further ticks, leaving the last shown time on screen.
                            handler.removeCallbacks(countdownRunnable);
                            tvStatusPaying.setText("已标记转账完成，请耐心等待");
                        } else if ("-1".equals(jsonObject.getString("state"))) {
                            new PrefsHelper(C2CDetailsActivity.this, "user").remove2("token");
                            showToast(jsonObject.getString("message"));
                            CommonUtil.redirectToLogin(C2CDetailsActivity.this);
                            C2CDetailsActivity.this.overridePendingTransition(R.anim.anim_bottom_in, R.anim.anim_top_out);
                        } else {
                            showToast(jsonObject.getString("message"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(Response<String> response) {
                    // Only the progress bar is reset here, since this request is not started by a
                    // pull-to-refresh.
                    super.onError(response);
                    if (pbC2C != null) {
                        pbC2C.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onFinish() {
                    // Hides the progress bar once the request ends, whatever its result.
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

    @Override
    public void onBackPressed() {
        // After the default back handling, finish and the slide animation close the screen with a
        // left-in, right-out transition.
        super.onBackPressed();
        finish();
        overridePendingTransition(R.anim.anim_left_in, R.anim.anim_right_out);
    }

    @Override
    public void onRefresh() {
        // Removes the running tick first. Without this, the reload would post a second runnable
        // and leftSecond would drop twice per second.
        if (countdownRunnable != null) {
            handler.removeCallbacks(countdownRunnable);
        }
        // Reloads with the same intent id and refreshes every field, the status and the timer.
        loadOrderDetail(orderId);
    }
}
