/*
 * Parses the authentication answer: an int status, an info message, and data as a plain url string
 * instead of a nested object.
 */
package com.example.administrator.rwm.data;

/**
 * Answer of HttpService.zhiMaAuthent: status, info, and the Zhima credit authorisation url.
 */
public class ZhiMaDataBean {

    private int status;
    private String info;
    /**
     * Gson can fill a String field only from a JSON string, so an object at this key fails
     * parsing.
     */
    private String data;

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

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
