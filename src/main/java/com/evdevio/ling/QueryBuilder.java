/*
 * Collects where-conditions on one DAO and runs them as a SELECT limited to one row: where()
 * appends and returns the builder so calls chain, and unique() joins every condition's SQL with
 * AND and binds each value, in the same order, as a rawQuery argument.
 */
package com.evdevio.ling;

import android.database.Cursor;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/** Builds a query on a DAO's table from where-conditions; values are bound as parameters. */
public class QueryBuilder {

    private final AbstractDao dao;
    private final List<WhereCondition> conditions = new ArrayList<>();

    QueryBuilder(AbstractDao dao) {
        this.dao = dao;
    }

    public QueryBuilder where(WhereCondition condition) {
        conditions.add(condition);
        return this;
    }

    /** The first matching entity, or null. */
    @SuppressWarnings("unchecked")
    public <T> T unique() {
        List<String> sql = new ArrayList<>();
        String[] args = new String[conditions.size()];
        for (int i = 0; i < args.length; i++) {
            sql.add(conditions.get(i).sql);
            args[i] = conditions.get(i).value;
        }
        // With no conditions the WHERE clause is left out, so the first row of the whole table is
        // read.
        String where = sql.isEmpty() ? "" : " WHERE " + TextUtils.join(" AND ", sql);
        try (Cursor cursor = dao.config.db.rawQuery("SELECT * FROM " + dao.config.tablename + where + " LIMIT 1", args)) {
            return cursor.moveToFirst() ? (T) dao.readEntity(cursor, 0) : null;
        }
    }
}
