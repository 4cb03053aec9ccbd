package com.example.administrator.rwm.data;

import java.util.List;

/**
 * Answer of HttpService.allCategories: status, info, and every first level category with its
 * second level categories (AllItemActivity, CustomHomeActivity).
 */
public class AllCateData {

    /**
     * No setters in this class; the fields are only filled directly, never through methods.
     */
    private int status;
    private String info;
    private List<DataBean> data;

    public int getStatus() {
        return status;
    }

    public String getInfo() {
        return info;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * A first level category and the second level ones under it.
     */
    public static class DataBean {

        /**
         * The first-level cid, not to be confused with the second-level cid in CatesBean.
         */
        private String cid;
        private String name;
        private List<CatesBean> cates;

        public String getCid() {
            return cid;
        }

        public String getName() {
            return name;
        }

        public List<CatesBean> getCates() {
            return cates;
        }
    }

    /**
     * A second level category; app_img is a server path relative to HttpService.IP_s, may be empty.
     */
    public static class CatesBean {

        private String cid;
        private String name;
        private String app_img;

        public String getCid() {
            return cid;
        }

        public String getName() {
            return name;
        }

        public String getApp_img() {
            return app_img;
        }
    }
}
