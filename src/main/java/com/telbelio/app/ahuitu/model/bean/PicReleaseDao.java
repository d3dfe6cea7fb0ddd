/*
 * Maps PicRelease entities to the PIC_RELEASE table through greenDAO's AbstractDao, keyed by a
 * Long id in an AUTOINCREMENT _id column. createTable and dropTable manage the schema. The
 * bindValues overloads write the eight fields into parameters 1–8, and the readEntity overloads
 * read them back from consecutive cursor columns starting at an offset. After an insert,
 * updateKeyAfterInsert puts the new row id on the entity, and getKey and hasKey report that id
 * afterwards.
 */
package com.telbelio.app.ahuitu.model.bean;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.Property;

/**
 * DAO for table "PIC_RELEASE".
 */
public class PicReleaseDao extends AbstractDao<PicRelease, Long> {

    /**
     * Must match the quoted table name written into the SQL of createTable and dropTable.
     */
    public static final String TABLENAME = "PIC_RELEASE";

    /**
     * Properties of entity PicRelease.
     */
    public static class Properties {
        /**
         * Property ordinals 0–7 are cursor positions after the offset, and parameter numbers in
         * bindValues are one higher. For example, Pic_price, ordinal 4, binds to parameter 5.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Pic_adddate = new Property(1, String.class, "pic_adddate", false, "PIC_ADDDATE");
        public final static Property Pic_name = new Property(2, String.class, "pic_name", false, "PIC_NAME");
        public final static Property Pic_code = new Property(3, String.class, "pic_code", false, "PIC_CODE");
        public final static Property Pic_price = new Property(4, int.class, "pic_price", false, "PIC_PRICE");
        public final static Property Pic_domain = new Property(5, String.class, "pic_domain", false, "PIC_DOMAIN");
        public final static Property Pic_id = new Property(6, int.class, "pic_id", false, "PIC_ID");
        public final static Property Pic_url = new Property(7, String.class, "pic_url", false, "PIC_URL");
    }


    public PicReleaseDao(org.greenrobot.greendao.internal.DaoConfig config) {
        super(config);
    }
    
    public PicReleaseDao(org.greenrobot.greendao.internal.DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // AUTOINCREMENT makes SQLite hand out ids larger than any used before, so ids of deleted
        // rows are never reused, unlike in PIC_FAVORITE. PIC_PRICE and PIC_ID are INTEGER NOT NULL
        // to match their int fields.
        db.execSQL("CREATE TABLE " + constraint + "\"PIC_RELEASE\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"PIC_ADDDATE\" TEXT," + // 1: pic_adddate
                "\"PIC_NAME\" TEXT," + // 2: pic_name
                "\"PIC_CODE\" TEXT," + // 3: pic_code
                "\"PIC_PRICE\" INTEGER NOT NULL ," + // 4: pic_price
                "\"PIC_DOMAIN\" TEXT," + // 5: pic_domain
                "\"PIC_ID\" INTEGER NOT NULL ," + // 6: pic_id
                "\"PIC_URL\" TEXT);"); // 7: pic_url
    }

    /** Drops the underlying database table. */
    public static void dropTable(org.greenrobot.greendao.database.Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PIC_RELEASE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, PicRelease entity) {
        // Clears earlier bindings of the reused statement, so any nullable field skipped below
        // stays NULL.
        stmt.clearBindings();
 
        // A null id leaves parameter 1 NULL, so SQLite assigns the next id. A set id is inserted
        // as it is and conflicts if that id already exists.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id.longValue());
        }
 
        String pic_adddate = entity.getPic_adddate();
        if (pic_adddate != null) {
            stmt.bindString(2, pic_adddate);
        }
 
        String pic_name = entity.getPic_name();
        if (pic_name != null) {
            stmt.bindString(3, pic_name);
        }
 
        String pic_code = entity.getPic_code();
        if (pic_code != null) {
            stmt.bindString(4, pic_code);
        }
        // The price is an int, bound as a long and read back with getInt; a price that was never
        // set is stored as 0.
        stmt.bindLong(5, entity.getPic_price());
 
        String pic_domain = entity.getPic_domain();
        if (pic_domain != null) {
            stmt.bindString(6, pic_domain);
        }
        // Primitive int, so it is always bound, widened to long for the statement.
        stmt.bindLong(7, entity.getPic_id());
 
        String pic_url = entity.getPic_url();
        if (pic_url != null) {
            stmt.bindString(8, pic_url);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, PicRelease entity) {
        // Same mapping as the DatabaseStatement overload, but for a raw Android statement; the two
        // must change together.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String pic_adddate = entity.getPic_adddate();
        if (pic_adddate != null) {
            stmt.bindString(2, pic_adddate);
        }
 
        String pic_name = entity.getPic_name();
        if (pic_name != null) {
            stmt.bindString(3, pic_name);
        }
 
        String pic_code = entity.getPic_code();
        if (pic_code != null) {
            stmt.bindString(4, pic_code);
        }
        stmt.bindLong(5, entity.getPic_price());
 
        String pic_domain = entity.getPic_domain();
        if (pic_domain != null) {
            stmt.bindString(6, pic_domain);
        }
        stmt.bindLong(7, entity.getPic_id());
 
        String pic_url = entity.getPic_url();
        if (pic_url != null) {
            stmt.bindString(8, pic_url);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Returns null for a NULL _id, otherwise the boxed id.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public PicRelease readEntity(Cursor cursor, int offset) {
        // Builds a new entity from columns offset+0 through offset+7 in Property order. Nullable
        // text columns become null, and the two int columns are read with getInt.
        PicRelease entity = new PicRelease( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // pic_adddate
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // pic_name
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // pic_code
            cursor.getInt(offset + 4), // pic_price
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // pic_domain
            cursor.getInt(offset + 6), // pic_id
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7) // pic_url
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, PicRelease entity, int offset) {
        // Refreshes an existing instance in place from the same layout, including its id.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setPic_adddate(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setPic_name(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setPic_code(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setPic_price(cursor.getInt(offset + 4));
        entity.setPic_domain(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setPic_id(cursor.getInt(offset + 6));
        entity.setPic_url(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(PicRelease entity, long rowId) {
        // Stores the row id from the insert on the entity and returns it as the key. For example,
        // an entity inserted with a null id that is given row 12 then reports getId() as 12.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(PicRelease entity) {
        // A null entity yields a null key instead of an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(PicRelease entity) {
        // Needs a non-null entity. Returns true once an id is set, either before an insert or by
        // updateKeyAfterInsert.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        // Allows the in-place readEntity overload to refresh existing PicRelease instances.
        return true;
    }
    
}
