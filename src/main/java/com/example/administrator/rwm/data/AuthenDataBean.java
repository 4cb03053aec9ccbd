/*
 * Holds the parsed authentication reply as an int status, info text and one DataBean of flags.
 * Every flag, and safe_sum as well, is a String, so callers compare text and must allow for null
 * when a value was never set.
 */
package com.example.administrator.rwm.data;

/**
 * Answer of HttpService.getAuthentInfoByUid: status, info, and which authentications the user passed ("1" = yes).
 */
public class AuthenDataBean {

    /**
     * Because this is an int, it reads 0 until set.
     */
    private int status;
    private String info;
    /**
     * This is a single object, not a list, and it is null until set.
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

    /**
     * This class has only fields and plain accessors with no defaults, so every field starts null.
     */
    public static class DataBean {

        /**
         * The flags run through is_weibo; this class only stores them and applies no rule between
         * them.
         */
        private String is_alipay;
        private String is_business;
        private String is_real_name;
        private String is_zhima;
        private String is_weixin;
        private String is_qq;
        private String is_weibo;
        /**
         * This is a String, so a caller that needs a number must parse it and handle null or
         * non-numeric text.
         */
        private String safe_sum;

        public String getIs_alipay() {
            return is_alipay;
        }

        public void setIs_alipay(String is_alipay) {
            this.is_alipay = is_alipay;
        }

        public String getIs_business() {
            return is_business;
        }

        public void setIs_business(String is_business) {
            this.is_business = is_business;
        }

        public String getIs_real_name() {
            return is_real_name;
        }

        public void setIs_real_name(String is_real_name) {
            this.is_real_name = is_real_name;
        }

        public String getIs_zhima() {
            return is_zhima;
        }

        public void setIs_zhima(String is_zhima) {
            this.is_zhima = is_zhima;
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

        public String getSafe_sum() {
            return safe_sum;
        }

        public void setSafe_sum(String safe_sum) {
            this.safe_sum = safe_sum;
        }
    }
}
