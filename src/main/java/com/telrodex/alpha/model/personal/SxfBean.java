/*
 * Holds a String state and a list named obj of rows. Each row is made of six String fields:
 * number, tb, jysxf, tbsxf, dbzd and drzg.
 */
package com.telrodex.alpha.model.personal;

import java.util.List;

public class SxfBean {
    private String state;
    /**
     * Named obj rather than data as in the other beans, and null until setObj is called.
     */
    private List<ObjBean> obj;

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public List<ObjBean> getObj() {
        return obj;
    }

    public void setObj(List<ObjBean> obj) {
        this.obj = obj;
    }

    /**
     * Every field is a String, number included, so a numeric comparison or sum needs parsing by
     * the caller. Unset fields read null, not "0".
     */
    public static class ObjBean {
        private String number;
        private String tb;
        private String jysxf;
        private String tbsxf;
        private String dbzd;
        private String drzg;

        public String getNumber() {
            return number;
        }

        public void setNumber(String number) {
            this.number = number;
        }

        public String getTb() {
            return tb;
        }

        public void setTb(String tb) {
            this.tb = tb;
        }

        public String getJysxf() {
            return jysxf;
        }

        public void setJysxf(String jysxf) {
            this.jysxf = jysxf;
        }

        public String getTbsxf() {
            return tbsxf;
        }

        public void setTbsxf(String tbsxf) {
            this.tbsxf = tbsxf;
        }

        public String getDbzd() {
            return dbzd;
        }

        public void setDbzd(String dbzd) {
            this.dbzd = dbzd;
        }

        public String getDrzg() {
            return drzg;
        }

        public void setDrzg(String drzg) {
            this.drzg = drzg;
        }
    }
}
