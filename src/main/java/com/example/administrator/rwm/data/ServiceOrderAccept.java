/*
 * Holds a list answer of order rows, each with an id, a name and a date, all as text. status is an
 * int that reads 0 when absent, and data may be null or empty.
 */
package com.example.administrator.rwm.data;

import java.util.List;

/**
 * Answer of HttpService.getMyServeDoneOrder: status, info, and the user's finished service orders.
 */
public class ServiceOrderAccept {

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

    public static class DataBean {

        private String id;
        private String name;
        /**
         * date is a plain String with no parsing here. Sorting by it as text is chronological only
         * if every value uses one fixed-width format.
         */
        private String date;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }
    }
}
