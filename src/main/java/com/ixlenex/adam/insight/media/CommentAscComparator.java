/*
 * Orders Media ascending by comment_count: for counts 3 and 7 it returns 3 − 7 = −4, so the 3
 * sorts first.
 */
package com.ixlenex.adam.insight.media;

import com.ixlenex.adam.insta.bean.Media;

import java.util.Comparator;

final class CommentAscComparator implements Comparator {
    @Override
    public int compare(Object lhs, Object rhs) {
        Media lm = (Media) lhs;
        Media rm = (Media) rhs;

        return (lm.comment_count - rm.comment_count) ;
    }
}
