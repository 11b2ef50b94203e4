/*
 * Same header/content split as other SectionEntity rows, here carrying a BbjyPopCurrencyBean for
 * each content row and just a title for each header row.
 */
package com.telrodex.alpha.model.bbjy;

import com.chad.library.adapter.base.entity.SectionEntity;

public class BbjyPopBean extends SectionEntity<BbjyPopCurrencyBean> {

    public BbjyPopBean(boolean isHeader, String header) {
        super(isHeader, header);
    }

    public BbjyPopBean(BbjyPopCurrencyBean currency) {
        super(currency);
    }
}
