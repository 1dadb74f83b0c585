package com.ixlenex.adam.insta.bean;

/**
 * Answer to follow, unfollow and block: the friendship as it stands afterwards.
 */
public class UnfollowRes {

    /**
     * Same type as the embedded status of User, with its three flags.
     */
    public User.FriendshipStatus friendship_status;
}
