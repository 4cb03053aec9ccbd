package com.example.administrator.rwm.data;

/**
 * Answer of bindPhone: status (100 = bound and signed in), info, and the user (the same record as
 * LoginBean's).
 */
public class TriBindTelBean {

    private int status;
    private String info;
    /**
     * data uses LoginBean.DataBean, so any field added there is read from this answer too. Check
     * it for null before use.
     */
    private LoginBean.DataBean data;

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

    public LoginBean.DataBean getData() {
        return data;
    }

    public void setData(LoginBean.DataBean data) {
        this.data = data;
    }
}
