/*
 * Base of the table readers: each holds the database config and session it was made with, and
 * passes itself to every query builder it creates.
 */
package com.evdevio.ling;

import android.database.Cursor;

/** Reads the rows of one table as entities. */
public abstract class AbstractDao {

    final DaoConfig config;
    final DaoSession session;

    public AbstractDao(DaoConfig config, DaoSession session) {
        this.config = config;
        this.session = session;
    }

    public abstract Object readEntity(Cursor cursor, int offset);

    public abstract Object readKey(Cursor cursor, int offset);

    public QueryBuilder queryBuilder() {
        return new QueryBuilder(this);
    }
}
