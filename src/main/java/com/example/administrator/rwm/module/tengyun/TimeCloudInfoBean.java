/*
 * Plain getter and setter bean that post fills from the getCampaignTime answer. TengyunFragment
 * treats status 100 as success, reads only the first DataBean and formats its ScheduleBean entries
 * per weekday.
 */
package com.example.administrator.rwm.module.tengyun;

import java.util.List;

/**
 * Answer of HttpService.getCampaignTime: status, info, and the promotion's schedule: the runs of
 * promoted hours, each [startHour, endHour) on weekDay (1 = Monday .. 7 = Sunday).
 */
public class TimeCloudInfoBean {

    /**
     * TengyunFragment counts only 100 as success; a value missing from the answer leaves the int
     * at 0.
     */
    private int status;
    /**
     * TengyunFragment shows a null or empty list as a failure to load.
     */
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

        private List<ScheduleBean> schedule;

        public List<ScheduleBean> getSchedule() {
            return schedule;
        }

        public void setSchedule(List<ScheduleBean> schedule) {
            this.schedule = schedule;
        }

        public static class ScheduleBean {

            /**
             * Whole hours; TengyunFragment prints them as "startHour:00".
             */
            private int startHour;
            private int endHour;
            private int weekDay;

            public int getStartHour() {
                return startHour;
            }

            public void setStartHour(int startHour) {
                this.startHour = startHour;
            }

            public int getEndHour() {
                return endHour;
            }

            public void setEndHour(int endHour) {
                this.endHour = endHour;
            }

            public int getWeekDay() {
                return weekDay;
            }

            public void setWeekDay(int weekDay) {
                this.weekDay = weekDay;
            }
        }
    }
}
