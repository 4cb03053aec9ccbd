/*
 * Holds an app update record under a single data field: an id, a download address, status, edition
 * text, description, type and time, an int code, a long size and an md5 string. Unlike
 * GetTaGreditData, ServiceOrderData and TaskAcceptDataListData, it has no status or info field.
 * Like GetTaGreditData, it is not Serializable. Accessors only store and return values.
 */
package com.example.administrator.rwm.data;

public class UpDateData {

    /**
     * Null until setData is called, so getData().getAppup_code() throws NullPointerException
     * before then.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * md5 starts with a fixed non-null value instead of null, so code reading it before setMd5
         * gets that text. Nothing in this class computes it from a download.
         */
        private String md5 = "123";
        private String appup_id;
        private String appup_upload_url;
        private String appup_status;
        private String appup_edition;
        private String appup_discript;
        private String appup_type;
        private String appup_time;
        /**
         * An int, so an unset code reads as 0 and compares below any positive code.
         */
        private int appup_code;
        /**
         * A long rather than an int, so values above 2,147,483,647 fit. It defaults to 0 when
         * unset.
         */
        private long appup_size;

        public String getMd5() {
            return md5;
        }

        public void setMd5(String md5) {
            this.md5 = md5;
        }

        public String getAppup_id() {
            return appup_id;
        }

        public void setAppup_id(String appup_id) {
            this.appup_id = appup_id;
        }

        public String getAppup_upload_url() {
            return appup_upload_url;
        }

        public void setAppup_upload_url(String appup_upload_url) {
            this.appup_upload_url = appup_upload_url;
        }

        public String getAppup_status() {
            return appup_status;
        }

        public void setAppup_status(String appup_status) {
            this.appup_status = appup_status;
        }

        public String getAppup_edition() {
            return appup_edition;
        }

        public void setAppup_edition(String appup_edition) {
            this.appup_edition = appup_edition;
        }

        public String getAppup_discript() {
            return appup_discript;
        }

        public void setAppup_discript(String appup_discript) {
            this.appup_discript = appup_discript;
        }

        public String getAppup_type() {
            return appup_type;
        }

        public void setAppup_type(String appup_type) {
            this.appup_type = appup_type;
        }

        public String getAppup_time() {
            return appup_time;
        }

        public void setAppup_time(String appup_time) {
            this.appup_time = appup_time;
        }

        public int getAppup_code() {
            return appup_code;
        }

        public void setAppup_code(int appup_code) {
            this.appup_code = appup_code;
        }

        public long getAppup_size() {
            return appup_size;
        }

        public void setAppup_size(long appup_size) {
            this.appup_size = appup_size;
        }
    }
}
