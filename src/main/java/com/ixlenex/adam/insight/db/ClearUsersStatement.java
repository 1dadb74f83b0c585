/*
 * Shared Room statement that deletes every row of user_table; UserDaoImpl.deleteAllUsers acquires
 * it, runs it in a transaction, then releases it.
 */
package com.ixlenex.adam.insight.db;

import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.SharedSQLiteStatement;

final class ClearUsersStatement extends SharedSQLiteStatement {
    ClearUsersStatement(UserDaoImpl dao, RoomDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM user_table";
    }
}
