/*
 * Holds a status code, a message and a list of close-and-time points. DataBean declares both a
 * no-argument and a two-argument constructor; the no-argument one has to be written out because
 * declaring any constructor removes the implicit default.
 */
package com.telrodex.alpha.model.contract;

import java.util.List;

public class ContractTradeBean {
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
        private double close;
        private long time;

        public double getClose() {
            return close;
        }

        public void setClose(double close) {
            this.close = close;
        }

        public long getTime() {
            return time;
        }

        public void setTime(long time) {
            this.time = time;
        }

        /**
         * Leaves close at 0.0 and time at 0 for the setters to fill.
         */
        public DataBean() {
        }

        /**
         * Sets both fields at once; for example, new DataBean(1.5, 1000L) gives getClose() 1.5 and
         * getTime() 1000.
         */
        public DataBean(double close, long time) {
        this.close = close;
        this.time = time;
        }
    }
}
