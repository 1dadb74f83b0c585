/*
 * Orders tagged Media ascending by like_count: for likes 8 and 2 it returns 6, so the 2 sorts
 * first.
 */
package com.ixlenex.adam.insight.usertag;

import com.ixlenex.adam.insta.bean.Media;

import java.util.Comparator;

final class LikeAscComparator implements Comparator {
    @Override
    public int compare(Object lhs, Object rhs) {
        Media lm = (Media) lhs;
        Media rm = (Media) rhs;

        return (lm.like_count - rm.like_count) ;
    }
}
