/*
 * Holds a refresh count reply: an int status and a single DataBean (not a list) with two String
 * counts. If data is absent, getData returns null, so callers must check it before reading
 * refresh_num or free_refresh. Both counts are text and need parsing before any arithmetic.
 */
package com.example.administrator.rwm.data;

/**
 * Answer of HttpService.showRefreshNum: status, info, and the user's paid and free refreshes left.
 */
public class MyRefreshData {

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

        private String refresh_num;
        private String free_refresh;

        public String getRefresh_num() {
            return refresh_num;
        }

        public void setRefresh_num(String refresh_num) {
            this.refresh_num = refresh_num;
        }

        public String getFree_refresh() {
            return free_refresh;
        }

        public void setFree_refresh(String free_refresh) {
            this.free_refresh = free_refresh;
        }
    }
}
