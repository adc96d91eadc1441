/*
 * Starts the app's object graph and restores a saved session if one exists. onCreate publishes the
 * instance, builds the Dagger graph from UdemyModule and then reads the "UserInfo" preferences.
 * The bearer token goes into UdemyAPIConstants, where the API client's interceptor picks it up,
 * and the stored user id is looked up through UserModel. A restored user is kept in memory and
 * gets the update job plus the jobs from initForUser. Other code reaches the graph through get and
 * inject, which work only after onCreate has run.
 */
package com.veltaren.android;

import android.app.Application;
import android.content.SharedPreferences;

import com.veltaren.android.client.UdemyAPI;
import com.veltaren.android.client.helper.UdemyAPIConstants;
import com.veltaren.android.dao.UserModel;
import com.veltaren.android.dao.model.User;
import com.veltaren.android.helper.Constants;
import com.veltaren.android.helper.L;
import com.veltaren.android.job.GetFraudUserJob;
import com.veltaren.android.job.JobExecuter;
import com.veltaren.android.job.SendUpdateLoggedInUserJob;
import com.veltaren.android.job.UpdateMyCourses;

import dagger.ObjectGraph;

public class UdemyApplication extends Application {

    /**
     * Null until onCreate runs; getInstance returns whatever is stored here.
     */
    private static UdemyApplication instance;

    private ObjectGraph objectGraph;
    private User loggedInUser;
    /** The e-mail stored under Constants.UDEMY_LOGGED_USER_EMAIL. */
    public String mLoggedUserEmail;

    public static UdemyApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        objectGraph = ObjectGraph.create(new UdemyModule(this));
        // This must come after the graph is built, because restoreSession pulls UserModel and
        // JobExecuter from the graph.
        restoreSession();
    }

    /** Takes up a stored session again, refreshes the user and starts the user's jobs. */
    private void restoreSession() {
        SharedPreferences preferences = getSharedPreferences("UserInfo", MODE_PRIVATE);
        UdemyAPIConstants.bearerToken = preferences.getString(Constants.BEARER_TOKEN, null);
        mLoggedUserEmail = preferences.getString(Constants.UDEMY_LOGGED_USER_EMAIL, null);
        // Both a token and a stored user id are needed. If either is missing the app starts signed
        // out, though the email read above is still kept.
        if (UdemyAPIConstants.bearerToken == null || !preferences.contains(Constants.LOGGED_IN_USER_ID)) {
            return;
        }
        User user = get(UserModel.class).getUser(preferences.getLong(Constants.LOGGED_IN_USER_ID, 0));
        // A stored id with no matching USER row leaves the token set, but there is no logged-in
        // user and no jobs are queued.
        if (user != null) {
            setLoggedInUser(user);
            get(JobExecuter.class).addJob(new SendUpdateLoggedInUserJob());
            initForUser(user);
        }
    }

    public void inject(Object object) {
        objectGraph.inject(object);
    }

    public <T> T get(Class<T> type) {
        return objectGraph.get(type);
    }

    public void addToSharedPref(String key, String value) {
        // commit() writes synchronously, so the value is on disk before the field below is
        // updated.
        getSharedPreferences("UserInfo", MODE_PRIVATE).edit().putString(key, value).commit();
        if (Constants.UDEMY_LOGGED_USER_EMAIL.equals(key)) {
            mLoggedUserEmail = value;
        }
    }

    public User getLoggedInUser() {
        return loggedInUser;
    }

    public void setLoggedInUser(User loggedInUser) {
        this.loggedInUser = loggedInUser;
    }

    /** Starts the signed-in user's jobs: the fraud check and the my-courses sync. */
    public void initForUser(User user) {
        JobExecuter jobExecuter = get(JobExecuter.class);
        jobExecuter.addJob(new GetFraudUserJob(user.getId()));
        jobExecuter.addJob(new UpdateMyCourses());
    }

    /** Posts an analytics event to the API; a failure is only logged. */
    public void sendEventToBE(String code, String value, String extra) {
        try {
            get(UdemyAPI.UdemyAPIClient.class).sendEvent(code, value, extra);
        } catch (Throwable t) {
            L.e(t, "event " + code + " not sent");
        }
    }
}
