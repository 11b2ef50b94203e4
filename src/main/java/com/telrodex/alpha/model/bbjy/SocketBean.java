/*
 * Groups two price-and-amount entry types under TickerBean. The outer classes hold no fields or
 * methods and serve only as enclosing names, so code refers to SocketBean.TickerBean.AsksBean and
 * SocketBean.TickerBean.BidsBean.
 */
package com.telrodex.alpha.model.bbjy;

public class SocketBean {

    public static class TickerBean {

        public static class AsksBean {
            private String price;
            private String amount;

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
        }

        /**
         * BidsBean has the same fields as AsksBean but is a distinct type, so one cannot be passed
         * where the other is expected.
         */
        public static class BidsBean {
            private String price;
            private String amount;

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
        }
    }
}
