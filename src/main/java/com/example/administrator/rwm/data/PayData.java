/*
 * Holds a payment reply: an int status, a String info and one DataBean with pay_order_id and
 * order. getData returns null when no data was set, so callers must check it before reading either
 * field.
 */
package com.example.administrator.rwm.data;

/**
 * Answer of HttpService.doPayOrder, doAlipayOrder and doFundTransOrder: status, info, the pay order id and the Alipay order string.
 */
public class PayData {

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

        private String pay_order_id;
        /**
         * order is an opaque String kept exactly as given; this class never parses or changes it.
         */
        private String order;

        public String getPay_order_id() {
            return pay_order_id;
        }

        public void setPay_order_id(String pay_order_id) {
            this.pay_order_id = pay_order_id;
        }

        public String getOrder() {
            return order;
        }

        public void setOrder(String order) {
            this.order = order;
        }
    }
}
