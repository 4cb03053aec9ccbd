/*
 * Wraps a status code, a message and a list of collected entries; each entry names what was
 * visited through a type, an id and a second id, plus display fields for a name, a nickname and an
 * avatar.
 */
package com.example.administrator.rwm.data;

import java.util.List;

/**
 * Answer of HttpService.getCollectInfoByType: status, info, and the user's collected services or tasks.
 */
public class CollectTask {

    private int status;
    private String info;
    /**
     * Null until setData runs, so guard against null before looping.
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

        /**
         * Text code telling which kind of item visit_id refers to; compare it with equals as a
         * string.
         */
        private String visit_type;
        private String visit_id;
        private String visit_uid;
        private String name;
        private String nick_name;
        /**
         * Avatar reference as text; nothing here checks that it holds a usable path or address.
         */
        private String head_pic;

        public String getVisit_type() {
            return visit_type;
        }

        public void setVisit_type(String visit_type) {
            this.visit_type = visit_type;
        }

        public String getVisit_id() {
            return visit_id;
        }

        public void setVisit_id(String visit_id) {
            this.visit_id = visit_id;
        }

        public String getVisit_uid() {
            return visit_uid;
        }

        public void setVisit_uid(String visit_uid) {
            this.visit_uid = visit_uid;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getNick_name() {
            return nick_name;
        }

        public void setNick_name(String nick_name) {
            this.nick_name = nick_name;
        }

        public String getHead_pic() {
            return head_pic;
        }

        public void setHead_pic(String head_pic) {
            this.head_pic = head_pic;
        }
    }
}
