/*
 * Plain holder for one city entry. sortLetters decides the group header in SortAdapter and must be
 * non-empty, because its first char is read.
 */
package com.example.administrator.rwm.module.city;

/**
 * A-Z 城市列表的一项: 城市名, 城市码 (id), 和它的首字母分组 ("A".."Z" 或 "#")
 */
public class SortModel {
    private String name;
    private String id;
    private String sortLetters;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSortLetters() {
        return sortLetters;
    }

    public void setSortLetters(String sortLetters) {
        this.sortLetters = sortLetters;
    }
}
