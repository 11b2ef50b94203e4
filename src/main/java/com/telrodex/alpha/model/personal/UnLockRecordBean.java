/*
 * Holds an unlock record response: an int state, a message and a list of records. Each record
 * gives a symbol, an unlocked amount, an already-unlocked scale and a creation time.
 */
package com.telrodex.alpha.model.personal;

import java.util.List;

public class UnLockRecordBean {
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
        private String symbol;
        /**
         * A double, so an amount such as 12.5 keeps its fraction.
         */
        private double unlockAmount;
        /**
         * A double with no range check; the setter accepts any value, negatives and values above 1
         * included.
         */
        private double alreadyUnlockScale;
        /**
         * Kept as a raw long; no formatting is done here.
         */
        private long createTime;

        public String getSymbol() {
            return symbol;
        }

        public void setSymbol(String symbol) {
            this.symbol = symbol;
        }

        public double getUnlockAmount() {
            return unlockAmount;
        }

        public void setUnlockAmount(double unlockAmount) {
            this.unlockAmount = unlockAmount;
        }

        public double getAlreadyUnlockScale() {
            return alreadyUnlockScale;
        }

        public void setAlreadyUnlockScale(double alreadyUnlockScale) {
            this.alreadyUnlockScale = alreadyUnlockScale;
        }

        public long getCreateTime() {
            return createTime;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }
    }
}
