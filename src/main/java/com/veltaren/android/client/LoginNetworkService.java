/*
 * Signs a user in with a password, a Facebook token or a Google Plus token, and signs users up,
 * through the injected API client. Each successful token exchange goes through saveToken, which
 * writes the bearer token to the "UserInfo" preferences and to UdemyAPIConstants.bearerToken
 * before calling getMe. getMe then fetches the profile and records it in the user model, the
 * preferences and the application object. The password and signup calls pass exceptions to the
 * caller, while the social logins catch them, log them and return false.
 */
package com.veltaren.android.client;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.veltaren.android.R;
import com.veltaren.android.UdemyApplication;
import com.veltaren.android.client.helper.UdemyAPIConstants;
import com.veltaren.android.dao.UserModel;
import com.veltaren.android.dao.model.AccessToken;
import com.veltaren.android.dao.model.User;
import com.veltaren.android.helper.Constants;
import com.veltaren.android.helper.L;
import com.veltaren.android.helper.MixpanelHelper;

import java.security.InvalidParameterException;
import java.util.TimeZone;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.apache.commons.lang3.StringUtils;

@Singleton
public class LoginNetworkService {

    @Inject
    UdemyAPI.UdemyAPIClient udemyAPIClient;
    @Inject
    UdemyApplication udemyApplication;
    /**
     * Application context taken in the constructor; the injected udemyApplication field cannot be
     * used there, because field injection only happens after construction.
     */
    private Context context;
    @Inject
    UserModel userModel;

    @Inject
    LoginNetworkService(UdemyApplication udemyApplication) {
        this.context = udemyApplication.getApplicationContext();
    }

    /**
     * Returns true on success; any failure, including a null token rejected by saveToken, is
     * thrown instead of being returned as false.
     */
    public boolean login(String username, String password) throws Throwable {
        AccessToken accessToken = udemyAPIClient.getAccessToken(username, password);
        saveToken(accessToken);
        return true;
    }

    /**
     * logs user in with facebook token
     * returns true if login successful,
     * false otherwise
     */
    public boolean loginWithFacebook(String facebookToken) {
        // Stays false unless both the token exchange and saveToken (with its getMe call) finish
        // without throwing.
        boolean res = false;
        try {
            AccessToken accessToken = udemyAPIClient.getAccessTokenFromFacebookToken(facebookToken);
            saveToken(accessToken);
            res = true;
        } catch (Throwable t) {
            L.e(t);
        }
        return res;
    }

    public boolean loginWithGooglePlus(String token) {
        boolean res = false;
        try {
            // The client id resource string is sent as the UTF-8 bytes of the string,
            // Base64-encoded with the DEFAULT flags.
            String clientId = Base64.encodeToString(udemyApplication.getString(R.string.udemy_gp_client_id).getBytes("UTF-8"),
                    Base64.DEFAULT);
            AccessToken accessToken = udemyAPIClient.getAccessTokenFromGooglePlusToken(token, clientId);
            saveToken(accessToken);
            res = true;
        } catch (Throwable t) {
            L.e(t);
        }
        return res;
    }

    /**
     * Rejects a null token with InvalidParameterException, so the caller's login path fails
     * instead of storing nothing.
     */
    private void saveToken(AccessToken accessToken) throws Throwable {
        if (accessToken == null) {
            throw new InvalidParameterException("AccessToken object should not be null");
        } else {
            SharedPreferences preferences = context.getSharedPreferences("UserInfo", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = preferences.edit();
            editor.putString(Constants.BEARER_TOKEN, accessToken.getToken());
            editor.commit();
            // The in-memory copy is set before getMe, so that the profile request can use the new
            // token.
            UdemyAPIConstants.bearerToken = accessToken.getToken();
            getMe();
        }
    }

    /**
     * The device's default time zone id, for example "America/New_York", is sent along with the
     * name, email and password.
     */
    public Boolean signup(final String mFullname, final String mEmail, final String mPassword) throws Throwable {
        udemyAPIClient.signup(mFullname, mEmail, mPassword, TimeZone.getDefault().getID());
        return true;
    }

    /**
     * Fetches the profile, then persists it and spreads it through the app in order: model,
     * "UserInfo" preferences, logged-in user, email, UserVoice SSO, MixpanelHelper identity,
     * per-user init, and the login event carrying the user id as a string.
     */
    public User getMe() throws Throwable {
        User user = udemyAPIClient.getMe();
        userModel.saveUser(user);

        SharedPreferences preferences = context.getSharedPreferences(
                "UserInfo", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putLong(Constants.LOGGED_IN_USER_ID,
                user.getId());
        // Set to true on every profile fetch, whatever the server returned.
        editor.putBoolean(Constants.LOGGED_IN_USER_CAN_BUY_COURSES, true);
        editor.commit();
        udemyApplication.setLoggedInUser(user);

        // A blank email or SSO value is skipped, so any earlier stored value under that key stays
        // in place.
        if (StringUtils.isNotBlank(user.getEmail())) {
            udemyApplication.addToSharedPref(Constants.UDEMY_LOGGED_USER_EMAIL,
                    user.getEmail());
        }
        String userVoiceSSO = udemyAPIClient.postUserVoiceSSO();
        if (StringUtils.isNotBlank(userVoiceSSO))
            udemyApplication.addToSharedPref(Constants.UDEMY_LOGGED_USER_USERVOICE_SSO,
                    userVoiceSSO);
        // Runs after setLoggedInUser and the email write, so that both values passed here are
        // already updated.
        MixpanelHelper.identifyUser(udemyApplication.mLoggedUserEmail,
                udemyApplication
                        .getLoggedInUser());

        udemyApplication.initForUser(user);
        udemyApplication.sendEventToBE(Constants.UM_EVENT_USER_LOGIN,
                user.getId().toString(), null);
        return user;
    }

}
