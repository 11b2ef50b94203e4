/*
 * Models a response made of a status code, a message and a list of open contract positions, one
 * DataBean per position. The outer fields describe the call as a whole, and each DataBean carries
 * the figures for a single position. Nothing here validates or computes, so every value is
 * whatever was set. Numeric fields are primitives and read 0 when never set, while String fields
 * read null.
 */
package com.telrodex.alpha.model.contract;

import java.util.List;

//合约持仓
public class ContractPositionBean {

    /**
     * state is an int with no constants defined in this class, so its meaning comes from whoever
     * fills it.
     */
    private int state;
    private String message;
    /**
     * data stays null if never set. getData hands back this same list, not a copy, so edits
     * through it change this object.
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

    /**
     * Being static, DataBean can be created without an enclosing ContractPositionBean.
     */
    public static class DataBean {

        private int id;
        private int customerId;
        private String cfdCurrency;
        private String cfdApplyType;
        /**
         * createTime is a long, and this class fixes no unit for it.
         */
        private long createTime;
        //当前价格
        private double symbolPrice;
        //开仓均价
        private double positionPrice;
        //数量
        private double amount;
        //倍数
        private int leveraged;
        //保证金
        private double depositAmount;
        /**
         * fee and depositAmount are doubles, while interest and profitAndLoss below are strings.
         * Combining or displaying them together therefore needs a conversion on one side.
         */
        private double fee;
        private String interest;
        //浮动盈亏
        private String profitAndLoss;
        /**
         * stopLose and stopProfit each have a NotNull counterpart. All four are stored separately,
         * and no setter copies one into another.
         */
        private String stopLose;
        private String stopProfit;
        private String stopLoseNotNull;
        private String stopProfitNotNull;
        /**
         * riseSpread and fallSpread are strings, with no relation enforced between them.
         */
        private String riseSpread;
        private String fallSpread;
        /**
         * These String fields pair with the doubles amount, depositAmount, positionPrice and
         * symbolPrice. The setters do not keep each pair in step, so setting one form leaves the
         * other unchanged.
         */
        private String amountString;
        private String depositAmountString;
        //开仓均价
        private String positionPriceString;
        //当前价格
        private String symbolPriceString;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getCustomerId() {
            return customerId;
        }

        public void setCustomerId(int customerId) {
            this.customerId = customerId;
        }

        public String getCfdCurrency() {
            return cfdCurrency;
        }

        public void setCfdCurrency(String cfdCurrency) {
            this.cfdCurrency = cfdCurrency;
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

        public double getSymbolPrice() {
            return symbolPrice;
        }

        public void setSymbolPrice(double symbolPrice) {
            this.symbolPrice = symbolPrice;
        }

        public double getPositionPrice() {
            return positionPrice;
        }

        public void setPositionPrice(double positionPrice) {
            this.positionPrice = positionPrice;
        }

        public double getAmount() {
            return amount;
        }

        public void setAmount(double amount) {
            this.amount = amount;
        }

        /**
         * leveraged is an int, so only whole multipliers can be held.
         */
        public int getLeveraged() {
            return leveraged;
        }

        public void setLeveraged(int leveraged) {
            this.leveraged = leveraged;
        }

        public double getDepositAmount() {
            return depositAmount;
        }

        public void setDepositAmount(double depositAmount) {
            this.depositAmount = depositAmount;
        }

        public double getFee() {
            return fee;
        }

        public void setFee(double fee) {
            this.fee = fee;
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

        public String getStopLose() {
            return stopLose;
        }

        public void setStopLose(String stopLose) {
            this.stopLose = stopLose;
        }

        public String getStopProfit() {
            return stopProfit;
        }

        public void setStopProfit(String stopProfit) {
            this.stopProfit = stopProfit;
        }

        public String getStopLoseNotNull() {
            return stopLoseNotNull;
        }

        public void setStopLoseNotNull(String stopLoseNotNull) {
            this.stopLoseNotNull = stopLoseNotNull;
        }

        public String getStopProfitNotNull() {
            return stopProfitNotNull;
        }

        public void setStopProfitNotNull(String stopProfitNotNull) {
            this.stopProfitNotNull = stopProfitNotNull;
        }

        public String getRiseSpread() {
            return riseSpread;
        }

        public void setRiseSpread(String riseSpread) {
            this.riseSpread = riseSpread;
        }

        public String getFallSpread() {
            return fallSpread;
        }

        public void setFallSpread(String fallSpread) {
            this.fallSpread = fallSpread;
        }

        public String getAmountString() {
            return amountString;
        }

        public void setAmountString(String amountString) {
            this.amountString = amountString;
        }

        public String getDepositAmountString() {
            return depositAmountString;
        }

        public void setDepositAmountString(String depositAmountString) {
            this.depositAmountString = depositAmountString;
        }

        public String getPositionPriceString() {
            return positionPriceString;
        }

        public void setPositionPriceString(String positionPriceString) {
            this.positionPriceString = positionPriceString;
        }

        public String getSymbolPriceString() {
            return symbolPriceString;
        }

        public void setSymbolPriceString(String symbolPriceString) {
            this.symbolPriceString = symbolPriceString;
        }
    }
}
