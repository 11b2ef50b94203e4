/*
 * Balance response nested three levels deep: data, then result, then amount.
 */
package com.telrodex.alpha.model.asset;

import com.telrodex.alpha.model.BaseDao;

public class BitGoeBalanceDao extends BaseDao {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private ResultBean result;

        public ResultBean getResult() {
            return result;
        }

        public void setResult(ResultBean result) {
            this.result = result;
        }

        public static class ResultBean {
            /**
             * Boxed Double, so an amount that was never set stays null rather than 0. Unboxing it
             * into a double would throw a NullPointerException.
             */
            private Double amount;

            public Double getAmount() {
                return amount;
            }

            public void setAmount(Double amount) {
                this.amount = amount;
            }
        }
    }
}
