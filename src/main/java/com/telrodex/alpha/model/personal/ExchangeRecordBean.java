/*
 * Holds an outer status code, message and list of exchange entries, and each entry also has its
 * own int state, so getState() on the wrapper and on an entry return separate values. Each entry
 * pairs a symbol with double amounts used and received and a long createTime.
 */
package com.telrodex.alpha.model.personal;

import java.util.List;

public class ExchangeRecordBean {
    private int state;
    private String message;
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
        /**
         * Shares its name with the outer state field but is a distinct field on each DataBean;
         * setting one never changes the other.
         */
        private int state;
        private String symbol;
        /**
         * Doubles, so dividing by an unset exchangeUsed of 0.0 does not throw: 5.0 / 0.0 gives
         * Infinity and 0.0 / 0.0 gives NaN.
         */
        private double exchangeUsed;
        private double exchangeGet;
        private long createTime;

        public int getState() {
            return state;
        }

        public void setState(int state) {
            this.state = state;
        }

        public String getSymbol() {
            return symbol;
        }

        public void setSymbol(String symbol) {
            this.symbol = symbol;
        }

        public double getExchangeUsed() {
            return exchangeUsed;
        }

        public void setExchangeUsed(double exchangeUsed) {
            this.exchangeUsed = exchangeUsed;
        }

        public double getExchangeGet() {
            return exchangeGet;
        }

        public void setExchangeGet(double exchangeGet) {
            this.exchangeGet = exchangeGet;
        }

        public long getCreateTime() {
            return createTime;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }
    }
}
