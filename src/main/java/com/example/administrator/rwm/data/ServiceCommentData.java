/*
 * Holds one score summary in three levels: the outer status and info, a DataBean, and inside it
 * two groups of text values, AvgBean and SumBean, with five strings each. Every value below the
 * outer level is a String, so any arithmetic or star display needs parsing first. A null at any
 * level (data, avg or sum) breaks a chained getter call with a NullPointerException.
 */
package com.example.administrator.rwm.data;

/**
 * Answer of HttpService.getServiceScore: status, info, the average scores and the comment counts of a service.
 */
public class ServiceCommentData {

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
     * Groups the two halves of the answer. Either avg or sum can be null on its own, since nothing
     * here sets defaults.
     */
    public static class DataBean {

        private AvgBean avg;
        /**
         * This field named sum holds a SumBean, not the String sum found inside AvgBean; the two
         * share only a name.
         */
        private SumBean sum;

        public AvgBean getAvg() {
            return avg;
        }

        public void setAvg(AvgBean avg) {
            this.avg = avg;
        }

        public SumBean getSum() {
            return sum;
        }

        public void setSum(SumBean sum) {
            this.sum = sum;
        }

        public static class AvgBean {

            /**
             * Kept as a String beside the four named scores. Float.parseFloat throws
             * NullPointerException on null and NumberFormatException on non-numeric text, so guard
             * before converting.
             */
            private String sum;
            private String nicety_score;
            private String patient_score;
            private String detail_score;
            private String quality_score;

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
        }

        public static class SumBean {

            /**
             * These five values are Strings too, so comparing them as text puts "10" before "9";
             * parse them before sorting or summing.
             */
            private String all;
            private String good;
            private String middle;
            private String bad;
            private String img;

            public String getAll() {
                return all;
            }

            public void setAll(String all) {
                this.all = all;
            }

            public String getGood() {
                return good;
            }

            public void setGood(String good) {
                this.good = good;
            }

            public String getMiddle() {
                return middle;
            }

            public void setMiddle(String middle) {
                this.middle = middle;
            }

            public String getBad() {
                return bad;
            }

            public void setBad(String bad) {
                this.bad = bad;
            }

            public String getImg() {
                return img;
            }

            public void setImg(String img) {
                this.img = img;
            }
        }
    }
}
