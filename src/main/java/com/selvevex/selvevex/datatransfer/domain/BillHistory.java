/*
 * Wraps a nested bean for one bill-history entry whose type, payment way, amount and creation time
 * are all strings; the outer class has no fields of its own.
 */
package com.selvevex.selvevex.datatransfer.domain;

public class BillHistory {

    /**
     * Static, so entries can be created without an outer BillHistory instance.
     */
    public static class DatasBean {

        private String type;
        private String payWay;
        private String payMoney;
        private String createTime;

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getPayWay() {
            return payWay;
        }

        public void setPayWay(String payWay) {
            this.payWay = payWay;
        }

        public String getPayMoney() {
            return payMoney;
        }

        public void setPayMoney(String payMoney) {
            this.payMoney = payMoney;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }
    }
}
