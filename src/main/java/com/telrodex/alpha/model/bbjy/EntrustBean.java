/*
 * Holds a status code, a message and a list of order-style records, each record a DataBean of
 * plain fields. Nothing here validates, parses or derives values, so every getter returns exactly
 * what the matching setter last stored. The outer and nested classes share no state: a caller
 * fills each DataBean through its setters and places it in the list passed to setData.
 */
package com.telrodex.alpha.model.bbjy;

import java.util.List;

public class EntrustBean {
    /**
     * Defaults to 0 until setState runs; no code here gives any particular value a meaning.
     */
    private int state;
    private String message;
    /**
     * Stays null until setData is called; setData keeps the caller's list reference, so later
     * changes to that list show through getData.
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
     * Static nested class, so instances exist without an EntrustBean and carry no link back to
     * one.
     */
    public static class DataBean {
        private int id;
        private int type;
        private String amountSymbol;
        private String priceSymbol;
        /**
         * Price, quantity and turnoverAmount are kept as text, so no rounding happens here; a
         * value such as "0.10" keeps its trailing zero, and any arithmetic first needs a parse.
         */
        private String price;
        private String quantity;
        private String turnoverAmount;
        /**
         * Date and time are two separate strings, with no combined form and no ordering check
         * between them.
         */
        private String date;
        private String time;
        private String orderStatus;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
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

        public String getTurnoverAmount() {
            return turnoverAmount;
        }

        public void setTurnoverAmount(String turnoverAmount) {
            this.turnoverAmount = turnoverAmount;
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

        public String getOrderStatus() {
            return orderStatus;
        }

        public void setOrderStatus(String orderStatus) {
            this.orderStatus = orderStatus;
        }
    }
}
