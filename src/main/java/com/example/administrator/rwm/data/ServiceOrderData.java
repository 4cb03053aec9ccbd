/*
 * Wraps the response for a single service order: an int status, an info message and one DataBean.
 * DataBean flattens the order's tas_ and ser_ prefixed values, amounts, coupon data, timing fields
 * and profile fields such as nick_name, sex and age into one object. Both classes implement
 * Serializable, and DataBean is static, so it serializes on its own without an outer instance.
 * Every accessor is a plain field read or write; nothing here checks, converts or links fields.
 * Amounts, times and codes therefore arrive as Strings that callers must parse, and an unset field
 * is null, or 0 for the outer status.
 */
package com.example.administrator.rwm.data;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the derived id changes whenever a field is added, removed or
 * renamed. Copies serialized before such a change then fail to read back with
 * InvalidClassException.
 */
public class ServiceOrderData implements Serializable {

    /**
     * The outer status is an int while DataBean.status is a String. They are separate fields, and
     * setting one never touches the other.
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
     * Static nested, so it holds no hidden reference to a ServiceOrderData and can be serialized
     * or passed around alone.
     */
    public static class DataBean implements Serializable {
        private String add_time;
        private String id;
        private String tas_way_name;
        private String tas_cate_id;
        private String tas_unit;
        /**
         * tas_money, tas_buy_num and order_sum are text, so any sum must be computed after
         * parsing. For example, "12.5" + "2" yields the String "12.52", while the parsed values
         * add to 14.5.
         */
        private String tas_money;
        private String tas_buy_num;
        private String ser_offer;
        private String ser_resource;
        private String tas_uid;
        private String tas_one_id;
        /**
         * tas_tel_see and ser_tel_see are separate codes sitting beside tas_tel and ser_tel. This
         * class never hides a number based on them, so any masking is up to the caller.
         */
        private String tas_tel;
        private String ser_content;
        private String tas_thr_id;
        private String tas_show_level;
        private String tas_tel_see;
        private String tas_content;
        private String tas_address;
        private String tas_other_cost;
        private String tas_user_select;
        /**
         * status, status_type, type and order_type are separate codes kept as text. This class
         * does not tie any of them to another, so updating one leaves the rest as they were.
         */
        private String status;
        private String status_type;
        private String type;
        private String task_id;
        private String ser_tel_see;
        private String ser_tel;
        private String order_sum;
        private String auto_pay_time;//自动付款时间
        private String order_type;
        /**
         * sex, area, age, nick_name and head_pic are plain Strings. age is text too, so numeric
         * checks on it need a parse and a null check.
         */
        private String sex;
        private String area;
        private String thr_name;
        private String age;
        private String nick_name;
        private String head_pic;

        /**
         * These accessors sit above the field they use. Java resolves fields regardless of
         * declaration order, so moving the declaration changes nothing.
         */
        public String getPay_type() {
            return pay_type;
        }

        public void setPay_type(String pay_type) {
            this.pay_type = pay_type;
        }

        private String pay_type;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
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

        public String getTas_money() {
            return tas_money;
        }

        public void setTas_money(String tas_money) {
            this.tas_money = tas_money;
        }

        public String getTas_buy_num() {
            return tas_buy_num;
        }

        public void setTas_buy_num(String tas_buy_num) {
            this.tas_buy_num = tas_buy_num;
        }

        public String getSer_offer() {
            return ser_offer;
        }

        public void setSer_offer(String ser_offer) {
            this.ser_offer = ser_offer;
        }

        public String getTas_uid() {
            return tas_uid;
        }

        public void setTas_uid(String tas_uid) {
            this.tas_uid = tas_uid;
        }

        public String getTas_tel() {
            return tas_tel;
        }

        public void setTas_tel(String tas_tel) {
            this.tas_tel = tas_tel;
        }

        public String getTas_tel_see() {
            return tas_tel_see;
        }

        public void setTas_tel_see(String tas_tel_see) {
            this.tas_tel_see = tas_tel_see;
        }

        public String getSer_content() {
            return ser_content;
        }

        public void setSer_content(String ser_content) {
            this.ser_content = ser_content;
        }

        public String getStatus_type() {
            return status_type;
        }

        public void setStatus_type(String status_type) {
            this.status_type = status_type;
        }

        public String getSer_resource() {
            return ser_resource;
        }

        public void setSer_resource(String ser_resource) {
            this.ser_resource = ser_resource;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getTask_id() {
            return task_id;
        }

        public void setTask_id(String task_id) {
            this.task_id = task_id;
        }

        public String getTas_user_select() {
            return tas_user_select;
        }

        public void setTas_user_select(String tas_user_select) {
            this.tas_user_select = tas_user_select;
        }

        public String getTas_one_id() {
            return tas_one_id;
        }

        public void setTas_one_id(String tas_one_id) {
            this.tas_one_id = tas_one_id;
        }

        public String getTas_cate_id() {
            return tas_cate_id;
        }

        public void setTas_cate_id(String tas_cate_id) {
            this.tas_cate_id = tas_cate_id;
        }

        public String getTas_show_level() {
            return tas_show_level;
        }

        public void setTas_show_level(String tas_show_level) {
            this.tas_show_level = tas_show_level;
        }

        public String getTas_content() {
            return tas_content;
        }

        public void setTas_content(String tas_content) {
            this.tas_content = tas_content;
        }

        public String getTas_address() {
            return tas_address;
        }

        public void setTas_address(String tas_address) {
            this.tas_address = tas_address;
        }

        public String getTas_other_cost() {
            return tas_other_cost;
        }

        public void setTas_other_cost(String tas_other_cost) {
            this.tas_other_cost = tas_other_cost;
        }

        public String getArea() {
            return area;
        }

        public void setArea(String area) {
            this.area = area;
        }

        public String getThr_name() {
            return thr_name;
        }

        public void setThr_name(String thr_name) {
            this.thr_name = thr_name;
        }

        public String getAge() {
            return age;
        }

        public void setAge(String age) {
            this.age = age;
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

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getAuto_pay_time() {
            return auto_pay_time;
        }

        public void setAuto_pay_time(String auto_pay_time) {
            this.auto_pay_time = auto_pay_time;
        }

        public String getOrder_type() {
            return order_type;
        }

        public void setOrder_type(String order_type) {
            this.order_type = order_type;
        }

        public String getSer_tel_see() {
            return ser_tel_see;
        }

        public void setSer_tel_see(String ser_tel_see) {
            this.ser_tel_see = ser_tel_see;
        }

        public String getSer_tel() {
            return ser_tel;
        }

        public void setSer_tel(String ser_tel) {
            this.ser_tel = ser_tel;
        }

        public String getOrder_sum() {
            return order_sum;
        }

        public void setOrder_sum(String order_sum) {
            this.order_sum = order_sum;
        }

        public String getSex() {
            return sex;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }

        /**
         * order_actual_sum is stored apart from order_sum. No code here derives one from the other
         * or from the coupon fields, so whoever fills the bean must set both.
         */
        private String order_actual_sum;

        public String getOrder_actual_sum() {
            return order_actual_sum;
        }

        public void setOrder_actual_sum(String order_actual_sum) {
            this.order_actual_sum = order_actual_sum;
        }

        public String getCoupon_type() {
            return coupon_type;
        }

        public void setCoupon_type(String coupon_type) {
            this.coupon_type = coupon_type;
        }

        public String getCoupon_money() {
            return coupon_money;
        }

        public void setCoupon_money(String coupon_money) {
            this.coupon_money = coupon_money;
        }

        public String getCoupon() {
            return coupon;
        }

        public void setCoupon(String coupon) {
            this.coupon = coupon;
        }

        /**
         * coupon, coupon_type and coupon_money are independent Strings. No coupon amount is
         * subtracted from any sum in this class.
         */
        private String coupon_type;
        private String coupon_money;
        private String coupon;

        public String getAccumulated_time() {
            return accumulated_time;
        }

        public void setAccumulated_time(String accumulated_time) {
            this.accumulated_time = accumulated_time;
        }

        /**
         * accumulated_time is text like the other time fields, and an unset value stays null, so
         * parse it with a null check.
         */
        private String accumulated_time;
    }
}
