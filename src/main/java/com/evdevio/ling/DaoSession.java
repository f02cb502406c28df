/*
 * Builds the phone-location DAO once, over the given database and that DAO's own table name, and
 * passes itself in as its session.
 */
package com.evdevio.ling;

import android.database.sqlite.SQLiteDatabase;

import com.valsavia.callshow.greendao.PhoneLocationEntityDao;

public class DaoSession {

    private final PhoneLocationEntityDao phoneLocationEntityDao;

    public DaoSession(SQLiteDatabase db) {
        phoneLocationEntityDao = new PhoneLocationEntityDao(new DaoConfig(db, PhoneLocationEntityDao.TABLENAME), this);
    }

    public PhoneLocationEntityDao getPhoneLocationEntityDao() {
        return phoneLocationEntityDao;
    }
}
