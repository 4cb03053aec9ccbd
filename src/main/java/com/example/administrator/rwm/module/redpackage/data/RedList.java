/*
 * Holds one page of the user's own coupon campaigns as a plain list under data, each row carrying
 * only summary fields. Each row is a MultiItemEntity, so a multi-type adapter asks getItemType
 * which row layout to use.
 */
package com.example.administrator.rwm.module.redpackage.data;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import java.util.List;

/**
 * Answer of HttpService.myCouponList: status, info, and one page of the coupon campaigns the user published (type "1" current, "2" expired).
 */
public class RedList {

    private int status;
    private String info;
    /**
     * Null when the answer has no data; check before adding it to an adapter.
     */
    private List<DataBean> data;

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

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean implements MultiItemEntity {

        private String coupon_id;
        /**
         * money and full_money are text as received; parse them before any arithmetic.
         */
        private String money;
        private String type;
        private String full_money;
        /**
         * A text code compared as a string; a row keeps layout 1, even with status "1", unless
         * itemType is set from the parsed text or by setItemType.
         */
        private String status;
        private String end_time;
        /**
         * amount and surplus_sum are text; parse them before comparing.
         */
        private String amount;
        private String surplus_sum;
        /** row layout: 2 for a listed (status "1") campaign, 1 for the others */
        private int itemType = 1;

        public String getCoupon_id() {
            return coupon_id;
        }

        public void setCoupon_id(String coupon_id) {
            this.coupon_id = coupon_id;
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

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getEnd_time() {
            return end_time;
        }

        public void setEnd_time(String end_time) {
            this.end_time = end_time;
        }

        public String getAmount() {
            return amount;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public String getSurplus_sum() {
            return surplus_sum;
        }

        public void setSurplus_sum(String surplus_sum) {
            this.surplus_sum = surplus_sum;
        }

        public int getItemType() {
            return itemType;
        }

        public void setItemType(int itemType) {
            this.itemType = itemType;
        }
    }
}
