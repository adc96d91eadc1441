/*
 * Base for the Robolectric tests: one stub API server per test class, started on a free port with
 * the data file and advertised through the udemy.api.url property, plus helpers for the app's
 * injected objects, its "UserInfo" preferences, a bare API sign-in and polling for background
 * work.
 */
package com.veltaren.android;

import android.content.Context;
import android.content.SharedPreferences;

import com.veltaren.android.client.UdemyAPI;
import com.veltaren.android.client.helper.UdemyAPIConstants;
import com.veltaren.android.stubserver.StubApiServer;

import java.io.IOException;
import java.util.function.BooleanSupplier;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    /**
     * Static and not final: CourseJobsTest replaces it after stopping it, and stopServer then
     * stops whichever instance is current.
     */
    protected static StubApiServer server;
    protected UdemyApplication app;

    @BeforeClass
    public static void startServer() throws IOException {
        // Port 0 lets the system pick a free port; getUrl reports the one picked.
        server = new StubApiServer(0, "stubs/stub-data.json");
        System.setProperty("udemy.api.url", server.getUrl());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void setUpApp() {
        app = (UdemyApplication) RuntimeEnvironment.getApplication();
    }

    protected <T> T get(Class<T> type) {
        return app.get(type);
    }

    protected SharedPreferences prefs() {
        return app.getSharedPreferences("UserInfo", Context.MODE_PRIVATE);
    }

    /** Signs in at the API alone, without the app's sign-in and the jobs that it starts. */
    protected void signIn(String email, String password) {
        UdemyAPIConstants.bearerToken = get(UdemyAPI.UdemyAPIClient.class).getAccessToken(email, password).getToken();
    }

    protected static void await(BooleanSupplier condition) throws InterruptedException {
        // Polls every 20 ms at most 500 times, so for about ten seconds, and stops early once the
        // condition holds.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
        }
        // Checks once more, so a condition still false after the wait fails the test.
        assertTrue(condition.getAsBoolean());
    }
}
