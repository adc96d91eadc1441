/*
 * Base for the app's background jobs on the job queue library's BaseJob: each subclass names a
 * Priority and sets, at construction, whether it needs the network and optionally a group id.
 */
package com.veltaren.android.job;

import com.path.android.jobqueue.BaseJob;

import retrofit.RetrofitError;

public abstract class UdemyBaseJob extends BaseJob {

    /** Declared from the lowest priority up; the job queue runs higher ordinals first. */
    public enum Priority {
        SYNC, USER_FACING
    }

    protected UdemyBaseJob(boolean requiresNetwork) {
        super(requiresNetwork);
    }

    protected UdemyBaseJob(boolean requiresNetwork, String groupId) {
        super(requiresNetwork, groupId);
    }

    public abstract Priority getPriority();

    /** True for an API answer of 405, which is what the API gives a request that is not signed in. */
    protected boolean isNotAuth405Exception(Throwable t) {
        // False for any other throwable and for a RetrofitError without a response, such as a
        // network failure, so only an answer that really arrived with status 405 counts.
        return t instanceof RetrofitError && ((RetrofitError) t).getResponse() != null
                && ((RetrofitError) t).getResponse().getStatus() == 405;
    }
}
