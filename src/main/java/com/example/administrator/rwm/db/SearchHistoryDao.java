/*
 * Wraps the shared DatabaseHelper's HistoryORM DAO so that callers never see an exception. Every
 * method catches, prints the stack trace, and returns null or skips the work. The DAO is fetched
 * once in the constructor. If that fails, userDaoOpe is null and each call ends in a caught
 * NullPointerException.
 */
package com.example.administrator.rwm.db;

import android.content.Context;

import com.example.administrator.rwm.data.HistoryORM;
import com.j256.ormlite.dao.Dao;

import java.util.List;

public class SearchHistoryDao {
    private DatabaseHelper helper;
    private Dao<HistoryORM, Integer> userDaoOpe;
    private Context context;

    public SearchHistoryDao(Context context) {
        this.context = context;

        try {
            helper = DatabaseHelper.getHelper(context);
            userDaoOpe = helper.gethistoryORMsDao();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void deleteAll() {
        try {
            // Loads all rows first, then deletes that loaded collection in a second call.
            List<HistoryORM> list = userDaoOpe.queryForAll();
            userDaoOpe.delete(list);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public List<HistoryORM> queryForAll() {
        List<HistoryORM> list = null;
        try {
            list = userDaoOpe.queryForAll();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    public HistoryORM queryOne() {
        HistoryORM entity = null;
        try {
            // Reads the whole table just to return its first row. On an empty table the
            // IndexOutOfBoundsException is caught and null comes back.
            entity = (HistoryORM) userDaoOpe.queryForAll().get(0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return entity;
    }

    public void add(HistoryORM user) {
        try {
            userDaoOpe.create(user);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public HistoryORM get(int id) {
        HistoryORM entity = null;
        try {
            entity = userDaoOpe.queryForId(id);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return entity;
    }

    public List<HistoryORM> listByUserId(int userId) {
        List<HistoryORM> list = null;

        try {
            // Matches rows whose user_id column equals userId. On failure the caller gets null,
            // not an empty list.
            list = userDaoOpe.queryBuilder().where().eq("user_id", userId).query();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return list;
    }

}
