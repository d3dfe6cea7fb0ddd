/*
 * Defines schema version 4 and the ten table DAOs, and turns a database handle into sessions. The
 * constructor registers each DAO class so the base class builds a config for it in daoConfigMap,
 * and newSession passes that map to DaoSession. OpenHelper creates all the tables when the file is
 * new. DevOpenHelper rebuilds them on any version change, so stored rows don't survive an upgrade.
 */
package com.telbelio.app.ahuitu.gen;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Master of DAO (schema version 4): knows all DAOs.
*/
public class DaoMaster extends org.greenrobot.greendao.AbstractDaoMaster {
    /**
     * Passed to the open helpers and to the base master; when the version stored in a file differs
     * from this one, the helper calls onUpgrade, which in DevOpenHelper drops and recreates every
     * table.
     */
    public static final int SCHEMA_VERSION = 4;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        // Each DAO runs its own CREATE TABLE; ifNotExists true adds IF NOT EXISTS, so calling this
        // on a database that already has the tables doesn't fail.
        BudgetDao.createTable(db, ifNotExists);
        LetterDao.createTable(db, ifNotExists);
        MediaInfoDao.createTable(db, ifNotExists);
        MessageBeanDao.createTable(db, ifNotExists);
        PicFavoriteDao.createTable(db, ifNotExists);
        PicReleaseDao.createTable(db, ifNotExists);
        PicVerifyDao.createTable(db, ifNotExists);
        SendLetterDao.createTable(db, ifNotExists);
        ThridLoginStateDao.createTable(db, ifNotExists);
        TradeDao.createTable(db, ifNotExists);
    }
    
    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(org.greenrobot.greendao.database.Database db, boolean ifExists) {
        BudgetDao.dropTable(db, ifExists);
        LetterDao.dropTable(db, ifExists);
        MediaInfoDao.dropTable(db, ifExists);
        MessageBeanDao.dropTable(db, ifExists);
        PicFavoriteDao.dropTable(db, ifExists);
        PicReleaseDao.dropTable(db, ifExists);
        PicVerifyDao.dropTable(db, ifExists);
        SendLetterDao.dropTable(db, ifExists);
        ThridLoginStateDao.dropTable(db, ifExists);
        TradeDao.dropTable(db, ifExists);
    }
    
    public static abstract class OpenHelper extends org.greenrobot.greendao.database.DatabaseOpenHelper {

        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(org.greenrobot.greendao.database.Database db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // false is enough here because onCreate runs for a new file or right after
            // dropAllTables, so no table exists yet.
            DaoMaster.createAllTables(db, false);
        }
    }
    
    /** Drops all tables on upgrade. */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }

        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
		public void onUpgrade(org.greenrobot.greendao.database.Database db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // Example: a file at version 3 opened with SCHEMA_VERSION 4 loses every row in all ten
            // tables, which onCreate then recreates empty; ifExists true keeps a missing table
            // from aborting the drop.
            dropAllTables(db, true);
            onCreate(db);
        }
    }
	
	
    public static DaoSession newDevSession(Context context, String name) {
        org.greenrobot.greendao.database.Database db = new DevOpenHelper(context, name).getWritableDb();
        DaoMaster daoMaster = new DaoMaster(db);
        return daoMaster.newSession();
    }
    
    public DaoMaster(SQLiteDatabase db) {
        this(new StandardDatabase(db));
    }
    
    public DaoMaster(org.greenrobot.greendao.database.Database db) {
        super(db, SCHEMA_VERSION);
        // Registering fills daoConfigMap with one config per DAO; DaoSession looks up each of
        // them, so a DAO left out here makes the session constructor fail.
        registerDaoClass(BudgetDao.class);
        registerDaoClass(LetterDao.class);
        registerDaoClass(MediaInfoDao.class);
        registerDaoClass(MessageBeanDao.class);
        registerDaoClass(PicFavoriteDao.class);
        registerDaoClass(PicReleaseDao.class);
        registerDaoClass(PicVerifyDao.class);
        registerDaoClass(SendLetterDao.class);
        registerDaoClass(ThridLoginStateDao.class);
        registerDaoClass(TradeDao.class);
    }
    
    public DaoSession newSession() {
        // The no-argument form uses a Session identity scope, which keeps loaded entities cached
        // for the session, unlike the None scope a caller can pass to the overload below.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }
    
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }
    
}
