/*
 * Wraps a Bill for a grouped list: the two-argument constructor builds a section header row, the
 * other a content row.
 */
package com.telrodex.alpha.model.asset;

import com.chad.library.adapter.base.entity.SectionEntity;

public class AssetBillBean extends SectionEntity<Bill> {

    /**
     * Header rows carry only the header text and no Bill.
     */
    public AssetBillBean(boolean isHeader, String header) {
        super(isHeader, header);
    }

    public AssetBillBean(Bill bill) {
        super(bill);
    }
}
