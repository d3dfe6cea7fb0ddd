package com.telbelio.app.ahuitu.model.bean;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.a.a.a_2;
import org.a.a.d.c_2;
import org.a.a.i_2;

/** 
 * DAO for table "BUDGET"
*/
public class BudgetDao extends a_2<Budget, Long> {

    /**
     * Must match the table name quoted in createTable and dropTable.
     */
    public static final String TABLENAME = "BUDGET";

    /**
     * Properties of entity Budget.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument of each entry is the column position. createTable lists columns in
         * this order, bind indexes are that position plus one, and readEntity reads offset plus
         * that position. Reordering any one of these without the others mixes up columns.
         */
        public final static i_2 Id = new i_2(0, Long.class, "id", true, "_id");
        public final static i_2 Amount = new i_2(1, Double.TYPE, "amount", false, "AMOUNT");
        public final static i_2 Flag = new i_2(2, int.class, "flag", false, "FLAG");
        public final static i_2 Info = new i_2(3, String.class, "info", false, "INFO");
        public final static i_2 Orderno = new i_2(4, String.class, "orderno", false, "ORDERNO");
        public final static i_2 Ordertype = new i_2(5, String.class, "ordertype", false, "ORDERTYPE");
        public final static i_2 Bdate = new i_2(6, String.class, "bdate", false, "BDATE");
    }


    public BudgetDao(org.a.a.f.a_2 config) {
        super(config);
    }
    
    public BudgetDao(org.a.a.f.a_2 config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(org.a.a.d.a_2 db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id is INTEGER PRIMARY KEY without AUTOINCREMENT, so SQLite may reuse the rowid of a
        // deleted last row.
        db.a("CREATE TABLE " + constraint + "\"BUDGET\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"AMOUNT\" REAL NOT NULL ," + // 1: amount
                "\"FLAG\" INTEGER NOT NULL ," + // 2: flag
                "\"INFO\" TEXT," + // 3: info
                "\"ORDERNO\" TEXT," + // 4: orderno
                "\"ORDERTYPE\" TEXT," + // 5: ordertype
                "\"BDATE\" TEXT);"); // 6: bdate
    }

    /** Drops the underlying database table. */
    public static void dropTable(org.a.a.d.a_2 db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"BUDGET\"";
        db.a(sql);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(c_2 stmt, Budget entity) {
        stmt.d();

        Long id = entity.getId();
        // A null id leaves parameter 1 unbound, so the insert stores NULL and SQLite assigns the
        // rowid itself.
        if (id != null) {
            stmt.a(1, id);
        }
        // Amount and flag are primitives in NOT NULL columns, so they are always bound. The string
        // columns are bound only when non-null.
        stmt.a(2, entity.getAmount());
        stmt.a(3, entity.getFlag());
 
        String info = entity.getInfo();
        if (info != null) {
            stmt.a(4, info);
        }
 
        String orderno = entity.getOrderno();
        if (orderno != null) {
            stmt.a(5, orderno);
        }
 
        String ordertype = entity.getOrdertype();
        if (ordertype != null) {
            stmt.a(6, ordertype);
        }
 
        String bdate = entity.getBdate();
        if (bdate != null) {
            stmt.a(7, bdate);
        }
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(SQLiteStatement stmt, Budget entity) {
        // Clearing first keeps a string from the previous entity from staying bound when this
        // entity's value is null.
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
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public Budget readEntity(Cursor cursor, int offset) {
        // Constructor arguments are positional and must follow the Properties order. AMOUNT and
        // FLAG are NOT NULL, so they are read without an isNull check.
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
        // Writing the rowid back makes hasKey return true for this instance after the insert.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(Budget entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(Budget entity) {
        // entity must be non-null here, unlike getKey, which returns null for a null entity.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
