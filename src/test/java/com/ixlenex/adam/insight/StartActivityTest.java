/*
 * Checks StartActivity's routing: with no session it starts LoginActivity and finishes itself, and
 * after a real login through ApiClient it starts UnfollowActivity.
 */
package com.ixlenex.adam.insight;

import static org.junit.Assert.assertTrue;

import com.ixlenex.adam.insta.ApiClient;

import org.junit.Test;

public class StartActivityTest extends AppTestBase {

    @Test
    public void withoutLoginOpensLoginScreen() {
        StartActivity start = launch(StartActivity.class, null);
        follow(start, LoginActivity.class);
        assertTrue(start.isFinishing());
    }

    @Test
    public void withLiveSessionOpensMainScreen() {
        logIn("alice", "alice-pass");
        assertTrue(ApiClient.isLoggedIn());
        StartActivity start = launch(StartActivity.class, null);
        follow(start, UnfollowActivity.class);
    }
}
