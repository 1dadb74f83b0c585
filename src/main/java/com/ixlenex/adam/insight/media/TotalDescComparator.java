/*
 * Orders Media descending by comments plus likes: for (2+5) against (4+1) it returns 5 − 7 = −2,
 * so the 7-total media sorts first.
 */
package com.ixlenex.adam.insight.media;

import com.ixlenex.adam.insta.bean.Media;

import java.util.Comparator;

final class TotalDescComparator implements Comparator {
    @Override
    public int compare(Object lhs, Object rhs) {
        Media lm = (Media) lhs;
        Media rm = (Media) rhs;

        return (rm.comment_count + rm.like_count) - (lm.comment_count + lm.like_count);
    }
}
