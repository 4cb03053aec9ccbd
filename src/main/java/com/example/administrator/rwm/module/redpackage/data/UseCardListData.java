/*
 * Carries the coupon list returned for an order: a status code, a message, and rows that each hold
 * one coupon's name, picture, amount, threshold amount, expiry, type and reason text. Each row
 * implements MultiItemEntity, so a multi-layout adapter reads getItemType to choose the row
 * layout. pick and itemType are kept only on the client and start as false and 2.
 */
package com.example.administrator.rwm.module.redpackage.data;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import java.util.List;

/**
 * Answer of HttpService.getEnableCoupon: status, info, and the user's coupons that can (type 1) or cannot (type 2, with the reason in mess) pay an order.
 */
public class UseCardListData {

    private int status;
    private String info;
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

    /**
     * One coupon row. money, full_money and end_time are strings, so any sum, threshold check or
     * date comparison must parse them first, and a null or empty value will fail a plain number
     * parse.
     */
    public static class DataBean implements MultiItemEntity {

        private String id;
        private String coupon_name;
        private String head_pic;
        private String money;
        /**
         * type is text, so it has to be compared with string equality against "1" or "2", never as
         * an int.
         */
        private String type;
        private String full_money;
        private String end_time;
        private String mess;
        /** local: the coupon already chosen for this order */
        private boolean pick;
        /** the lists register only row layout 2 */
        private int itemType = 2;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getCoupon_name() {
            return coupon_name;
        }

        public void setCoupon_name(String coupon_name) {
            this.coupon_name = coupon_name;
        }

        public String getHead_pic() {
            return head_pic;
        }

        public void setHead_pic(String head_pic) {
            this.head_pic = head_pic;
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

        public String getEnd_time() {
            return end_time;
        }

        public void setEnd_time(String end_time) {
            this.end_time = end_time;
        }

        public String getMess() {
            return mess;
        }

        public void setMess(String mess) {
            this.mess = mess;
        }

        /**
         * pick starts false on every new row object, so after the list is fetched again the chosen
         * coupon has to be marked again with setPick(true).
         */
        public boolean isPick() {
            return pick;
        }

        public void setPick(boolean pick) {
            this.pick = pick;
        }

        /**
         * The multi-item adapter reads this for each row to choose its layout.
         */
        public int getItemType() {
            return itemType;
        }

        public void setItemType(int itemType) {
            this.itemType = itemType;
        }
    }
}
