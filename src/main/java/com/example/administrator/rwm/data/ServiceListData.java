/*
 * Holds one list answer: an int status and a list of DataBean rows, each a compact view of one
 * service with its owner and price entries. Its nested ItemBean and UserBean are also the types
 * ServiceSearchListData uses for its rows, so adding, renaming or retyping a field in either
 * changes both answers. Every row value is text; only status is a primitive.
 */
package com.example.administrator.rwm.data;

import java.util.List;

/**
 * Answer of HttpService.selectService: status, info, and one page of services.
 */
public class ServiceListData {

    /**
     * Defaults to 0 when absent, the same as in the other answer types here.
     */
    private int status;
    /**
     * data may be null or empty when a page has no rows, so loops and get(0) need a guard.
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
     * A row here differs from ServiceSearchListData.DataBean in two places: it has show_distance
     * instead of distance, and resource holds strings instead of ResourceBean objects.
     */
    public static class DataBean {

        private String id;
        private String uid;
        private String type;
        private String thr_id;
        private String thr_name;
        private String area;
        private String content;
        /**
         * show_distance is a String the row keeps as given; nothing here computes or formats it.
         */
        private String show_distance;
        private String is_coll;
        /**
         * counts is text, so parse it before arithmetic. Integer.parseInt("12") gives 12, and a
         * null or non-numeric value throws NumberFormatException.
         */
        private String counts;
        /**
         * A flat list of strings, one level only, unlike the nested resource of
         * ServiceDetailData.DataBean.
         */
        private List<String> resource;
        /**
         * item may hold several entries, so code that shows one price must choose which one and
         * must guard against an empty or null list.
         */
        private List<ItemBean> item;
        private UserBean user;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getUid() {
            return uid;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getThr_id() {
            return thr_id;
        }

        public void setThr_id(String thr_id) {
            this.thr_id = thr_id;
        }

        public String getThr_name() {
            return thr_name;
        }

        public void setThr_name(String thr_name) {
            this.thr_name = thr_name;
        }

        public String getArea() {
            return area;
        }

        public void setArea(String area) {
            this.area = area;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getShow_distance() {
            return show_distance;
        }

        public void setShow_distance(String show_distance) {
            this.show_distance = show_distance;
        }

        public String getIs_coll() {
            return is_coll;
        }

        public void setIs_coll(String is_coll) {
            this.is_coll = is_coll;
        }

        public String getCounts() {
            return counts;
        }

        public void setCounts(String counts) {
            this.counts = counts;
        }

        public List<String> getResource() {
            return resource;
        }

        public void setResource(List<String> resource) {
            this.resource = resource;
        }

        public List<ItemBean> getItem() {
            return item;
        }

        public void setItem(List<ItemBean> item) {
            this.item = item;
        }

        public UserBean getUser() {
            return user;
        }

        public void setUser(UserBean user) {
            this.user = user;
        }

        /**
         * Holds only money and unit, both text. ServiceSearchListData.DataBean reuses this exact
         * class, so a field added here appears in search rows too.
         */
        public static class ItemBean {

            /**
             * money stays a String, so sorting rows by price as text puts "100" before "20"; parse
             * before comparing.
             */
            private String money;
            private String unit;

            public String getMoney() {
                return money;
            }

            public void setMoney(String money) {
                this.money = money;
            }

            public String getUnit() {
                return unit;
            }

            public void setUnit(String unit) {
                this.unit = unit;
            }
        }

        /**
         * Shared with ServiceSearchListData.DataBean as its user type. It carries age, where
         * ServiceDetailData's UserBean carries birthday and score.
         */
        public static class UserBean {

            private String nick_name;
            /**
             * age is a String, not an int, so an absent value is null rather than 0.
             */
            private String age;
            private String sex;
            private String head_pic;
            private String type;
            /**
             * The is_ fields are flags stored as text. Compare with a literal on the left of
             * equals so that null reads as not set.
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

            public String getNick_name() {
                return nick_name;
            }

            public void setNick_name(String nick_name) {
                this.nick_name = nick_name;
            }

            public String getAge() {
                return age;
            }

            public void setAge(String age) {
                this.age = age;
            }

            public String getSex() {
                return sex;
            }

            public void setSex(String sex) {
                this.sex = sex;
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

            /**
             * Each getter returns the stored String unchanged; no getter here turns a flag into a
             * boolean.
             */
            public String getIs_weibo() {
                return is_weibo;
            }

            public void setIs_weibo(String is_weibo) {
                this.is_weibo = is_weibo;
            }
        }
    }
}
