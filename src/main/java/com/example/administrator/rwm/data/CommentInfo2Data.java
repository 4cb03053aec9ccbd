/*
 * Status code and message wrapped around one nested object that holds a single picture field.
 */
package com.example.administrator.rwm.data;

/**
 * Answer of HttpService.sellerEvaluation: status, info, and the task picture of the order to comment on.
 */
public class CommentInfo2Data {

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

    /**
     * Nested holder; getData returns null when no such object was set, so read getTas_pic only
     * after a null check.
     */
    public static class DataBean {

        private String tas_pic;

        public String getTas_pic() {
            return tas_pic;
        }

        public void setTas_pic(String tas_pic) {
            this.tas_pic = tas_pic;
        }
    }
}
