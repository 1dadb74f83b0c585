/*
 * The field names match the JSON keys the service sends. caption and location may be null, and
 * InsightRepository checks both, together with their text and name, before using them.
 */
package com.ixlenex.adam.insta.bean;

import java.util.List;

/**
 * A post: its counts, first image, caption, location and author.
 */
public class Media {

    public String code;

    public int like_count;

    public int comment_count;

    public ImageVersions image_versions2;

    public Caption caption;

    public Location location;

    public User user;

    public static class ImageVersions {

        public List<Candidate> candidates;
    }

    public static class Candidate {

        public int width;

        public int height;

        public String url;
    }

    public static class Caption {

        public String text;
    }

    public static class Location {

        public String name;
    }
}
