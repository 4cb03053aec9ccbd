/*
 * Carries a status code, a message and a list of purchasable items, each with an id, a name, a
 * price held as text and a selection flag.
 */
package com.example.administrator.rwm.data;

import java.util.List;

/**
 * Answer of HttpService.buyRefresh: status, info, and the refresh packages on sale.
 */
public class BuyRefreshData {

    private int status;
    private String info;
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
        private String name;
        /**
         * Price kept as text; parse it before any arithmetic.
         */
        private String money;
        /**
         * Defaults to false and changes only through setChecked, so a selection lasts only as long
         * as the same item objects are reused.
         */
        private boolean checked;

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

        public String getMoney() {
            return money;
        }

        public void setMoney(String money) {
            this.money = money;
        }

        public boolean isChecked() {
            return checked;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }
    }
}
