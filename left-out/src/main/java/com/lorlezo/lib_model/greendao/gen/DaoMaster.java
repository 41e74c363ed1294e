/*
 * Builds the database layer for thirteen entity DAOs at schema version 11. The static helpers
 * create or drop every DAO's table. The constructor registers each DAO class so the base master
 * holds one config per DAO, and newSession hands those configs to a DaoSession. OpenHelper creates
 * the tables when a database is first made, while DevOpenHelper answers any version upgrade by
 * dropping and recreating them, discarding stored rows. newDevSession chains helper, master and
 * session in one call.
 */
package com.lorlezo.lib_model.greendao.gen;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

public class DaoMaster extends AbstractDaoMaster {
    /**
     * The open helper stores this number in the database file. Raising it, e.g. from 11 to 12,
     * makes an existing file at 11 call onUpgrade(db, 11, 12) on its next open, and with
     * DevOpenHelper that wipes every table.
     */
    public static final int SCHEMA_VERSION = 11;

    /** Creates underlying database table using DAOs. */
    // 创建所有的表
    public static void createAllTables(Database db, boolean ifNotExists) {
        // This DAO list must stay in step with dropAllTables and the constructor's registrations,
        // because a registered DAO missing here has no table after onCreate. Passing ifNotExists
        // true lets this run against a database that already holds some of the tables.
        TestMapBeanDao.createTable(db, ifNotExists);
        ChapterBeanDao.createTable(db, ifNotExists);
        ChapterYearListBeanDao.createTable(db, ifNotExists);
        MaterialsBeanDao.createTable(db, ifNotExists);
        OptionBeanDao.createTable(db, ifNotExists);
        QuestionBeanDao.createTable(db, ifNotExists);
        QuestionTypeBeanDao.createTable(db, ifNotExists);
        RandQuestionBeanDao.createTable(db, ifNotExists);
        TestCenterBeanDao.createTable(db, ifNotExists);
        TiKuBeanDao.createTable(db, ifNotExists);
        TiKuDescriptionDao.createTable(db, ifNotExists);
        YearBeanDao.createTable(db, ifNotExists);
        YearUnitBeanDao.createTable(db, ifNotExists);
    }

    /** Drops underlying database table using DAOs. */
    // 删除所有的表
    public static void dropAllTables(Database db, boolean ifExists) {
        // With ifExists true, as DevOpenHelper passes, an absent table does not stop the remaining
        // tables from being dropped.
        TestMapBeanDao.dropTable(db, ifExists);
        ChapterBeanDao.dropTable(db, ifExists);
        ChapterYearListBeanDao.dropTable(db, ifExists);
        MaterialsBeanDao.dropTable(db, ifExists);
        OptionBeanDao.dropTable(db, ifExists);
        QuestionBeanDao.dropTable(db, ifExists);
        QuestionTypeBeanDao.dropTable(db, ifExists);
        RandQuestionBeanDao.dropTable(db, ifExists);
        TestCenterBeanDao.dropTable(db, ifExists);
        TiKuBeanDao.dropTable(db, ifExists);
        TiKuDescriptionDao.dropTable(db, ifExists);
        YearBeanDao.dropTable(db, ifExists);
        YearUnitBeanDao.dropTable(db, ifExists);
    }

    /**
     * WARNING: Drops all table on Upgrade!
     * Convenience method using a {@link DevOpenHelper}.
     */
    public static DaoSession newDevSession(Context context, String name) {
        // The database is opened writable, so the helper's onCreate or onUpgrade runs here on
        // first use or after a version change, and an upgrade erases all data.
        Database db = new DevOpenHelper(context, name).getWritableDb();
        DaoMaster daoMaster = new DaoMaster(db);
        return daoMaster.newSession();
    }

    public DaoMaster(SQLiteDatabase db) {
        this(new StandardDatabase(db));
    }

    public DaoMaster(Database db) {
        // The base class keeps db and the schema version. Each registerDaoClass builds one DAO's
        // DaoConfig into daoConfigMap, which DaoSession looks up by DAO class, so a DAO left out
        // here makes session construction fail.
        super(db, SCHEMA_VERSION);
        registerDaoClass(TestMapBeanDao.class);
        registerDaoClass(ChapterBeanDao.class);
        registerDaoClass(ChapterYearListBeanDao.class);
        registerDaoClass(MaterialsBeanDao.class);
        registerDaoClass(OptionBeanDao.class);
        registerDaoClass(QuestionBeanDao.class);
        registerDaoClass(QuestionTypeBeanDao.class);
        registerDaoClass(RandQuestionBeanDao.class);
        registerDaoClass(TestCenterBeanDao.class);
        registerDaoClass(TiKuBeanDao.class);
        registerDaoClass(TiKuDescriptionDao.class);
        registerDaoClass(YearBeanDao.class);
        registerDaoClass(YearUnitBeanDao.class);
    }

    @Override
    public DaoSession newSession() {
        // Session scope caches loaded entities by key inside that session, so two loads of one row
        // return the same object until DaoSession.clear().
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    @Override
    public DaoSession newSession(IdentityScopeType type) {
        // Passing IdentityScopeType.None gives a session with no entity cache, so each load builds
        // a fresh object.
        return new DaoSession(db, type, daoConfigMap);
    }

    /**
     * Calls {@link #createAllTables(Database, boolean)} in {@link #onCreate(Database)}.
     */
    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name) {
            // The helper compares SCHEMA_VERSION with the version stored in the file to choose
            // between onCreate for a new database and onUpgrade for an older one.
            super(context, name, SCHEMA_VERSION);
        }

        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // This runs for a database that has no schema yet, so false asks for the tables
            // without an existence guard.
            createAllTables(db, false);
        }
    }

    /** WARNING: Drops all table on Upgrade! */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }

        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            // Dropping must come before onCreate: onCreate creates the tables without an existence
            // guard, so tables left in place would clash with it.
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            dropAllTables(db, true);
            onCreate(db);
        }
    }

}
