/*
 * Holds a response made of a String state, a message and a list of entries. Each entry gives a
 * version, a time and a log text. The getters and setters do no checks or conversion.
 */
package com.telrodex.alpha.model.personal;

import java.util.List;

public class GXRZBean {
    private String state;
    private String message;
    /**
     * Null until setData is called. The setter keeps the caller's list object itself, so later
     * changes to that list show through getData.
     */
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

    public static class DataBean {
        private String version;
        private String time;
        private String log;

        public String getVersion() {
            return version;
        }

        public void setVersion(String version) {
            this.version = version;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public String getLog() {
            return log;
        }

        public void setLog(String log) {
            this.log = log;
        }
    }
}
