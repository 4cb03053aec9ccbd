/*
 * Holds the answer to opening a red packet: status and info at the top, and the amount won inside
 * data.
 */
package com.example.administrator.rwm.module.redpackage.data;

/**
 * Answer of HttpService.openRed: status, info, and the money the opened red packet gave.
 */
public class MoneyData {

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

    public static class DataBean {

        /**
         * Text as sent; check data for null first and parse this before any arithmetic.
         */
        private String money;

        public String getMoney() {
            return money;
        }

        public void setMoney(String money) {
            this.money = money;
        }
    }
}
