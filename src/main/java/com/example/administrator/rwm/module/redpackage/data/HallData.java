/*
 * Holds one hall answer: the top-level status and info, then the page of red packets as a plain
 * list under data, with no wrapping object. Each row implements the adapter library's
 * MultiItemEntity, so a multi-type adapter reads getItemType to choose the row layout.
 */
package com.example.administrator.rwm.module.redpackage.data;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import java.util.List;

/**
 * Answer of HttpService.redPacketHall: status, info, and one page of the red packets on offer in an area.
 */
public class HallData {

    private int status;
    private String info;
    /**
     * Null when the answer carries no data; check before adding it to an adapter.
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

    public static class DataBean implements MultiItemEntity {

        private String coupon_id;
        /**
         * Text, unlike the numeric status at the top level; the row type hinges on the exact
         * string "1".
         */
        private String status;
        private String nick_name;
        private String head_pic;
        /**
         * red_sum and surplus_sum are kept as text; parse them before comparing, since "10" sorts
         * before "9" as strings.
         */
        private String red_sum;
        private String surplus_sum;
        /** row layout: 2 when status is "1", 1 otherwise */
        private int itemType = 1;

        public String getCoupon_id() {
            return coupon_id;
        }

        public void setCoupon_id(String coupon_id) {
            this.coupon_id = coupon_id;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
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

        public String getRed_sum() {
            return red_sum;
        }

        public void setRed_sum(String red_sum) {
            this.red_sum = red_sum;
        }

        public String getSurplus_sum() {
            return surplus_sum;
        }

        public void setSurplus_sum(String surplus_sum) {
            this.surplus_sum = surplus_sum;
        }

        public int getItemType() {
            return itemType;
        }

        public void setItemType(int itemType) {
            this.itemType = itemType;
        }
    }
}
