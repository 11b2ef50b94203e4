/*
 * Shows a form where the user picks a country and a document type, enters a name and a document
 * number, and then moves on to RealNameAuthenticationActivity. initView reads the launch extras,
 * wires the listeners and calls loadData, which posts to the national-list endpoint and fills both
 * spinners from the reply. The spinner callback and the Next button share the selected-id fields
 * and the two lists. The next screen's RESULT_OK is passed back to this screen's caller as result
 * code 12.
 */
package com.telrodex.alpha.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.telrodex.alpha.Base.BaseActivity;
import com.telrodex.alpha.R;
import com.telrodex.alpha.api.ApiUrls;
import com.telrodex.alpha.model.personal.SMRZBean;
import com.telrodex.alpha.utils.CommonUtil;
import com.telrodex.alpha.utils.PrefsHelper;
import com.telrodex.alpha.widget.LoadingLayout;
import com.jaredrummler.materialspinner.MaterialSpinner;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves as the selection listener for both spinners and tells them apart by view id in
 * onItemSelected.
 */
public class SMRZActivity extends BaseActivity implements MaterialSpinner.OnItemSelectedListener<String> {


    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.spinner_country)
    MaterialSpinner mSpinnerCountry;
    @BindView(R.id.spinner_type)
    MaterialSpinner mSpinnerType;
    @BindView(R.id.et_name)
    EditText mEtName;
    @BindView(R.id.et_card_code)
    EditText mEtCardCode;
    @BindView(R.id.loading_layout)
    LoadingLayout mLoadingLayout;
    @BindView(R.id.tv_reason)
    TextView tvReason;

    /**
     * Stays null until loadData succeeds with non-empty lists, so the Next button rejects input
     * until country data has arrived.
     */
    private String selectedCountryId;
    private String selectedCardType;
    /**
     * Both lists are indexed by spinner position, so the spinner items must be built in the same
     * order as these lists.
     */
    List<SMRZBean.DataBean.CountryListBean> countryList;
    List<SMRZBean.DataBean.CardListBean> cardList;
    private String inputName;
    private String inputCardCode;
    /**
     * A value of "3" in the "real_name" extra means an earlier submission was rejected, and the
     * "reason" extra is then shown above the form.
     */
    String realName;
    String rejectReason;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_smrz;
    }

    @Override
    protected void initView() {
        setStatusBarView();
        setTitleBar(this, "实名认证");
        realName = getIntent().getStringExtra("real_name");
        rejectReason = getIntent().getStringExtra("reason");
        if ("3".equals(realName)) {
            tvReason.setText("审核驳回理由:" + rejectReason);
        }

        if(TextUtils.equals("3",realName)){
        }
        // Listeners are attached before loadData so that a retry or a selection made after the
        // data arrives already has a handler.
        setupBackButton();
        setSpinnerListeners();
        setupLoadingLayout();
        loadData();
    }

    private void setupLoadingLayout() {
        mLoadingLayout.setOnRetryListener(new LoadingLayout.OnRetryListener() {
            @Override
            public void onRetry(View v) {
                loadData();
            }
        });
    }

    private void loadData() {
        // The request sends no parameters and sets loading status 4 in onStart before the reply is
        // parsed.
        OkGo.<String>post(ApiUrls.getAllNationalUrl)
                .execute(new StringCallback() {
                    @Override
                    public void onStart(com.lzy.okgo.request.base.Request<String, ? extends com.lzy.okgo.request.base.Request> request) {
                        mLoadingLayout.setStatus(4);
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        Gson gson = new Gson();
                        SMRZBean smrzBean = gson.fromJson(response.body(), SMRZBean.class);
                        // State 0 fills the form, -1 clears the stored token and sends the user to
                        // login, and any other state shows status 2 with the server message, which
                        // the retry listener reloads from.
                        switch (smrzBean.getState()) {
                            case 0:

                                if (mLoadingLayout != null)
                                    mLoadingLayout.setStatus(0);
                                SMRZBean.DataBean dataBean = smrzBean.getData();
                                // Both lists must be non-null and non-empty; otherwise the
                                // spinners stay empty and selectedCountryId stays null, so Next
                                // keeps showing the choose-country toast.
                                if (dataBean.getCountryList() != null && dataBean.getCardList() != null && dataBean.getCardList().size() > 0 && dataBean.getCountryList().size() > 0) {
                                    countryList = dataBean.getCountryList();
                                    cardList = dataBean.getCardList();
                                    // Preselects the first entries, matching what the spinners
                                    // show by default, so a user who never touches a spinner still
                                    // submits a valid country.
                                    selectedCountryId = countryList.get(0).getId();
                                    selectedCardType = cardList.get(0).getValue();
                                    List<String> countryTitleList = new ArrayList<>();
                                    // Titles are taken in list order, so with three countries,
                                    // spinner position 2 maps to countryList.get(2) in
                                    // onItemSelected.
                                    String[] countryTitles = new String[countryList.size()];
                                    for (int i = 0; i < countryList.size(); i++) {
                                        countryTitleList.add(countryList.get(i).getNationality());
                                        countryTitles[i] = countryList.get(i).getNationality();
                                    }
                                    mSpinnerCountry.setItems(countryTitles);
                                    // The same list is cleared and reused to hold the card keys
                                    // for the type spinner.
                                    countryTitleList.clear();
                                    for (int i = 0; i < cardList.size(); i++) {
                                        countryTitleList.add(cardList.get(i).getKey());
                                    }
                                    mSpinnerType.setItems(countryTitleList);
                                }
                                break;
                            case -1: {
                                // State -1 removes the saved token from the "user" preferences
                                // before the redirect, so the login screen starts without the old
                                // session.
                                new PrefsHelper(SMRZActivity.this, "user").remove2("token");
                                showToast(smrzBean.getMessage());
                                CommonUtil.redirectToLogin(SMRZActivity.this);
                                break;
                            }
                            default:
                                // The null check covers a reply that arrives after the bound views
                                // have been cleared.
                                if (mLoadingLayout != null)
                                    mLoadingLayout.setStatus(2);
                                showToast(smrzBean.getMessage());
                                break;
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        if (mLoadingLayout != null)
                            mLoadingLayout.setStatus(2);
                    }
                });
    }

    private void setSpinnerListeners() {
        mSpinnerCountry.setOnItemSelectedListener(this);
        mSpinnerType.setOnItemSelectedListener(this);
    }


    /**
     * The checks run in a fixed order: both fields must be non-empty after trimming, a country
     * must be loaded, and then the name is checked for country id "1" only.
     */
    @OnClick(R.id.btn_realName_next)
    public void onViewClicked() {
        MobclickAgent.onEvent(this, "realName_next");
        inputName = CommonUtil.getTrimmedText(mEtName);
        inputCardCode = CommonUtil.getTrimmedText(mEtCardCode);
        if (!TextUtils.isEmpty(inputName) && !TextUtils.isEmpty(inputCardCode)) {
            if (selectedCountryId == null) {
                showToast("请选择国家地区");
            } else if (selectedCountryId.equals("1") && !inputName.matches("^[\\u4E00-\\u9FA5]{2,20}$")) {
                showToast("请填写正确的中文姓名");
            } else {
                Intent intent = new Intent(SMRZActivity.this, RealNameAuthenticationActivity.class);
                intent.putExtra("countryId", selectedCountryId);
                intent.putExtra("name", inputName);
                intent.putExtra("id", inputCardCode);
                // The name, document number and country id go to the next screen; the selected
                // card type is not included in the intent.
                startActivityForResult(intent,222);
            }
        } else {
            showToast("姓名和证件号码不能为空");
        }
    }

    @Override
    public void onItemSelected(MaterialSpinner view, int position, long id, String item) {
        switch (view.getId()) {
            case R.id.spinner_country:
                // The hint for the document field depends on whether the selected country id is
                // "1".
                selectedCountryId = countryList.get(position).getId();
                if (selectedCountryId.equals("1")) {
                    mEtCardCode.setHint("请输入您的身份证号码");
                } else {
                    mEtCardCode.setHint("国民身份证ID或护照ID");
                }
                break;
            case R.id.spinner_type:
                selectedCardType = cardList.get(position).getValue();
                break;
        }
    }

    private void setupBackButton() {
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the soft keyboard before finishing so it does not stay on screen over the
                // previous activity.
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
                finish();
                overridePendingTransition(R.anim.anim_left_in, R.anim.anim_right_out);
            }
        });

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Uses the same slide animation as the on-screen back button, so both ways of leaving look
        // the same.
        overridePendingTransition(R.anim.anim_left_in, R.anim.anim_right_out);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any request code with RESULT_OK closes this screen and reports result code 12, so the
        // caller sees one finished flow.
        if(resultCode==RESULT_OK){
            setResult(12);
            finish();
        }
    }
}
