/*
 * Maps HotTalk objects to rows of the HOT_TALK table for greenDAO's AbstractDao, using the same
 * column-ordered binders and offset-based readers as CoverMediaInfoDao. The table has no declared
 * primary key: the id field is stored in an ordinary NOT NULL column, and every key hook here
 * returns null or false. As a result, the base DAO gets no key from a HotTalk, and the row id
 * SQLite assigns on insert is not kept. Column order is shared by Properties, createTable, the
 * binders and the readers.
 */
package com.telbelio.app.ahuitu.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.telbelio.app.ahuitu.model.bean.HotTalk;

import org.greenrobot.greendao.Property;

/** 
 * DAO for table "HOT_TALK".
 */
public class HotTalkDao extends org.greenrobot.greendao.AbstractDao {

    public static final String TABLENAME = "HOT_TALK";

    /**
     * Properties of entity HotTalk.
    */
    public static class Properties {
        /**
         * The false primary-key flag marks id as plain data, not the key. Its ordinal, 0, is its
         * cursor offset and one less than its bind index.
         */
        public final static Property id = new Property(0, int.class, "id", false, "ID");
        public final static Property title = new Property(1, String.class, "title", false, "TITLE");
        public final static Property coverurl = new Property(2, String.class, "coverurl", false, "COVERURL");
        public final static Property desc = new Property(3, String.class, "desc", false, "DESC");
        public final static Property creater = new Property(4, String.class, "creater", false, "CREATER");
        public final static Property serial = new Property(5, int.class, "serial", false, "SERIAL");
        public final static Property partnum = new Property(6, int.class, "partnum", false, "PARTNUM");
        public final static Property generalize = new Property(7, String.class, "generalize", false, "GENERALIZE");
    };

    // Untyped overrides of the base DAO, delegating to the typed methods below.
    @Override
    protected Object updateKeyAfterInsert(Object entity, long rowId) {
        // Returns null because setKey ignores rowId, so nothing is written back after an insert.
        return setKey((HotTalk) entity, rowId);
    }

    @Override
    public void readEntity(Cursor cursor, Object entity, int offset) {
        fillEntity(cursor, (HotTalk) entity, offset);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, Object entity) {
        bindSqliteValues(stmt, (HotTalk) entity);
    }

    @Override
    protected void bindValues(org.greenrobot.greendao.database.DatabaseStatement stmt, Object entity) {
        // The cast selects the typed overload; without it the call would resolve to this method
        // and recurse.
        bindValues(stmt, (HotTalk) entity);
    }

    @Override
    public boolean hasKey(Object entity) {
        return hasKey((HotTalk) entity);
    }

    @Override
    public Object getKey(Object entity) {
        return getKey((HotTalk) entity);
    }

    public HotTalkDao(org.greenrobot.greendao.internal.DaoConfig config) {
        super(config);
    }
    
    public HotTalkDao(org.greenrobot.greendao.internal.DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        // With ifNotExists false, creating the table when it already exists fails.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // ID is a plain INTEGER NOT NULL column with no key or unique constraint, so several rows
        // with the same id can coexist. Only the String columns may be NULL.
        db.execSQL(
                "CREATE TABLE " + constraint + "\"HOT_TALK\" (" + //
                        "\"ID\" INTEGER NOT NULL ," + // 0: id
                        "\"TITLE\" TEXT," + // 1: title
                        "\"COVERURL\" TEXT," + // 2: coverurl
                        "\"DESC\" TEXT," + // 3: desc
                        "\"CREATER\" TEXT," + // 4: creater
                        "\"SERIAL\" INTEGER NOT NULL ," + // 5: serial
                        "\"PARTNUM\" INTEGER NOT NULL ," + // 6: partnum
                        "\"GENERALIZE\" TEXT);"); // 7: generalize
    }

    /** Drops the underlying database table. */
    public static void dropTable(org.greenrobot.greendao.database.Database db, boolean ifExists) {
        // ifExists avoids an error when the table is absent.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"HOT_TALK\"";
        db.execSQL(sql);
    }

    protected final void bindValues(org.greenrobot.greendao.database.DatabaseStatement stmt, HotTalk entity) {
        // Clearing makes each null String field skipped below bind as NULL, rather than keeping a
        // value left from an earlier use of the statement.
        stmt.clearBindings();
        // id is bound unconditionally because it is a primitive int and its column is NOT NULL.
        // Parameter index is ordinal + 1 throughout, so generalize, ordinal 7, binds to parameter
        // 8.
        stmt.bindLong(1, entity.getId());
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(2, title);
        }
 
        String coverurl = entity.getCoverurl();
        if (coverurl != null) {
            stmt.bindString(3, coverurl);
        }
 
        String desc = entity.getDesc();
        if (desc != null) {
            stmt.bindString(4, desc);
        }
 
        String creater = entity.getCreater();
        if (creater != null) {
            stmt.bindString(5, creater);
        }
        stmt.bindLong(6, entity.getSerial());
        stmt.bindLong(7, entity.getPartnum());
 
        String generalize = entity.getGeneralize();
        if (generalize != null) {
            stmt.bindString(8, generalize);
        }
    }

    /**
     * Mirrors the DatabaseStatement binder for a raw Android SQLiteStatement; both must use the
     * same indices.
     */
    protected final void bindSqliteValues(SQLiteStatement stmt, HotTalk entity) {
        stmt.clearBindings();
        stmt.bindLong(1, entity.getId());
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(2, title);
        }
 
        String coverurl = entity.getCoverurl();
        if (coverurl != null) {
            stmt.bindString(3, coverurl);
        }
 
        String desc = entity.getDesc();
        if (desc != null) {
            stmt.bindString(4, desc);
        }
 
        String creater = entity.getCreater();
        if (creater != null) {
            stmt.bindString(5, creater);
        }
        stmt.bindLong(6, entity.getSerial());
        stmt.bindLong(7, entity.getPartnum());
 
        String generalize = entity.getGeneralize();
        if (generalize != null) {
            stmt.bindString(8, generalize);
        }
    }

    /**
     * The key type is Void, so there is never a key to read and the cursor is not touched.
     */
    public Void readKey(Cursor cursor, int offset) {
        return null;
    }    

    /**
     * Reads columns offset through offset + 7; with offset 3, for example, serial comes from
     * column 8. Only the String columns are checked for NULL.
     */
    public HotTalk readEntity(Cursor cursor, int offset) {
        HotTalk entity = new HotTalk( //
            cursor.getInt(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // title
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // coverurl
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // desc
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // creater
            cursor.getInt(offset + 5), // serial
            cursor.getInt(offset + 6), // partnum
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7) // generalize
        );
        return entity;
    }
     
    /**
     * Applies the same mapping as readEntity to an existing instance through its setters.
     */
    public void fillEntity(Cursor cursor, HotTalk entity, int offset) {
        entity.setId(cursor.getInt(offset + 0));
        entity.setTitle(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCoverurl(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setDesc(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setCreater(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setSerial(cursor.getInt(offset + 5));
        entity.setPartnum(cursor.getInt(offset + 6));
        entity.setGeneralize(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
     }
    
    /**
     * The row id SQLite assigned on insert is discarded; in particular, it is not copied into id.
     */
    protected final Void setKey(HotTalk entity, long rowId) {
        return null;
    }
    
    public Void getKey(HotTalk entity) {
        return null;
    }

    /**
     * Always false, even when id holds a value, because id is not the key.
     */
    public boolean hasKey(HotTalk entity) {
        return false;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returns true even though setKey writes nothing back.
        return true;
    }
    
}
