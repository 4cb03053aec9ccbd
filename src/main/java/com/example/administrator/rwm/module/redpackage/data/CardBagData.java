/*
 * Holds one card-bag answer in three layers: the top-level status and info, a data object, and
 * under it the list of coupons for the page asked for. Either data or its list may be missing, and
 * CardListActivity replaces both cases with an empty list before showing anything.
 */
package com.example.administrator.rwm.module.redpackage.data;

import java.util.List;

/**
 * Answer of HttpService.myCardBag: status, info, and one page of the coupons in the user's card bag (type "1" usable, "2" expired).
 */
public class CardBagData {

    /**
     * Passed on to handView by CardListActivity, which does not read it itself.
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

    public static class DataBean {

        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /**
         * One coupon row; every field is text, so money and full_money are shown as received and
         * need parsing before any arithmetic.
         */
        public static class ListBean {

            private String coupon_id;
            private String coupon_name;
            /**
             * Appended to HttpService.IP_s to form the picture URL.
             */
            private String head_pic;
            private String money;
            /**
             * The card row treats "0" as a direct-deduction coupon and anything else as one with a
             * threshold taken from full_money.
             */
            private String type;
            private String full_money;
            /**
             * Shown after "到期：" exactly as received, with no date parsing.
             */
            private String end_time;

            public String getCoupon_id() {
                return coupon_id;
            }

            public void setCoupon_id(String coupon_id) {
                this.coupon_id = coupon_id;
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
        }
    }
}
