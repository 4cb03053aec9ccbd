/*
 * Parses three different account answers into one shape: an int status, an info message, and a
 * DataBean whose balance, refresh_num and share_sum strings each stay null unless that answer
 * fills them.
 */
package com.example.administrator.rwm.data;

/**
 * Answer of HttpService.getBalanceByUid, myRefresh and getShareByUid: status, info, and the balance, refreshes left or share income.
 */
public class YueBean {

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
     * All three answers share one DataBean, so a caller must read the field that matches the call
     * it made.
     */
    public static class DataBean {

        /**
         * Amounts and counts are strings, so they must be parsed before any sum or comparison,
         * e.g. "12.50" to a number.
         */
        private String balance;
        private String refresh_num;
        private String share_sum;

        public String getBalance() {
            return balance;
        }

        public void setBalance(String balance) {
            this.balance = balance;
        }

        public String getRefresh_num() {
            return refresh_num;
        }

        public void setRefresh_num(String refresh_num) {
            this.refresh_num = refresh_num;
        }

        public String getShare_sum() {
            return share_sum;
        }

        public void setShare_sum(String share_sum) {
            this.share_sum = share_sum;
        }
    }
}
