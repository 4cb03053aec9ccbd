/*
 * Holds a status code and a list of comment entries, each carrying the comment text, the
 * commenter's nickname and avatar, an average score and a list of photos.
 */
package com.example.administrator.rwm.data;

import java.util.List;

/**
 * Answer of HttpService.getServiceEvaluation: status, info, and one page of a service's comments.
 */
public class CommentListData {

    private int status;
    /**
     * Null until setData; an empty list and a null one are separate cases to handle.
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

        private String remark;
        private String nick_name;
        /**
         * Score kept as text; a value such as "4.5" must be parsed, for example with
         * Float.parseFloat, before it can drive stars or math.
         */
        private String ave_score;
        private String head_pic;
        /**
         * Null or empty when a comment has no pictures; check both before indexing into it.
         */
        private List<String> photo;

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public String getNick_name() {
            return nick_name;
        }

        public void setNick_name(String nick_name) {
            this.nick_name = nick_name;
        }

        public String getAve_score() {
            return ave_score;
        }

        public void setAve_score(String ave_score) {
            this.ave_score = ave_score;
        }

        public String getHead_pic() {
            return head_pic;
        }

        public void setHead_pic(String head_pic) {
            this.head_pic = head_pic;
        }

        public List<String> getPhoto() {
            return photo;
        }

        public void setPhoto(List<String> photo) {
            this.photo = photo;
        }
    }
}
