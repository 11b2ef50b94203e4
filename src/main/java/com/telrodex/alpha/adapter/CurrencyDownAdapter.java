/*
 * Binds each trading-pair row of a sectioned market list: pair name, latest price, a colored
 * change rate and a favorite icon, plus a section header shown only where a row's sticky group
 * differs from the row above. Tapping the favorite icon sends the user to login when no token is
 * stored, or else calls subscribeSelfChoose. That method posts the toggle to the server and, on
 * success, flips the item's flag, rebinds all rows and broadcasts the new state on EventBus. The
 * list field is the same list handed to the base adapter, so header checks and click handlers read
 * row data by position.
 */
package com.telrodex.alpha.adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telrodex.alpha.R;
import com.telrodex.alpha.api.ApiUrls;
import com.telrodex.alpha.event.VisibleFlag;
import com.telrodex.alpha.model.bbjy.CurrencyDownBean;
import com.telrodex.alpha.ui.activity.PartitionActivity;
import com.telrodex.alpha.utils.CommonUtil;
import com.telrodex.alpha.utils.ParamEncoder;
import com.telrodex.alpha.widget.callback.ProgressDialogCallback;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.umeng.analytics.MobclickAgent;
import com.zhy.autolayout.AutoLinearLayout;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CurrencyDownAdapter extends BaseQuickAdapter<CurrencyDownBean, BaseViewHolder> {

    /**
     * Tags that convert stores on each row's itemView: 1 for the first row's header, 2 for a later
     * row that starts a new group, and 3 for a row inside a group.
     */
    public static final int HAS_STICKY_VIEW = 2;    //有标题栏的view
    public static final int NONE_STICKY_VIEW = 3;   //无标题栏的view
    private static final int FIRST_STICKY_VIEW = 1; //第一次的

    /**
     * Same reference as the data passed to super, so positions taken in convert index the rows
     * being bound.
     */
    List<CurrencyDownBean> list;

    public CurrencyDownAdapter(int layoutResId, @Nullable List<CurrencyDownBean> data) {
        super(layoutResId, data);
        list = data;
    }

    @Override
    protected void convert(BaseViewHolder helper, CurrencyDownBean item) {
        // Captured once and final so the introduce-click listener below reads the group of the row
        // as it was bound.
        final int position = helper.getAdapterPosition();
        helper.setText(R.id.tv_item_currency, item.getCurrency())
                .setText(R.id.tv_item_market, "/" + item.getMarket())
                .setText(R.id.tv_currency_new_price, item.getNewPrice());


        final TextView tv_currency_new_price = helper.getView(R.id.tv_currency_new_price);
        final TextView tv_currency_rise_fall = helper.getView(R.id.tv_currency_rise_fall);
        ImageView iv = helper.getView(R.id.iv_item_market_choose);
        if (item.isOptionalStatus()) {
            iv.setImageResource(R.mipmap.img_self_choose_sure);
        } else {
            iv.setImageResource(R.mipmap.img_self_choose_cancel);
        }
        helper.setOnClickListener(R.id.iv_item_market_choose, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String symbolName = CommonUtil.getToken(mContext);
                // An empty stored token counts as logged out, so the user goes to the login screen
                // with a bottom-in/top-out transition instead of toggling the favorite.
                if (TextUtils.isEmpty(symbolName)) {
                    CommonUtil.redirectToLogin(mContext);
                    ((Activity) mContext).overridePendingTransition(R.anim.anim_bottom_in, R.anim.anim_top_out);
                } else {
                    subscribeSelfChoose(item);
                }


            }
        });

        // A "-" anywhere in the rate string marks a fall, shown in red with no added sign;
        // otherwise the text is green with a "+" prefix. The rate is multiplied by 100 and passed
        // to floorToScale at 2 places, so "0.25" becomes 25.0 before scaling and gets "+" and "%".
        if (item.getRiseOrFall().contains("-")) {
            tv_currency_rise_fall.setTextColor(mContext.getResources().getColor(R.color.fix_red));
            tv_currency_rise_fall.setText(CommonUtil.floorToScale("" + Double.parseDouble(item.getRiseOrFall()) * 100, 2) + "%");
        } else {
            tv_currency_rise_fall.setTextColor(mContext.getResources().getColor(R.color.fix_green));
            tv_currency_rise_fall.setText("+" + CommonUtil.floorToScale("" + Double.parseDouble(item.getRiseOrFall()) * 100, 2) + "%");
        }

        AutoLinearLayout layout = helper.getView(R.id.ll_currency_introduce_item);
        TextView sticky_header_view = helper.getView(R.id.tv_item_sticky_header_view_choose);
        TextView tv_sticky_introduce = helper.getView(R.id.tv_sticky_introduce_choose);

        helper.setOnClickListener(R.id.tv_sticky_introduce_choose, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the introduction screen with the group title plus "介绍" and the group's
                // introduction text as extras.
                Intent intent = new Intent(mContext, PartitionActivity.class);
                intent.putExtra("partition", list.get(position).getSticky() + "介绍");
                intent.putExtra("introduction", list.get(position).getIntroduce());
                mContext.startActivity(intent);
            }
        });


        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //防止item中点击
            }
        });

        // The first row always shows its group header because there is no row above to compare
        // with.
        if (position == 0) {  //第一个需要显示headerView
            layout.setVisibility(View.VISIBLE);
            sticky_header_view.setText(list.get(position).getSticky());
            tv_sticky_introduce.setText(list.get(position).getSticky() + "介绍");
            helper.itemView.setTag(FIRST_STICKY_VIEW);
        } else {
            String currentTag = list.get(position).getSticky();
            String lastTag = list.get(position - 1).getSticky();
            // Later rows compare their sticky group with the previous row's; an equal group hides
            // the header with GONE so it takes no space. For example, groups A, A, B tag their
            // rows 1, 3 and 2.
            if (!TextUtils.equals(currentTag, lastTag)) { //当前面板和上一个面板不一样时
                layout.setVisibility(View.VISIBLE);
                tv_sticky_introduce.setText(currentTag + "介绍");
                sticky_header_view.setText(currentTag);
                helper.itemView.setTag(HAS_STICKY_VIEW);
            } else {
                layout.setVisibility(View.GONE);
                helper.itemView.setTag(NONE_STICKY_VIEW);
            }
        }
        // Stores the group name and the introduction joined by "-/-/-" on the row view, so both
        // values can be split back out of one string.
        helper.itemView.setContentDescription(list.get(position).getSticky() + "-/-/-" + list.get(position).getIntroduce());
    }


    /**
     * 收藏市场
     */
    private void subscribeSelfChoose(final CurrencyDownBean item) {
        try {
            // Sends the exchange id and the "currency/market" symbol, each through
            // ParamEncoder.encode, as form params to the optional-status endpoint. The
            // ProgressDialogCallback is built on mContext cast to Activity, so this adapter needs
            // an Activity context.
            OkGo.<String>post(ApiUrls.updateOptionalStatusUrl)
                    .params("id", ParamEncoder.encode(item.getExchangeId()), new boolean[0])
                    .params("exchangeSymbol", ParamEncoder.encode(item.getCurrency() + "/" + item.getMarket()),
                            new boolean[0]).execute(new ProgressDialogCallback<String>((Activity) mContext) {
                @Override
                public void onSuccess(Response<String> httpResponseData) {
                    try {
                        JSONObject json = new JSONObject(httpResponseData.body());
                        // State 0 means the toggle took effect. The toast and analytics label are
                        // chosen from the flag before it is flipped, so a former favorite reports
                        // "已取消" and a new one reports "已收藏".
                        if (json.getInt("state") == 0) {
                            if (item.isOptionalStatus()) {
                                Toast.makeText(mContext, "已取消", Toast.LENGTH_SHORT).show();
                                MobclickAgent.onEvent(mContext, "k_self_choose", "取消" + item.getCurrency() + "/" + item.getMarket());
                            } else {
                                Toast.makeText(mContext, "已收藏", Toast.LENGTH_SHORT).show();
                                MobclickAgent.onEvent(mContext, "k_self_choose", "添加" + item.getCurrency() + "/" + item.getMarket());
                            }
                            item.setOptionalStatus(!item.isOptionalStatus());
                            // Rebinds every row so the icon shows the flipped flag; the event then
                            // carries the new value.
                            notifyDataSetChanged();
                            EventBus.getDefault().post(new VisibleFlag(item.isOptionalStatus()));
                        } else if (json.getInt("state") == -1) {
                            Toast.makeText(mContext, "message", Toast.LENGTH_SHORT).show();
                            CommonUtil.redirectToLogin(mContext);
                            ((Activity) mContext).overridePendingTransition(R.anim.anim_bottom_in, R.anim.anim_top_out);
                        } else {
                            Toast.makeText(mContext, "message", Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        // An unparsable body is printed and ignored, leaving the item's flag as it
                        // was.
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(Response<String> httpResponseData) {
                    super.onError(httpResponseData);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
