/*
 * Orders tagged Media descending by comment_count: for counts 1 and 6 it returns 5, so the 6 sorts
 * first.
 */
package com.ixlenex.adam.insight.usertag;

import com.ixlenex.adam.insta.bean.Media;

import java.util.Comparator;

final class CommentDescComparator implements Comparator {
    @Override
    public int compare(Object lhs, Object rhs) {
        Media lm = (Media) lhs;
        Media rm = (Media) rhs;

        return (rm.comment_count - lm.comment_count) ;
    }
}
