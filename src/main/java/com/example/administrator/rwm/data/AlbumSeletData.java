package com.example.administrator.rwm.data;

/**
 * Client-side value holder (not a server answer): one picture of the album picker and whether it is selected.
 */
public class AlbumSeletData {

    private String url;
    /**
     * False until the picker marks the picture.
     */
    private boolean selet;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public boolean isSelet() {
        return selet;
    }

    public void setSelet(boolean selet) {
        this.selet = selet;
    }
}
