/*
 * Holds the people who opened one red packet, each with a nick name, head picture path and the
 * amount they got, as a plain list under data.
 */
package com.example.administrator.rwm.module.redpackage.data;

import java.util.List;

/**
 * Answer of HttpService.luckList: status, info, and who opened a red packet and what each got.
 */
public class OpenList {

    private int status;
    private String info;
    /**
     * Null if the answer has no data; check before handing it to a list.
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

        private String nick_name;
        private String head_pic;
        /**
         * Kept as text; parse it before adding amounts up.
         */
        private String money;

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

        public String getMoney() {
            return money;
        }

        public void setMoney(String money) {
            this.money = money;
        }
    }
}
