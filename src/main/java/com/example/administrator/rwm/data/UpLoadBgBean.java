/*
 * Holds the upload answer's integer status and a DataBean with one url string for the stored
 * picture.
 */
package com.example.administrator.rwm.data;

/**
 * Answer of HttpService.updateHeadPhoto and HttpService.updateBackDropPhoto: status, info, and the stored picture path.
 */
public class UpLoadBgBean {

    /**
     * Because this is an int, an answer that never sets it leaves the default 0.
     */
    private int status;
    private DataBean data;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private String url;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
