/*
 * Wraps a status code and message around a DataBean, which in turn holds a list of ListBean
 * entries. Reaching one entry takes getData().getList().get(i), and either of the first two calls
 * returns null when its setter was never called. Each ListBean is a flat record of order-style
 * fields with id and createTime numeric and the rest as text.
 */
package com.telrodex.alpha.model.c2c;

import java.util.List;

public class C2CHistoryBean {
    private int state;
    private String message;
    /**
     * A single object rather than a list; the entries sit one level further down, inside DataBean.
     */
    private DataBean data;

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

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * Null until setList runs; the stored reference is returned as is, so the caller and this
         * bean share one list.
         */
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public static class ListBean {
            private int id;
            private String orderType;
            private String orderStatus;
            private String orderNumber;
            private String symbol;
            /**
             * A long, so values beyond int range, for example 3000000000, still fit without
             * overflow.
             */
            private long createTime;
            /**
             * countString and amountString are text, so formatting such as decimal places or
             * separators is whatever the setter was given.
             */
            private String countString;
            private String amountString;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getOrderType() {
                return orderType;
            }

            public void setOrderType(String orderType) {
                this.orderType = orderType;
            }

            public String getOrderStatus() {
                return orderStatus;
            }

            public void setOrderStatus(String orderStatus) {
                this.orderStatus = orderStatus;
            }

            public String getOrderNumber() {
                return orderNumber;
            }

            public void setOrderNumber(String orderNumber) {
                this.orderNumber = orderNumber;
            }

            public String getSymbol() {
                return symbol;
            }

            public void setSymbol(String symbol) {
                this.symbol = symbol;
            }

            public long getCreateTime() {
                return createTime;
            }

            public void setCreateTime(long createTime) {
                this.createTime = createTime;
            }

            public String getCountString() {
                return countString;
            }

            public void setCountString(String countString) {
                this.countString = countString;
            }

            public String getAmountString() {
                return amountString;
            }

            public void setAmountString(String amountString) {
                this.amountString = amountString;
            }
        }
    }
}
