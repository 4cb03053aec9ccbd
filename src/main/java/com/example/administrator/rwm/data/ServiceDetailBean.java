/*
 * Carries the details of one service offer as Strings plus two String lists, exposed through
 * getters and setters that store and return values as given. No field is validated or converted,
 * so money and the model and tel_see codes must be parsed or compared as text by callers. It
 * implements Serializable without declaring serialVersionUID, so Java derives the id from the
 * class shape. Adding, removing or renaming a field therefore makes copies serialized before the
 * change fail to deserialize.
 */
package com.example.administrator.rwm.data;

import java.io.Serializable;
import java.util.List;

public class ServiceDetailBean implements Serializable {

    /**
     * model : 当前服务的提供模式
     * 1：有固定价格
     * 2：无固定价格,用户发布的订单中的价格必须大于等于服务价格
     */
    private String model;
    private String uid;
    private String user_select_pc;
    private String user_select;
    private String cate_id;
    private String thr_id;
    private String way_name;
    private String type;
    private String other_cost;
    private String one_id;
    private String unit;
    /**
     * money is text. By the model note above, with model 2 an order's price must be at least this
     * value, so the comparison needs a numeric parse. Compared as strings, "9" ranks above "10",
     * while 9 is below 10.
     */
    private String money;
    private String item_address;
    private String open_time;
    private String content;
    private String tel;
    private String thr_name;
    private String tel_see;//pc服务详情联系方式是否显示给该服务者1是2否

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    /**
     * Returns the raw code as text, so compare it with "1" or "2" rather than with the numbers 1
     * or 2.
     */
    public String getTel_see() {
        return tel_see;
    }

    public void setTel_see(String tel_see) {
        this.tel_see = tel_see;
    }

    private String id;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getUser_select_pc() {
        return user_select_pc;
    }

    public void setUser_select_pc(String user_select_pc) {
        this.user_select_pc = user_select_pc;
    }

    public String getItem_address() {
        return item_address;
    }

    public void setItem_address(String item_address) {
        this.item_address = item_address;
    }

    public String getOpen_time() {
        return open_time;
    }

    public void setOpen_time(String open_time) {
        this.open_time = open_time;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made through it show up in this bean.
     */
    public List<String> getPic() {
        return pic;
    }

    public void setPic(List<String> pic) {
        this.pic = pic;
    }

    /**
     * ObjectOutputStream throws NotSerializableException when the bean is written if the List
     * implementation assigned here is not Serializable.
     */
    private List<String> pic;

    public String getThr_name() {
        return thr_name;
    }

    public void setThr_name(String thr_name) {
        this.thr_name = thr_name;
    }

    public List<String> getResource() {
        return resource;
    }

    public void setResource(List<String> resource) {
        this.resource = resource;
    }

    /**
     * Same rules as pic: the stored reference is returned as is, and it must be a Serializable
     * List when the bean is written.
     */
    private List<String> resource;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUser_select() {
        return user_select;
    }

    public void setUser_select(String user_select) {
        this.user_select = user_select;
    }

    public String getCate_id() {
        return cate_id;
    }

    public void setCate_id(String cate_id) {
        this.cate_id = cate_id;
    }

    public String getThr_id() {
        return thr_id;
    }

    public void setThr_id(String thr_id) {
        this.thr_id = thr_id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getOther_cost() {
        return other_cost;
    }

    public void setOther_cost(String other_cost) {
        this.other_cost = other_cost;
    }

    public String getOne_id() {
        return one_id;
    }

    public void setOne_id(String one_id) {
        this.one_id = one_id;
    }

    public String getWay_name() {
        return way_name;
    }

    public void setWay_name(String way_name) {
        this.way_name = way_name;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }
}
