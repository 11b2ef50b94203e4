/*
 * Holds a status code, a message and a list of entries whose four fields, type, price, amount and
 * time, are all strings. Because time is text too, sorting entries by it compares characters, so
 * "9" sorts after "10" unless both strings have the same length.
 */
package com.telrodex.alpha.model.contract;

import java.util.List;

public class ContractRecordBean {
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
         * A String here, whereas TradeRecordBean keeps a field of the same name as an int.
         */
        private String type;
        private String price;
        private String amount;
        private String time;

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getAmount() {
            return amount;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }
    }
}
