/*
 * Holds a status code, a message and a list of closed-position entries. Each entry mixes types:
 * createTime is a long, cnyPrice and unwindPrice are doubles, and amount, interest and the profit
 * fields are text. Every accessor is a plain read or write of one field.
 */
package com.telrodex.alpha.model.contract;

import java.util.List;

public class ClosePositionBean {
    private int state;
    private String message;
    /**
     * Null until setData is called; the list passed in is kept by reference.
     */
    private List<DataBean> data;

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        private String symbol;
        private String cfdApplyType;
        private long createTime;
        /**
         * The two price fields are doubles, so a decimal such as 0.1 is held as a binary
         * approximation and display needs its own rounding, unlike the text fields below.
         */
        private double cnyPrice;
        private double unwindPrice;
        private String amount;
        private String interest;
        private String profitAndLoss;
        /**
         * profitAndLoss and profitAndLossString are independent fields: setting one leaves the
         * other unchanged, so they match only when both are set together.
         */
        private String profitAndLossString;
        /**
         * May stay null; no default text is supplied.
         */
        private String remark;

        public String getSymbol() {
            return symbol;
        }

        public void setSymbol(String symbol) {
            this.symbol = symbol;
        }

        public String getCfdApplyType() {
            return cfdApplyType;
        }

        public void setCfdApplyType(String cfdApplyType) {
            this.cfdApplyType = cfdApplyType;
        }

        public long getCreateTime() {
            return createTime;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }

        public double getCnyPrice() {
            return cnyPrice;
        }

        public void setCnyPrice(double cnyPrice) {
            this.cnyPrice = cnyPrice;
        }

        public double getUnwindPrice() {
            return unwindPrice;
        }

        public void setUnwindPrice(double unwindPrice) {
            this.unwindPrice = unwindPrice;
        }

        public String getAmount() {
            return amount;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public String getInterest() {
            return interest;
        }

        public void setInterest(String interest) {
            this.interest = interest;
        }

        public String getProfitAndLoss() {
            return profitAndLoss;
        }

        public void setProfitAndLoss(String profitAndLoss) {
            this.profitAndLoss = profitAndLoss;
        }

        public String getProfitAndLossString() {
            return profitAndLossString;
        }

        public void setProfitAndLossString(String profitAndLossString) {
            this.profitAndLossString = profitAndLossString;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }
    }
}
