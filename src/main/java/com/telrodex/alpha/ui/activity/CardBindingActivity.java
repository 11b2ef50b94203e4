/*
 * Lets the user bind a new bank card or update an existing one. On start it fetches the card
 * status, which fills the form and picks the add or update endpoint. It also fetches the bank
 * list, which feeds a wheel picker that slides up from the bottom. The help popup and the bank
 * picker both dim the window to half opacity while shown, and restore full opacity on dismiss
 * through the window and params captured in initIllustratePopup. Submitting checks that bank, card
 * number and branch are filled, then posts them. Response state 0 means success, -1 clears the
 * stored token and goes to login, and any other state shows the server message.
 */
package com.telrodex.alpha.ui.activity;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.util.Log;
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
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.telrodex.alpha.Base.BaseActivity;
import com.telrodex.alpha.R;
import com.telrodex.alpha.api.ApiUrls;
import com.telrodex.alpha.model.personal.BankCardStatusBean;
import com.telrodex.alpha.model.personal.BankListBean;
import com.telrodex.alpha.utils.CommonUtil;
import com.telrodex.alpha.utils.ParamEncoder;
import com.telrodex.alpha.utils.PrefsHelper;
import com.telrodex.alpha.widget.BHEditText;
import com.telrodex.alpha.widget.CustomPopupWindow;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.wx.wheelview.adapter.ArrayWheelAdapter;
import com.wx.wheelview.widget.WheelView;
import com.zhy.autolayout.AutoRelativeLayout;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CardBindingActivity extends BaseActivity {

    @BindView(R.id.pb_bank_card)
    ProgressBar pbBank;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.iv_cardholder_illustrate)
    ImageView ivIllustrate;
    @BindView(R.id.rl_card_binding)
    AutoRelativeLayout rlRoot;
    @BindView(R.id.tv_bank_choose)
    TextView tvBank;
    @BindView(R.id.et_bank_account)
    BHEditText etAccount;
    @BindView(R.id.et_card_bank)
    EditText etCardBank;
    @BindView(R.id.tv_card_holder)
    TextView tvCardHolder;
    /**
     * Wheel inside the bank popup; its current position indexes bankNames when the sure button is
     * tapped.
     */
    private WheelView bankWheelView;
    /**
     * Stays null until the bank list request succeeds with at least one bank, which is why the
     * bank-row click checks it before showing.
     */
    private CustomPopupWindow bankPopup;
    private CustomPopupWindow illustratePopup;
    /**
     * Captured with window in initIllustratePopup; every dim (alpha 0.5) and restore (alpha 1)
     * edits these params and reapplies them to the window.
     */
    private WindowManager.LayoutParams windowParams;
    private Window window;
    /**
     * Filled from the bank list response in order, so wheel position i maps to bankNames.get(i).
     */
    private List<String> bankNames=new ArrayList<>();
    /**
     * Set from the status response; true switches submitUrl to the update endpoint and prefills
     * the form.
     */
    private boolean hasBankCard=false;
    String cardNumber="";
    String bankName="";
    String realName="";
    String subBankName="";
    /**
     * Chosen by loadBankCardStatus: the update endpoint when a card exists, the add endpoint
     * otherwise. submitBankCard posts to whatever this holds.
     */
    String submitUrl;
    private View bankPopupView;
    private View illustrateView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_card_binding;
    }

    @Override
    protected void initView() {
       // initIllustratePopup must run before any popup is shown or dismissed, because it sets
       // window and windowParams, which onViewClicked and both dismiss listeners use. The two
       // requests are asynchronous, so their results arrive after initView returns.
       setTitleBar(this,"银行卡绑定");
        loadBankCardStatus();
       initBackButton();
       initIllustratePopup();
       loadBankList();

    }

    /**
     * Asks the server whether the user already has a card, sending the encoded token. On state 0
     * it always shows the holder name; when a card exists it also fills bank, number and branch.
     * It picks submitUrl either way. Exceptions while building the request are printed and
     * otherwise ignored.
     */
    private void loadBankCardStatus() {
        try {
            PostRequest<String> request= com.lzy.okgo.OkGo.<String>post(ApiUrls.checkBankcardUrl)
                    .params("token", ParamEncoder.encode(CommonUtil.getToken(CardBindingActivity.this)));
            request.execute(new StringCallback() {
                @Override
                public void onSuccess(Response<String> response) {
                    BankCardStatusBean bean=new Gson().fromJson(response.body(),BankCardStatusBean.class);
                    if (bean.getState()==0){
                        if (bean!=null&&bean.getData()!=null){
                            hasBankCard=bean.getData().isHasBankcard();
                            cardNumber=bean.getData().getBankcard().getCardNumber();
                            bankName=bean.getData().getBankcard().getBankName();
                            realName=bean.getData().getRealName();
                            subBankName=bean.getData().getBankcard().getSubBankName();
                            // Existing card: the form is prefilled, and a submit replaces the card
                            // through the update endpoint.
                            if (hasBankCard){
                                submitUrl=ApiUrls.updateBankcardUrl;
                               tvBank.setText(bankName);
                               etAccount.setText(cardNumber);
                               etCardBank.setText(subBankName);
                               tvCardHolder.setText(realName);
                            }else {
                                // No card yet: only the holder name is shown, read from data
                                // rather than from bankcard.
                                tvCardHolder.setText(realName);
                                submitUrl=ApiUrls.addBankcardUrl;
                            }
                        }

                    }else if (bean.getState()==-1){
                        // State -1: the stored token is removed from the "user" prefs, the server
                        // message is shown, and the user is sent to login with a slide-in
                        // animation.
                        new PrefsHelper(CardBindingActivity.this, "user").remove2("token");
                        showToast(bean.getMessage());
                        CommonUtil.redirectToLogin(CardBindingActivity.this);
                        overridePendingTransition(R.anim.anim_right_in, R.anim.anim_left_out);
                    } else {
                        showToast(bean.getMessage());
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fetches the bank names for the picker. pbBank is shown from the start to the finish of the
     * request, and the picker cannot be opened while it is visible.
     */
    private void loadBankList() {
        PostRequest<String> request= com.lzy.okgo.OkGo.<String>post(ApiUrls.banksUrl);
        request.execute(new StringCallback() {
            @Override
            public void onStart(com.lzy.okgo.request.base.Request<String, ? extends com.lzy.okgo.request.base.Request> request) {
                super.onStart(request);
                if (pbBank!=null){
                    pbBank.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onSuccess(Response<String> response) {
                Log.i("EVER", response.body());
                BankListBean bean=new Gson().fromJson(response.body(),BankListBean.class);
                if (bean.getState()==0){
                    // Each name is appended and the picker is rebuilt from bankNames after every
                    // append. The popup left in bankPopup is the one built after the last name:
                    // with three banks it is built three times, and the last build holds all
                    // three.
                    for (int i = 0; i < bean.getData().size(); i++) {
                        bankNames.add(bean.getData().get(i).getBankName());
                        showBankPicker();
                    }
                }else if (bean.getState()==-1){
                    new PrefsHelper(CardBindingActivity.this, "user").remove2("token");
                    showToast(bean.getMessage());
                    CommonUtil.redirectToLogin(CardBindingActivity.this);
                    overridePendingTransition(R.anim.anim_right_in, R.anim.anim_left_out);
                } else {
                    showToast(bean.getMessage());
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                if (pbBank!=null){
                    pbBank.setVisibility(View.GONE);
                }
                showToast("当前无网络，请检查网络配置");
            }

            @Override
            public void onFinish() {
                super.onFinish();
                if (pbBank!=null){
                    pbBank.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Builds the bank popup from the current bankNames. It holds a five-row Holo wheel, a sure
     * button that copies the selected name into tvBank, and a cancel button. The popup is full
     * width, wraps its height and slides in from the bottom; any dismissal restores window opacity
     * to 1.
     */
    private void showBankPicker() {
        //初始化银行选择pop
        bankPopupView=getLayoutInflater().inflate(R.layout.pop_bank_choice,null);
        bankWheelView= bankPopupView.findViewById(R.id.wv_bank_choose);
        bankWheelView.setWheelAdapter(new ArrayWheelAdapter(this));
        bankWheelView.setSkin(WheelView.Skin.Holo);
        bankWheelView.setWheelData(bankNames);
        bankWheelView.setWheelSize(5);
        // Opens with the third name in the list selected.
        bankWheelView.setSelection(2);
        TextView sureTextView=bankPopupView.findViewById(R.id.tv_bank_pop_sure);
        sureTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getCurrentPosition indexes bankNames, the same list handed to the wheel as its
                // data, so the label matches the highlighted row.
                tvBank.setText(bankNames.get(bankWheelView.getCurrentPosition()));
                bankPopup.dismiss();
            }
        });
        TextView cancelTextView=bankPopupView.findViewById(R.id.tv_bank_pop_cancel);
        cancelTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bankPopup.dismiss();
            }
        });
        bankPopup =new CustomPopupWindow(bankPopupView, ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        // A background drawable together with focusable and outside-touchable lets a tap outside
        // or the back key dismiss the popup, which fires the dismiss listener.
        bankPopup.setBackgroundDrawable(new BitmapDrawable());
        bankPopup.setFocusable(true);
        bankPopup.setOutsideTouchable(true);
        bankPopup.setAnimationStyle(R.style.anim_pop_bottom);
        bankPopup.update();
        bankPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                windowParams.alpha = 1f;
                window.setAttributes(windowParams);
            }
        });
    }
    /**
     * Captures the window and its layout params for dimming, then builds the cardholder help
     * popup. The close button and a tap anywhere on the popup root both dismiss it, and dismissal
     * restores full opacity.
     */
    private void initIllustratePopup() {
        //获取窗口参数
        window = getWindow();
        windowParams = window.getAttributes();
        //初始
        illustrateView =getLayoutInflater().inflate(R.layout.pop_cardholder_illustrate,null);
        Button closeBtn= illustrateView.findViewById(R.id.btn_cardholder_illustrate);
        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               illustratePopup.dismiss();
            }
        });
        AutoRelativeLayout inviteRoot=illustrateView.findViewById(R.id.rl_illustrate_pop_root);
        inviteRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               illustratePopup.dismiss();
            }
        });
        //初始化popupWindow:自定义弹出框
        illustratePopup =new CustomPopupWindow(illustrateView, ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        illustratePopup.setBackgroundDrawable(new BitmapDrawable());
        illustratePopup.setFocusable(true);
        illustratePopup.setOutsideTouchable(true);
        illustratePopup.update();
        illustratePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                windowParams.alpha = 1f;
                window.setAttributes(windowParams);
            }
        });
    }

    /**
     * Handles the three bound clicks. The bank row dims the window and opens the picker. The help
     * icon dims and drops the help popup below ivIllustrate. Submit checks the required fields
     * before posting.
     */
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @OnClick({R.id.ll_bank_choose, R.id.iv_cardholder_illustrate,R.id.btn_bank_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_bank_choose:
                // pbBank is visible during the bank list and submit requests, so the picker stays
                // closed while either is in flight.
                if (pbBank.getVisibility()!=View.VISIBLE){
                    windowParams.alpha = 0.5f;
                    window.setAttributes(windowParams);
                    //显示Pop
                    if (bankPopup !=null){
                        bankPopup.showAtLocation(rlRoot, Gravity.BOTTOM, 0, 0);
                    }
                }
                break;
            case R.id.iv_cardholder_illustrate:
                windowParams.alpha = 0.5f;
                window.setAttributes(windowParams);
                illustratePopup.showAsDropDown(ivIllustrate,Gravity.CENTER,0,0);
                break;
            case R.id.btn_bank_submit:
                // Checks bank, card number and branch in that order, and reports only the first
                // empty one. Text is not trimmed here, so a field holding only spaces counts as
                // filled.
                if (tvBank.getText().toString().equals("")){
                    showToast("开户银行不能为空");
                }
                else if (etAccount.getText().toString().equals("")){
                    showToast("银行卡号不能为空");
                }
                else if (etCardBank.getText().toString().equals("")){
                    showToast("开户支行不能为空");
                }else {
                    // Posts to the endpoint that the status response chose.
                    submitBankCard(submitUrl);
                }
                break;
        }
    }

    /**
     * Posts bank name, card number and branch to url, with pbBank shown for the request's
     * duration. State 0 shows success, sets result code 432, hides the keyboard and finishes with
     * the reverse slide. State -1 clears the token and goes to login; any other state shows the
     * server message. A body that is not JSON or lacks state or message is printed and ignored.
     */
    private void submitBankCard(String url) {
        try {
            PostRequest<String> request= com.lzy.okgo.OkGo.<String>post(url)
                    .params("bankName", ParamEncoder.encode(tvBank.getText().toString()))
                    .params("cardNumber",ParamEncoder.encode(etAccount.getText().toString().replaceAll(" ","")))
                    .params("subBankName", ParamEncoder.encode(etCardBank.getText().toString()));
            request.execute(new StringCallback() {
                @Override
                public void onStart(com.lzy.okgo.request.base.Request<String, ? extends com.lzy.okgo.request.base.Request> request) {
                    super.onStart(request);
                    if (pbBank!=null){
                        pbBank.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onSuccess(Response<String> response) {
                    try {
                        JSONObject jsonObject=new JSONObject(response.body());
                        if ("0".equals(jsonObject.getString("state"))){
                            showToast("绑定成功");
                            setResult(432);
                            // The keyboard is hidden through the decor view's window token before
                            // finish.
                            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                            imm.hideSoftInputFromWindow(CardBindingActivity.this.getWindow().getDecorView().getWindowToken(), 0);
                            finish();
                            overridePendingTransition(R.anim.anim_left_in, R.anim.anim_right_out);
                        } else if("-1".equals(jsonObject.getString("state"))){
                            new PrefsHelper(CardBindingActivity.this, "user").remove2("token");
                            showToast(jsonObject.getString("message"));
                            CommonUtil.redirectToLogin(CardBindingActivity.this);
                            overridePendingTransition(R.anim.anim_right_in, R.anim.anim_left_out);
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
                    if (pbBank!=null){
                        pbBank.setVisibility(View.GONE);
                    }
                    showToast("当前无网络，请检查网络配置");
                }

                @Override
                public void onFinish() {
                    super.onFinish();
                    if (pbBank!=null){
                        pbBank.setVisibility(View.GONE);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The on-screen back arrow hides the soft keyboard, finishes, and plays the same reverse slide
     * used after a successful submit.
     */
    private void initBackButton() {
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(CardBindingActivity.this.getWindow().getDecorView().getWindowToken(), 0);
                finish();
                overridePendingTransition(R.anim.anim_left_in, R.anim.anim_right_out);
            }
        });
    }

    /**
     * The system back key finishes through the superclass and then plays the reverse slide,
     * matching the back arrow, but it does not hide the keyboard itself.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.anim_left_in, R.anim.anim_right_out);
    }
}
