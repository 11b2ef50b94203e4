/*
 * Carries a single message string at the outer level, plus two record types nested under
 * MarketBean.DataBean. The outer class holds no reference to the nested types, so a MarketBean and
 * any nested records are separate objects that callers keep on their own. MarketVoBean pairs a
 * currency id and symbol with an int sort value, and PartitionsBean holds three strings.
 */
package com.telrodex.alpha.model.market;

public class MarketBean {
    private String message;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public static class DataBean {

        public static class MarketVoBean {
            /**
             * Defaults to 0 when unset, the same as an explicit id of 0.
             */
            private int currencyId;
            private String symbol;
            /**
             * Stored as an int, so comparing two entries by it is numeric, with 2 before 10,
             * unlike a string comparison; nothing here performs the sort.
             */
            private int marketSortParam;

            public int getCurrencyId() {
                return currencyId;
            }

            public void setCurrencyId(int currencyId) {
                this.currencyId = currencyId;
            }

            public String getSymbol() {
                return symbol;
            }

            public void setSymbol(String symbol) {
                this.symbol = symbol;
            }

            public int getMarketSortParam() {
                return marketSortParam;
            }

            public void setMarketSortParam(int marketSortParam) {
                this.marketSortParam = marketSortParam;
            }
        }

        public static class PartitionsBean {
            private String name;
            private String introduction;
            /**
             * Text, so any comparison against it with equals must match case and spelling exactly.
             */
            private String partitionType;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getIntroduction() {
                return introduction;
            }

            public void setIntroduction(String introduction) {
                this.introduction = introduction;
            }

            public String getPartitionType() {
                return partitionType;
            }

            public void setPartitionType(String partitionType) {
                this.partitionType = partitionType;
            }
        }
    }
}
