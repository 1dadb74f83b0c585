/*
 * Runnable that empties the stored user table through the manager's DAO;
 * InsightDbManager.clearUsers runs it on its own thread.
 */
package com.ixlenex.adam.insight.db;

final class ClearUsersTask implements Runnable {
    private InsightDbManager manager;

    ClearUsersTask(InsightDbManager manager) {
        this.manager = manager;
    }

    @Override
    public final void run() { this.manager.userDao.deleteAllUsers(); }
}
