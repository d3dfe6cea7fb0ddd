/*
 * Sets up one SQLite schema of thirteen tables and hands out sessions over it. createAllTables and
 * dropAllTables run each DAO's static DDL from one fixed list. OpenHelper creates the tables when
 * a database is first opened, and DevOpenHelper handles a version change by dropping and
 * recreating them. The constructor registers the same thirteen DAO classes, and each newSession
 * call passes the resulting daoConfigMap to a new DaoSession. A new entity therefore needs adding
 * to the create, drop and register lists here, and to DaoSession.
 */
package com.telbelio.app.ahuitu.model.bean;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

public class DaoMaster extends AbstractDaoMaster {
    /**
     * Version 19 also appears as a literal in both OpenHelper constructors, the creation log text
     * and the DaoMaster constructor, so a version change has to touch each of them.
     */
    public static final int SCHEMA_VERSION = 19;

    /**
     * The flag is passed to each DAO's createTable. In the DAOs shown it adds IF NOT EXISTS, so
     * with true the call can run over a database that already has the tables. With false, an
     * existing table makes its CREATE fail.
     */
    public static void createAllTables(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        SendLetterDao.createTable(db, ifNotExists);
        PicFavoriteDao.createTable(db, ifNotExists);
        LetterDao.createTable(db, ifNotExists);
        MessageBeanDao.createTable(db, ifNotExists);
        PicVerifyDao.createTable(db, ifNotExists);
        ThridLoginStateDao.createTable(db, ifNotExists);
        BudgetDao.createTable(db, ifNotExists);
        TradeDao.createTable(db, ifNotExists);
        CoverMediaInfoDao.createTable(db, ifNotExists);
        PicReleaseDao.createTable(db, ifNotExists);
        HotTalkDao.createTable(db, ifNotExists);
        PerLetterSetDao.createTable(db, ifNotExists);
        MediaInfoDao.createTable(db, ifNotExists);
    }

    public static void dropAllTables(org.greenrobot.greendao.database.Database db, boolean ifExists) {
        SendLetterDao.dropTable(db, ifExists);
        PicFavoriteDao.dropTable(db, ifExists);
        LetterDao.dropTable(db, ifExists);
        MessageBeanDao.dropTable(db, ifExists);
        PicVerifyDao.dropTable(db, ifExists);
        ThridLoginStateDao.dropTable(db, ifExists);
        BudgetDao.dropTable(db, ifExists);
        TradeDao.dropTable(db, ifExists);
        CoverMediaInfoDao.dropTable(db, ifExists);
        PicReleaseDao.dropTable(db, ifExists);
        HotTalkDao.dropTable(db, ifExists);
        PerLetterSetDao.dropTable(db, ifExists);
        MediaInfoDao.dropTable(db, ifExists);
    }

    public static abstract class OpenHelper extends org.greenrobot.greendao.database.DatabaseOpenHelper {
        public OpenHelper(Context context, String name) {
            super(context, name, 19);
        }

        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, 19);
        }

        @Override
        public void onCreate(org.greenrobot.greendao.database.Database db) {
            Log.i("greenDAO", "Creating tables for schema version 19");
            createAllTables(db, false);
        }
    }

    public static class DevOpenHelper extends DaoMaster.OpenHelper {
        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }

        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        /**
         * Any upgrade discards every stored row. Tables are dropped with ifExists true, so a table
         * missing from the old schema does not stop the drop, and then onCreate recreates them all
         * empty.
         */
        @Override
        public void onUpgrade(org.greenrobot.greendao.database.Database db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            dropAllTables(db, true);
            this.onCreate(db);
        }
    }

    public DaoMaster(SQLiteDatabase db) {
        this(new StandardDatabase(db));
    }

    /**
     * registerDaoClass builds a DaoConfig for each class from its Properties and TABLENAME and
     * stores it in daoConfigMap. DaoSession looks up every one of these entries, so a class left
     * out here makes session construction throw.
     */
    public DaoMaster(org.greenrobot.greendao.database.Database db) {
        super(db, 19);
        registerDaoClass(SendLetterDao.class);
        registerDaoClass(PicFavoriteDao.class);
        registerDaoClass(LetterDao.class);
        registerDaoClass(MessageBeanDao.class);
        registerDaoClass(PicVerifyDao.class);
        registerDaoClass(ThridLoginStateDao.class);
        registerDaoClass(BudgetDao.class);
        registerDaoClass(TradeDao.class);
        registerDaoClass(CoverMediaInfoDao.class);
        registerDaoClass(PicReleaseDao.class);
        registerDaoClass(HotTalkDao.class);
        registerDaoClass(PerLetterSetDao.class);
        registerDaoClass(MediaInfoDao.class);
    }

    @Override
    public DaoSession newSession() {
        // Same as newSession(IdentityScopeType.Session).
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    @Override
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

    /**
     * Each call builds a new DevOpenHelper and DaoMaster over a writable database with the given
     * file name. The returned session's tables are therefore created first, or wiped if the
     * version changed.
     */
    public static DaoSession newDevSession(Context context, String name) {
        org.greenrobot.greendao.database.Database db = new DevOpenHelper(context, name).getWritableDb();
        DaoSession daoSession = new DaoMaster(db).newSession();
        return daoSession;
    }
}
