/*
 * Maps Trade objects to rows of the TRADE table and back for greenDAO. Properties gives each field
 * an ordinal, and the same order is used in the column list of createTable, in the 1-based bind
 * positions of bindValues (ordinal plus one) and in the cursor offsets of readEntity. A field that
 * is added or moved must therefore change all of them together. An insert binds the values, then
 * updateKeyAfterInsert copies the new row id into the entity. A read builds or refills a Trade
 * from a cursor, starting at a given column offset.
 */
package com.telbelio.app.ahuitu.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.telbelio.app.ahuitu.model.bean.Trade;

import org.greenrobot.greendao.Property;

/** 
 * DAO for table "TRADE".
*/
public class TradeDao extends org.greenrobot.greendao.AbstractDao<Trade, Long> {

    /**
     * createTable and dropTable write this same name, quoted, straight into their SQL.
     */
    public static final String TABLENAME = "TRADE";

    /**
     * Properties of entity Trade.
    */
    public static class Properties {
        /**
         * Column descriptors used for building queries such as where conditions; the first
         * argument is the ordinal, the fourth marks the primary key and the last is the column
         * name.
         */
        public final static Property picname = new Property(0, String.class, "picname", false, "PICNAME");
        /**
         * The key is the second column, ordinal 1, not the first, which is why readKey reads
         * offset + 1 and bindValues binds id to position 2.
         */
        public final static Property id = new Property(1, Long.class, "id", true, "_id");
        public final static Property picsort = new Property(2, int.class, "picsort", false, "PICSORT");
        public final static Property buyername = new Property(3, String.class, "buyername", false, "BUYERNAME");
        public final static Property sellername = new Property(4, String.class, "sellername", false, "SELLERNAME");
        public final static Property ext = new Property(5, String.class, "ext", false, "EXT");
        public final static Property tradeno = new Property(6, String.class, "tradeno", false, "TRADENO");
        public final static Property buyer = new Property(7, long.class, "buyer", false, "BUYER");
        public final static Property seller = new Property(8, long.class, "seller", false, "SELLER");
        public final static Property picid = new Property(9, long.class, "picid", false, "PICID");
        public final static Property picprice = new Property(10, int.class, "picprice", false, "PICPRICE");
        public final static Property flag = new Property(11, int.class, "flag", false, "FLAG");
        public final static Property imgurl = new Property(12, String.class, "imgurl", false, "IMGURL");
        public final static Property picurl = new Property(13, String.class, "picurl", false, "PICURL");
        public final static Property begindate = new Property(14, String.class, "begindate", false, "BEGINDATE");
        public final static Property piccode = new Property(15, String.class, "piccode", false, "PICCODE");
        public final static Property oriprice = new Property(16, int.class, "oriprice", false, "ORIPRICE");
    };


    public TradeDao(org.greenrobot.greendao.internal.DaoConfig config) {
        super(config);
    }
    
    /**
     * DaoSession uses this constructor, so the DAO shares that session's database and its identity
     * scope config.
     */
    public TradeDao(org.greenrobot.greendao.internal.DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id INTEGER PRIMARY KEY makes the column an alias of SQLite's rowid, so a row inserted
        // with a null id is given a new id. Columns for primitive fields are NOT NULL and are read
        // back without a null check; String and Long columns may hold NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"TRADE\" (" +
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
        // With ifExists false, dropping a table that isn't there makes execSQL throw.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TRADE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(org.greenrobot.greendao.database.DatabaseStatement stmt, Trade entity) {
        // The statement is reused across entities and null fields are skipped below, so clearing
        // is what turns a skipped position into NULL; without it, a null picname would be stored
        // as the previous entity's picname.
        stmt.clearBindings();
 
        String picname = entity.getPicname();
        if (picname != null) {
            stmt.bindString(1, picname);
        }
 
        // A null id leaves position 2 NULL, so the insert is given a rowid; an id that is set is
        // written as given.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(2, id);
        }
        // Primitive fields are always bound because their columns are NOT NULL; a default of 0 is
        // stored as 0, not as NULL.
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
    protected final void bindValues(SQLiteStatement stmt, Trade entity) {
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
    protected final boolean isEntityUpdateable() {
        return true;
    }

    public Long readKey(Cursor cursor, int offset) {
        // offset is the column where this entity's columns begin in the cursor, for example 0 for
        // a plain query; the key sits one column after it.
        return cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1);
    }    

    public Trade readEntity(Cursor cursor, int offset) {
        // The arguments follow the column order exactly, so this relies on Trade's constructor
        // taking its parameters in the same order.
        Trade entity = new Trade(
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
     
    /**
     * Fills an existing object instead of creating one, for example on refresh, with the same
     * column order and null handling as the constructor path.
     */
    @Override
    public void readEntity(Cursor cursor, Trade entity, int offset) {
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
    
    @Override
    protected final Long updateKeyAfterInsert(Trade entity, long rowId) {
        // rowId is SQLite's rowid, which equals _id because of the INTEGER PRIMARY KEY alias; for
        // example, inserting a Trade with a null id into a table whose largest id is 7 usually
        // gives 8, which is then set on the entity.
        entity.setId(rowId);
        return rowId;
    }
    
    public Long getKey(Trade entity) {
        // Returns null for a null entity instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    public boolean hasKey(Trade entity) {
        // Unlike getKey, this needs a non-null entity; true means an id has been set, by the
        // caller or after an insert.
        return entity.getId() != null;
    }

}
