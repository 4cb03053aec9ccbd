/*
 * Holds the parsed appeal-detail reply: an int status, info text and one DataBean. That DataBean
 * has the order and identifying codes, the appeal text, its creation time, aid and a list of
 * SpeedBean progress entries. Every value inside DataBean and SpeedBean is a String, times
 * included, so any formatting or ordering by time is left to the caller.
 */
package com.example.administrator.rwm.data;

import java.util.List;

/**
 * Answer of HttpService.getAppealInfo: status, info, and one appeal with its progress steps.
 */
public class AppearDetailData {

    private int status;
    private String info;
    /**
     * This is a single object, null until set.
     */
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

    public static class DataBean {

        /**
         * order_code and iden_code are separate Strings; neither is derived from the other here.
         */
        private String order_code;
        private String iden_code;
        private String appeal_content;
        /**
         * This is a String, not a parsed date, and it is null when unset.
         */
        private String add_time;
        private String aid;
        /**
         * The steps are kept in the order received; this class neither sorts nor filters them.
         */
        private List<SpeedBean> speed;

        public String getOrder_code() {
            return order_code;
        }

        public void setOrder_code(String order_code) {
            this.order_code = order_code;
        }

        public String getIden_code() {
            return iden_code;
        }

        public void setIden_code(String iden_code) {
            this.iden_code = iden_code;
        }

        public String getAppeal_content() {
            return appeal_content;
        }

        public void setAppeal_content(String appeal_content) {
            this.appeal_content = appeal_content;
        }

        public String getAdd_time() {
            return add_time;
        }

        public void setAdd_time(String add_time) {
            this.add_time = add_time;
        }

        public String getAid() {
            return aid;
        }

        public void setAid(String aid) {
            this.aid = aid;
        }

        public List<SpeedBean> getSpeed() {
            return speed;
        }

        public void setSpeed(List<SpeedBean> speed) {
            this.speed = speed;
        }

        /**
         * One progress step: a remark, the acting user's name, a status and when it was added.
         */
        public static class SpeedBean {

            private String remark;
            private String user_name;
            /**
             * This status is a String, unlike the outer int status, so it is compared with equals
             * while the outer one uses ==.
             */
            private String status;
            private String add_time;

            public String getRemark() {
                return remark;
            }

            public void setRemark(String remark) {
                this.remark = remark;
            }

            public String getUser_name() {
                return user_name;
            }

            public void setUser_name(String user_name) {
                this.user_name = user_name;
            }

            public String getStatus() {
                return status;
            }

            public void setStatus(String status) {
                this.status = status;
            }

            public String getAdd_time() {
                return add_time;
            }

            public void setAdd_time(String add_time) {
                this.add_time = add_time;
            }
        }
    }
}
