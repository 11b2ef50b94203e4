/*
 * Renders market tab titles. A tab whose bean reports isClicked gets blue text and a visible
 * underline. Other tabs get grey text and a hidden underline. Every bind also sets the title's
 * width from the screen width and the weight given to the constructor.
 */
package com.telrodex.alpha.adapter;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telrodex.alpha.R;
import com.telrodex.alpha.model.market.MarketTabsBean;
import com.telrodex.alpha.utils.CommonUtil;

import java.util.List;

public class MarketTabsAdapter extends BaseQuickAdapter<MarketTabsBean, BaseViewHolder> {

    boolean flag;
    /**
     * The screen width is split into weight + 1 slots. For example, 1080 px with weight 3 gives
     * 1080 / 4 - 2 = 268 px per title, using integer division.
     */
    private int weight;

    public MarketTabsAdapter(int layoutResId, @Nullable List<MarketTabsBean> data, int weight) {
        super(layoutResId, data);
        this.weight = weight;
    }

    @Override
    protected void convert(BaseViewHolder helper, MarketTabsBean item) {
        TextView tvTabsTitle = helper.getView(R.id.tv_market_tabs_title_item);
        View lineTab = helper.getView(R.id.line_market_tabs_item);
        tvTabsTitle.setText(item.getTitle());
        if (item.isClicked()){
            tvTabsTitle.setTextColor(mContext.getResources().getColor(R.color.fix_blue));
            lineTab.setVisibility(View.VISIBLE);
        } else {
            tvTabsTitle.setTextColor(mContext.getResources().getColor(R.color.grey_font));
            // INVISIBLE keeps the underline's space, so selected and unselected tabs keep the same
            // height.
            lineTab.setVisibility(View.INVISIBLE);
        }
        // The cast requires the title's parent to be a RelativeLayout. Any other parent throws
        // ClassCastException.
        RelativeLayout.LayoutParams titleLayoutParams = (RelativeLayout.LayoutParams) tvTabsTitle.getLayoutParams();
        titleLayoutParams.width = CommonUtil.getScreenWidth(mContext) / (weight + 1) - 2;
        tvTabsTitle.setLayoutParams(titleLayoutParams);
    }
}
