/*
 * Maps SendLetter objects to the SEND_LETTER table through greenDAO's AbstractDao, splitting the
 * work the same way: createTable and dropTable for the schema, bindValues to write seven columns
 * and readEntity to read them back. The key type is Void. The id field is an ordinary NOT NULL
 * column guarded by a unique index, not a primary key, so readKey, getKey and updateKeyAfterInsert
 * return null and hasKey returns false. Column order, ordinals, bind indexes and cursor offsets
 * must stay aligned.
 */
package com.telbelio.app.ahuitu.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.telbelio.app.ahuitu.model.bean.SendLetter;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "SEND_LETTER".
*/
public class SendLetterDao extends AbstractDao<SendLetter, Void> {

    public static final String TABLENAME = "SEND_LETTER";

    /**
     * Properties of entity SendLetter.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Id is not flagged as a primary key and maps to a plain ID column; Id, Senderto and
         * IsRead are int, so all three columns are NOT NULL.
         */
        public final static Property Id = new Property(0, int.class, "id", false, "ID");
        public final static Property Title = new Property(1, String.class, "Title", false, "TITLE");
        public final static Property Senderto = new Property(2, int.class, "Senderto", false, "SENDERTO");
        public final static Property Sendertonick = new Property(3, String.class, "Sendertonick", false, "SENDERTONICK");
        public final static Property Info = new Property(4, String.class, "Info", false, "INFO");
        public final static Property IsRead = new Property(5, int.class, "IsRead", false, "IS_READ");
        public final static Property SDate = new Property(6, String.class, "sDate", false, "S_DATE");
    }


    public SendLetterDao(DaoConfig config) {
        super(config);
    }
    
    public SendLetterDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // ID is a plain INTEGER NOT NULL column, separate from SQLite's hidden row id, which this
        // DAO never reads. The unique index created next makes a second insert with an existing id
        // fail.
        db.execSQL("CREATE TABLE " + constraint + "\"SEND_LETTER\" (" +
                "\"ID\" INTEGER NOT NULL ," + // 0: id
                "\"TITLE\" TEXT," + // 1: Title
                "\"SENDERTO\" INTEGER NOT NULL ," + // 2: Senderto
                "\"SENDERTONICK\" TEXT," + // 3: Sendertonick
                "\"INFO\" TEXT," + // 4: Info
                "\"IS_READ\" INTEGER NOT NULL ," + // 5: IsRead
                "\"S_DATE\" TEXT);"); // 6: sDate
        // Add Indexes
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_SEND_LETTER_ID ON SEND_LETTER" +
                " (\"ID\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // SQLite removes IDX_SEND_LETTER_ID together with the table.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SEND_LETTER\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, SendLetter entity) {
        // Clearing first means a null Title, Sendertonick, Info or sDate binds NULL instead of an
        // earlier entity's value; each index is the ordinal plus one, so sDate (6) binds at 7.
        stmt.clearBindings();
        // id is a primitive int and always bound; an id of 0 is stored as 0 and counts toward the
        // unique index like any other value.
        stmt.bindLong(1, entity.getId());
 
        String Title = entity.getTitle();
        if (Title != null) {
            stmt.bindString(2, Title);
        }
        stmt.bindLong(3, entity.getSenderto());
 
        String Sendertonick = entity.getSendertonick();
        if (Sendertonick != null) {
            stmt.bindString(4, Sendertonick);
        }
 
        String Info = entity.getInfo();
        if (Info != null) {
            stmt.bindString(5, Info);
        }
        stmt.bindLong(6, entity.getIsRead());
 
        String sDate = entity.getSDate();
        if (sDate != null) {
            stmt.bindString(7, sDate);
        }
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(SQLiteStatement stmt, SendLetter entity) {
        // Mirror of the DatabaseStatement overload; keep both in step.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getId());
 
        String Title = entity.getTitle();
        if (Title != null) {
            stmt.bindString(2, Title);
        }
        stmt.bindLong(3, entity.getSenderto());
 
        String Sendertonick = entity.getSendertonick();
        if (Sendertonick != null) {
            stmt.bindString(4, Sendertonick);
        }
 
        String Info = entity.getInfo();
        if (Info != null) {
            stmt.bindString(5, Info);
        }
        stmt.bindLong(6, entity.getIsRead());
 
        String sDate = entity.getSDate();
        if (sDate != null) {
            stmt.bindString(7, sDate);
        }
    }

    /** @inheritdoc */
    @Override
    public Void readKey(Cursor cursor, int offset) {
        // No key column is mapped, so the cursor is ignored and the key is null.
        return null;
    }

    /** @inheritdoc */
    @Override
    public SendLetter readEntity(Cursor cursor, int offset) {
        // Reads seven columns from offset onward; the three int columns are NOT NULL and read
        // directly, while the text columns map NULL to null.
        SendLetter entity = new SendLetter(
            cursor.getInt(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // Title
            cursor.getInt(offset + 2), // Senderto
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // Sendertonick
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // Info
            cursor.getInt(offset + 5), // IsRead
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6) // sDate
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, SendLetter entity, int offset) {
        // Overwrites every field of the given instance, id included.
        entity.setId(cursor.getInt(offset + 0));
        entity.setTitle(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setSenderto(cursor.getInt(offset + 2));
        entity.setSendertonick(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setInfo(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setIsRead(cursor.getInt(offset + 5));
        entity.setSDate(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
     }
    
    /** @inheritdoc */
    @Override
    protected final Void updateKeyAfterInsert(SendLetter entity, long rowId) {
        // The row id from the insert is discarded; the entity's id field stays as it was.
        return null;
    }
    
    /** @inheritdoc */
    @Override
    public Void getKey(SendLetter entity) {
        return null;
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(SendLetter entity) {
        // Always false, since no field serves as this DAO's key.
        return false;
    }

    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
