/*
 * Carries an int status, a message and one nested user record of thirteen text fields; the outer
 * class only wraps the record, and every field has a plain getter and setter with no checks, so
 * anything not set stays null.
 */
package com.example.administrator.rwm.data;

/**
 * Answer of pwdLogin, codeLogin, doRegister and setRegInfo: status (100 = success), info, and the user.
 */
public class LoginBean {

    private int status;
    private String info;
    /**
     * Null when no user record was set; check it before reading any field.
     */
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
     * The signed-in user record; the login screens copy these 13 fields, in this order,
     * into UserORM.
     * reg_status "0" means the profile (avatar, nickname, sex, birthday) is not yet completed.
     */
    public static class DataBean {

        /**
         * User id as text; compare with equals and keep it as a string.
         */
        private String uid;
        private String phone;
        private String username;
        private String type;
        /**
         * Registration state as text; compare with equals, since the string "0" and the number 0
         * are different types.
         */
        private String reg_status;
        /**
         * Session token held only as a plain text field in memory.
         */
        private String token;
        /**
         * A second status, separate from the outer int status: this one is a String inside the
         * user record, so be sure which one a check refers to.
         */
        private String status;
        private String head_pic;
        private String nick_name;
        private String sex;
        private String signature;
        private String bg_pic;
        /**
         * Birthday as text; nothing here checks or parses its format.
         */
        private String birthday;

        public String getUid() {
            return uid;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getReg_status() {
            return reg_status;
        }

        public void setReg_status(String reg_status) {
            this.reg_status = reg_status;
        }

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getHead_pic() {
            return head_pic;
        }

        public void setHead_pic(String head_pic) {
            this.head_pic = head_pic;
        }

        public String getNick_name() {
            return nick_name;
        }

        public void setNick_name(String nick_name) {
            this.nick_name = nick_name;
        }

        public String getSex() {
            return sex;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }

        public String getSignature() {
            return signature;
        }

        public void setSignature(String signature) {
            this.signature = signature;
        }

        public String getBg_pic() {
            return bg_pic;
        }

        public void setBg_pic(String bg_pic) {
            this.bg_pic = bg_pic;
        }

        public String getBirthday() {
            return birthday;
        }

        public void setBirthday(String birthday) {
            this.birthday = birthday;
        }
    }
}
