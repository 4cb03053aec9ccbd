/*
 * Reads and edits the UserORM table through the shared DatabaseHelper, swallowing every exception
 * after printing it. Besides the plain queries, the setters treat the first stored row as the
 * current user. Each setter loads that row with queryOne, changes one field, and writes the whole
 * row back with update. If the constructor failed, userDaoOpe is null and every method falls back
 * to null or no effect.
 */
package com.example.administrator.rwm.db;

import android.content.Context;

import com.example.administrator.rwm.data.UserORM;
import com.j256.ormlite.dao.Dao;

import java.util.List;

public class UserDao {
    private DatabaseHelper helper;
    private Dao<UserORM, Integer> userDaoOpe;
    private Context context;

    public UserDao(Context context) {
        this.context = context;

        try {
            helper = DatabaseHelper.getHelper(context);
            // Gets the DAO straight from getDao rather than through getUserORMDao, so the helper's
            // userDao field is not filled here.
            userDaoOpe = helper.getDao(UserORM.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void deleteAll() {
        try {
            // Clears the table by loading every row and deleting that list.
            List<UserORM> list = userDaoOpe.queryForAll();
            userDaoOpe.delete(list);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public List<UserORM> queryForAll() {
        List<UserORM> list = null;
        try {
            list = userDaoOpe.queryForAll();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    public UserORM queryOne() {
        UserORM entity = null;
        try {
            // First row of a full read. An empty table makes get(0) throw, which is caught, so
            // null is returned.
            entity = (UserORM) userDaoOpe.queryForAll().get(0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return entity;
    }

    public void add(UserORM user) {
        try {
            userDaoOpe.create(user);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public UserORM get(int id) {
        UserORM entity = null;
        try {
            entity = userDaoOpe.queryForId(id);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return entity;
    }

    public List<UserORM> listByUserId(int userId) {
        List<UserORM> list = null;

        try {
            // Filters on a column named user_id. A failed query yields null.
            list = userDaoOpe.queryBuilder().where().eq("user_id", userId).query();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return list;
    }


    public void setsex(String sex){
        try {
            // If the table is empty, queryOne returns null and the next line throws a
            // NullPointerException. It is caught, so nothing is saved.
            UserORM user = queryOne();
            user.setSex(sex);
            // ORMLite update writes every column of the row matched by its id, not just sex.
            userDaoOpe.update(user);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setnick_name(String nick_name){
        try {
            UserORM user = queryOne();
            user.setNick_name(nick_name);
            userDaoOpe.update(user);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    public void setSignature(String signature){
        try {
            UserORM user = queryOne();
            user.setSignature(signature);
            userDaoOpe.update(user);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    public void setBg_pic(String bg_pic){
        try {
            UserORM user = queryOne();
            user.setBg_pic(bg_pic);
            userDaoOpe.update(user);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    public void setHead_pic(String head_pic){
        try {
            UserORM user = queryOne();
            user.setHead_pic(head_pic);
            userDaoOpe.update(user);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setbirthday(String value){
        try {
            UserORM user = queryOne();
            // Same pattern as the other setters: edits the first row and saves the whole row, and
            // does nothing beyond a printed trace when no row exists.
            user.setBirthday(value);
            userDaoOpe.update(user);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
