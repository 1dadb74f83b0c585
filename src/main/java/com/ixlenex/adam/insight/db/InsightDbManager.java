package com.ixlenex.adam.insight.db;

import android.arch.persistence.room.Room;

import com.ixlenex.adam.insight.MainApplication;
import com.ixlenex.adam.insta.bean.User;

import java.util.ArrayList;
import java.util.List;

/**
 * Single shared holder of the user database and an in-memory copy of its users.
 */
public enum InsightDbManager {
    instance;

    InsightDb          database;
    UserDao            userDao;
    List<User> users = new ArrayList<>();

    public final void open() {
        database = Room.databaseBuilder(
                MainApplication.appContext, InsightDb.class, "unfollow_db").build();
        userDao = database.getUserDao();

        // Room forbids queries on the main thread, so the initial load runs on a new thread.
        new Thread(new LoadUsersTask(this)).start();
    }

    public final void cacheUsers(List<User> users) {
        // The write is skipped whenever the cache already holds users, so a non-empty cache is
        // never replaced through this call.
        if (this.users.size() == 0) {
            new Thread(new InsertUsersTask(this, users)).start();
        }
    }

    public final List<User> getUsers() {
        return users;
    }

    public final void clearUsers() {
        // The memory copy is cleared at once, under the lock the load and insert tasks hold; the
        // table is cleared later on a background thread.
        synchronized (InsightDbManager.class) {
            users.clear();
        }
        new Thread(new ClearUsersTask(this)).start();
    }
}
