/*
 * Models one task's full detail so it can be shown and handed between screens: the outer status
 * and info, a DataBean with the task's fields, an ItemBean list of priced packages and a UserBean
 * for the owner. Every nested type implements Serializable, so the whole tree can be written into
 * an Intent extra in one piece. Nearly every value, including coordinates, money, counts and
 * times, is stored as text, so display code uses it directly and any arithmetic must parse it
 * first.
 */
package com.example.administrator.rwm.data;

import java.io.Serializable;
import java.util.List;

/**
 * Answer of HttpService.getTaskInfo: status, info, and one task with its packages and its owner; Serializable, it is passed on in an Intent.
 */
public class TaskDetailData implements Serializable {

    /**
     * No serialVersionUID is declared, so Java derives one from the class's shape; adding or
     * removing a field changes it, and a copy written under the old shape then fails to read back
     * with InvalidClassException.
     */
    private int status;
    private String info;
    /**
     * data is null until set, so screens reading the task check getData() before using it.
     */
    private DataBean data;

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

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * DataBean must stay Serializable, and so must every type it holds; adding a field whose class
     * is not Serializable makes writing fail with NotSerializableException at run time, not at
     * compile time.
     */
    public static class DataBean implements Serializable {

        private String id;
        private String uid;
        private String type;
        private String content;
        /**
         * distance is ready-made text; nothing here computes it from lat and log.
         */
        private String distance;
        private String thr_id;
        private String thr_name;
        private String one_id;
        private String cate_id;
        private String area;
        private String address;
        /**
         * lat and log are text; Double.parseDouble turns them into numbers but throws
         * NumberFormatException on non-numeric text and NullPointerException on null.
         */
        private String lat;
        private String log;
        private String city_code;
        /**
         * is_coll is text, so any check on it is a string comparison with equals, not a boolean
         * test.
         */
        private String is_coll;
        private String other_cost;
        /**
         * tas_num and tas_money are text, so arithmetic must parse them first; adding the raw
         * strings "3" and "20" with + gives "320", not 23.
         */
        private String tas_num;
        private String tas_money;
        /**
         * start_time and end_time are text in whatever form the server sends; comparing them as
         * strings orders them correctly only if both use the same fixed-width format.
         */
        private String start_time;
        private String end_time;
        private String tel;
        private String tel_see;
        private String user_select;
        /**
         * user_select and user_select_pc are two separate text values; nothing here keeps them in
         * step.
         */
        private String user_select_pc;
        /**
         * pic is a flat list of strings, while resource is a list of lists, so each element of
         * resource is itself a list to iterate; TaskListData's resource has the flat shape
         * instead.
         */
        private List<String> pic;
        /**
         * Serialization succeeds only if the list objects actually held are serializable; large
         * pic, resource or item lists also enlarge the Intent extra, and Android rejects a Binder
         * transaction past its buffer limit with TransactionTooLargeException.
         */
        private List<List<String>> resource;
        /**
         * item holds all of this task's ItemBean entries, unlike TaskListData, whose item is one
         * ServiceListData entry.
         */
        private List<ItemBean> item;
        /**
         * user is this class's own UserBean, separate from the ServiceListData user type that
         * TaskListData uses, so values move between them only field by field.
         */
        private UserBean user;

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

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getDistance() {
            return distance;
        }

        public void setDistance(String distance) {
            this.distance = distance;
        }

        public String getThr_id() {
            return thr_id;
        }

        public void setThr_id(String thr_id) {
            this.thr_id = thr_id;
        }

        public String getThr_name() {
            return thr_name;
        }

        public void setThr_name(String thr_name) {
            this.thr_name = thr_name;
        }

        public String getOne_id() {
            return one_id;
        }

        public void setOne_id(String one_id) {
            this.one_id = one_id;
        }

        public String getCate_id() {
            return cate_id;
        }

        public void setCate_id(String cate_id) {
            this.cate_id = cate_id;
        }

        public String getArea() {
            return area;
        }

        public void setArea(String area) {
            this.area = area;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getLat() {
            return lat;
        }

        public void setLat(String lat) {
            this.lat = lat;
        }

        public String getLog() {
            return log;
        }

        public void setLog(String log) {
            this.log = log;
        }

        public String getCity_code() {
            return city_code;
        }

        public void setCity_code(String city_code) {
            this.city_code = city_code;
        }

        public String getIs_coll() {
            return is_coll;
        }

        public void setIs_coll(String is_coll) {
            this.is_coll = is_coll;
        }

        public String getOther_cost() {
            return other_cost;
        }

        public void setOther_cost(String other_cost) {
            this.other_cost = other_cost;
        }

        public String getTas_num() {
            return tas_num;
        }

        public void setTas_num(String tas_num) {
            this.tas_num = tas_num;
        }

        public String getTas_money() {
            return tas_money;
        }

        public void setTas_money(String tas_money) {
            this.tas_money = tas_money;
        }

        public String getStart_time() {
            return start_time;
        }

        public void setStart_time(String start_time) {
            this.start_time = start_time;
        }

        public String getEnd_time() {
            return end_time;
        }

        public void setEnd_time(String end_time) {
            this.end_time = end_time;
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

        public String getUser_select() {
            return user_select;
        }

        public void setUser_select(String user_select) {
            this.user_select = user_select;
        }

        public String getUser_select_pc() {
            return user_select_pc;
        }

        public void setUser_select_pc(String user_select_pc) {
            this.user_select_pc = user_select_pc;
        }

        public List<String> getPic() {
            return pic;
        }

        public void setPic(List<String> pic) {
            this.pic = pic;
        }

        public List<List<String>> getResource() {
            return resource;
        }

        public void setResource(List<List<String>> resource) {
            this.resource = resource;
        }

        public List<ItemBean> getItem() {
            return item;
        }

        public void setItem(List<ItemBean> item) {
            this.item = item;
        }

        public UserBean getUser() {
            return user;
        }

        public void setUser(UserBean user) {
            this.user = user;
        }

        /**
         * ItemBean carries task_id and u_id beside its own id; nothing here checks that task_id
         * matches the enclosing DataBean's id.
         */
        public static class ItemBean implements Serializable {

            private String id;
            private String task_id;
            private String way_name;
            /**
             * money is text without its unit, and unit is held apart, so display joins them and
             * arithmetic parses money alone.
             */
            private String money;
            private String unit;
            private String address;
            private String model;
            private String u_id;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getTask_id() {
                return task_id;
            }

            public void setTask_id(String task_id) {
                this.task_id = task_id;
            }

            public String getWay_name() {
                return way_name;
            }

            public void setWay_name(String way_name) {
                this.way_name = way_name;
            }

            public String getMoney() {
                return money;
            }

            public void setMoney(String money) {
                this.money = money;
            }

            public String getUnit() {
                return unit;
            }

            public void setUnit(String unit) {
                this.unit = unit;
            }

            public String getAddress() {
                return address;
            }

            public void setAddress(String address) {
                this.address = address;
            }

            public String getModel() {
                return model;
            }

            public void setModel(String model) {
                this.model = model;
            }

            public String getU_id() {
                return u_id;
            }

            public void setU_id(String u_id) {
                this.u_id = u_id;
            }
        }

        /**
         * UserBean holds no uid field; the only uid in this tree is on DataBean.
         */
        public static class UserBean implements Serializable {

            private String username;
            private String nick_name;
            private String head_pic;
            private String bg_pic;
            private String birthday;
            private String sex;
            private String type;
            /**
             * The fields from is_sxxz through is_weibo are all text, so each check is a string
             * equals comparison; putting the literal on the left avoids a NullPointerException
             * when a field is null.
             */
            private String is_sxxz;
            private String is_safe;
            private String is_real_name;
            private String is_business;
            private String is_zhima;
            private String is_alipay;
            private String is_head;
            private String is_weixin;
            private String is_qq;
            private String is_weibo;

            public String getUsername() {
                return username;
            }

            public void setUsername(String username) {
                this.username = username;
            }

            public String getNick_name() {
                return nick_name;
            }

            public void setNick_name(String nick_name) {
                this.nick_name = nick_name;
            }

            public String getHead_pic() {
                return head_pic;
            }

            public void setHead_pic(String head_pic) {
                this.head_pic = head_pic;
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

            public String getSex() {
                return sex;
            }

            public void setSex(String sex) {
                this.sex = sex;
            }

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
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
        }
    }
}
