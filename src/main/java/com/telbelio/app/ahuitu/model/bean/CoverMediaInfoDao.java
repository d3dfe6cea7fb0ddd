/*
 * Maps CoverMediaInfo objects to the COVER_MEDIA_INFO SQLite table through greenDAO's AbstractDao.
 * createTable builds the table with an AUTOINCREMENT _id and a unique index on FLAG_TIME.
 * bindValues writes the 21 fields to parameters 1 to 21, and the readEntity pair rebuilds objects
 * from cursor columns offset+0 to offset+20. The Properties ordinals, the CREATE TABLE list, bind
 * indexes, cursor offsets and the entity's full constructor all follow one column order, so a
 * column added or moved must change in each. Booleans travel as INTEGER 1 or 0, and
 * updateKeyAfterInsert copies each new row's id back.
 */
package com.telbelio.app.ahuitu.model.bean;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.Property;

/** 
 * DAO for table "COVER_MEDIA_INFO"
*/
public class CoverMediaInfoDao extends AbstractDao<CoverMediaInfo, Long> {

    /**
     * Matches the quoted table name spelled out in the SQL below.
     */
    public static final String TABLENAME = "COVER_MEDIA_INFO";

    /**
     * Properties of entity CoverMediaInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 is the key; bind index is ordinal plus one, e.g. Title, ordinal 4, binds at
         * index 5 and is read from offset + 4.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Graphicid = new Property(1, long.class, "graphicid", false, "GRAPHICID");
        public final static Property Coverapicid = new Property(2, long.class, "coverapicid", false, "COVERAPICID");
        public final static Property Picurl = new Property(3, String.class, "picurl", false, "PICURL");
        public final static Property Title = new Property(4, String.class, "title", false, "TITLE");
        public final static Property State = new Property(5, int.class, "state", false, "STATE");
        public final static Property Createtime = new Property(6, String.class, "createtime", false, "CREATETIME");
        public final static Property Kw = new Property(7, String.class, "kw", false, "KW");
        public final static Property Desc = new Property(8, String.class, "desc", false, "DESC");
        /**
         * Draft and Pubished are booleans stored in INTEGER columns as 1 or 0.
         */
        public final static Property Draft = new Property(9, boolean.class, "draft", false, "DRAFT");
        public final static Property Subjectid = new Property(10, long.class, "subjectid", false, "SUBJECTID");
        public final static Property Subjectname = new Property(11, String.class, "subjectname", false, "SUBJECTNAME");
        public final static Property Praisenum = new Property(12, int.class, "praisenum", false, "PRAISENUM");
        public final static Property Favoritenum = new Property(13, int.class, "favoritenum", false, "FAVORITENUM");
        public final static Property Prasise = new Property(14, int.class, "prasise", false, "PRASISE");
        public final static Property Favorite = new Property(15, int.class, "favorite", false, "FAVORITE");
        /**
         * FLAG_TIME carries the unique index and is the field CoverMediaInfo.equals compares.
         */
        public final static Property FlagTime = new Property(16, String.class, "flagTime", false, "FLAG_TIME");
        public final static Property InsertTime = new Property(17, String.class, "insertTime", false, "INSERT_TIME");
        public final static Property Pubished = new Property(18, boolean.class, "pubished", false, "PUBISHED");
        public final static Property Reason = new Property(19, String.class, "reason", false, "REASON");
        public final static Property Releasetime = new Property(20, String.class, "releasetime", false, "RELEASETIME");
    }


    public CoverMediaInfoDao(org.greenrobot.greendao.internal.DaoConfig config) {
        super(config);
    }
    
    public CoverMediaInfoDao(org.greenrobot.greendao.internal.DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        // The same IF NOT EXISTS text guards both the table and the index, so repeated calls on an
        // existing schema succeed; the unique index rejects a second row with the same non-null
        // FLAG_TIME, while SQLite lets any number of rows hold NULL there.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // AUTOINCREMENT makes SQLite give each new row an id larger than any used before in this
        // table, so ids of deleted rows are not reused; primitive fields map to NOT NULL columns,
        // Strings to nullable TEXT.
        db.execSQL("CREATE TABLE " + constraint + "\"COVER_MEDIA_INFO\" (" + //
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
                "\"INSERT_TIME\" TEXT," + // 17: insertTime
                "\"PUBISHED\" INTEGER NOT NULL ," + // 18: pubished
                "\"REASON\" TEXT," + // 19: reason
                "\"RELEASETIME\" TEXT);"); // 20: releasetime
        // Add Indexes
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_COVER_MEDIA_INFO_FLAG_TIME ON COVER_MEDIA_INFO" +
                " (\"FLAG_TIME\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(org.greenrobot.greendao.database.Database db, boolean ifExists) {
        // In SQLite dropping the table also drops its FLAG_TIME index, so createTable can recreate
        // both afterwards.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"COVER_MEDIA_INFO\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, CoverMediaInfo entity) {
        // clearBindings sets all 21 parameters to NULL; null Strings skipped below therefore reach
        // the table as NULL rather than as the previous object's value on a reused statement.
        stmt.clearBindings();

        // A null id leaves parameter 1 NULL so AUTOINCREMENT picks the key; a set id is written as
        // is.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Primitive longs, always bound to their NOT NULL columns.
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
        // true binds 1 and false binds 0; readEntity turns any nonzero value back into true.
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
 
        // A null flagTime goes in as NULL, allowed for many rows; a non-null value already present
        // in another row makes a plain insert fail on the unique index.
        String flagTime = entity.getFlagTime();
        if (flagTime != null) {
            stmt.bindString(17, flagTime);
        }
 
        String insertTime = entity.getInsertTime();
        if (insertTime != null) {
            stmt.bindString(18, insertTime);
        }
        stmt.bindLong(19, entity.getPubished() ? 1L: 0L);
 
        String reason = entity.getReason();
        if (reason != null) {
            stmt.bindString(20, reason);
        }
 
        String releasetime = entity.getReleasetime();
        if (releasetime != null) {
            stmt.bindString(21, releasetime);
        }
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(SQLiteStatement stmt, CoverMediaInfo entity) {
        // Same indexes and null handling as the DatabaseStatement overload, for Android's
        // SQLiteStatement; the two must stay identical.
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
        stmt.bindLong(19, entity.getPubished() ? 1L: 0L);
 
        String reason = entity.getReason();
        if (reason != null) {
            stmt.bindString(20, reason);
        }
 
        String releasetime = entity.getReleasetime();
        if (releasetime != null) {
            stmt.bindString(21, releasetime);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns begin in the row; the key is the first of them.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public CoverMediaInfo readEntity(Cursor cursor, int offset) {
        // Arguments follow the constructor's column order; nullable TEXT columns go through isNull
        // so NULL becomes Java null, NOT NULL columns are read directly, and draft and pubished
        // come from getShort compared with 0, so a stored 1 gives true.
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
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // insertTime
            cursor.getShort(offset + 18) != 0, // pubished
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // reason
            cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20) // releasetime
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, CoverMediaInfo entity, int offset) {
        // Overwrites every field of an existing object in place, with the same order and null
        // handling as the constructor form.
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
        entity.setPubished(cursor.getShort(offset + 18) != 0);
        entity.setReason(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setReleasetime(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(CoverMediaInfo entity, long rowId) {
        // Writes SQLite's new row id into the entity, making hasKey true; in a newly created table
        // the first insert gets id 1.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(CoverMediaInfo entity) {
        // A null entity yields a null key instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(CoverMediaInfo entity) {
        // True once an id is set, by the caller or by updateKeyAfterInsert.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Lets the base class update existing rows, not only insert new ones.
        return true;
    }
    
}
