package com.ixlenex.adam.insta.bean;

import android.arch.persistence.room.Embedded;
import android.arch.persistence.room.Entity;
import android.arch.persistence.room.Ignore;
import android.arch.persistence.room.PrimaryKey;

/**
 * An account as the service sends it, and a row of user_table. Two users are equal when their pk
 * is equal.
 */
@Entity(tableName = "user_table")
public class User {

    @PrimaryKey
    public long pk;

    public String username;

    public String full_name;

    public int following_count;

    public String biography;

    public int media_count;

    public int follower_count;

    public String profile_pic_url;

    public boolean is_private;

    public boolean isFollowing;

    public boolean isFollower;

    /**
     * Embedded: its three flags become the nullable columns following, outgoing_request and
     * is_bestie.
     */
    @Embedded
    public FriendshipStatus friendship_status;

    /**
     * Row state of the unfollow list: 1 followed, 2 request under way, 3 not followed. A user read
     * from the service is one you follow.
     */
    @Ignore
    public transient int status = 1;

    @Override
    public boolean equals(Object o) {
        // Only pk counts, so removeAll and retainAll match accounts across fetches even when other
        // fields differ.
        return o instanceof User && ((User) o).pk == pk;
    }

    @Override
    public int hashCode() {
        // Same value as Long.hashCode of pk, consistent with equals.
        return (int) (pk ^ (pk >>> 32));
    }

    public static class FriendshipStatus {

        public boolean following;

        public boolean outgoing_request;

        public boolean is_bestie;
    }
}
