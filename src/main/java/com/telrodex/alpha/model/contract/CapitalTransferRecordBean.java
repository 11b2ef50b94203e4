/*
 * Holds a status code, a message and a list of transfer-style entries, each with text type, symbol
 * and amount plus a long time. Fields are only stored and returned; nothing converts the amount or
 * interprets the type string.
 */
package com.telrodex.alpha.model.contract;

import java.util.List;

public class CapitalTransferRecordBean {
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
        private String type;
        private String symbol;
        /**
         * Text, so "10" and "10.00" stay different values when compared with equals.
         */
        private String amount;
        /**
         * Stays 0 when never set, which a reader cannot tell apart from a value that really is 0.
         */
        private long time;

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getSymbol() {
            return symbol;
        }

        public void setSymbol(String symbol) {
            this.symbol = symbol;
        }

        public String getAmount() {
            return amount;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public long getTime() {
            return time;
        }

        public void setTime(long time) {
            this.time = time;
        }
    }
}
