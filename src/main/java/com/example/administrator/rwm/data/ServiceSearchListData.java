/*
 * Holds one page of search rows: an int status and a list of DataBean entries. Each row mirrors
 * ServiceListData.DataBean in most fields but keeps distance under that name and holds resource as
 * a list of ResourceBean objects, each pairing a type with a save_url. Price entries and owner
 * data reuse ServiceListData's nested ItemBean and UserBean, so both answers change together when
 * those classes change.
 */
package com.example.administrator.rwm.data;

import java.util.List;

/**
 * Answer of HttpService.search: status, info, and one page of found services or tasks.
 */
public class ServiceSearchListData {

    private int status;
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

    /**
     * Not a subtype of ServiceListData.DataBean, so code written for list rows cannot take these
     * rows directly, though their item and user parts have the same types.
     */
    public static class DataBean {

        private String id;
        private String uid;
        private String type;
        private String thr_id;
        private String thr_name;
        private String area;
        private String content;
        /**
         * Named distance here but show_distance in ServiceListData.DataBean, so shared display
         * code must read each through its own getter.
         */
        private String distance;
        private String is_coll;
        private String counts;
        /**
         * Each entry is a ResourceBean object, not a String; read the text through getSave_url(),
         * with type beside it.
         */
        private List<ResourceBean> resource;
        /**
         * Fully qualified because the type lives inside ServiceListData.DataBean; this file
         * declares no ItemBean or UserBean of its own.
         */
        private List<ServiceListData.DataBean.ItemBean> item;
        private ServiceListData.DataBean.UserBean user;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getUid() {
            return uid;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getThr_id() {
            return thr_id;
        }

        public void setThr_id(String thr_id) {
            this.thr_id = thr_id;
        }

        public String getThr_name() {
            return thr_name;
        }

        public void setThr_name(String thr_name) {
            this.thr_name = thr_name;
        }

        public String getArea() {
            return area;
        }

        public void setArea(String area) {
            this.area = area;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getDistance() {
            return distance;
        }

        public void setDistance(String distance) {
            this.distance = distance;
        }

        public String getIs_coll() {
            return is_coll;
        }

        public void setIs_coll(String is_coll) {
            this.is_coll = is_coll;
        }

        public String getCounts() {
            return counts;
        }

        public void setCounts(String counts) {
            this.counts = counts;
        }

        public List<ResourceBean> getResource() {
            return resource;
        }

        public void setResource(List<ResourceBean> resource) {
            this.resource = resource;
        }

        public List<ServiceListData.DataBean.ItemBean> getItem() {
            return item;
        }

        public void setItem(List<ServiceListData.DataBean.ItemBean> item) {
            this.item = item;
        }

        public ServiceListData.DataBean.UserBean getUser() {
            return user;
        }

        public void setUser(ServiceListData.DataBean.UserBean user) {
            this.user = user;
        }

        /**
         * The only nested type this file declares. Its two text fields travel together, so one
         * resource entry gives both values at once.
         */
        public static class ResourceBean {

            private String type;
            private String save_url;

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }

            public String getSave_url() {
                return save_url;
            }

            public void setSave_url(String save_url) {
                this.save_url = save_url;
            }
        }
    }
}
