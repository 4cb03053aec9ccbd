/*
 * Models a photo album reply in three levels: the reply with an int status, a list of albums, and
 * inside each album a list of ContentBean pictures holding a url. Every accessor stores or returns
 * the reference as is, with no copy. Any list that is not set is null, so code walking albums and
 * then pictures must check both levels.
 */
package com.example.administrator.rwm.data;

import java.util.List;

/**
 * Answer of HttpService.getMyAlbumByUid (photo albums): status, info, and the albums with their pictures.
 */
public class MyAlbumData {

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

        private String aid;
        private String name;
        private String add_time;
        /**
         * count is held as a String, and nothing here checks it against the size of content, so
         * the two can differ.
         */
        private String count;
        private String is_set_name;
        private List<ContentBean> content;

        public String getAid() {
            return aid;
        }

        public void setAid(String aid) {
            this.aid = aid;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getAdd_time() {
            return add_time;
        }

        public void setAdd_time(String add_time) {
            this.add_time = add_time;
        }

        public String getCount() {
            return count;
        }

        public void setCount(String count) {
            this.count = count;
        }

        public String getIs_set_name() {
            return is_set_name;
        }

        public void setIs_set_name(String is_set_name) {
            this.is_set_name = is_set_name;
        }

        public List<ContentBean> getContent() {
            return content;
        }

        public void setContent(List<ContentBean> content) {
            this.content = content;
        }

        public static class ContentBean {

            /**
             * Each picture carries only this String, which is null when absent.
             */
            private String url;

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }
        }
    }
}
