/*
 * Wraps only a list of entries holding one area name each; there is no status field to check.
 */
package com.example.administrator.rwm.data;

import java.util.List;

/**
 * Answer of HttpService.getHotCitys: status, info, and the hot cities.
 */
public class HotCityData {

    /**
     * Null until setData, so guard before looping.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        private String area_name;

        public String getArea_name() {
            return area_name;
        }

        public void setArea_name(String area_name) {
            this.area_name = area_name;
        }
    }
}
