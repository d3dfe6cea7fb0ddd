/*
 * Maps Letter objects to rows of the LETTER table, which has no primary key but a unique index on
 * ID. createTable builds both. bindValues writes fields into one-based slots, and readEntity reads
 * them back from offset onward, both following the positions in Properties. The key methods report
 * no key, so the unique index is what keeps one row per ID.
 */
package com.telbelio.app.ahuitu.model.bean;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.Property;

public class LetterDao extends AbstractDao<Letter, Void> {

    public static final String TABLENAME = "LETTER";

    /**
     * Properties of entity Letter.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, int.class, "id", false, "ID");
        /**
         * Property names are capitalised (Title, Sender, IsRead), while columns are upper-case
         * with underscores; for example, IsRead maps to IS_READ and sDate to S_DATE.
         */
        public final static Property Title = new Property(1, String.class, "Title", false, "TITLE");
        public final static Property Sender = new Property(2, int.class, "Sender", false, "SENDER");
        public final static Property Sendernick = new Property(3, String.class, "Sendernick", false, "SENDERNICK");
        public final static Property Info = new Property(4, String.class, "Info", false, "INFO");
        public final static Property IsRead = new Property(5, int.class, "IsRead", false, "IS_READ");
        public final static Property SDate = new Property(6, String.class, "sDate", false, "S_DATE");
    }

    public LetterDao(org.greenrobot.greendao.internal.DaoConfig config) {
        super(config);
    }
    
    public LetterDao(org.greenrobot.greendao.internal.DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        // The same prefix is used for both the table and the index, so with true a repeat call
        // leaves both in place rather than failing on either.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"LETTER\" (" + //
                "\"ID\" INTEGER NOT NULL ," + // 0: id
                "\"TITLE\" TEXT," + // 1: title
                "\"SENDER\" INTEGER NOT NULL ," + // 2: sender
                "\"SENDERNICK\" TEXT," + // 3: sendernick
                "\"INFO\" TEXT," + // 4: info
                "\"IS_READ\" INTEGER NOT NULL ," + // 5: isRead
                "\"S_DATE\" TEXT);"); // 6: sDate
        // Because of this index, a plain insert of a Letter whose id is already stored fails with
        // a constraint error. An INSERT OR REPLACE removes the old row with that id first.
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_LETTER_ID" + " ON LETTER" +
                " (\"ID\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(org.greenrobot.greendao.database.Database db, boolean ifExists) {
        // SQLite drops a table's indexes along with it, so IDX_LETTER_ID needs no separate DROP.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"LETTER\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Letter entity) {
        // Null text fields are skipped, so without clearing, a skipped slot would keep the
        // previous entity's value. For example, a null sendernick following a Letter with "x"
        // would store "x" again.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getId());
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(2, title);
        }
        // id, sender and isRead are always bound, which keeps their NOT NULL columns satisfied;
        // only the four text fields can end up NULL.
        stmt.bindLong(3, entity.getSender());
 
        String sendernick = entity.getSendernick();
        if (sendernick != null) {
            stmt.bindString(4, sendernick);
        }
 
        String info = entity.getInfo();
        if (info != null) {
            stmt.bindString(5, info);
        }
        stmt.bindLong(6, entity.getIsRead());
 
        String sDate = entity.getSDate();
        if (sDate != null) {
            stmt.bindString(7, sDate);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Letter entity) {
        stmt.clearBindings();
        stmt.bindLong(1, entity.getId());
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(2, title);
        }
        stmt.bindLong(3, entity.getSender());
 
        String sendernick = entity.getSendernick();
        if (sendernick != null) {
            stmt.bindString(4, sendernick);
        }
 
        String info = entity.getInfo();
        if (info != null) {
            stmt.bindString(5, info);
        }
        stmt.bindLong(6, entity.getIsRead());
 
        String sDate = entity.getSDate();
        if (sDate != null) {
            stmt.bindString(7, sDate);
        }
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        return null;
    }    

    @Override
    public Letter readEntity(Cursor cursor, int offset) {
        Letter entity = new Letter( //
            cursor.getInt(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // title
            cursor.getInt(offset + 2), // sender
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // sendernick
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // info
            cursor.getInt(offset + 5), // isRead
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6) // sDate
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Letter entity, int offset) {
        entity.setId(cursor.getInt(offset + 0));
        entity.setTitle(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setSender(cursor.getInt(offset + 2));
        entity.setSendernick(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setInfo(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setIsRead(cursor.getInt(offset + 5));
        entity.setSDate(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
     }
    
    @Override
    protected final Void updateKeyAfterInsert(Letter entity, long rowId) {
        return null;
    }
    
    @Override
    public Void getKey(Letter entity) {
        return null;
    }

    @Override
    public boolean hasKey(Letter entity) {
        return false;
    }

    @Override    
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
