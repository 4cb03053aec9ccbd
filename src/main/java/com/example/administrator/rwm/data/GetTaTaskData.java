/*
 * Carries a status code, a message and one nested summary with an average, a count and a list of
 * items, each item having an id, a picture and a price.
 */
package com.example.administrator.rwm.data;

import java.util.List;

/**
 * Answer of HttpService.getTaTask: status, info, the average score and count of a user's tasks, and the tasks.
 */
public class GetTaTaskData {

    private int status;
    private String info;
    /**
     * Nested summary; null until setData, so check it before reading avg, sum or task.
     */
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
         * Average kept as text; nothing here computes it from the task list, so it is not kept in
         * step with the listed items.
         */
        private String avg;
        /**
         * Count as text, stored apart from task, so nothing forces it to equal the list size.
         */
        private String sum;
        /**
         * Null until setTask is called; check before looping.
         */
        private List<TaskBean> task;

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

        public List<TaskBean> getTask() {
            return task;
        }

        public void setTask(List<TaskBean> task) {
            this.task = task;
        }

        public static class TaskBean {

            private String id;
            private String pic;
            /**
             * Price kept as text; parse it before arithmetic.
             */
            private String money;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getPic() {
                return pic;
            }

            public void setPic(String pic) {
                this.pic = pic;
            }

            public String getMoney() {
                return money;
            }

            public void setMoney(String money) {
                this.money = money;
            }
        }
    }
}
