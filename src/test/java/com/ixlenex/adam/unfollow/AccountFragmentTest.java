package com.ixlenex.adam.unfollow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import com.ixlenex.adam.insight.AppTestBase;
import com.ixlenex.adam.insight.LoginActivity;
import com.ixlenex.adam.insight.UnfollowActivity;
import com.ixlenex.adam.insight.WebviewActivity;
import com.ixlenex.adam.insight.db.InsightDbManager;
import com.ixlenex.adam.insta.ApiClient;
import com.ixlenex.adam.insta.UserSession;
import com.yy.adam.unfollowgh.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class AccountFragmentTest extends AppTestBase {

    private static void press(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void showsTheAccountAndItsProfile() {
        UnfollowActivity main = openMainScreen();
        AccountFragment account = fragment(main, AccountFragment.class);
        assertEquals("alice", ((TextView) account.getView().findViewById(R.id.id_username)).getText().toString());
        assertTrue(((TextView) account.getView().findViewById(R.id.id_privacy_policy)).getText().toString().contains("Privacy Policy"));
        account.getView().findViewById(R.id.id_profile_rl).performClick();
        WebviewActivity web = follow(main, WebviewActivity.class);
        assertEquals("https://photos.example/alice/", web.getIntent().getStringExtra("params_url"));
    }

    @Test
    public void logoutAsksFirstThenClearsEverythingAndOpensLogin() {
        UnfollowActivity main = openMainScreen();
        waitFor(() -> FollowListManager.instance.loaded.get() && !InsightDbManager.instance.getUsers().isEmpty());
        AccountFragment account = fragment(main, AccountFragment.class);

        account.logoutButton.performClick();
        press(account.logoutDialog, AlertDialog.BUTTON_NEGATIVE);
        assertFalse(account.logoutDialog.isShowing());
        assertTrue(ApiClient.isLoggedIn());

        account.logoutButton.performClick();
        press(account.logoutDialog, AlertDialog.BUTTON_POSITIVE);
        assertFalse(account.logoutButton.isEnabled());
        waitFor(main::isFinishing);
        follow(main, LoginActivity.class);
        assertFalse(ApiClient.isLoggedIn());
        assertEquals(-1, UserSession.instance.getLoggedInUserPk());
        assertTrue(InsightDbManager.instance.getUsers().isEmpty());
        assertFalse(FollowListManager.instance.loaded.get());
        assertTrue(FollowListManager.instance.following.isEmpty());
    }

    @Test
    public void failedLogoutShowsTheMessageAndEnablesTheButton() throws Exception {
        UnfollowActivity main = openMainScreen();
        AccountFragment account = fragment(main, AccountFragment.class);
        server.shutdown();
        account.logoutButton.performClick();
        press(account.logoutDialog, AlertDialog.BUTTON_POSITIVE);
        waitFor(account.logoutButton::isEnabled);
        assertTrue(ShadowToast.shownToastCount() > 0);
        assertTrue(ApiClient.isLoggedIn());
        assertFalse(main.isFinishing());
    }
}
