/*
 * Holds the parsed album reply as an int status, info text and a list of picture entries that can
 * feed a multi-type BaseQuickAdapter directly.
 */
package com.example.administrator.rwm.data;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

/**
 * Answer of HttpService.getAllByAid: status, info, and the pictures of one album.
 */
public class AlbumItemData {

    private int status;
    private String info;
    /**
     * getData returns this list as is, with no copy, and it is null when unset.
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

        private String id;
        private String url;
        /**
         * This path is stored beside url as a separate field; neither getter derives one from the
         * other.
         */
        private String localUrlUpLoadUrl;
        /**
         * Starts at 1 for every new instance, so an entry uses view type 1 unless setItemType
         * changes it. MultiItemEntity adapters pick the row layout from getItemType.
         */
        private int itemType = 1;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getLocalUrlUpLoadUrl() {
            return localUrlUpLoadUrl;
        }

        public void setLocalUrlUpLoadUrl(String localUrlUpLoadUrl) {
            this.localUrlUpLoadUrl = localUrlUpLoadUrl;
        }

        public int getItemType() {
            return itemType;
        }

        public void setItemType(int itemType) {
            this.itemType = itemType;
        }
    }
}
