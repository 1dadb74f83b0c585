/*
 * Orders tagged Media ascending by comments plus likes: for (3+4) against (1+2) it returns 7 − 3 =
 * 4, so the 3-total media sorts first.
 */
package com.ixlenex.adam.insight.usertag;

import com.ixlenex.adam.insta.bean.Media;

import java.util.Comparator;

final class TotalAscComparator implements Comparator {
    @Override
    public int compare(Object lhs, Object rhs) {
        Media lm = (Media) lhs;
        Media rm = (Media) rhs;

        return (lm.comment_count + lm.like_count) - (rm.comment_count + rm.like_count);
    }
}
