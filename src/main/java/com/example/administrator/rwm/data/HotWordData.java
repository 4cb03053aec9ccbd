package com.example.administrator.rwm.data;

import java.util.List;

/**
 * Answer of HttpService.getHotCate: status, info, and the hot search words.
 */
public class HotWordData {

    private int status;
    /**
     * These are plain strings. The list is null until set, and the getter returns this same list.
     */
    private List<String> data;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public List<String> getData() {
        return data;
    }

    public void setData(List<String> data) {
        this.data = data;
    }
}
