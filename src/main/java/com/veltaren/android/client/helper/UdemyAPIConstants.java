/*
 * Holds the process-wide bearer token and the API base URL, which UdemyAPI.createClient and its
 * interceptor read.
 */
package com.veltaren.android.client.helper;

public class UdemyAPIConstants {

    /**
     * Sent as "Authorization: Bearer ..." with every request while it is set.
     */
    public static String bearerToken;

    /**
     * The API's base URL, read from the system property "udemy.api.url" when the API client is
     * built.
     */
    public static String getBaseUrl() {
        // Falls back to the local address when the property is unset.
        return System.getProperty("udemy.api.url", "http://localhost:8080");
    }
}
