/*
 * Carries a status code and one settings object made of several text blocks, an on/off switch held
 * as text and a list of short strings; the holder only stores these values and applies no
 * defaults.
 */
package com.example.administrator.rwm.data;

import java.util.List;

/**
 * Answer of HttpService.getConfig: status, info, and the texts of the ask-and-answer screen.
 */
public class ConfigData {

    private int status;
    /**
     * The nested settings object; null until setData, so check it before reading any text.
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

        private String home_content;
        private String service_time;
        /**
         * Start, in-progress and end texts are three separate fields; nothing here picks one, so a
         * screen must choose by its own state.
         */
        private String start_content;
        private String ing_content;
        private String end_content;
        /**
         * Switch value kept as a string, so compare it by string equality rather than reading it
         * as a boolean.
         */
        private String on_off;
        /**
         * List of strings, null if never set; null and empty are different states for the caller
         * to check.
         */
        private List<String> barrage;

        public String getHome_content() {
            return home_content;
        }

        public void setHome_content(String home_content) {
            this.home_content = home_content;
        }

        public String getService_time() {
            return service_time;
        }

        public void setService_time(String service_time) {
            this.service_time = service_time;
        }

        public String getStart_content() {
            return start_content;
        }

        public void setStart_content(String start_content) {
            this.start_content = start_content;
        }

        public String getIng_content() {
            return ing_content;
        }

        public void setIng_content(String ing_content) {
            this.ing_content = ing_content;
        }

        public String getEnd_content() {
            return end_content;
        }

        public void setEnd_content(String end_content) {
            this.end_content = end_content;
        }

        public String getOn_off() {
            return on_off;
        }

        public void setOn_off(String on_off) {
            this.on_off = on_off;
        }

        public List<String> getBarrage() {
            return barrage;
        }

        public void setBarrage(List<String> barrage) {
            this.barrage = barrage;
        }
    }
}
