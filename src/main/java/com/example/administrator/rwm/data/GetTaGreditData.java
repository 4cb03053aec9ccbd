/*
 * Holds a response made of an int status, an info message and one nested DataBean of account flags
 * and figures, all reached through plain getters and setters with no checks. Nothing is computed
 * or validated here: each getter returns what the matching setter last stored. Fields that were
 * never set stay null, or 0 for the numeric ones. Unlike ServiceOrderData and
 * TaskAcceptDataListData, it does not implement Serializable, so ObjectOutputStream cannot write
 * it.
 */
package com.example.administrator.rwm.data;

public class GetTaGreditData {

    /**
     * Kept as an int, so an unset status reads 0, and a caller that treats 0 as a real code cannot
     * tell it from a missing value.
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

    /**
     * Static nested, so an instance can be created and filled without an outer GetTaGreditData
     * object.
     */
    public static class DataBean {

        private String off_num;//达标率
        /**
         * Each is_* flag is held as a String, not a boolean, so callers compare text values. This
         * holder does not restrict which values appear, and an unset flag is null.
         */
        private String is_qq;
        private String is_weibo;
        private String type;
        private String is_sxxz;
        private String is_safe;
        private String is_real_name;
        private String is_business;
        private String is_zhima;
        private String is_alipay;
        private String is_head;
        private String is_weixin;
        /**
         * score, safe_sum and off_num are Strings even though they carry figures, so any
         * arithmetic needs a parse first. The caller has to handle null or non-numeric text
         * itself.
         */
        private String score;
        private String safe_sum;
        /**
         * deal is the only primitive in DataBean, so it defaults to 0.0 instead of null, and an
         * unset value looks the same as a real zero.
         */
        private double deal;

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

        public String getOff_num() {
            return off_num;
        }

        public void setOff_num(String off_num) {
            this.off_num = off_num;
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

        public String getScore() {
            return score;
        }

        public void setScore(String score) {
            this.score = score;
        }

        public String getSafe_sum() {
            return safe_sum;
        }

        public void setSafe_sum(String safe_sum) {
            this.safe_sum = safe_sum;
        }

        public double getDeal() {
            return deal;
        }

        public void setDeal(double deal) {
            this.deal = deal;
        }
    }
}
