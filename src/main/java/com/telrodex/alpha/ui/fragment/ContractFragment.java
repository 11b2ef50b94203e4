/*
 * Hosts a contract screen with three child tabs, tagged "trade", "order" and "position", which are
 * swapped inside one container by hiding and showing child fragments. It also hosts a left drawer
 * of account figures and help popups that explain them. initView adds the trade child, builds the
 * help popup and hooks the drawer. refreshAssets runs on resume, on becoming visible again and on
 * activity results, and loadAccountInfo also runs each time the drawer opens. currentTab must
 * equal the tag of the visible child, because switchTab uses it to find what to hide.
 * showRiskPopup fills window, windowParams and illustratePopup, which the help clicks then use to
 * dim the screen and show the popup.
 */
package com.telrodex.alpha.ui.fragment;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.telrodex.alpha.Base.BaseFragment;
import com.telrodex.alpha.R;
import com.telrodex.alpha.api.ApiUrls;
import com.telrodex.alpha.event.SwitchState;
import com.telrodex.alpha.ui.activity.CapitalTransferActivity;
import com.telrodex.alpha.ui.activity.ClosePositionActivity;
import com.telrodex.alpha.utils.CommonUtil;
import com.telrodex.alpha.utils.ParamEncoder;
import com.telrodex.alpha.utils.PrefsHelper;
import com.telrodex.alpha.widget.CustomPopupWindow;
import com.telrodex.alpha.widget.callback.ProgressDialogCallback;
import com.zhy.autolayout.AutoRelativeLayout;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class ContractFragment extends BaseFragment {

    @BindView(R.id.dl_contract)
    DrawerLayout dlRoot;
    @BindView(R.id.tv_contract_trade)
    TextView tvTrade;
    @BindView(R.id.tv_contract_order)
    TextView tvOrder;
    @BindView(R.id.tv_hold_position)
    TextView tvPosition;
    @BindView(R.id.line_contract_trade)
    View lineTrade;
    @BindView(R.id.line_contract_order)
    View lineOrder;
    @BindView(R.id.line_hold_position)
    View linePosition;
    @BindView(R.id.tv_contract_slide_total_assets)
    TextView tvTotalAssets;
    @BindView(R.id.tv_contract_slide_available_assets)
    TextView tvAvailableAssets;
    @BindView(R.id.tv_contract_slide_frozen_bail)
    TextView tvFrozenBail;
    @BindView(R.id.tv_contract_slide_profit_loss)
    TextView tvProfitLoss;
    @BindView(R.id.tv_contract_slide_profit_loss_un)
    TextView tvProfitLossUn;
    @BindView(R.id.tv_contract_slide_risk)
    TextView tvRisk;

    /**
     * Used only for the first child transaction in initView; switchTab opens its own transaction
     * on each call.
     */
    FragmentTransaction transaction;
    /**
     * Tag of the child fragment currently shown; it starts as "trade" in initView and is changed
     * only by switchTab, after its commit.
     */
    private String currentTab;
    private View popupView;
    private CustomPopupWindow illustratePopup;
    /**
     * Host activity window and its attributes, cached by showRiskPopup so the click handler can
     * dim the screen to alpha 0.5 and the popup's dismiss listener can restore alpha 1.
     */
    private Window window;
    private WindowManager.LayoutParams windowParams;

    String triggerDesc = "指数价格触达止盈止损时，自动平仓。（例如设置>=7000或<=6000,若最新的指数价格上涨至>=7000或者下跌至<=6000时，自动平仓）";
    /**
     * riskDesc and equityDesc are the texts the two help icons in onViewClicked pass to
     * showRiskPopup; initView also builds the popup once with riskDesc.
     */
    String riskDesc = "1.风险率=账户权益/冻结保证金*100%；\n2.风险率<=100时将无法买入合约，风险率>=200默认无风险；\n3.当风险率<=50%时，系统将进行自动减\n仓，优先平仓亏损最多的合约,直至风险率>=100%";
    String equityDesc = "账户权益=可用资产+冻结保证金+未实现盈亏";

    public static ContractFragment newInstance() {
        return new ContractFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_contract;
    }

    @Override
    protected void initView(View view) {
        CommonUtil.setStatusBarStyle(activity, true);
        EventBus.getDefault().register(this);
        // The tag "trade" given here must match the initial currentTab so that switchTab can find
        // and hide this child later.
        transaction = getChildFragmentManager().beginTransaction();
        transaction.add(R.id.fl_contract_container, ContractTradeFragment.newInstance(), "trade");
        transaction.commit();
        currentTab = "trade";
        setupDrawerListener();

        // Builds the popup without showing it, so window, windowParams and illustratePopup are
        // non-null before any help click reaches onViewClicked.
        showRiskPopup(riskDesc);
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onWhat(SwitchState event) {
    }

    /**
     * 创建说明弹窗
     */
    private void showRiskPopup(String riskDesc) {
        // Each call replaces the cached window, attributes and popup; the click handlers depend on
        // this by calling it before they change alpha and show the popup.
        window = activity.getWindow();
        windowParams = window.getAttributes();
        popupView = activity.getLayoutInflater().inflate(R.layout.pop_contract_illustrate, null);
        // The width comes from a dimension resource converted to pixels and truncated to int; the
        // height wraps the text.
        illustratePopup = new CustomPopupWindow(popupView, (int) getResources().getDimension(R.dimen.normal_660dp), ViewGroup.LayoutParams.WRAP_CONTENT);
        illustratePopup.setBackgroundDrawable(new BitmapDrawable());
        ((TextView) popupView.findViewById(R.id.tv_pop_illustrate)).setText(riskDesc);
        ((TextView) popupView.findViewById(R.id.tv_pop_question)).setText("风险率说明");
        ((AutoRelativeLayout) popupView.findViewById(R.id.ll_pop_contract_illustrate)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping anywhere on the popup's root layout dismisses it, which in turn restores
                // the window alpha through the dismiss listener below.
                illustratePopup.dismiss();
            }
        });
        // Focusable so the popup receives key events while it is shown.
        illustratePopup.setFocusable(true);
        illustratePopup.setOutsideTouchable(false);
        illustratePopup.update();
        illustratePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Undoes the 0.5 dimming applied in onViewClicked; windowParams is the object read
                // from the window when this popup was built.
                windowParams.alpha = 1f;
                window.setAttributes(windowParams);
            }
        });
    }

    private void setupDrawerListener() {
        // Only onDrawerOpened acts: every opening of the drawer reloads the account figures,
        // whether or not a token is stored.
        dlRoot.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {

            }

            @Override
            public void onDrawerOpened(View drawerView) {
                loadAccountInfo();
            }

            @Override
            public void onDrawerClosed(View drawerView) {
            }

            @Override
            public void onDrawerStateChanged(int newState) {

            }
        });
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Runs when this fragment is shown again after being hidden; when the trade tab is current
        // it also posts a sticky SwitchState(false), which EventBus keeps for later sticky
        // subscribers.
        if (!hidden) {
            refreshAssets();
            CommonUtil.setStatusBarStyle(activity, true);
            if ("trade".equals(currentTab)) {
                EventBus.getDefault().postSticky(new SwitchState(false));
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshAssets();
    }

    /**
     * 刷新个人资产
     */
    private void refreshAssets() {
        // A null or empty token means nobody is logged in: all six drawer fields show a
        // placeholder and no request is sent.
        String token = CommonUtil.getToken(activity);
        if (TextUtils.isEmpty(token)) {
            tvTotalAssets.setText("--- USDT");
            tvAvailableAssets.setText("--- USDT");
            tvFrozenBail.setText("--- USDT");
            tvProfitLoss.setText("--- USDT");
            tvProfitLossUn.setText("--- USDT");
            tvRisk.setText("--- USDT");
        } else {
            loadAccountInfo();
        }
    }

    /**
     * 加载合约账户详情
     */
    @SuppressWarnings("unchecked")
    public void loadAccountInfo() {
        // Posts the encoded token to the contract account endpoint, and the callback fills the
        // drawer views from the JSON reply; failures while building the request are caught and
        // printed below.
        try {
            com.lzy.okgo.OkGo.<String>post(ApiUrls.cfdAccountUrl).params("token", ParamEncoder.encode(CommonUtil.getToken(activity)), new boolean[0]).execute(new ProgressDialogCallback<String>(activity) {

                @Override
                public void onSuccess(com.lzy.okgo.model.Response<String> dataProgressDataBody) {
                    try {
                        JSONObject _jsonInfo = new JSONObject(dataProgressDataBody.body());
                        // A state of "0" fills every figure. A state of "-1" removes the stored
                        // token from the "user" preferences and shows the server message. Any
                        // other state only shows the message.
                        if ("0".equals(_jsonInfo.getString("state"))) {
                            JSONObject _data = _jsonInfo.getJSONObject("data");
                            tvTotalAssets.setText(_data.getString("totalAsset") + " USDT");
                            tvAvailableAssets.setText(_data.getString("availableAmount") + " USDT");
                            tvFrozenBail.setText(_data.getString("depositAmount") + " USDT");
                            // The sign is found by checking whether the string contains "-":
                            // "-3.2" is shown red as "-3.2 USDT", while "12.5" is shown green as
                            // "+12.5 USDT", and "0" also gets the plus and green; the next figure
                            // uses the same rule.
                            if (_data.getString("profitAndLoss").contains("-")) {
                                tvProfitLoss.setTextColor(getResources().getColor(R.color.contract_red));
                                tvProfitLoss.setText(_data.getString("profitAndLoss") + " USDT");
                            } else {
                                tvProfitLoss.setTextColor(getResources().getColor(R.color.contract_green));
                                tvProfitLoss.setText("+" + _data.getString("profitAndLoss") + " USDT");
                            }
                            if (_data.getString("unwindProfitAndLoss").contains("-")) {
                                tvProfitLossUn.setTextColor(getResources().getColor(R.color.contract_red));
                                tvProfitLossUn.setText(_data.getString("unwindProfitAndLoss") + " USDT");
                            } else {
                                tvProfitLossUn.setTextColor(getResources().getColor(R.color.contract_green));
                                tvProfitLossUn.setText("+" + _data.getString("unwindProfitAndLoss") + " USDT");
                            }
                            // risk is parsed as a double: "250" or "200" shows the fixed no-risk
                            // text, and "150.5" shows "150.5%". A non-numeric value throws and is
                            // caught below, leaving the fields set earlier already updated.
                            if (Double.parseDouble(_data.getString("risk")) >= 200) {
                                tvRisk.setText("无风险");
                            } else {
                                tvRisk.setText(_data.getString("risk") + "%");
                            }
                        } else if ("-1".equals(_jsonInfo.getString("state"))) {
                            // Clears the saved token, so later refreshAssets calls show
                            // placeholders instead of sending another request.
                            new PrefsHelper(activity, "user").remove2("token");
                            showToast(_jsonInfo.getString("message"));
                        } else {
                            showToast(_jsonInfo.getString("message"));
                        }
                    } catch (Exception ex) {
                        // Any JSON error, such as a missing key, lands here; views set before the
                        // failing key keep their new values.
                        ex.printStackTrace();
                    }
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @OnClick({R.id.iv_open_slide, R.id.ll_contract_trade, R.id.ll_contract_order, R.id.ll_hold_position, R.id.iv_contract_slide_close, R.id.tv_contract_slide_trans, R.id.iv_contract_slide_question, R.id.tv_close_position_record, R.id.iv_contract_slide_question_account})
    public void onViewClicked(View view) {
        // Three targets need a stored token and otherwise open login with a bottom-in animation:
        // the position tab, the fund transfer and the close-position record; the trade and order
        // tabs do not check the token.
        switch (view.getId()) {
            case R.id.iv_open_slide:
                dlRoot.openDrawer(Gravity.LEFT);
                break;
            case R.id.ll_contract_trade:
                selectTradeTab();
                break;
            case R.id.ll_contract_order:
                selectOrderTab();
                break;
            case R.id.ll_hold_position:
                if (TextUtils.isEmpty(CommonUtil.getToken(activity))) {
                    CommonUtil.redirectToLogin(activity);
                    activity.overridePendingTransition(R.anim.anim_bottom_in, R.anim.anim_top_out);
                } else {
                    selectPositionTab();
                }
                break;
            case R.id.iv_contract_slide_close:
                dlRoot.closeDrawer(Gravity.LEFT);
                break;
            case R.id.tv_contract_slide_trans:
                if (TextUtils.isEmpty(CommonUtil.getToken(activity))) {
                    CommonUtil.redirectToLogin(activity);
                    activity.overridePendingTransition(R.anim.anim_bottom_in, R.anim.anim_top_out);
                } else {
                    startActivity(new Intent(activity, CapitalTransferActivity.class));
                    activity.overridePendingTransition(R.anim.anim_left_in, R.anim.anim_right_out);
                }
                break;
            case R.id.iv_contract_slide_question_account:
                // showRiskPopup must run first because it rebuilds the popup and re-reads
                // windowParams; alpha 0.5 is then applied to the activity window and undone by the
                // popup's dismiss listener.
                showRiskPopup(equityDesc);
                windowParams.alpha = 0.5f;
                window.setAttributes(windowParams);
                illustratePopup.showAtLocation(dlRoot, Gravity.CENTER, 0, 0);
                break;
            case R.id.iv_contract_slide_question:
                showRiskPopup(riskDesc);
                windowParams.alpha = 0.5f;
                window.setAttributes(windowParams);
                illustratePopup.showAtLocation(dlRoot, Gravity.CENTER, 0, 0);
                break;
            case R.id.tv_close_position_record:
                if (TextUtils.isEmpty(CommonUtil.getToken(activity))) {
                    CommonUtil.redirectToLogin(activity);
                    activity.overridePendingTransition(R.anim.anim_bottom_in, R.anim.anim_top_out);
                } else {
                    startActivity(new Intent(activity, ClosePositionActivity.class));
                    activity.overridePendingTransition(R.anim.anim_right_in, R.anim.anim_left_out);
                }
                break;
        }
    }

    private void selectTradeTab() {
        // isAdded guards getResources, which throws when the fragment is not attached; when it is
        // not added, neither the child nor the tab styling changes.
        if (isAdded()) {
            switchTab("trade");
            tvTrade.setTextColor(getResources().getColor(R.color.origin_font));
            lineTrade.setVisibility(View.VISIBLE);
            tvOrder.setTextColor(getResources().getColor(R.color.contract_font));
            lineOrder.setVisibility(View.INVISIBLE);
            tvPosition.setTextColor(getResources().getColor(R.color.contract_font));
            linePosition.setVisibility(View.INVISIBLE);
        }
    }

    private void selectOrderTab() {
        // Same guard; the selected label gets origin_font and a visible underline, and the other
        // two get contract_font and an invisible underline.
        if (isAdded()) {
            switchTab("order");
            tvTrade.setTextColor(getResources().getColor(R.color.contract_font));
            lineTrade.setVisibility(View.INVISIBLE);
            tvOrder.setTextColor(getResources().getColor(R.color.origin_font));
            lineOrder.setVisibility(View.VISIBLE);
            tvPosition.setTextColor(getResources().getColor(R.color.contract_font));
            linePosition.setVisibility(View.INVISIBLE);
        }
    }

    private void selectPositionTab() {
        if (isAdded()) {
            switchTab("position");
            tvTrade.setTextColor(getResources().getColor(R.color.contract_font));
            lineTrade.setVisibility(View.INVISIBLE);
            tvOrder.setTextColor(getResources().getColor(R.color.contract_font));
            lineOrder.setVisibility(View.INVISIBLE);
            tvPosition.setTextColor(getResources().getColor(R.color.origin_font));
            linePosition.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result delivered to this fragment re-runs refreshAssets, so the figures reload or
        // blank out according to whichever token is stored now.
        refreshAssets();
    }

    public void switchTab(String tab) {
        // Choosing the tab already shown does nothing, and no transaction is opened.
        if (TextUtils.equals(tab, currentTab)) {
            return;
        }

        FragmentManager frm = getChildFragmentManager();
        Fragment hide = frm.findFragmentByTag(currentTab);
        Fragment show = frm.findFragmentByTag(tab);
        FragmentTransaction ft = frm.beginTransaction();

        // Children are looked up by tag, and a missing one is created: "trade" and "order" map to
        // their own classes, and any other tag, including "position", maps to
        // ContractPositionFragment.
        if (show == null) {
            if ("trade".equals(tab))
                show = ContractTradeFragment.newInstance();
            else if ("order".equals(tab))
                show = ContractOrderFragment.newInstance();
            else
                show = ContractPositionFragment.newInstance();
        }

        // If the current child cannot be found, a fresh instance is created only so that hide
        // receives a non-null argument; that instance was never added.
        if (hide == null) {
            if ("trade".equals(currentTab))
                hide = ContractTradeFragment.newInstance();
            else if ("order".equals(currentTab))
                hide = ContractOrderFragment.newInstance();
            else
                hide = ContractPositionFragment.newInstance();
        }

        // The first visit to a tab adds its child under that tag so later lookups find it, and
        // later visits only show it. For example, trade to order the first time adds order and
        // hides trade; order back to trade then hides order and shows the existing trade child.
        if (show.isAdded() == false) {
            ft.hide(hide).add(R.id.fl_contract_container, show, tab);
        } else {
            ft.hide(hide).show(show);
        }
        ft.commit();
        // Set right after commit; commit is applied later by the fragment manager, but currentTab
        // already names the new tab.
        currentTab = tab;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the register in initView, so each created view registers once and unregisters
        // once.
        EventBus.getDefault().unregister(this);
    }
}
