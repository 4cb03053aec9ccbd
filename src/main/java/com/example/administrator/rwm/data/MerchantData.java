/*
 * Holds one decoded merchant list reply: an int status and a list of DataBean entries, each
 * carrying a user's identity, picture and a row of String flags. Every accessor only reads or
 * writes its field, with no check or copy, so whatever fills the object decides every value.
 * Fields that are never set keep Java defaults: status is 0 and data is null, so callers must test
 * data before looping over it.
 */
package com.example.administrator.rwm.data;

import java.util.List;

/**
 * Answer of HttpService.merchantLibrary and HttpService.searchMerchant: status, info, and one page of merchants.
 */
public class MerchantData {

    /**
     * A plain int, so a reply without a status reads as 0, the same as an explicit 0.
     */
    private int status;
    /**
     * The setter stores the list reference itself, so later changes made through that list show up
     * in getData.
     */
    private List<DataBean> data;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Static nested, so an entry holds no link to its MerchantData and can be kept after the reply
     * object is dropped.
     */
    public static class DataBean {

        /**
         * uid is kept as text, so compare it with equals rather than ==.
         */
        private String uid;
        private String nick_name;
        private String head_pic;
        private String type;
        /**
         * Each is_ field is a String, not a boolean, so callers must compare text, and a missing
         * flag is null rather than false.
         */
        private String is_sxxz;
        private String is_safe;
        private String is_real_name;
        private String is_business;
        private String is_zhima;
        private String is_alipay;
        private String is_head;
        private String is_weixin;
        private String is_qq;
        private String is_weibo;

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

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getIs_sxxz() {
            return is_sxxz;
        }

        public void setIs_sxxz(String is_sxxz) {
            this.is_sxxz = is_sxxz;
        }

        public String getIs_safe() {
            return is_safe;
        }

        public void setIs_safe(String is_safe) {
            this.is_safe = is_safe;
        }

        public String getIs_real_name() {
            return is_real_name;
        }

        public void setIs_real_name(String is_real_name) {
            this.is_real_name = is_real_name;
        }

        public String getIs_business() {
            return is_business;
        }

        public void setIs_business(String is_business) {
            this.is_business = is_business;
        }

        public String getIs_zhima() {
            return is_zhima;
        }

        public void setIs_zhima(String is_zhima) {
            this.is_zhima = is_zhima;
        }

        public String getIs_alipay() {
            return is_alipay;
        }

        public void setIs_alipay(String is_alipay) {
            this.is_alipay = is_alipay;
        }

        public String getIs_head() {
            return is_head;
        }

        public void setIs_head(String is_head) {
            this.is_head = is_head;
        }

        public String getIs_weixin() {
            return is_weixin;
        }

        public void setIs_weixin(String is_weixin) {
            this.is_weixin = is_weixin;
        }

        public String getIs_qq() {
            return is_qq;
        }

        public void setIs_qq(String is_qq) {
            this.is_qq = is_qq;
        }

        public String getIs_weibo() {
            return is_weibo;
        }

        public void setIs_weibo(String is_weibo) {
            this.is_weibo = is_weibo;
        }
    }
}
