/*
 * Holds the area file as a two-level tree. Each entry of RECORDS is a province whose citys list
 * holds its cities, and both levels carry the same id, code, area name, level and parent id as
 * text beside a selected flag. Picks are kept on these objects, so the area screen has to keep
 * working on the same parsed instance; a fresh parse gives objects whose selected is false unless
 * the file sets it.
 */
package com.example.administrator.rwm.module.redpackage;

import java.util.List;

/**
 * Contents of the bundled area list assets/chengshi.json (read with AppJsonFileReader, not a server answer): provinces (level "1") with their cities (level "2", pid = the province id); code "9999999" stands for the whole country.
 */
public class CityAreaData {

    /**
     * Null until the reader fills it; code walking the tree should check it for null.
     */
    private List<RECORDSBean> RECORDS;

    public List<RECORDSBean> getRECORDS() {
        return RECORDS;
    }

    public void setRECORDS(List<RECORDSBean> RECORDS) {
        this.RECORDS = RECORDS;
    }

    /**
     * All its fields are strings, so ids, codes and levels must be compared with equals, e.g.
     * "1".equals(getLevel()), not with ==.
     */
    public static class RECORDSBean {

        private String id;
        private String code;
        private String area_name;
        private String level;
        private String pid;
        /** local: picked on the area screen */
        private boolean selected;
        /**
         * May be null if the file lists no cities for this entry; check before iterating.
         */
        private List<CitysBean> citys;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getArea_name() {
            return area_name;
        }

        public void setArea_name(String area_name) {
            this.area_name = area_name;
        }

        public String getLevel() {
            return level;
        }

        public void setLevel(String level) {
            this.level = level;
        }

        public String getPid() {
            return pid;
        }

        public void setPid(String pid) {
            this.pid = pid;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }

        public List<CitysBean> getCitys() {
            return citys;
        }

        public void setCitys(List<CitysBean> citys) {
            this.citys = citys;
        }

        /**
         * Same fields as RECORDSBean but no child list, so the tree never goes deeper than two
         * levels.
         */
        public static class CitysBean {

            private String id;
            private String code;
            private String area_name;
            private String level;
            private String pid;
            /** local: picked on the area screen */
            private boolean selected;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getCode() {
                return code;
            }

            public void setCode(String code) {
                this.code = code;
            }

            public String getArea_name() {
                return area_name;
            }

            public void setArea_name(String area_name) {
                this.area_name = area_name;
            }

            public String getLevel() {
                return level;
            }

            public void setLevel(String level) {
                this.level = level;
            }

            public String getPid() {
                return pid;
            }

            public void setPid(String pid) {
                this.pid = pid;
            }

            public boolean isSelected() {
                return selected;
            }

            public void setSelected(boolean selected) {
                this.selected = selected;
            }
        }
    }
}
