/*
 * Collects the values of one form as plain fields: a name and an address, then six numbered sets,
 * each made of way_name, price, unit, is_cycle and id Strings plus a cb boolean. Nothing in the
 * code ties a set together; set n is just the fields ending in n, so callers working with one set
 * must use the same suffix on every accessor. All Strings start null and all cb flags start false,
 * and no method validates or converts any value. The class is not Serializable.
 */
package com.example.administrator.rwm.data;

/**
 * Client-side value holder (not a server answer): one price package of the publish and edit forms, for the six ways of service.
 */
public class PublishServiceData {

    private String name;
    private String address;
    /**
     * way_name1 to way_name6 are separate fields, not an array, so looping over the six sets means
     * calling each numbered getter in turn. A seventh set would need a new field and two accessors
     * for each of the six kinds.
     */
    private String way_name1;
    private String way_name2;
    private String way_name3;
    private String way_name4;
    private String way_name5;
    private String way_name6;
    /**
     * Prices are Strings as typed. Turning them into amounts needs parsing, and the caller must
     * handle an empty or null value, since nothing here rejects it.
     */
    private String price1;
    private String price2;
    private String price3;
    private String price4;
    private String price5;
    private String price6;
    /**
     * unit1 to unit6 are stored without checks, and a unit may be set for a set whose price is
     * null; the class accepts it.
     */
    private String unit1;
    private String unit2;
    private String unit3;
    private String unit4;
    private String unit5;
    private String unit6;
    /**
     * is_cycle values are Strings, not booleans, so code that branches on them compares text, and
     * null means the value was never set.
     */
    private String is_cycle1;
    private String is_cycle2;
    private String is_cycle3;
    private String is_cycle4;
    private String is_cycle5;
    private String is_cycle6;
    /**
     * id1 to id6 are independent of way_name and unit, and setting one does not update the others,
     * so callers must keep each set consistent themselves.
     */
    private String id1;
    private String id2;
    private String id3;
    private String id4;
    private String id5;
    private String id6;
    /**
     * cb1 to cb6 are primitive booleans, so unlike the String fields they are never null; a new
     * object reads false for all six until setCb is called.
     */
    private boolean cb1;
    private boolean cb2;
    private boolean cb3;
    private boolean cb4;
    private boolean cb5;
    private boolean cb6;

    public String getName() {
        return name;
    }

    /**
     * Setters store the reference as given, including null or empty text.
     */
    public void setName(String name) {
        this.name = name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getWay_name1() {
        return way_name1;
    }

    public void setWay_name1(String way_name1) {
        this.way_name1 = way_name1;
    }

    public String getWay_name2() {
        return way_name2;
    }

    public void setWay_name2(String way_name2) {
        this.way_name2 = way_name2;
    }

    public String getWay_name3() {
        return way_name3;
    }

    public void setWay_name3(String way_name3) {
        this.way_name3 = way_name3;
    }

    public String getWay_name4() {
        return way_name4;
    }

    public void setWay_name4(String way_name4) {
        this.way_name4 = way_name4;
    }

    public String getWay_name5() {
        return way_name5;
    }

    public void setWay_name5(String way_name5) {
        this.way_name5 = way_name5;
    }

    public String getWay_name6() {
        return way_name6;
    }

    public void setWay_name6(String way_name6) {
        this.way_name6 = way_name6;
    }

    public String getPrice1() {
        return price1;
    }

    public void setPrice1(String price1) {
        this.price1 = price1;
    }

    public String getPrice2() {
        return price2;
    }

    public void setPrice2(String price2) {
        this.price2 = price2;
    }

    public String getPrice3() {
        return price3;
    }

    public void setPrice3(String price3) {
        this.price3 = price3;
    }

    public String getPrice4() {
        return price4;
    }

    public void setPrice4(String price4) {
        this.price4 = price4;
    }

    public String getPrice5() {
        return price5;
    }

    public void setPrice5(String price5) {
        this.price5 = price5;
    }

    public String getPrice6() {
        return price6;
    }

    public void setPrice6(String price6) {
        this.price6 = price6;
    }

    public String getUnit1() {
        return unit1;
    }

    public void setUnit1(String unit1) {
        this.unit1 = unit1;
    }

    public String getUnit2() {
        return unit2;
    }

    public void setUnit2(String unit2) {
        this.unit2 = unit2;
    }

    public String getUnit3() {
        return unit3;
    }

    public void setUnit3(String unit3) {
        this.unit3 = unit3;
    }

    public String getUnit4() {
        return unit4;
    }

    public void setUnit4(String unit4) {
        this.unit4 = unit4;
    }

    public String getUnit5() {
        return unit5;
    }

    public void setUnit5(String unit5) {
        this.unit5 = unit5;
    }

    public String getUnit6() {
        return unit6;
    }

    public void setUnit6(String unit6) {
        this.unit6 = unit6;
    }

    public String getIs_cycle1() {
        return is_cycle1;
    }

    public void setIs_cycle1(String is_cycle1) {
        this.is_cycle1 = is_cycle1;
    }

    public String getIs_cycle2() {
        return is_cycle2;
    }

    public void setIs_cycle2(String is_cycle2) {
        this.is_cycle2 = is_cycle2;
    }

    public String getIs_cycle3() {
        return is_cycle3;
    }

    public void setIs_cycle3(String is_cycle3) {
        this.is_cycle3 = is_cycle3;
    }

    public String getIs_cycle4() {
        return is_cycle4;
    }

    public void setIs_cycle4(String is_cycle4) {
        this.is_cycle4 = is_cycle4;
    }

    public String getIs_cycle5() {
        return is_cycle5;
    }

    public void setIs_cycle5(String is_cycle5) {
        this.is_cycle5 = is_cycle5;
    }

    public String getIs_cycle6() {
        return is_cycle6;
    }

    public void setIs_cycle6(String is_cycle6) {
        this.is_cycle6 = is_cycle6;
    }

    public String getId1() {
        return id1;
    }

    public void setId1(String id1) {
        this.id1 = id1;
    }

    public String getId2() {
        return id2;
    }

    public void setId2(String id2) {
        this.id2 = id2;
    }

    public String getId3() {
        return id3;
    }

    public void setId3(String id3) {
        this.id3 = id3;
    }

    public String getId4() {
        return id4;
    }

    public void setId4(String id4) {
        this.id4 = id4;
    }

    public String getId5() {
        return id5;
    }

    public void setId5(String id5) {
        this.id5 = id5;
    }

    public String getId6() {
        return id6;
    }

    public void setId6(String id6) {
        this.id6 = id6;
    }

    /**
     * Boolean getters use the is prefix (isCb1) while String getters use get, which matters to any
     * code that looks accessors up by name.
     */
    public boolean isCb1() {
        return cb1;
    }

    public void setCb1(boolean cb1) {
        this.cb1 = cb1;
    }

    public boolean isCb2() {
        return cb2;
    }

    public void setCb2(boolean cb2) {
        this.cb2 = cb2;
    }

    public boolean isCb3() {
        return cb3;
    }

    public void setCb3(boolean cb3) {
        this.cb3 = cb3;
    }

    public boolean isCb4() {
        return cb4;
    }

    public void setCb4(boolean cb4) {
        this.cb4 = cb4;
    }

    public boolean isCb5() {
        return cb5;
    }

    public void setCb5(boolean cb5) {
        this.cb5 = cb5;
    }

    public boolean isCb6() {
        return cb6;
    }

    /**
     * Each cb setter writes only its own flag, so checking one set leaves the other five
     * unchanged.
     */
    public void setCb6(boolean cb6) {
        this.cb6 = cb6;
    }
}
