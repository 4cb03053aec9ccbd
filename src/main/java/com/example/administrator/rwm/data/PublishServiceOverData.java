/*
 * Carries five text fields from one screen to the next. As a Serializable it is written and read
 * whole, so any field added to it must itself be serializable, or the write fails with
 * NotSerializableException.
 */
package com.example.administrator.rwm.data;

import java.io.Serializable;

/**
 * Client-side value holder (not a server answer): what the publish-finished screen shows, passed in an Intent.
 */
public class PublishServiceOverData implements Serializable {

    /**
     * Each field starts null, and each getter returns its value as stored, with no defaults or
     * trimming.
     */
    private String title;
    private String content;
    private String address;
    private String image;
    private String logo;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getImage() {
        return image;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }
}
