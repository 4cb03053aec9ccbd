/*
 * Status code and message wrapped around one nested object that holds a single avatar field.
 */
package com.example.administrator.rwm.data;

/**
 * Answer of HttpService.userEvaluation: status, info, and the head picture of the user to comment on.
 */
public class CommentInfoData {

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
     * Nested holder; getData returns null when no such object was set, so read getHead_pic only
     * after a null check.
     */
    public static class DataBean {

        private String head_pic;

        public String getHead_pic() {
            return head_pic;
        }

        public void setHead_pic(String head_pic) {
            this.head_pic = head_pic;
        }
    }
}
