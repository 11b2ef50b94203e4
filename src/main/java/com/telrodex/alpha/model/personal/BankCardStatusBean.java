/*
 * Wraps a status code and message around a DataBean that holds a has-card flag, a real name and a
 * nested BankcardBean with bank, branch and card number text. hasBankcard and bankcard are
 * separate fields, so the flag can be true while getBankcard() returns null, or the reverse, and a
 * caller reading card details cannot rely on the flag alone.
 */
package com.telrodex.alpha.model.personal;

public class BankCardStatusBean {
    private int state;
    private String message;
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
         * Defaults to false until setHasBankcard runs.
         */
        private boolean hasBankcard;
        private String realName;
        /**
         * Null until setBankcard runs; the object passed in is kept by reference.
         */
        private BankcardBean bankcard;

        public boolean isHasBankcard() {
            return hasBankcard;
        }

        public void setHasBankcard(boolean hasBankcard) {
            this.hasBankcard = hasBankcard;
        }

        public String getRealName() {
            return realName;
        }

        public void setRealName(String realName) {
            this.realName = realName;
        }

        public BankcardBean getBankcard() {
            return bankcard;
        }

        public void setBankcard(BankcardBean bankcard) {
            this.bankcard = bankcard;
        }

        public static class BankcardBean {
            private String bankName;
            private String subBankName;
            /**
             * A String, so leading zeros and full length survive; a 20-digit number would overflow
             * even a long.
             */
            private String cardNumber;

            public String getBankName() {
                return bankName;
            }

            public void setBankName(String bankName) {
                this.bankName = bankName;
            }

            public String getSubBankName() {
                return subBankName;
            }

            public void setSubBankName(String subBankName) {
                this.subBankName = subBankName;
            }

            public String getCardNumber() {
                return cardNumber;
            }

            public void setCardNumber(String cardNumber) {
                this.cardNumber = cardNumber;
            }
        }
    }
}
