/*
 * Coin list response. Its data holds two lists: marketVo entries, and partitions that each list
 * their currencies. The path to a tradable pair is therefore data, then partitions, then
 * currencys.
 */
package com.telrodex.alpha.model.bbjy;

import java.util.List;

public class BbjyAllCoin {
    /**
     * state is an int here, unlike the string state in BaseDao, so this class keeps its own fields
     * instead of extending BaseDao.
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

    /**
     * Holds the two lists. Either list stays null if it is never set.
     */
    public static class DataBean {
        /**
         * The entries here are MarketVoBean objects, separate from the currencies listed under
         * partitions.
         */
        private List<MarketVoBean> marketVo;
        private List<PartitionsBean> partitions;

        public List<MarketVoBean> getMarketVo() {
            return marketVo;
        }

        public void setMarketVo(List<MarketVoBean> marketVo) {
            this.marketVo = marketVo;
        }

        public List<PartitionsBean> getPartitions() {
            return partitions;
        }

        public void setPartitions(List<PartitionsBean> partitions) {
            this.partitions = partitions;
        }

        /**
         * One marketVo entry: a currency id, a symbol and an int sort parameter.
         */
        public static class MarketVoBean {
            private int currencyId;
            private String symbol;
            /**
             * An int, unlike the string fields around it.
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

        /**
         * A named partition with an introduction, a partitionType string and its currencies.
         */
        public static class PartitionsBean {
            private String name;
            private String introduction;
            private String partitionType;
            /**
             * The per-partition currencies, held as CurrencysBean entries.
             */
            private List<CurrencysBean> currencys;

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

            public List<CurrencysBean> getCurrencys() {
                return currencys;
            }

            public void setCurrencys(List<CurrencysBean> currencys) {
                this.currencys = currencys;
            }

            /**
             * One tradable pair. Ids and precisions are ints, while prices, the fee rate and the
             * minimum amount are strings.
             */
            public static class CurrencysBean {
                /**
                 * currId identifies the currency as an int. The display name is kept separately in
                 * currName.
                 */
                private int currId;
                private String currName;
                /**
                 * Precision of the currency side, kept apart from the quote side's precision
                 * below.
                 */
                private int currPrecision;
                private String quoteCurrName;
                /**
                 * Precision of the quote side, as an int.
                 */
                private int quotePrecision;
                /**
                 * A string, so any comparison against an entered amount has to parse it first.
                 */
                private String minAmount;
                private int exchangeId;
                /**
                 * A boolean, read through isOptionalStatus.
                 */
                private boolean optionalStatus;
                /**
                 * Price strings are kept as given, not converted to numbers.
                 */
                private String newPrice;
                /**
                 * Kept as a string, like newPrice.
                 */
                private String quoteCnyPrice;
                /**
                 * The fee rate is a string too, not a number.
                 */
                private String feeRate;
                /**
                 * A boolean, read through isAllowedTrade.
                 */
                private boolean allowedTrade;

                public int getCurrId() {
                    return currId;
                }

                public void setCurrId(int currId) {
                    this.currId = currId;
                }

                public String getCurrName() {
                    return currName;
                }

                public void setCurrName(String currName) {
                    this.currName = currName;
                }

                public int getCurrPrecision() {
                    return currPrecision;
                }

                public void setCurrPrecision(int currPrecision) {
                    this.currPrecision = currPrecision;
                }

                public String getQuoteCurrName() {
                    return quoteCurrName;
                }

                public void setQuoteCurrName(String quoteCurrName) {
                    this.quoteCurrName = quoteCurrName;
                }

                public int getQuotePrecision() {
                    return quotePrecision;
                }

                public void setQuotePrecision(int quotePrecision) {
                    this.quotePrecision = quotePrecision;
                }

                public String getMinAmount() {
                    return minAmount;
                }

                public void setMinAmount(String minAmount) {
                    this.minAmount = minAmount;
                }

                public int getExchangeId() {
                    return exchangeId;
                }

                public void setExchangeId(int exchangeId) {
                    this.exchangeId = exchangeId;
                }

                /**
                 * Boolean fields take the is prefix for their getters here.
                 */
                public boolean isOptionalStatus() {
                    return optionalStatus;
                }

                public void setOptionalStatus(boolean optionalStatus) {
                    this.optionalStatus = optionalStatus;
                }

                public String getNewPrice() {
                    return newPrice;
                }

                public void setNewPrice(String newPrice) {
                    this.newPrice = newPrice;
                }

                public String getQuoteCnyPrice() {
                    return quoteCnyPrice;
                }

                public void setQuoteCnyPrice(String quoteCnyPrice) {
                    this.quoteCnyPrice = quoteCnyPrice;
                }

                public String getFeeRate() {
                    return feeRate;
                }

                public void setFeeRate(String feeRate) {
                    this.feeRate = feeRate;
                }

                public boolean isAllowedTrade() {
                    return allowedTrade;
                }

                public void setAllowedTrade(boolean allowedTrade) {
                    this.allowedTrade = allowedTrade;
                }
            }
        }
    }
}
