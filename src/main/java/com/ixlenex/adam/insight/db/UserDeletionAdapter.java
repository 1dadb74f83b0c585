/*
 * Room adapter that deletes one User row by primary key: createQuery supplies a DELETE with one
 * placeholder, and bind fills it from the item's pk.
 */
package com.ixlenex.adam.insight.db;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.RoomDatabase;

import com.ixlenex.adam.insta.bean.User;

@SuppressWarnings("unchecked")
final class UserDeletionAdapter extends EntityDeletionOrUpdateAdapter {

    UserDeletionAdapter(UserDaoImpl dao, RoomDatabase database) {
        super(database);
    }

    @Override
    public final void bind(SupportSQLiteStatement stmt, Object item) {
        // Index 1 is the only placeholder; an item that is not a User fails the cast.
        stmt.bindLong(1, ((User) item).pk);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM `user_table` WHERE `pk` = ?";
    }
}
