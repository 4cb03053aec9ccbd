package com.example.administrator.rwm.data;

/**
 * Answer of triLogin and checkTriPhone: status (100 = handled), info, and a data object whose
 * own status tells what comes next.
 */
public class TriLoginBean {

    /**
     * There are two statuses. This outer one says the call was handled, and data.status below says
     * what comes next, so read the inner one only after the outer is 100.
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

    /**
     * status 1: triLogin found no phone bound to the key (bind one first); checkTriPhone: the phone
     * is new, so a password must be set. Otherwise data holds the signed-in user (triLogin).
     */
    public static class DataBean {

        /**
         * This is an int, so a missing inner status reads as 0, not 1, and counts as the otherwise
         * case above. Check data for null before use.
         */
        private int status;
        private LoginBean.DataBean data;

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public LoginBean.DataBean getData() {
            return data;
        }

        public void setData(LoginBean.DataBean data) {
            this.data = data;
        }
    }
}
