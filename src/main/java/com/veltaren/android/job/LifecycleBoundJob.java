/*
 * Base for queued jobs whose work goes in onSafeRun, which onRun calls unchanged; runSyncDbBlock
 * runs database work in one transaction under a lock that every subclass shares.
 */
package com.veltaren.android.job;

import com.veltaren.android.dao.DBHelper;

import javax.inject.Inject;

public abstract class LifecycleBoundJob extends UdemyBaseJob {

    /**
     * Static, so blocks from all instances of all subclasses wait on each other, not just blocks
     * from one job.
     */
    private static final Object DB_LOCK = new Object();

    @Inject
    transient DBHelper dbHelper;

    protected LifecycleBoundJob(boolean requiresNetwork, String groupId) {
        super(requiresNetwork, groupId);
    }

    protected abstract void onSafeRun() throws Exception;

    @Override
    public void onRun() throws Throwable {
        onSafeRun();
    }

    /** Runs the block in one database transaction, one block at a time. */
    protected void runSyncDbBlock(Runnable block) {
        synchronized (DB_LOCK) {
            dbHelper.getDaoSession().runInTx(block);
        }
    }
}
