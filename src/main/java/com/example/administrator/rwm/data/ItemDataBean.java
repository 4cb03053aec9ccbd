package com.example.administrator.rwm.data;

/**
 * Client-side value holder (not a server answer): the first and second level category the user picked.
 */
public class ItemDataBean {

    /**
     * There are no setters, so the constructor fixes all four values.
     */
    private String oneId;
    private String twoId;
    private String twoName;
    private String oneName;

    /**
     * Mind the order: both ids come first, then twoName before oneName. All four parameters are
     * Strings, so swapped arguments compile without error.
     */
    public ItemDataBean(String oneId, String twoId, String twoName, String oneName) {
        this.oneId = oneId;
        this.twoId = twoId;
        this.twoName = twoName;
        this.oneName = oneName;
    }

    public String getOneId() {
        return oneId;
    }

    public String getTwoId() {
        return twoId;
    }

    public String getTwoName() {
        return twoName;
    }

    public String getOneName() {
        return oneName;
    }
}
