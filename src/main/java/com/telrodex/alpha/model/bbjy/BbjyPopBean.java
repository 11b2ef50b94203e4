package com.telrodex.alpha.model.bbjy;

import com.chad.library.a.a.b.b;

/**
 * Same two-constructor shape as AssetBillBean, here for BbjyPopCurrencyBean entries.
 */
public class BbjyPopBean extends b<BbjyPopCurrencyBean> {

    /**
     * The flag and text pass unchanged to the superclass.
     */
    public BbjyPopBean(boolean isHeader, String header) {
        super(isHeader, header);
    }

    public BbjyPopBean(BbjyPopCurrencyBean currency) {
        super(currency);
    }
}
