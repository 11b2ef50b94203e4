/*
 * Holds a list of bonus entries, each with a count as a double, a remark and a creation time as a
 * long.
 */
package com.telrodex.alpha.model.personal;

import java.util.List;

public class MiningBonusBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * A double, so a fractional count such as 0.5 keeps its fraction; an unset entry reads
         * 0.0.
         */
        private double count;
        private String remark;
        /**
         * Stored as a raw long; no formatting is applied here.
         */
        private long createTime;

        public double getCount() {
            return count;
        }

        public void setCount(double count) {
            this.count = count;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public long getCreateTime() {
            return createTime;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }
    }
}
