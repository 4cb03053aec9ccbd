/* Stand-in for the AMap location SDK's AMapLocation: a platform Location plus the AMap error code,
 * fix type and the address the platform Geocoder found for it (empty where it found none; the AMap
 * city code is not known here and stays empty). */
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {
    public static final int LOCATION_SUCCESS = 0;

    private int errorCode;
    private int locationType;
    private String country = "";
    private String province = "";
    private String city = "";
    private String cityCode = "";
    private String district = "";
    private String road = "";
    private String street = "";
    private String poiName = "";
    private String address = "";

    /** A failure with that AMap error code and no position. */
    AMapLocation(String provider, int errorCode) {
        super(provider);
        this.errorCode = errorCode;
    }

    /** A fix copied from the platform location. */
    AMapLocation(Location fix, int locationType) {
        super(fix);
        this.errorCode = LOCATION_SUCCESS;
        this.locationType = locationType;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public int getLocationType() {
        return locationType;
    }

    public String getCountry() {
        return country;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getCityCode() {
        return cityCode;
    }

    public String getDistrict() {
        return district;
    }

    public String getRoad() {
        return road;
    }

    public String getStreet() {
        return street;
    }

    public String getPoiName() {
        return poiName;
    }

    public String getAddress() {
        return address;
    }

    /** Fills the address fields (null parts become ""). */
    void setAddress(String country, String province, String city, String district, String road,
                    String poiName, String address) {
        this.country = nz(country);
        this.province = nz(province);
        this.city = nz(city);
        this.district = nz(district);
        this.road = nz(road);
        this.street = nz(road);
        this.poiName = nz(poiName);
        this.address = nz(address);
    }

    private static String nz(String s) {
        return s != null ? s : "";
    }
}
