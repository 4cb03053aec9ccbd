package com.example.administrator.rwm.module.redpackage;

/**
 * One picked area (a whole province, level "1", or a city, level "2") in the list of picks on the area screen.
 */
public class ProvinceCityData {

    /**
     * Copied from a province or city record, so a city pick keeps its province's id in pid.
     */
    private String id;
    private String area_name;
    private String code;
    /**
     * "1" means the whole province was picked, "2" a single city.
     */
    private String level;
    private String pid;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getArea_name() {
        return area_name;
    }

    public void setArea_name(String area_name) {
        this.area_name = area_name;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }
}
