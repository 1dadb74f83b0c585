package com.ixlenex.adam.insta.bean;

import java.util.List;

/**
 * One page of posts; more_available tells whether next_max_id leads to another page.
 */
public class FeedRes {

    /**
     * The posts of this page; next_max_id is sent back as max_id for the next.
     */
    public List<Media> items;

    public boolean more_available;

    public String next_max_id;
}
