/*
 * Keeps the last email and user passed to identifyUser in static fields, overwriting earlier ones,
 * and writes one info log line.
 */
package com.veltaren.android.helper;

import android.util.Log;

import com.veltaren.android.dao.model.User;

/**
 * Stand-in for the analytics service, which is not rebuilt here: it keeps and logs the identity
 * that would be sent, and sends nothing.
 */
public class MixpanelHelper {

    public static String identifiedEmail;
    public static User identifiedUser;

    public static void identifyUser(String email, User user) {
        identifiedEmail = email;
        identifiedUser = user;
        // A null user is logged with its id as null.
        Log.i("Mixpanel", "identify " + email + " as user " + (user != null ? user.getId() : null));
    }
}
