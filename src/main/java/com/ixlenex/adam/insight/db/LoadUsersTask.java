package com.ixlenex.adam.insight.db;

import com.ixlenex.adam.insta.bean.User;

import java.util.List;

/**
 * Fills the manager's cache from the table on a background thread.
 */
final class LoadUsersTask implements Runnable {
    private InsightDbManager manager;

    LoadUsersTask(InsightDbManager manager) {
        this.manager = manager;
    }

    @Override
    public final void run() {
        // Holds the insert task's lock, so an insert that runs first is read back, not overwritten.
        synchronized (InsightDbManager.class) {
            List<User> all = this.manager.userDao.getAllUsers();
            // The list field is swapped for the table's list, not merged; under the lock that list
            // already holds any users an earlier insert cached.
            if (all != null) {
                this.manager.users = all;
            }
        }

    }
}
