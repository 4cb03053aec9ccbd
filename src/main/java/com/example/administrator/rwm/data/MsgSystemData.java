/*
 * Wraps a system message reply as an int status plus a list of DataBean messages, with accessors
 * that only get and set fields. Unset fields keep their defaults: status is 0 and data is null.
 */
package com.example.administrator.rwm.data;

import java.io.Serializable;
import java.util.List;

/**
 * Answer of HttpService.getSystemNews: status, info, and one page of system messages (status "0" = unread).
 */
public class MsgSystemData {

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

    /**
     * Only this inner class is Serializable; the outer reply is not, so a single message can go
     * through Java serialization but the whole reply cannot. All its fields are Strings, which
     * lets that serialization succeed.
     */
    public static class DataBean implements Serializable {

        private String status;
        private String title;
        private String content;
        private String time;

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }
    }
}
