/*
 * Holds a list of categories, each a cid and a name, under the usual status and info.
 */
package com.example.administrator.rwm.data;

import java.util.List;

/**
 * Answer of HttpService.getThreeCate: status, info, and the third level categories of a second level one.
 */
public class ThrItemData {

    private int status;
    private String info;
    /**
     * data is null until set, so a screen listing the names checks it first; each cid is text, so
     * matching one needs equals().
     */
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

        private String cid;
        private String name;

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
    }
}
