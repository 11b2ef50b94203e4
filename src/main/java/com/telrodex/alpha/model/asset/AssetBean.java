/*
 * Nesting for an asset list entry. The outer class and DataBean have no fields of their own; only
 * AssetsListBean holds values.
 */
package com.telrodex.alpha.model.asset;

public class AssetBean {

    public static class DataBean {

        /**
         * One asset row. Amounts are strings, so their digits are kept exactly as given.
         */
        public static class AssetsListBean {
            private String imageUrl;
            /**
             * The number field is a string, not a numeric type.
             */
            private String number;
            private String lockAssets;
            private String totalAssets;
            /**
             * The only int among the row's identifiers and amounts.
             */
            private int currencyId;
            private String usedAssets;
            private String tbState;
            private String cbState;
            private String bofuAssets;
            /**
             * The boolean field hasTag gets isHasTag and setHasTag as its accessors.
             */
            private boolean hasTag;

            public String getImageUrl() {
                return imageUrl;
            }

            public void setImageUrl(String imageUrl) {
                this.imageUrl = imageUrl;
            }

            public String getNumber() {
                return number;
            }

            public void setNumber(String number) {
                this.number = number;
            }

            public String getLockAssets() {
                return lockAssets;
            }

            public void setLockAssets(String lockAssets) {
                this.lockAssets = lockAssets;
            }

            public String getTotalAssets() {
                return totalAssets;
            }

            public void setTotalAssets(String totalAssets) {
                this.totalAssets = totalAssets;
            }

            public int getCurrencyId() {
                return currencyId;
            }

            public void setCurrencyId(int currencyId) {
                this.currencyId = currencyId;
            }

            public String getUsedAssets() {
                return usedAssets;
            }

            public void setUsedAssets(String usedAssets) {
                this.usedAssets = usedAssets;
            }

            public String getTbState() {
                return tbState;
            }

            public void setTbState(String tbState) {
                this.tbState = tbState;
            }

            public String getCbState() {
                return cbState;
            }

            public void setCbState(String cbState) {
                this.cbState = cbState;
            }

            public String getBofuAssets() {
                return bofuAssets;
            }

            public void setBofuAssets(String bofuAssets) {
                this.bofuAssets = bofuAssets;
            }

            public boolean isHasTag() {
                return hasTag;
            }

            public void setHasTag(boolean hasTag) {
                this.hasTag = hasTag;
            }
        }
    }
}
