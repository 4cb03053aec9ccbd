/*
 * Maps one logged-in user to the OrmLite table tb_user. Every annotated field becomes a column,
 * the user's server id goes in column user_id, and id is a local key that the database generates
 * on insert. The full constructor fills every column except id. The empty constructor is there for
 * OrmLite, which uses it to build a row object before filling its fields on read. Serializable
 * lets the same object travel in an Intent or Bundle.
 */
package com.example.administrator.rwm.data;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * 登录用户 (本地数据库只存当前用户一行)
 */
@DatabaseTable(tableName = "tb_user")
public class UserORM implements Serializable {
    /**
     * Both constructors leave this at 0, and OrmLite assigns it when the row is created.
     */
    @DatabaseField(generatedId = true)
    private int id;
    @DatabaseField(columnName = "user_id")
    private String uid;
    /**
     * phone, username, type, reg_status, token and status have no setter here, and type and status
     * have no getter either, so after construction only OrmLite, which reads and writes the fields
     * directly, changes them.
     */
    @DatabaseField
    private String phone;
    @DatabaseField
    private String username;
    @DatabaseField
    private String type;
    @DatabaseField
    private String reg_status;
    @DatabaseField
    private String token;
    @DatabaseField
    private String status;
    @DatabaseField
    private String head_pic;
    @DatabaseField
    private String nick_name;
    @DatabaseField
    private String sex;
    @DatabaseField
    private String signature;
    @DatabaseField
    private String bg_pic;
    @DatabaseField
    private String birthday;

    public UserORM() {
    }

    public UserORM(String uid, String phone, String username, String type, String reg_status, String token, String status,
                   String head_pic, String nick_name, String sex, String signature, String bg_pic, String birthday) {
        this.uid = uid;
        this.phone = phone;
        this.username = username;
        this.type = type;
        this.reg_status = reg_status;
        this.token = token;
        this.status = status;
        this.head_pic = head_pic;
        this.nick_name = nick_name;
        this.sex = sex;
        this.signature = signature;
        this.bg_pic = bg_pic;
        this.birthday = birthday;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getPhone() {
        return phone;
    }

    public String getUsername() {
        return username;
    }

    public String getReg_status() {
        return reg_status;
    }

    public String getToken() {
        return token;
    }

    public String getHead_pic() {
        return head_pic;
    }

    public void setHead_pic(String head_pic) {
        this.head_pic = head_pic;
    }

    public String getNick_name() {
        return nick_name;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public String getBg_pic() {
        return bg_pic;
    }

    public void setBg_pic(String bg_pic) {
        this.bg_pic = bg_pic;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }
}
