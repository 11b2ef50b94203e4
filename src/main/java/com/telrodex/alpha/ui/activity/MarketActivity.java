/*
 * Shows a picker from which the user chooses a coin and a market, and returns the choice to the
 * caller as an activity result. The starting market and coin come from the launching Intent.
 * loadCurrencies (one market) and loadSelfCurrencies (a separate list) both pass the response body
 * to handleMarketData, which refills the tabs and currencies lists and rebuilds both adapters
 * through initAdapters. tabPosition is shared state: -1 marks the self list, which changes tab
 * highlighting and where the returned market comes from. While LoadingLayout's status is 4, tab
 * and self-list clicks are ignored. A scroll listener keeps a sticky partition header in step with
 * the rows at the top of the list.
 */
package com.telrodex.alpha.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.telrodex.alpha.Base.BaseActivity;
import com.telrodex.alpha.R;
import com.telrodex.alpha.api.ApiUrls;
import com.telrodex.alpha.adapter.CurrencyDownAdapter;
import com.telrodex.alpha.adapter.MarketTabsAdapter;
import com.telrodex.alpha.model.bbjy.CurrencyDownBean;
import com.telrodex.alpha.model.market.MarketBean;
import com.telrodex.alpha.model.market.MarketTabsBean;
import com.telrodex.alpha.utils.CommonUtil;
import com.telrodex.alpha.utils.ParamEncoder;
import com.telrodex.alpha.widget.LoadingLayout;
import com.telrodex.alpha.widget.callback.ProgressDialogCallback;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 市场选择
 */

public class MarketActivity extends BaseActivity{
    /**
     * MarketActivity_ViewBinding assigns these fields, and its unbind sets every one of them back
     * to null.
     */
    @BindView(R.id.iv_close_position_back)
    ImageView ivBack;

    @BindView(R.id.loading_market_choose)
    LoadingLayout loadingMarket;

    @BindView(R.id.rcv_market_tabs_choose)
    RecyclerView rcvTabs;
    @BindView(R.id.rcv_market_choose)
    RecyclerView rcvMarket;
    @BindView(R.id.ll_introduce_choose)
    AutoLinearLayout llHeader;

    @BindView(R.id.line_self_choose)
    View lineSelf;
    @BindView(R.id.tv_self_choose)
    TextView tvSelf;
    @BindView(R.id.rl_self_choose)
    AutoRelativeLayout rlSelf;
    @BindView(R.id.tv_sticky_header_view_choose)
    TextView tvHeadTitle;
    @BindView(R.id.tv_sticky_introduce_choose)
    TextView tvIntroduce;

    @BindView(R.id.tv_choose_market)
    TextView tvMarket;
    @BindView(R.id.tv_choose_coin)
    TextView tvCoin;


    /**
     * Both adapters are replaced by initAdapters after every successful response, so they are null
     * until the first response arrives.
     */
    MarketTabsAdapter tabsAdapter;
    CurrencyDownAdapter currencyAdapter;
    /**
     * These are the adapters' backing lists: handleMarketData clears and refills the same list
     * objects, and each new adapter is given them again.
     */
    private List<MarketTabsBean> tabs = new ArrayList<>();
    private List<CurrencyDownBean> currencies = new ArrayList<>();
    /**
     * getStringExtra returns null when the extra is absent, and a null market is used as is for
     * the header text and the request parameter.
     */
    private String market = "";
    /**
     * tabPosition is the index of the highlighted tab, or -1 once the self list is chosen;
     * lastTabPosition only decides the scroll target on the next tab tap.
     */
    private int tabPosition = 0;
    private int lastTabPosition = 0;
    private String coin = "";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_market;
    }

    /**
     * Adapters are not built here but only after the first response parses, so the scroll listener
     * and back click are attached before any rows exist.
     */
    @Override
    protected void initView() {
        CommonUtil.setStatusBarStyle(this,true);
        market = getIntent().getStringExtra("market");
        coin = getIntent().getStringExtra("coin");
        // For example, a market of "USDT" is shown as "/USDT" next to the coin name.
        tvMarket.setText("/"+market);
        tvCoin.setText(coin);
        // The first request uses the market from the Intent, and handleMarketData highlights the
        // tab whose symbol equals it.
        loadCurrencies(market);
        initStickyHeader();
        initBackClick();
    }

    /**
     * The back icon goes through onBackPressed so it gets the same exit animation as the system
     * back key.
     */
    private void initBackClick() {
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MarketActivity.this.onBackPressed();
            }
        });
    }

    private void initAdapters() {
        // spa is the tab count capped at 4: 1, 2 or 3 tabs pass through unchanged, while 0 tabs or
        // 5 and more give 4 (for example 6 tabs give 4).
        int spa = 0;
        if (tabs.size() == 1) {
            spa = 1;
        } else if (tabs.size() == 2) {
            spa = 2;
        } else if (tabs.size() == 3) {
            spa = 3;
        } else {
            spa = 4;
        }


        tabsAdapter = new MarketTabsAdapter(R.layout.item_market_tabs, tabs, spa);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        rcvTabs.setLayoutManager(manager);
        // The orientation is set on the same manager object after it is attached, so the tabs
        // still lay out horizontally.
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rcvTabs.setAdapter(tabsAdapter);
        tabsAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Taps are ignored while status is 4, the value set by loadCurrencies' onStart and
                // by the self-list click, until a callback sets another status.
                if (loadingMarket.getStatus() != 4) {
                    // Choosing a tab clears the self-list highlight, then marks exactly one tab as
                    // clicked.
                    lineSelf.setVisibility(View.INVISIBLE);
                    tvSelf.setTextColor(getResources().getColor(R.color.grey_font));

                    tabPosition = position;
                    market = tabs.get(position).getTitle();
                    tabs.get(position).setClicked(true);
                    for (int i = 0; i < tabs.size(); i++) {
                        if (i != position) {
                            tabs.get(i).setClicked(false);
                        }
                    }

                    // Moving left onto index 1 scrolls to index 0; any other tap scrolls to
                    // position + 1 so the next tab comes into view. For example, last 3 and tap 1
                    // scrolls to 0, and last 0 and tap 2 scrolls to 3.
                    if (lastTabPosition > position && position == 1) {
                        rcvTabs.scrollToPosition(position - 1);
                    } else {
                        rcvTabs.scrollToPosition(position + 1);
                    }

                    tabsAdapter.notifyDataSetChanged();
                    lastTabPosition = position;

                    // The chosen tab title becomes the market to load. It is also the "market"
                    // value returned when a coin is picked from a tab.
                    loadCurrencies(market);
                }
            }
        });

        // The self entry sets tabPosition to -1 and unmarks every tab. It sets status 4 itself
        // because loadSelfCurrencies has no onStart override.
        rlSelf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (loadingMarket.getStatus() != 4) {
                    tabPosition = -1;
                    lineSelf.setVisibility(View.VISIBLE);
                    tvSelf.setTextColor(getResources().getColor(R.color.fix_blue));

                    for (int i = 0; i < tabs.size(); i++) {
                        tabs.get(i).setClicked(false);
                    }

                    tabsAdapter.notifyDataSetChanged();
                    loadingMarket.setStatus(4);
                    loadSelfCurrencies();
                }
            }
        });

        LinearLayoutManager manager1 = new LinearLayoutManager(this);
        rcvMarket.setLayoutManager(manager1);

        currencyAdapter = new CurrencyDownAdapter(R.layout.item_bbjy_pop, currencies);
        rcvMarket.setAdapter(currencyAdapter);

        // Picking a coin returns the market, the coin name and the whole bean as a Serializable
        // extra with result code 9130, then finishes with the same animation as back.
        currencyAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent();
                // In the self list each row's own market (parsed from quoteCurrName) is returned;
                // otherwise the selected tab title is returned.
                intent.putExtra("market", tabPosition == -1 ? currencies.get(position).getMarket() : market);
                intent.putExtra("coin", currencies.get(position).getCurrency());
                CurrencyDownBean bean = currencies.get(position);
                Bundle bundle = new Bundle();
                bundle.putSerializable("bean", bean);
                intent.putExtras(bundle);
                setResult(9130, intent);
                finish();
                overridePendingTransition(R.anim.anim_bottom_in,R.anim.anim_top_out);
            }
        });


    }

    /**
     * Fetches the self list with a GET and no parameters. Success sets status 0 before parsing,
     * and error sets 2 when the view is still bound. onFinish only calls super, so it does not
     * reset the status.
     */
    private void loadSelfCurrencies() {
        OkGo.<String>get(ApiUrls.optionalMarketUrl)
                .execute(new ProgressDialogCallback<String>(MarketActivity.this) {
                    @Override
                    public void onSuccess(Response<String> response) {
                        loadingMarket.setStatus(0);
                        // Logs the whole response body under the tag EVER before it is parsed.
                        Log.i("EVER",response.body());
                        handleMarketData(response.body());
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        if (loadingMarket != null) {
                            loadingMarket.setStatus(2);
                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                    }
                });
    }

    /**
     * Fetches one market's coins with currName set to the encoded market name. onStart sets status
     * 4, success sets 0 and parses, and error sets 2. onFinish sets 0 whenever the view is still
     * bound.
     */
    private void loadCurrencies(String s) {
        try {
            OkGo.<String>get(ApiUrls.coinInfoUrl)
                    .params("currName", ParamEncoder.encode(s))
                    .execute(new ProgressDialogCallback<String>(MarketActivity.this) {
                        @Override
                        public void onStart(Request<String, ? extends Request> request) {
                            super.onStart(request);
                            loadingMarket.setStatus(4);
                        }

                        @Override
                        public void onSuccess(Response<String> response) {
                            loadingMarket.setStatus(0);
                            handleMarketData(response.body());
                        }

                        @Override
                        public void onError(Response<String> response) {
                            super.onError(response);
                            if (loadingMarket != null) {
                                loadingMarket.setStatus(2);
                            }
                        }

                        @Override
                        public void onFinish() {
                            if (loadingMarket != null) {
                                loadingMarket.setStatus(0);

                            }
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Only state 0 is handled; any other state leaves the lists and views unchanged. A missing key
     * or wrong JSON type throws, is caught and printed, and the rest of the parse is skipped.
     */
    private void handleMarketData(String data) {
        try {
            JSONObject object = new JSONObject(data);
            int state = object.getInt("state");

            switch (state) {
                case 0:
                    JSONObject dataObject = object.getJSONObject("data");
                    JSONArray tabsArray = dataObject.getJSONArray("marketVo");
                    tabs.clear();
                    for (int i = 0; i < tabsArray.length(); i++) {
                        JSONObject object1 = tabsArray.getJSONObject(i);
                        MarketTabsBean bean = new MarketTabsBean();

                        // Of the fields parsed into this bean, only symbol is used, as the tab
                        // title.
                        MarketBean.DataBean.MarketVoBean tabsBean = new MarketBean.DataBean.MarketVoBean();
                        tabsBean.setCurrencyId(object1.getInt("currencyId"));
                        tabsBean.setSymbol(object1.getString("symbol"));
                        tabsBean.setMarketSortParam(object1.getInt("marketSortParam"));
                        bean.setTitle(tabsBean.getSymbol());
                        // A tab is marked clicked only when its symbol equals market and the self
                        // list is not active. For example, with market "BTC" and tabPosition 2 the
                        // BTC tab is marked, but after the self click (-1) no tab is.
                        if (object1.getString("symbol").equals(market)) {
                            if (tabPosition != -1) {
                                bean.setClicked(true);
                            } else {
                                bean.setClicked(false);
                            }
                        } else {
                            bean.setClicked(false);
                        }
                        tabs.add(bean);

                    }
                    // Adapters are rebuilt before the currencies are refilled; the
                    // notifyDataSetChanged below then shows the new rows.
                    initAdapters();

                    // Partitions are flattened into one list: every coin row carries its
                    // partition's name as the sticky title and its introduction, so the header can
                    // be taken from whichever row is at the top.
                    JSONArray currenciesArray = dataObject.getJSONArray("partitions");
                    currencies.clear();
                    for (int i = 0; i < currenciesArray.length(); i++) {
                        JSONObject object1 = currenciesArray.getJSONObject(i);
                        MarketBean.DataBean.PartitionsBean bean = new MarketBean.DataBean.PartitionsBean();
                        bean.setName(object1.getString("name"));
                        bean.setIntroduction(object1.getString("introduction"));
                        bean.setPartitionType(object1.getString("partitionType"));
                        JSONArray currencysArray = object1.getJSONArray("currencys");
                        for (int j = 0; j < currencysArray.length(); j++) {
                            JSONObject currency = currencysArray.getJSONObject(j);

                            CurrencyDownBean bean1 = new CurrencyDownBean();
                            bean1.setCurrency(currency.getString("currName"));
                            bean1.setMarket(currency.getString("quoteCurrName"));
                            bean1.setNewPrice(currency.getString("newPrice"));
                            bean1.setRiseOrFall(currency.getString("rose"));
                            bean1.setCurrentPrecision(currency.getString("currPrecision"));
                            bean1.setMarketPrecision(currency.getString("quotePrecision"));
                            bean1.setMinAmount(currency.getString("minAmount"));
                            bean1.setIntroduce(object1.getString("introduction"));
                            bean1.setSticky(object1.getString("name"));
                            bean1.setHigh(currency.getString("high"));
                            bean1.setLow(currency.getString("low"));
                            bean1.setVolume(currency.getString("volume"));
                            bean1.setCnyPrice(currency.getString("cnyPrice"));
                            bean1.setExchangeId(currency.getString("exchangeId"));
                            bean1.setOptionalStatus(currency.getBoolean("optionalStatus"));
                            bean1.setImgUrl(currency.getString("imgUrl"));
                            bean1.setQuoteCnyPrice(currency.getString("quoteCnyPrice"));
                            bean1.setFeeRate(currency.getString("feeRate"));
                            bean1.setAllowedTrade(currency.getBoolean("allowedTrade"));
                            currencies.add(bean1);
                        }

                    }

                    currencyAdapter.notifyDataSetChanged();
                    // An empty result sets status 1 and hides both the list and the intro header;
                    // any rows set status 0 and show them.
                    if (currencies.size() == 0) {
                        loadingMarket.setStatus(1);
                        rcvMarket.setVisibility(View.GONE);
                        llHeader.setVisibility(View.GONE);
                    } else {
                        loadingMarket.setStatus(0);
                        rcvMarket.setVisibility(View.VISIBLE);
                        llHeader.setVisibility(View.VISIBLE);

                    }
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * On each scroll the row at the top-left corner is read. Its content description is split on
     * "-/-/-": part 0 becomes the header title, and part 1 is sent as the introduction when the
     * header is tapped.
     */
    private void initStickyHeader() {
        rcvMarket.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(final RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                final View view = recyclerView.findChildViewUnder(0, 0);
                if (view != null && view.getContentDescription() != null
                        && !TextUtils.equals(tvHeadTitle.getText(), view.getContentDescription())) {
                    String stickyTitle = view.getContentDescription().toString().split("-/-/-")[0];
                    String stickyIntroduce = view.getContentDescription().toString().split("-/-/-")[0];
                    stickyIntroduce = stickyIntroduce + "介绍";
                    tvHeadTitle.setText(stickyTitle);
                    tvIntroduce.setText(stickyIntroduce);
                    tvIntroduce.bringToFront();
                    tvIntroduce.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                        }
                    });
                    tvIntroduce.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(MarketActivity.this, PartitionActivity.class);
                            // Part [1] must exist: a description without the separator throws
                            // ArrayIndexOutOfBoundsException when the header is tapped.
                            intent.putExtra("partition", view.getContentDescription().toString().split("-/-/-")[0] + "介绍");
                            intent.putExtra("introduction", view.getContentDescription().toString().split("-/-/-")[1]);
                            startActivity(intent);
                        }
                    });
                }
                //处理StickyHeaderView的吸顶效果
                final View stickyInfoView = recyclerView.findChildViewUnder(
                        0, tvHeadTitle.getHeight() + 1);
                // The row found just below the header's height sets the header offset by its
                // Integer tag, and a null tag throws on the cast. With tag 2 and top 30, height
                // 80, translationY is 30 - 80 = -50, pushing the header up; a top at or above 0,
                // or tag 3, resets it to 0.
                if (stickyInfoView != null) {
                    if ((int) stickyInfoView.getTag() == 2) {
                        if (stickyInfoView.getTop() > 0) {
                            tvHeadTitle.setTranslationY(stickyInfoView.getTop()
                                    - tvHeadTitle.getMeasuredHeight());
                        } else {
                            tvHeadTitle.setTranslationY(0);
                        }
                    } else if ((int) stickyInfoView.getTag() == 3) {
                        tvHeadTitle.setTranslationY(0);
                    }
                }
            }
        });
    }

    /**
     * Every exit path, including the back icon, applies this transition after the activity
     * finishes.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.anim_bottom_in,R.anim.anim_top_out);
    }
}
