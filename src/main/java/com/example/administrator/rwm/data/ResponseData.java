package com.example.administrator.rwm.data;

/**
 * Answer of HttpService.respond: status, info, and the id of the question asked.
 */
public class ResponseData {

    /**
     * Only status and data are held; data is a plain String, not a nested bean.
     */
    private int status;
    private String data;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
