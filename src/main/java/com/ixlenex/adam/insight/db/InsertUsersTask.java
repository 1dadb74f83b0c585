package com.ixlenex.adam.insight.db;

import java.util.List;

/**
 * Replaces both the cached list and the stored rows with the given users.
 */
final class InsertUsersTask implements Runnable {
    private InsightDbManager manager;
    private List             users;

    InsertUsersTask(InsightDbManager manager, List users) {
        this.manager = manager;
        this.users = users;
    }

    @Override
    public final void run() {
        synchronized (InsightDbManager.class) {
            // A null or empty list changes nothing, so it cannot wipe the existing data.
            if (this.users != null && this.users.size() > 0) {
                this.manager.users.clear();
                this.manager.users.addAll(this.users);
                // Deleting first avoids primary key conflicts, because the insert aborts on
                // duplicates. One transaction, so a failed insert keeps the stored users.
                this.manager.database.beginTransaction();
                try {
                    this.manager.userDao.deleteAllUsers();
                    this.manager.userDao.insertUsers(this.users);
                    this.manager.database.setTransactionSuccessful();
                } finally {
                    this.manager.database.endTransaction();
                }
            }

        }
    }
}
