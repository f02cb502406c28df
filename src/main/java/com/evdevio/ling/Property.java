/*
 * Describes one table column, with its position, Java type, field name, key flag and column name,
 * and builds equality conditions on it.
 */
package com.evdevio.ling;

/** A column of a DAO's table. */
public class Property {

    public final int ordinal;
    public final Class<?> type;
    public final String name;
    public final boolean primaryKey;
    public final String columnName;

    public Property(int ordinal, Class<?> type, String name, boolean primaryKey, String columnName) {
        this.ordinal = ordinal;
        this.type = type;
        this.name = name;
        this.primaryKey = primaryKey;
        this.columnName = columnName;
    }

    /** The condition "column equals value". */
    public WhereCondition eq(Object value) {
        // The value is passed as a string bound to the ? placeholder rather than joined into the
        // SQL; for example, a column named phone with eq(123) gives "phone = ?" bound to "123". A
        // null value becomes the text "null".
        return new WhereCondition(columnName + " = ?", String.valueOf(value));
    }
}
