/*
 * Maps SendLetter objects to rows of the SEND_LETTER table through greenDAO's AbstractDao. The key
 * type is Void because no property carries the primary-key flag. The int id is an ordinary NOT
 * NULL column, and only the unique index that createTable adds on ID keeps it unique. Both
 * bindValues overloads write each field at parameter ordinal + 1, and both readEntity overloads
 * read column offset + ordinal. The Properties list, the CREATE TABLE column order and these
 * methods therefore have to change together.
 */
package com.telbelio.app.ahuitu.model.bean;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.Property;

/**
 * DAO for table "SEND_LETTER".
*/
public class SendLetterDao extends AbstractDao<SendLetter, Void> {

    public static final String TABLENAME = "SEND_LETTER";

    /**
     * Properties of entity SendLetter.
    */
    public static class Properties {
        /**
         * Every entry has the primary-key flag false; Id is a plain int column named ID.
         */
        public final static Property Id = new Property(0, int.class, "id", false, "ID");
        public final static Property Title = new Property(1, String.class, "Title", false, "TITLE");
        public final static Property Senderto = new Property(2, int.class, "Senderto", false, "SENDERTO");
        public final static Property Sendertonick = new Property(3, String.class, "Sendertonick", false, "SENDERTONICK");
        public final static Property Info = new Property(4, String.class, "Info", false, "INFO");
        /**
         * IsRead is an int, not a boolean, so it is stored and read as an ordinary integer.
         */
        public final static Property IsRead = new Property(5, int.class, "IsRead", false, "IS_READ");
        public final static Property SDate = new Property(6, String.class, "sDate", false, "S_DATE");
    }


    public SendLetterDao(org.greenrobot.greendao.internal.DaoConfig config) {
        super(config);
    }
    
    public SendLetterDao(org.greenrobot.greendao.internal.DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        // Shared by the table and index statements, so with ifNotExists true an existing table and
        // index are left as they are.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // ID, SENDERTO and IS_READ come from primitive ints and are NOT NULL, while the text
        // columns accept NULL. The unique index built next makes an insert with an ID already in
        // the table fail.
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
    public static void dropTable(org.greenrobot.greendao.database.Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SEND_LETTER\"";
        db.execSQL(sql);
    }

    /**
     * Parameter index is ordinal + 1; for example, Info (ordinal 4) binds to parameter 5. id is
     * always bound because it is a primitive int, so an unset id is stored as 0.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, SendLetter entity) {
        // Clears the previous bindings so that skipped null strings end up NULL rather than
        // keeping an earlier entity's values.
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

    /**
     * Mirror of the DatabaseStatement overload for a raw Android SQLiteStatement; both must bind
     * the same parameters in the same order.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, SendLetter entity) {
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

    /**
     * With a Void key there is nothing to read, so null is returned whatever the cursor holds.
     */
    @Override
    public Void readKey(Cursor cursor, int offset) {
        return null;
    }    

    /**
     * Reads each field from column offset + ordinal. With offset 0, Title comes from column 1 and
     * sDate from column 6.
     */
    @Override
    public SendLetter readEntity(Cursor cursor, int offset) {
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
     
    /**
     * Refills an existing SendLetter in place, using the same column mapping as the
     * constructor-based readEntity.
     */
    @Override
    public void readEntity(Cursor cursor, SendLetter entity, int offset) {
        entity.setId(cursor.getInt(offset + 0));
        entity.setTitle(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setSenderto(cursor.getInt(offset + 2));
        entity.setSendertonick(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setInfo(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setIsRead(cursor.getInt(offset + 5));
        entity.setSDate(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
     }
    
    /**
     * The SQLite row id is not kept; the entity's own id is left as it was.
     */
    @Override
    protected final Void updateKeyAfterInsert(SendLetter entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }
    
    /**
     * With no key column, this returns null for every entity, even one whose id is set.
     */
    @Override
    public Void getKey(SendLetter entity) {
        return null;
    }

    /**
     * Always false for the same reason, whatever the entity's id.
     */
    @Override
    public boolean hasKey(SendLetter entity) {
        return false;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
