/*
 * Holds one data block with a list of ProjectBean items, a separate list of KeyProjectBean items
 * and a boolean status flag.
 */
package com.telrodex.alpha.model.ware;

import java.util.List;

public class ProListBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * The two lists are independent fields; nothing here links or deduplicates entries between
         * them.
         */
        private List<ProjectBean> list;
        private List<KeyProjectBean> keyList;
        /**
         * A primitive boolean, so an unset value reads false rather than null.
         */
        private boolean redEvpStatus;

        public List<ProjectBean> getList() {
            return list;
        }

        public void setList(List<ProjectBean> list) {
            this.list = list;
        }

        public List<KeyProjectBean> getKeyList() {
            return keyList;
        }

        public void setKeyList(List<KeyProjectBean> keyList) {
            this.keyList = keyList;
        }

        public boolean isRedEvpStatus() {
            return redEvpStatus;
        }

        public void setRedEvpStatus(boolean redEvpStatus) {
            this.redEvpStatus = redEvpStatus;
        }
    }
}
