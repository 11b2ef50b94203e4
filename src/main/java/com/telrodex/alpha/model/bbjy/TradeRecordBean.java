/*
 * Carries one trade entry: price, quantity and time as text, an int type, and two int precision
 * values stored beside the numbers they go with. No method here applies the precisions; each
 * getter returns its field unchanged.
 */
package com.telrodex.alpha.model.bbjy;

public class TradeRecordBean {
    private String price;
    private String quantity;
    private String time;
    private int type;
    private int pricePrecision;
    /**
     * Spelled amountPrecsion here and in its accessors, so any code that looks this property up by
     * name must use that exact spelling.
     */
    private int amountPrecsion;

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

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getPricePrecision() {
        return pricePrecision;
    }

    public void setPricePrecision(int pricePrecision) {
        this.pricePrecision = pricePrecision;
    }

    public int getAmountPrecsion() {
        return amountPrecsion;
    }

    public void setAmountPrecsion(int amountPrecsion) {
        this.amountPrecsion = amountPrecsion;
    }
}
