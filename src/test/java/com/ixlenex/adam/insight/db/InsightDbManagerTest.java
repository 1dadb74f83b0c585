/*
 * Tests InsightDbManager's user cache, which holds an in-memory list alongside a Room table. Table
 * writes are asynchronous, so tests poll the table through stored, which reads on its own thread,
 * and poll the in-memory list through getUsers.
 */
package com.ixlenex.adam.insight.db;

import static org.junit.Assert.assertEquals;

import com.ixlenex.adam.insight.AppTestBase;
import com.ixlenex.adam.insta.bean.User;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;

public class InsightDbManagerTest extends AppTestBase {

    /**
     * The app's singleton; AppTestBase clears only its in-memory list before each test.
     */
    private static final InsightDbManager manager = InsightDbManager.instance;

    private static User user(long pk, String username) {
        User user = new User();
        user.pk = pk;
        user.username = username;
        user.friendship_status = new User.FriendshipStatus();
        user.friendship_status.following = true;
        return user;
    }

    /** Reads the table off the main thread, as Room requires. */
    private static List<User> stored() throws InterruptedException {
        final List<User> rows = new ArrayList<>();
        // join makes the read finish before returning; rows is filled only by the reader thread.
        Thread reader = new Thread(() -> rows.addAll(manager.userDao.getAllUsers()));
        reader.start();
        reader.join();
        return rows;
    }

    private static void awaitStored(int count) {
        waitFor(() -> {
            try {
                return stored().size() == count;
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        });
    }

    /** Lets the load that the app's start began finish first. */
    @Before
    public void awaitStartupLoad() throws InterruptedException {
        // A fixed delay after one read gives the startup load time to finish; it is not a
        // completion signal.
        stored();
        Thread.sleep(200);
    }

    @Test
    public void cachedUsersAreLoadedBackByANewOpen() {
        manager.cacheUsers(Arrays.asList(user(4, "dave"), user(5, "erin")));
        awaitStored(2);
        // A new empty list drops the in-memory copy, so the two users can only come back from the
        // table through open.
        manager.users = new ArrayList<>();
        manager.open();
        waitFor(() -> manager.getUsers().size() == 2);
        assertEquals("erin", manager.getUsers().get(1).username);
        assertEquals(true, manager.getUsers().get(0).friendship_status.following);
    }

    @Test
    public void aCacheIsNotReplacedAndClearEmptiesIt() throws InterruptedException {
        manager.cacheUsers(Arrays.asList(user(4, "dave")));
        awaitStored(1);
        // A second cacheUsers while rows are stored must be ignored; the sleep gives any wrong
        // write time to land before the check.
        manager.cacheUsers(Arrays.asList(user(6, "frank"), user(7, "grace")));
        Thread.sleep(200);
        assertEquals(Arrays.asList(user(4, "dave")), stored());
        assertEquals(1, manager.getUsers().size());

        // clearUsers empties the list at once, while the table empties asynchronously, hence the
        // wait.
        manager.clearUsers();
        assertEquals(0, manager.getUsers().size());
        awaitStored(0);
    }
}
