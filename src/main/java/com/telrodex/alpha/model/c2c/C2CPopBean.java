/*
 * Holds a status code, a message and a list of per-symbol entries, each with an int precise value
 * and a pair of double trade limits. No code here checks that tradeMinLimit is at most
 * tradeMaxLimit or applies precise to any value.
 */
package com.telrodex.alpha.model.c2c;

import java.util.List;

public class C2CPopBean {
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
        private String symbol;
        private int precise;
        /**
         * Doubles default to 0.0, so an entry whose limits were never set reads as min 0.0 and max
         * 0.0.
         */
        private double tradeMinLimit;
        private double tradeMaxLimit;

        public String getSymbol() {
            return symbol;
        }

        public void setSymbol(String symbol) {
            this.symbol = symbol;
        }

        public int getPrecise() {
            return precise;
        }

        public void setPrecise(int precise) {
            this.precise = precise;
        }

        public double getTradeMinLimit() {
            return tradeMinLimit;
        }

        public void setTradeMinLimit(double tradeMinLimit) {
            this.tradeMinLimit = tradeMinLimit;
        }

        public double getTradeMaxLimit() {
            return tradeMaxLimit;
        }

        public void setTradeMaxLimit(double tradeMaxLimit) {
            this.tradeMaxLimit = tradeMaxLimit;
        }
    }
}
