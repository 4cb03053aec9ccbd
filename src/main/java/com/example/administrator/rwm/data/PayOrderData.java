/*
 * Holds a pay order reply: an int status, a String info and a single DataBean with id, nick_name
 * and order_sum. Accessors only get and set fields.
 */
package com.example.administrator.rwm.data;

/**
 * Answer of HttpService.payMoneyToSystem: status, info, and the order to pay.
 */
public class PayOrderData {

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

        private String id;
        private String nick_name;
        /**
         * order_sum is a String, not a number. To compute with it the caller must parse it, and a
         * null or malformed value fails that parse; the string form keeps the digits exactly as
         * given.
         */
        private String order_sum;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getNick_name() {
            return nick_name;
        }

        public void setNick_name(String nick_name) {
            this.nick_name = nick_name;
        }

        public String getOrder_sum() {
            return order_sum;
        }

        public void setOrder_sum(String order_sum) {
            this.order_sum = order_sum;
        }
    }
}
