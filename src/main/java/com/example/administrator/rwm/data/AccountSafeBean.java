/*
 * Holds the parsed safety-settings reply: an int status, info text, and a single DataBean rather
 * than a list.
 */
package com.example.administrator.rwm.data;

/**
 * Answer of HttpService.getSafeInfoByUid: status (100 = success), info, and the account's safety settings.
 */
public class AccountSafeBean {

    /**
     * Because this is an int, it reads 0 when never set.
     */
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
         * This flag is an int, unlike the String fields beside it.
         */
        private int set_pay_pwd;
        private String phone;
        /**
         * Both phone and mobile_see are separate Strings and are null until set.
         */
        private String mobile_see;

        public int getSet_pay_pwd() {
            return set_pay_pwd;
        }

        public void setSet_pay_pwd(int set_pay_pwd) {
            this.set_pay_pwd = set_pay_pwd;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getMobile_see() {
            return mobile_see;
        }

        public void setMobile_see(String mobile_see) {
            this.mobile_see = mobile_see;
        }
    }
}
