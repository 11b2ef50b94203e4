/*
 * Lets the user move funds between two accounts and submit the transfer. On open it fetches both
 * balances and shows the one that fits the current direction. The isLeftContractAccount flag is
 * shared state: the swap button flips it, and it decides which cached balance is shown, which one
 * the "all" button copies into the input, and whether "IN" or "OUT" is sent on submit. A text
 * watcher keeps the typed amount to at most two decimals. A popup explains the transferable
 * amount. After a successful transfer, loadBalance runs again so the shown balance is refreshed.
 */
package com.telrodex.alpha.ui.activity;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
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
import com.telrodex.alpha.widget.CustomPopupWindow;
import com.telrodex.alpha.widget.callback.ProgressDialogCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.lzy.okgo.request.PostRequest;
import com.zhy.autolayout.AutoRelativeLayout;

import org.json.JSONObject;

public class CapitalTransferActivity extends BaseActivity {

    @BindView(R.id.iv_capital_transfer_back)
    ImageView ivBack;
    @BindView(R.id.tv_capital_transfer_record)
    TextView tvRecord;
    @BindView(R.id.rl_capital_root)
    AutoRelativeLayout rlRoot;
    @BindView(R.id.tv_capital_left_account)
    TextView tvLeftAccount;
    @BindView(R.id.tv_capital_right_account)
    TextView tvRightAccount;
    @BindView(R.id.tv_capital_transfer_available)
    TextView tvAvailable;
    @BindView(R.id.et_capital_transfer_amount)
    EditText etAmount;
    @BindView(R.id.pb_capital_transfer)
    ProgressBar pbTransfer;


    @BindView(R.id.iv_capital_question)
    ImageView ivQuestion;
    /**
     * When true, tvAvailable shows subAccountAmount and submit sends "IN". When false, it shows
     * availableAmount and submit sends "OUT".
     */
    boolean isLeftContractAccount = true;               // 标记左侧账户是合约账户或交易账户
    private String amount = "";
    private String transferWay = "IN";
    /**
     * Balance strings cached from the last successful balance response. They stay empty until one
     * arrives, and the swap and "all" buttons copy them into views unchanged.
     */
    private String availableAmount = "";
    private String subAccountAmount = "";

    /**
     * The window and its attributes object are kept so that showing the popup can dim the screen
     * and its dismiss listener can undim it by editing the same params.
     */
    private Window window;
    private CustomPopupWindow illustratePopup;
    private WindowManager.LayoutParams windowParams;
    private View popupView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_capital_transfer;
    }

    @Override
    protected void initView() {
        CommonUtil.setTransparentStatusBar(this);
        CommonUtil.setStatusBarStyle(this, true);
        // The progress bar is made visible before loadBalance starts, and that request's onError
        // or onFinish hides it again.
        initListeners();
        initPopup();
        if (pbTransfer != null)
            pbTransfer.setVisibility(View.VISIBLE);
        loadBalance();
    }

    /**
     * 获取账户可用资产
     */
    private void loadBalance() {
        // Posts the encoded token. State "0" caches both amounts, state "-1" removes the stored
        // token from the "user" prefs and shows the server message, and any other state only shows
        // the message. A body that fails JSON parsing is caught, so the cached amounts and the
        // display keep their previous values.
        try {
            PostRequest request = com.lzy.okgo.OkGo.post(ApiUrls.cfdAccountUrl).
                    params("token", ParamEncoder.encode(CommonUtil.getToken(this)));
            request.execute(new ProgressDialogCallback<String>(this) {
                @Override
                public void onStart(Request<String, ? extends Request> request) {
                    super.onStart(request);

                }

                @Override
                public void onSuccess(Response<String> response) {
                    try {
                        JSONObject obj = new JSONObject(response.body());
                        if ("0".equals(obj.getString("state"))) {
                            JSONObject json = obj.getJSONObject("data");
                            availableAmount = json.getString("availableAmount");
                            subAccountAmount = json.getString("subAccountAmount");
                            // Only the amount matching the current direction is shown; the other
                            // stays cached for the swap button.
                            if (isLeftContractAccount) {
                                tvAvailable.setText(subAccountAmount);
                            } else {
                                tvAvailable.setText(availableAmount);
                            }
                        } else if ("-1".equals(obj.getString("state"))) {
                            PrefsHelper prefsHelper = new PrefsHelper(CapitalTransferActivity.this, "user");
                            prefsHelper.remove2("token");
                            showToast(obj.getString("message"));
                        } else {
                            showToast(obj.getString("message"));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(Response<String> response) {
                    super.onError(response);
                    // Both onError and onFinish hide the bar, so it is hidden whichever way the
                    // request ends.
                    if (pbTransfer != null)
                        pbTransfer.setVisibility(View.GONE);
                }

                @Override
                public void onFinish() {
                    super.onFinish();
                    if (pbTransfer != null)
                        pbTransfer.setVisibility(View.GONE);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 初始化PopupWindow
     */
    private void initPopup() {
        // Builds the explanation popup once, with a fixed width taken from a dimension resource
        // and a wrapping height, and sets its two texts.
        window = getWindow();
        windowParams = window.getAttributes();
        popupView = getLayoutInflater().inflate(R.layout.pop_contract_illustrate, null);
        illustratePopup = new CustomPopupWindow(popupView, (int) getResources().getDimension(R.dimen.normal_660dp), ViewGroup.LayoutParams.WRAP_CONTENT);
        illustratePopup.setBackgroundDrawable(new BitmapDrawable());
        TextView tvRiskRate = popupView.findViewById(R.id.tv_pop_illustrate);
        TextView tvQuestion = popupView.findViewById(R.id.tv_pop_question);        // 该 TextView 更改为 可转量说明
        tvQuestion.setText("可转量说明");
        tvRiskRate.setText("只允许转出风险率大于100%的可用资产");
        AutoRelativeLayout llPop = popupView.findViewById(R.id.ll_pop_contract_illustrate);
        // Tapping the popup's root layout is what closes it.
        llPop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                illustratePopup.dismiss();
            }
        });
        illustratePopup.setFocusable(true);
        illustratePopup.setOutsideTouchable(false);
        illustratePopup.update();
        illustratePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Runs however the popup is closed, so the screen dimmed to 0.5 in onViewClicked
                // is always put back to full opacity.
                windowParams.alpha = 1f;
                window.setAttributes(windowParams);
            }
        });
    }

    private void initListeners() {
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
                // The transition is also applied inside the overridden onBackPressed, so this
                // second call sets the same animation again.
                overridePendingTransition(R.anim.anim_right_in, R.anim.anim_left_out);
            }
        });

        tvRecord.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(CapitalTransferActivity.this, CapitalTransferRecordActivity.class));
                overridePendingTransition(R.anim.anim_left_in, R.anim.anim_right_out);
            }
        });

        etAmount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                String temp = charSequence.toString();
                // A leading dot empties the field, so the amount can never start with ".".
                if (temp.startsWith(".")) {
                    etAmount.setText("");
                } else {
                    // matches() tests the whole text, so only a two-character "0" plus digit is
                    // changed, e.g. "05" becomes "5" with the cursor at the end. "0.5" and "0" are
                    // left alone.
                    if (etAmount.getText().toString().matches("^0[0-9]")) {
                        etAmount.setText(etAmount.getText().toString().subSequence(1, 2));
                        etAmount.setSelection(etAmount.getText().length());
                    }
                    // Cuts the text down to two decimals. For "12.345" the dot is at index 2 and
                    // ".345" has length 4, which is more than 3, so end = 5 and the text becomes
                    // "12.34". That setText fires the watcher again, and the tail ".34" (length 3)
                    // then passes.
                    if (temp.contains(".")) {
                        if (temp.subSequence(temp.indexOf("."), temp.length()).length() > 3) {
                            int end = temp.indexOf(".") + 3;
                            etAmount.setText(temp.subSequence(0, end).toString());
                            etAmount.setSelection(end);
                        }
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    @OnClick({R.id.iv_capital_transfer_switch, R.id.iv_capital_question, R.id.btn_capital_transfer_submit, R.id.tv_capital_transfer_all})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_capital_transfer_switch:
                // The labels and shown balance are set for the direction being switched to, and
                // then the flag is flipped. The question icon is visible only once the flag is
                // false.
                if (isLeftContractAccount) {
                    tvLeftAccount.setText("合约账户");
                    tvRightAccount.setText("交易账户");
                    tvAvailable.setText(availableAmount);
                    ivQuestion.setVisibility(View.VISIBLE);
                } else {
                    tvLeftAccount.setText("交易账户");
                    tvRightAccount.setText("合约账户");
                    tvAvailable.setText(subAccountAmount);
                    ivQuestion.setVisibility(View.INVISIBLE);
                }
                // 清空 editText
                etAmount.setText("");
                // isLeftContractAccount 反转值
                isLeftContractAccount = !isLeftContractAccount;
                break;
            case R.id.iv_capital_question:
                // Dims the activity window while the popup is open; the dismiss listener restores
                // alpha 1.
                windowParams.alpha = 0.5f;
                window.setAttributes(windowParams);
                illustratePopup.showAtLocation(rlRoot, Gravity.CENTER, 0, 0);
                break;
            case R.id.tv_capital_transfer_all:
                // Copies the cached balance string as it is, so it is empty if the balance has not
                // loaded.
                if (isLeftContractAccount) {
                    etAmount.setText(subAccountAmount);
                } else {
                    etAmount.setText(availableAmount);
                }
                break;
            case R.id.btn_capital_transfer_submit:
                // Empty text only shows a toast. Otherwise the parsed value must be above zero, so
                // "0" or "0.00" is rejected before any request is made.
                amount = CommonUtil.getTrimmedText(etAmount);
                if (isLeftContractAccount) {
                    transferWay = "IN";
                } else {
                    transferWay = "OUT";
                }
                if (TextUtils.isEmpty(amount)) {
                    showToast("请输入转出数量");
                } else {
                    if (Double.parseDouble(amount) > 0) {
                        submitTransfer(amount, transferWay);
                    } else {
                        showToast("划转数量不能为零");
                    }
                }
                break;
        }
    }

    /**
     * Set by submitTransfer's onSuccess and read in its onFinish to decide whether that callback
     * hides the progress bar.
     */
    boolean transferFailed = false;

    /**
     * 转账接口
     */
    private void submitTransfer(String amount, String transferWay) {
        // Posts the encoded amount and direction. On state "0" it clears the input, shows a toast,
        // reloads the balances and clears transferFailed. Any other state sets transferFailed and
        // shows the server message.
        try {
            PostRequest request = com.lzy.okgo.OkGo.post(ApiUrls.cfdTransferUrl).
                    params("amount", ParamEncoder.encode(amount))
                    .params("transferWay", ParamEncoder.encode(transferWay));
            request.execute(new ProgressDialogCallback<String>(this) {
                @Override
                public void onStart(Request<String, ? extends Request> request) {
                    super.onStart(request);
                    if (pbTransfer != null)
                        pbTransfer.setVisibility(View.VISIBLE);
                }

                @Override
                public void onSuccess(Response<String> response) {
                    try {
                        JSONObject obj = new JSONObject(response.body());
                        if ("0".equals(obj.getString("state"))) {
                            etAmount.setText("");
                            showToast("划转成功");
                            loadBalance();
                            transferFailed = false;
                        } else {
                            transferFailed = true;
                            showToast(obj.getString("message"));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(Response<String> response) {
                    super.onError(response);
                    if (pbTransfer != null)
                        pbTransfer.setVisibility(View.GONE);
                }

                @Override
                public void onFinish() {
                    super.onFinish();
                    // The bar is hidden here only after a rejected transfer. After success it
                    // stays visible until the reloaded balance request hides it, and after a
                    // network error onError has already hidden it.
                    if (transferFailed) {
                        if (pbTransfer != null) {
                            pbTransfer.setVisibility(View.GONE);
                            transferFailed = false;
                        }
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.anim_right_in, R.anim.anim_left_out);
    }
}
