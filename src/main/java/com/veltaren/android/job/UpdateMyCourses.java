/*
 * Job that syncs the signed-in user's course list from the API into the local course store and
 * then notifies listeners over the event bus. When the local store is empty it fetches only a
 * first page of ten and reports whether more exist; otherwise it fetches the whole list. After
 * saving, it loads full curriculum for courses whose ids wait in a preference set, and removes
 * those ids from the set. On errors that isNotAuth405Exception does not match, it queues a
 * network-requiring copy of itself and posts a failed-update event.
 */
package com.veltaren.android.job;

import android.content.Context;
import android.content.SharedPreferences;

import com.veltaren.android.UdemyApplication;
import com.veltaren.android.client.UdemyAPI;
import com.veltaren.android.client.helper.UdemyAPIConstants;
import com.veltaren.android.dao.CourseModel;
import com.veltaren.android.dao.model.Course;
import com.veltaren.android.dao.model.MyCoursesRequest;
import com.veltaren.android.event.MyCoursesUpdatedEvent;
import com.veltaren.android.event.MyCoursesZeroStateEvent;
import com.veltaren.android.helper.Constants;
import com.veltaren.android.helper.L;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import javax.inject.Inject;

import org.apache.commons.lang3.StringUtils;

public class UpdateMyCourses extends LifecycleBoundJob {

    @Inject
    transient UdemyAPI.UdemyAPIClient udemyApi;

    @Inject
    transient EventBus eventBus;

    @Inject
    transient CourseModel courseModel;

    @Inject
    transient JobExecuter jobExecuter;

    @Inject
    UdemyApplication udemyApplication;

    /**
     * Fixed by the constructor: SYNC for the network-requiring copy queued after a failure,
     * USER_FACING for instances made with the public constructor.
     */
    private final Priority priority;

    public UpdateMyCourses() {
        this(false);
    }

    protected UpdateMyCourses(boolean needNetwork) {
        super(needNetwork, "c");

        priority = needNetwork ? Priority.SYNC : Priority.USER_FACING;
    }

    @Override
    public Priority getPriority() {
        return priority;
    }

    @Override
    public void onAdded() {
    }

    @Override
    protected void onSafeRun() throws Exception {
        // If the API call throws before these are set, the failure event carries -1 and false.
        int totalCoursesCount = -1;
        boolean shouldLoadMoreCourses = false;

        try {
            List<Course> myCoursesFromApi;
            long start = System.nanoTime();

            List<Course> myCourseFromDb = courseModel.getMyCourses();
            // Example: an empty local store and a total of 25 fetches ten courses, sets the total
            // to 25 and flags more to load. A total of 10 or fewer flags none.
            if (myCourseFromDb.size() == 0) {
                MyCoursesRequest coursesRequest = udemyApi.prefetchMyCourses(10);
                myCoursesFromApi = coursesRequest.getCourses();
                totalCoursesCount = coursesRequest.getPagination().getTotal();
                if (totalCoursesCount > 10) {
                    shouldLoadMoreCourses = true;
                } else {
                    shouldLoadMoreCourses = false;
                }
            } else {
                MyCoursesRequest coursesRequest = udemyApi.getMyCourses();
                myCoursesFromApi = coursesRequest.getCourses();
                // In this branch the total is simply the number of courses returned, and
                // shouldLoadMoreCourses stays false.
                totalCoursesCount = myCoursesFromApi.size();
            }
            // A blank bearer token at this point ends the job without writing anything or posting
            // any event.
            if(StringUtils.isBlank(UdemyAPIConstants.bearerToken)){
                return;
            }
            // An empty API result posts the zero-state event and skips the store write, so the
            // local courses stay as they were.
            if (myCoursesFromApi.size() == 0) {
                eventBus.post(new MyCoursesZeroStateEvent());
                return;
            }

            long apiCall = System.nanoTime();
            L.d("PERF api call took %.4f ms", (apiCall - start) / 1e6);

            runSyncDbBlock(new Runnable() {
                @Override
                public void run() {
                    courseModel.setMyCourses(myCoursesFromApi);
                }
            });

            L.d("PERF writing to disk took %.4f ms", (System.nanoTime() - apiCall) / 1e6);

            final SharedPreferences sharedPreferences = udemyApplication.getSharedPreferences("UserInfo", Context.MODE_PRIVATE);
            try {
                // Only queued ids that are in the freshly fetched list are processed. Ids for
                // other courses stay in the set for a later run.
                if (sharedPreferences.contains(Constants.DB_UPGRADE_OFFLINE_READY_COURSE_IDS)) {
                    Set<String> myCoursesIds = new HashSet<>();
                    for (Course course : myCoursesFromApi) {
                        myCoursesIds.add(course.getId().toString());
                    }
                    Set<String> currentOfflineSaves = sharedPreferences.getStringSet(Constants.DB_UPGRADE_OFFLINE_READY_COURSE_IDS, null);
                    // A missing or empty set only drops the key.
                    if (currentOfflineSaves == null
                            || currentOfflineSaves.size() <= 0) {
                        sharedPreferences.edit().remove(Constants.DB_UPGRADE_OFFLINE_READY_COURSE_IDS).commit();
                    } else {
                        // A copy: the set that preferences return must not be changed in place.
                        currentOfflineSaves = new HashSet<>(currentOfflineSaves);
                        final List<Course> offlineReadyCourses = new ArrayList<>();
                        for (Iterator<String> iter = currentOfflineSaves.iterator();
                             iter.hasNext(); ) {
                            String courseId = iter.next();
                            if (myCoursesIds.contains(courseId)) {
                                // Each matching id costs one details request. If one throws, the
                                // catch below removes the whole key, including ids not yet
                                // reached, and none of the fetched details are saved.
                                Course course = udemyApi.getCourseDetails(Long.valueOf(courseId));
                                offlineReadyCourses.add(course);
                                // Removing through the iterator changes the copy that is written
                                // back below.
                                iter.remove();
                            }
                        }
                        if (offlineReadyCourses.size() > 0) {
                            runSyncDbBlock(new Runnable() {
                                @Override
                                public void run() {
                                    for (Course course : offlineReadyCourses) {
                                        courseModel.setCourseWithCurriculum(course);
                                    }
                                }
                            });
                        }
                        // The copy, minus the processed ids, is written back; once it is empty the
                        // key is removed instead.
                        if (currentOfflineSaves.size() > 0) {
                            sharedPreferences.edit().putStringSet(Constants.DB_UPGRADE_OFFLINE_READY_COURSE_IDS, currentOfflineSaves).commit();
                        } else {
                            sharedPreferences.edit().remove(Constants.DB_UPGRADE_OFFLINE_READY_COURSE_IDS).commit();
                        }
                    }
                }
            } catch (Throwable t) {
                // Errors in the offline block stay here: they clear the queue but still let the
                // success event post.
                L.e(t);
                sharedPreferences.edit().remove(Constants.DB_UPGRADE_OFFLINE_READY_COURSE_IDS).commit();
            }

            // true marks success; the more-to-load flag and the total come from whichever fetch
            // branch ran.
            eventBus.post(new MyCoursesUpdatedEvent(true, shouldLoadMoreCourses, totalCoursesCount));
        } catch (Throwable t) {
            L.e(t);
            // Errors that isNotAuth405Exception matches end the job with no retry and no event.
            if (!isNotAuth405Exception(t)) {
                // The copy requires network and runs at SYNC priority.
                jobExecuter.addJob(new UpdateMyCourses(true));
                eventBus.post(new MyCoursesUpdatedEvent(false, shouldLoadMoreCourses, totalCoursesCount));
            }
        }
    }

    @Override
    protected void onCancel() {
    }

    @Override
    protected boolean shouldReRunOnThrowable(
            Throwable throwable) {
        // Same test as the catch above, applied to throwables that reach the job runner.
        return !isNotAuth405Exception(throwable);
    }
}
