/*
 * Holds a status code, a message and one nested record with a name and a card number.
 */
package com.example.administrator.rwm.data;

/**
 * Answer of HttpService.getBusinessAuthent: status, info, and the stored business licence.
 */
public class LAAData {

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

        private String name;
        /**
         * Card number kept as text, so leading zeros and letters stay as they came; do not parse
         * it as a number.
         */
        private String card_no;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getCard_no() {
            return card_no;
        }

        public void setCard_no(String card_no) {
            this.card_no = card_no;
        }
    }
}
