package com.ixlenex.adam.insight;

import static org.junit.Assert.assertTrue;

import com.ixlenex.adam.insta.ApiClient;

import org.junit.Test;
import org.robolectric.Robolectric;

public class StartActivityTest extends AppTestBase {

    @Test
    public void withoutLoginOpensLoginScreen() {
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        follow(start, LoginActivity.class);
        assertTrue(start.isFinishing());
    }

    @Test
    public void withLiveSessionOpensMainScreen() {
        logIn("alice", "alice-pass");
        assertTrue(ApiClient.isLoggedIn());
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        follow(start, UnfollowActivity.class);
    }
}
