/*
 * Wraps the shared DatabaseHelper's AskTelORM DAO in methods that never throw. Each method catches
 * any exception, prints it, and returns null or does nothing. If the constructor fails to fetch
 * the DAO, userDaoOpe stays null, and every later call fails inside its try and falls back the
 * same way.
 */
package com.example.administrator.rwm.db;

import android.content.Context;

import com.example.administrator.rwm.data.AskTelORM;
import com.j256.ormlite.dao.Dao;

import java.util.List;

public class AskTelDao {
    private DatabaseHelper helper;
    private Dao<AskTelORM, Integer> userDaoOpe;
    private Context context;

    public AskTelDao(Context context) {
        this.context = context;

        try {
            helper = DatabaseHelper.getHelper(context);
            userDaoOpe = helper.getAskTelDao();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void deleteAll() {
        try {
            // Reads every row and then deletes that collection, so clearing the table takes two
            // database calls.
            List<AskTelORM> list = userDaoOpe.queryForAll();
            userDaoOpe.delete(list);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public List<AskTelORM> queryForAll() {
        List<AskTelORM> list = null;
        try {
            list = userDaoOpe.queryForAll();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    public AskTelORM queryOne() {
        AskTelORM entity = null;
        try {
            // Takes the first row of a full table read. On an empty table get(0) throws, the
            // exception is caught, and null is returned.
            entity = (AskTelORM) userDaoOpe.queryForAll().get(0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return entity;
    }

    public void add(AskTelORM user) {
        try {
            userDaoOpe.create(user);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public AskTelORM get(int id) {
        AskTelORM entity = null;
        try {
            entity = userDaoOpe.queryForId(id);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return entity;
    }

    public List<AskTelORM> listByUserId(int userId) {
        List<AskTelORM> list = null;

        try {
            // Filters on the column named user_id. A failed query returns null rather than an
            // empty list.
            list = userDaoOpe.queryBuilder().where().eq("user_id", userId).query();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return list;
    }

}
