/*
 * Drives LoginActivity as a user would: StartActivity without a session starts it, the fields are
 * filled and the button clicked, and outcomes are read from the field layouts' errors, the
 * button's enabled state and the next started activity. Server answers arrive asynchronously, so
 * tests wait for the button to be enabled again before reading an error.
 */
package com.ixlenex.adam.insight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.ixlenex.adam.insta.ApiClient;
import com.ixlenex.adam.insta.UserSession;
import com.ixlenex.adam.persistentcookiejar.persistence.SharedPrefsCookiePersistor;
import com.yy.adam.unfollowgh.R;

import okhttp3.Cookie;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class LoginActivityTest extends AppTestBase {

    /**
     * With no session StartActivity is expected to start LoginActivity, which follow then
     * launches.
     */
    private static LoginActivity openLogin() {
        return follow(launch(StartActivity.class, null), LoginActivity.class);
    }

    private static void submit(LoginActivity login, String id, String password) {
        login.loginIdInput.setText(id);
        login.passwordInput.setText(password);
        login.loginButton.performClick();
    }

    @Test
    public void emptyFieldsAreRefusedUntilTyped() {
        LoginActivity login = openLogin();
        // With both fields empty only the id error is checked; typing into the id field then
        // clears it without another click.
        submit(login, "", "");
        assertEquals("Please input login id", login.loginIdLayout.getError());
        login.loginIdInput.setText("alice");
        assertNull(login.loginIdLayout.getError());
        // A second click with the id filled but the password still empty.
        login.loginButton.performClick();
        assertEquals("Please input password", login.passwordLayout.getError());
        // Refused input sends nothing, so no activity is started.
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void refusalsShowTheServerTextOrTheCheckpointHint() {
        LoginActivity login = openLogin();
        submit(login, "alice", "wrong");
        // The button stays disabled while the request runs; its re-enabling marks the answer's
        // arrival.
        assertFalse(login.loginButton.isEnabled());
        waitFor(() -> login.loginButton.isEnabled());
        assertTrue(login.passwordLayout.getError().toString().contains("The password you entered is incorrect."));
        assertFalse(login.loadingDialog.isShowing());

        // carol's credentials get a checkpoint answer, shown as the app's own hint string rather
        // than the server text.
        submit(login, "carol", "carol-pass");
        waitFor(() -> login.loginButton.isEnabled());
        assertEquals(login.getString(R.string.check_point_hint), login.passwordLayout.getError());
    }

    @Test
    public void goodLoginSavesTheSessionAndOpensTheMainScreen() {
        LoginActivity login = openLogin();
        submit(login, "alice", "alice-pass");
        // Success finishes LoginActivity and starts the main screen.
        waitFor(login::isFinishing);
        follow(login, UnfollowActivity.class);
        assertEquals("alice", UserSession.instance.getUsername());
        assertTrue(ApiClient.isLoggedIn());
        // A new persistor reads SharedPreferences directly, so this proves the sessionid cookie
        // was written there and not only to the client's cache.
        boolean persisted = false;
        for (Cookie cookie : new SharedPrefsCookiePersistor(RuntimeEnvironment.getApplication()).loadAll()) {
            persisted |= cookie.name().equals("sessionid");
        }
        assertTrue(persisted);
    }

    @Test
    public void faqOpensInTheWebPage() {
        LoginActivity login = openLogin();
        login.findViewById(R.id.id_faq).performClick();
        WebviewActivity web = follow(login, WebviewActivity.class);
        WebView webView = web.findViewById(R.id.id_webview);
        // The FAQ link loads a fixed URL inside the app's WebView page.
        assertEquals("https://policy.example/faq/faq.html", shadowOf(webView).getLastLoadedUrl());
    }
}
