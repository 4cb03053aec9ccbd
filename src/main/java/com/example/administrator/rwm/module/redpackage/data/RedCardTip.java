package com.example.administrator.rwm.module.redpackage.data;

/**
 * Answer of HttpService.getCouponIntro: status, info, and the text of the rules (type 1), the agreement (2) or the commission introduction (3).
 */
public class RedCardTip {

    private int status;
    private String info;
    private DataBean data;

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

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Holds the text for whichever type was asked for; the answer does not say which type it is.
     */
    public static class DataBean {

        private String content;

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }
}
