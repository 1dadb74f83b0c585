/*
 * Exercises the insight home fragment inside the main screen: selecting the insight tab and idling
 * the looper creates it, and it is then found through the fragment manager. Shown counts are
 * compared with the server's follow graph, buttons with the page index of the intents they start,
 * and the logout paths with the screen finishing and LoginActivity starting.
 */
package com.ixlenex.adam.insight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import com.ixlenex.adam.insta.ApiClient;
import com.ixlenex.adam.unfollow.FollowListManager;
import com.yy.adam.unfollowgh.R;

import org.junit.Test;

public class MainFragmentTest extends AppTestBase {

    private static MainFragment openHome(UnfollowActivity main) {
        main.bottomNav.setSelectedItemId(R.id.item_id_insight);
        // The tab change's fragment work runs on the main looper; without idling, the fragment may
        // not be in the manager yet.
        shadowOf(Looper.getMainLooper()).idle();
        return fragment(main, MainFragment.class);
    }

    private static String text(MainFragment home, int id) {
        return ((TextView) home.getView().findViewById(id)).getText().toString();
    }

    @Test
    public void showsCountsAndOpensEachInsightPage() {
        UnfollowActivity main = openMainScreen();
        MainFragment home = openHome(main);
        assertEquals("alice", text(home, R.id.id_user_name));
        // Counts are read only once home.user is set, that is, after the profile has arrived.
        waitFor(() -> home.user != null);
        int followers = 0;
        int followings = 0;
        // pk 1 is alice, so followers and followings are counted over pks 2 to 16.
        for (long pk = 2; pk <= 16; pk++) {
            followers += server.follows(pk, 1) ? 1 : 0;
            followings += server.follows(1, pk) ? 1 : 0;
        }
        assertEquals(String.valueOf(followers), text(home, R.id.id_follower_count));
        assertEquals(String.valueOf(followings), text(home, R.id.id_following_count));
        // alice has seven posts, the same number ApiClientTest finds.
        assertEquals("7", text(home, R.id.id_media_count));
        assertEquals(View.GONE, home.getView().findViewById(R.id.id_progress).getVisibility());

        int[] buttons = {R.id.id_media_insight, R.id.id_follow_insight, R.id.id_tag_insight,
                R.id.id_location_insight, R.id.id_hashtag_insight};
        // pages[i] is the index expected from buttons[i]; only each intent is checked, no page is
        // launched.
        int[] pages = {1, 8, 13, 20, 22};
        for (int i = 0; i < buttons.length; i++) {
            home.getView().findViewById(buttons[i]).performClick();
            Intent intent = shadowOf(main).getNextStartedActivity();
            assertEquals(OneActivity.class.getName(), intent.getComponent().getClassName());
            assertEquals(pages[i], intent.getIntExtra("page_index", -1));
        }
    }

    @Test
    public void logoutConfirmedOpensLogin() {
        UnfollowActivity main = openMainScreen();
        MainFragment home = openHome(main);
        home.getView().findViewById(R.id.id_logout).performClick();
        // Confirming the dialog is what starts logout; the click on the logout view only shows it.
        home.logoutDialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(main::isFinishing);
        follow(main, LoginActivity.class);
        assertFalse(ApiClient.isLoggedIn());
    }

    @Test
    public void loginRequiredGoesToLogin() {
        UnfollowActivity main = openMainScreen();
        // The wait lets the main screen's first load finish while still logged in; logOut then
        // ends the session on the server, and reopening the home must lead to login.
        waitFor(() -> FollowListManager.instance.getResult().getValue().data != null);
        logOut();
        openHome(main);
        waitFor(main::isFinishing);
        follow(main, LoginActivity.class);
    }
}
