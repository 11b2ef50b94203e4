/*
 * Shows a bill history split into sections. Header rows show a time label. Entry rows show the
 * bill's icon, type, time, status and signed amount. Bill type "1" is read as a deposit with a
 * plus sign. Any other type is read as a withdrawal with a minus sign and gets its own set of
 * status codes.
 */
package com.telrodex.alpha.adapter;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telrodex.alpha.R;
import com.telrodex.alpha.model.asset.AssetBillBean;
import com.telrodex.alpha.model.asset.Bill;
import com.telrodex.alpha.utils.CommonUtil;

import java.util.List;

public class AssetBillAdapter extends BaseSectionQuickAdapter<AssetBillBean, BaseViewHolder> {
    /**
     * This field hides the base class's own mContext; everything below uses this one, which the
     * constructor sets.
     */
    private Context mContext;

    public AssetBillAdapter(int layoutResId, int sectionHeadResId, List<AssetBillBean> data, Context context) {
        super(layoutResId, sectionHeadResId, data);
        this.mContext = context;
    }

    @Override
    protected void convertHead(BaseViewHolder helper, AssetBillBean item) {
        helper.setText(R.id.tv_head_time, item.header);
    }

    @Override
    protected void convert(BaseViewHolder helper, AssetBillBean item) {
        // For entry rows, the section wrapper holds the bill in its t field.
        Bill bill = item.t;
        TextView tv_type = helper.getView(R.id.tv_success);
        TextView tv_num = helper.getView(R.id.tv_type);
        helper.addOnClickListener(R.id.rl);
        helper.setImageResource(R.id.iv, bill.getImgRes());
        // getType() must not be null here, or equals throws before the null-safe checks further
        // down. Any type other than "1", including "0", gets the withdraw label.
        if (bill.getType().equals("1")) {
            helper.setText(R.id.tv_type, mContext.getString(R.string.charge_currency));
        } else {
            helper.setText(R.id.tv_type, mContext.getString(R.string.withdraw_currency));
        }
        helper.setText(R.id.tv_time, CommonUtil.formatDateMinute(bill.getTime()));
        // Type "0" can be in six states: three pending audit or confirm states in grey, two
        // failure states in red, and success in blue. An unlisted status leaves the status text
        // and colour a recycled row last had.
        if ("0".equals(bill.getType())) {
            if (bill.getSuccess().equals("WAITING_AUDIT")) {
                helper.setText(R.id.tv_success, mContext.getString(R.string.to_be_audited));
                tv_type.setTextColor(mContext.getResources().getColor(R.color.colorGrey6));
            } else if (bill.getSuccess().equals("IN_AUDIT_LEVEL_2")) {
                helper.setText(R.id.tv_success, mContext.getString(R.string.in_review));
                tv_type.setTextColor(mContext.getResources().getColor(R.color.colorGrey6));
            } else if (bill.getSuccess().equals("IN_CONFIRM")) {
                helper.setText(R.id.tv_success, mContext.getString(R.string.block_confirm));
                tv_type.setTextColor(mContext.getResources().getColor(R.color.colorGrey6));
            } else if (bill.getSuccess().equals("NOT_PASS")) {
                helper.setText(R.id.tv_success, mContext.getString(R.string.not_pass));
                tv_type.setTextColor(mContext.getResources().getColor(R.color.another_red));
            } else if (bill.getSuccess().equals("FAILED")) {
                helper.setText(R.id.tv_success, mContext.getString(R.string.tbsb));
                tv_type.setTextColor(mContext.getResources().getColor(R.color.another_red));
            } else if (bill.getSuccess().equals("SUCCESS")) {
                helper.setText(R.id.tv_success, mContext.getString(R.string.tbcg));
                tv_type.setTextColor(mContext.getResources().getColor(R.color.font_blue));
            }
        } else {
            // Every non-"0" type has only two states, confirming and success. getSuccess() must be
            // non-null on both branches.
            if (bill.getSuccess().equals("IN_CONFIRM")) {
                helper.setText(R.id.tv_success, mContext.getString(R.string.block_confirm));
                tv_type.setTextColor(mContext.getResources().getColor(R.color.colorGrey6));
            } else if (bill.getSuccess().equals("SUCCESS")) {
                helper.setText(R.id.tv_success, mContext.getString(R.string.cbcg));
                tv_type.setTextColor(Color.parseColor("#FD9903"));
            }
        }
        // The amount is built as sign, number, space and symbol. For example, type "1" with num
        // "2.5" and symbol "BTC" gives "+2.5 BTC"; any other type gives "-2.5 BTC".
        if ("1".equals(bill.getType())) {
            tv_num.setTextColor(Color.parseColor("#3586ff"));
            helper.setText(R.id.tv_num, "+" + bill.getNum() + " " + bill.getSymbol());
        } else {
            tv_num.setTextColor(Color.parseColor("#ffa200"));
            helper.setText(R.id.tv_num, "-" + bill.getNum() + " " + bill.getSymbol());
        }
    }
}
