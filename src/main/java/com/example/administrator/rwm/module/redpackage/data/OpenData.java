/*
 * Holds the answer for a picked red packet and, being Serializable, can be put in an Intent as an
 * extra. Both the outer class and DataBean implement Serializable; a field whose type did not
 * would make writing the object out fail with NotSerializableException. The inner status, decoded
 * by the comment on DataBean, is separate from the top-level status of the request itself.
 */
package com.example.administrator.rwm.module.redpackage.data;

import java.io.Serializable;

/**
 * Answer of HttpService.getCoupon: status, info, and the red packet the user picked in the hall (handed to RedPackageOPenActivity as the "data" extra).
 */
public class OpenData implements Serializable {

    /**
     * Outcome of the request, not the packet's state; that lives in DataBean.status.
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

    /** status: 1 already opened by this user, 2 none left, otherwise not opened yet. */
    public static class DataBean implements Serializable {

        /**
         * An int, so if the parser leaves it unset it stays 0, which falls under the
         * not-opened-yet case.
         */
        private int status;
        private String coupon_id;
        private String uid;
        private String nick_name;
        private String head_pic;
        /**
         * money, full_money, my_bonus and fri_bonus are text; parse them before any sum.
         */
        private String money;
        private String type;
        private String full_money;
        private String my_bonus;
        private String fri_bonus;

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getCoupon_id() {
            return coupon_id;
        }

        public void setCoupon_id(String coupon_id) {
            this.coupon_id = coupon_id;
        }

        public String getUid() {
            return uid;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public String getNick_name() {
            return nick_name;
        }

        public void setNick_name(String nick_name) {
            this.nick_name = nick_name;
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

        public String getMy_bonus() {
            return my_bonus;
        }

        public void setMy_bonus(String my_bonus) {
            this.my_bonus = my_bonus;
        }

        public String getFri_bonus() {
            return fri_bonus;
        }

        public void setFri_bonus(String fri_bonus) {
            this.fri_bonus = fri_bonus;
        }
    }
}
