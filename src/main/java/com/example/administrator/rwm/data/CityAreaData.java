package com.example.administrator.rwm.data;

import java.util.List;

/**
 * Contents of the bundled city list file (read with AppJsonFileReader, not a server answer): provinces with their cities.
 */
public class CityAreaData {

    /**
     * The getter and setter names follow this upper-case field name. It is null until set.
     */
    private List<RECORDSBean> RECORDS;

    public List<RECORDSBean> getRECORDS() {
        return RECORDS;
    }

    public void setRECORDS(List<RECORDSBean> RECORDS) {
        this.RECORDS = RECORDS;
    }

    public static class RECORDSBean {

        /**
         * The id is text, so compare it with equals. "01" and "1" count as different ids.
         */
        private String id;
        private String area_name;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getArea_name() {
            return area_name;
        }

        public void setArea_name(String area_name) {
            this.area_name = area_name;
        }
    }
}
