/*
 * Holds one nested result: a picture, a project name, a name and intro text, reached through data
 * and then result.
 */
package com.telrodex.alpha.model.ware;

public class SubProInfoBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Each level starts as null. Reading pic means calling getData() and then getResult(),
     * checking each for null before the next call.
     */
    public static class DataBean {
        private ResultBean result;

        public ResultBean getResult() {
            return result;
        }

        public void setResult(ResultBean result) {
            this.result = result;
        }

        /**
         * All four fields are plain Strings. Nothing is trimmed or defaulted on set, so an unset
         * field reads null.
         */
        public static class ResultBean {
            private String pic;
            private String proName;
            private String name;
            private String intro;

            public String getPic() {
                return pic;
            }

            public void setPic(String pic) {
                this.pic = pic;
            }

            public String getProName() {
                return proName;
            }

            public void setProName(String proName) {
                this.proName = proName;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getIntro() {
                return intro;
            }

            public void setIntro(String intro) {
                this.intro = intro;
            }
        }
    }
}
