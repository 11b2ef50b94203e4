/*
 * Holds a reward response: a String state and message, and a data block with a total award and a
 * log of reward entries. Each entry gives a type, a symbol, an amount and a creation time.
 */
package com.telrodex.alpha.model.personal;

import java.util.List;

public class MyRewardBean {
    private String state;
    private String message;
    private DataBean data;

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

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * totalAward is a field of its own and is never summed from rewardLog here. The two values
     * stay exactly as they were set.
     */
    public static class DataBean {
        private double totalAward;
        /**
         * Null until set. An unset log is null rather than an empty list, so check it before
         * iterating.
         */
        private List<RewardLogBean> rewardLog;

        public double getTotalAward() {
            return totalAward;
        }

        public void setTotalAward(double totalAward) {
            this.totalAward = totalAward;
        }

        public List<RewardLogBean> getRewardLog() {
            return rewardLog;
        }

        public void setRewardLog(List<RewardLogBean> rewardLog) {
            this.rewardLog = rewardLog;
        }

        /**
         * Nested inside DataBean, so code outside this file refers to it as
         * MyRewardBean.DataBean.RewardLogBean.
         */
        public static class RewardLogBean {
            private String type;
            private String symbol;
            private double amount;
            private long createTime;

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }

            public String getSymbol() {
                return symbol;
            }

            public void setSymbol(String symbol) {
                this.symbol = symbol;
            }

            public double getAmount() {
                return amount;
            }

            public void setAmount(double amount) {
                this.amount = amount;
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
