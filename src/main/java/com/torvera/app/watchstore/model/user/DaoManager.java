/*
 * Lazily opens the app's single SQLite database and hands out one shared greenDAO DaoSession that
 * the cache classes use. getInstance builds the singleton once from the application context. The
 * constructor then opens the helper, creates the DaoMaster on the writable database and finally
 * the session. helper, daoMaster and daoSession are static, so every caller shares the same
 * session.
 */
package com.torvera.app.watchstore.model.user;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.torvera.app.watchstore.model.dao.DaoMaster;
import com.torvera.app.watchstore.model.dao.DaoSession;

/**
 * 数据库管理单例
 */

public class DaoManager {

    private static final String DB_NAME = "torvera.db";

    private static DaoManager instance;

    private Context context;

    private static DaoMaster.DevOpenHelper helper;

    private static DaoMaster daoMaster;

    private static DaoSession daoSession;

    private DaoManager(Context context){
        this.context = context;
        // Must come before getDaoMaster, which opens the writable database through helper.
        // DevOpenHelper drops and recreates all tables when the schema version rises, so cached
        // rows do not survive an upgrade.
        helper = new DaoMaster.DevOpenHelper(context, DB_NAME);
        getDaoMaster();
        getDaoSession();
    }

    public static DaoManager getInstance(Context context){
        if(instance == null){
            synchronized (DaoManager.class){
                if(instance == null){
                    // Only the application context is stored, so the singleton never holds on to
                    // an Activity.
                    instance = new DaoManager(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    public SQLiteDatabase getReadableDb(Context context) {
        if (helper == null) {
            getInstance(context);
        }
        return helper.getReadableDatabase();
    }

    public SQLiteDatabase getWritableDb(Context context) {
        if (helper == null) {
            getInstance(context);
        }
        return helper.getWritableDatabase();
    }

    /**
     * 获取DaoMaster
     * @return DaoMaster
     */
    public DaoMaster getDaoMaster(){
        if(daoMaster == null){
            synchronized (DaoManager.class){
                if(daoMaster == null){
                    daoMaster = new DaoMaster(getWritableDb(context));
                }
            }
        }
        return daoMaster;
    }

    /**
     * 获取DaoSession
     * @return DaoSession
     */
    public DaoSession getDaoSession(){
        if (daoSession == null) {
            synchronized (DaoManager.class) {
                daoSession = getDaoMaster().newSession();
            }
        }
        return daoSession;
    }

}
