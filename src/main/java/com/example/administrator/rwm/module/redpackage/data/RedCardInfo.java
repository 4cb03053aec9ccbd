/*
 * Carries one coupon campaign, both as a server answer and between screens. The outer class and
 * DataBean are Serializable, and every field inside is a String or a double, so the whole object
 * can go into an Intent as the data extra with no extra work.
 */
package com.example.administrator.rwm.module.redpackage.data;

import java.io.Serializable;

/**
 * Answer of HttpService.createCoupon and getCouponDetails: status, info, and one coupon campaign (also handed between the coupon screens as the "data" extra).
 */
public class RedCardInfo implements Serializable {

    /**
     * Outcome of the request; the campaign's own state is the String status in DataBean.
     */
    private int status;
    private String info;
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

    /** One coupon campaign: type "0" 直抵 / "1" 满减, time_limit "1".."4" = 30/60/90/180 days, status "0" 待支付 "1" 上架中 "2" 已下架 "3" 已过期. */
    public static class DataBean implements Serializable {

        private String coupon_id;
        private String type;
        private String money;
        private String full_money;
        /**
         * A code, not a day count: e.g. "3" stands for 90 days, so convert it before any date
         * arithmetic.
         */
        private String time_limit;
        private String area;
        private String coupon_name;
        private String coupon_content;
        /**
         * brokerage and red_money are the only doubles here, so they default to 0.0 when unset;
         * floating-point sums can show digits like 0.30000000000000004, so round them when showing
         * money.
         */
        private double brokerage;
        private double red_money;
        /**
         * red_sum, amount, count and surplus_sum are held as text; parse them before comparing,
         * since string order puts "10" before "9".
         */
        private String red_sum;
        /**
         * start_time and end_time stay text as sent; nothing here parses them.
         */
        private String start_time;
        private String end_time;
        /**
         * Compare with equals against the string codes, e.g. "1".equals(getStatus()) for a listed
         * campaign.
         */
        private String status;
        private String amount;
        private String count;
        private String surplus_sum;

        public String getCoupon_id() {
            return coupon_id;
        }

        public void setCoupon_id(String coupon_id) {
            this.coupon_id = coupon_id;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getMoney() {
            return money;
        }

        public void setMoney(String money) {
            this.money = money;
        }

        public String getFull_money() {
            return full_money;
        }

        public void setFull_money(String full_money) {
            this.full_money = full_money;
        }

        public String getTime_limit() {
            return time_limit;
        }

        public void setTime_limit(String time_limit) {
            this.time_limit = time_limit;
        }

        public String getArea() {
            return area;
        }

        public void setArea(String area) {
            this.area = area;
        }

        public String getCoupon_name() {
            return coupon_name;
        }

        public void setCoupon_name(String coupon_name) {
            this.coupon_name = coupon_name;
        }

        public String getCoupon_content() {
            return coupon_content;
        }

        public void setCoupon_content(String coupon_content) {
            this.coupon_content = coupon_content;
        }

        public double getBrokerage() {
            return brokerage;
        }

        public void setBrokerage(double brokerage) {
            this.brokerage = brokerage;
        }

        public double getRed_money() {
            return red_money;
        }

        public void setRed_money(double red_money) {
            this.red_money = red_money;
        }

        public String getRed_sum() {
            return red_sum;
        }

        public void setRed_sum(String red_sum) {
            this.red_sum = red_sum;
        }

        public String getStart_time() {
            return start_time;
        }

        public void setStart_time(String start_time) {
            this.start_time = start_time;
        }

        public String getEnd_time() {
            return end_time;
        }

        public void setEnd_time(String end_time) {
            this.end_time = end_time;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getAmount() {
            return amount;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public String getCount() {
            return count;
        }

        public void setCount(String count) {
            this.count = count;
        }

        public String getSurplus_sum() {
            return surplus_sum;
        }

        public void setSurplus_sum(String surplus_sum) {
            this.surplus_sum = surplus_sum;
        }
    }
}
