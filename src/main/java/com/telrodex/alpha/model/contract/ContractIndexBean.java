/*
 * Holds a status code, a message and a list of per-symbol entries pairing text price and change
 * with an int precise. precise is stored beside price but never applied to it here, so a price
 * string keeps whatever digits it was set with.
 */
package com.telrodex.alpha.model.contract;

import java.util.List;

public class ContractIndexBean {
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
        private String price;
        /**
         * Text, so any sign such as a leading "-" is part of the characters rather than a numeric
         * sign.
         */
        private String change;
        /**
         * Defaults to 0 when unset.
         */
        private int precise;

        public String getSymbol() {
            return symbol;
        }

        public void setSymbol(String symbol) {
            this.symbol = symbol;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getChange() {
            return change;
        }

        public void setChange(String change) {
            this.change = change;
        }

        public int getPrecise() {
            return precise;
        }

        public void setPrecise(int precise) {
            this.precise = precise;
        }
    }
}
