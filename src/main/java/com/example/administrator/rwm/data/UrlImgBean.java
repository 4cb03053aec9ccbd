package com.example.administrator.rwm.data;

/**
 * Client-side value holder (not a server answer): the full url of one picture of a row.
 */
public class UrlImgBean {

    /**
     * A full url, loaded as given, not a server path.
     */
    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
