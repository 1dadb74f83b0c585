/*
 * Builds and opens the Room database behind InsightDb. createOpenHelper wraps RoomOpenHelper
 * around the nested delegate, which does three things: it creates user_table and the master row on
 * a fresh file, checks the stored table against the expected shape in validateMigration, and on
 * every open hands the SQLite handle to this database and starts invalidation tracking. The
 * tracker watches user_table alone, clearAllTables empties that table in one transaction, and the
 * single UserDao is made on first request and then shared.
 */
package com.ixlenex.adam.insight.db;

import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.db.SupportSQLiteOpenHelper;
import android.arch.persistence.room.DatabaseConfiguration;
import android.arch.persistence.room.InvalidationTracker;
import android.arch.persistence.room.RoomOpenHelper;
import android.arch.persistence.room.util.TableInfo;

import java.util.HashMap;
import java.util.HashSet;

/**
 * The implementation of InsightDb that Room loads by name: it opens user_table through the
 * delegate below, which is nested here so that it may reach RoomDatabase's protected members.
 */
public final class InsightDb_Impl extends InsightDb {

    /**
     * Volatile so that the double-checked locking in getUserDao hands other threads a fully built
     * UserDaoImpl.
     */
    private volatile UserDao userDao;

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // RoomOpenHelper checks the identity hash stored in an existing file against this one, so
        // it must stay equal to the hash written by createAllTables.
        SupportSQLiteOpenHelper.Callback openCallback = new RoomOpenHelper(configuration,
                new InsightDbOpenDelegate(this, 1), "61aea1b869ab45de6ba9027ec77bd8cd");
        SupportSQLiteOpenHelper.Configuration sqliteConfig = SupportSQLiteOpenHelper.Configuration
                .builder(configuration.context)
                .name(configuration.name)
                .callback(openCallback)
                .build();
        return configuration.sqliteOpenHelperFactory.create(sqliteConfig);
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // Only the tables named here notify observers; a table added to createAllTables must also
        // be listed here, or queries on it will not refresh.
        return new InvalidationTracker(this, "user_table");
    }

    @Override
    public void clearAllTables() {
        // Throws when called on the main thread, because the delete below runs synchronously.
        super.assertNotMainThread();
        SupportSQLiteDatabase db = super.getOpenHelper().getWritableDatabase();
        try {
            // The transaction makes the delete all or nothing: if setTransactionSuccessful is not
            // reached, endTransaction in the finally block rolls it back.
            super.beginTransaction();
            db.execSQL("DELETE FROM `user_table`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
        }
    }

    @Override
    public UserDao getUserDao() {
        // The first read skips the lock once the DAO exists, and the second check inside the lock
        // stops two threads from each building one.
        if (userDao == null) {
            synchronized (this) {
                if (userDao == null) {
                    userDao = new UserDaoImpl(this);
                }
            }
        }
        return userDao;
    }

    static final class InsightDbOpenDelegate extends RoomOpenHelper.Delegate {
        private InsightDb_Impl database;

        InsightDbOpenDelegate(InsightDb_Impl database, int version) {
            super(1);
            this.database = database;
        }

        @Override
        public final void createAllTables(SupportSQLiteDatabase db) {
            // The Boolean fields of User are stored as INTEGER NOT NULL, while the three embedded
            // FriendshipStatus columns are nullable, because the embedded object itself may be
            // null.
            db.execSQL("CREATE TABLE IF NOT EXISTS `user_table` (`pk` INTEGER NOT NULL, `username` TEXT, `full_name` TEXT, `following_count` INTEGER NOT NULL, `biography` TEXT, `media_count` INTEGER NOT NULL, `follower_count` INTEGER NOT NULL, `profile_pic_url` TEXT, `is_private` INTEGER NOT NULL, `isFollowing` INTEGER NOT NULL, `isFollower` INTEGER NOT NULL, `following` INTEGER, `outgoing_request` INTEGER, `is_bestie` INTEGER, PRIMARY KEY(`pk`))");
            db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
            // Records the identity hash so that later opens can compare it with the one given in
            // createOpenHelper.
            db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"61aea1b869ab45de6ba9027ec77bd8cd\")");
        }

        @Override
        public final void dropAllTables(SupportSQLiteDatabase db) {
            // Only user_table is dropped; room_master_table stays, and createAllTables replaces
            // its row.
            db.execSQL("DROP TABLE IF EXISTS `user_table`");
        }

        @Override
        protected final void onCreate(SupportSQLiteDatabase db) {
            // Registered callbacks run in list order, after the tables have been created.
            if (this.database.mCallbacks != null) {
                int size = this.database.mCallbacks.size();

                for (int i = 0; i < size; ++i) {
                    this.database.mCallbacks.get(i).onCreate(db);
                }
            }

        }

        @Override
        public final void onOpen(SupportSQLiteDatabase db) {
            // mDatabase is set before the tracker and the callbacks run, so both can work through
            // this database.
            this.database.mDatabase = db;
            this.database.internalInitInvalidationTracker(db);
            if (this.database.mCallbacks != null) {
                int size = this.database.mCallbacks.size();

                for (int i = 0; i < size; ++i) {
                    this.database.mCallbacks.get(i).onOpen(db);
                }
            }

        }

        @Override
        protected final void validateMigration(SupportSQLiteDatabase db) {
            // The flag gives each column's NOT NULL state, and the last argument gives its place
            // in the primary key: 1 for pk and 0 for every other column.
            HashMap<String, TableInfo.Column> columns = new HashMap<>(14);
            columns.put("pk", new TableInfo.Column("pk", "INTEGER", true, 1));
            columns.put("username", new TableInfo.Column("username", "TEXT", false, 0));
            columns.put("full_name", new TableInfo.Column("full_name", "TEXT", false, 0));
            columns.put("following_count", new TableInfo.Column("following_count", "INTEGER", true, 0));
            columns.put("biography", new TableInfo.Column("biography", "TEXT", false, 0));
            columns.put("media_count", new TableInfo.Column("media_count", "INTEGER", true, 0));
            columns.put("follower_count", new TableInfo.Column("follower_count", "INTEGER", true, 0));
            columns.put("profile_pic_url", new TableInfo.Column("profile_pic_url", "TEXT", false, 0));
            columns.put("is_private", new TableInfo.Column("is_private", "INTEGER", true, 0));
            columns.put("isFollowing", new TableInfo.Column("isFollowing", "INTEGER", true, 0));
            columns.put("isFollower", new TableInfo.Column("isFollower", "INTEGER", true, 0));
            columns.put("following", new TableInfo.Column("following", "INTEGER", false, 0));
            columns.put("outgoing_request", new TableInfo.Column("outgoing_request", "INTEGER", false, 0));
            columns.put("is_bestie", new TableInfo.Column("is_bestie", "INTEGER", false, 0));
            HashSet<TableInfo.ForeignKey> foreignKeys = new HashSet<>(0);
            HashSet<TableInfo.Index> indices = new HashSet<>(0);
            TableInfo expected = new TableInfo("user_table", columns, foreignKeys, indices);
            TableInfo existing = TableInfo.read(db, "user_table");
            // A mismatch throws with both schema descriptions, and the database does not open.
            if (!expected.equals(existing)) {
                throw new IllegalStateException("Migration didn't properly handle user_table(com.ixlenex.adam.insta.bean.User).\n Expected:\n" + expected + "\n Found:\n" + existing);
            }
        }
    }
}
