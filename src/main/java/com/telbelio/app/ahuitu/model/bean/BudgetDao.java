/*
 * Maps Budget objects to the BUDGET SQLite table through greenDAO's AbstractDao. createTable and
 * dropTable manage the schema. The bindValues pair copies an object into statement parameters, and
 * the readEntity pair rebuilds objects from cursor rows. All of them share one column order: id,
 * amount, flag, info, orderno, ordertype, bdate. In that order, bind index equals Property ordinal
 * plus one, and the cursor column is offset plus ordinal. After an insert, updateKeyAfterInsert
 * writes SQLite's row id back into the object.
 */
package com.telbelio.app.ahuitu.model.bean;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.Property;

/** 
 * DAO for table "BUDGET"
*/
public class BudgetDao extends AbstractDao<Budget, Long> {

    public static final String TABLENAME = "BUDGET";

    /**
     * Properties of entity Budget.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property holds ordinal, Java type, field name, key flag and column name; only Id is
         * the key, boxed so an unsaved Budget can have a null id.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Amount = new Property(1, Double.TYPE, "amount", false, "AMOUNT");
        public final static Property Flag = new Property(2, int.class, "flag", false, "FLAG");
        public final static Property Info = new Property(3, String.class, "info", false, "INFO");
        public final static Property Orderno = new Property(4, String.class, "orderno", false, "ORDERNO");
        public final static Property Ordertype = new Property(5, String.class, "ordertype", false, "ORDERTYPE");
        public final static Property Bdate = new Property(6, String.class, "bdate", false, "BDATE");
    }


    public BudgetDao(org.greenrobot.greendao.internal.DaoConfig config) {
        super(config);
    }
    
    public BudgetDao(org.greenrobot.greendao.internal.DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        // With ifNotExists true this runs CREATE TABLE IF NOT EXISTS, so calling it on an existing
        // schema does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id is INTEGER PRIMARY KEY without AUTOINCREMENT, so it is SQLite's rowid and a new row
        // gets one more than the current largest, which can reuse the id of a deleted last row.
        db.execSQL("CREATE TABLE " + constraint + "\"BUDGET\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"AMOUNT\" REAL NOT NULL ," + // 1: amount
                "\"FLAG\" INTEGER NOT NULL ," + // 2: flag
                "\"INFO\" TEXT," + // 3: info
                "\"ORDERNO\" TEXT," + // 4: orderno
                "\"ORDERTYPE\" TEXT," + // 5: ordertype
                "\"BDATE\" TEXT);"); // 6: bdate
    }

    /** Drops the underlying database table. */
    public static void dropTable(org.greenrobot.greendao.database.Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"BUDGET\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, Budget entity) {
        // Clearing resets every parameter to NULL, so each null field skipped below is stored as
        // NULL instead of keeping the previous object's value on a reused statement.
        stmt.clearBindings();

        // A null id leaves parameter 1 NULL, letting SQLite choose the key on insert.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // amount and flag are primitives, always bound, matching their NOT NULL columns.
        stmt.bindDouble(2, entity.getAmount());
        stmt.bindLong(3, entity.getFlag());
 
        String info = entity.getInfo();
        if (info != null) {
            stmt.bindString(4, info);
        }
 
        String orderno = entity.getOrderno();
        if (orderno != null) {
            stmt.bindString(5, orderno);
        }
 
        String ordertype = entity.getOrdertype();
        if (ordertype != null) {
            stmt.bindString(6, ordertype);
        }
 
        String bdate = entity.getBdate();
        if (bdate != null) {
            stmt.bindString(7, bdate);
        }
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(SQLiteStatement stmt, Budget entity) {
        // Same binding as the DatabaseStatement overload, for Android's SQLiteStatement; both must
        // change together.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindDouble(2, entity.getAmount());
        stmt.bindLong(3, entity.getFlag());
 
        String info = entity.getInfo();
        if (info != null) {
            stmt.bindString(4, info);
        }
 
        String orderno = entity.getOrderno();
        if (orderno != null) {
            stmt.bindString(5, orderno);
        }
 
        String ordertype = entity.getOrdertype();
        if (ordertype != null) {
            stmt.bindString(6, ordertype);
        }
 
        String bdate = entity.getBdate();
        if (bdate != null) {
            stmt.bindString(7, bdate);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the row; the key is the first of them.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public Budget readEntity(Cursor cursor, int offset) {
        // Nullable TEXT columns go through isNull so NULL becomes Java null; amount and flag are
        // read directly because their columns are NOT NULL.
        Budget entity = new Budget( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getDouble(offset + 1), // amount
            cursor.getInt(offset + 2), // flag
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // info
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // orderno
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // ordertype
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6) // bdate
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Budget entity, int offset) {
        // Overwrites every field of an existing Budget using the same columns as the constructor
        // form.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setAmount(cursor.getDouble(offset + 1));
        entity.setFlag(cursor.getInt(offset + 2));
        entity.setInfo(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setOrderno(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setOrdertype(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setBdate(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(Budget entity, long rowId) {
        // Because _id is the rowid, rowId equals the stored id; e.g. the first insert into an
        // empty table gives rowId 1, so id becomes 1 and hasKey turns true.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(Budget entity) {
        // A null entity yields a null key instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(Budget entity) {
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Lets the base class update existing rows, not only insert new ones.
        return true;
    }
    
}
