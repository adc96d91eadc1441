/*
 * Job that fetches the logged-in user's profile and a single sign-on string from the API, and
 * caches each one in shared preferences through the application's addToSharedPref. Because it
 * always asks to be re-run, an exception from either API call leads to a retry.
 */
package com.veltaren.android.job;

import com.veltaren.android.UdemyApplication;
import com.veltaren.android.client.UdemyAPI;
import com.veltaren.android.dao.model.User;
import com.veltaren.android.helper.Constants;

import javax.inject.Inject;

import org.apache.commons.lang3.StringUtils;

public class SendUpdateLoggedInUserJob extends UdemyBaseJob {
    @Inject
    transient UdemyAPI.UdemyAPIClient apiClient;

    @Inject
    transient UdemyApplication udemyApplication;

    public SendUpdateLoggedInUserJob() {
        super(false);
    }
    @Override
    public Priority getPriority() {
        return Priority.USER_FACING;
    }
    @Override
    public void onAdded() {
    }

    @Override
    public void onRun() throws Throwable {
        // getMe runs first, so if it throws, the sign-on request is never made. A blank email
        // keeps whatever value was stored before.
        User loggedInUser = apiClient.getMe();
        if(StringUtils.isNotBlank(loggedInUser.getEmail())) {
            udemyApplication.addToSharedPref(Constants.UDEMY_LOGGED_USER_EMAIL, loggedInUser.getEmail());
        }
        String loggedInUserSSO = apiClient.postUserVoiceSSO();
        // A blank sign-on string is skipped, so an earlier stored string is not overwritten with
        // an empty one.
        if(StringUtils.isNotBlank(loggedInUserSSO)) {
            udemyApplication.addToSharedPref(Constants.UDEMY_LOGGED_USER_USERVOICE_SSO, loggedInUserSSO);
        }
    }

    @Override
    protected void onCancel() {
    }

    @Override
    protected boolean shouldReRunOnThrowable(Throwable throwable) {
        return true;
    }

}
