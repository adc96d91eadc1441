/*
 * Holds the token string from a sign-in response, read through getToken.
 */
package com.veltaren.android.dao.model;

/** The API's answer to a sign-in. */
public class AccessToken {

    private String token;

    public String getToken() {
        return token;
    }
}
