/*
 * Wraps a list response: an int status, an info message and a List of DataBean records. Each
 * record describes one order with its tas_ and ser_ values, amounts, timing, status codes, an
 * er_code_url and a nested UserInfoBean of profile and verification flags. All three classes are
 * Serializable and statically nested, so a single record or its UserInfoBean can be serialized on
 * its own. Accessors only store and return references, so getData returns null when never set and
 * returns the caller's own list object after setData.
 */
package com.example.administrator.rwm.data;

import java.io.Serializable;
import java.util.List;

/**
 * Serializing this object writes the whole list and every nested UserInfoBean. Each List
 * implementation used must therefore be Serializable, or writeObject throws
 * NotSerializableException.
 */
public class TaskAcceptDataListData implements Serializable {

    private int status;
    private String info;
    /**
     * Null until set, and never replaced by an empty list, so callers that loop over it need a
     * null check first.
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

    /**
     * Returns the stored list itself, so adding or removing items through it changes this
     * response.
     */
    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Static nested, so a record can be kept or passed on without the wrapper that held it.
     */
    public static class DataBean implements Serializable {
        private String id;
        private String add_time;
        private String tas_way_name;
        private String tas_thr_id;
        private String tas_thr_name;
        private String tas_unit;
        private String tas_buy_num;
        /**
         * As in ServiceOrderData.DataBean, tas_money, tas_buy_num and order_sum are text. They
         * must be parsed before any arithmetic, and an unset one is null.
         */
        private String tas_money;
        private String ser_offer;
        /**
         * The nested UserInfoBean carries its own uid, and nothing here checks that it agrees with
         * ser_uid.
         */
        private String ser_uid;
        private String ser_tel;
        private String ser_resource;
        private String ser_content;
        //自动付款时间
        private String auto_pay_time;
        private String pay_type;
        private String order_sum;
        private String order_type;
        /**
         * status_type, type, order_type, pay_type and status are independent text codes. No
         * accessor here derives one from another.
         */
        private String status_type;
        private String type;
        private String accumulated_time;
        /**
         * Kept as a plain String; this class neither checks nor builds the address.
         */
        private String er_code_url;
        private String status;
        /**
         * Null until set, so a chain such as getUser_info().getIs_qq() throws NullPointerException
         * for a record that came without user_info.
         */
        private UserInfoBean user_info;

        public String getAccumulated_time() {
            return accumulated_time;
        }

        public void setAccumulated_time(String accumulated_time) {
            this.accumulated_time = accumulated_time;
        }

        public String getTas_thr_name() {
            return tas_thr_name;
        }

        public void setTas_thr_name(String tas_thr_name) {
            this.tas_thr_name = tas_thr_name;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getSer_uid() {
            return ser_uid;
        }

        public void setSer_uid(String ser_uid) {
            this.ser_uid = ser_uid;
        }

        public String getSer_offer() {
            return ser_offer;
        }

        public void setSer_offer(String ser_offer) {
            this.ser_offer = ser_offer;
        }

        public String getSer_content() {
            return ser_content;
        }

        public void setSer_content(String ser_content) {
            this.ser_content = ser_content;
        }

        public String getAdd_time() {
            return add_time;
        }

        public void setAdd_time(String add_time) {
            this.add_time = add_time;
        }

        public String getTas_thr_id() {
            return tas_thr_id;
        }

        public void setTas_thr_id(String tas_thr_id) {
            this.tas_thr_id = tas_thr_id;
        }

        public String getTas_way_name() {
            return tas_way_name;
        }

        public void setTas_way_name(String tas_way_name) {
            this.tas_way_name = tas_way_name;
        }

        public String getTas_unit() {
            return tas_unit;
        }

        public void setTas_unit(String tas_unit) {
            this.tas_unit = tas_unit;
        }

        public String getTas_buy_num() {
            return tas_buy_num;
        }

        public void setTas_buy_num(String tas_buy_num) {
            this.tas_buy_num = tas_buy_num;
        }

        public String getTas_money() {
            return tas_money;
        }

        public void setTas_money(String tas_money) {
            this.tas_money = tas_money;
        }

        public String getOrder_sum() {
            return order_sum;
        }

        public void setOrder_sum(String order_sum) {
            this.order_sum = order_sum;
        }

        public String getOrder_type() {
            return order_type;
        }

        public void setOrder_type(String order_type) {
            this.order_type = order_type;
        }

        public String getSer_tel() {
            return ser_tel;
        }

        public void setSer_tel(String ser_tel) {
            this.ser_tel = ser_tel;
        }

        public String getSer_resource() {
            return ser_resource;
        }

        public void setSer_resource(String ser_resource) {
            this.ser_resource = ser_resource;
        }

        public String getStatus_type() {
            return status_type;
        }

        public void setStatus_type(String status_type) {
            this.status_type = status_type;
        }

        public String getPay_type() {
            return pay_type;
        }

        public void setPay_type(String pay_type) {
            this.pay_type = pay_type;
        }

        public String getEr_code_url() {
            return er_code_url;
        }

        public void setEr_code_url(String er_code_url) {
            this.er_code_url = er_code_url;
        }

        public String getAuto_pay_time() {
            return auto_pay_time;
        }

        public void setAuto_pay_time(String auto_pay_time) {
            this.auto_pay_time = auto_pay_time;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public UserInfoBean getUser_info() {
            return user_info;
        }

        public void setUser_info(UserInfoBean user_info) {
            this.user_info = user_info;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        /**
         * Implements Serializable itself, which is required because DataBean holds it as a field
         * and serialization walks into it.
         */
        public static class UserInfoBean implements Serializable {
            /**
             * evalu_num and evalu_count are Strings that hold numbers, so parse them before
             * comparing. As text, "100" sorts before "99".
             */
            private String evalu_num;//信誉度
            private String evalu_count;//达标次数
            private String uid;
            private String head_pic;
            private String nick_name;
            private String birthday;
            private String sex;
            private String username;
            /**
             * Elements are boxed Integers, so unboxing one into an int throws NullPointerException
             * if the list holds a null.
             */
            private List<Integer> cart_info;
            /**
             * These is_* flags have the same names as those in GetTaGreditData.DataBean but live
             * on a separate class. Nothing copies values between the two.
             */
            private String is_real_name;
            private String is_safe;
            private String is_zhima;
            private String is_alipay;
            private String is_head;
            private String is_weixin;
            private String is_qq;
            private String is_weibo;
            private String is_business;
            private String is_sxxz;
            /**
             * type starts as an empty string rather than null, so getType() returns non-null until
             * setType stores null. No other field here has such a default.
             */
            private String type = "";

            public String getIs_real_name() {
                return is_real_name;
            }

            public void setIs_real_name(String is_real_name) {
                this.is_real_name = is_real_name;
            }

            public String getIs_safe() {
                return is_safe;
            }

            public void setIs_safe(String is_safe) {
                this.is_safe = is_safe;
            }

            public String getIs_zhima() {
                return is_zhima;
            }

            public void setIs_zhima(String is_zhima) {
                this.is_zhima = is_zhima;
            }

            public String getIs_head() {
                return is_head;
            }

            public void setIs_head(String is_head) {
                this.is_head = is_head;
            }

            public String getIs_alipay() {
                return is_alipay;
            }

            public void setIs_alipay(String is_alipay) {
                this.is_alipay = is_alipay;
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

            public String getIs_business() {
                return is_business;
            }

            public void setIs_business(String is_business) {
                this.is_business = is_business;
            }

            public String getIs_sxxz() {
                return is_sxxz;
            }

            public void setIs_sxxz(String is_sxxz) {
                this.is_sxxz = is_sxxz;
            }

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }

            public String getEvalu_num() {
                return evalu_num;
            }

            public void setEvalu_num(String evalu_num) {
                this.evalu_num = evalu_num;
            }

            public String getEvalu_count() {
                return evalu_count;
            }

            public void setEvalu_count(String evalu_count) {
                this.evalu_count = evalu_count;
            }

            public String getUid() {
                return uid;
            }

            public void setUid(String uid) {
                this.uid = uid;
            }

            public String getHead_pic() {
                return head_pic;
            }

            public void setHead_pic(String head_pic) {
                this.head_pic = head_pic;
            }

            public String getNick_name() {
                return nick_name;
            }

            public void setNick_name(String nick_name) {
                this.nick_name = nick_name;
            }

            public String getBirthday() {
                return birthday;
            }

            public void setBirthday(String birthday) {
                this.birthday = birthday;
            }

            public String getSex() {
                return sex;
            }

            public void setSex(String sex) {
                this.sex = sex;
            }

            public String getUsername() {
                return username;
            }

            public void setUsername(String username) {
                this.username = username;
            }

            /**
             * Returns the stored list itself, not a copy.
             */
            public List<Integer> getCart_info() {
                return cart_info;
            }

            public void setCart_info(List<Integer> cart_info) {
                this.cart_info = cart_info;
            }
        }
    }
}
