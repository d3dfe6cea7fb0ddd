/*
 * Maps PicVerify objects to rows of the PIC_VERIFY SQLite table for greenDAO's AbstractDao, which
 * calls the methods here. createTable and dropTable manage the schema. The bindValues overloads
 * copy an entity's fields into an insert or update statement. The readEntity overloads and readKey
 * turn a cursor row back into an entity or its key. The column order in createTable, the
 * Properties ordinals, the bind indexes and the cursor offsets all describe the same 14 columns
 * and must change together.
 */
package com.telbelio.app.ahuitu.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.telbelio.app.ahuitu.model.bean.PicVerify;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "PIC_VERIFY".
*/
public class PicVerifyDao extends AbstractDao<PicVerify, Long> {

    /**
     * The SQL strings below spell the table name out rather than reading this constant, so a
     * rename must touch both.
     */
    public static final String TABLENAME = "PIC_VERIFY";

    /**
     * Properties of entity PicVerify.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Each Property holds its 0-based ordinal, Java type, field name, primary-key flag and
         * column name; the ordinal is both the column's position in createTable and the offset
         * added to the cursor start in readEntity. Only Id is the key, and it maps to the _id
         * column.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property PicAdddate = new Property(1, String.class, "pic_adddate", false, "PIC_ADDDATE");
        public final static Property PicName = new Property(2, String.class, "pic_name", false, "PIC_NAME");
        public final static Property PicCode = new Property(3, String.class, "pic_code", false, "PIC_CODE");
        public final static Property PicPrice = new Property(4, String.class, "pic_price", false, "PIC_PRICE");
        /**
         * Picid, SaleType and Authority are primitive int, so their columns are NOT NULL and they
         * are bound and read without null checks.
         */
        public final static Property Picid = new Property(5, int.class, "picid", false, "PICID");
        public final static Property State = new Property(6, String.class, "state", false, "STATE");
        public final static Property PicThumburl = new Property(7, String.class, "pic_thumburl", false, "PIC_THUMBURL");
        public final static Property PrcUrl = new Property(8, String.class, "prc_url", false, "PRC_URL");
        public final static Property OriginUrl = new Property(9, String.class, "origin_url", false, "ORIGIN_URL");
        public final static Property PicDate = new Property(10, String.class, "pic_date", false, "PIC_DATE");
        public final static Property PicKeys = new Property(11, String.class, "pic_keys", false, "PIC_KEYS");
        public final static Property SaleType = new Property(12, int.class, "sale_type", false, "SALE_TYPE");
        public final static Property Authority = new Property(13, int.class, "authority", false, "AUTHORITY");
    }


    public PicVerifyDao(DaoConfig config) {
        super(config);
    }
    
    public PicVerifyDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the prefix goes on both the table and the index, so a repeated
        // call does nothing; with false a second call fails because the table already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id is INTEGER PRIMARY KEY, which SQLite treats as the row id, so an insert with no id
        // bound gets one assigned. The unique index created next rejects a second row with the
        // same non-null pic_code, while SQLite allows several rows with NULL there.
        db.execSQL("CREATE TABLE " + constraint + "\"PIC_VERIFY\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"PIC_ADDDATE\" TEXT," + // 1: pic_adddate
                "\"PIC_NAME\" TEXT," + // 2: pic_name
                "\"PIC_CODE\" TEXT," + // 3: pic_code
                "\"PIC_PRICE\" TEXT," + // 4: pic_price
                "\"PICID\" INTEGER NOT NULL ," + // 5: picid
                "\"STATE\" TEXT," + // 6: state
                "\"PIC_THUMBURL\" TEXT," + // 7: pic_thumburl
                "\"PRC_URL\" TEXT," + // 8: prc_url
                "\"ORIGIN_URL\" TEXT," + // 9: origin_url
                "\"PIC_DATE\" TEXT," + // 10: pic_date
                "\"PIC_KEYS\" TEXT," + // 11: pic_keys
                "\"SALE_TYPE\" INTEGER NOT NULL ," + // 12: sale_type
                "\"AUTHORITY\" INTEGER NOT NULL );"); // 13: authority
        // Add Indexes
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_PIC_VERIFY_PIC_CODE ON PIC_VERIFY" +
                " (\"PIC_CODE\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // ifExists true avoids an error when the table is absent; SQLite drops the PIC_CODE index
        // along with the table.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PIC_VERIFY\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, PicVerify entity) {
        // The same statement can be executed for several entities, so bindings are cleared first;
        // every parameter then starts as NULL and a skipped null field is stored as NULL rather
        // than an earlier entity's value.
        stmt.clearBindings();
 
        // SQL parameters are 1-based, so the bind index is the ordinal plus one: id (0) binds at
        // 1, pic_price (4) at 5, authority (13) at 14. A null id leaves parameter 1 NULL, so
        // SQLite picks the row id.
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
 
        String pic_price = entity.getPic_price();
        if (pic_price != null) {
            stmt.bindString(5, pic_price);
        }
        // Primitive getters cannot return null, so these are bound unconditionally, matching the
        // NOT NULL columns.
        stmt.bindLong(6, entity.getPicid());
 
        String state = entity.getState();
        if (state != null) {
            stmt.bindString(7, state);
        }
 
        String pic_thumburl = entity.getPic_thumburl();
        if (pic_thumburl != null) {
            stmt.bindString(8, pic_thumburl);
        }
 
        String prc_url = entity.getPrc_url();
        if (prc_url != null) {
            stmt.bindString(9, prc_url);
        }
 
        String origin_url = entity.getOrigin_url();
        if (origin_url != null) {
            stmt.bindString(10, origin_url);
        }
 
        String pic_date = entity.getPic_date();
        if (pic_date != null) {
            stmt.bindString(11, pic_date);
        }
 
        String pic_keys = entity.getPic_keys();
        if (pic_keys != null) {
            stmt.bindString(12, pic_keys);
        }
        stmt.bindLong(13, entity.getSale_type());
        stmt.bindLong(14, entity.getAuthority());
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(SQLiteStatement stmt, PicVerify entity) {
        // Same bindings for the raw Android statement type; the two overloads must stay identical
        // so that stored rows do not depend on which statement type AbstractDao uses.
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
 
        String pic_price = entity.getPic_price();
        if (pic_price != null) {
            stmt.bindString(5, pic_price);
        }
        stmt.bindLong(6, entity.getPicid());
 
        String state = entity.getState();
        if (state != null) {
            stmt.bindString(7, state);
        }
 
        String pic_thumburl = entity.getPic_thumburl();
        if (pic_thumburl != null) {
            stmt.bindString(8, pic_thumburl);
        }
 
        String prc_url = entity.getPrc_url();
        if (prc_url != null) {
            stmt.bindString(9, prc_url);
        }
 
        String origin_url = entity.getOrigin_url();
        if (origin_url != null) {
            stmt.bindString(10, origin_url);
        }
 
        String pic_date = entity.getPic_date();
        if (pic_date != null) {
            stmt.bindString(11, pic_date);
        }
 
        String pic_keys = entity.getPic_keys();
        if (pic_keys != null) {
            stmt.bindString(12, pic_keys);
        }
        stmt.bindLong(13, entity.getSale_type());
        stmt.bindLong(14, entity.getAuthority());
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the cursor column where this entity's columns begin, so with offset 3 the key
        // comes from column 3; a NULL _id gives a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /** @inheritdoc */
    @Override
    public PicVerify readEntity(Cursor cursor, int offset) {
        // Reads 14 consecutive columns from offset in constructor-argument order, mapping NULL to
        // null for the boxed and text fields; with offset 0, authority comes from column 13.
        PicVerify entity = new PicVerify(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // pic_adddate
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // pic_name
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // pic_code
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // pic_price
            cursor.getInt(offset + 5), // picid
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // state
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // pic_thumburl
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // prc_url
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // origin_url
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // pic_date
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // pic_keys
            cursor.getInt(offset + 12), // sale_type
            cursor.getInt(offset + 13) // authority
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, PicVerify entity, int offset) {
        // Refills an existing instance instead of allocating one, using the same offsets; every
        // field is overwritten, id included.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setPic_adddate(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setPic_name(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setPic_code(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setPic_price(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setPicid(cursor.getInt(offset + 5));
        entity.setState(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setPic_thumburl(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setPrc_url(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setOrigin_url(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setPic_date(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setPic_keys(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setSale_type(cursor.getInt(offset + 12));
        entity.setAuthority(cursor.getInt(offset + 13));
    }

    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(PicVerify entity, long rowId) {
        // Receives the row id SQLite returned for the insert, which here is the _id value, so an
        // entity inserted with a null id ends up holding its key.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(PicVerify entity) {
        // A null entity yields a null key here, whereas hasKey below dereferences entity directly.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(PicVerify entity) {
        // An entity counts as keyed only once id is non-null, for example after
        // updateKeyAfterInsert has set it.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
