/*
 * Shows the signed-in user's per-currency asset list, with a header of totals converted into a
 * chosen unit, and routes each row's buy, sell and record buttons. initView masks the account
 * name, builds the list and four popups, wires listeners, then calls loadAssets, which posts the
 * token and refills mAllAssets, mNonZeroAssets and mAssetList. mAssetList backs the row adapter
 * and is rebuilt in place whenever the search text, the small-asset switch or a reload changes
 * which rows should show. Each popup dims the window by lowering its alpha to 0.5, and its dismiss
 * listener restores 1.
 */
package com.telrodex.alpha.ui.activity;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DividerItemDecoration;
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.telrodex.alpha.Base.BaseActivity;
import com.telrodex.alpha.R;
import com.telrodex.alpha.adapter.AssetAdapter;
import com.telrodex.alpha.adapter.AssetsCurrencyAdapter;
import com.telrodex.alpha.api.ApiUrls;
import com.telrodex.alpha.model.asset.AssetBean;
import com.telrodex.alpha.model.asset.CurrencyListBean;
import com.telrodex.alpha.utils.CommonUtil;
import com.telrodex.alpha.utils.LogUtil;
import com.telrodex.alpha.utils.ParamEncoder;
import com.telrodex.alpha.utils.PrefsHelper;
import com.telrodex.alpha.widget.CustomPopupWindow;
import com.telrodex.alpha.widget.callback.ProgressDialogCallback;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is its own refresh, click and row-child click listener, so onRefresh, onClick and
 * onItemChildClick receive those events.
 */
public class AssetsActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener, BaseQuickAdapter.OnItemChildClickListener {

    @BindView(R.id.rcv) RecyclerView mRecyclerView;
    @BindView(R.id.swipe_layout) SwipeRefreshLayout mSwipeLayout;
    @BindView(R.id.tv_total_available) TextView tvTotalAvailable;
    @BindView(R.id.tv_rmb_total) TextView tvTotalCny;
    @BindView(R.id.tv_total_lock) TextView tvTotalLock;
    @BindView(R.id.pb_Assets) ProgressBar pbAssets;
    @BindView(R.id.et_assets_search) EditText etSearch;
    @BindView(R.id.iv_assets_switch) ImageView ivSwitch;
    @BindView(R.id.tv_title_right) TextView tvTitleRight;
    @BindView(R.id.lay_banner_spo) View layBannerSPO;
    @BindView(R.id.iv_search_delete) ImageView ivDelete;
    @BindView(R.id.tv_user) TextView mTvUser;
    @BindView(R.id.iv_back) ImageView ivBack;
    @BindView(R.id.total)
    TextView tvTotal;
    @BindView(R.id.tv_unit)
    TextView tvUnit;

    private AssetAdapter mAdapter;

    /**
     * mSpUser is created near the end of initView and only written from the currency item click,
     * which cannot fire before initView finishes. mWindow and mWindowParams are assigned in
     * initSmPopup and again in initCurrencyPopup, and every popup's dismiss listener shares them.
     */
    PrefsHelper mSpUser; PrefsHelper.KeyValue mSpEntry; private Window mWindow; private WindowManager.LayoutParams mWindowParams;
    CustomPopupWindow mSmPopup, mJjmmPopup, mGoogleUnbindPopup, mCurrencyPopup; View mSmPopupView, mJjmmPopupView, mCurrencyPopupView, mGoogleUnbindView; Button mBtnSmVerify;
    RecyclerView mCurrencyRecycler; private AssetsCurrencyAdapter mCurrencyAdapter;
    /**
     * mShowSmallAssets true means rows whose total is zero are hidden. mSearching tracks whether
     * the search box is non-empty. mSmReason and mRealName are filled by the sell flow and
     * forwarded to SMRZActivity. mFromPage is "y" or otherwise, and it decides how leaving the
     * screen behaves.
     */
    boolean mShowSmallAssets = false, mSearching = false; String mSmReason = "", mRealName, mFromPage = "";
    /**
     * mAssetList is handed to AssetAdapter, and every change to it is a clear plus addAll followed
     * by notifyDataSetChanged. mAllAssets keeps every asset from the last load. mNonZeroAssets is
     * the list searches filter while zero rows are hidden. mSearchResults holds the matches of the
     * last non-empty search.
     */
    private ArrayList<AssetBean.DataBean.AssetsListBean> mAssetList = new ArrayList<>(), mAllAssets = new ArrayList<>(), mNonZeroAssets = new ArrayList<>(), mSearchResults = new ArrayList<>();
    /**
     * The mobile, email and auth flags come from the state response in the sell flow and are only
     * read when opening GoogleBindingActivity.
     */
    String mSearchKeyword = "", mMobile = "", mEmail = "", mUserAccount;
    boolean mMobileAuth = false, mMailAuth = false;

    /**
     * mCurrencyList is rebuilt from assetConvert on each load. mCurrencyDisplayList is a
     * same-order copy given to the currency adapter, so a popup row's position indexes
     * mCurrencyList directly.
     */
    List<CurrencyListBean> mCurrencyList = new ArrayList<>(), mCurrencyDisplayList = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_assets;
    }

    @Override
    protected void initView() {

        // Without a token the user is sent to login, and no views, popups or listeners are set up.
        if (TextUtils.isEmpty(CommonUtil.getToken(this))) { CommonUtil.redirectToLogin(this); return; }
        mUserAccount = CommonUtil.getEmail(this);

        if (null==mUserAccount){
            mTvUser.setText("");
        } else if (mUserAccount.contains("@")){
            mUserAccount = mUserAccount.substring(0,1) + "*****@" + mUserAccount.split("@")[1];
        } else {
            mUserAccount = mUserAccount.substring(0,3) + "*****" + mUserAccount.substring(mUserAccount.length()-3,mUserAccount.length());
        }
        setTitleBar(this, mUserAccount);
        mTvUser.setText(null==mUserAccount?"":mUserAccount);
        // Null when the extra is absent; the "y".equals checks treat that like any other non-"y"
        // value.
        mFromPage = getIntent().getStringExtra("from_home");
        initSwipeLayout();
        initRecycler();
        // The progress bar is hidden again in loadAssets' onError and onFinish.
        if (pbAssets != null) pbAssets.setVisibility(View.VISIBLE);
        // Passes false because no pull-to-refresh indicator is running yet, so onFinish has
        // nothing to stop.
        loadAssets(false);//加载币种信息
        initSmPopup();
        initJjmmPopup();
        // initCurrencyPopup must run before setupListeners, which attaches the item listener to
        // mCurrencyAdapter created there.
        initCurrencyPopup();
        initGooglePopup();
        setupListeners();
        tvUnit.setOnClickListener(this);
        mSpUser = new PrefsHelper(this, "user");
        ivSwitch.setOnClickListener(this);
        ivDelete.setOnClickListener(this);
        layBannerSPO.setOnClickListener(this);
    }

    /**
     * Wires the currency popup rows, the back and title-right buttons, and the live search filter.
     */
    private void setupListeners() {

        mCurrencyAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Sends an analytics event carrying the chosen symbol, then copies that entry's
                // total, available, frozen and CNY values into the header.
                MobclickAgent.onEvent(AssetsActivity.this, "assets_switch_currency", mCurrencyList.get(position).getConvertSymbol());
                tvTotal.setText("≈" + mCurrencyList.get(position).getTotal());
                // For example, picking an entry with symbol "BTC" and total 1.5 shows "≈1.5" and
                // "( BTC".
                tvUnit.setText("( " + mCurrencyList.get(position).getConvertSymbol());
                tvTotalAvailable.setText("≈" + mCurrencyList.get(position).getAvailable());
                tvTotalLock.setText("≈" + mCurrencyList.get(position).getFrozen());
                tvTotalCny.setText(""+mCurrencyList.get(position).getTotalCny());
                // Stores the chosen symbol under key "assets" in the "user" preferences before
                // closing the popup.
                mSpEntry = new PrefsHelper.KeyValue("assets", mCurrencyList.get(position).getConvertSymbol());
                mSpUser.saveAll(mSpEntry);
                mCurrencyPopup.dismiss();
            }
        });
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opened with from_home "y": finish with result code 456 and the right-in
                // animation; otherwise finish with the reverse animation. onBackPressed repeats
                // the same logic.
                if ("y".equals(mFromPage)) {
                    setResult(456);
                    finish();
                    overridePendingTransition(R.anim.anim_right_in, R.anim.anim_left_out);
                } else {
                    finish();
                    overridePendingTransition(R.anim.anim_left_in, R.anim.anim_right_out);
                }
            }
        });

        // This title text is only set by loadAssets when the summed bofuAssets is positive.
        tvTitleRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(AssetsActivity.this, UnlockRecordActivity.class);
                startActivity(intent);
            }
        });

        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) { }
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Runs on every edit, including the setText("") from the delete icon, so clearing
                // the box restores the unfiltered view.
                mSearchKeyword = charSequence.toString();
                ArrayList<AssetBean.DataBean.AssetsListBean> results = new ArrayList<>();
                // Both shown lists are emptied first and refilled from a separate results list; an
                // empty keyword leaves mSearchResults empty.
                mAssetList.clear(); mSearchResults.clear();

                if (!("".equals(mSearchKeyword))) {

                    mSearching = true;
                    ivDelete.setVisibility(View.VISIBLE);

                    // Matching is a case-insensitive substring test on getNumber, so "bt" matches
                    // "BTC". While zero rows are hidden, the search runs over mNonZeroAssets and
                    // also rechecks that the total is non-zero.
                    if (mShowSmallAssets) {
                        for (int i3 = 0; i3 < mNonZeroAssets.size(); i3++) {
                            if (mNonZeroAssets.get(i3).getNumber().toLowerCase().contains(mSearchKeyword.toLowerCase()) && !(Double.parseDouble(mNonZeroAssets.get(i3).getTotalAssets()) == 0)) {
                                results.add(mNonZeroAssets.get(i3));
                            }
                        }
                        mAssetList.addAll(results); mSearchResults.addAll(results); mAdapter.notifyDataSetChanged();
                    } else {
                        // With all rows shown, the search covers every loaded asset, zero totals
                        // included.
                        for (int i4 = 0; i4 < mAllAssets.size(); i4++) {
                            if (mAllAssets.get(i4).getNumber().toLowerCase().contains(mSearchKeyword.toLowerCase())) {
                                results.add(mAllAssets.get(i4));
                            }
                        }
                        mAssetList.addAll(results); mSearchResults.addAll(results); mAdapter.notifyDataSetChanged();
                    }

                } else {

                    // Empty text ends search mode and hides the delete icon, then rebuilds the
                    // view from the current switch state.
                    mSearching = false; ivDelete.setVisibility(View.GONE);
                    if (mShowSmallAssets) {
                        for (int i5 = 0; i5 < mNonZeroAssets.size(); i5++) {
                            if (!(Double.parseDouble(mNonZeroAssets.get(i5).getTotalAssets()) == 0)) {
                                results.add(mNonZeroAssets.get(i5));
                            }
                        }
                        mAssetList.addAll(results); mAdapter.notifyDataSetChanged();
                    } else {
                        mAssetList.addAll(mAllAssets); mAdapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable editable) { }
        });
    }

    @Override
    public void onBackPressed() {
        if ("y".equals(mFromPage)) {
            setResult(456);
            finish();
            overridePendingTransition(R.anim.anim_right_in, R.anim.anim_left_out);
        } else {
            finish();
            overridePendingTransition(R.anim.anim_left_in, R.anim.anim_right_out);
        }
        super.onBackPressed();
    }

    /**
     * The whole list arrives in one response, so load-more is turned off. Button taps inside rows
     * go to onItemChildClick.
     */
    private void initRecycler(){

        LinearLayoutManager llm = new LinearLayoutManager(this);

        DividerItemDecoration did = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        did.setDrawable(ContextCompat.getDrawable(this, R.drawable.shape_common_line));

        mRecyclerView.addItemDecoration(did);
        mRecyclerView.setLayoutManager(llm);
        mAdapter = new AssetAdapter(R.layout.item_asset,mAssetList, this);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setEnableLoadMore(false);
        mAdapter.setOnItemChildClickListener(this);
    }

    /**
     * Shown by the sell flow when the server reports googleSecretAuth false. The bind button
     * forwards the contact details and flags gathered in that same response.
     */
    private void initGooglePopup() {

        mGoogleUnbindView = getLayoutInflater().inflate(R.layout.pop_google_unbind, null);
        mGoogleUnbindPopup = new CustomPopupWindow(mGoogleUnbindView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        ImageView ivClose = (ImageView) mGoogleUnbindView.findViewById(R.id.iv_google_bind_close);
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mGoogleUnbindPopup.dismiss();
            }
        });

        Button btToBind = (Button) mGoogleUnbindView.findViewById(R.id.btn_to_bind_google);
        btToBind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(AssetsActivity.this, GoogleBindingActivity.class);
                intent.putExtra("email", mEmail);
                intent.putExtra("mobile" , mMobile);
                intent.putExtra("mailAuth",mMailAuth);
                intent.putExtra("mobileAuth",mMobileAuth);
                startActivity(intent);
            }
        });

        // An empty background plus outside-touchable lets a tap outside the popup dismiss it.
        mGoogleUnbindPopup.setBackgroundDrawable(new BitmapDrawable());
        mGoogleUnbindPopup.setFocusable(true);
        mGoogleUnbindPopup.setOutsideTouchable(true);
        mGoogleUnbindPopup.update();

        // Restores full window opacity after the sell flow dimmed it to 0.5.
        mGoogleUnbindPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                mWindowParams.alpha = 1f;
                mWindow.setAttributes(mWindowParams);
            }
        });
    }

    /**
     * Runs first among the popup setups and captures the window and its attributes for all dim and
     * restore calls.
     */
    private void initSmPopup(){

        mWindow = this.getWindow();
        mWindowParams = mWindow.getAttributes();
        mSmPopupView = View.inflate(this, R.layout.pop_sm, null);
        mSmPopup = new CustomPopupWindow(mSmPopupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mSmPopup.setBackgroundDrawable(new BitmapDrawable());
        mSmPopup.setFocusable(true);
        mSmPopup.setOutsideTouchable(true);
        mSmPopup.update();
        mSmPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                mWindowParams.alpha = 1f;
                mWindow.setAttributes(mWindowParams);
            }
        });

        ImageView ivClose = (ImageView) mSmPopupView.findViewById(R.id.iv_sm_close);
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mSmPopup.dismiss();
            }
        });

        // bt_qwyz is handled in onClick, which dismisses this popup and opens SMRZActivity.
        mBtnSmVerify = (Button) mSmPopupView.findViewById(R.id.bt_qwyz);
        mBtnSmVerify.setOnClickListener(this);
    }

    /**
     * Outside touches are disabled, so this popup closes through iv_close or bt_ljsz, both handled
     * in onClick.
     */
    private void initJjmmPopup(){

        mJjmmPopupView = getLayoutInflater().inflate(R.layout.pop_set_jjmm, null);
        mJjmmPopup = new CustomPopupWindow(mJjmmPopupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mJjmmPopup.setBackgroundDrawable(new BitmapDrawable());

        ImageView ivClose = (ImageView) mJjmmPopupView.findViewById(R.id.iv_close);
        Button btLjsz = (Button) mJjmmPopupView.findViewById(R.id.bt_ljsz);
        ivClose.setOnClickListener(this);
        btLjsz.setOnClickListener(this);

        mJjmmPopup.setFocusable(true);
        mJjmmPopup.setOutsideTouchable(false);
        mJjmmPopup.update();
        mJjmmPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                mWindowParams.alpha = 1f;
                mWindow.setAttributes(mWindowParams);
            }
        });
    }

    private void initSwipeLayout(){
        mSwipeLayout.setColorSchemeColors(getResources().getColor(R.color.whole_yellow));
        // Pull-to-refresh calls onRefresh, which reloads with refresh true so onFinish stops the
        // spinner.
        mSwipeLayout.setOnRefreshListener(this);
    }

    /**
     * Fetches assets and conversion totals in one request and rebuilds every list. The refresh
     * flag only decides whether onFinish stops the swipe indicator.
     */
    private void loadAssets(final boolean refresh){

        try {

            // The token is passed through ParamEncoder before being sent as the "token" form
            // field.
            OkGo.<String>post(ApiUrls.getAllAssetsUrl).params("token", ParamEncoder.encode(CommonUtil.getToken(this))).execute(new ProgressDialogCallback<String>(this) { //加载资产

                @Override
                public void onStart(Request<String, ? extends Request> request) {
                    super.onStart(request);
                }

                @Override
                public void onSuccess(Response<String> response) {

                    try {
                        JSONObject objRoot = new JSONObject(response.body());
                        // State "0" is success, "-1" ends the session, and any other state just
                        // shows the server message.
                        String stateRoot = objRoot.getString("state");

                        if (TextUtils.equals("0", stateRoot)) {

                            JSONObject objData = objRoot.getJSONObject("data");
                            if (null!=objData){

                                // assetConvert is an object whose values each carry convertSymbol,
                                // available, total, frozen and totalCny. fastjson turns it into a
                                // Map to walk its keys, and entries follow that map's key order.
                                JSONObject obj777 = objData.getJSONObject("assetConvert");
                                Map map = (Map) JSON.parse(obj777.toString());
                                Iterator entries = map.keySet().iterator();

                                mCurrencyList.clear();

                                while (entries.hasNext()){

                                    String key = (String) entries.next();
                                    CurrencyListBean bean = new CurrencyListBean();

                                    bean.setConvertSymbol( (String) ((Map)map.get(key)).get("convertSymbol") );
                                    // Concatenating with "" turns numbers into strings; an absent
                                    // field becomes the text "null".
                                    bean.setAvailable( ((Map)map.get(key)).get("available")+"" );
                                    bean.setTotal( ((Map)map.get(key)).get("total")+"" );
                                    bean.setFrozen( ((Map)map.get(key)).get("frozen")+"" );
                                    bean.setTotalCny( ((Map)map.get(key)).get("totalCny")+"" );

                                    mCurrencyList.add(bean);
                                }

                                // The adapter sees only the display copy, refreshed here so the
                                // popup and mCurrencyList stay the same length and order.
                                mCurrencyDisplayList.clear();
                                mCurrencyDisplayList.addAll(mCurrencyList);
                                mCurrencyAdapter.notifyDataSetChanged();

                                // Each load resets the header to the SPO entry; without an SPO
                                // entry the header keeps its previous text.
                                for (int i = 0; i < mCurrencyList.size(); i++) {
                                    if ("SPO".equals(mCurrencyList.get(i).getConvertSymbol())){
                                        tvTotal.setText("≈" + mCurrencyList.get(i).getTotal());
                                        tvTotalCny.setText(mCurrencyList.get(i).getTotalCny());
                                        tvUnit.setText("( " + mCurrencyList.get(i).getConvertSymbol());
                                        tvTotalAvailable.setText("≈" + mCurrencyList.get(i).getAvailable());
                                        tvTotalLock.setText("≈" + mCurrencyList.get(i).getFrozen());
                                    }
                                }

                                // Any missing key makes the JSON getters throw, and the catch
                                // below ends processing. For example, a missing "assetsList"
                                // leaves the new currency list in place but the asset lists
                                // unchanged.
                                JSONArray objAssets = objData.getJSONArray("assetsList");
                                // mSearchResults is not cleared here, so a switch toggle during a
                                // search still filters the previous matches until the text
                                // changes.
                                mAssetList.clear(); mAllAssets.clear(); mNonZeroAssets.clear();
                                ArrayList<AssetBean.DataBean.AssetsListBean> results = new ArrayList<>();
                                // Sum of every asset's bofuAssets. For example, values "0" and
                                // "2.5" give 2.5, which turns on the title-right entry.
                                double bofuAssets = 0;

                                for (int i = 0; i < objAssets.length(); i++) {

                                    JSONObject objAsset = objAssets.getJSONObject(i);
                                    AssetBean.DataBean.AssetsListBean bean = new AssetBean.DataBean.AssetsListBean();
                                    bean.setImageUrl(objAsset.getString("imageUrl"));
                                    bean.setNumber( objAsset.getString("number") );
                                    bean.setLockAssets( objAsset.getString("lockAssets") );
                                    bean.setTotalAssets( objAsset.getString("totalAssets") );
                                    bean.setCurrencyId( objAsset.getInt("currencyId") );
                                    bean.setUsedAssets(objAsset.getString("usedAssets"));
                                    bean.setTbState(objAsset.getString("tbState"));
                                    bean.setCbState(objAsset.getString("cbState"));
                                    bean.setBofuAssets(objAsset.getString("bofuAssets"));

                                    // hasTag is optional; without it the bean keeps its default.
                                    if (objAsset.has("hasTag")) bean.setHasTag(objAsset.getBoolean("hasTag"));

                                    mAssetList.add(bean);
                                    bofuAssets += Double.parseDouble(objAsset.getString("bofuAssets"));
                                }

                                // mAllAssets receives the full unfiltered copy before mAssetList
                                // is narrowed in place, so the switch and search can start again
                                // from everything.
                                mAllAssets.addAll(mAssetList);

                                // Reapplies the current switch and search so a reload keeps the
                                // same view. With zero rows hidden, mNonZeroAssets gets every
                                // non-zero asset regardless of search. For example, assets BTC 1
                                // and ETH 0 with keyword "b" give mNonZeroAssets [BTC] and show
                                // [BTC].
                                if (mShowSmallAssets) {

                                    for (int i2 = 0; i2 < mAssetList.size(); i2++) {
                                        if (!(Double.parseDouble(mAssetList.get(i2).getTotalAssets()) == 0)) {
                                            mNonZeroAssets.add(mAssetList.get(i2));
                                        }
                                        if (!"".equals(mSearchKeyword)) {
                                            if (!(Double.parseDouble(mAssetList.get(i2).getTotalAssets()) == 0) && mAssetList.get(i2).getNumber().toLowerCase().contains(mSearchKeyword.toLowerCase())) {
                                                results.add(mAssetList.get(i2));
                                            }
                                        } else if (!(Double.parseDouble(mAssetList.get(i2).getTotalAssets()) == 0)) {
                                            results.add(mAssetList.get(i2));
                                        }
                                    }

                                    // results is a separate list, so clearing mAssetList first
                                    // loses nothing.
                                    mAssetList.clear();
                                    mAssetList.addAll(results);
                                } else {

                                    // With all rows shown, the visible list is either the matches
                                    // or everything, and mNonZeroAssets receives the same rows,
                                    // zero totals included.
                                    for (int i2 = 0; i2 < mAssetList.size(); i2++) {
                                        if (!"".equals(mSearchKeyword)) {
                                            if (mAssetList.get(i2).getNumber().toLowerCase().contains(mSearchKeyword.toLowerCase())) {
                                                results.add(mAssetList.get(i2));
                                            }
                                        } else {
                                            results.add(mAssetList.get(i2));
                                        }
                                    }

                                    mAssetList.clear();
                                    mAssetList.addAll(results); mNonZeroAssets.addAll(results);
                                }

                                // Nothing in this activity removes the title once it is set;
                                // tapping it opens UnlockRecordActivity.
                                if (bofuAssets > 0) {
                                    setRightTitle("解锁记录");
                                }

                                mAdapter.notifyDataSetChanged();
                            }
                        } else if (TextUtils.equals("-1", stateRoot)) {
                            // Drops the stored token from the "user" preferences before showing
                            // the message and sending the user to login.
                            PrefsHelper preference = new PrefsHelper(AssetsActivity.this, "user");
                            preference.remove2("token");
                            showToast(objRoot.getString("message"));
                            CommonUtil.redirectToLogin(AssetsActivity.this);
                            overridePendingTransition(R.anim.anim_right_in, R.anim.anim_left_out);
                        } else {
                            showToast(objRoot.getString("message"));
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(Response<String> response) {
                    // The progress bar is hidden here and again in onFinish.
                    super.onError(response);
                    if (pbAssets != null) pbAssets.setVisibility(View.GONE);
                }

                @Override
                public void onFinish() {
                    // onFinish follows both success and error, so the progress bar and swipe
                    // spinner stop either way.
                    if (pbAssets != null) pbAssets.setVisibility(View.GONE);
                    if (refresh && mSwipeLayout != null) mSwipeLayout.setRefreshing(false);
                }
            });

        } catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onRefresh() {
        // Passes true so the pull-to-refresh spinner is stopped when the request finishes.
        loadAssets(true);
    }

    /**
     * Handles every view registered with this: the banner, search delete, unit label and switch in
     * the main layout, and bt_qwyz, iv_close and bt_ljsz inside the popups.
     */
    @Override
    public void onClick(View view) {

        switch (view.getId()){

            case R.id.lay_banner_spo:
                // Opens the banner page in BannerDetailsActivity with sharing enabled.
                Intent intent = new Intent(this, BannerDetailsActivity.class);
                intent.putExtra("url","http://www.exchange-site.example/exchange/#/spo-gold");
                intent.putExtra("isShare", true);
                startActivity(intent);
                break;

            case R.id.iv_search_delete:
                // Clearing the text fires the search watcher's empty-text branch, which rebuilds
                // the list.
                etSearch.setText("");
                break;

            case R.id.tv_unit:
                // Dims the window and drops the currency list below the unit label; the popup's
                // dismiss listener restores opacity.
                mWindowParams.alpha = 0.5f;
                mWindow.setAttributes(mWindowParams);
                mCurrencyPopup.showAsDropDown(tvUnit);
                break;

            // Branches on the current mShowSmallAssets value and flips it only after the lists are
            // rebuilt.
            case R.id.iv_assets_switch:
                ArrayList<AssetBean.DataBean.AssetsListBean> result = new ArrayList<>();

                // Outside a search, hiding zero rows filters mAllAssets into both mAssetList and
                // mNonZeroAssets, so later searches start from the non-zero set. Showing them
                // again restores mAllAssets and leaves mNonZeroAssets as it was.
                if (!mSearching) {
                    if (!mShowSmallAssets) {

                        ivSwitch.setImageResource(R.mipmap.img_open);

                        for (int i = 0; i < mAllAssets.size(); i++) {
                            if (!(Double.parseDouble(mAllAssets.get(i).getTotalAssets()) == 0)) {
                                result.add(mAllAssets.get(i));
                            }
                        }

                        mAssetList.clear(); mNonZeroAssets.clear();
                        mAssetList.addAll(result); mNonZeroAssets.addAll(result);
                        mAdapter.notifyDataSetChanged();


                    } else {

                        ivSwitch.setImageResource(R.mipmap.img_shut);
                        mAssetList.clear();
                        mAssetList.addAll(mAllAssets);
                        mAdapter.notifyDataSetChanged();
                    }

                } else {
                    // During a search only the current matches in mSearchResults are filtered or
                    // restored, and mNonZeroAssets is left untouched.
                    if (!mShowSmallAssets) {

                        ivSwitch.setImageResource(R.mipmap.img_open);

                        for (int i = 0; i < mSearchResults.size(); i++) {
                            if (!(Double.parseDouble(mSearchResults.get(i).getTotalAssets()) == 0)) {
                                result.add(mSearchResults.get(i));
                            }
                        }

                        mAssetList.clear();
                        mAssetList.addAll(result);
                        mAdapter.notifyDataSetChanged();

                    } else {
                        ivSwitch.setImageResource(R.mipmap.img_shut);
                        mAssetList.clear();
                        mAssetList.addAll(mSearchResults);
                        mAdapter.notifyDataSetChanged();
                    }
                }

                mShowSmallAssets = mShowSmallAssets ? false : true;
                break;

            // mSmReason and mRealName are set only for a NOT_PASS status, so other paths send ""
            // and null.
            case R.id.bt_qwyz://去往实名认证
                mSmPopup.dismiss();
                Intent iSmrz = new Intent(this,SMRZActivity.class); iSmrz.putExtra("reason", mSmReason);
                iSmrz.putExtra("real_name",mRealName);
                startActivity(iSmrz);
                break;

            case R.id.iv_close:
                mJjmmPopup.dismiss();
                break;

            case R.id.bt_ljsz: //立即设置交易密码
                // Opens TradPswActivity with state "30" under request code 111, then closes the
                // popup.
                Intent iJy = new Intent(this,TradPswActivity.class);
                iJy.putExtra("state","30");
                startActivityForResult(iJy, 111);
                mJjmmPopup.dismiss();
                break;
        }
    }

    /**
     * The row's asset comes from the adapter at the tapped position and supplies the analytics tag
     * and the extras for the opened screen.
     */
    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

        final AssetBean.DataBean.AssetsListBean item = mAdapter.getItem(position);

        switch (view.getId()){

            case R.id.bt_buy://购买

                MobclickAgent.onEvent(this, "assets_buy_currency", item.getNumber());

                final TextView tvCb = (TextView) view.findViewById(R.id.tv_cb);

                try {

                    // Posts to the state URL and opens AssetBuyActivity only when state is "0";
                    // otherwise the server message is shown.
                    OkGo.<String>post(ApiUrls.stateUrl).execute(new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {

                            try {

                                LogUtil.log("AssetsActivity","USER_STATE_INFO onSuccess——>"+response.body());
                                JSONObject objRoot = new JSONObject(response.body());
                                if ("0".equals(objRoot.getString("state"))) {
                                    JSONObject objData = objRoot.getJSONObject("data");

                                    Intent iBuy = new Intent(AssetsActivity.this,AssetBuyActivity.class);
                                    iBuy.putExtra("id",""+item.getCurrencyId());
                                    iBuy.putExtra("currency",item.getNumber());
                                    iBuy.putExtra("coin_url",item.getImageUrl());
                                    iBuy.putExtra("tag",item.isHasTag());
                                    startActivity(iBuy);

                                } else {
                                    showToast(objRoot.getString("message"));
                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });

                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;

            case R.id.bt_sell://售卖

                MobclickAgent.onEvent(this, "assets_sell_currency", item.getNumber());

                try {

                    // Decision path on a "0" state: PASS with a trade password goes to selling
                    // unless googleSecretAuth is present and false, which shows the bind popup
                    // instead. PASS without a trade password shows the password popup. WAITING
                    // shows a toast, and any other status shows mSmPopup. A missing boolean key
                    // throws and is swallowed, so nothing opens.
                    OkGo.<String>post(ApiUrls.stateUrl).execute(new StringCallback() { //判断用户是否实名认证
                        @Override
                        public void onSuccess(Response<String> response) {

                            try {

                                JSONObject objRoot = new JSONObject(response.body());
                                if ("0".equals(objRoot.getString("state"))) {
                                    JSONObject objData = objRoot.getJSONObject("data");

                                    if ("PASS".equals(objData.getString("idInfoStatus"))) {//实名认证已通过

                                        if (objData.getBoolean("hasPayPwd")) { //判断是否绑定交易密码
                                            if (objData.has("googleSecretAuth")) {
                                                if (!objData.getBoolean("googleSecretAuth")) {

                                                    // Keys absent from the response leave the earlier
                                                    // values of mMobile and mEmail in place.
                                                    if (objData.has("mobile")) { mMobile = objData.getString("mobile"); }
                                                    if (objData.has("email")) { mEmail = objData.getString("email"); }

                                                    // These flags are only ever set to true here, once
                                                    // the matching contact string is non-empty.
                                                    if (!("".equals(mMobile))) { mMobileAuth = true; }
                                                    if (!("".equals(mEmail))) { mMailAuth = true; }

                                                    mWindowParams.alpha = 0.5f;
                                                    mWindow.setAttributes(mWindowParams);
                                                    // Shown centred over the swipe layout while the
                                                    // window is dimmed.
                                                    mGoogleUnbindPopup.showAtLocation(mSwipeLayout, Gravity.CENTER, 0, 0);

                                                } else {
                                                    Intent iSell = new Intent(AssetsActivity.this, AssetSellActivity.class);
                                                    iSell.putExtra("id", "" + item.getCurrencyId());
                                                    iSell.putExtra("currency", item.getNumber());
                                                    iSell.putExtra("tag", item.isHasTag());
                                                    startActivity(iSell);
                                                }
                                            } else {
                                                // Without a googleSecretAuth key, selling proceeds
                                                // as if it were true.
                                                Intent iSell = new Intent(AssetsActivity.this, AssetSellActivity.class);
                                                iSell.putExtra("id", "" + item.getCurrencyId());
                                                iSell.putExtra("currency", item.getNumber());
                                                iSell.putExtra("tag", item.isHasTag());
                                                startActivity(iSell);
                                            }
                                        } else {
                                            mWindowParams.alpha = 0.5f;
                                            mWindow.setAttributes(mWindowParams);
                                            mJjmmPopup.showAtLocation(mSwipeLayout, Gravity.CENTER, 0, 0);
                                        }

                                    } else if ("WAITING".equals(objData.getString("idInfoStatus"))) {
                                        showToast("身份认证正在审核中");
                                    } else {
                                        // NOT_PASS also stores the rejection reason and sets
                                        // mRealName to "3" for SMRZActivity. Other statuses reach
                                        // the same popup with the earlier values.
                                        if ("NOT_PASS".equals(objData.getString("idInfoStatus"))) {
                                            mSmReason = objData.getString("idInfoRejectReason");
                                            mRealName = "3";
                                        }
                                        mWindowParams.alpha = 0.5f;
                                        mWindow.setAttributes(mWindowParams);
                                        mSmPopup.showAtLocation(mSwipeLayout, Gravity.CENTER, 0, 0);
                                    }
                                } else {
                                    showToast(objRoot.getString("message"));
                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });

                } catch (Exception e){
                    e.printStackTrace();
                }
                break;

            case R.id.bt_bill://资产记录

                MobclickAgent.onEvent(this, "assets_record_currency", item.getNumber());

                // Opens the record screen for this currency with type "0".
                Intent intent = new Intent(this, AssetBillActivity.class);
                intent.putExtra("currencyId",""+item.getCurrencyId());
                intent.putExtra("type", "0");
                startActivity(intent);
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refetches every time the activity comes to the foreground, including after returning
        // from the buy, sell or binding screens.
        loadAssets(true);//加载币种信息
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Reassigns the same window and attributes captured in initSmPopup, then builds the currency
     * list on mCurrencyDisplayList inside a content-sized popup.
     */
    private void initCurrencyPopup() {

        mWindow = this.getWindow();
        mWindowParams = mWindow.getAttributes();
        mCurrencyPopupView = getLayoutInflater().inflate(R.layout.pop_assets_currency, null);
        mCurrencyRecycler = (RecyclerView) mCurrencyPopupView.findViewById(R.id.rcv);

        LinearLayoutManager llm = new LinearLayoutManager(this);
        mCurrencyRecycler.setLayoutManager(llm);
        mCurrencyAdapter = new AssetsCurrencyAdapter(R.layout.item_assets_pop,mCurrencyDisplayList);
        mCurrencyRecycler.setAdapter(mCurrencyAdapter);
        // Nested scrolling is off so the list scrolls as one plain list inside the popup.
        mCurrencyRecycler.setNestedScrollingEnabled(false);
        mCurrencyAdapter.setEnableLoadMore(false);

        mCurrencyPopup = new CustomPopupWindow(mCurrencyPopupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mCurrencyPopup.setBackgroundDrawable(new BitmapDrawable());
        mCurrencyPopup.setFocusable(true);
        mCurrencyPopup.setOutsideTouchable(true);
        mCurrencyPopup.update();
        mCurrencyPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                mWindowParams.alpha = 1f;
                mWindow.setAttributes(mWindowParams);
            }
        });

        // An UNSPECIFIED spec of size 0 lets tvUnit measure at its natural size, available
        // afterwards from getMeasuredWidth and getMeasuredHeight.
        int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        tvUnit.measure(w, h);
    }
}
