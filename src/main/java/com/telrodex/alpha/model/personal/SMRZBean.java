/*
 * Holds a response whose state is an int, not a String as in GXRZBean, along with a message and a
 * data block. The data block carries two lists: countries, each with an id and a nationality, and
 * cards, each given as a key and value text pair.
 */
package com.telrodex.alpha.model.personal;

import java.util.List;

public class SMRZBean {
    /**
     * A primitive int, so an unset state reads 0.
     */
    private int state;
    private String message;
    private DataBean data;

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

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * Both lists start as null and are set independently, so either one may be present without
         * the other.
         */
        private List<CountryListBean> countryList;
        private List<CardListBean> cardList;

        public List<CountryListBean> getCountryList() {
            return countryList;
        }

        public void setCountryList(List<CountryListBean> countryList) {
            this.countryList = countryList;
        }

        public List<CardListBean> getCardList() {
            return cardList;
        }

        public void setCardList(List<CardListBean> cardList) {
            this.cardList = cardList;
        }

        /**
         * The id is a String, so "01" and "1" stay distinct values.
         */
        public static class CountryListBean {
            private String id;
            private String nationality;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getNationality() {
                return nationality;
            }

            public void setNationality(String nationality) {
                this.nationality = nationality;
            }
        }

        /**
         * Each entry pairs a key with a value, both Strings. Nothing here stops two entries from
         * sharing one key.
         */
        public static class CardListBean {
            private String key;
            private String value;

            public String getKey() {
                return key;
            }

            public void setKey(String key) {
                this.key = key;
            }

            public String getValue() {
                return value;
            }

            public void setValue(String value) {
                this.value = value;
            }
        }
    }
}
