/*
 * Holds the parsed answer reply: an int status, info text and a list of DataBean entries. Each
 * entry carries its poster's identity and contact fields, text content, a row of verification
 * flags and a list of resource paths. The outer class, DataBean and ResourceBean all implement
 * Serializable, which Java serialization requires of every object in the graph. Adding a field of
 * a non-Serializable type would make writing the object fail with NotSerializableException. No
 * serialVersionUID is declared, so one is computed from the class shape.
 */
package com.example.administrator.rwm.data;

import java.io.Serializable;
import java.util.List;

/**
 * Answer of HttpService.getAnswer and HttpService.getHistory: status, info ("100" once answered), and the answers; Serializable, it is passed on in an Intent.
 */
public class AnswerData implements Serializable {

    private int status;
    /**
     * Unlike status, this is a String, so any code it carries is text, not an int.
     */
    private String info;
    /**
     * The list object itself must be Serializable too, as ArrayList is. getData returns it by
     * reference, and it is null when unset.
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

    public static class DataBean implements Serializable {

        /**
         * Every field of this class except resource is a String, so identifiers and phone values
         * are kept and compared as text.
         */
        private String id;
        private String uid;
        private String type;
        private String pic;
        private String t_text;
        private String tel;
        /**
         * This is held separately from tel; nothing in this class derives one from the other.
         */
        private String tel_see;
        private String content;
        private String nick_name;
        private String is_sxxz;
        /**
         * The verification flags from here to is_weibo are Strings and null when unset, so a check
         * must handle null as well as each text value.
         */
        private String is_safe;
        private String is_real_name;
        private String is_business;
        private String is_zhima;
        private String is_alipay;
        private String is_head;
        private String is_weixin;
        private String is_qq;
        private String is_weibo;
        /**
         * Each entry carries only save_url. The list is null when unset, so it needs a null check
         * before iterating.
         */
        private List<ResourceBean> resource;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getUid() {
            return uid;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getPic() {
            return pic;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }

        public String getT_text() {
            return t_text;
        }

        public void setT_text(String t_text) {
            this.t_text = t_text;
        }

        public String getTel() {
            return tel;
        }

        public void setTel(String tel) {
            this.tel = tel;
        }

        public String getTel_see() {
            return tel_see;
        }

        public void setTel_see(String tel_see) {
            this.tel_see = tel_see;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getNick_name() {
            return nick_name;
        }

        public void setNick_name(String nick_name) {
            this.nick_name = nick_name;
        }

        public String getIs_sxxz() {
            return is_sxxz;
        }

        public void setIs_sxxz(String is_sxxz) {
            this.is_sxxz = is_sxxz;
        }

        public String getIs_safe() {
            return is_safe;
        }

        public void setIs_safe(String is_safe) {
            this.is_safe = is_safe;
        }

        public String getIs_real_name() {
            return is_real_name;
        }

        public void setIs_real_name(String is_real_name) {
            this.is_real_name = is_real_name;
        }

        public String getIs_business() {
            return is_business;
        }

        public void setIs_business(String is_business) {
            this.is_business = is_business;
        }

        public String getIs_zhima() {
            return is_zhima;
        }

        public void setIs_zhima(String is_zhima) {
            this.is_zhima = is_zhima;
        }

        public String getIs_alipay() {
            return is_alipay;
        }

        public void setIs_alipay(String is_alipay) {
            this.is_alipay = is_alipay;
        }

        public String getIs_head() {
            return is_head;
        }

        public void setIs_head(String is_head) {
            this.is_head = is_head;
        }

        public String getIs_weixin() {
            return is_weixin;
        }

        public void setIs_weixin(String is_weixin) {
            this.is_weixin = is_weixin;
        }

        public String getIs_qq() {
            return is_qq;
        }

        public void setIs_qq(String is_qq) {
            this.is_qq = is_qq;
        }

        public String getIs_weibo() {
            return is_weibo;
        }

        public void setIs_weibo(String is_weibo) {
            this.is_weibo = is_weibo;
        }

        public List<ResourceBean> getResource() {
            return resource;
        }

        public void setResource(List<ResourceBean> resource) {
            this.resource = resource;
        }

        /**
         * This must stay Serializable like its parents, since DataBean holds a list of it.
         */
        public static class ResourceBean implements Serializable {

            private String save_url;

            public String getSave_url() {
                return save_url;
            }

            public void setSave_url(String save_url) {
                this.save_url = save_url;
            }
        }
    }
}
