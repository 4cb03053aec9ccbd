/*
 * Holds a task list reply: an int status and a list of Serializable DataBean tasks, each with id,
 * type, a String status, count, add_time and thr_name. Accessors only read and write fields.
 */
package com.example.administrator.rwm.data;

import java.io.Serializable;
import java.util.List;

/**
 * Answer of HttpService.getProsonTask (my tasks list): status, info, and the tasks with their state.
 */
public class MyTaskAllData {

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
     * Serializable, so one task can be handed on through Java serialization; all its fields are
     * Strings, which lets that work. The outer class is not Serializable.
     */
    public static class DataBean implements Serializable {

        private String id;
        private String type;
        /**
         * This per-task status is a String and is separate from the reply's int status at the top;
         * the two have different types and are never linked here.
         */
        private String status;
        private String count;
        private String add_time;
        private String thr_name;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getCount() {
            return count;
        }

        public void setCount(String count) {
            this.count = count;
        }

        public String getAdd_time() {
            return add_time;
        }

        public void setAdd_time(String add_time) {
            this.add_time = add_time;
        }

        public String getThr_name() {
            return thr_name;
        }

        public void setThr_name(String thr_name) {
            this.thr_name = thr_name;
        }
    }
}
