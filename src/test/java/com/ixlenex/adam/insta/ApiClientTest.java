/*
 * Tests ApiClient against the local server by calling its static methods with a Result callback
 * and polling until that callback runs. Expected follower and following sets are computed from
 * server.follows over pks 2 to 16, so they stay correct whatever graph the server holds. Cookie
 * state is checked through ApiClient.cookieJar and through a new PersistentCookieJar over the same
 * SharedPreferences persistor, which shows what a restarted process would load.
 */
package com.ixlenex.adam.insta;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ixlenex.adam.insight.AppTestBase;
import com.ixlenex.adam.insta.bean.Media;
import com.ixlenex.adam.insta.bean.UnfollowRes;
import com.ixlenex.adam.insta.bean.User;
import com.ixlenex.adam.persistentcookiejar.PersistentCookieJar;
import com.ixlenex.adam.persistentcookiejar.cache.SetCookieCache;
import com.ixlenex.adam.persistentcookiejar.persistence.SharedPrefsCookiePersistor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class ApiClientTest extends AppTestBase {

    /** Collects what one call hands its callback. */
    static final class Result<T> implements RequestCallback<T> {
        T data;
        String error;
        boolean done;

        @Override
        public void onSuccess(T data) {
            this.data = data;
            done = true;
        }

        @Override
        public void onFailure(String error) {
            this.error = error;
            done = true;
        }

        /**
         * Returns this so a wait and a read chain, as in own.await().data.
         */
        Result<T> await() {
            waitFor(() -> done);
            return this;
        }
    }

    /**
     * Sorted so that paging order does not affect the comparison.
     */
    private static List<Long> pks(List<User> users) {
        List<Long> pks = new ArrayList<>();
        for (User user : users) {
            pks.add(user.pk);
        }
        Collections.sort(pks);
        return pks;
    }

    /**
     * Sorted names as one string, for example "[csrftoken, sessionid]".
     */
    private static String names(PersistentCookieJar jar) {
        List<String> names = new ArrayList<>();
        for (Cookie cookie : jar.cache) {
            names.add(cookie.name());
        }
        Collections.sort(names);
        return names.toString();
    }

    @Test
    public void loginIsSignedAndARefusalCarriesTheServerText() {
        Result<Object> refused = new Result<>();
        ApiClient.login("alice", "wrong", refused);
        // A refusal reaches onFailure with the server's message in the text and leaves no session.
        assertTrue(refused.await().error.contains("The password you entered is incorrect."));
        assertFalse(ApiClient.isLoggedIn());

        logIn("alice", "alice-pass");
        assertTrue(ApiClient.isLoggedIn());
        // alice is pk 1 on the server.
        assertEquals(1, UserSession.instance.getLoggedInUserPk());
        assertEquals("alice", UserSession.instance.getUsername());
    }

    @Test
    public void pagedCallsDeliverEveryItem() {
        logIn("alice", "alice-pass");
        Result<List<User>> followers = new Result<>();
        Result<List<User>> followings = new Result<>();
        Result<List<Media>> own = new Result<>();
        Result<List<Media>> tagged = new Result<>();
        // All four calls run at once; each Result is awaited separately below.
        ApiClient.getAllFollowers(1, followers);
        ApiClient.getAllFollowings(1, followings);
        ApiClient.getUserMedia(1, own);
        ApiClient.getUserFeed(1, tagged);

        List<Long> expectedFollowers = new ArrayList<>();
        List<Long> expectedFollowings = new ArrayList<>();
        for (long pk = 2; pk <= 16; pk++) {
            if (server.follows(pk, 1)) {
                expectedFollowers.add(pk);
            }
            if (server.follows(1, pk)) {
                expectedFollowings.add(pk);
            }
        }
        // Both sides are sorted lists, so only membership is compared.
        assertEquals(expectedFollowers, pks(followers.await().data));
        assertEquals(expectedFollowings, pks(followings.await().data));
        // alice's seven posts arrive ordered from alc07 down to alc01.
        assertEquals(7, own.await().data.size());
        assertEquals("alc07", own.data.get(0).code);
        assertEquals("alc01", own.data.get(6).code);
        // Five tagged posts; the last one is by dave.
        assertEquals(5, tagged.await().data.size());
        assertEquals("dave", tagged.data.get(4).user.username);
    }

    @Test
    public void sessionSurvivesARestartAndExpiredCookiesAreDropped() {
        logIn("alice", "alice-pass");
        SharedPrefsCookiePersistor persistor = new SharedPrefsCookiePersistor(RuntimeEnvironment.getApplication());
        // A new jar over the persistor sees both cookies, as a restart would.
        assertEquals("[csrftoken, sessionid]", names(new PersistentCookieJar(new SetCookieCache(), persistor)));

        HttpUrl url = HttpUrl.get(System.getProperty("api.base.url"));
        // Max-Age=0 makes the cookie already expired; saving it must remove the stored sessionid,
        // leaving only csrftoken in memory and in preferences.
        Cookie expired = Cookie.parse(url, "sessionid=old; Path=/; Max-Age=0");
        ApiClient.cookieJar.saveFromResponse(url, Collections.singletonList(expired));
        assertFalse(ApiClient.isLoggedIn());
        // Only the csrftoken cookie is still sent.
        assertEquals(1, ApiClient.cookieJar.loadForRequest(url).size());
        assertEquals("[csrftoken]", names(new PersistentCookieJar(new SetCookieCache(), persistor)));
    }

    @Test
    public void logoutClearsSessionCookiesAndToken() {
        logIn("alice", "alice-pass");
        Result<UnfollowRes> follow = new Result<>();
        // The follow call shows the session works for writes before logout is tried.
        ApiClient.follow(2, follow);
        assertTrue(follow.await().data.friendship_status.following);
        Result<String> logout = new Result<>();
        ApiClient.logout(logout);
        logout.await();
        assertFalse(ApiClient.isLoggedIn());
        assertEquals(-1, UserSession.instance.getLoggedInUserPk());
        assertFalse(ApiClient.cookieJar.cache.iterator().hasNext());
        // The token is expected to be reset to the empty string, not null.
        assertEquals("", ApiClient.csrfToken);
        Result<User> info = new Result<>();
        ApiClient.getUserInfo(1, info);
        // After logout the server answers login_required, which arrives as failure text.
        assertTrue(info.await().error.contains("login_required"));
    }

    @Test
    public void friendshipCallsCarryTheSessionAndReturnTheAnswer() {
        logIn("alice", "alice-pass");
        Result<UnfollowRes> follow = new Result<>();
        ApiClient.follow(2, follow);
        assertTrue(follow.await().data.friendship_status.following);
        // The follow must change the server's own state, not just the returned status.
        assertTrue(server.follows(1, 2));

        Result<UnfollowRes> unfollow = new Result<>();
        ApiClient.unfollow(2, unfollow);
        assertFalse(unfollow.await().data.friendship_status.following);
        assertFalse(server.follows(1, 2));

        Result<UnfollowRes> block = new Result<>();
        // Blocking user 4 must end follows in both directions, as the two checks below show.
        ApiClient.block(4, block);
        assertFalse(block.await().data.friendship_status.following);
        assertFalse(server.follows(4, 1));
        assertFalse(server.follows(1, 4));
    }
}
