/*
 * Stores ThridLoginState objects in a three-column SQLite table through greenDAO, with no primary
 * key. The static createTable and dropTable build and remove the schema. bindValues copies the
 * entity's WX, WB and QQ strings into statement parameters one to three, and the readEntity
 * methods copy cursor columns back in the same order. Because the key type is Void, readKey,
 * getKey and updateKeyAfterInsert return null and hasKey reports false, so no row has an identity
 * the DAO can use to find a single entity.
 */
package com.telbelio.app.ahuitu.model.bean;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.Property;

public class ThridLoginStateDao extends AbstractDao<ThridLoginState, Void> {

    /**
     * Must match the quoted table name in the SQL built by createTable and dropTable.
     */
    public static final String TABLENAME = "THRID_LOGIN_STATE";

    /**
     * Properties of entity ThridLoginState.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property's ordinal is its column position: it is the offset added in readEntity and
         * one less than the parameter index in bindValues, so QQ at ordinal 2 reads offset + 2 and
         * binds index 3.
         */
        public final static Property WX = new Property(0, String.class, "WX", false, "WX");
        public final static Property WB = new Property(1, String.class, "WB", false, "WB");
        public final static Property QQ = new Property(2, String.class, "QQ", false, "QQ");
    }


    public ThridLoginStateDao(org.greenrobot.greendao.internal.DaoConfig config) {
        super(config);
    }
    
    public ThridLoginStateDao(org.greenrobot.greendao.internal.DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        // With ifNotExists true, the prefix turns a second creation into a no-op instead of an SQL
        // error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // No column is NOT NULL, which matches the null checks that let any of the three fields be
        // missing.
        db.execSQL("CREATE TABLE " + constraint + "\"THRID_LOGIN_STATE\" (" + //
                "\"WX\" TEXT," + // 0: WX
                "\"WB\" TEXT," + // 1: WB
                "\"QQ\" TEXT);"); // 2: QQ
    }

    /** Drops the underlying database table. */
    public static void dropTable(org.greenrobot.greendao.database.Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"THRID_LOGIN_STATE\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(SQLiteStatement stmt, ThridLoginState entity) {
        // Clearing first matters on a reused statement: a null field is skipped rather than bound,
        // so without this it would keep the previous entity's value instead of becoming NULL.
        stmt.clearBindings();
 
        String WX = entity.getWX();
        if (WX != null) {
            stmt.bindString(1, WX);
        }
 
        String WB = entity.getWB();
        if (WB != null) {
            stmt.bindString(2, WB);
        }
 
        String QQ = entity.getQQ();
        if (QQ != null) {
            stmt.bindString(3, QQ);
        }
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, ThridLoginState entity) {
        // Same binding as the SQLiteStatement overload, for greenDAO's own statement wrapper; a
        // column change has to be made in both.
        stmt.clearBindings();
 
        String WX = entity.getWX();
        if (WX != null) {
            stmt.bindString(1, WX);
        }
 
        String WB = entity.getWB();
        if (WB != null) {
            stmt.bindString(2, WB);
        }
 
        String QQ = entity.getQQ();
        if (QQ != null) {
            stmt.bindString(3, QQ);
        }
    }

    // KEY is sort of always null for unique primary key on default
    @Override
    public Void readKey(Cursor cursor, int offset) {
        // With no key column there is nothing to read, so the cursor and offset are ignored.
        return null;    
    }
    
    /** @inheritdoc */
    @Override
    public ThridLoginState readEntity(Cursor cursor, int offset) {
        // The offset lets these three columns start partway into a wider cursor row, and each
        // isNull check turns SQL NULL into Java null.
        ThridLoginState entity = new ThridLoginState( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // WX
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // WB
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2) // QQ
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, ThridLoginState entity, int offset) {
        // Refills an existing instance in place, using the same offsets as the constructor-based
        // overload.
        entity.setWX(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setWB(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setQQ(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
     }
    
    /** @inheritdoc */
    @Override
    protected final Void updateKeyAfterInsert(ThridLoginState entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }
    
    /** @inheritdoc */
    @Override
    public Void getKey(ThridLoginState entity) {
        return null;
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(ThridLoginState entity) {
        // A constant false marks every entity as keyless.
        return false;
    }

    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
