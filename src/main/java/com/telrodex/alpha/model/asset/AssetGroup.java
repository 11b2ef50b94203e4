/*
 * Response that groups record logs under a groupTime string. It declares its own state and message
 * instead of extending BaseDao, with the list of groups as data.
 */
package com.telrodex.alpha.model.asset;

import java.util.List;

public class AssetGroup {
    private String state;
    private String message;
    private List<DataBean> data;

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

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One group: a groupTime label and the records under it.
     */
    public static class DataBean {
        private String groupTime;
        /**
         * A group holds a list of records, so a response is a list of lists.
         */
        private List<RecordLogBean> recordLog;

        public String getGroupTime() {
            return groupTime;
        }

        public void setGroupTime(String groupTime) {
            this.groupTime = groupTime;
        }

        public List<RecordLogBean> getRecordLog() {
            return recordLog;
        }

        public void setRecordLog(List<RecordLogBean> recordLog) {
            this.recordLog = recordLog;
        }

        /**
         * One record. Its own state field is separate from the response-level state above.
         */
        public static class RecordLogBean {
            private String id;
            private String type;
            /**
             * The record's time is a long, while groupTime is a string.
             */
            private long time;
            /**
             * The record's num is a string, like the amounts in AssetBean.
             */
            private String num;
            private String state;
            private String imageUrl;
            private String symbol;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }

            public long getTime() {
                return time;
            }

            public void setTime(long time) {
                this.time = time;
            }

            public String getNum() {
                return num;
            }

            public void setNum(String num) {
                this.num = num;
            }

            public String getState() {
                return state;
            }

            public void setState(String state) {
                this.state = state;
            }

            public String getImageUrl() {
                return imageUrl;
            }

            public void setImageUrl(String imageUrl) {
                this.imageUrl = imageUrl;
            }

            public String getSymbol() {
                return symbol;
            }

            public void setSymbol(String symbol) {
                this.symbol = symbol;
            }
        }
    }
}
