/*
 * Carries one page of use records for a coupon campaign: a status code, a message, and rows that
 * each give how and when a coupon was used, the shop, the user's nickname, the order number, the
 * commission and the payment type. Every server field is a string. zhankai is the only client-side
 * field and starts false, so every freshly parsed row begins collapsed until the list sets it.
 */
package com.example.administrator.rwm.module.redpackage.data;

import java.util.List;

/**
 * Answer of HttpService.getUseCoupon: status, info, and one page of the uses of one coupon campaign.
 */
public class UseListData {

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
     * One use record. brokerage is a string, so totalling commissions across rows means parsing
     * each value, and a null or empty value fails a plain number parse.
     */
    public static class DataBean {

        /**
         * use_type and pay_type are text codes, so they have to be compared with string equality.
         */
        private String use_type;
        private String use_time;
        private String shopname;
        private String nick_name;
        private String order_id;
        private String brokerage;
        private String pay_type;
        /** local: whether the row shows its commission and payment details */
        private boolean zhankai;

        public String getUse_type() {
            return use_type;
        }

        public void setUse_type(String use_type) {
            this.use_type = use_type;
        }

        public String getUse_time() {
            return use_time;
        }

        public void setUse_time(String use_time) {
            this.use_time = use_time;
        }

        public String getShopname() {
            return shopname;
        }

        public void setShopname(String shopname) {
            this.shopname = shopname;
        }

        public String getNick_name() {
            return nick_name;
        }

        public void setNick_name(String nick_name) {
            this.nick_name = nick_name;
        }

        public String getOrder_id() {
            return order_id;
        }

        public void setOrder_id(String order_id) {
            this.order_id = order_id;
        }

        public String getBrokerage() {
            return brokerage;
        }

        public void setBrokerage(String brokerage) {
            this.brokerage = brokerage;
        }

        public String getPay_type() {
            return pay_type;
        }

        public void setPay_type(String pay_type) {
            this.pay_type = pay_type;
        }

        public boolean isZhankai() {
            return zhankai;
        }

        /**
         * Only changes the flag; the adapter must redraw the row before the change shows on
         * screen.
         */
        public void setZhankai(boolean zhankai) {
            this.zhankai = zhankai;
        }
    }
}
