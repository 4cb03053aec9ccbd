/*
 * Holds a status code and a list of categories, each with an id, a name and an image reference,
 * all as text.
 */
package com.example.administrator.rwm.data;

import java.util.List;

/**
 * Answer of HttpService.stairCate and HttpService.merchantLibraryCate: status, info, and the first level categories.
 */
public class HomeServiceViewPagerData {

    private int status;
    /**
     * Null until setData; an empty list and null need separate handling.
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

    public static class DataBean {

        /**
         * Category id as text; compare with equals, not ==.
         */
        private String cid;
        private String name;
        private String app_img;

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
    }
}
