/*
 * Carries one detail page's data between screens as a Serializable Intent extra: text fields for
 * id, type, name, content, distance, money, unit and source, a list of picture strings, and a list
 * of ItemBean rows. ItemBean also implements Serializable because Java serialization of the outer
 * object walks into the item list, and it fails with NotSerializableException on any element that
 * is not serializable.
 */
package com.example.administrator.rwm.data;

import java.io.Serializable;
import java.util.List;

/**
 * Client-side value holder (not a server answer): the picture-and-text detail of a service or task, passed in an Intent.
 */
public class TxtImgDetailData implements Serializable {

    private String id;
    private String type;
    private String thr_name;
    private String content;
    private String distance;
    /**
     * Money and distance are kept as strings, so any sum or comparison must parse them first.
     */
    private String money;
    private String unit;
    private String ser_resource;
    /**
     * The list object is serialized along with the holder, so it must be a serializable
     * implementation such as ArrayList; a null list is allowed and stays null after the trip.
     */
    private List<String> pic;
    private List<ItemBean> item;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getThr_name() {
        return thr_name;
    }

    public void setThr_name(String thr_name) {
        this.thr_name = thr_name;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getSer_resource() {
        return ser_resource;
    }

    public void setSer_resource(String ser_resource) {
        this.ser_resource = ser_resource;
    }

    public List<String> getPic() {
        return pic;
    }

    public void setPic(List<String> pic) {
        this.pic = pic;
    }

    public List<ItemBean> getItem() {
        return item;
    }

    public void setItem(List<ItemBean> item) {
        this.item = item;
    }

    /**
     * One row of the item list, with its own id, the task_id it belongs to, and money with its
     * unit kept as strings like the outer fields.
     */
    public static class ItemBean implements Serializable {

        private String id;
        private String task_id;
        private String way_name;
        private String money;
        private String unit;
        private String address;
        private String model;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getTask_id() {
            return task_id;
        }

        public void setTask_id(String task_id) {
            this.task_id = task_id;
        }

        public String getWay_name() {
            return way_name;
        }

        public void setWay_name(String way_name) {
            this.way_name = way_name;
        }

        public String getMoney() {
            return money;
        }

        public void setMoney(String money) {
            this.money = money;
        }

        public String getUnit() {
            return unit;
        }

        public void setUnit(String unit) {
            this.unit = unit;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getModel() {
            return model;
        }

        public void setModel(String model) {
            this.model = model;
        }
    }
}
