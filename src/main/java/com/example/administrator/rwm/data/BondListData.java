/*
 * Holds a status code and a list of money records, each record a set of text fields with a plain
 * getter and setter and no checks, so any field never set stays null, or 0 for the int status.
 */
package com.example.administrator.rwm.data;

import java.util.List;

/**
 * Answer of HttpService.getDepositLog and HttpService.getMoneyLog: status, info, and the money moves (type "0" = in).
 */
public class BondListData {

    private int status;
    /**
     * Stays null until setData is called; callers that loop over it must handle both a null list
     * and an empty one.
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
        private String add_time;
        private String trade_no;
        /**
         * Kept as text, so checking the record kind needs string equality with equals, not a
         * numeric comparison.
         */
        private String type;
        /**
         * The amount is text as well; sums or formatting need the caller to parse it first.
         */
        private String money;

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public String getAdd_time() {
            return add_time;
        }

        public void setAdd_time(String add_time) {
            this.add_time = add_time;
        }

        public String getTrade_no() {
            return trade_no;
        }

        public void setTrade_no(String trade_no) {
            this.trade_no = trade_no;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getMoney() {
            return money;
        }

        public void setMoney(String money) {
            this.money = money;
        }
    }
}
