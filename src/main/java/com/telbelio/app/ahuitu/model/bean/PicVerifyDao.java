/*
 * Maps PicVerify objects to rows of the PIC_VERIFY SQLite table and back through greenDAO's
 * AbstractDao. Column position is the shared contract. Each Properties entry's ordinal equals the
 * column's place in createTable. Both bindValues overloads bind that field at parameter ordinal +
 * 1, and both readEntity overloads read it from column offset + ordinal. createTable must run
 * before any insert or query. The Long id is the SQLite row id, so a PicVerify inserted without
 * one gets an id assigned and written back by updateKeyAfterInsert.
 */
package com.telbelio.app.ahuitu.model.bean;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.Property;

/**
 * DAO for table "PIC_VERIFY".
*/
public class PicVerifyDao extends AbstractDao<PicVerify, Long> {

    /**
     * Same name as the quoted identifier used in createTable and dropTable, so a rename has to
     * touch all three.
     */
    public static final String TABLENAME = "PIC_VERIFY";

    /**
     * Properties of entity PicVerify.
    */
    public static class Properties {
        /**
         * The Property arguments are ordinal, Java type, field name, primary-key flag and column
         * name. Only Id has the flag set, and it maps to _id, which createTable declares INTEGER
         * PRIMARY KEY, making it the SQLite row id.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * String properties map to nullable TEXT columns. A null field is left unbound on write
         * and comes back as null on read.
         */
        public final static Property Pic_adddate = new Property(1, String.class, "pic_adddate", false, "PIC_ADDDATE");
        public final static Property Pic_name = new Property(2, String.class, "pic_name", false, "PIC_NAME");
        /**
         * Backed by the unique index IDX_PIC_VERIFY_PIC_CODE, so an insert whose non-null pic_code
         * already exists in the table fails.
         */
        public final static Property Pic_code = new Property(3, String.class, "pic_code", false, "PIC_CODE");
        public final static Property Pic_price = new Property(4, String.class, "pic_price", false, "PIC_PRICE");
        /**
         * int properties map to NOT NULL INTEGER columns and are always bound, so an unset field
         * is stored as 0 rather than NULL.
         */
        public final static Property Picid = new Property(5, int.class, "picid", false, "PICID");
        public final static Property State = new Property(6, String.class, "state", false, "STATE");
        public final static Property Pic_thumburl = new Property(7, String.class, "pic_thumburl", false, "PIC_THUMBURL");
        public final static Property Prc_url = new Property(8, String.class, "prc_url", false, "PRC_URL");
        public final static Property Origin_url = new Property(9, String.class, "origin_url", false, "ORIGIN_URL");
        public final static Property Pic_date = new Property(10, String.class, "pic_date", false, "PIC_DATE");
        public final static Property Pic_keys = new Property(11, String.class, "pic_keys", false, "PIC_KEYS");
        public final static Property Pic_classify = new Property(12, int.class, "pic_classify", false, "PIC_CLASSIFY");
        public final static Property Classify_str = new Property(13, String.class, "classify_str", false, "CLASSIFY_STR");
        public final static Property Sale_type = new Property(14, int.class, "sale_type", false, "SALE_TYPE");
        public final static Property Authority = new Property(15, int.class, "authority", false, "AUTHORITY");
        public final static Property Toppid = new Property(16, int.class, "toppid", false, "TOPPID");
        public final static Property Toptitle = new Property(17, String.class, "toptitle", false, "TOPTITLE");
        /**
         * boolean properties are stored as INTEGER 1 or 0, and any non-zero stored value reads
         * back as true.
         */
        public final static Property SelectedCover = new Property(18, boolean.class, "selectedCover", false, "SELECTED_COVER");
        public final static Property PlusText = new Property(19, boolean.class, "plusText", false, "PLUS_TEXT");
        public final static Property CoverTitle = new Property(20, String.class, "coverTitle", false, "COVER_TITLE");
        public final static Property CoverKeys = new Property(21, String.class, "coverKeys", false, "COVER_KEYS");
        public final static Property CoverDescription = new Property(22, String.class, "coverDescription", false, "COVER_DESCRIPTION");
        public final static Property PlusTextDescription = new Property(23, String.class, "plusTextDescription", false, "PLUS_TEXT_DESCRIPTION");
        /**
         * Width and height are plain ints with no range check here; they are stored and read back
         * as given.
         */
        public final static Property PicWidth = new Property(24, int.class, "picWidth", false, "PIC_WIDTH");
        public final static Property PicHeight = new Property(25, int.class, "picHeight", false, "PIC_HEIGHT");
        public final static Property PicView = new Property(26, String.class, "picView", false, "PIC_VIEW");
    }


    /**
     * Both constructors only hand the configuration, and in the second case the owning DaoSession,
     * to AbstractDao, which supplies the database these methods run against.
     */
    public PicVerifyDao(org.greenrobot.greendao.internal.DaoConfig config) {
        super(config);
    }
    
    public PicVerifyDao(org.greenrobot.greendao.internal.DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        // The same prefix is applied to the table and to the index statement. With ifNotExists
        // true, running this against an existing schema leaves it untouched instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Column order here must match the Properties ordinals. Primitive-backed columns are NOT
        // NULL, and an unbound _id lets SQLite choose the row id.
        db.execSQL("CREATE TABLE " + constraint + "\"PIC_VERIFY\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"PIC_ADDDATE\" TEXT," + // 1: pic_adddate
                "\"PIC_NAME\" TEXT," + // 2: pic_name
                "\"PIC_CODE\" TEXT," + // 3: pic_code
                "\"PIC_PRICE\" TEXT," + // 4: pic_price
                "\"PICID\" INTEGER NOT NULL ," + // 5: picid
                "\"STATE\" TEXT," + // 6: state
                "\"PIC_THUMBURL\" TEXT," + // 7: pic_thumburl
                "\"PRC_URL\" TEXT," + // 8: prc_url
                "\"ORIGIN_URL\" TEXT," + // 9: origin_url
                "\"PIC_DATE\" TEXT," + // 10: pic_date
                "\"PIC_KEYS\" TEXT," + // 11: pic_keys
                "\"PIC_CLASSIFY\" INTEGER NOT NULL ," + // 12: pic_classify
                "\"CLASSIFY_STR\" TEXT," + // 13: classify_str
                "\"SALE_TYPE\" INTEGER NOT NULL ," + // 14: sale_type
                "\"AUTHORITY\" INTEGER NOT NULL ," + // 15: authority
                "\"TOPPID\" INTEGER NOT NULL ," + // 16: toppid
                "\"TOPTITLE\" TEXT," + // 17: toptitle
                "\"SELECTED_COVER\" INTEGER NOT NULL ," + // 18: selectedCover
                "\"PLUS_TEXT\" INTEGER NOT NULL ," + // 19: plusText
                "\"COVER_TITLE\" TEXT," + // 20: coverTitle
                "\"COVER_KEYS\" TEXT," + // 21: coverKeys
                "\"COVER_DESCRIPTION\" TEXT," + // 22: coverDescription
                "\"PLUS_TEXT_DESCRIPTION\" TEXT," + // 23: plusTextDescription
                "\"PIC_WIDTH\" INTEGER NOT NULL ," + // 24: picWidth
                "\"PIC_HEIGHT\" INTEGER NOT NULL ," + // 25: picHeight
                "\"PIC_VIEW\" TEXT);"); // 26: picView
        // Add Indexes
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_PIC_VERIFY_PIC_CODE ON PIC_VERIFY" +
                " (\"PIC_CODE\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(org.greenrobot.greendao.database.Database db, boolean ifExists) {
        // Without ifExists, dropping a table that is not there makes the statement fail. SQLite
        // removes the PIC_CODE index together with the table.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PIC_VERIFY\"";
        db.execSQL(sql);
    }

    /**
     * Binds one entity for an insert or update at parameter ordinal + 1. For example, pic_code
     * (ordinal 3) goes to parameter 4 and picView (ordinal 26) to parameter 27. This overload
     * serves greenDAO's DatabaseStatement wrapper and must stay identical to the SQLiteStatement
     * overload below.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, PicVerify entity) {
        // Needed because null fields are skipped rather than bound. Without clearing, a skipped
        // parameter would keep whatever value the statement held from the previous entity instead
        // of becoming NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves parameter 1 as NULL, so on insert SQLite assigns the next row id.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String pic_adddate = entity.getPic_adddate();
        if (pic_adddate != null) {
            stmt.bindString(2, pic_adddate);
        }
 
        String pic_name = entity.getPic_name();
        if (pic_name != null) {
            stmt.bindString(3, pic_name);
        }
 
        String pic_code = entity.getPic_code();
        if (pic_code != null) {
            stmt.bindString(4, pic_code);
        }
 
        String pic_price = entity.getPic_price();
        if (pic_price != null) {
            stmt.bindString(5, pic_price);
        }
        // picid is a primitive int, so it is bound with no null check.
        stmt.bindLong(6, entity.getPicid());
 
        String state = entity.getState();
        if (state != null) {
            stmt.bindString(7, state);
        }
 
        String pic_thumburl = entity.getPic_thumburl();
        if (pic_thumburl != null) {
            stmt.bindString(8, pic_thumburl);
        }
 
        String prc_url = entity.getPrc_url();
        if (prc_url != null) {
            stmt.bindString(9, prc_url);
        }
 
        String origin_url = entity.getOrigin_url();
        if (origin_url != null) {
            stmt.bindString(10, origin_url);
        }
 
        String pic_date = entity.getPic_date();
        if (pic_date != null) {
            stmt.bindString(11, pic_date);
        }
 
        String pic_keys = entity.getPic_keys();
        if (pic_keys != null) {
            stmt.bindString(12, pic_keys);
        }
        // pic_classify is bound unconditionally like the other int fields, matching its NOT NULL
        // column.
        stmt.bindLong(13, entity.getPic_classify());
 
        String classify_str = entity.getClassify_str();
        if (classify_str != null) {
            stmt.bindString(14, classify_str);
        }
        stmt.bindLong(15, entity.getSale_type());
        stmt.bindLong(16, entity.getAuthority());
        stmt.bindLong(17, entity.getToppid());
 
        String toptitle = entity.getToptitle();
        if (toptitle != null) {
            stmt.bindString(18, toptitle);
        }
        // Booleans become 1L or 0L to fit the INTEGER column; readEntity reverses this with != 0.
        stmt.bindLong(19, entity.getSelectedCover() ? 1L: 0L);
        stmt.bindLong(20, entity.getPlusText() ? 1L: 0L);
 
        String coverTitle = entity.getCoverTitle();
        if (coverTitle != null) {
            stmt.bindString(21, coverTitle);
        }
 
        String coverKeys = entity.getCoverKeys();
        if (coverKeys != null) {
            stmt.bindString(22, coverKeys);
        }
 
        String coverDescription = entity.getCoverDescription();
        if (coverDescription != null) {
            stmt.bindString(23, coverDescription);
        }
 
        String plusTextDescription = entity.getPlusTextDescription();
        if (plusTextDescription != null) {
            stmt.bindString(24, plusTextDescription);
        }
        // Width and height are bound as longs; an int widens without loss.
        stmt.bindLong(25, entity.getPicWidth());
        stmt.bindLong(26, entity.getPicHeight());
 
        // Last parameter, index 27, which matches the 27 columns declared in createTable.
        String picView = entity.getPicView();
        if (picView != null) {
            stmt.bindString(27, picView);
        }
    }

    /**
     * Same binding as the overload above, but for a raw Android SQLiteStatement. Any edit to one
     * must be copied to the other, or the two statement paths will write different columns.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, PicVerify entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String pic_adddate = entity.getPic_adddate();
        if (pic_adddate != null) {
            stmt.bindString(2, pic_adddate);
        }
 
        String pic_name = entity.getPic_name();
        if (pic_name != null) {
            stmt.bindString(3, pic_name);
        }
 
        String pic_code = entity.getPic_code();
        if (pic_code != null) {
            stmt.bindString(4, pic_code);
        }
 
        String pic_price = entity.getPic_price();
        if (pic_price != null) {
            stmt.bindString(5, pic_price);
        }
        stmt.bindLong(6, entity.getPicid());
 
        String state = entity.getState();
        if (state != null) {
            stmt.bindString(7, state);
        }
 
        String pic_thumburl = entity.getPic_thumburl();
        if (pic_thumburl != null) {
            stmt.bindString(8, pic_thumburl);
        }
 
        String prc_url = entity.getPrc_url();
        if (prc_url != null) {
            stmt.bindString(9, prc_url);
        }
 
        String origin_url = entity.getOrigin_url();
        if (origin_url != null) {
            stmt.bindString(10, origin_url);
        }
 
        String pic_date = entity.getPic_date();
        if (pic_date != null) {
            stmt.bindString(11, pic_date);
        }
 
        String pic_keys = entity.getPic_keys();
        if (pic_keys != null) {
            stmt.bindString(12, pic_keys);
        }
        stmt.bindLong(13, entity.getPic_classify());
 
        String classify_str = entity.getClassify_str();
        if (classify_str != null) {
            stmt.bindString(14, classify_str);
        }
        stmt.bindLong(15, entity.getSale_type());
        stmt.bindLong(16, entity.getAuthority());
        stmt.bindLong(17, entity.getToppid());
 
        String toptitle = entity.getToptitle();
        if (toptitle != null) {
            stmt.bindString(18, toptitle);
        }
        stmt.bindLong(19, entity.getSelectedCover() ? 1L: 0L);
        stmt.bindLong(20, entity.getPlusText() ? 1L: 0L);
 
        String coverTitle = entity.getCoverTitle();
        if (coverTitle != null) {
            stmt.bindString(21, coverTitle);
        }
 
        String coverKeys = entity.getCoverKeys();
        if (coverKeys != null) {
            stmt.bindString(22, coverKeys);
        }
 
        String coverDescription = entity.getCoverDescription();
        if (coverDescription != null) {
            stmt.bindString(23, coverDescription);
        }
 
        String plusTextDescription = entity.getPlusTextDescription();
        if (plusTextDescription != null) {
            stmt.bindString(24, plusTextDescription);
        }
        stmt.bindLong(25, entity.getPicWidth());
        stmt.bindLong(26, entity.getPicHeight());
 
        String picView = entity.getPicView();
        if (picView != null) {
            stmt.bindString(27, picView);
        }
    }

    /**
     * Runs after an insert with the row id SQLite used. Storing it in the entity lets later calls
     * on the same object find its row. For example, a PicVerify inserted with a null id into an
     * empty table gets rowId 1, and getId() then returns 1.
     */
    @Override
    protected final Long updateKeyAfterInsert(PicVerify entity, long rowId) {
        // If the caller had already set an id, SQLite used that value as the row id, so this write
        // leaves it unchanged.
        entity.setId(rowId);
        return rowId;
    }
    
    /**
     * Null-safe: a null entity yields a null key instead of an exception.
     */
    @Override
    public Long getKey(PicVerify entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * True once the entity has an id, whether set by the caller or written back after insert.
     * Unlike getKey, this dereferences entity, so a null argument is not accepted.
     */
    @Override
    public boolean hasKey(PicVerify entity) {
        return entity.getId() != null;
    }

    /**
     * Returning true tells AbstractDao that PicVerify rows may be updated in place.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    /**
     * offset is the column where this entity's block starts in the cursor row, and the key is its
     * first column.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // A NULL _id yields null, not 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }
    
    /**
     * Builds a new PicVerify by reading each field from column offset + ordinal. For example, with
     * offset 5, pic_code (ordinal 3) is read from column 8 and picView from column 31.
     */
    @Override
    public PicVerify readEntity(Cursor cursor, int offset) {
        // Nullable columns are checked with isNull so SQL NULL becomes Java null. NOT NULL columns
        // are read directly. The argument order follows the PicVerify constructor's parameter
        // list, which here matches column order.
        PicVerify entity = new PicVerify(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // pic_adddate
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // pic_name
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // pic_code
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // pic_price
            cursor.getInt(offset + 5), // picid
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // state
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // pic_thumburl
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // prc_url
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // origin_url
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // pic_date
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // pic_keys
            cursor.getInt(offset + 12), // pic_classify
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // classify_str
            cursor.getInt(offset + 14), // sale_type
            cursor.getInt(offset + 15), // authority
            cursor.getInt(offset + 16), // toppid
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // toptitle
            cursor.getShort(offset + 18) != 0, // selectedCover
            cursor.getShort(offset + 19) != 0, // plusText
            cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // coverTitle
            cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21), // coverKeys
            cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22), // coverDescription
            cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23), // plusTextDescription
            cursor.getInt(offset + 24), // picWidth
            cursor.getInt(offset + 25), // picHeight
            cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26) // picView
        );
        // The returned entity is newly constructed; nothing else holds it yet.
        return entity;
    }
     
    /**
     * Overwrites every field of an existing PicVerify from the row instead of allocating a new
     * one. It uses the same offset + ordinal mapping and null handling as the constructor-based
     * readEntity.
     */
    @Override
    public void readEntity(Cursor cursor, PicVerify entity, int offset) {
        // The id is overwritten too, so after this call the object reflects the row it was read
        // from.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setPic_adddate(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setPic_name(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setPic_code(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setPic_price(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setPicid(cursor.getInt(offset + 5));
        entity.setState(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setPic_thumburl(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setPrc_url(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setOrigin_url(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setPic_date(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setPic_keys(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setPic_classify(cursor.getInt(offset + 12));
        entity.setClassify_str(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setSale_type(cursor.getInt(offset + 14));
        entity.setAuthority(cursor.getInt(offset + 15));
        entity.setToppid(cursor.getInt(offset + 16));
        entity.setToptitle(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        // Any non-zero stored value reads as true: 1 gives true, 0 gives false.
        entity.setSelectedCover(cursor.getShort(offset + 18) != 0);
        entity.setPlusText(cursor.getShort(offset + 19) != 0);
        entity.setCoverTitle(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setCoverKeys(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        entity.setCoverDescription(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
        entity.setPlusTextDescription(cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23));
        entity.setPicWidth(cursor.getInt(offset + 24));
        entity.setPicHeight(cursor.getInt(offset + 25));
        // The final column, offset + 26, must match the last column of createTable.
        entity.setPicView(cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26));
     }
    
}
