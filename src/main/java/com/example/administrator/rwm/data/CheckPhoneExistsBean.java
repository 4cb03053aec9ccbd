/*
 * Minimal reply holder with only an int status and a text message, each with a getter and setter
 * and no validation.
 */
package com.example.administrator.rwm.data;

/**
 * Status-and-message answer of checkPhoneExists, sendCode and changePwd (100 = success).
 */
public class CheckPhoneExistsBean {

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
