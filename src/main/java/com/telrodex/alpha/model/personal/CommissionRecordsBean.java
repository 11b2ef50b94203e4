/*
 * Wraps a status code and message around a DataBean whose list holds commission entries, reached
 * via getData().getList(), where either step yields null when unset. Each entry stores invitee
 * account, symbol, count and status as text, plus a long createTime.
 */
package com.telrodex.alpha.model.personal;

import java.util.List;

public class CommissionRecordsBean {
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
         * Null until setList runs; the caller's list is shared, not copied.
         */
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public static class ListBean {
            private String inviteeAccount;
            private String symbol;
            /**
             * Text, so summing entries needs parsing first: "1.5" and "2" joined as strings give
             * "1.52", not 3.5.
             */
            private String count;
            /**
             * A free string; no set of allowed values is enforced here.
             */
            private String status;
            /**
             * A long that stays 0 when never set.
             */
            private long createTime;

            public String getInviteeAccount() {
                return inviteeAccount;
            }

            public void setInviteeAccount(String inviteeAccount) {
                this.inviteeAccount = inviteeAccount;
            }

            public String getSymbol() {
                return symbol;
            }

            public void setSymbol(String symbol) {
                this.symbol = symbol;
            }

            public String getCount() {
                return count;
            }

            public void setCount(String count) {
                this.count = count;
            }

            public String getStatus() {
                return status;
            }

            public void setStatus(String status) {
                this.status = status;
            }

            public long getCreateTime() {
                return createTime;
            }

            public void setCreateTime(long createTime) {
                this.createTime = createTime;
            }
        }
    }
}
