/*
 * Owns the single SQLite database behind the three DAO wrappers. It creates the user, history and
 * ask-tel tables, rebuilds them on a version change, and hands out ORMLite DAOs that are created
 * lazily and cached in fields. Callers get the instance through getHelper and then ask it for a
 * DAO. close clears those caches, so each getter fetches a new DAO afterwards.
 */
package com.example.administrator.rwm.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.example.administrator.rwm.data.AskTelORM;
import com.example.administrator.rwm.data.HistoryORM;
import com.example.administrator.rwm.data.UserORM;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;

public class DatabaseHelper extends OrmLiteSqliteOpenHelper {

    /**
     * Passed to the superclass as the database file name, not a table name.
     */
    private static final String TABLE_NAME = "sqlite-rwm.db";
    private Dao<UserORM, Integer> userDao;
    private Dao<HistoryORM, Integer> historyORMs;
    private Dao<AskTelORM, Integer> askTelORMs;

    private static DatabaseHelper instance;

    /**
     * 在SQLiteOpenHelper的子类当中，必须有该构造函数
     * @param context   上下文对象
     */
    private DatabaseHelper(Context context) {
        // Schema version 4. An installed database with a lower version triggers onUpgrade.
        super(context, TABLE_NAME, null, 4);
    }

    /**
     * 创建数据库
     */
    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
        try {
            /**
             * 创建User、History、AskTel表
             */
            TableUtils.createTable(connectionSource, UserORM.class);
            TableUtils.createTable(connectionSource, HistoryORM.class);
            TableUtils.createTable(connectionSource, AskTelORM.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    //数据库更新
    @Override
    public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        try {
            // Whatever oldVersion is, every upgrade drops all three tables and recreates them, so
            // stored rows are lost. The true flag ignores errors for tables that do not exist.
            TableUtils.dropTable(connectionSource,UserORM.class,true);
            TableUtils.dropTable(connectionSource,HistoryORM.class,true);
            TableUtils.dropTable(connectionSource,AskTelORM.class,true);
            onCreate(database, connectionSource);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * 单例获取该Helper
     */
    public static synchronized DatabaseHelper getHelper(Context context) {
        // Only the first call's context is used. Later calls return the same instance whatever
        // context they pass.
        if (instance == null) {
            synchronized (DatabaseHelper.class) {
                if (instance == null)
                    instance = new DatabaseHelper(context);
            }
        }

        return instance;
    }

    /**
     * 获得UserDao
     * @throws SQLException
     */
    public Dao<UserORM, Integer> getUserORMDao() throws SQLException {
        if (userDao == null) {
            // Created on first use and reused until close resets the field.
            userDao = getDao(UserORM.class);
        }
        return userDao;
    }





    public Dao<HistoryORM, Integer> gethistoryORMsDao() throws SQLException{
        if (historyORMs == null) {
            historyORMs = getDao(HistoryORM.class);
        }
        return historyORMs;
    }


    public Dao<AskTelORM, Integer> getAskTelDao() throws SQLException{
        if (askTelORMs == null) {
            askTelORMs = getDao(AskTelORM.class);
        }
        return askTelORMs;
    }

    /**
     * 释放资源
     */
    @Override
    public void close() {
        super.close();
        // Clearing the cached DAOs makes each getter call getDao again if the helper is used after
        // close.
        userDao = null;
        historyORMs=null;
        askTelORMs = null;
    }
}
