package com.example.administrator.rwm.data;

/**
 * Answer of getStartup and getSearchAds: status (100 = success) and one advert.
 */
public class StartAdData {

    /**
     * status is an int, so an answer without it reads as 0 and never as 100. There is no info
     * field here, unlike the other answers.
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

    /**
     * pic is a server path, joined to HttpService.IP_Host; url is opened only when is_url is "1".
     */
    public static class DataBean {

        private String pic;
        private String url;
        /**
         * is_url is text, not a flag. Compare it as a string, for example "1".equals(getIs_url()),
         * which also copes with a missing value.
         */
        private String is_url;

        public String getPic() {
            return pic;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getIs_url() {
            return is_url;
        }

        public void setIs_url(String is_url) {
            this.is_url = is_url;
        }
    }
}
