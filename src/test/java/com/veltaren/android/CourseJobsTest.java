/*
 * Drives the course jobs against the stub server and watches the EventBus: the test registers
 * itself before each test, and every event posted, from any thread, lands in a synchronized list.
 * Jobs are mostly run by calling onRun directly on the test thread after injection, while the
 * sign-in test waits for the jobs that sign-in queues.
 */
package com.veltaren.android;

import com.veltaren.android.client.LoginNetworkService;
import com.veltaren.android.client.helper.UdemyAPIConstants;
import com.veltaren.android.dao.CourseModel;
import com.veltaren.android.dao.model.Course;
import com.veltaren.android.event.MyCoursesUpdatedEvent;
import com.veltaren.android.event.MyCoursesZeroStateEvent;
import com.veltaren.android.helper.Constants;
import com.veltaren.android.job.GetFraudUserJob;
import com.veltaren.android.job.UpdateMyCourses;
import com.veltaren.android.stubserver.StubApiServer;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.nio.file.Files;
import java.util.*;

import org.junit.Before;
import org.junit.Test;

import static org.junit.Assert.*;

public class CourseJobsTest extends AppTest {

    private final List<Object> events = Collections.synchronizedList(new ArrayList<>());

    /**
     * Takes any event type, so sign-in and job events are all recorded in posting order.
     */
    public void onEvent(Object event) {
        events.add(event);
    }

    @Before
    public void subscribe() {
        get(EventBus.class).register(this);
    }

    private Object runUpdateMyCourses() throws Throwable {
        events.clear();
        UpdateMyCourses job = new UpdateMyCourses();
        app.inject(job);
        job.onRun();
        // The first event posted during the run, or null when the job posted none.
        return events.isEmpty() ? null : events.get(0);
    }

    @Test
    public void initForUserRunsTheFraudCheckAndTheCourseSync() throws Throwable {
        get(LoginNetworkService.class).login("ben@example.com", "secret2");
        // The server confirms this account as fraud, so the check clears the can-buy flag; true as
        // default keeps the wait going until the false value is written.
        await(() -> !prefs().getBoolean(Constants.LOGGED_IN_USER_CAN_BUY_COURSES, true));
        await(() -> !events.isEmpty());
        assertTrue(((MyCoursesUpdatedEvent) events.get(0)).success);
        assertEquals(Long.valueOf(101), get(CourseModel.class).getMyCourses().get(0).getId());
    }

    @Test
    public void fraudCheckAnswers() throws Throwable {
        signIn("ada@example.com", "secret1");
        GetFraudUserJob job = new GetFraudUserJob(1L);
        app.inject(job);
        job.onRun();
        // Account 1 is not on the fraud list, so the server answers 404 and the job sets the flag
        // to true.
        assertTrue(prefs().getBoolean(Constants.LOGGED_IN_USER_CAN_BUY_COURSES, false));
        // A failure other than a 404 (here a 405) leaves the flag.
        prefs().edit().putBoolean(Constants.LOGGED_IN_USER_CAN_BUY_COURSES, false).commit();
        // A token the server never issued makes it answer the check with 405.
        UdemyAPIConstants.bearerToken = "unknown";
        job.onRun();
        assertFalse(prefs().getBoolean(Constants.LOGGED_IN_USER_CAN_BUY_COURSES, true));
    }

    @Test
    public void firstTenThenAll() throws Throwable {
        signIn("ada@example.com", "secret1");
        MyCoursesUpdatedEvent first = (MyCoursesUpdatedEvent) runUpdateMyCourses();
        // The first sync fetches ten of the account's twelve courses and reports that more remain;
        // the second fetches all twelve.
        assertTrue(first.success && first.shouldLoadMoreCourses);
        assertEquals(12, first.totalCoursesCount);
        assertEquals(10, get(CourseModel.class).getMyCourses().size());
        MyCoursesUpdatedEvent all = (MyCoursesUpdatedEvent) runUpdateMyCourses();
        assertFalse(all.shouldLoadMoreCourses);
        assertEquals(12, get(CourseModel.class).getMyCourses().size());
    }

    @Test
    public void emptyListPostsZeroStateAndKeepsTheStoredCourses() throws Throwable {
        get(CourseModel.class).setMyCourses(Arrays.asList(new Course()));
        // The account with the empty e-mail has no courses, so the sync posts
        // MyCoursesZeroStateEvent and leaves the stored list as it was.
        signIn("", "secret3");
        assertTrue(runUpdateMyCourses() instanceof MyCoursesZeroStateEvent);
        assertEquals(1, get(CourseModel.class).getMyCourses().size());
    }

    @Test
    public void offlineReadyCoursesGetTheirCurriculum() throws Throwable {
        // Course 101 holds lecture 1001; the test expects the sync to remove only 101 from this
        // set and to keep 999.
        prefs().edit().putStringSet(Constants.DB_UPGRADE_OFFLINE_READY_COURSE_IDS,
                new HashSet<>(Arrays.asList("101", "999"))).commit();
        signIn("ada@example.com", "secret1");
        runUpdateMyCourses();
        // The curriculum was fetched and stored: lecture 1001 now has its asset, of type Article.
        assertEquals("Article", get(CourseModel.class).getLecture(1001).getAsset().getType());
        assertEquals(Collections.singleton("999"), prefs().getStringSet(Constants.DB_UPGRADE_OFFLINE_READY_COURSE_IDS, null));
        // A restart reads the file: 101 must be gone there too.
        assertFalse(new String(Files.readAllBytes(new File(app.getDataDir(), "shared_prefs/UserInfo.xml").toPath())).contains(">101<"));
    }

    @Test
    public void failureIsRetriedButNotAuthIsOnlyLogged() throws Throwable {
        // With a token the server does not know, the job meets 405 and posts nothing.
        UdemyAPIConstants.bearerToken = "unknown";
        assertEquals(null, runUpdateMyCourses());

        signIn("ada@example.com", "secret1");
        // Keeps the port because udemy.api.url still names it: for a URL ending in :54321 the
        // pattern removes everything through the last colon, leaving 54321.
        int port = Integer.parseInt(server.getUrl().replaceAll(".*:", ""));
        // With the server down, the sync fails on the network and posts success false.
        server.stop();
        assertFalse(((MyCoursesUpdatedEvent) runUpdateMyCourses()).success);
        // The queued retry fails again while the server is down.
        await(() -> events.size() > 1);
        // A new server knows no token: the retry meets a 405 and stops.
        server = new StubApiServer(port, "stubs/stub-data.json");
    }
}
