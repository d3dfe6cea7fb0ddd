/*
 * Maps ThridLoginState objects to the THRID_LOGIN_STATE table through greenDAO's AbstractDao.
 * createTable and dropTable manage the schema, bindValues writes the three text columns and
 * readEntity reads them back. The table has no primary key or index and the key type is Void, so
 * the key methods return null or false, and identical rows can be inserted any number of times.
 */
package com.telbelio.app.ahuitu.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.telbelio.app.ahuitu.model.bean.ThridLoginState;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "THRID_LOGIN_STATE".
*/
public class ThridLoginStateDao extends AbstractDao<ThridLoginState, Void> {

    public static final String TABLENAME = "THRID_LOGIN_STATE";

    /**
     * Properties of entity ThridLoginState.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The field names are upper case (WX, WB, QQ), matching the getWX, getWB and getQQ
         * accessors used below; ordinals 0 to 2 give both the column order and the cursor offsets.
         */
        public final static Property Wx = new Property(0, String.class, "WX", false, "WX");
        public final static Property Wb = new Property(1, String.class, "WB", false, "WB");
        public final static Property Qq = new Property(2, String.class, "QQ", false, "QQ");
    }


    public ThridLoginStateDao(DaoConfig config) {
        super(config);
    }
    
    public ThridLoginStateDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // All three columns are nullable TEXT with no constraint, so any combination of values is
        // accepted, including all NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"THRID_LOGIN_STATE\" (" +
                "\"WX\" TEXT," + // 0: Wx
                "\"WB\" TEXT," + // 1: Wb
                "\"QQ\" TEXT);"); // 2: Qq
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // ifExists true avoids an error when the table is absent.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"THRID_LOGIN_STATE\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, ThridLoginState entity) {
        // Clearing first turns each skipped null field into NULL; with the ordinal plus one as the
        // index, WX binds at 1, WB at 2 and QQ at 3.
        stmt.clearBindings();
 
        String Wx = entity.getWX();
        if (Wx != null) {
            stmt.bindString(1, Wx);
        }
 
        String Wb = entity.getWB();
        if (Wb != null) {
            stmt.bindString(2, Wb);
        }
 
        String Qq = entity.getQQ();
        if (Qq != null) {
            stmt.bindString(3, Qq);
        }
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(SQLiteStatement stmt, ThridLoginState entity) {
        // Same bindings for the raw Android statement; keep it in step with the overload above.
        stmt.clearBindings();
 
        String Wx = entity.getWX();
        if (Wx != null) {
            stmt.bindString(1, Wx);
        }
 
        String Wb = entity.getWB();
        if (Wb != null) {
            stmt.bindString(2, Wb);
        }
 
        String Qq = entity.getQQ();
        if (Qq != null) {
            stmt.bindString(3, Qq);
        }
    }

    /** @inheritdoc */
    @Override
    public Void readKey(Cursor cursor, int offset) {
        // No key column exists, so the key is null whatever the cursor holds.
        return null;
    }

    /** @inheritdoc */
    @Override
    public ThridLoginState readEntity(Cursor cursor, int offset) {
        // Reads columns offset, offset+1 and offset+2; with offset 0 these are WX, WB and QQ in
        // table order, and NULL becomes null.
        ThridLoginState entity = new ThridLoginState(
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // Wx
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // Wb
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2) // Qq
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, ThridLoginState entity, int offset) {
        // Overwrites all three fields of the existing instance.
        entity.setWX(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setWB(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setQQ(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
     }
    
    /** @inheritdoc */
    @Override
    protected final Void updateKeyAfterInsert(ThridLoginState entity, long rowId) {
        // The row id SQLite assigned is discarded, since the entity has no field to hold it.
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
        // Always false, so no ThridLoginState is ever treated as already keyed.
        return false;
    }

    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
