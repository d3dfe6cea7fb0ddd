/*
 * Maps PerLetterSet beans to the PER_LETTER_SET table through greenDAO's AbstractDao. createTable
 * and dropTable manage the schema. The two bindValues overloads copy an entity's six fields into
 * statement parameters 1–6, and the readEntity overloads copy cursor columns back in the same
 * order. No property is flagged as primary key, so the key type is Void and every key method
 * returns null or false. Rows are told apart instead by a unique index on FROMID.
 */
package com.telbelio.app.ahuitu.model.bean;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.Property;

/**
 * DAO for table "PER_LETTER_SET".
 */
public class PerLetterSetDao extends AbstractDao<PerLetterSet, Void> {

    /**
     * Must match the quoted table name written into the SQL of createTable and dropTable.
     */
    public static final String TABLENAME = "PER_LETTER_SET";

    /**
     * Properties of entity PerLetterSet.
     */
    public static class Properties {
        /**
         * Each Property gives ordinal, Java type, field name, primary-key flag and column name.
         * The ordinal is the column position after a cursor offset, and bound parameter numbers
         * are one higher: Content, ordinal 3, binds to parameter 4.
         */
        public final static Property Letterid = new Property(0, int.class, "letterid", false, "LETTERID");
        public final static Property Fromid = new Property(1, String.class, "fromid", false, "FROMID");
        public final static Property Fromnickname = new Property(2, String.class, "fromnickname", false, "FROMNICKNAME");
        public final static Property Content = new Property(3, String.class, "content", false, "CONTENT");
        public final static Property Createtime = new Property(4, String.class, "createtime", false, "CREATETIME");
        public final static Property Unreadnum = new Property(5, int.class, "unreadnum", false, "UNREADNUM");
    }


    public PerLetterSetDao(org.greenrobot.greendao.internal.DaoConfig config) {
        super(config);
    }
    
    public PerLetterSetDao(org.greenrobot.greendao.internal.DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        // The same prefix goes on both the table and its index, so calling with true on an
        // existing schema leaves both alone, while false fails if either already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"PER_LETTER_SET\" (" + //
                "\"LETTERID\" INTEGER NOT NULL ," + // 0: letterid
                "\"FROMID\" TEXT," + // 1: fromid
                "\"FROMNICKNAME\" TEXT," + // 2: fromnickname
                "\"CONTENT\" TEXT," + // 3: content
                "\"CREATETIME\" TEXT," + // 4: createtime
                "\"UNREADNUM\" INTEGER NOT NULL );"); // 5: unreadnum
        // Allows at most one row per FROMID, so a second plain insert for the same sender violates
        // the constraint. SQLite does not count rows whose FROMID is NULL as duplicates of each
        // other.
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_PER_LETTER_SET_FROMID " +
                "ON PER_LETTER_SET" +
                " (\"FROMID\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(org.greenrobot.greendao.database.Database db, boolean ifExists) {
        // SQLite drops the FROMID index together with the table.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PER_LETTER_SET\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, PerLetterSet entity) {
        // The statement is reused between writes, so stale values are cleared first. A null string
        // below is then simply left unbound, which stores NULL in that column.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getLetterid());
 
        String fromid = entity.getFromid();
        if (fromid != null) {
            stmt.bindString(2, fromid);
        }
 
        String fromnickname = entity.getFromnickname();
        if (fromnickname != null) {
            stmt.bindString(3, fromnickname);
        }
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(4, content);
        }
 
        String createtime = entity.getCreatetime();
        if (createtime != null) {
            stmt.bindString(5, createtime);
        }
        stmt.bindLong(6, entity.getUnreadnum());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, PerLetterSet entity) {
        // Same bindings as the DatabaseStatement overload, but for a raw Android statement; the
        // two must change together.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getLetterid());
 
        String fromid = entity.getFromid();
        if (fromid != null) {
            stmt.bindString(2, fromid);
        }
 
        String fromnickname = entity.getFromnickname();
        if (fromnickname != null) {
            stmt.bindString(3, fromnickname);
        }
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(4, content);
        }
 
        String createtime = entity.getCreatetime();
        if (createtime != null) {
            stmt.bindString(5, createtime);
        }
        stmt.bindLong(6, entity.getUnreadnum());
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        // No key column is mapped, so there is nothing to read.
        return null;
    }    

    /** @inheritdoc */
    @Override
    public PerLetterSet readEntity(Cursor cursor, int offset) {
        // Reads six consecutive columns starting at offset, so the entity can be read from a
        // cursor where its columns do not start at 0. String columns turn SQL NULL into null.
        PerLetterSet entity = new PerLetterSet( //
            cursor.getInt(offset + 0), // letterid
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // fromid
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // fromnickname
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // content
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // createtime
            cursor.getInt(offset + 5) // unreadnum
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, PerLetterSet entity, int offset) {
        // Overwrites every field of an existing instance in place, using the same column layout as
        // the constructor form.
        entity.setLetterid(cursor.getInt(offset + 0));
        entity.setFromid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setFromnickname(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setContent(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setCreatetime(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setUnreadnum(cursor.getInt(offset + 5));
     }
    
    /** @inheritdoc */
    @Override
    protected final Void updateKeyAfterInsert(PerLetterSet entity, long rowId) {
        // No key property exists, so the SQLite row id is neither stored on the entity nor
        // returned.
        return null;
    }
    
    /** @inheritdoc */
    @Override
    public Void getKey(PerLetterSet entity) {
        return null;
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(PerLetterSet entity) {
        // Returns false for every entity because there is no key field to check.
        return false;
    }
    
    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        // Lets the in-place readEntity overload refresh existing PerLetterSet instances.
        return true;
    }
    
}
