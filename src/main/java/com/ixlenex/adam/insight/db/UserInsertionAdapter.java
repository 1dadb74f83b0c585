/*
 * Room insertion adapter for User rows. createQuery gives an INSERT OR ABORT over fourteen
 * columns, and bind fills the placeholders from one User. Absent strings become null and booleans
 * become 1 or 0. The embedded FriendshipStatus fills the last three columns, or all three are left
 * null. UserDaoImpl.getAllUsers reads these columns back by name and treats three null status
 * columns as no status.
 */
package com.ixlenex.adam.insight.db;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;

import com.ixlenex.adam.insta.bean.User;
import com.ixlenex.adam.insta.bean.User.FriendshipStatus;

@SuppressWarnings("unchecked")
final class UserInsertionAdapter extends EntityInsertionAdapter {

    UserInsertionAdapter(UserDaoImpl dao, RoomDatabase database) {
        super(database);
    }

    @Override
    public final void bind(SupportSQLiteStatement stmt, Object item) {
        User value = (User) item;
        // Placeholder indexes start at 1 and follow the column list in createQuery, so adding a
        // column means shifting both together.
        stmt.bindLong(1, value.pk);
        if (value.username == null) {
            stmt.bindNull(2);
        } else {
            stmt.bindString(2, value.username);
        }

        if (value.full_name == null) {
            stmt.bindNull(3);
        } else {
            stmt.bindString(3, value.full_name);
        }

        stmt.bindLong(4, value.following_count);
        if (value.biography == null) {
            stmt.bindNull(5);
        } else {
            stmt.bindString(5, value.biography);
        }

        stmt.bindLong(6, value.media_count);
        stmt.bindLong(7, value.follower_count);
        if (value.profile_pic_url == null) {
            stmt.bindNull(8);
        } else {
            stmt.bindString(8, value.profile_pic_url);
        }

        stmt.bindLong(9, value.is_private ? 1 : 0);
        stmt.bindLong(10, value.isFollowing ? 1 : 0);
        stmt.bindLong(11, value.isFollower ? 1 : 0);
        FriendshipStatus friendshipStatus = value.friendship_status;
        if (friendshipStatus != null) {
            stmt.bindLong(12, friendshipStatus.following ? 1 : 0);
            stmt.bindLong(13, friendshipStatus.outgoing_request ? 1 : 0);
            stmt.bindLong(14, friendshipStatus.is_bestie ? 1 : 0);
        } else {
            // Three nulls mark a missing status; getAllUsers then leaves friendship_status null
            // rather than building one with false flags.
            stmt.bindNull(12);
            stmt.bindNull(13);
            stmt.bindNull(14);
        }
    }

    @Override
    public final String createQuery() {
        // OR ABORT fails the statement on a duplicate pk, which is why InsertUsersTask deletes all
        // users before inserting.
        return "INSERT OR ABORT INTO `user_table`(`pk`,`username`,`full_name`,`following_count`,`biography`,`media_count`,`follower_count`,`profile_pic_url`,`is_private`,`isFollowing`,`isFollower`,`following`,`outgoing_request`,`is_bestie`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }
}
