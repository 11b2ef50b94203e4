/*
 * Declares three record types nested under HomeBean.DataBean: banner images, market rows and
 * notices. HomeBean and DataBean hold no fields or methods, so they act only as enclosing names,
 * and nothing here links the three record types into one object. Each nested type is a flat set of
 * private fields, each read and written by its own getter and setter.
 */
package com.telrodex.alpha.model.home;

public class HomeBean {

    public static class DataBean {

        public static class BannerImgsBean {
            /**
             * img and imgUrl are separate strings; nothing here derives one from the other.
             */
            private String img;
            private String imgUrl;
            /**
             * Stays null unless set.
             */
            private String htmlTitle;

            public String getImg() {
                return img;
            }

            public void setImg(String img) {
                this.img = img;
            }

            public String getImgUrl() {
                return imgUrl;
            }

            public void setImgUrl(String imgUrl) {
                this.imgUrl = imgUrl;
            }

            public String getHtmlTitle() {
                return htmlTitle;
            }

            public void setHtmlTitle(String htmlTitle) {
                this.htmlTitle = htmlTitle;
            }
        }

        public static class MarketsBean {
            /**
             * An int, unlike NoticesBean.id, which is a String, so the two ids cannot be compared
             * directly.
             */
            private int id;
            private String currName;
            /**
             * newPrice, cnyPrice and rose are text, so no arithmetic, rounding or sign handling
             * happens in this class.
             */
            private String newPrice;
            private String cnyPrice;
            private String rose;
            /**
             * currentPrecision and precision are Strings, unlike the int precision fields in other
             * beans; turning them into a count takes a parse such as Integer.parseInt, which
             * throws NumberFormatException for text that is not a whole number.
             */
            private String currentPrecision;
            private String precision;
            /**
             * Also text, so comparing it with an amount requires parsing both sides first.
             */
            private String minAmount;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getCurrName() {
                return currName;
            }

            public void setCurrName(String currName) {
                this.currName = currName;
            }

            public String getNewPrice() {
                return newPrice;
            }

            public void setNewPrice(String newPrice) {
                this.newPrice = newPrice;
            }

            public String getCnyPrice() {
                return cnyPrice;
            }

            public void setCnyPrice(String cnyPrice) {
                this.cnyPrice = cnyPrice;
            }

            public String getRose() {
                return rose;
            }

            public void setRose(String rose) {
                this.rose = rose;
            }

            public String getCurrentPrecision() {
                return currentPrecision;
            }

            public void setCurrentPrecision(String currentPrecision) {
                this.currentPrecision = currentPrecision;
            }

            public String getPrecision() {
                return precision;
            }

            public void setPrecision(String precision) {
                this.precision = precision;
            }

            public String getMinAmount() {
                return minAmount;
            }

            public void setMinAmount(String minAmount) {
                this.minAmount = minAmount;
            }
        }

        public static class NoticesBean {
            /**
             * A String id, which keeps any leading zeros or non-digit characters exactly as set.
             */
            private String id;
            private String title;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }
        }
    }
}
