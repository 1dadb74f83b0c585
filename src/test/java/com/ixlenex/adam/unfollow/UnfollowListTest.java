package com.ixlenex.adam.unfollow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.ixlenex.adam.insight.AppTestBase;
import com.ixlenex.adam.insight.LoginActivity;
import com.ixlenex.adam.insight.UnfollowActivity;
import com.ixlenex.adam.insight.WebviewActivity;
import com.ixlenex.adam.insight.db.InsightDbManager;
import com.ixlenex.adam.insta.bean.User;
import com.yy.adam.unfollowgh.R;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class UnfollowListTest extends AppTestBase {

    private static UnfollowFragment loadedList(UnfollowActivity main) {
        waitFor(() -> FollowListManager.instance.loaded.get());
        return fragment(main, UnfollowFragment.class);
    }

    private static List<Long> pks(List<User> users) {
        List<Long> pks = new ArrayList<>();
        for (User user : users) {
            pks.add(user.pk);
        }
        return pks;
    }

    private UserViewHolder row(UnfollowActivity main, int position) {
        return (UserViewHolder) holder(main.findViewById(R.id.id_recycler), position);
    }

    @Test
    public void listsFollowingsThatDontFollowBackAndCachesFollowers() {
        UnfollowFragment list = loadedList(openMainScreen());
        List<Long> expected = new ArrayList<>();
        int followers = 0;
        for (long pk = 2; pk <= 16; pk++) {
            if (server.follows(1, pk) && !server.follows(pk, 1)) {
                expected.add(pk);
            }
            followers += server.follows(pk, 1) ? 1 : 0;
        }
        assertEquals(expected, pks(list.adapter.users));
        assertEquals(View.GONE, list.emptyView.getVisibility());
        assertFalse(list.loadingDialog.isShowing());
        final int cached = followers;
        waitFor(() -> InsightDbManager.instance.getUsers().size() == cached);
    }

    @Test
    public void noneShowsTheEmptyView() {
        logIn("bob", "bob-pass");
        UnfollowFragment list = loadedList(launch(UnfollowActivity.class, null));
        assertEquals(0, list.adapter.getItemCount());
        assertEquals(View.VISIBLE, list.emptyView.getVisibility());
    }

    @Test
    public void loginRequiredGoesToLogin() {
        UnfollowActivity main = launch(UnfollowActivity.class, null);
        waitFor(main::isFinishing);
        follow(main, LoginActivity.class);
    }

    @Test
    public void rowButtonUnfollowsAndFollowsWithTheServersStateAndOffersRatingOnce() {
        UnfollowActivity main = openMainScreen();
        UnfollowFragment list = loadedList(main);
        User user = list.adapter.users.get(0);
        UserViewHolder row = row(main, 0);
        assertEquals("Unfollow", row.unfollowButton.getText().toString());

        row.unfollowButton.performClick();
        assertEquals(2, user.status);
        assertEquals(View.VISIBLE, row.progressBar.getVisibility());
        waitFor(() -> user.status == 3);
        assertEquals("Follow", row.unfollowButton.getText().toString());
        assertFalse(server.follows(1, user.pk));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().dismiss();

        row.unfollowButton.performClick();
        waitFor(() -> user.status == 1);
        assertEquals("Unfollow", row.unfollowButton.getText().toString());
        assertTrue(server.follows(1, user.pk));

        UserViewHolder second = row(main, 1);
        User other = list.adapter.users.get(1);
        second.unfollowButton.performClick();
        waitFor(() -> other.status == 3);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void failedUnfollowPutsTheOldStateBack() {
        UnfollowActivity main = openMainScreen();
        UnfollowFragment list = loadedList(main);
        logOut();
        User user = list.adapter.users.get(0);
        UserViewHolder row = row(main, 0);
        row.unfollowButton.performClick();
        waitFor(() -> user.status != 2);
        assertEquals(1, user.status);
        assertEquals("Unfollow", row.unfollowButton.getText().toString());
        assertEquals(View.GONE, row.progressBar.getVisibility());
        assertTrue(ShadowToast.getTextOfLatestToast().contains("login_required"));
    }

    @Test
    public void rowOpensTheUsersProfile() {
        UnfollowActivity main = openMainScreen();
        UnfollowFragment list = loadedList(main);
        row(main, 0).itemRoot.performClick();
        WebviewActivity web = follow(main, WebviewActivity.class);
        assertEquals("https://photos.example/" + list.adapter.users.get(0).username + "/",
                web.getIntent().getStringExtra("params_url"));
    }
}
