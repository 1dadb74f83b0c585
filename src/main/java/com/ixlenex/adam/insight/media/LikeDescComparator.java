/*
 * Orders Media descending by like_count: for likes 10 and 4 it returns 4 − 10 = −6, so the 10
 * sorts first.
 */
package com.ixlenex.adam.insight.media;

import com.ixlenex.adam.insta.bean.Media;

import java.util.Comparator;

final class LikeDescComparator implements Comparator {
    @Override
    public int compare(Object lhs, Object rhs) {
        Media lm = (Media) lhs;
        Media rm = (Media) rhs;

        return (rm.like_count - lm.like_count) ;
    }
}
