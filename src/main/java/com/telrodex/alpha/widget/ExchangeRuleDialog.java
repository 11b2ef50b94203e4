package com.telrodex.alpha.widget;

import android.app.Activity;
import android.app.AlertDialog;

/**
 * Explains the exchange rules on the exchange screen; closed with its button, back or an outside
 * tap.
 */
public class ExchangeRuleDialog extends AlertDialog {

    public ExchangeRuleDialog(Activity activity) {
        super(activity);
        setTitle("兑换规则");
        setMessage("1. 兑换所需数量以页面显示为准，兑换成功后从账户可用余额中扣除。\n"
                + "2. 兑换记录可在“兑换记录”中查看。");
        setButton(BUTTON_POSITIVE, "知道了", (dialog, which) -> dismiss());
        // Outside taps cancel the dialog; back already cancels, as dialogs are cancelable by
        // default.
        setCanceledOnTouchOutside(true);
    }
}
