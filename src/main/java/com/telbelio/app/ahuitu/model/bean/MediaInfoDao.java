/*
 * Maps MediaInfo objects to rows of the MEDIA_INFO SQLite table for greenDAO's AbstractDao, which
 * drives inserts, updates and loads through the overrides here. Each of the 30 columns has one
 * fixed position: Properties ordinal n is statement parameter n + 1 when binding and cursor column
 * offset + n when reading, and createTable declares the columns in that same order. Writing goes
 * from the entity through bindValues into a prepared statement, and reading goes from a cursor
 * through readEntity, with readKey pulling only the _id. After an insert, updateKeyAfterInsert
 * stores the new row id on the entity, so hasKey and getKey see it from then on.
 */
package com.telbelio.app.ahuitu.model.bean;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.Property;

/**
 * DAO for table "MEDIA_INFO".
 */
public class MediaInfoDao extends AbstractDao<MediaInfo, Long> {

    /**
     * Table name that createTable and dropTable also spell out literally inside their SQL strings,
     * so a rename has to change all three places.
     */
    public static final String TABLENAME = "MEDIA_INFO";

    /**
     * Properties of entity MediaInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The only property whose primary-key flag, the fourth argument, is true; its column is
         * _id, an INTEGER PRIMARY KEY and so the SQLite row id, and the Long stays null on an
         * entity until the row is inserted or loaded.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * Ordinals run without gaps from 0 to 29 and must match both the bind positions (ordinal +
         * 1) and the read offsets (offset + ordinal); for example M_lmediaid, ordinal 1, is bound
         * at parameter 2 and read from column offset + 1.
         */
        public final static Property M_lmediaid = new Property(1, long.class, "m_lmediaid", false, "M_LMEDIAID");
        public final static Property M_lsize = new Property(2, long.class, "m_lsize", false, "M_LSIZE");
        public final static Property M_lwidth = new Property(3, long.class, "m_lwidth", false, "M_LWIDTH");
        public final static Property M_lheight = new Property(4, long.class, "m_lheight", false, "M_LHEIGHT");
        public final static Property M_fullFilename = new Property(5, String.class, "m_fullFilename", false, "M_FULL_FILENAME");
        public final static Property M_shortFilename = new Property(6, String.class, "m_shortFilename", false, "M_SHORT_FILENAME");
        /**
         * The column name here is M__FILENAME, with two underscores, unlike the field name
         * m_Filename, so queries should use this constant rather than a retyped column name.
         */
        public final static Property M_Filename = new Property(7, String.class, "m_Filename", false, "M__FILENAME");
        public final static Property M_degree = new Property(8, int.class, "m_degree", false, "M_DEGREE");
        /**
         * Boolean properties like this one are stored as an INTEGER 0 or 1; bindValues writes 1L
         * or 0L and readEntity treats any nonzero value as true.
         */
        public final static Property IsUpload = new Property(9, boolean.class, "isUpload", false, "IS_UPLOAD");
        public final static Property M_lspeed = new Property(10, long.class, "m_lspeed", false, "M_LSPEED");
        public final static Property M_ipercent = new Property(11, int.class, "m_ipercent", false, "M_IPERCENT");
        public final static Property M_ioldpercent = new Property(12, int.class, "m_ioldpercent", false, "M_IOLDPERCENT");
        public final static Property M_iUpstate = new Property(13, int.class, "m_iUpstate", false, "M_I_UPSTATE");
        public final static Property MIsSelected = new Property(14, boolean.class, "mIsSelected", false, "M_IS_SELECTED");
        public final static Property M_strfnumber = new Property(15, String.class, "m_strfnumber", false, "M_STRFNUMBER");
        public final static Property M_strThumbUrl = new Property(16, String.class, "m_strThumbUrl", false, "M_STR_THUMB_URL");
        public final static Property M_strPicUrl = new Property(17, String.class, "m_strPicUrl", false, "M_STR_PIC_URL");
        public final static Property M_topicid = new Property(18, long.class, "m_topicid", false, "M_TOPICID");
        public final static Property M_toptitle = new Property(19, String.class, "m_toptitle", false, "M_TOPTITLE");
        public final static Property M_cover = new Property(20, boolean.class, "m_cover", false, "M_COVER");
        public final static Property M_coverTitle = new Property(21, String.class, "m_coverTitle", false, "M_COVER_TITLE");
        public final static Property M_coverKeys = new Property(22, String.class, "m_coverKeys", false, "M_COVER_KEYS");
        public final static Property M_coverDesc = new Property(23, String.class, "m_coverDesc", false, "M_COVER_DESC");
        public final static Property M_plusTextDesc = new Property(24, String.class, "m_plusTextDesc", false, "M_PLUS_TEXT_DESC");
        public final static Property M_uploadtype = new Property(25, int.class, "m_uploadtype", false, "M_UPLOADTYPE");
        public final static Property M_addtime = new Property(26, String.class, "m_addtime", false, "M_ADDTIME");
        public final static Property M_apicid = new Property(27, String.class, "m_apicid", false, "M_APICID");
        public final static Property M_categoryid = new Property(28, String.class, "m_categoryid", false, "M_CATEGORYID");
        public final static Property SortedID = new Property(29, int.class, "sortedID", false, "SORTED_ID");
    }


    public MediaInfoDao(org.greenrobot.greendao.internal.DaoConfig config) {
        super(config);
    }

    public MediaInfoDao(org.greenrobot.greendao.internal.DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so running it
        // against a database that already has the table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Column order follows the Properties ordinals; long, int and boolean fields get NOT NULL
        // INTEGER columns while every String field gets a nullable TEXT column, which is why
        // bindValues and readEntity null-check only the strings and the id. AUTOINCREMENT on _id
        // makes SQLite choose the id whenever the bound value is NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"MEDIA_INFO\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"M_LMEDIAID\" INTEGER NOT NULL ," + // 1: m_lmediaid
                "\"M_LSIZE\" INTEGER NOT NULL ," + // 2: m_lsize
                "\"M_LWIDTH\" INTEGER NOT NULL ," + // 3: m_lwidth
                "\"M_LHEIGHT\" INTEGER NOT NULL ," + // 4: m_lheight
                "\"M_FULL_FILENAME\" TEXT," + // 5: m_fullFilename
                "\"M_SHORT_FILENAME\" TEXT," + // 6: m_shortFilename
                "\"M__FILENAME\" TEXT," + // 7: m_Filename
                "\"M_DEGREE\" INTEGER NOT NULL ," + // 8: m_degree
                "\"IS_UPLOAD\" INTEGER NOT NULL ," + // 9: isUpload
                "\"M_LSPEED\" INTEGER NOT NULL ," + // 10: m_lspeed
                "\"M_IPERCENT\" INTEGER NOT NULL ," + // 11: m_ipercent
                "\"M_IOLDPERCENT\" INTEGER NOT NULL ," + // 12: m_ioldpercent
                "\"M_I_UPSTATE\" INTEGER NOT NULL ," + // 13: m_iUpstate
                "\"M_IS_SELECTED\" INTEGER NOT NULL ," + // 14: mIsSelected
                "\"M_STRFNUMBER\" TEXT," + // 15: m_strfnumber
                "\"M_STR_THUMB_URL\" TEXT," + // 16: m_strThumbUrl
                "\"M_STR_PIC_URL\" TEXT," + // 17: m_strPicUrl
                "\"M_TOPICID\" INTEGER NOT NULL ," + // 18: m_topicid
                "\"M_TOPTITLE\" TEXT," + // 19: m_toptitle
                "\"M_COVER\" INTEGER NOT NULL ," + // 20: m_cover
                "\"M_COVER_TITLE\" TEXT," + // 21: m_coverTitle
                "\"M_COVER_KEYS\" TEXT," + // 22: m_coverKeys
                "\"M_COVER_DESC\" TEXT," + // 23: m_coverDesc
                "\"M_PLUS_TEXT_DESC\" TEXT," + // 24: m_plusTextDesc
                "\"M_UPLOADTYPE\" INTEGER NOT NULL ," + // 25: m_uploadtype
                "\"M_ADDTIME\" TEXT," + // 26: m_addtime
                "\"M_APICID\" TEXT," + // 27: m_apicid
                "\"M_CATEGORYID\" TEXT," + // 28: m_categoryid
                "\"SORTED_ID\" INTEGER NOT NULL );"); // 29: sortedID
    }

    /** Drops the underlying database table. */
    public static void dropTable(org.greenrobot.greendao.database.Database db, boolean ifExists) {
        // With ifExists false the statement has no IF EXISTS clause, so dropping a table that is
        // not there makes execSQL fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MEDIA_INFO\"";
        db.execSQL(sql);
    }

    /**
     * Binds one entity to an insert or update statement through greenDAO's DatabaseStatement
     * wrapper; the SQLiteStatement overload below binds the same values at the same positions, and
     * the two have to change together.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, MediaInfo entity) {
        // Statements are reused from one entity to the next, so old bindings are cleared first;
        // without this, a null string skipped below would keep the previous entity's value instead
        // of becoming NULL.
        stmt.clearBindings();

        // A null id leaves parameter 1 unbound and therefore NULL, so an insert lets SQLite assign
        // the next row id; a non-null id is written exactly as given.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Primitive fields cannot be null and are bound unconditionally; the int fields are
        // widened to long because bindLong is the only integer binder used.
        stmt.bindLong(2, entity.getM_lmediaid());
        stmt.bindLong(3, entity.getM_lsize());
        stmt.bindLong(4, entity.getM_lwidth());
        stmt.bindLong(5, entity.getM_lheight());
 
        // Every String field follows this pattern: it is bound only when non-null, because
        // SQLiteStatement.bindString rejects null, and an unbound parameter stores NULL in the
        // nullable TEXT column.
        String m_fullFilename = entity.getM_fullFilename();
        if (m_fullFilename != null) {
            stmt.bindString(6, m_fullFilename);
        }
 
        String m_shortFilename = entity.getM_shortFilename();
        if (m_shortFilename != null) {
            stmt.bindString(7, m_shortFilename);
        }
 
        String m_Filename = entity.getM_Filename();
        if (m_Filename != null) {
            stmt.bindString(8, m_Filename);
        }
        stmt.bindLong(9, entity.getM_degree());
        // SQLite has no boolean type, so true becomes 1L and false 0L; readEntity reverses this
        // with getShort(...) != 0.
        stmt.bindLong(10, entity.getIsUpload() ? 1L: 0L);
        stmt.bindLong(11, entity.getM_lspeed());
        stmt.bindLong(12, entity.getM_ipercent());
        stmt.bindLong(13, entity.getM_ioldpercent());
        stmt.bindLong(14, entity.getM_iUpstate());
        stmt.bindLong(15, entity.getMIsSelected() ? 1L: 0L);
 
        String m_strfnumber = entity.getM_strfnumber();
        if (m_strfnumber != null) {
            stmt.bindString(16, m_strfnumber);
        }
 
        String m_strThumbUrl = entity.getM_strThumbUrl();
        if (m_strThumbUrl != null) {
            stmt.bindString(17, m_strThumbUrl);
        }
 
        String m_strPicUrl = entity.getM_strPicUrl();
        if (m_strPicUrl != null) {
            stmt.bindString(18, m_strPicUrl);
        }
        stmt.bindLong(19, entity.getM_topicid());
 
        String m_toptitle = entity.getM_toptitle();
        if (m_toptitle != null) {
            stmt.bindString(20, m_toptitle);
        }
        stmt.bindLong(21, entity.getM_cover() ? 1L: 0L);
 
        String m_coverTitle = entity.getM_coverTitle();
        if (m_coverTitle != null) {
            stmt.bindString(22, m_coverTitle);
        }
 
        String m_coverKeys = entity.getM_coverKeys();
        if (m_coverKeys != null) {
            stmt.bindString(23, m_coverKeys);
        }
 
        String m_coverDesc = entity.getM_coverDesc();
        if (m_coverDesc != null) {
            stmt.bindString(24, m_coverDesc);
        }
 
        String m_plusTextDesc = entity.getM_plusTextDesc();
        if (m_plusTextDesc != null) {
            stmt.bindString(25, m_plusTextDesc);
        }
        stmt.bindLong(26, entity.getM_uploadtype());
 
        String m_addtime = entity.getM_addtime();
        if (m_addtime != null) {
            stmt.bindString(27, m_addtime);
        }
 
        String m_apicid = entity.getM_apicid();
        if (m_apicid != null) {
            stmt.bindString(28, m_apicid);
        }
 
        String m_categoryid = entity.getM_categoryid();
        if (m_categoryid != null) {
            stmt.bindString(29, m_categoryid);
        }
        // The last parameter, 30, pairs with Properties.SortedID at ordinal 29 and with the final
        // column declared in createTable.
        stmt.bindLong(30, entity.getSortedID());
    }

    /**
     * Binds the same values as the DatabaseStatement overload, but to a raw Android
     * SQLiteStatement; if the two diverge, rows written through one path would differ from rows
     * written through the other.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, MediaInfo entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getM_lmediaid());
        stmt.bindLong(3, entity.getM_lsize());
        stmt.bindLong(4, entity.getM_lwidth());
        stmt.bindLong(5, entity.getM_lheight());
 
        String m_fullFilename = entity.getM_fullFilename();
        if (m_fullFilename != null) {
            stmt.bindString(6, m_fullFilename);
        }
 
        String m_shortFilename = entity.getM_shortFilename();
        if (m_shortFilename != null) {
            stmt.bindString(7, m_shortFilename);
        }
 
        String m_Filename = entity.getM_Filename();
        if (m_Filename != null) {
            stmt.bindString(8, m_Filename);
        }
        stmt.bindLong(9, entity.getM_degree());
        stmt.bindLong(10, entity.getIsUpload() ? 1L: 0L);
        stmt.bindLong(11, entity.getM_lspeed());
        stmt.bindLong(12, entity.getM_ipercent());
        stmt.bindLong(13, entity.getM_ioldpercent());
        stmt.bindLong(14, entity.getM_iUpstate());
        stmt.bindLong(15, entity.getMIsSelected() ? 1L: 0L);
 
        String m_strfnumber = entity.getM_strfnumber();
        if (m_strfnumber != null) {
            stmt.bindString(16, m_strfnumber);
        }
 
        String m_strThumbUrl = entity.getM_strThumbUrl();
        if (m_strThumbUrl != null) {
            stmt.bindString(17, m_strThumbUrl);
        }
 
        String m_strPicUrl = entity.getM_strPicUrl();
        if (m_strPicUrl != null) {
            stmt.bindString(18, m_strPicUrl);
        }
        stmt.bindLong(19, entity.getM_topicid());
 
        String m_toptitle = entity.getM_toptitle();
        if (m_toptitle != null) {
            stmt.bindString(20, m_toptitle);
        }
        stmt.bindLong(21, entity.getM_cover() ? 1L: 0L);
 
        String m_coverTitle = entity.getM_coverTitle();
        if (m_coverTitle != null) {
            stmt.bindString(22, m_coverTitle);
        }
 
        String m_coverKeys = entity.getM_coverKeys();
        if (m_coverKeys != null) {
            stmt.bindString(23, m_coverKeys);
        }
 
        String m_coverDesc = entity.getM_coverDesc();
        if (m_coverDesc != null) {
            stmt.bindString(24, m_coverDesc);
        }
 
        String m_plusTextDesc = entity.getM_plusTextDesc();
        if (m_plusTextDesc != null) {
            stmt.bindString(25, m_plusTextDesc);
        }
        stmt.bindLong(26, entity.getM_uploadtype());
 
        String m_addtime = entity.getM_addtime();
        if (m_addtime != null) {
            stmt.bindString(27, m_addtime);
        }
 
        String m_apicid = entity.getM_apicid();
        if (m_apicid != null) {
            stmt.bindString(28, m_apicid);
        }
 
        String m_categoryid = entity.getM_categoryid();
        if (m_categoryid != null) {
            stmt.bindString(29, m_categoryid);
        }
        stmt.bindLong(30, entity.getSortedID());
    }

    /**
     * Reads only the primary key from column offset + 0 without building an entity, returning null
     * when that column is NULL.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public MediaInfo readEntity(Cursor cursor, int offset) {
        // Builds a new entity from one row whose columns start at offset, passing the constructor
        // arguments in ordinal order; with offset 2, for example, m_lsize is read from cursor
        // column 4 and sortedID from column 31. The id and String columns are checked with isNull,
        // while the primitive columns are read directly because createTable declares them NOT
        // NULL.
        MediaInfo entity = new MediaInfo( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // m_lmediaid
            cursor.getLong(offset + 2), // m_lsize
            cursor.getLong(offset + 3), // m_lwidth
            cursor.getLong(offset + 4), // m_lheight
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // m_fullFilename
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // m_shortFilename
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // m_Filename
            cursor.getInt(offset + 8), // m_degree
            cursor.getShort(offset + 9) != 0, // isUpload
            cursor.getLong(offset + 10), // m_lspeed
            cursor.getInt(offset + 11), // m_ipercent
            cursor.getInt(offset + 12), // m_ioldpercent
            cursor.getInt(offset + 13), // m_iUpstate
            cursor.getShort(offset + 14) != 0, // mIsSelected
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // m_strfnumber
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // m_strThumbUrl
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // m_strPicUrl
            cursor.getLong(offset + 18), // m_topicid
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // m_toptitle
            cursor.getShort(offset + 20) != 0, // m_cover
            cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21), // m_coverTitle
            cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22), // m_coverKeys
            cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23), // m_coverDesc
            cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24), // m_plusTextDesc
            cursor.getInt(offset + 25), // m_uploadtype
            cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26), // m_addtime
            cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27), // m_apicid
            cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28), // m_categoryid
            cursor.getInt(offset + 29) // sortedID
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, MediaInfo entity, int offset) {
        // Refills an existing entity from the row instead of allocating a new one, using the same
        // offsets as the constructor path above; all 30 setters are called, so no field keeps a
        // value from an earlier row.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setM_lmediaid(cursor.getLong(offset + 1));
        entity.setM_lsize(cursor.getLong(offset + 2));
        entity.setM_lwidth(cursor.getLong(offset + 3));
        entity.setM_lheight(cursor.getLong(offset + 4));
        entity.setM_fullFilename(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setM_shortFilename(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setM_Filename(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setM_degree(cursor.getInt(offset + 8));
        // Any nonzero value means true, which matches the 1L/0L that bindValues writes.
        entity.setIsUpload(cursor.getShort(offset + 9) != 0);
        entity.setM_lspeed(cursor.getLong(offset + 10));
        entity.setM_ipercent(cursor.getInt(offset + 11));
        entity.setM_ioldpercent(cursor.getInt(offset + 12));
        entity.setM_iUpstate(cursor.getInt(offset + 13));
        entity.setMIsSelected(cursor.getShort(offset + 14) != 0);
        entity.setM_strfnumber(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setM_strThumbUrl(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setM_strPicUrl(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setM_topicid(cursor.getLong(offset + 18));
        entity.setM_toptitle(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setM_cover(cursor.getShort(offset + 20) != 0);
        entity.setM_coverTitle(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        entity.setM_coverKeys(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
        entity.setM_coverDesc(cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23));
        entity.setM_plusTextDesc(cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24));
        entity.setM_uploadtype(cursor.getInt(offset + 25));
        entity.setM_addtime(cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26));
        entity.setM_apicid(cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27));
        entity.setM_categoryid(cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28));
        entity.setSortedID(cursor.getInt(offset + 29));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(MediaInfo entity, long rowId) {
        // Copies the row id that SQLite assigned onto the entity and returns it as the key, so the
        // object passed to insert carries its id without being reloaded.
        entity.setId(rowId);
        return rowId;
    }

    /** @inheritdoc */
    @Override
    public Long getKey(MediaInfo entity) {
        // A null entity yields a null key rather than an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(MediaInfo entity) {
        // True only once the entity has an id, that is after an insert or a load; unlike getKey,
        // this calls entity.getId() directly, so the entity must not be null.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true permits update calls for MediaInfo, which bind through bindValues and
        // find the row by its key.
        return true;
    }

}
