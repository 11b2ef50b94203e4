/*
 * Wraps a list of trade records and hands back the same list reference it received. Changes made
 * through either side are shared, and null stays null.
 */
package com.telrodex.alpha.event;

import com.telrodex.alpha.model.bbjy.TradeRecordBean;

import java.util.List;

public class RecordListHolder {
    private List<TradeRecordBean> records;

    public RecordListHolder(List<TradeRecordBean> records) {
        this.records = records;
    }

    public List<TradeRecordBean> getRecords() {
        return records;
    }
}
