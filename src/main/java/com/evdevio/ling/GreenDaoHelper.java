/*
 * Hands out one shared, lazily built DaoSession over a database file inside the app's data
 * directory.
 */
package com.evdevio.ling;

import android.database.sqlite.SQLiteDatabase;

import com.valsavia.callshow.application.StartApplication;

/**
 * Opens the caller-location database that StartApplication copies from the assets.
 */
public class GreenDaoHelper {

    /**
     * Created when the class loads, so getInstance never returns null.
     */
    private static final GreenDaoHelper instance = new GreenDaoHelper();
    private DaoSession session;

    public static GreenDaoHelper getInstance() {
        return instance;
    }

    /**
     * Synchronized, so two threads making the first call still open the database only once.
     */
    public synchronized DaoSession getSession() {
        if (session == null) {
            // The path is built from the running package's name, so the file must already sit
            // under that package's databases folder.
            String path = "/data/data/" + StartApplication.instance.getPackageName() + "/databases/db_tel_addr.db";
            // Opened read-only, so writes through this session fail.
            session = new DaoSession(SQLiteDatabase.openDatabase(path, null, SQLiteDatabase.OPEN_READONLY));
        }
        return session;
    }
}
