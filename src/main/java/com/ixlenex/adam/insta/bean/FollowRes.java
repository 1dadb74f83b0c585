package com.ixlenex.adam.insta.bean;

import java.util.List;

/**
 * One page of a follow list; an empty next_max_id marks the last page.
 */
public class FollowRes {

    public List<User> users;

    /**
     * Sent back as max_id to fetch the next page of the same list.
     */
    public String next_max_id;
}
