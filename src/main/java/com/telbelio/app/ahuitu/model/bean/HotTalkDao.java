/*
 * Maps HotTalk objects to rows of the HOT_TALK table, which has no primary key. Properties fixes
 * each field's position. That position sets the column order in createTable, the one-based bind
 * slot (position plus one) in both bindValues overloads, and the cursor column (offset plus
 * position) in both readEntity overloads, so all four must change together. The key methods report
 * that there is no key.
 */
package com.telbelio.app.ahuitu.model.bean;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.Property;

public class HotTalkDao extends AbstractDao<HotTalk, Void> {

    public static final String TABLENAME = "HOT_TALK";

    /**
     * Properties of entity HotTalk.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Every property is marked non-key, so id is an ordinary NOT NULL column. The table has no
         * unique index, so two rows may share an id.
         */
        public final static Property Id = new Property(0, int.class, "id", false, "ID");
        public final static Property Title = new Property(1, String.class, "title", false, "TITLE");
        public final static Property Coverurl = new Property(2, String.class, "coverurl", false, "COVERURL");
        public final static Property Desc = new Property(3, String.class, "desc", false, "DESC");
        public final static Property Creater = new Property(4, String.class, "creater", false, "CREATER");
        public final static Property Serial = new Property(5, int.class, "serial", false, "SERIAL");
        public final static Property Partnum = new Property(6, int.class, "partnum", false, "PARTNUM");
        public final static Property Generalize = new Property(7, String.class, "generalize", false, "GENERALIZE");
    }

    public HotTalkDao(org.greenrobot.greendao.internal.DaoConfig config) {
        super(config);
    }
    
    public HotTalkDao(org.greenrobot.greendao.internal.DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        // With ifNotExists true, a second call leaves an existing HOT_TALK unchanged instead of
        // failing, even if its columns differ from the list below.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"HOT_TALK\" (" + //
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
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"HOT_TALK\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, HotTalk entity) {
        // A null String field is skipped rather than bound, so its slot is NULL only once earlier
        // bindings are cleared. For example, after an entity with title "a", a following entity
        // with a null title would otherwise get "a" too.
        stmt.clearBindings();
        // The int fields are bound unconditionally with bindLong, so a zero is stored as 0 and
        // never as NULL, which matches the NOT NULL columns.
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

    @Override
    protected final void bindValues(SQLiteStatement stmt, HotTalk entity) {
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

    @Override
    public Void readKey(Cursor cursor, int offset) {
        // With no key column there is nothing to read, so every row yields null.
        return null;
    }    

    @Override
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

    @Override
    public void readEntity(Cursor cursor, HotTalk entity, int offset) {
        entity.setId(cursor.getInt(offset + 0));
        entity.setTitle(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCoverurl(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setDesc(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setCreater(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setSerial(cursor.getInt(offset + 5));
        entity.setPartnum(cursor.getInt(offset + 6));
        entity.setGeneralize(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
     }
    
    @Override
    protected final Void updateKeyAfterInsert(HotTalk entity, long rowId) {
        return null;
    }
    
    @Override
    public Void getKey(HotTalk entity) {
        return null;
    }

    @Override
    public boolean hasKey(HotTalk entity) {
        return false;
    }

    @Override    
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
