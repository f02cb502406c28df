/*
 * Maps rows of table "tb_p" to PhoneLocationEntity objects. Properties lists the five String
 * columns, each with its ordinal, field name and column name. readEntity builds an entity from a
 * cursor by reading those ordinals relative to an offset. readKey returns null, so no key is read
 * from rows.
 */
package com.valsavia.callshow.greendao;

import android.database.Cursor;

import com.evdevio.ling.AbstractDao;
import com.evdevio.ling.DaoConfig;
import com.evdevio.ling.DaoSession;
import com.evdevio.ling.Property;
import com.valsavia.callshow.entity.PhoneLocationEntity;

/**
 * DAO for table "tb_p".
 */
public class PhoneLocationEntityDao extends AbstractDao {

    public static final String TABLENAME = "tb_p";

    /**
     * Properties of entity PhoneLocationEntity.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 4 must match the cursor column order and the order of the
         * PhoneLocationEntity constructor arguments in readEntity.
         */
        public final static Property Pref = new Property(0, String.class, "pref", false, "PREF");
        public final static Property Phone = new Property(1, String.class, "phone", false, "PHONE");
        public final static Property Province = new Property(2, String.class, "province", false, "PROVINCE");
        public final static Property City = new Property(3, String.class, "city", false, "CITY");
        public final static Property Isp = new Property(4, String.class, "isp", false, "ISP");
    }


    public PhoneLocationEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    @Override
    public PhoneLocationEntity readEntity(Cursor cursor, int offset) {
        // offset is where this entity's columns begin in the cursor; with offset 2, city comes
        // from column 5. Each column is checked with isNull first, so SQL NULL becomes Java null
        // without relying on how getString handles nulls.
        PhoneLocationEntity entity = new PhoneLocationEntity(
                cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // pref
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // phone
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // province
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // city
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4) // isp
        );
        return entity;
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        // Returns null for every row, so this DAO gives callers no key.
        return null;
    }
}
