/*
 * Holds a two-level answer: the outer status and info describe the request, while the nested
 * DataBean's code and info describe the action's own result, so a caller reads both levels.
 */
package com.example.administrator.rwm.data;

/**
 * Answer of the two-level actions (HttpService.doCollectInfo, checkPayPwd, checkIsSetPayPwd, createMyAlbum, setUserSex and the like): status, info, and data.code (100 = done) with data.info.
 */
public class StatusInfoInfoBean {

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
     * data is null until setData runs, so check getData() before calling getCode() or getInfo() on
     * it.
     */
    public static class DataBean {

        private int code;
        private String info;

        public int getCode() {
            return code;
        }

        public void setCode(int code) {
            this.code = code;
        }

        public String getInfo() {
            return info;
        }

        public void setInfo(String info) {
            this.info = info;
        }
    }
}
