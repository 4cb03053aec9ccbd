/*
 * Holds a status code, a message and a list of per-item score records; each record has a name, a
 * count, four separate scores, an overall value and two boolean flags that start false.
 */
package com.example.administrator.rwm.data;

import java.util.List;

/**
 * Answer of HttpService.getTaService: status, info, and the scores of each service of a user.
 */
public class GetTaServiceData {

    private int status;
    private String info;
    /**
     * Null until setData; check before looping.
     */
    private List<DataBean> data;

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

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        private String name;
        /**
         * Count kept as text; parse it before comparing or adding.
         */
        private String sum;
        /**
         * The four score fields are independent strings; any average across them is left to the
         * caller, for example "4", "5", "3" and "4" parse and average to 4.
         */
        private String nicety_score;
        private String patient_score;
        private String detail_score;
        private String quality_score;
        /**
         * Stored as given; nothing here derives it from the four scores, so it is not kept in step
         * with them.
         */
        private String all;
        /**
         * Selection flag, false by default, changed only through setChecked.
         */
        private boolean checked;
        /**
         * Also false by default; a primitive boolean cannot be null, so an unset flag reads the
         * same as an explicit false.
         */
        private boolean nodata;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getSum() {
            return sum;
        }

        public void setSum(String sum) {
            this.sum = sum;
        }

        public String getNicety_score() {
            return nicety_score;
        }

        public void setNicety_score(String nicety_score) {
            this.nicety_score = nicety_score;
        }

        public String getPatient_score() {
            return patient_score;
        }

        public void setPatient_score(String patient_score) {
            this.patient_score = patient_score;
        }

        public String getDetail_score() {
            return detail_score;
        }

        public void setDetail_score(String detail_score) {
            this.detail_score = detail_score;
        }

        public String getQuality_score() {
            return quality_score;
        }

        public void setQuality_score(String quality_score) {
            this.quality_score = quality_score;
        }

        public String getAll() {
            return all;
        }

        public void setAll(String all) {
            this.all = all;
        }

        public boolean isChecked() {
            return checked;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }

        public boolean isNodata() {
            return nodata;
        }

        public void setNodata(boolean nodata) {
            this.nodata = nodata;
        }
    }
}
