/*
 * Holds the parsed advert reply as an int status and one DataBean whose picture, link flag and
 * link are all Strings.
 */
package com.example.administrator.rwm.data;

/**
 * Answer of HttpService.getLobbyAds and HttpService.getTwoCateAds: status, info, and one advert (picture, is_url "1" = opens url).
 */
public class AdRequsetData {

    private int status;
    /**
     * This is a single object, not a list, so one reply carries one advert.
     */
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

        private String pic;
        /**
         * This is a String rather than a boolean, so it is compared as text, and it is null until
         * set.
         */
        private String is_url;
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
