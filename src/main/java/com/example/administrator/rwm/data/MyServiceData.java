/*
 * Wraps a published items reply: an int status, a String info and a list of DataBean entries
 * carrying ids, type, content, two time strings and thr_name. Accessors only get and set fields
 * and store references unchanged, so the lists are shared with whoever set them.
 */
package com.example.administrator.rwm.data;

import java.util.List;

/**
 * Answer of HttpService.getProsonService and HttpService.getProsonTask: status, info, and the services or tasks the user published.
 */
public class MyServiceData {

    /**
     * Defaults to 0, and info to null, if they are never set.
     */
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

    /**
     * Not Serializable, unlike the DataBean in MyTaskAllData, so it cannot go through Java
     * serialization as is.
     */
    public static class DataBean {

        private String id;
        private String uid;
        private String type;
        private String content;
        /**
         * add_time and flash_time are both Strings, and no ordering or format is enforced here, so
         * comparing them needs parsing by the caller.
         */
        private String add_time;
        private String flash_time;
        private String thr_name;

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

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getAdd_time() {
            return add_time;
        }

        public void setAdd_time(String add_time) {
            this.add_time = add_time;
        }

        public String getFlash_time() {
            return flash_time;
        }

        public void setFlash_time(String flash_time) {
            this.flash_time = flash_time;
        }

        public String getThr_name() {
            return thr_name;
        }

        public void setThr_name(String thr_name) {
            this.thr_name = thr_name;
        }
    }
}
