/*
 * Holds the single best coupon for the user's order, with its id, amount, type and threshold,
 * under data.
 */
package com.example.administrator.rwm.module.redpackage.data;

/**
 * Answer of HttpService.getBigCoupon: status, info, and the user's best coupon for an order.
 */
public class PayRedGetMaxData {

    private int status;
    private String info;
    /**
     * Check getData() for null before reading the coupon.
     */
    private DataBean data;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * Called id here, where the other coupon answers use coupon_id; code copying between them
         * has to map it by hand.
         */
        private String id;
        /**
         * money and full_money are text; parse them before any arithmetic.
         */
        private String money;
        private String type;
        private String full_money;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getMoney() {
            return money;
        }

        public void setMoney(String money) {
            this.money = money;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getFull_money() {
            return full_money;
        }

        public void setFull_money(String full_money) {
            this.full_money = full_money;
        }
    }
}
