package com.example.administrator.rwm.data;

/**
 * Plain status-and-message answer (100 = success); info is what the screens show in a toast.
 */
public class StatusInfoBean {

    /**
     * A missing status stays 0, so it is never taken for success (100).
     */
    private int status;
    private String info;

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
}
