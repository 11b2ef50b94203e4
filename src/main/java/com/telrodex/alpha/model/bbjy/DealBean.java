/*
 * Trade list response: a string state, a message, and a list of DataBean rows. Each row holds a
 * type, two symbol strings, price and quantity strings, date and time strings, and an int price
 * precision.
 */
package com.telrodex.alpha.model.bbjy;

import java.util.List;

public class DealBean {
    /**
     * state is a string here, unlike the int state in BbjyAllCoin.
     */
    private String state;
    private String message;
    private List<DataBean> data;

    public String getState() {
        return state;
    }

    public void setState(String state) {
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
     * One trade row. Every field except pricePrecision is a string.
     */
    public static class DataBean {
        private String type;
        /**
         * amountSymbol and priceSymbol are two separate strings, one for each side of the row.
         */
        private String amountSymbol;
        private String priceSymbol;
        private String price;
        private String quantity;
        /**
         * Date and time come as two separate strings. Neither is parsed here.
         */
        private String date;
        private String time;
        /**
         * pricePrecision is the only int in the row, kept apart from the string price.
         */
        private int pricePrecision;

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getAmountSymbol() {
            return amountSymbol;
        }

        public void setAmountSymbol(String amountSymbol) {
            this.amountSymbol = amountSymbol;
        }

        public String getPriceSymbol() {
            return priceSymbol;
        }

        public void setPriceSymbol(String priceSymbol) {
            this.priceSymbol = priceSymbol;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getQuantity() {
            return quantity;
        }

        public void setQuantity(String quantity) {
            this.quantity = quantity;
        }

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public int getPricePrecision() {
            return pricePrecision;
        }

        public void setPricePrecision(int pricePrecision) {
            this.pricePrecision = pricePrecision;
        }
    }
}
