package com.ixlenex.adam.insight;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.ixlenex.adam.insight.db.InsightDbManager;
import com.ixlenex.adam.insight.follow.FollowRepository;
import com.ixlenex.adam.insight.media.InsightRepository;
import com.ixlenex.adam.insight.usertag.UserTagStatsManager;
import com.ixlenex.adam.insta.ApiClient;
import com.ixlenex.adam.insta.RequestCallback;
import com.ixlenex.adam.insta.UserSession;
import com.ixlenex.adam.unfollow.FollowListManager;
import com.ixlenex.adam.unfollow.RateHelper;

import android.arch.lifecycle.LiveData;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ixlenex.adam.insight.a.InsightEventType;
import com.ixlenex.adam.insight.a.Resource;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import okhttp3.OkHttpClient;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import retrofit2.Retrofit;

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
        // Port 0 lets the server pick a free one. The URL is set before ApiClient.init so this
        // run's client can use this test's server.
        System.setProperty("api.base.url", server.start(0));
        // These names must match ApiClient's and RateHelper's static fields; after a rename,
        // getDeclaredField throws and every test fails at setup. Clearing them makes init build a
        // new client with no token from the last test.
        setStatic(ApiClient.class, "retrofit", null);
        setStatic(ApiClient.class, "csrfToken", null);
        setStatic(RateHelper.class, "rateShown", false);
        // The login is cleared before init, so init starts from a logged-out session.
        UserSession.instance.clearLogin();
        UserSession.instance.init(RuntimeEnvironment.getApplication());
        ApiClient.init(RuntimeEnvironment.getApplication());
        FollowListManager.instance.reset();
        InsightRepository.instance.reset();
        FollowRepository.instance.reset();
        UserTagStatsManager.instance.reset();
        // followerInsightCountsAndListsEachGroup waits for this list to reach 8, so it must start
        // empty.
        InsightDbManager.instance.getUsers().clear();
    }

    /**
     * Ends the process: waits for calls under way, closes the screens it opened (their observers
     * of the shared managers go with them) and stops the stand-in.
     */
    @After
    public void endProcess() throws Exception {
        Field retrofit = ApiClient.class.getDeclaredField("retrofit");
        retrofit.setAccessible(true);
        // This is the client ApiClient.init built in startProcess. A null retrofit fails here.
        OkHttpClient client = (OkHttpClient) ((Retrofit) retrofit.get(null)).callFactory();
        // Calls still running must finish before the screens they answer are destroyed and before
        // the next test starts.
        waitFor(() -> client.dispatcher().runningCallsCount() == 0);
        // Newest first, the way a back stack unwinds.
        for (int i = launched.size() - 1; i >= 0; i--) {
            launched.get(i).pause().stop().destroy();
        }
        launched.clear();
        server.shutdown();
    }

    /**
     * Static, so launch can add to it. endProcess empties it after each test.
     */
    private static final List<ActivityController<?>> launched = new ArrayList<>();

    /**
     * Creates and shows an activity, as the system does for an intent.
     */
    protected static <T extends Activity> T launch(Class<T> type, Intent intent) {
        // setup() takes the activity through create, start and resume, and makes it visible.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        launched.add(controller);
        return controller.get();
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
        // The condition gets 10 seconds. Each round runs the main looper and then checks it, so a
        // callback posted by then counts. The 10 ms pause gives OkHttp's threads time.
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
        // A one-element array lets the callback write the result; null means no answer has come
        // yet.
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
     * Ends the session through the app's own client, as the logout buttons do.
     */
    protected static void logOut() {
        final boolean[] loggedOut = new boolean[1];
        ApiClient.logout(new RequestCallback<String>() {
            @Override
            public void onSuccess(String data) {
                loggedOut[0] = true;
            }

            @Override
            public void onFailure(String error) {
                // A failed logout fails the test from inside the callback.
                fail(error);
            }
        });
        waitFor(() -> loggedOut[0]);
    }

    /**
     * Logs in as alice and starts the app from its launcher, which opens the main screen.
     */
    protected static UnfollowActivity openMainScreen() {
        logIn("alice", "alice-pass");
        StartActivity start = launch(StartActivity.class, null);
        // Fails unless StartActivity, with a login present, opens UnfollowActivity.
        return follow(start, UnfollowActivity.class);
    }

    /**
     * Opens one OneActivity page, as the insight buttons and rows do.
     */
    protected static OneActivity openPage(int pageIndex, String param) {
        // page_index picks the OneActivity page, and page_title carries param.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OneActivity.class)
                .putExtra("page_index", pageIndex).putExtra("page_title", param);
        return launch(OneActivity.class, intent);
    }

    /**
     * The rows an adapter holds, read from its list field.
     */
    protected static <T> List<T> rows(RecyclerView recycler, String field) {
        // field must name the adapter's own list field, such as "items", "medias" or "users".
        return field(recycler.getAdapter(), field);
    }

    @SuppressWarnings("unchecked")
    protected static <T> T field(Object owner, String name) {
        try {
            Field field = owner.getClass().getDeclaredField(name);
            field.setAccessible(true);
            return (T) field.get(owner);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * The view holder of row position, once the list is laid out.
     */
    protected static RecyclerView.ViewHolder holder(RecyclerView recycler, int position) {
        // A fixed 1080 by 8000 px layout creates holders. A position past the rows that fit
        // returns null.
        recycler.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        recycler.layout(0, 0, 1080, 8000);
        return recycler.findViewHolderForAdapterPosition(position);
    }

    protected static <F extends Fragment> F fragment(FragmentActivity activity, Class<F> type) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    protected static void awaitSuccess(LiveData<? extends Resource<?>> liveData) {
        // Waits for SUCCESS only. Any other status keeps waiting until the timeout.
        waitFor(() -> liveData.getValue() != null && liveData.getValue().status == InsightEventType.SUCCESS);
    }

    /**
     * Starts the activity that the given one opened, as the system would.
     */
    protected static <T extends Activity> T follow(Activity from, Class<T> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no activity started", intent);
        // Fails with the class actually started, so a wrong screen is named.
        if (!expected.getName().equals(intent.getComponent().getClassName())) {
            fail("started " + intent.getComponent().getClassName());
        }
        return launch(expected, intent);
    }
}
