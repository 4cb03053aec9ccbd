/*
 * Carries a status code, a message and a list of categories, each with an id, a name, an image
 * reference and an int icon.
 */
package com.example.administrator.rwm.data;

import java.util.List;

/**
 * Answer of HttpService.getHomeCate: status, info, and the home page categories.
 */
public class HomeCateBean {

    private int status;
    private String info;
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

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * Category id as text; compare with equals, not ==.
         */
        private String cid;
        private String name;
        private String app_img;
        /**
         * An int that changes only through setIcon and defaults to 0, so an icon never assigned
         * reads as 0.
         */
        private int icon;

        public String getCid() {
            return cid;
        }

        public void setCid(String cid) {
            this.cid = cid;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getApp_img() {
            return app_img;
        }

        public void setApp_img(String app_img) {
            this.app_img = app_img;
        }

        public int getIcon() {
            return icon;
        }

        public void setIcon(int icon) {
            this.icon = icon;
        }
    }
}
