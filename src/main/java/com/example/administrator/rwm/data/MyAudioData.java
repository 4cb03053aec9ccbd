/*
 * Models an audio and video album reply: the reply holds an int status and a list of albums, and
 * each album holds a list of VideoBean items with url, second and thumb as text. Accessors only
 * move references in and out.
 */
package com.example.administrator.rwm.data;

import java.util.List;

/**
 * Answer of HttpService.getMyAlbumByUid (audio and video albums): status, info, and the albums with their media.
 */
public class MyAudioData {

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
        private List<VideoBean> video;
        /**
         * A public field with no getter or setter, read and written directly by callers. It starts
         * false for each new DataBean and no method here touches it, so any true value comes from
         * outside code.
         */
        public boolean isPlaying;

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

        public List<VideoBean> getVideo() {
            return video;
        }

        public void setVideo(List<VideoBean> video) {
            this.video = video;
        }

        public static class VideoBean {

            private String url;
            /**
             * second is a String; turning it into a number is up to the caller, and a null or
             * non-numeric value would make that parse fail.
             */
            private String second;
            private String thumb;

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }

            public String getSecond() {
                return second;
            }

            public void setSecond(String second) {
                this.second = second;
            }

            public String getThumb() {
                return thumb;
            }

            public void setThumb(String thumb) {
                this.thumb = thumb;
            }
        }
    }
}
