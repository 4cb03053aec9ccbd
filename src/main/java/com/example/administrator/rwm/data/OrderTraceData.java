/*
 * Holds an order trace reply: an int status and a list of DataBean steps, each with header,
 * identity, username and time as Strings. Nothing here sorts the steps by time, so display order
 * follows the list exactly as it was set.
 */
package com.example.administrator.rwm.data;

import java.util.List;

/**
 * Answer of HttpService.trackOrder: status, info, and the steps of an order.
 */
public class OrderTraceData {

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

        private String header;
        private String identity;
        private String username;
        /**
         * time is kept as text, so sorting steps by it needs parsing; string order matches time
         * order only if the format has fixed width.
         */
        private String time;

        public String getHeader() {
            return header;
        }

        public void setHeader(String header) {
            this.header = header;
        }

        public String getIdentity() {
            return identity;
        }

        public void setIdentity(String identity) {
            this.identity = identity;
        }

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }
    }
}
