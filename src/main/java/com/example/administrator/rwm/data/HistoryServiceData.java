/*
 * Holds a status code, a message and a list of items, each with an id, a link or picture reference
 * and a price, all as text.
 */
package com.example.administrator.rwm.data;

import java.util.List;

/**
 * Answer of HttpService.history: status, info, and the services a user published.
 */
public class HistoryServiceData {

    private int status;
    private String info;
    /**
     * Null until setData; check before looping.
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

        private String id;
        private String url;
        /**
         * Price as text; parse it before arithmetic.
         */
        private String money;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getMoney() {
            return money;
        }

        public void setMoney(String money) {
            this.money = money;
        }
    }
}
