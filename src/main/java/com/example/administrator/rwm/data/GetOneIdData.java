/*
 * Wraps a status code and one nested object naming a parent category by id and name.
 */
package com.example.administrator.rwm.data;

/**
 * Answer of HttpService.getSecondCatePage: status, info, and the parent (first level) category of a second level one.
 */
public class GetOneIdData {

    private int status;
    private DataBean data;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Null when no data was set; read getPid and getP_name only after checking getData.
     */
    public static class DataBean {

        private String pid;
        private String p_name;

        public String getPid() {
            return pid;
        }

        public void setPid(String pid) {
            this.pid = pid;
        }

        public String getP_name() {
            return p_name;
        }

        public void setP_name(String p_name) {
            this.p_name = p_name;
        }
    }
}
