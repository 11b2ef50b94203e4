/*
 * Wraps a status code and message around a DataBean holding a list of invitee entries, reached
 * through getData().getList(); either call returns null if its setter never ran. Each entry stores
 * an account string, a long registration time and a hasTrade flag.
 */
package com.telrodex.alpha.model.market;

import java.util.List;

public class CommissionInviteBean {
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
         * Null until setList runs; the list is stored and returned by reference.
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
            private long regTime;
            /**
             * Defaults to false. The getter is isHasTrade, following the boolean "is" prefix
             * pattern, so JavaBeans introspection reports a property named hasTrade.
             */
            private boolean hasTrade;

            public String getInviteeAccount() {
                return inviteeAccount;
            }

            public void setInviteeAccount(String inviteeAccount) {
                this.inviteeAccount = inviteeAccount;
            }

            public long getRegTime() {
                return regTime;
            }

            public void setRegTime(long regTime) {
                this.regTime = regTime;
            }

            public boolean isHasTrade() {
                return hasTrade;
            }

            public void setHasTrade(boolean hasTrade) {
                this.hasTrade = hasTrade;
            }
        }
    }
}
