/*
 * Checks sign-up and sign-in through LoginNetworkService against the stub API server, and what a
 * successful sign-in leaves behind: the bearer token in memory and in preferences, the stored
 * user, the support token, the analytics identity, the login event and the queued course sync.
 * Session restore on app start and SendUpdateLoggedInUserJob's handling of a blank e-mail are
 * driven directly.
 */
package com.veltaren.android;

import com.veltaren.android.client.LoginNetworkService;
import com.veltaren.android.client.helper.UdemyAPIConstants;
import com.veltaren.android.dao.CourseModel;
import com.veltaren.android.dao.UserModel;
import com.veltaren.android.helper.Constants;
import com.veltaren.android.helper.MixpanelHelper;
import com.veltaren.android.job.SendUpdateLoggedInUserJob;

import org.junit.Test;

import retrofit.RetrofitError;

import static org.junit.Assert.*;

public class AccountJobsTest extends AppTest {

    @Test
    public void signupCreatesAnAccountThatSignsIn() throws Throwable {
        LoginNetworkService login = get(LoginNetworkService.class);
        assertTrue(login.signup("Dee", "dee@example.com", "pass4"));
        assertTrue(login.login("dee@example.com", "pass4"));
        try {
            login.signup("Dee", "dee@example.com", "other");
            fail("a taken e-mail signed up");
        } catch (RetrofitError e) {
            // A taken e-mail is refused with 409, and the refusal reaches the caller as a
            // RetrofitError rather than as false.
            assertEquals(409, e.getResponse().getStatus());
        }
        try {
            login.login("dee@example.com", "wrong");
            fail("a wrong password signed in");
        } catch (RetrofitError e) {
            assertEquals(401, e.getResponse().getStatus());
        }
    }

    @Test
    public void loginStoresTheSessionAndStartsTheUsersJobs() throws Throwable {
        assertTrue(get(LoginNetworkService.class).login("ada@example.com", "secret1"));
        // The token held in memory for API calls is the same one persisted for the next start.
        assertEquals(UdemyAPIConstants.bearerToken, prefs().getString(Constants.BEARER_TOKEN, null));
        assertEquals("ada@example.com", get(UserModel.class).getUser(1).getEmail());
        assertEquals(1, prefs().getLong(Constants.LOGGED_IN_USER_ID, 0));
        assertNotNull(prefs().getString(Constants.UDEMY_LOGGED_USER_USERVOICE_SSO, null));
        assertEquals(Long.valueOf(1), app.getLoggedInUser().getId());
        assertEquals("ada@example.com", MixpanelHelper.identifiedEmail);
        // The server records each event as code:value, here the login event with user id 1.
        assertTrue(server.events.contains(Constants.UM_EVENT_USER_LOGIN + ":1"));
        // The sync queued by sign-in stores a first page of ten courses; await polls because it
        // runs in the background.
        await(() -> get(CourseModel.class).getMyCourses().size() == 10);
    }

    @Test
    public void facebookAndGoogleSignIn() {
        LoginNetworkService login = get(LoginNetworkService.class);
        // Unknown Facebook or Google tokens give false, not an exception.
        assertFalse(login.loginWithFacebook("fb-nobody"));
        assertFalse(login.loginWithGooglePlus("gp-nobody"));
        assertTrue(login.loginWithFacebook("fb-ada"));
        assertEquals(Long.valueOf(1), app.getLoggedInUser().getId());
        // A sign-in as another account replaces the logged-in user, here id 1 by id 2.
        assertTrue(login.loginWithGooglePlus("gp-ben"));
        assertEquals(Long.valueOf(2), app.getLoggedInUser().getId());
    }

    @Test
    public void startRestoresTheSessionAndRefreshesTheUser() throws Throwable {
        get(LoginNetworkService.class).login("ada@example.com", "secret1");
        String token = UdemyAPIConstants.bearerToken;
        // Marking the stored support token "old" lets the wait below tell when the refresh has
        // written a new one.
        app.addToSharedPref(Constants.UDEMY_LOGGED_USER_USERVOICE_SSO, "old");
        // Clearing the static token and then running onCreate as a fresh start shows that the
        // token is brought back from preferences.
        UdemyAPIConstants.bearerToken = null;
        app.onCreate();
        assertEquals(token, UdemyAPIConstants.bearerToken);
        assertEquals(Long.valueOf(1), app.getLoggedInUser().getId());
        // SendUpdateLoggedInUserJob, queued by the start, stores a fresh support token.
        await(() -> !"old".equals(prefs().getString(Constants.UDEMY_LOGGED_USER_USERVOICE_SSO, null)));
    }

    @Test
    public void blankEmailAndSupportTokenKeepTheStoredOnes() throws Throwable {
        // Signs in at the API alone as the account with an empty e-mail, so no sign-in job can
        // overwrite the values stored next before the job runs.
        signIn("", "secret3");
        app.addToSharedPref(Constants.UDEMY_LOGGED_USER_EMAIL, "kept@example.com");
        app.addToSharedPref(Constants.UDEMY_LOGGED_USER_USERVOICE_SSO, "kept");
        SendUpdateLoggedInUserJob job = new SendUpdateLoggedInUserJob();
        app.inject(job);
        // Runs on the test thread, so the job's effects are complete when onRun returns.
        job.onRun();
        // The refreshed user has an empty e-mail and the server gives an empty support token for
        // it, so both stored values must survive.
        assertEquals("kept@example.com", prefs().getString(Constants.UDEMY_LOGGED_USER_EMAIL, null));
        assertEquals("kept", prefs().getString(Constants.UDEMY_LOGGED_USER_USERVOICE_SSO, null));
    }
}
