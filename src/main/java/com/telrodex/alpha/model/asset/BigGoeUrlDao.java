/*
 * Response whose data carries a single skipUrl string, along with the inherited state and message.
 */
package com.telrodex.alpha.model.asset;

import com.telrodex.alpha.model.BaseDao;

public class BigGoeUrlDao extends BaseDao {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Holds skipUrl as its only field.
     */
    public static class DataBean {
        private String skipUrl;

        public String getSkipUrl() {
            return skipUrl;
        }

        public void setSkipUrl(String skipUrl) {
            this.skipUrl = skipUrl;
        }
    }
}
