/*
 * Maps Trade objects to the seventeen-column TRADE table through greenDAO, keyed by the Long id
 * stored in the "_id" column. createTable and dropTable manage the schema. The two bindValues
 * overloads write fields into statement parameters one to seventeen in Properties order, and
 * readEntity reads them back from consecutive cursor columns starting at offset. After an insert,
 * updateKeyAfterInsert copies the SQLite row id into the entity, and getKey and hasKey report that
 * id back to greenDAO.
 */
package com.telbelio.app.ahuitu.model.bean;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.Property;

public class TradeDao extends AbstractDao<Trade, Long> {

    /**
     * Must match the quoted table name used in createTable and dropTable.
     */
    public static final String TABLENAME = "TRADE";

    /**
     * Properties of entity Trade.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each ordinal equals the column's position in createTable and its cursor offset, and is
         * one less than its bind index; picname at ordinal 0 is read at offset + 0 and bound at
         * index 1.
         */
        public final static Property Picname = new Property(0, String.class, "picname", false, "PICNAME");
        /**
         * The key sits at ordinal 1, not 0, so readKey and readEntity look for it at offset + 1.
         */
        public final static Property Id = new Property(1, Long.class, "id", true, "_id");
        /**
         * Properties with primitive types map to NOT NULL columns and are bound and read without
         * null checks, while String and Long properties may be null.
         */
        public final static Property Picsort = new Property(2, int.class, "picsort", false, "PICSORT");
        public final static Property Buyername = new Property(3, String.class, "buyername", false, "BUYERNAME");
        public final static Property Sellername = new Property(4, String.class, "sellername", false, "SELLERNAME");
        public final static Property Ext = new Property(5, String.class, "ext", false, "EXT");
        public final static Property Tradeno = new Property(6, String.class, "tradeno", false, "TRADENO");
        public final static Property Buyer = new Property(7, long.class, "buyer", false, "BUYER");
        public final static Property Seller = new Property(8, long.class, "seller", false, "SELLER");
        public final static Property Picid = new Property(9, long.class, "picid", false, "PICID");
        /**
         * Prices are int in Java but bound with bindLong, which widens them without loss, and
         * getInt reads them back, so 2999 round-trips as 2999.
         */
        public final static Property Picprice = new Property(10, int.class, "picprice", false, "PICPRICE");
        public final static Property Flag = new Property(11, int.class, "flag", false, "FLAG");
        public final static Property Imgurl = new Property(12, String.class, "imgurl", false, "IMGURL");
        public final static Property Picurl = new Property(13, String.class, "picurl", false, "PICURL");
        public final static Property Begindate = new Property(14, String.class, "begindate", false, "BEGINDATE");
        public final static Property Piccode = new Property(15, String.class, "piccode", false, "PICCODE");
        public final static Property Oriprice = new Property(16, int.class, "oriprice", false, "ORIPRICE");
    }


    public TradeDao(org.greenrobot.greendao.internal.DaoConfig config) {
        super(config);
    }
    
    public TradeDao(org.greenrobot.greendao.internal.DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        // IF NOT EXISTS lets this run against a database that already has the table without an SQL
        // error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // "_id" INTEGER PRIMARY KEY makes the column SQLite's row id, so a row inserted with it
        // left NULL gets an id assigned by SQLite.
        db.execSQL("CREATE TABLE " + constraint + "\"TRADE\" (" + //
                "\"PICNAME\" TEXT," + // 0: picname
                "\"_id\" INTEGER PRIMARY KEY ," + // 1: id
                "\"PICSORT\" INTEGER NOT NULL ," + // 2: picsort
                "\"BUYERNAME\" TEXT," + // 3: buyername
                "\"SELLERNAME\" TEXT," + // 4: sellername
                "\"EXT\" TEXT," + // 5: ext
                "\"TRADENO\" TEXT," + // 6: tradeno
                "\"BUYER\" INTEGER NOT NULL ," + // 7: buyer
                "\"SELLER\" INTEGER NOT NULL ," + // 8: seller
                "\"PICID\" INTEGER NOT NULL ," + // 9: picid
                "\"PICPRICE\" INTEGER NOT NULL ," + // 10: picprice
                "\"FLAG\" INTEGER NOT NULL ," + // 11: flag
                "\"IMGURL\" TEXT," + // 12: imgurl
                "\"PICURL\" TEXT," + // 13: picurl
                "\"BEGINDATE\" TEXT," + // 14: begindate
                "\"PICCODE\" TEXT," + // 15: piccode
                "\"ORIPRICE\" INTEGER NOT NULL );"); // 16: oriprice
    }

    /** Drops the underlying database table. */
    public static void dropTable(org.greenrobot.greendao.database.Database db, boolean ifExists) {
        // ifExists adds IF EXISTS so that dropping a table that is not there raises no SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TRADE\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(SQLiteStatement stmt, Trade entity) {
        // Clearing first matters on a reused statement: null fields are skipped rather than bound,
        // so without this they would carry over the previous entity's values.
        stmt.clearBindings();
 
        String picname = entity.getPicname();
        if (picname != null) {
            stmt.bindString(1, picname);
        }
 
        // A null id is left unbound, so the insert stores NULL in "_id" and SQLite picks the id,
        // which updateKeyAfterInsert then writes back.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(2, id);
        }
        // Primitive getters cannot return null, so these are bound every time, satisfying the NOT
        // NULL columns.
        stmt.bindLong(3, entity.getPicsort());
 
        String buyername = entity.getBuyername();
        if (buyername != null) {
            stmt.bindString(4, buyername);
        }
 
        String sellername = entity.getSellername();
        if (sellername != null) {
            stmt.bindString(5, sellername);
        }
 
        String ext = entity.getExt();
        if (ext != null) {
            stmt.bindString(6, ext);
        }
 
        String tradeno = entity.getTradeno();
        if (tradeno != null) {
            stmt.bindString(7, tradeno);
        }
        stmt.bindLong(8, entity.getBuyer());
        stmt.bindLong(9, entity.getSeller());
        stmt.bindLong(10, entity.getPicid());
        stmt.bindLong(11, entity.getPicprice());
        stmt.bindLong(12, entity.getFlag());
 
        String imgurl = entity.getImgurl();
        if (imgurl != null) {
            stmt.bindString(13, imgurl);
        }
 
        String picurl = entity.getPicurl();
        if (picurl != null) {
            stmt.bindString(14, picurl);
        }
 
        String begindate = entity.getBegindate();
        if (begindate != null) {
            stmt.bindString(15, begindate);
        }
 
        String piccode = entity.getPiccode();
        if (piccode != null) {
            stmt.bindString(16, piccode);
        }
        // Index 17 is the last parameter; every index here must stay in step with the column order
        // in createTable and the offsets in readEntity.
        stmt.bindLong(17, entity.getOriprice());
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, Trade entity) {
        // Mirrors the SQLiteStatement overload for greenDAO's statement wrapper, so any change to
        // a column has to be made in both.
        stmt.clearBindings();
 
        String picname = entity.getPicname();
        if (picname != null) {
            stmt.bindString(1, picname);
        }
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(2, id);
        }
        stmt.bindLong(3, entity.getPicsort());
 
        String buyername = entity.getBuyername();
        if (buyername != null) {
            stmt.bindString(4, buyername);
        }
 
        String sellername = entity.getSellername();
        if (sellername != null) {
            stmt.bindString(5, sellername);
        }
 
        String ext = entity.getExt();
        if (ext != null) {
            stmt.bindString(6, ext);
        }
 
        String tradeno = entity.getTradeno();
        if (tradeno != null) {
            stmt.bindString(7, tradeno);
        }
        stmt.bindLong(8, entity.getBuyer());
        stmt.bindLong(9, entity.getSeller());
        stmt.bindLong(10, entity.getPicid());
        stmt.bindLong(11, entity.getPicprice());
        stmt.bindLong(12, entity.getFlag());
 
        String imgurl = entity.getImgurl();
        if (imgurl != null) {
            stmt.bindString(13, imgurl);
        }
 
        String picurl = entity.getPicurl();
        if (picurl != null) {
            stmt.bindString(14, picurl);
        }
 
        String begindate = entity.getBegindate();
        if (begindate != null) {
            stmt.bindString(15, begindate);
        }
 
        String piccode = entity.getPiccode();
        if (piccode != null) {
            stmt.bindString(16, piccode);
        }
        stmt.bindLong(17, entity.getOriprice());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the id column; with offset 0 this is cursor column 1, and a NULL there yields
        // a null key.
        return cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1);
    }    
    
    /** @inheritdoc */
    @Override
    public Trade readEntity(Cursor cursor, int offset) {
        // Builds the entity from seventeen consecutive columns beginning at offset; nullable
        // columns go through isNull so SQL NULL becomes Java null, while primitive columns are
        // read directly.
        Trade entity = new Trade( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // picname
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // id
            cursor.getInt(offset + 2), // picsort
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // buyername
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // sellername
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // ext
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // tradeno
            cursor.getLong(offset + 7), // buyer
            cursor.getLong(offset + 8), // seller
            cursor.getLong(offset + 9), // picid
            cursor.getInt(offset + 10), // picprice
            cursor.getInt(offset + 11), // flag
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // imgurl
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // picurl
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // begindate
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // piccode
            cursor.getInt(offset + 16) // oriprice
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Trade entity, int offset) {
        // Overwrites every field of an existing instance, the id included, using the same offsets
        // as the constructor-based readEntity.
        entity.setPicname(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setPicsort(cursor.getInt(offset + 2));
        entity.setBuyername(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setSellername(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setExt(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setTradeno(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setBuyer(cursor.getLong(offset + 7));
        entity.setSeller(cursor.getLong(offset + 8));
        entity.setPicid(cursor.getLong(offset + 9));
        entity.setPicprice(cursor.getInt(offset + 10));
        entity.setFlag(cursor.getInt(offset + 11));
        entity.setImgurl(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setPicurl(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setBegindate(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setPiccode(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setOriprice(cursor.getInt(offset + 16));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(Trade entity, long rowId) {
        // Example: when a Trade with a null id is inserted and SQLite assigns row id 42, this
        // stores 42 in the entity and returns it as the key.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(Trade entity) {
        // A null entity yields a null key instead of a failure.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(Trade entity) {
        // An entity counts as keyed only once its id is set, either by the caller or by
        // updateKeyAfterInsert.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        // Trade rows can be updated in place because the id identifies each one.
        return true;
    }
    
}
