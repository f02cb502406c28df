package com.evdevio.ling;

import android.database.sqlite.SQLiteDatabase;

/** The database and table a DAO reads. */
public class DaoConfig {

    final SQLiteDatabase db;
    final String tablename;

    /**
     * Both values are kept as given; the database is not checked here.
     */
    public DaoConfig(SQLiteDatabase db, String tablename) {
        this.db = db;
        this.tablename = tablename;
    }
}
