package com.telbelio.app.ahuitu.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.telbelio.app.ahuitu.model.bean.CoverMediaInfo;

import org.a.a.i_2;

/** 
 * DAO for table "COVER_MEDIA_INFO".
 */
public class CoverMediaInfoDao extends org.a.a.a_2 {

    public static final String TABLENAME = "COVER_MEDIA_INFO";

    /**
     * Properties of entity CoverMediaInfo.
    */
    public static class Properties {
        /**
         * Each ordinal is the cursor column offset that readEntity and fillEntity use, and one
         * less than the bind index: flagTime is ordinal 16, read at offset + 16 and bound at 17.
         * Only id is marked as the key, and it maps to the "_id" column.
         */
        public final static i_2 id = new i_2(0, Long.class, "id", true, "_id");
        public final static i_2 graphicid = new i_2(1, long.class, "graphicid", false, "GRAPHICID");
        public final static i_2 coverapicid = new i_2(2, long.class, "coverapicid", false, "COVERAPICID");
        public final static i_2 picurl = new i_2(3, String.class, "picurl", false, "PICURL");
        public final static i_2 title = new i_2(4, String.class, "title", false, "TITLE");
        public final static i_2 state = new i_2(5, int.class, "state", false, "STATE");
        public final static i_2 createtime = new i_2(6, String.class, "createtime", false, "CREATETIME");
        public final static i_2 kw = new i_2(7, String.class, "kw", false, "KW");
        public final static i_2 desc = new i_2(8, String.class, "desc", false, "DESC");
        /**
         * draft is a boolean but is stored in an INTEGER column as 1 or 0.
         */
        public final static i_2 draft = new i_2(9, boolean.class, "draft", false, "DRAFT");
        public final static i_2 subjectid = new i_2(10, long.class, "subjectid", false, "SUBJECTID");
        public final static i_2 subjectname = new i_2(11, String.class, "subjectname", false, "SUBJECTNAME");
        public final static i_2 praisenum = new i_2(12, int.class, "praisenum", false, "PRAISENUM");
        public final static i_2 favoritenum = new i_2(13, int.class, "favoritenum", false, "FAVORITENUM");
        public final static i_2 prasise = new i_2(14, int.class, "prasise", false, "PRASISE");
        public final static i_2 favorite = new i_2(15, int.class, "favorite", false, "FAVORITE");
        public final static i_2 flagTime = new i_2(16, String.class, "flagTime", false, "FLAG_TIME");
        public final static i_2 insertTime = new i_2(17, String.class, "insertTime", false, "INSERT_TIME");
    };

    // Untyped overrides of the base DAO, delegating to the typed methods below.
    @Override
    protected Object a(Object entity, long rowId) {
        return setKey((CoverMediaInfo) entity, rowId);
    }

    @Override
    public void a(Cursor cursor, Object entity, int offset) {
        fillEntity(cursor, (CoverMediaInfo) entity, offset);
    }

    @Override
    protected void a(SQLiteStatement stmt, Object entity) {
        bindSqliteValues(stmt, (CoverMediaInfo) entity);
    }

    @Override
    protected void a(org.a.a.d.c_2 stmt, Object entity) {
        bindValues(stmt, (CoverMediaInfo) entity);
    }

    @Override
    public boolean a(Object entity) {
        return hasKey((CoverMediaInfo) entity);
    }

    @Override
    public Object b(Object entity) {
        return getKey((CoverMediaInfo) entity);
    }

    @Override
    public Object c(Cursor cursor, int offset) {
        return readKey(cursor, offset);
    }

    @Override
    public Object d(Cursor cursor, int offset) {
        return readEntity(cursor, offset);
    }

    public CoverMediaInfoDao(org.a.a.f.a_2 config) {
        super(config);
    }
    
    public CoverMediaInfoDao(org.a.a.f.a_2 daoConfig, DaoSession daoSession) {
        super(daoConfig, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(org.a.a.d.a_2 db, boolean ifNotExists) {
        // The same optional IF NOT EXISTS also applies to the unique index on FLAG_TIME. Two rows
        // with the same non-null flagTime cannot both be stored, but SQLite still allows several
        // rows whose FLAG_TIME is NULL.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Column order must match the property ordinals. Because _id is INTEGER PRIMARY KEY
        // AUTOINCREMENT, a row inserted with a NULL id gets a new rowid from SQLite.
        db.a(
                "CREATE TABLE " + constraint + "\"COVER_MEDIA_INFO\" (" + //
                        "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                        "\"GRAPHICID\" INTEGER NOT NULL ," + // 1: graphicid
                        "\"COVERAPICID\" INTEGER NOT NULL ," + // 2: coverapicid
                        "\"PICURL\" TEXT," + // 3: picurl
                        "\"TITLE\" TEXT," + // 4: title
                        "\"STATE\" INTEGER NOT NULL ," + // 5: state
                        "\"CREATETIME\" TEXT," + // 6: createtime
                        "\"KW\" TEXT," + // 7: kw
                        "\"DESC\" TEXT," + // 8: desc
                        "\"DRAFT\" INTEGER NOT NULL ," + // 9: draft
                        "\"SUBJECTID\" INTEGER NOT NULL ," + // 10: subjectid
                        "\"SUBJECTNAME\" TEXT," + // 11: subjectname
                        "\"PRAISENUM\" INTEGER NOT NULL ," + // 12: praisenum
                        "\"FAVORITENUM\" INTEGER NOT NULL ," + // 13: favoritenum
                        "\"PRASISE\" INTEGER NOT NULL ," + // 14: prasise
                        "\"FAVORITE\" INTEGER NOT NULL ," + // 15: favorite
                        "\"FLAG_TIME\" TEXT," + // 16: flagTime
                        "\"INSERT_TIME\" TEXT);"); // 17: insertTime
        // Add Indexes
        db.a("CREATE UNIQUE INDEX " + constraint + "IDX_COVER_MEDIA_INFO_FLAG_TIME" +
                " ON COVER_MEDIA_INFO" +
                " (\"FLAG_TIME\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(org.a.a.d.a_2 db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"COVER_MEDIA_INFO\"";
        db.a(sql);
    }

    /**
     * Binds the same values at the same indexes as bindSqliteValues. Change both together, or the
     * two statement paths will write different columns.
     */
    protected final void bindValues(org.a.a.d.c_2 stmt, CoverMediaInfo entity) {
        stmt.d();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.a(1, id);
        }
        stmt.a(2, entity.getGraphicid());
        stmt.a(3, entity.getCoverapicid());
 
        String picurl = entity.getPicurl();
        if (picurl != null) {
            stmt.a(4, picurl);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.a(5, title);
        }
        stmt.a(6, entity.getState());
 
        String createtime = entity.getCreatetime();
        if (createtime != null) {
            stmt.a(7, createtime);
        }
 
        String kw = entity.getKw();
        if (kw != null) {
            stmt.a(8, kw);
        }
 
        String desc = entity.getDesc();
        if (desc != null) {
            stmt.a(9, desc);
        }
        stmt.a(10, entity.getDraft() ? 1L: 0L);
        stmt.a(11, entity.getSubjectid());
 
        String subjectname = entity.getSubjectname();
        if (subjectname != null) {
            stmt.a(12, subjectname);
        }
        stmt.a(13, entity.getPraisenum());
        stmt.a(14, entity.getFavoritenum());
        stmt.a(15, entity.getPrasise());
        stmt.a(16, entity.getFavorite());
 
        String flagTime = entity.getFlagTime();
        if (flagTime != null) {
            stmt.a(17, flagTime);
        }
 
        String insertTime = entity.getInsertTime();
        if (insertTime != null) {
            stmt.a(18, insertTime);
        }
    }

    /**
     * Bindings are cleared first because null text fields are skipped below. Without the clear, a
     * reused statement would keep the previous entity's strings, and those columns would not be
     * written as NULL.
     */
    protected final void bindSqliteValues(SQLiteStatement stmt, CoverMediaInfo entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id is left unbound, so it goes in as NULL and SQLite assigns the key.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getGraphicid());
        stmt.bindLong(3, entity.getCoverapicid());
 
        String picurl = entity.getPicurl();
        if (picurl != null) {
            stmt.bindString(4, picurl);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(5, title);
        }
        stmt.bindLong(6, entity.getState());
 
        String createtime = entity.getCreatetime();
        if (createtime != null) {
            stmt.bindString(7, createtime);
        }
 
        String kw = entity.getKw();
        if (kw != null) {
            stmt.bindString(8, kw);
        }
 
        String desc = entity.getDesc();
        if (desc != null) {
            stmt.bindString(9, desc);
        }
        // True is stored as 1 and false as 0. readEntity and fillEntity treat any nonzero value as
        // true.
        stmt.bindLong(10, entity.getDraft() ? 1L: 0L);
        stmt.bindLong(11, entity.getSubjectid());
 
        String subjectname = entity.getSubjectname();
        if (subjectname != null) {
            stmt.bindString(12, subjectname);
        }
        stmt.bindLong(13, entity.getPraisenum());
        stmt.bindLong(14, entity.getFavoritenum());
        stmt.bindLong(15, entity.getPrasise());
        stmt.bindLong(16, entity.getFavorite());
 
        String flagTime = entity.getFlagTime();
        if (flagTime != null) {
            stmt.bindString(17, flagTime);
        }
 
        String insertTime = entity.getInsertTime();
        if (insertTime != null) {
            stmt.bindString(18, insertTime);
        }
    }

    /**
     * Reads only the id column at offset + 0. Returns null when that column is NULL, matching an
     * entity whose id is unset.
     */
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /**
     * offset is the index of this entity's first column in the cursor. With offset 3, id is read
     * from column 3 and insertTime from column 20. Only columns the table allows to be NULL are
     * null-checked; NOT NULL numbers are read directly.
     */
    public CoverMediaInfo readEntity(Cursor cursor, int offset) {
        CoverMediaInfo entity = new CoverMediaInfo( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // graphicid
            cursor.getLong(offset + 2), // coverapicid
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // picurl
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // title
            cursor.getInt(offset + 5), // state
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // createtime
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // kw
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // desc
            cursor.getShort(offset + 9) != 0, // draft
            cursor.getLong(offset + 10), // subjectid
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // subjectname
            cursor.getInt(offset + 12), // praisenum
            cursor.getInt(offset + 13), // favoritenum
            cursor.getInt(offset + 14), // prasise
            cursor.getInt(offset + 15), // favorite
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // flagTime
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17) // insertTime
        );
        return entity;
    }
     
    /**
     * Overwrites every field of an existing entity, using the same column layout as readEntity. A
     * NULL id column sets the id to null.
     */
    public void fillEntity(Cursor cursor, CoverMediaInfo entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setGraphicid(cursor.getLong(offset + 1));
        entity.setCoverapicid(cursor.getLong(offset + 2));
        entity.setPicurl(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setTitle(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setState(cursor.getInt(offset + 5));
        entity.setCreatetime(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setKw(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setDesc(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setDraft(cursor.getShort(offset + 9) != 0);
        entity.setSubjectid(cursor.getLong(offset + 10));
        entity.setSubjectname(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setPraisenum(cursor.getInt(offset + 12));
        entity.setFavoritenum(cursor.getInt(offset + 13));
        entity.setPrasise(cursor.getInt(offset + 14));
        entity.setFavorite(cursor.getInt(offset + 15));
        entity.setFlagTime(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setInsertTime(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
     }
    
    /**
     * Stores the row id in the entity and returns it boxed, so the entity and the caller hold the
     * same key.
     */
    protected final Long setKey(CoverMediaInfo entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    /**
     * A null entity yields null here. hasKey, by contrast, dereferences its argument and needs a
     * non-null entity.
     */
    public Long getKey(CoverMediaInfo entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * True only when the entity's id is not null.
     */
    public boolean hasKey(CoverMediaInfo entity) {
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean a() {
        return true;
    }
    
}
