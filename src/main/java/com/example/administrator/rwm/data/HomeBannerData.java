/*
 * Wraps a status code and a list of banner entries, each with a picture, a link flag and a link.
 */
package com.example.administrator.rwm.data;

import java.util.List;

/**
 * Answer of HttpService.getMakeProBanner and HttpService.getRedBagBanner: status, info, and the banner pictures.
 */
public class HomeBannerData {

    private int status;
    private List<DataBean> data;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        private String pic;
        /**
         * Flag held as text; compare it by string equality to decide whether url should be
         * followed.
         */
        private String is_url;
        /**
         * Nothing here requires this to be set, so it may be null when the flag says no link.
         */
        private String url;

        public String getPic() {
            return pic;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }

        public String getIs_url() {
            return is_url;
        }

        public void setIs_url(String is_url) {
            this.is_url = is_url;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
