/*
 * Parses the WeChat pay order answer: an int status, an info message, and under data.str the
 * signed parameters that the app hands to the WeChat pay request. Every pay parameter is a string,
 * timestamp included, so each can be passed on exactly as received. The one renamed field is
 * packageX, which Gson fills from the JSON key package because package is a Java keyword.
 */
package com.example.administrator.rwm.data;

import com.google.gson.annotations.SerializedName;

/**
 * Answer of HttpService.doWeixinPayOrder: status, info, and the WeChat pay request (str, whose "package" key is read as packageX).
 */
public class WXData {

    /**
     * Because this is an int, an answer without a status leaves 0.
     */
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

    public static class DataBean {

        /**
         * The parameters sit one level deeper, under str, so callers read getData().getStr();
         * either step is null when that part of the answer is absent.
         */
        private StrBean str;

        public StrBean getStr() {
            return str;
        }

        public void setStr(StrBean str) {
            this.str = str;
        }

        public static class StrBean {

            private String appid;
            private String partnerid;
            private String prepayid;
            private String noncestr;
            private String timestamp;
            private String sign;
            /**
             * Without this annotation Gson would look for a JSON key named packageX and leave the
             * field null.
             */
            @SerializedName("package")
            private String packageX;

            public String getAppid() {
                return appid;
            }

            public void setAppid(String appid) {
                this.appid = appid;
            }

            public String getPartnerid() {
                return partnerid;
            }

            public void setPartnerid(String partnerid) {
                this.partnerid = partnerid;
            }

            public String getPrepayid() {
                return prepayid;
            }

            public void setPrepayid(String prepayid) {
                this.prepayid = prepayid;
            }

            public String getNoncestr() {
                return noncestr;
            }

            public void setNoncestr(String noncestr) {
                this.noncestr = noncestr;
            }

            public String getTimestamp() {
                return timestamp;
            }

            public void setTimestamp(String timestamp) {
                this.timestamp = timestamp;
            }

            public String getSign() {
                return sign;
            }

            public void setSign(String sign) {
                this.sign = sign;
            }

            public String getPackageX() {
                return packageX;
            }

            public void setPackageX(String packageX) {
                this.packageX = packageX;
            }
        }
    }
}
