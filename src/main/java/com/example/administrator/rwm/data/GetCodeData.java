/*
 * Holds a status code, a message and one nested object with a code image reference, a price, a
 * unit and a category, all as text.
 */
package com.example.administrator.rwm.data;

/**
 * Answer of HttpService.getOrderCodeUrl: status, info, and the order's QR code with its price.
 */
public class GetCodeData {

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

        /**
         * Reference to the code image as text; nothing here checks its form.
         */
        private String er_code_url;
        /**
         * Price kept as text; parse it before any arithmetic.
         */
        private String ser_offer;
        /**
         * Unit text kept in its own field apart from the price, so each can be read on its own.
         */
        private String tas_unit;
        private String cate;

        public String getEr_code_url() {
            return er_code_url;
        }

        public void setEr_code_url(String er_code_url) {
            this.er_code_url = er_code_url;
        }

        public String getSer_offer() {
            return ser_offer;
        }

        public void setSer_offer(String ser_offer) {
            this.ser_offer = ser_offer;
        }

        public String getTas_unit() {
            return tas_unit;
        }

        public void setTas_unit(String tas_unit) {
            this.tas_unit = tas_unit;
        }

        public String getCate() {
            return cate;
        }

        public void setCate(String cate) {
            this.cate = cate;
        }
    }
}
