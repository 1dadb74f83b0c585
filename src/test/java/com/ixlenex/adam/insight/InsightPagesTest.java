/*
 * Checks the insight pages by opening OneActivity with a page index, waiting for the repository
 * that feeds it to report success, then reading the adapter's row list by reflection and tapping
 * rows. Each tap goes through holder, which lays the list out so a view holder exists, and then
 * follow, which asserts the started class and launches it so the next page can be checked in turn.
 * Expected values are either literal, for the posts the server returns, or derived from
 * server.follows, so they track its follow graph. Every test logs in first, so a session is in
 * place before any page loads.
 */
package com.ixlenex.adam.insight;

import static org.junit.Assert.assertEquals;

import android.arch.lifecycle.LiveData;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.ixlenex.adam.insight.a.InsightItem;
import com.ixlenex.adam.insight.a.MediaAdapter;
import com.ixlenex.adam.insight.a.Resource;
import com.ixlenex.adam.insight.follow.FollowRepository;
import com.ixlenex.adam.insight.media.InsightRepository;
import com.ixlenex.adam.insight.usertag.UserTagStatsManager;
import com.ixlenex.adam.insta.bean.Media;
import com.ixlenex.adam.insta.bean.User;
import com.ixlenex.adam.insight.db.InsightDbManager;
import com.ixlenex.adam.unfollow.FollowListManager;
import com.yy.adam.unfollowgh.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.junit.Test;

/**
 * The five insight pages, each opened as the home's buttons open it, against the stand-in's data.
 */
public class InsightPagesTest extends AppTestBase {

    private static RecyclerView list(OneActivity page) {
        return page.findViewById(R.id.id_recycler);
    }

    /**
     * Maps row names to counts in adapter order; the LinkedHashMap keeps that order, so a name's
     * index equals its row position for tap, and a repeated name would overwrite the earlier
     * count.
     */
    private static Map<String, Integer> items(OneActivity page) {
        Map<String, Integer> items = new LinkedHashMap<>();
        for (InsightItem item : AppTestBase.<InsightItem>rows(list(page), "items")) {
            items.put(item.name, item.count);
        }
        return items;
    }

    /** Taps row position and opens the page it starts. */
    private static OneActivity tap(OneActivity page, int position) {
        // The click must start another OneActivity; follow fails if nothing was started or a
        // different class was.
        holder(list(page), position).itemView.performClick();
        return follow(page, OneActivity.class);
    }

    /**
     * Post codes in adapter order; withAuthor appends "@" and the poster's username, giving for
     * example "tag04@dave" on pages that mix authors.
     */
    private static List<String> codes(OneActivity page, boolean withAuthor) {
        List<String> codes = new ArrayList<>();
        for (Media media : AppTestBase.<Media>rows(list(page), "medias")) {
            codes.add(withAuthor ? media.code + "@" + media.user.username : media.code);
        }
        return codes;
    }

    private static void assertOpensPost(OneActivity page, String code) {
        holder(list(page), 0).itemView.performClick();
        assertEquals("https://photos.example/p/" + code + "/",
                follow(page, WebviewActivity.class).getIntent().getStringExtra("params_url"));
    }

    /**
     * Taps each of the six ranking rows: the most-ranked three, then the least-ranked three in
     * reverse order. Opens the first post of the first ranking and returns its code.
     */
    private static String assertRankings(OneActivity insight, String[][] rankings, boolean withAuthor) {
        String first = null;
        for (int i = 0; i < 6; i++) {
            // rankings holds only three orders; i % 3 reuses them for rows 3 to 5, reversed, so
            // row 3 expects the first order backwards, starting with alc07 on the post page.
            List<String> expected = new ArrayList<>(Arrays.asList(rankings[i % 3]));
            if (i >= 3) {
                Collections.reverse(expected);
            }
            // The same insight page is tapped each time; it stays open while each tap launches a
            // new ranking page.
            OneActivity ranking = tap(insight, i);
            assertEquals(expected, codes(ranking, withAuthor));
            if (i == 0) {
                first = expected.get(0);
                // Only the first ranking's top post is opened; split drops any "@author" suffix
                // because the URL uses the code alone.
                assertOpensPost(ranking, first.split("@")[0]);
            }
        }
        return first;
    }

    @Test
    public void postInsightRanksAllPosts() {
        logIn("alice", "alice-pass");
        // Page 1 is the one the home's media insight button opens.
        OneActivity insight = openPage(1, "");
        // The rows come from InsightRepository's data, so nothing is read until its LiveData
        // reports SUCCESS.
        awaitSuccess(InsightRepository.instance.getLiveData());
        String[][] rankings = {
                {"alc02", "alc04", "alc03", "alc01", "alc05", "alc06", "alc07"},
                {"alc04", "alc01", "alc02", "alc06", "alc03", "alc05", "alc07"},
                {"alc05", "alc03", "alc02", "alc07", "alc06", "alc01", "alc04"}};
        // Six ranking rows: the three most-ranked orders, then the three least-ranked ones.
        assertEquals(6, items(insight).size());
        assertEquals("alc02", assertRankings(insight, rankings, false));
    }

    @Test
    public void followerInsightCountsAndListsEachGroup() {
        // openMainScreen rather than logIn alone, because the wait below expects the main screen's
        // loads to give FollowListManager a result and InsightDbManager eight cached users before
        // the insight page opens.
        openMainScreen();
        waitFor(() -> FollowListManager.instance.getResult().getValue().data != null
                && InsightDbManager.instance.getUsers().size() == 8);
        // Removing the follow of 5 towards 1 after that cache is taken makes 5 the one user
        // expected in group 0.
        server.removeFollow(5, 1);
        OneActivity insight = openPage(8, "");
        awaitSuccess(FollowRepository.instance.getStatus());

        // Four groups in row order: the changed user, mutual follows, followers only and
        // followings only, the last three built from server.follows.
        List<List<Long>> groups = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            groups.add(new ArrayList<>());
        }
        groups.get(0).add(5L);
        // pk 1 is alice herself, so the scan starts at 2 and covers up to 16.
        for (long pk = 2; pk <= 16; pk++) {
            boolean following = server.follows(1, pk);
            boolean follower = server.follows(pk, 1);
            if (following && follower) {
                groups.get(1).add(pk);
            } else if (follower) {
                groups.get(2).add(pk);
            } else if (following) {
                groups.get(3).add(pk);
            }
        }
        // Counts come from the LinkedHashMap in row order, so index i lines up with groups.get(i).
        List<Integer> counts = new ArrayList<>(items(insight).values());
        for (int i = 0; i < 4; i++) {
            assertEquals(groups.get(i).size(), (int) counts.get(i));
            OneActivity users = tap(insight, i);
            List<Long> pks = new ArrayList<>();
            for (User user : AppTestBase.<User>rows(list(users), "users")) {
                pks.add(user.pk);
            }
            // Only membership is checked, not the page's order, so both sides are compared sorted
            // ascending.
            Collections.sort(pks);
            assertEquals(groups.get(i), pks);
            // The first row of the mutual-follow page is expected to be dave, whose profile URL
            // the tap opens.
            if (i == 1) {
                holder(list(users), 0).itemView.performClick();
                assertEquals("https://photos.example/dave/",
                        follow(users, WebviewActivity.class).getIntent().getStringExtra("params_url"));
            }
        }
    }

    @Test
    public void taggedPostInsightRanksThePostsWithTheirAuthors() {
        logIn("alice", "alice-pass");
        // Page 13 is the tagged-post insight.
        OneActivity insight = openPage(13, "");
        // The rows wait on UserTagStatsManager's liveData field, read by reflection.
        awaitSuccess(AppTestBase.<LiveData<Resource<Media>>>field(UserTagStatsManager.instance, "liveData"));
        // dave authors two posts, so each entry pairs the code with its author rather than relying
        // on the name alone.
        String[][] rankings = {
                {"tag04@dave", "tag02@erin", "tag03@heidi", "tag01@dave", "tag05@niaj"},
                {"tag02@erin", "tag04@dave", "tag01@dave", "tag03@heidi", "tag05@niaj"},
                {"tag03@heidi", "tag04@dave", "tag01@dave", "tag05@niaj", "tag02@erin"}};
        // This extra tap checks that a row binds the author's name; assertRankings then taps row 0
        // again, opening a second page.
        OneActivity mostPopular = tap(insight, 0);
        assertEquals("dave", ((TextView) holder(list(mostPopular), 0).itemView.findViewById(R.id.id_item_user_name)).getText().toString());
        assertEquals("tag04@dave", assertRankings(insight, rankings, true));
    }

    @Test
    public void locationAndHashtagGroupsListTheirPosts() {
        logIn("alice", "alice-pass");
        // Page 20 groups alice's posts by location.
        OneActivity locations = openPage(20, "");
        awaitSuccess(InsightRepository.instance.getLiveData());
        // The TreeMap sorts by name, so the check does not depend on the page's row order.
        assertEquals("{Corner Cafe=2, Riverside Park=3}", new TreeMap<>(items(locations)).toString());
        // The row is found by name because this test does not fix the order of groups.
        OneActivity park = tap(locations, new ArrayList<>(items(locations).keySet()).indexOf("Riverside Park"));
        assertEquals("Riverside Park", ((TextView) park.findViewById(R.id.id_title)).getText().toString());
        assertEquals(Arrays.asList("alc04", "alc03", "alc01"), codes(park, false));

        // Page 22 groups by hashtag; it reads the InsightRepository data already awaited above, so
        // no second wait is made.
        OneActivity hashtags = openPage(22, "");
        assertEquals("{#coffee=2, #nature=4, #sunrise=1, #travel=3}", new TreeMap<>(items(hashtags)).toString());
        OneActivity coffee = tap(hashtags, new ArrayList<>(items(hashtags).keySet()).indexOf("#coffee"));
        assertEquals(Arrays.asList("alc05", "alc02"), codes(coffee, false));
        assertOpensPost(coffee, "alc05");
        // The rows are rebound to posts whose first one (alc04) has no caption: it shows none.
        ((MediaAdapter) list(coffee).getAdapter()).setMedias(InsightRepository.instance.getMediasByLocation().get("Riverside Park"));
        // The expected text is empty, so nothing from the previously bound alc05 row may remain.
        assertEquals("", ((TextView) holder(list(coffee), 0).itemView.findViewById(R.id.id_item_caption)).getText().toString());
    }

    @Test
    public void noLocationsOrHashtagsShowTheEmptyText() {
        // bob's posts, per these checks, carry neither a location nor a hashtag.
        logIn("bob", "bob-pass");
        OneActivity locations = openPage(20, "");
        awaitSuccess(InsightRepository.instance.getLiveData());
        // The empty view must be visible and show the page's own string resource.
        TextView empty = locations.findViewById(R.id.id_empty_view);
        assertEquals(View.VISIBLE, empty.getVisibility());
        assertEquals(locations.getString(R.string.you_have_not_post_with_location), empty.getText().toString());
        OneActivity hashtags = openPage(22, "");
        empty = hashtags.findViewById(R.id.id_empty_view);
        assertEquals(View.VISIBLE, empty.getVisibility());
        assertEquals(hashtags.getString(R.string.you_have_not_post_with_hashtag), empty.getText().toString());
    }
}
