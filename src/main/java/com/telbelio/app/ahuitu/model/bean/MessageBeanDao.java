/*
 * Maps MessageBean objects to rows of the MESSAGE_BEAN table for greenDAO's AbstractDao, with
 * Properties ordinal n bound at parameter n + 1 and read from cursor column offset + n. The DAO
 * knows of no primary key: the int id is an ordinary NOT NULL column kept unique by an index, and
 * the key type is Void. As a result readKey, getKey and updateKeyAfterInsert all return null and
 * hasKey returns false, so the row id SQLite assigns on insert is never stored on the entity.
 */
package com.telbelio.app.ahuitu.model.bean;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.Property;

/**
 * DAO for table "MESSAGE_BEAN".
 */
public class MessageBeanDao extends AbstractDao<MessageBean, Void> {

    public static final String TABLENAME = "MESSAGE_BEAN";

    /**
     * Properties of entity MessageBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The fourth argument is false, so id is not a primary key here; it is bound like any
         * other column, the caller must set it, and createTable backs it with a unique index.
         */
        public final static Property Id = new Property(0, int.class, "id", false, "ID");
        public final static Property Title = new Property(1, String.class, "title", false, "TITLE");
        public final static Property Categorycode = new Property(2, int.class, "categorycode", false, "CATEGORYCODE");
        public final static Property Contents = new Property(3, String.class, "contents", false, "CONTENTS");
        public final static Property Img = new Property(4, String.class, "img", false, "IMG");
        public final static Property Isread = new Property(5, int.class, "isread", false, "ISREAD");
        public final static Property Createdate = new Property(6, String.class, "createdate", false, "CREATEDATE");
    }

    public MessageBeanDao(org.greenrobot.greendao.internal.DaoConfig config) {
        super(config);
    }
    
    public MessageBeanDao(org.greenrobot.greendao.internal.DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // There is no _id column, so SQLite keeps only its own hidden row id. The unique index
        // created next reuses the same IF NOT EXISTS choice, and it makes a second insert with an
        // existing ID value fail with a constraint error.
        db.execSQL("CREATE TABLE " + constraint + "\"MESSAGE_BEAN\" (" + //
                "\"ID\" INTEGER NOT NULL ," + // 0: id
                "\"TITLE\" TEXT," + // 1: title
                "\"CATEGORYCODE\" INTEGER NOT NULL ," + // 2: categorycode
                "\"CONTENTS\" TEXT," + // 3: contents
                "\"IMG\" TEXT," + // 4: img
                "\"ISREAD\" INTEGER NOT NULL ," + // 5: isread
                "\"CREATEDATE\" TEXT);"); // 6: createdate
        // Add Indexes
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_MESSAGE_BEAN_ID ON MESSAGE_BEAN" +
                " (\"ID\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(org.greenrobot.greendao.database.Database db, boolean ifExists) {
        // Dropping the table also removes IDX_MESSAGE_BEAN_ID, because SQLite drops a table's
        // indexes along with it.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MESSAGE_BEAN\"";
        db.execSQL(sql);
    }

    /**
     * Binds the seven columns in ordinal order. id, categorycode and isread are always bound,
     * while the four strings are bound only when non-null, so a missing string becomes NULL after
     * clearBindings.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, MessageBean entity) {
        stmt.clearBindings();
        stmt.bindLong(1, entity.getId());
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(2, title);
        }
        stmt.bindLong(3, entity.getCategorycode());
 
        String contents = entity.getContents();
        if (contents != null) {
            stmt.bindString(4, contents);
        }
 
        String img = entity.getImg();
        if (img != null) {
            stmt.bindString(5, img);
        }
        stmt.bindLong(6, entity.getIsread());
 
        String createdate = entity.getCreatedate();
        if (createdate != null) {
            stmt.bindString(7, createdate);
        }
    }

    /**
     * Binds the same values as the overload above, but to a raw SQLiteStatement; the two overloads
     * have to stay in step.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, MessageBean entity) {
        stmt.clearBindings();
        stmt.bindLong(1, entity.getId());
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(2, title);
        }
        stmt.bindLong(3, entity.getCategorycode());
 
        String contents = entity.getContents();
        if (contents != null) {
            stmt.bindString(4, contents);
        }
 
        String img = entity.getImg();
        if (img != null) {
            stmt.bindString(5, img);
        }
        stmt.bindLong(6, entity.getIsread());
 
        String createdate = entity.getCreatedate();
        if (createdate != null) {
            stmt.bindString(7, createdate);
        }
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        // With no key column there is nothing to read, so every row yields a null key.
        return null;
    }    

    /** @inheritdoc */
    @Override
    public MessageBean readEntity(Cursor cursor, int offset) {
        // Builds a new entity from seven columns starting at offset; with offset 0, for example,
        // isread comes from column 5 and createdate from column 6.
        MessageBean entity = new MessageBean( //
            cursor.getInt(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // title
            cursor.getInt(offset + 2), // categorycode
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // contents
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // img
            cursor.getInt(offset + 5), // isread
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6) // createdate
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, MessageBean entity, int offset) {
        // Overwrites all seven fields of an existing entity, reading from the same offsets as the
        // constructor path.
        entity.setId(cursor.getInt(offset + 0));
        entity.setTitle(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCategorycode(cursor.getInt(offset + 2));
        entity.setContents(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setImg(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setIsread(cursor.getInt(offset + 5));
        entity.setCreatedate(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
     }
    
    /** @inheritdoc */
    @Override
    protected final Void updateKeyAfterInsert(MessageBean entity, long rowId) {
        // The row id SQLite assigned is discarded because MessageBean has no key field to hold it.
        return null;
    }
    
    /** @inheritdoc */
    @Override
    public Void getKey(MessageBean entity) {
        return null;
    }
    
    /** @inheritdoc */
    @Override
    public boolean hasKey(MessageBean entity) {
        // Always false, since the DAO tracks no key for any MessageBean, whatever its id field
        // holds.
        return false;
    }
    
    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
