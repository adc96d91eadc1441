/*
 * Opens LectureActivity on article lectures of course 101 and checks the HTML given to the
 * WebView, that leaving marks the lecture complete on the server and in the database, and the
 * title bar's behaviour in landscape.
 */
package com.veltaren.android;

import android.content.Intent;
import android.content.res.Configuration;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;

import com.veltaren.android.client.UdemyAPI;
import com.veltaren.android.dao.CourseModel;
import com.veltaren.android.dao.DBHelper;
import com.veltaren.android.helper.Constants;
import com.veltaren.android.lecture.LectureActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class ArticleLectureTest extends AppTest {

    /**
     * Stores course 101 with its curriculum so the activity can look the lecture up, then runs the
     * activity through create, start and resume.
     */
    private ActivityController<LectureActivity> open(long lectureId) {
        signIn("ada@example.com", "secret1");
        get(CourseModel.class).setCourseWithCurriculum(get(UdemyAPI.UdemyAPIClient.class).getCourseDetails(101L));
        return Robolectric.buildActivity(LectureActivity.class,
                new Intent(app, LectureActivity.class).putExtra(LectureActivity.EXTRA_LECTURE_ID, lectureId)).setup();
    }

    private String shownHtml(ActivityController<LectureActivity> controller) {
        WebView webView = (WebView) controller.get().findViewById(R.id.assetArticleWebView);
        // Robolectric's shadow records the last loadDataWithBaseURL call; its data is the HTML
        // shown.
        return shadowOf(webView).getLastLoadDataWithBaseURL().data;
    }

    @Test
    public void articleIsShownAndLeavingMarksTheLectureComplete() throws InterruptedException {
        ActivityController<LectureActivity> controller = open(1001);
        assertEquals("<style>img { max-width:90%; }</style><h1>Welcome</h1><p>How this course works.</p>",
                shownHtml(controller));

        // The test expects the pause to post progress that the server records as completed for
        // account 1.
        controller.pause();
        await(() -> server.completedLectures.get(1L).contains(1001L));
        get(DBHelper.class).getDaoSession().clear();
        await(() -> get(CourseModel.class).getLecture(1001).getCompleted());
        controller.stop().destroy();
    }

    @Test
    public void blankArticleShowsTheNoContentText() {
        // A blank article gets the same style prefix followed by the no_content_for_article
        // string.
        assertEquals("<style>img { max-width:90%; }</style>" + app.getString(R.string.no_content_for_article),
                shownHtml(open(1002)));
    }

    @Test
    public void landscapeHidesTheTitleUntilTouched() {
        ActivityController<LectureActivity> controller = open(1001);
        View titleBar = controller.get().findViewById(R.id.lectureActionBarBg);
        // The test expects the change to reach onConfigurationChanged, which stores the
        // orientation and hides the title bar.
        RuntimeEnvironment.setQualifiers("+land");
        controller.configurationChange();
        assertEquals(Configuration.ORIENTATION_LANDSCAPE, prefs().getInt(Constants.LECTURE_ORIENTATION, 0));
        assertEquals(View.GONE, titleBar.getVisibility());

        controller.get().findViewById(R.id.assetArticleWebView)
                .dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        assertEquals(View.VISIBLE, titleBar.getVisibility());
    }
}
