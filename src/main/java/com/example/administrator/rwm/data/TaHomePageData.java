/*
 * Carries one user's public home page: the outer status and info, then a DataBean with profile
 * text, counters, media links and two lists of text. VideoBean and VoiceBean each wrap a single
 * url, so a caller reaches a clip's link through getVideo().getUrl() and must check the outer
 * object for null first.
 */
package com.example.administrator.rwm.data;

import java.util.List;

/**
 * Answer of HttpService.getTaHomePage: status, info, and a user's home page.
 */
public class TaHomePageData {

    /**
     * status is a primitive int, so it reads 0 when never set, which is not the success code 100
     * used by the other answers.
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
         * uid and username are text, so comparing them with another id needs equals(), not ==.
         */
        private String uid;
        private String username;
        private String nick_name;
        /**
         * head_pic and bg_pic hold image paths exactly as stored; nothing here joins them to a
         * host.
         */
        private String head_pic;
        private String bg_pic;
        private String birthday;
        private String sex;
        private String signature;
        private String profile;
        /**
         * visitor_count and collect_count are text, not numbers, so arithmetic needs parsing
         * first: Integer.parseInt("12") gives 12, but parseInt(null) throws NumberFormatException.
         */
        private String visitor_count;
        private String collect_count;
        private VideoBean video;
        private VoiceBean voice;
        /**
         * photo and visitor are null until set, so check them before iterating or calling size().
         */
        private List<String> photo;
        private List<String> visitor;

        public String getUid() {
            return uid;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public String getNick_name() {
            return nick_name;
        }

        public void setNick_name(String nick_name) {
            this.nick_name = nick_name;
        }

        public String getHead_pic() {
            return head_pic;
        }

        public void setHead_pic(String head_pic) {
            this.head_pic = head_pic;
        }

        public String getBg_pic() {
            return bg_pic;
        }

        public void setBg_pic(String bg_pic) {
            this.bg_pic = bg_pic;
        }

        public String getBirthday() {
            return birthday;
        }

        public void setBirthday(String birthday) {
            this.birthday = birthday;
        }

        public String getSex() {
            return sex;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }

        public String getSignature() {
            return signature;
        }

        public void setSignature(String signature) {
            this.signature = signature;
        }

        public String getProfile() {
            return profile;
        }

        public void setProfile(String profile) {
            this.profile = profile;
        }

        public String getVisitor_count() {
            return visitor_count;
        }

        public void setVisitor_count(String visitor_count) {
            this.visitor_count = visitor_count;
        }

        public String getCollect_count() {
            return collect_count;
        }

        public void setCollect_count(String collect_count) {
            this.collect_count = collect_count;
        }

        public VideoBean getVideo() {
            return video;
        }

        public void setVideo(VideoBean video) {
            this.video = video;
        }

        public VoiceBean getVoice() {
            return voice;
        }

        public void setVoice(VoiceBean voice) {
            this.voice = voice;
        }

        public List<String> getPhoto() {
            return photo;
        }

        public void setPhoto(List<String> photo) {
            this.photo = photo;
        }

        public List<String> getVisitor() {
            return visitor;
        }

        public void setVisitor(List<String> visitor) {
            this.visitor = visitor;
        }

        /**
         * VideoBean and VoiceBean have the same single url field but are separate types, so one
         * cannot be passed where the other is expected.
         */
        public static class VideoBean {

            private String url;

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }
        }

        public static class VoiceBean {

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
