/*
 * Sets up a fill list bound to a RecyclerView in initView, then posts the order id and the stored
 * token to the entrust record detail URL. On state "0" the response's data object fills the header
 * views, and its "details" array refills the list. On "-1" the saved token is removed and the user
 * is sent to login; any other state shows the server message. A loading dialog spans the request
 * from onStart to onFinish.
 */
package com.telrodex.alpha.ui.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telrodex.alpha.Base.BaseActivity;
import com.telrodex.alpha.R;
import com.telrodex.alpha.api.ApiUrls;
import com.telrodex.alpha.utils.CommonUtil;
import com.telrodex.alpha.utils.ParamEncoder;
import com.telrodex.alpha.utils.PrefsHelper;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

import java.util.ArrayList;
import java.util.List;

/**
 * One entrust order: its pair, side, status, price and volumes, and the fills it has had so far.
 * The order id comes in the "id" extra, as text from EntrustAdapter or as an int from WtFragment.
 */
public class EntrustDetailsActivity extends BaseActivity {
    @BindView(R.id.tv_entrust_details_pair)
    TextView tvPair;
    @BindView(R.id.tv_entrust_details_type)
    TextView tvType;
    @BindView(R.id.tv_entrust_details_status)
    TextView tvStatus;
    @BindView(R.id.tv_entrust_details_price)
    TextView tvPrice;
    @BindView(R.id.tv_entrust_details_quantity)
    TextView tvQuantity;
    @BindView(R.id.tv_entrust_details_deal)
    TextView tvDeal;
    @BindView(R.id.tv_entrust_details_average)
    TextView tvAverage;
    @BindView(R.id.tv_entrust_details_turnover)
    TextView tvTurnover;
    @BindView(R.id.rcv_entrust_details)
    RecyclerView rcvDetails;
    /**
     * The adapter is built around this same list object, so showDetail refills it in place rather
     * than assigning a new list.
     */
    private List<JSONObject> fills = new ArrayList<>();
    private BaseQuickAdapter<JSONObject, BaseViewHolder> fillAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_entrust_details;
    }

    @Override
    protected void initView() {
        setStatusBarView();
        setTitleBar(this, "委托详情");
        rcvDetails.setLayoutManager(new LinearLayoutManager(this));
        fillAdapter = new BaseQuickAdapter<JSONObject, BaseViewHolder>(R.layout.item_entrust_details, fills) {
            @Override
            protected void convert(BaseViewHolder helper, JSONObject item) {
                // Only time is reformatted; price, quantity, amount and fee are shown as the text
                // the server sent. getLongValue yields 0 when "time" is absent.
                helper.setText(R.id.tv_item_entrust_details_time, CommonUtil.formatDateTime(item.getLongValue("time")))
                        .setText(R.id.tv_item_entrust_details_price, item.getString("price"))
                        .setText(R.id.tv_item_entrust_details_quantity, item.getString("quantity"))
                        .setText(R.id.tv_item_entrust_details_amount, item.getString("amount"))
                        .setText(R.id.tv_item_entrust_details_fee, item.getString("fee"));
            }
        };
        rcvDetails.setAdapter(fillAdapter);
        // String.valueOf on the raw extra gives the same text for a String or a boxed number, e.g.
        // 42 becomes "42". A missing extra becomes "null".
        loadDetail(String.valueOf(getIntent().getExtras().get("id")));
    }

    private void loadDetail(String id) {
        // Catches exceptions raised while building or encoding the request. In that case onStart
        // never runs, so no dialog appears and nothing is shown.
        try {
            // Both the token and the id pass through ParamEncoder.encode before being sent as form
            // parameters.
            OkGo.<String>post(ApiUrls.entrustRecordDetailUrl)
                    .params("token", ParamEncoder.encode(CommonUtil.getToken(this)))
                    .params("id", ParamEncoder.encode(id))
                    .execute(new StringCallback() {
                        @Override
                        public void onStart(Request<String, ? extends Request> request) {
                            showFetchingDialog();
                        }

                        @Override
                        public void onSuccess(Response<String> response) {
                            // A null parse result returns at once, with no toast; onFinish still
                            // closes the dialog.
                            JSONObject json = JSON.parseObject(response.body());
                            if (json == null) return;
                            String state = json.getString("state");
                            // TextUtils.equals copes with a null state, so a response lacking
                            // "state" falls through to the final branch and shows its message.
                            if (TextUtils.equals("0", state)) {
                                showDetail(json.getJSONObject("data"));
                            } else if (TextUtils.equals("-1", state)) {
                                // The stored token is dropped before the message and the login
                                // redirect, so it is already gone when the login screen opens.
                                new PrefsHelper(EntrustDetailsActivity.this, "user").remove2("token");
                                showToast(json.getString("message"));
                                CommonUtil.redirectToLogin(EntrustDetailsActivity.this);
                            } else {
                                showToast(json.getString("message"));
                            }
                        }

                        @Override
                        public void onError(Response<String> response) {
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

    private void showDetail(JSONObject data) {
        // Only tvPair is checked. If it is null the method returns before touching any view, and
        // the list is left as it was.
        if (data == null || tvPair == null) return;
        String amountSymbol = data.getString("amountSymbol");
        String priceSymbol = data.getString("priceSymbol");
        // For example, amountSymbol "BTC" and priceSymbol "USDT" give "BTC/USDT". A missing key
        // prints as "null" in the text.
        tvPair.setText(amountSymbol + "/" + priceSymbol);
        // 类型：0 买入，1 卖出
        if (data.getIntValue("type") == 0) {
            tvType.setText(getString(R.string.mair));
            tvType.setTextColor(getResources().getColor(R.color.fix_green));
        } else {
            tvType.setText(getString(R.string.maic));
            tvType.setTextColor(getResources().getColor(R.color.fix_red));
        }
        String status = data.getString("orderStatus");
        // Any status other than these three leaves tvStatus with whatever text it already had.
        if ("EX_ORDER_STATUS_IN".equals(status)) {
            tvStatus.setText("委托中");
        } else if ("EX_ORDER_STATUS_DONE".equals(status)) {
            tvStatus.setText("已成交");
        } else if ("EX_ORDER_STATUS_CANCEL_DONE".equals(status)) {
            tvStatus.setText("已撤单");
        }
        // Price, average and turnover carry the price symbol, while quantity and the dealt amount
        // carry the amount symbol, e.g. "0.5 BTC" against "30000 USDT".
        tvPrice.setText(data.getString("price") + " " + priceSymbol);
        tvQuantity.setText(data.getString("quantity") + " " + amountSymbol);
        tvDeal.setText(data.getString("turnoverAmount") + " " + amountSymbol);
        tvAverage.setText(data.getString("averagePrice") + " " + priceSymbol);
        tvTurnover.setText(data.getString("turnover") + " " + priceSymbol);
        // Cleared first so a reload does not append duplicates; when "details" is absent the list
        // ends up empty.
        fills.clear();
        JSONArray details = data.getJSONArray("details");
        if (details != null) {
            for (int i = 0; i < details.size(); i++) {
                fills.add(details.getJSONObject(i));
            }
        }
        // Redraws every row, since the whole list content was replaced.
        fillAdapter.notifyDataSetChanged();
    }
}
