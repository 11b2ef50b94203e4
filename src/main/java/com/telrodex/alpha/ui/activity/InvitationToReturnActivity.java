/*
 * Shows the invite-and-commission screen and chooses a panel from the stored login token and the
 * volunteerStatus intent extra: log in, apply, application pending, or invite code. Only the YES
 * case builds the two RecyclerViews and requests the invite list and the summary figures;
 * commission records are requested only when their tab is tapped. Each request posts the token,
 * and a state of -1 removes the stored token, opens LoginActivity and finishes this screen. The
 * record lists are shared with their adapters and refilled in place, and the load callbacks read
 * the tab underlines to decide whether an empty-list message shows.
 */
package com.telrodex.alpha.ui.activity;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telrodex.alpha.Base.BaseActivity;
import com.telrodex.alpha.R;
import com.telrodex.alpha.adapter.CommissionInviteAdapter;
import com.telrodex.alpha.adapter.CommissionRecordsAdapter;
import com.telrodex.alpha.api.ApiUrls;
import com.telrodex.alpha.model.market.CommissionInviteBean;
import com.telrodex.alpha.model.personal.CommissionRecordsBean;
import com.telrodex.alpha.utils.CommonUtil;
import com.telrodex.alpha.utils.PrefsHelper;
import com.telrodex.alpha.utils.ParamEncoder;
import com.telrodex.alpha.widget.callback.ProgressDialogCallback;
import com.lzy.okgo.request.PostRequest;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class InvitationToReturnActivity extends BaseActivity {
    @BindView(R.id.tv_title_right)
    TextView tvTitleRight;
    /**
     * Tab header for the invite records; loadInviteList treats the tab as selected when its
     * underline lineInvitation is VISIBLE.
     */
    @BindView(R.id.rl_commission_invitation)
    AutoRelativeLayout rlInvitation;
    @BindView(R.id.tv_commission_invitation)
    TextView tvInvitation;
    @BindView(R.id.line_commission_invitation)
    View lineInvitation;
    /**
     * Tab header for the commission records; loadRecords reads lineReturn the same way to decide
     * on tvEmpty.
     */
    @BindView(R.id.rl_commission_return)
    AutoRelativeLayout rlReturn;
    @BindView(R.id.tv_commission_return)
    TextView tvReturn;
    @BindView(R.id.line_commission_return)
    View lineReturn;
    @BindView(R.id.pb_commission)
    ProgressBar pbCommission;
    /**
     * initView shows one of these four panels and hides the other three, except when a token
     * exists and volunteerStatus matches none of NO, APPLYING or YES, which leaves all four as the
     * layout set them.
     */
    @BindView(R.id.ll_commission_invitation_code)
    AutoLinearLayout llInvitationCode;
    @BindView(R.id.ll_commission_applying)
    AutoLinearLayout llApplying;
    @BindView(R.id.ll_commission_apply)
    AutoLinearLayout llApply;
    @BindView(R.id.ll_commission_login)
    AutoLinearLayout llLogin;
    @BindView(R.id.tv_commission_invite_number)
    TextView tvNumber;
    @BindView(R.id.tv_commission_money)
    TextView tvMoney;
    @BindView(R.id.tv_commission_rate)
    TextView tvRate;
    /**
     * Filled only by loadCommissionInfo. The copy handlers put whatever these views show on the
     * clipboard, which is the layout's initial text until that request succeeds.
     */
    @BindView(R.id.tv_commission_invite_code)
    TextView tvCode;
    @BindView(R.id.tv_commission_invite_link)
    TextView tvLink;
    @BindView(R.id.rcv_commission)
    RecyclerView rcvCommission;
    @BindView(R.id.tv_commission_empty)
    TextView tvEmpty;
    @BindView(R.id.ll_commission_records)
    AutoLinearLayout llCommissionRecords;
    @BindView(R.id.ll_commission_invite_records)
    AutoLinearLayout llInviteRecords;
    @BindView(R.id.tv_commission_invite_empty)
    TextView tvInviteEmpty;
    @BindView(R.id.rcv_commission_invite_records)
    RecyclerView rvcInvite;
    /**
     * Null until setupRecordsList and setupInviteList run, which happens only in the YES branch;
     * the load callbacks check for null before notifying.
     */
    CommissionRecordsAdapter adapter;
    CommissionInviteAdapter inviteAdapter;

    private ClipboardManager clipboard;
    /**
     * Backing lists handed to the adapters at setup. The load callbacks clear and refill these
     * same list objects rather than assigning new ones, then call notifyDataSetChanged on the
     * adapter.
     */
    List<CommissionRecordsBean.DataBean.ListBean> records = new ArrayList<>();
    List<CommissionInviteBean.DataBean.ListBean> inviteRecords = new ArrayList<>();
    /**
     * The default NO is replaced in initView by the intent extra, which is null when the caller
     * sent none. The tab clicks request data only while this holds YES.
     */
    String volunteerStatus = "NO";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_invitation_to_return;
    }

    @Override
    protected void initView() {
        setTitleBar(this, getResources().getString(R.string.invite_commission));
        // The right-hand title is the rules label, and tapping it opens CommissionRuleActivity.
        setRightTitle("返佣规则");
        tvTitleRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(InvitationToReturnActivity.this, CommissionRuleActivity.class);
                startActivity(intent);
            }
        });

        // A missing extra yields null here, and null equals none of the three status strings
        // tested below.
        volunteerStatus = getIntent().getStringExtra("volunteerStatus");

        // Used by the invite code and invite link copy actions in onViewClicked.
        clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);

        // With no token, only the login panel shows, whatever volunteerStatus says.
        if (TextUtils.isEmpty(CommonUtil.getToken(this))) {
            llLogin.setVisibility(View.VISIBLE);
            llInvitationCode.setVisibility(View.GONE);
            llApplying.setVisibility(View.GONE);
            llApply.setVisibility(View.GONE);

        } else {
            if ("NO".equals(volunteerStatus)) {
                llApply.setVisibility(View.VISIBLE);
                llLogin.setVisibility(View.GONE);
                llInvitationCode.setVisibility(View.GONE);
                llApplying.setVisibility(View.GONE);

            } else if ("APPLYING".equals(volunteerStatus)) {
                llApply.setVisibility(View.GONE);
                llLogin.setVisibility(View.GONE);
                llInvitationCode.setVisibility(View.GONE);
                llApplying.setVisibility(View.VISIBLE);

            } else if ("YES".equals(volunteerStatus)) {
                llApply.setVisibility(View.GONE);
                llLogin.setVisibility(View.GONE);
                llInvitationCode.setVisibility(View.VISIBLE);
                llApplying.setVisibility(View.GONE);

                // The adapters are created before the requests start so the success callbacks can
                // notify them; loadRecords is deferred until the return tab is tapped.
                setupRecordsList();
                setupInviteList();
                loadInviteList();
                loadCommissionInfo();
            }
        }
    }

    /**
     * Posts the token to the volunteer info endpoint. When the JSON state is "0", it fills the
     * five summary views from data, and any other state is ignored. The progress bar shows in
     * onStart and is hidden in onFinish.
     */
    private void loadCommissionInfo() {
        try {
            PostRequest<String> postRequest = OkGo.<String>post(ApiUrls.volunteerInfoUrl)
                    .params("token", ParamEncoder.encode(CommonUtil.getToken(this)));

            postRequest.execute(new ProgressDialogCallback<String>(this) {
                @Override
                public void onStart(Request<String, ? extends Request> request) {
                    if (pbCommission != null) {
                        pbCommission.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onSuccess(Response<String> stringResponseData) {

                    Log.i("EVER", stringResponseData.body());
                    try {
                        JSONObject jsonObject1 = new JSONObject(stringResponseData.body());
                        // The state is compared as text, and Android's JSONObject.getString
                        // coerces a numeric 0 to "0", so either form passes.
                        if ("0".equals(jsonObject1.getString("state"))) {
                            JSONObject jsonObject = jsonObject1.getJSONObject("data");
                            tvNumber.setText(jsonObject.getString("inviteNumber"));
                            tvMoney.setText(jsonObject.getString("volunteerCnyAmount"));
                            // The rate is shown with a percent sign appended, so a volunteerRate
                            // of 10 reads as 10%.
                            tvRate.setText(jsonObject.getString("volunteerRate") + "%");
                            tvCode.setText(jsonObject.getString("inviteCode"));
                            tvLink.setText(jsonObject.getString("inviteLink"));


                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(Response<String> response) {
                    super.onError(response);
                    // The no-network toast appears only while pbCommission is still bound.
                    if (pbCommission != null) {
                        pbCommission.setVisibility(View.GONE);
                        showToast("当前无网络，请检查网络配置");
                    }
                }

                @Override
                public void onFinish() {
                    super.onFinish();
                    if (pbCommission != null) {
                        pbCommission.setVisibility(View.GONE);
                    }
                }
            });

        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    /**
     * Vertical invite list with nested scrolling turned off, so the RecyclerView does not run its
     * own nested scroll inside the page.
     */
    private void setupInviteList() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        rvcInvite.setLayoutManager(linearLayoutManager);
        rvcInvite.setNestedScrollingEnabled(false);
        inviteAdapter = new CommissionInviteAdapter(R.layout.item_commission_invite_records, inviteRecords);
        rvcInvite.setAdapter(inviteAdapter);
    }

    /**
     * Same setup as setupInviteList, applied to the commission records list and its own item
     * layout.
     */
    private void setupRecordsList() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        rcvCommission.setLayoutManager(linearLayoutManager);
        rcvCommission.setNestedScrollingEnabled(false);
        adapter = new CommissionRecordsAdapter(R.layout.item_commission_records, records);
        rcvCommission.setAdapter(adapter);
    }

    /**
     * Posts the token for the invite records and parses the body with Gson through parseAnswer. A
     * body that does not parse returns silently and leaves the list untouched.
     */
    private void loadInviteList() {
        try {
            PostRequest<String> postRequest = OkGo.<String>post(ApiUrls.volunteerInviteRecordUrl)
                    .params("token", ParamEncoder.encode(CommonUtil.getToken(this)));

            postRequest.execute(new ProgressDialogCallback<String>(this) {

                @Override
                public void onSuccess(Response<String> stringResponseData) {
                    Log.i("EVER", stringResponseData.body());

                    Gson gson = new Gson();
                    CommissionInviteBean bean = parseAnswer(gson, stringResponseData.body(), CommissionInviteBean.class);
                    if (bean == null) {
                        return;
                    }
                    // State 0 refreshes the list, -1 means the token was rejected, and any other
                    // state only shows the server's message.
                    if (bean.getState() == 0) {
                        // A null data or null list keeps the previous rows and the current
                        // empty-message visibility.
                        if (bean.getData() != null && bean.getData().getList() != null) {
                            inviteRecords.clear();
                            inviteRecords.addAll(bean.getData().getList());

                            if (inviteAdapter != null) {
                                inviteAdapter.notifyDataSetChanged();
                            }

                            // With one or more items, the message is hidden. With zero items, it
                            // shows only if the invitation tab is selected: on that tab
                            // tvInviteEmpty is VISIBLE, and on the return tab it stays GONE.
                            if (bean.getData().getList().size() > 0) {
                                tvInviteEmpty.setVisibility(View.GONE);
                            } else {
                                if (lineInvitation.getVisibility() == View.VISIBLE) {
                                    tvInviteEmpty.setVisibility(View.VISIBLE);
                                } else {
                                    tvInviteEmpty.setVisibility(View.GONE);
                                }

                            }
                        }
                    } else if (bean.getState() == -1) {
                        // Removes token from the user prefs, shows the server message, opens
                        // LoginActivity with the commission flag, and finishes this screen with
                        // the bottom-in/top-out animation.
                        new PrefsHelper(InvitationToReturnActivity.this, "user").remove2("token");
                        showToast(bean.getMessage());
                        Intent intent = new Intent(InvitationToReturnActivity.this, LoginActivity.class);
                        intent.putExtra("commission", true);
                        startActivity(intent);
                        finish();
                        overridePendingTransition(R.anim.anim_bottom_in, R.anim.anim_top_out);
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
     * Mirrors loadInviteList for the commission amount records, filling records and its adapter
     * and using lineReturn to decide on tvEmpty. It is called only from the return tab click while
     * volunteerStatus is YES.
     */
    private void loadRecords() {
        try {
            PostRequest<String> postRequest = OkGo.<String>post(ApiUrls.volunteerAmountRecordUrl)
                    .params("token", ParamEncoder.encode(CommonUtil.getToken(this)));

            postRequest.execute(new ProgressDialogCallback<String>(this) {

                @Override
                public void onSuccess(Response<String> stringResponseData) {
                    Log.i("EVER", stringResponseData.body());

                    Gson gson = new Gson();
                    CommissionRecordsBean bean = parseAnswer(gson, stringResponseData.body(), CommissionRecordsBean.class);
                    if (bean == null) {
                        return;
                    }
                    // Same state handling as loadInviteList: 0 refreshes, -1 sends the user to log
                    // in, and any other state shows the message.
                    if (bean.getState() == 0) {
                        if (bean.getData() != null && bean.getData().getList() != null) {
                            records.clear();
                            records.addAll(bean.getData().getList());

                            if (adapter != null) {
                                adapter.notifyDataSetChanged();
                            }

                            if (bean.getData().getList().size() > 0) {
                                tvEmpty.setVisibility(View.GONE);
                            } else {
                                if (lineReturn.getVisibility() == View.VISIBLE) {
                                    tvEmpty.setVisibility(View.VISIBLE);
                                } else {
                                    tvEmpty.setVisibility(View.GONE);
                                }

                            }
                        }
                    } else if (bean.getState() == -1) {
                        new PrefsHelper(InvitationToReturnActivity.this, "user").remove2("token");
                        showToast(bean.getMessage());
                        Intent intent = new Intent(InvitationToReturnActivity.this, LoginActivity.class);
                        intent.putExtra("commission", true);
                        startActivity(intent);
                        finish();
                        overridePendingTransition(R.anim.anim_bottom_in, R.anim.anim_top_out);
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
     * One handler for the six clickable views wired by the ViewBinding class; each click arrives
     * here with its view, and the view's id picks the case.
     */
    @OnClick({R.id.rl_commission_invitation, R.id.rl_commission_return, R.id.ll_commission_invite_code, R.id.ll_commission_invite_link, R.id.ll_commission_login, R.id.ll_commission_apply})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Tab switch. The record panes toggle between VISIBLE and INVISIBLE rather than GONE,
            // so the hidden pane keeps its layout space; the underline set here is what the load
            // callbacks check.
            case R.id.rl_commission_invitation:
                // Without a token, the user is sent to LoginActivity and this screen is finished.
                if (TextUtils.isEmpty(CommonUtil.getToken(InvitationToReturnActivity.this))) {
                    Intent intent = new Intent(InvitationToReturnActivity.this, LoginActivity.class);
                    intent.putExtra("commission", true);
                    startActivity(intent);
                    finish();
                    overridePendingTransition(R.anim.anim_bottom_in, R.anim.anim_top_out);
                }
                llCommissionRecords.setVisibility(View.INVISIBLE);
                llInviteRecords.setVisibility(View.VISIBLE);

                tvInvitation.setTextColor(getResources().getColor(R.color.whole_yellow));
                lineInvitation.setVisibility(View.VISIBLE);
                tvReturn.setTextColor(getResources().getColor(R.color.font_sec_bar));
                lineReturn.setVisibility(View.INVISIBLE);
                // Every tap on the tab asks again, but only when the status taken from the intent
                // was YES.
                if ("YES".equals(volunteerStatus)) {
                    loadInviteList();
                }
                break;
            case R.id.rl_commission_return:
                if (TextUtils.isEmpty(CommonUtil.getToken(InvitationToReturnActivity.this))) {
                    Intent intent = new Intent(InvitationToReturnActivity.this, LoginActivity.class);
                    intent.putExtra("commission", true);
                    startActivity(intent);
                    finish();
                    overridePendingTransition(R.anim.anim_bottom_in, R.anim.anim_top_out);
                }
                llCommissionRecords.setVisibility(View.VISIBLE);
                llInviteRecords.setVisibility(View.INVISIBLE);

                tvInvitation.setTextColor(getResources().getColor(R.color.font_sec_bar));
                lineInvitation.setVisibility(View.INVISIBLE);
                tvReturn.setTextColor(getResources().getColor(R.color.whole_yellow));
                lineReturn.setVisibility(View.VISIBLE);
                if ("YES".equals(volunteerStatus)) {
                    loadRecords();
                }
                break;
            case R.id.ll_commission_invite_code:
                // Copies the code as currently displayed; ClipboardManager.setText puts it on the
                // system clipboard as plain text.
                clipboard.setText(tvCode.getText());
                showToast(getString(R.string.copy_success));
                break;
            case R.id.ll_commission_invite_link:
                clipboard.setText(tvLink.getText());
                showToast(getString(R.string.copy_success));
                break;
            case R.id.ll_commission_apply:
                applyVolunteer();
                break;
            // Same login navigation as the -1 state handling, taken from the login panel.
            case R.id.ll_commission_login:
                Intent intent = new Intent(InvitationToReturnActivity.this, LoginActivity.class);
                intent.putExtra("commission", true);
                startActivity(intent);
                finish();
                overridePendingTransition(R.anim.anim_bottom_in, R.anim.anim_top_out);
                break;
        }
    }

    /**
     * Posts the token to the apply endpoint, and on state "0" swaps the apply panel for the
     * applying panel. volunteerStatus is not changed here.
     */
    private void applyVolunteer() {
        try {
            PostRequest<String> postRequest = OkGo.<String>post(ApiUrls.volunteerApplyUrl)
                    .params("token", ParamEncoder.encode(CommonUtil.getToken(InvitationToReturnActivity.this)));

            postRequest.execute(new ProgressDialogCallback<String>(this) {
                @Override
                public void onStart(Request<String, ? extends Request> request) {
                    if (pbCommission != null) {
                        pbCommission.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onSuccess(Response<String> stringResponseData) {
                    try {
                        JSONObject jsonObject = new JSONObject(stringResponseData.body());
                        // State -1 is handled as in the load methods, and any other state shows
                        // the server's message.
                        if ("0".equals(jsonObject.getString("state"))) {
                            showToast("申请成功");
                            llApply.setVisibility(View.GONE);
                            llApplying.setVisibility(View.VISIBLE);
                        } else {
                            if ("-1".equals(jsonObject.getString("state"))) {
                                new PrefsHelper(InvitationToReturnActivity.this, "user").remove2("token");
                                showToast(jsonObject.getString("message"));
                                Intent intent = new Intent(InvitationToReturnActivity.this, LoginActivity.class);
                                intent.putExtra("commission", true);
                                startActivity(intent);
                                finish();
                                overridePendingTransition(R.anim.anim_bottom_in, R.anim.anim_top_out);
                            } else {
                                showToast(jsonObject.getString("message"));
                            }
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }

                @Override
                public void onError(Response<String> response) {
                    // Hides the bar and shows the no-network toast, both only while pbCommission
                    // is bound.
                    if (pbCommission != null) {
                        pbCommission.setVisibility(View.GONE);
                        showToast("当前无网络，请检查网络配置");
                    }
                }

                @Override
                public void onFinish() {
                    if (pbCommission != null) {
                        pbCommission.setVisibility(View.GONE);
                    }
                }
            });

        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    /** The answer's body read as the given type, or null when it is empty or not such JSON. */
    private static <T> T parseAnswer(Gson gson, String body, Class<T> type) {
        try {
            // Gson reports malformed or mismatched JSON with JsonParseException or one of its
            // subclasses, so both cases end in null, which the callers treat as nothing to show.
            return gson.fromJson(body, type);
        } catch (JsonParseException e) {
            e.printStackTrace();
            return null;
        }
    }
}
