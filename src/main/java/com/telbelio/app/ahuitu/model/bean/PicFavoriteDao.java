/*
 * Maps PicFavorite entities to the PIC_FAVORITE table through greenDAO's AbstractDao, keyed by a
 * Long id stored in the _id column. createTable and dropTable manage the schema. bindValues writes
 * the eight fields into parameters 1–8, and the readEntity overloads read them back from
 * consecutive cursor columns. After an insert, updateKeyAfterInsert puts the new row id on the
 * entity, and that is the id getKey and hasKey report from then on.
 */
package com.telbelio.app.ahuitu.model.bean;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.Property;

/**
 * DAO for table "PIC_FAVORITE".
 */
public class PicFavoriteDao extends AbstractDao<PicFavorite, Long> {

    public static final String TABLENAME = "PIC_FAVORITE";

    /**
     * Properties of entity PicFavorite.
     */
    public static class Properties {
        /**
         * Id is the only property flagged as primary key and maps to _id. Ordinals are cursor
         * positions after the offset, and bound parameter numbers are one higher.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Favid = new Property(1, long.class, "favid", false, "FAVID");
        public final static Property Picname = new Property(2, String.class, "picname", false, "PICNAME");
        public final static Property Piccode = new Property(3, String.class, "piccode", false, "PICCODE");
        public final static Property Picid = new Property(4, long.class, "picid", false, "PICID");
        public final static Property Picurl = new Property(5, String.class, "picurl", false, "PICURL");
        public final static Property Picprice = new Property(6, double.class, "picprice", false, "PICPRICE");
        public final static Property Addtime = new Property(7, String.class, "addtime", false, "ADDTIME");
    }


    public PicFavoriteDao(org.greenrobot.greendao.internal.DaoConfig config) {
        super(config);
    }
    
    public PicFavoriteDao(org.greenrobot.greendao.internal.DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id is INTEGER PRIMARY KEY without AUTOINCREMENT, so SQLite treats it as the row id. A
        // NULL id gets the next row id on insert, and ids freed by deleting the highest row can be
        // handed out again. FAVID, PICID and PICPRICE are NOT NULL, matching primitive fields that
        // can never hold null.
        db.execSQL("CREATE TABLE " + constraint + "\"PIC_FAVORITE\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"FAVID\" INTEGER NOT NULL ," + // 1: favid
                "\"PICNAME\" TEXT," + // 2: picname
                "\"PICCODE\" TEXT," + // 3: piccode
                "\"PICID\" INTEGER NOT NULL ," + // 4: picid
                "\"PICURL\" TEXT," + // 5: picurl
                "\"PICPRICE\" REAL NOT NULL ," + // 6: picprice
                "\"ADDTIME\" TEXT);"); // 7: addtime
    }

    /** Drops the underlying database table. */
    public static void dropTable(org.greenrobot.greendao.database.Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PIC_FAVORITE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, PicFavorite entity) {
        // Clears values left from the previous use of the reused statement, so each null skipped
        // below ends up as NULL.
        stmt.clearBindings();
 
        // A null id leaves parameter 1 NULL, letting SQLite assign the row id. A set id is written
        // as given, so inserting an id that already exists conflicts with the primary key.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id.longValue());
        }
        stmt.bindLong(2, entity.getFavid());
 
        String picname = entity.getPicname();
        if (picname != null) {
            stmt.bindString(3, picname);
        }
 
        String piccode = entity.getPiccode();
        if (piccode != null) {
            stmt.bindString(4, piccode);
        }
        stmt.bindLong(5, entity.getPicid());
 
        String picurl = entity.getPicurl();
        if (picurl != null) {
            stmt.bindString(6, picurl);
        }
        // Primitive fields are always bound, so a favid, picid or price that was never set is
        // stored as 0.
        stmt.bindDouble(7, entity.getPicprice());
 
        String addtime = entity.getAddtime();
        if (addtime != null) {
            stmt.bindString(8, addtime);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, PicFavorite entity) {
        // Same mapping as the DatabaseStatement overload, but for a raw Android statement; keep
        // the two in step.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getFavid());
 
        String picname = entity.getPicname();
        if (picname != null) {
            stmt.bindString(3, picname);
        }
 
        String piccode = entity.getPiccode();
        if (piccode != null) {
            stmt.bindString(4, piccode);
        }
        stmt.bindLong(5, entity.getPicid());
 
        String picurl = entity.getPicurl();
        if (picurl != null) {
            stmt.bindString(6, picurl);
        }
        stmt.bindDouble(7, entity.getPicprice());
 
        String addtime = entity.getAddtime();
        if (addtime != null) {
            stmt.bindString(8, addtime);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Returns null when the _id column is NULL, otherwise the boxed row id.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public PicFavorite readEntity(Cursor cursor, int offset) {
        // Column order follows the Property ordinals: offset+0 is _id, offset+6 is the price read
        // with getDouble, and offset+7 is the add time.
        PicFavorite entity = new PicFavorite( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // favid
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // picname
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // piccode
            cursor.getLong(offset + 4), // picid
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // picurl
            cursor.getDouble(offset + 6), // picprice
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7) // addtime
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, PicFavorite entity, int offset) {
        // Refreshes an existing instance in place from the same column layout, including its id.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setFavid(cursor.getLong(offset + 1));
        entity.setPicname(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setPiccode(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setPicid(cursor.getLong(offset + 4));
        entity.setPicurl(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setPicprice(cursor.getDouble(offset + 6));
        entity.setAddtime(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(PicFavorite entity, long rowId) {
        // Copies the row id SQLite returned onto the entity and returns it as the key. For
        // example, an insert with a null id that returns row 7 makes getId() return 7 from then
        // on.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(PicFavorite entity) {
        // A null entity yields a null key rather than an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(PicFavorite entity) {
        // Unlike getKey, this dereferences the entity, so the entity must not be null. It counts
        // as keyed once its id is set, either by hand or by an insert.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
