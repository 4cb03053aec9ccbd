/*
 * Carries a summary of a service's comments: status and info, then a DataBean with the average,
 * the count and a list of EvaBean entries, each with remark text, an author name and picture, its
 * own score and photos.
 */
package com.example.administrator.rwm.data;

import java.util.List;

/**
 * Answer of HttpService.getServiceTwoEvaluation: status, info, the average score, the comment count and the first comments of a service.
 */
public class TwoCommentData {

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
         * avg and sum are text, so any numeric use needs parsing: Float.parseFloat("4.5") gives
         * 4.5, while null throws NullPointerException.
         */
        private String avg;
        private String sum;
        /**
         * sum need not equal eva.size(); nothing here ties the count to how many entries the list
         * holds.
         */
        private List<EvaBean> eva;

        public String getAvg() {
            return avg;
        }

        public void setAvg(String avg) {
            this.avg = avg;
        }

        public String getSum() {
            return sum;
        }

        public void setSum(String sum) {
            this.sum = sum;
        }

        public List<EvaBean> getEva() {
            return eva;
        }

        public void setEva(List<EvaBean> eva) {
            this.eva = eva;
        }

        public static class EvaBean {

            private String remark;
            private String nick_name;
            /**
             * ave_score is this entry's own score, separate from the DataBean's avg.
             */
            private String ave_score;
            private String head_pic;
            /**
             * photo is null until set, so an entry with no pictures must be checked before
             * iterating.
             */
            private List<String> photo;

            public String getRemark() {
                return remark;
            }

            public void setRemark(String remark) {
                this.remark = remark;
            }

            public String getNick_name() {
                return nick_name;
            }

            public void setNick_name(String nick_name) {
                this.nick_name = nick_name;
            }

            public String getAve_score() {
                return ave_score;
            }

            public void setAve_score(String ave_score) {
                this.ave_score = ave_score;
            }

            public String getHead_pic() {
                return head_pic;
            }

            public void setHead_pic(String head_pic) {
                this.head_pic = head_pic;
            }

            public List<String> getPhoto() {
                return photo;
            }

            public void setPhoto(List<String> photo) {
                this.photo = photo;
            }
        }
    }
}
