/*
 * Background job that checks through the API whether a given user is flagged, and records the
 * answer as a can-buy-courses flag in the private UserInfo preferences. The constructor stores the
 * user id. onRun writes false when the check returns that same user, and writes true when the call
 * fails with HTTP 404. Any other outcome leaves the stored flag unchanged.
 */
package com.veltaren.android.job;

import android.content.Context;
import android.content.SharedPreferences;

import com.veltaren.android.UdemyApplication;
import com.veltaren.android.client.UdemyAPI;
import com.veltaren.android.dao.model.User;
import com.veltaren.android.helper.Constants;

import de.greenrobot.event.EventBus;

import javax.inject.Inject;

import retrofit.RetrofitError;

public class GetFraudUserJob extends UdemyBaseJob {

    @Inject
    transient UdemyAPI.UdemyAPIClient udemyApi;

    @Inject
    transient EventBus eventBus;

    @Inject
    transient UdemyApplication udemyApplication;

    private Long userId;

    public GetFraudUserJob(Long userId) {
        super(true);
        this.userId = userId;
    }

    @Override
    public void onAdded() {
    }

    @Override
    public void onRun() {
        SharedPreferences preferences = udemyApplication.getSharedPreferences("UserInfo", Context.MODE_PRIVATE);
        try {
            User user = udemyApi.checkFraudUser(userId);
            // Comparing with longValue avoids Long reference equality. A null result or a user
            // with a different id writes nothing.
            if (user != null && user.getId().longValue() == userId.longValue()) {
                preferences.edit().putBoolean(Constants.LOGGED_IN_USER_CAN_BUY_COURSES, false).commit();
            }
        } catch (Throwable t) {
            // All other throwables are swallowed here, including Retrofit errors that carry no
            // response, such as network failures.
            if (t instanceof RetrofitError) {
                RetrofitError retrofitError = (RetrofitError) t;
                if (retrofitError.getResponse() != null && retrofitError.getResponse().getStatus() == 404) {
                    preferences.edit().putBoolean(Constants.LOGGED_IN_USER_CAN_BUY_COURSES, true).commit();
                }
            }
        }
    }

    @Override
    protected void onCancel() {
    }

    @Override
    protected boolean shouldReRunOnThrowable(
            Throwable throwable) {
        // A throwable that isNotAuth405Exception matches ends retries; any other throwable asks
        // the job runner to run the job again.
        return !isNotAuth405Exception(throwable);
    }

    @Override
    public Priority getPriority() {
        return Priority.USER_FACING;
    }
}
