package com.evdevio.ling;

/** A piece of a WHERE clause with its bound value. */
public class WhereCondition {

    /**
     * Each sql must hold exactly one ?, since QueryBuilder binds one value per condition.
     */
    final String sql;
    final String value;

    public WhereCondition(String sql, String value) {
        this.sql = sql;
        this.value = value;
    }
}
