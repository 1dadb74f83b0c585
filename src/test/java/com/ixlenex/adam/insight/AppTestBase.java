package com.ixlenex.adam.insight;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.ixlenex.adam.insight.follow.FollowRepository;
import com.ixlenex.adam.insight.media.InsightRepository;
import com.ixlenex.adam.insight.usertag.UserTagStatsManager;
import com.ixlenex.adam.insta.ApiClient;
import com.ixlenex.adam.insta.RequestCallback;
import com.ixlenex.adam.insta.UserSession;
import com.ixlenex.adam.unfollow.FollowListManager;
import com.ixlenex.adam.unfollow.RateHelper;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.ApiServer;

/**
 * Runs each test as a fresh app process against a fresh API stand-in: Robolectric keeps static
 * state between tests, where a real start has none.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    protected ApiServer server;

    @Before
    public void startProcess() throws Exception {
        server = new ApiServer();
        System.setProperty("api.base.url", server.start(0));
        setStatic(ApiClient.class, "retrofit", null);
        setStatic(ApiClient.class, "csrfToken", null);
        setStatic(RateHelper.class, "rateShown", false);
        UserSession.instance.clearLogin();
        UserSession.instance.init(RuntimeEnvironment.getApplication());
        ApiClient.init(RuntimeEnvironment.getApplication());
        FollowListManager.instance.reset();
        InsightRepository.instance.reset();
        FollowRepository.instance.reset();
        UserTagStatsManager.instance.reset();
    }

    @After
    public void stopServer() throws Exception {
        server.shutdown();
    }

    private static void setStatic(Class<?> type, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    /**
     * Lets the main looper run, Retrofit's callbacks among them, until the condition holds.
     */
    protected static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        fail("timed out");
    }

    /**
     * Logs in through the app's own client, as LoginActivity does.
     */
    protected static void logIn(String username, String password) {
        final String[] result = new String[1];
        ApiClient.login(username, password, new RequestCallback() {
            @Override
            public void onSuccess(Object data) {
                result[0] = "ok";
            }

            @Override
            public void onFailure(String error) {
                result[0] = "failed: " + error;
            }
        });
        waitFor(() -> result[0] != null);
        if (!"ok".equals(result[0])) {
            fail(result[0]);
        }
    }

    /**
     * Starts the activity that the given one opened, as the system would.
     */
    protected static <T extends Activity> T follow(Activity from, Class<T> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no activity started", intent);
        if (!expected.getName().equals(intent.getComponent().getClassName())) {
            fail("started " + intent.getComponent().getClassName());
        }
        return Robolectric.buildActivity(expected, intent).setup().get();
    }
}
