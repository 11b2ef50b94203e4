/*
 * Binds market rows, one coin per row: icon, name, last price, CNY price, market, volume in
 * thousands, and a change percentage colored green or red. Rows are grouped by getSticky. A row
 * shows its group header, and tags itemView with one of the sticky constants, only when its group
 * differs from the row above. The introduction link in the header opens PartitionActivity. A
 * separate private path, initLineChart followed by getOnLineData, stores a chart holder's views in
 * fields and POSTs for small kline data. It then fills the shared datas and description lists into
 * the chart and toggles the clickable and intentable flags while the request runs.
 */
package com.telrodex.alpha.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telrodex.alpha.R;
import com.telrodex.alpha.api.ApiUrls;
import com.telrodex.alpha.kline.ui.K_Activity;
import com.telrodex.alpha.kline.widge.LineChartView;
import com.telrodex.alpha.model.market.MarketLv0Bean;
import com.telrodex.alpha.ui.activity.PartitionActivity;
import com.telrodex.alpha.ui.fragment.MarketFragment;
import com.telrodex.alpha.utils.CommonUtil;
import com.telrodex.alpha.utils.ParamEncoder;
import com.telrodex.alpha.widget.LoadingLayout;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.lzy.okgo.request.base.Request;
import com.umeng.analytics.MobclickAgent;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MarketAdapter extends BaseQuickAdapter<MarketLv0Bean, BaseViewHolder> {

    /**
     * Set from the constructor's context. The Glide loads, resources and activity starts all use
     * it.
     */
    private Context mContext;
    /**
     * Holds the list reference given to the constructor. convert reads the current and previous
     * rows from it by adapter position, so it must stay in step with the adapter's data.
     */
    List<MarketLv0Bean> list;
    String market;
    LineChartView mChart;
    TextView clickView;
    LoadingLayout loadingMarket;
    /**
     * Both flags are cleared when a chart request starts and set back to true on error or finish.
     * Only intentable is checked, and only before opening K_Activity.
     */
    boolean clickable = true;
    boolean intentable = true;
    boolean isExpand = false;

    String coinName;
    /**
     * Overwritten by every convert call, so it holds the precision of the most recently bound row.
     * That value is what the chart click sends as "jd".
     */
    String precision = "";

    /**
     * Parallel lists: prices and formatted times at the same index. Each successful response
     * clears and refills them.
     */
    List<Double> datas = new ArrayList<>();
    List<String> description = new ArrayList<>();

    /**
     * Tag values put on itemView. FIRST marks row 0, HAS marks a row that starts a new group, and
     * NONE marks a row that continues the group above.
     */
    private static final int FIRST_STICKY_VIEW = 1;
    public static final int HAS_STICKY_VIEW = 2;
    public static final int NONE_STICKY_VIEW = 3;



    public MarketAdapter(Context context, int layoutResId, @Nullable List<MarketLv0Bean> data, String market) {
        super(layoutResId, data);
        this.mContext = context;
        this.list = data;
        this.market = market;
    }

    @Override
    protected void convert(BaseViewHolder helper, MarketLv0Bean item) {
        // Captured at bind time and used later by the click listener. A click therefore reads
        // list.get at the position the row had when it was bound.
        final int position = helper.getAdapterPosition();
        precision = item.getCurrentPrecision();
        Glide.with(mContext)
                .load(item.getImgUrl())
                .dontAnimate()
                .placeholder(R.mipmap.img_loading_circle)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into((ImageView) helper.getView(R.id.iv));
        TextView tvZDF = helper.getView(R.id.tv_zdf);
        TextView tvPrice = helper.getView(R.id.tv_price);

        String zdf = item.getZdf();
        helper.setText(R.id.tv_name, item.getCoinName());
        helper.setText(R.id.tv_price, item.getLastPrice());
        helper.setText(R.id.tv_price_rmb, "≈￥" + item.getCnyPrice());
        helper.setText(R.id.tv_market_flag, " / " + item.getMarketName());
        // Double.parseDouble throws on a null or non-numeric volume, which stops the bind.
        double volume = Double.parseDouble(item.getVolume());
        String volumeString;
        // This is double division, so any non-zero volume takes the first branch. For example,
        // 2500 gives "2.5" and 0 gives "0", which are then passed to CommonUtil.formatAmount with
        // 3 and shown with a "k" suffix.
        if (volume / 1000 != 0) {
            volumeString = volume / 1000 + "";
        } else {
            volumeString = 0 + "";
        }
        helper.setText(R.id.tv_market_volume, mContext.getResources().getString(R.string.deal_volume) + "： " + CommonUtil.formatAmount(volumeString,3) + "k");

        // The sign is read from the text, and zdf is a fraction. For example, "0.0123" becomes
        // 1.23 and is shown as "+1.23%" in green. "0" has no "-", so it also gets the green style
        // and a "+".
        if (!zdf.contains("-")) {
            tvZDF.setBackgroundResource(R.drawable.bg_btn_fix_contract_green);
            helper.setText(R.id.tv_zdf, "+" + CommonUtil.formatDecimal(Double.parseDouble(zdf) * 100 + "", 2) + "%");
            tvPrice.setTextColor(mContext.getResources().getColor(R.color.fix_green));
        } else {
            tvZDF.setBackgroundResource(R.drawable.bg_btn_contract_red);
            helper.setText(R.id.tv_zdf, CommonUtil.formatDecimal(Double.parseDouble(zdf) * 100 + "", 2) + "%");
            tvPrice.setTextColor(mContext.getResources().getColor(R.color.fix_red));

        }

        AutoLinearLayout layout = helper.getView(R.id.ll_introduce);
        TextView stickyHeaderView = helper.getView(R.id.tv_sticky_header_view);
        TextView introduceTV = helper.getView(R.id.tv_item_sticky_introduce);
        // Logs the group name as a Umeng event, then opens PartitionActivity with the group name
        // plus "介绍" and the group's introduction text.
        introduceTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(mContext,"market_partition",list.get(position).getSticky());
                Intent intent = new Intent( mContext, PartitionActivity.class);
                intent.putExtra("partition",list.get(position).getSticky()+"介绍");
                intent.putExtra("introduction",list.get(position).getIntroduce());
                mContext.startActivity(intent);
            }
        });
        // The empty listener makes the header strip clickable, so a tap there is consumed by the
        // header and does not act as a tap on the row.
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        // Example: with groups A, A, B, the rows get FIRST with a header, then NONE with the
        // header gone, then HAS with a header. TextUtils.equals treats two null groups as equal.
        if (position == 0) {//第一个
            layout.setVisibility(View.VISIBLE);
            stickyHeaderView.setText(list.get(position).getSticky());
            introduceTV.setText(list.get(position).getSticky() + "介绍");
            helper.itemView.setTag(FIRST_STICKY_VIEW);
        } else {
            String id = list.get(position).getSticky();
            String previousId = list.get(position - 1).getSticky();
            if (!TextUtils.equals(id, previousId)) {//新的一组
                layout.setVisibility(View.VISIBLE);
                stickyHeaderView.setText(id);
                introduceTV.setText(id + "介绍");
                helper.itemView.setTag(HAS_STICKY_VIEW);
            } else {
                layout.setVisibility(View.GONE);
                helper.itemView.setTag(NONE_STICKY_VIEW);
            }
        }

        // Packs the group name and its introduction into the content description, separated by
        // "-/-/-". If position is past the list's end, the previous row is used instead.
        if (position < list.size()) {
            helper.itemView.setContentDescription(list.get(position).getSticky() + "-/-/-" + list.get(position).getIntroduce());
        } else {
            helper.itemView.setContentDescription(list.get(position - 1).getSticky() + "-/-/-" + list.get(position - 1).getIntroduce());
        }
        AutoRelativeLayout rowLayout = helper.getView(R.id.rl_lv0);
        // Registers tv_lkjy as a child view, so its taps go to the adapter's item-child-click
        // listener.
        helper.addOnClickListener(R.id.tv_lkjy);
    }


    /**
     * Stores the chart, the click view and the loading layout of the given holder in fields,
     * overwriting those from any earlier call. Later callbacks and clicks always act on the last
     * holder passed here. Tapping the click view logs an event. If no request is in flight, it
     * then opens K_Activity through MarketFragment.getInstance() with request code 555.
     */
    private void initLineChart(BaseViewHolder helper) {
        mChart = helper.getView(R.id.mcc_chart_price);


        clickView = helper.getView(R.id.tv_for_click);
        loadingMarket = helper.getView(R.id.loading_market);

        clickView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(mContext, "market_broken_line", coinName + "/" + market);
                if (intentable) {
                    Intent intent = new Intent(mContext, K_Activity.class);
                    intent.putExtra("coinMarket", market);
                    intent.putExtra("coinName", coinName);
                    intent.putExtra("jd", precision);
                    MarketFragment.getInstance().startActivityForResult(intent, 555);
                }
            }
        });


        getOnLineData(coinName, market);

    }

    /**
     * Posts the encoded market and coinName as quoteCurrency and baseCurrency. The empty boolean
     * array fills OkGo's isReplace varargs, so default behaviour applies.
     */
    private void getOnLineData(String coinName, String market) {
        try {
            PostRequest<String> request = OkGo.<String>post(ApiUrls.smallKlineUrl)
                    .params("quoteCurrency", ParamEncoder.encode(market), new boolean[0])
                    .params("baseCurrency", ParamEncoder.encode(coinName), new boolean[0]);
            request.execute(new StringCallback() {
                @Override
                public void onStart(Request<String, ? extends Request> request) {
                    super.onStart(request);
                    // Sets the loading layout to status 4 and blocks the chart click until onError
                    // or onFinish sets the flags back.
                    loadingMarket.setStatus(4);
                    clickable = false;
                    intentable = false;
                }

                @Override
                public void onSuccess(Response<String> response) {
                    try {
                        JSONObject json = new JSONObject(response.body());
                        // Only state "0" goes on to parse data. Any other state shows the
                        // response's message, and the chart and lists stay as they were.
                        if ("0".equals(json.getString("state"))) {
                            JSONArray dataArray = json.optJSONArray("data");
                            if (dataArray != null) {
                                datas.clear();
                                description.clear();
                                for (int i = 0; i < dataArray.length(); i++) {
                                    JSONObject jsonObject = dataArray.optJSONObject(i);
                                    long time = jsonObject.getLong("time");
                                    Double price = jsonObject.getDouble("price");
                                    // Locale.US makes the decimal separator '.', which BigDecimal
                                    // can parse. The pattern also avoids exponent notation for
                                    // tiny prices. It keeps 10 to 11 fraction digits, so
                                    // 0.123456789012345 becomes "0.12345678901".
                                    DecimalFormat df2 = new DecimalFormat("###########0.0000000000#", DecimalFormatSymbols.getInstance(Locale.US));
                                    Double priceX = new BigDecimal(df2.format(price)).doubleValue();
                                    datas.add(priceX);
                                    description.add(CommonUtil.formatChartTime(time));
                                }
                                // An empty data array clears the lists but leaves the chart
                                // showing its old data. A missing array instead pushes empty lists
                                // to the chart.
                                if (datas.size() > 0)
                                    mChart.setData(datas,description);
                                loadingMarket.setStatus(0);
                                clickable = true;
                                intentable = true;
                            } else {
                                datas.clear();
                                description.clear();
                                mChart.setData(datas,description);
                            }
                        } else {
                            CommonUtil.showMessage(mContext, json.getString("message"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(Response<String> response) {
                    super.onError(response);
                    loadingMarket.setStatus(2);
                    clickable = true;
                    intentable = true;
                }

                @Override
                public void onFinish() {
                    super.onFinish();
                    // OkGo calls onFinish after onSuccess or onError. Either way, the layout ends
                    // at status 0 and both flags end up true.
                    loadingMarket.setStatus(0);
                    clickable = true;
                    intentable = true;

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
