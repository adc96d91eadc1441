/*
 * Opens one lecture: on first creation it looks up the stored lecture by the EXTRA_LECTURE_ID
 * extra and adds the fragment that LectureFragmentFactory picks for the lecture's asset type as
 * the whole content.
 */
package com.veltaren.android.lecture;

import android.app.Activity;
import android.os.Bundle;

import com.veltaren.android.UdemyApplication;
import com.veltaren.android.dao.CourseModel;
import com.veltaren.android.helper.L;

import javax.inject.Inject;

/** Shows the fragment for the asset of the stored lecture whose id it is given. */
public class LectureActivity extends Activity {

    public static final String EXTRA_LECTURE_ID = "lectureId";

    @Inject
    CourseModel courseModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UdemyApplication.getInstance().inject(this);
        // On recreation the fragment manager restores the fragment from the saved state itself, so
        // adding one here as well would give two.
        if (savedInstanceState == null) {
            try {
                // A missing extra gives id 0, which is looked up like any other id.
                getFragmentManager().beginTransaction().add(android.R.id.content, LectureFragmentFactory
                        .getLectureFragment(courseModel.getLecture(getIntent().getLongExtra(EXTRA_LECTURE_ID, 0))))
                        .commit();
            } catch (ReflectiveOperationException e) {
                // A fragment class that cannot be instantiated is logged and closes the activity.
                L.e(e);
                finish();
            }
        }
    }
}
