/*
 * Room database declaring the User entity at schema version 1 and exposing the DAO that
 * InsightDbManager uses for user reads and writes.
 */
package com.ixlenex.adam.insight.db;

import android.arch.persistence.room.Database;
import android.arch.persistence.room.RoomDatabase;

import com.ixlenex.adam.insta.bean.User;

@Database(
        entities = User.class,
        version = 1
)
public abstract class InsightDb extends RoomDatabase {
    public abstract UserDao getUserDao();
}
