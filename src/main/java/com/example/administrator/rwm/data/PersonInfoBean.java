/*
 * Holds one user's profile reply: an int status, a String info and one DataBean with ten String
 * fields. Every accessor just reads or writes its field and stores references as given. Because
 * data is a single object, getData returns null when it was never set. Each profile field also
 * returns null when absent, so screens that show them must handle null.
 */
package com.example.administrator.rwm.data;

/**
 * Answer of HttpService.getUserInfoByUid: status, info, and the user's profile.
 */
public class PersonInfoBean {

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

        private String signature;
        private String profile;
        private String nick_name;
        private String real_name;
        private String sex;
        /**
         * birthday is text, and no date format is checked here.
         */
        private String birthday;
        /**
         * mobile is stored as text, which keeps leading zeros and a plus sign that a number type
         * would lose.
         */
        private String mobile;
        /**
         * adr_count is a String even though it names a count, so parse it before any arithmetic
         * and guard against null.
         */
        private String adr_count;
        /**
         * mobile_see and name_see are String switches, not booleans, so callers decide by
         * comparing text. This class applies neither of them to mobile or to real_name.
         */
        private String mobile_see;
        private String name_see;

        public String getSignature() {
            return signature;
        }

        public void setSignature(String signature) {
            this.signature = signature;
        }

        public String getProfile() {
            return profile;
        }

        public void setProfile(String profile) {
            this.profile = profile;
        }

        public String getNick_name() {
            return nick_name;
        }

        public void setNick_name(String nick_name) {
            this.nick_name = nick_name;
        }

        public String getReal_name() {
            return real_name;
        }

        public void setReal_name(String real_name) {
            this.real_name = real_name;
        }

        public String getSex() {
            return sex;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }

        public String getBirthday() {
            return birthday;
        }

        public void setBirthday(String birthday) {
            this.birthday = birthday;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getAdr_count() {
            return adr_count;
        }

        public void setAdr_count(String adr_count) {
            this.adr_count = adr_count;
        }

        public String getMobile_see() {
            return mobile_see;
        }

        public void setMobile_see(String mobile_see) {
            this.mobile_see = mobile_see;
        }

        public String getName_see() {
            return name_see;
        }

        public void setName_see(String name_see) {
            this.name_see = name_see;
        }
    }
}
