/*
 * Implements the UserDao operations on a Room database. getAllUsers runs a SELECT and maps each
 * cursor row, column by column, into a User. It builds the nested FriendshipStatus only when one
 * of its three columns is non-null. insertUsers passes the list to UserInsertionAdapter inside a
 * transaction, and deleteAllUsers runs the shared ClearUsersStatement the same way. Android SQLite
 * transactions nest, so these calls can run inside InsertUsersTask's outer transaction, which then
 * decides whether anything commits.
 */
package com.ixlenex.adam.insight.db;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.SharedSQLiteStatement;
import android.database.Cursor;

import com.ixlenex.adam.insta.bean.User;
import com.ixlenex.adam.insta.bean.User.FriendshipStatus;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unchecked")
public final class UserDaoImpl implements UserDao {
    /**
     * Every acquire must be paired with a release so the cached statement can be handed out again.
     */
    private final SharedSQLiteStatement deleteAllStatement;
    private final RoomDatabase          database;
    private final EntityInsertionAdapter insertionAdapter;

    public UserDaoImpl(RoomDatabase database) {
        this.database = database;
        this.insertionAdapter = new UserInsertionAdapter(this, database);
        new UserDeletionAdapter(this, database);
        this.deleteAllStatement = new ClearUsersStatement(this, database);
    }

    @Override
    public final List<User> getAllUsers() {
        String _sql = "SELECT * FROM user_table";
        // The query has no bind arguments; the pooled query object goes back through release in
        // the finally block.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        Cursor _cursor = this.database.query(_statement);
        try {
            // Column indexes are looked up once, before the loop; getColumnIndexOrThrow throws if
            // the table lacks a named column.
            int _cursorIndexOfPk = _cursor.getColumnIndexOrThrow("pk");
            int _cursorIndexOfUsername = _cursor.getColumnIndexOrThrow("username");
            int _cursorIndexOfFullName = _cursor.getColumnIndexOrThrow("full_name");
            int _cursorIndexOfFollowingCount = _cursor.getColumnIndexOrThrow("following_count");
            int _cursorIndexOfBiography = _cursor.getColumnIndexOrThrow("biography");
            int _cursorIndexOfMediaCount = _cursor.getColumnIndexOrThrow("media_count");
            int _cursorIndexOfFollowerCount =
                    _cursor.getColumnIndexOrThrow("follower_count");
            int _cursorIndexOfProfilePicUrl =
                    _cursor.getColumnIndexOrThrow("profile_pic_url");
            int _cursorIndexOfIsPrivate = _cursor.getColumnIndexOrThrow("is_private");
            int _cursorIndexOfIsFollowing =
                    _cursor.getColumnIndexOrThrow("isFollowing");
            int _cursorIndexOfIsFollower =
                    _cursor.getColumnIndexOrThrow("isFollower");
            int _cursorIndexOfFollowing = _cursor.getColumnIndexOrThrow("following");
            int _cursorIndexOfOutgoingRequest =
                    _cursor.getColumnIndexOrThrow("outgoing_request");
            int _cursorIndexOfIsBestie =
                    _cursor.getColumnIndexOrThrow("is_bestie");
            // Sized to the row count; an empty table yields an empty list, never null.
            List<User> _result = new ArrayList<>(_cursor.getCount());
            FriendshipStatus _tmpFriendship_status = null;
            while (_cursor.moveToNext()) {
                // The embedded friendship status is only created when at least one of its columns is set
                if ((!_cursor.isNull(_cursorIndexOfFollowing) || !_cursor.isNull(_cursorIndexOfOutgoingRequest)
                        || !_cursor.isNull(_cursorIndexOfIsBestie))) {
                    _tmpFriendship_status = new FriendshipStatus();
                    // Each flag is stored as an integer with nonzero meaning true, matching the 1
                    // or 0 that UserInsertionAdapter binds.
                    _tmpFriendship_status.following = _cursor.getInt(_cursorIndexOfFollowing) != 0;
                    _tmpFriendship_status.outgoing_request = _cursor.getInt(_cursorIndexOfOutgoingRequest) != 0;
                    _tmpFriendship_status.is_bestie = _cursor.getInt(_cursorIndexOfIsBestie) != 0;
                } else {
                    // The variable lives outside the loop, so it is reset here; otherwise a row
                    // without status would get the previous row's object.
                    _tmpFriendship_status = null;
                }

                User _item = new User();
                // Values are read by the indexes found above, so the column order of SELECT * does
                // not matter.
                _item.pk = _cursor.getLong(_cursorIndexOfPk);
                _item.username = _cursor.getString(_cursorIndexOfUsername);
                _item.full_name = _cursor.getString(_cursorIndexOfFullName);
                _item.following_count = _cursor.getInt(_cursorIndexOfFollowingCount);
                _item.biography = _cursor.getString(_cursorIndexOfBiography);
                _item.media_count = _cursor.getInt(_cursorIndexOfMediaCount);
                _item.follower_count = _cursor.getInt(_cursorIndexOfFollowerCount);
                _item.profile_pic_url = _cursor.getString(_cursorIndexOfProfilePicUrl);
                _item.is_private = _cursor.getInt(_cursorIndexOfIsPrivate) != 0;
                _item.isFollowing = _cursor.getInt(_cursorIndexOfIsFollowing) != 0;
                _item.isFollower = _cursor.getInt(_cursorIndexOfIsFollower) != 0;
                _item.friendship_status = _tmpFriendship_status;
                _result.add(_item);
            }

            return _result;
        } finally {
            // The cursor and the query are released even when mapping a row throws.
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public final void insertUsers(List<User> users) {
        // This call has its own transaction. If any row aborts on a duplicate pk, the exception
        // skips setTransactionSuccessful and endTransaction rolls back every row of the batch.
        this.database.beginTransaction();
        try {
            this.insertionAdapter.insert(users);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }

    }

    @Override
    public final void deleteAllUsers() {
        // The statement is acquired before the transaction and released in the finally block,
        // after endTransaction, even if the delete throws.
        SupportSQLiteStatement _stmt = this.deleteAllStatement.acquire();
        this.database.beginTransaction();
        try {
            // On an empty table this affects zero rows and still commits.
            _stmt.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            this.deleteAllStatement.release(_stmt);
        }
    }
}
