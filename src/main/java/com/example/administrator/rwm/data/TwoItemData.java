/*
 * Holds the parsed data part of a category answer: a DataBean with one big picture string and a
 * list of CatesBean rows, each giving a category's id, name and app picture, all as strings.
 */
package com.example.administrator.rwm.data;

import java.util.List;

/**
 * Answer of HttpService.enterCate: status, info, and a first level category's picture and second level categories.
 */
public class TwoItemData {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private String big_img;
        /**
         * Getters return this list itself, not a copy, and it is null until something sets it.
         */
        private List<CatesBean> cates;

        public String getBig_img() {
            return big_img;
        }

        public void setBig_img(String big_img) {
            this.big_img = big_img;
        }

        public List<CatesBean> getCates() {
            return cates;
        }

        public void setCates(List<CatesBean> cates) {
            this.cates = cates;
        }

        public static class CatesBean {

            /**
             * Ids are kept as strings, so callers compare or send them without any number parsing.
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
}
