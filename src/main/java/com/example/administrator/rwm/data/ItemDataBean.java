package com.example.administrator.rwm.data;

/**
 * Client-side value holder (not a server answer): the first and second level category the user picked.
 */
public class ItemDataBean {

    private String oneId;
    private String twoId;
    private String twoName;
    private String oneName;

    public ItemDataBean(String oneId, String twoId, String twoName, String oneName) {
        this.oneId = oneId;
        this.twoId = twoId;
        this.twoName = twoName;
        this.oneName = oneName;
    }

    public String getOneId() {
        return oneId;
    }

    public void setOneId(String oneId) {
        this.oneId = oneId;
    }

    public String getTwoId() {
        return twoId;
    }

    public void setTwoId(String twoId) {
        this.twoId = twoId;
    }

    public String getTwoName() {
        return twoName;
    }

    public void setTwoName(String twoName) {
        this.twoName = twoName;
    }

    public String getOneName() {
        return oneName;
    }

    public void setOneName(String oneName) {
        this.oneName = oneName;
    }
}
