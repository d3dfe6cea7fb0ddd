/*
 * Maps CoverMediaInfo objects to rows of the COVER_MEDIA_INFO table for greenDAO's AbstractDao,
 * which drives inserts, queries and key handling through the hooks overridden here. Writes go
 * through one of two binders that fill statement parameters in column order. Reads go through
 * readEntity or fillEntity, which take cursor columns starting at an offset the caller gives.
 * After an insert, setKey stores the new row id in the entity. Column order is shared by
 * Properties, createTable, both binders and both readers, so a change to one column must be
 * repeated in all of them.
 */
package com.telbelio.app.ahuitu.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.telbelio.app.ahuitu.model.bean.CoverMediaInfo;

import org.greenrobot.greendao.Property;

/** 
 * DAO for table "COVER_MEDIA_INFO".
 */
public class CoverMediaInfoDao extends org.greenrobot.greendao.AbstractDao {

    /**
     * Must match the quoted table name used in createTable and dropTable.
     */
    public static final String TABLENAME = "COVER_MEDIA_INFO";

    /**
     * Properties of entity CoverMediaInfo.
    */
    public static class Properties {
        /**
         * Each Property holds the ordinal, Java type, field name, primary-key flag and column
         * name. The ordinal is the column's position, so it is the cursor offset the readers use
         * and one less than the binders' parameter index. For example, picurl has ordinal 3, is
         * read at offset + 3 and is bound at parameter 4.
         */
        public final static Property id = new Property(0, Long.class, "id", true, "_id");
        public final static Property graphicid = new Property(1, long.class, "graphicid", false, "GRAPHICID");
        public final static Property coverapicid = new Property(2, long.class, "coverapicid", false, "COVERAPICID");
        public final static Property picurl = new Property(3, String.class, "picurl", false, "PICURL");
        public final static Property title = new Property(4, String.class, "title", false, "TITLE");
        public final static Property state = new Property(5, int.class, "state", false, "STATE");
        public final static Property createtime = new Property(6, String.class, "createtime", false, "CREATETIME");
        public final static Property kw = new Property(7, String.class, "kw", false, "KW");
        public final static Property desc = new Property(8, String.class, "desc", false, "DESC");
        /**
         * Boolean kept in an INTEGER column holding 1 or 0.
         */
        public final static Property draft = new Property(9, boolean.class, "draft", false, "DRAFT");
        public final static Property subjectid = new Property(10, long.class, "subjectid", false, "SUBJECTID");
        public final static Property subjectname = new Property(11, String.class, "subjectname", false, "SUBJECTNAME");
        public final static Property praisenum = new Property(12, int.class, "praisenum", false, "PRAISENUM");
        public final static Property favoritenum = new Property(13, int.class, "favoritenum", false, "FAVORITENUM");
        public final static Property prasise = new Property(14, int.class, "prasise", false, "PRASISE");
        public final static Property favorite = new Property(15, int.class, "favorite", false, "FAVORITE");
        /**
         * Backed by a unique index in createTable, so no two rows may share a non-null flag time.
         */
        public final static Property flagTime = new Property(16, String.class, "flagTime", false, "FLAG_TIME");
        public final static Property insertTime = new Property(17, String.class, "insertTime", false, "INSERT_TIME");
    };

    // Untyped overrides of the base DAO, delegating to the typed methods below.
    @Override
    protected Object updateKeyAfterInsert(Object entity, long rowId) {
        // Called by the base DAO after an insert with the row id SQLite assigned; setKey copies
        // that id into the entity.
        return setKey((CoverMediaInfo) entity, rowId);
    }

    @Override
    public void readEntity(Cursor cursor, Object entity, int offset) {
        // Refills an existing instance instead of building a new one.
        fillEntity(cursor, (CoverMediaInfo) entity, offset);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, Object entity) {
        bindSqliteValues(stmt, (CoverMediaInfo) entity);
    }

    @Override
    protected void bindValues(org.greenrobot.greendao.database.DatabaseStatement stmt, Object entity) {
        // The cast is what selects the typed overload; without it this call would resolve to this
        // same method and recurse.
        bindValues(stmt, (CoverMediaInfo) entity);
    }

    @Override
    public boolean hasKey(Object entity) {
        return hasKey((CoverMediaInfo) entity);
    }

    @Override
    public Object getKey(Object entity) {
        return getKey((CoverMediaInfo) entity);
    }

    public CoverMediaInfoDao(org.greenrobot.greendao.internal.DaoConfig config) {
        super(config);
    }
    
    public CoverMediaInfoDao(org.greenrobot.greendao.internal.DaoConfig daoConfig, DaoSession daoSession) {
        super(daoConfig, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        // An empty constraint gives plain CREATE statements that fail if the table or index
        // already exists. With ifNotExists set, both statements are skipped when the table or
        // index is present.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id is INTEGER PRIMARY KEY AUTOINCREMENT, so an insert that leaves it unbound gets a
        // fresh row id from SQLite. Every primitive field is declared NOT NULL, while the String
        // fields may be NULL.
        db.execSQL(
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
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_COVER_MEDIA_INFO_FLAG_TIME" +
                " ON COVER_MEDIA_INFO" +
                " (\"FLAG_TIME\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(org.greenrobot.greendao.database.Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is missing raises an error from the database.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"COVER_MEDIA_INFO\"";
        db.execSQL(sql);
    }

    protected final void bindValues(org.greenrobot.greendao.database.DatabaseStatement stmt, CoverMediaInfo entity) {
        // If the statement is reused, a parameter skipped below for a null value would keep the
        // previous entity's value. Clearing first makes every skipped parameter bind as NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves parameter 1 NULL, so SQLite assigns the row id; a set id is written as
        // given.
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
        // Stored as 1 for true and 0 for false, matching the getShort(...) != 0 read in readEntity
        // and fillEntity.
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
     * Uses the same parameter layout as the DatabaseStatement binder, but for a raw Android
     * SQLiteStatement; any change to the columns has to be applied to both.
     */
    protected final void bindSqliteValues(SQLiteStatement stmt, CoverMediaInfo entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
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
     * Reads only the id column at the given offset and returns null when that column is NULL.
     */
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /**
     * Builds a new entity from cursor columns offset through offset + 17, so a row can start
     * anywhere in a wider result set. With offset 5, for example, draft is read from column 14 and
     * insertTime from column 22. Nullable text columns are checked with isNull, while primitive
     * columns are read directly because the schema declares them NOT NULL.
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
     * Uses the same column mapping as readEntity but writes into the given instance through its
     * setters, so the two methods must stay in step.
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
     * Because _id is an INTEGER PRIMARY KEY, the SQLite row id is the value of _id; it is stored
     * in the entity and returned as the key.
     */
    protected final Long setKey(CoverMediaInfo entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    /**
     * A null entity yields a null key rather than an exception.
     */
    public Long getKey(CoverMediaInfo entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * Unlike getKey, this dereferences the entity, so it needs a non-null argument. An entity
     * whose id is still unset, as before its first insert, reports false.
     */
    public boolean hasKey(CoverMediaInfo entity) {
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Tells the base DAO that entities of this type may be written back to, as setKey does
        // after an insert.
        return true;
    }
    
}
