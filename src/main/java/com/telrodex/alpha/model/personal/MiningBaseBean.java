/*
 * Wraps one block of mining counts: yesterday's count and the locked, circulating, waiting and
 * destroyed counts. Each has a getter and setter, and nothing is computed from them.
 */
package com.telrodex.alpha.model.personal;

public class MiningBaseBean {
    /**
     * Null until setData is called, so a reader must check it before reading any count.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private int yesterdayCount;
        /**
         * The only count held as a long; the others are int. A value above 2147483647 fits here
         * but would not fit in the other four fields.
         */
        private long lockCount;
        private int circulationCount;
        private int waitingCount;
        private int destroyCount;

        public int getYesterdayCount() {
            return yesterdayCount;
        }

        public void setYesterdayCount(int yesterdayCount) {
            this.yesterdayCount = yesterdayCount;
        }

        public long getLockCount() {
            return lockCount;
        }

        public void setLockCount(long lockCount) {
            this.lockCount = lockCount;
        }

        public int getCirculationCount() {
            return circulationCount;
        }

        public void setCirculationCount(int circulationCount) {
            this.circulationCount = circulationCount;
        }

        public int getWaitingCount() {
            return waitingCount;
        }

        public void setWaitingCount(int waitingCount) {
            this.waitingCount = waitingCount;
        }

        public int getDestroyCount() {
            return destroyCount;
        }

        public void setDestroyCount(int destroyCount) {
            this.destroyCount = destroyCount;
        }
    }
}
