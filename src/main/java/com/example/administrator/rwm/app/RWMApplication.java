/*
 * Application subclass that publishes itself in a static field and holds the in-memory state
 * screens share: the logged-in user, location fields, the selected category and the category page
 * mode. onCreate sets the instance, so getInstance returns null until the framework has run it.
 * clearUserInfo resets three things together: the stored users, the in-memory user and the push
 * alias. The location and category fields are plain members with no storage of their own here.
 */
package com.example.administrator.rwm.app;

import android.content.Context;
import android.text.TextUtils;

import com.base.gaom.baselib.BaseApp;
import com.example.administrator.rwm.data.ItemDataBean;
import com.example.administrator.rwm.data.UserORM;
import com.example.administrator.rwm.db.UserDao;
import com.hyphenate.chatuidemo.DemoHelper;

import cn.jpush.android.api.JPushInterface;

/**
 * 应用: 当前用户和定位信息
 */
public class RWMApplication extends BaseApp {
    /**
     * Set in onCreate. It is static so activities and helpers can reach the application without a
     * Context.
     */
    public static RWMApplication instance;
    private UserORM userORM;
    /**
     * This private field is read only by getLocationCity, where an empty value falls back to
     * locationCity.
     */
    private String user_select_city;
    private String provice_city_area;
    private String citycode;
    private String provice;
    private String address;
    private String area;
    private String loc_title;
    private String latitude;
    private String longitude;
    private String locationCity;
    /**
     * 选中的类目
     */
    private ItemDataBean itemDataBean;
    /**
     * 类目页的用途: 0 发布, 1 浏览
     */
    private int itemType;
    /**
     * 0 服务, 1 任务, 2 商家
     */
    private int serviceOrTask;

    public static RWMApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    /**
     * onCreate does not call this, so DemoHelper stays uninitialized until some caller invokes it.
     */
    public void initIM() {
        DemoHelper.getInstance().init(this);
    }

    /**
     * 推送别名设为用户id, "" 清除
     */
    public void setAlias(String uid, Context context) {
        // The second argument is the sequence number JPush hands back with the alias result, and
        // it is always 0 here.
        JPushInterface.setAlias(context.getApplicationContext(), 0, uid);
    }

    @Override
    public void clearUserInfo() {
        // Every stored user row is deleted before the in-memory copy is dropped, so getUserORM
        // returns null afterwards. Setting the alias to "" stops pushes addressed to the old uid.
        new UserDao(this).deleteAll();
        userORM = null;
        setAlias("", this);
    }

    public UserORM getUserORM() {
        return userORM;
    }

    public void setUserORM(UserORM userORM) {
        this.userORM = userORM;
    }

    public void setUser_select_city(String user_select_city) {
        this.user_select_city = user_select_city;
    }

    public String getProvice_city_area() {
        return provice_city_area;
    }

    public void setProvice_city_area(String provice_city_area) {
        this.provice_city_area = provice_city_area;
    }

    public String getCitycode() {
        return citycode;
    }

    public void setCitycode(String citycode) {
        this.citycode = citycode;
    }

    public void setProvice(String provice) {
        this.provice = provice;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getLoc_title() {
        return loc_title;
    }

    public void setLoc_title(String loc_title) {
        this.loc_title = loc_title;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    /**
     * 用户选择的城市, 没有选择时为定位的城市
     */
    public String getLocationCity() {
        // TextUtils.isEmpty treats null and "" alike, so a selection of "" counts as no choice.
        // For example, selected null with located "A" gives "A", while selected "B" gives "B"
        // whatever was located.
        return TextUtils.isEmpty(user_select_city) ? locationCity : user_select_city;
    }

    /**
     * 定位的城市
     */
    public String getOnlyLocationCity() {
        return locationCity;
    }

    public void setLocationCity(String locationCity) {
        this.locationCity = locationCity;
    }

    public ItemDataBean getItemDataBean() {
        return itemDataBean;
    }

    public void setItemDataBean(ItemDataBean itemDataBean) {
        this.itemDataBean = itemDataBean;
    }

    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public int getServiceOrTask() {
        return serviceOrTask;
    }

    public void setServiceOrTask(int serviceOrTask) {
        this.serviceOrTask = serviceOrTask;
    }
}
