/*
 * Common response shape with string state and message fields. Response classes such as
 * BigGoeUrlDao and BitGoeBalanceDao extend it and add their own data field.
 */
package com.telrodex.alpha.model;

public class BaseDao {
    private String state;
    private String message;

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
}
