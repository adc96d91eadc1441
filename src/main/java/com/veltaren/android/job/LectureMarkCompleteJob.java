/*
 * Runs on the job queue with SYNC priority. JobExecuter injects its API client and CourseModel
 * before onRun uses them.
 */
package com.veltaren.android.job;

import com.veltaren.android.client.UdemyAPI;
import com.veltaren.android.dao.CourseModel;
import com.veltaren.android.dao.model.Lecture;

import javax.inject.Inject;

/** Sends a lecture's completion to the API, then stores it on the lecture's row. */
public class LectureMarkCompleteJob extends UdemyBaseJob {

    @Inject
    transient UdemyAPI.UdemyAPIClient udemyApi;

    @Inject
    transient CourseModel courseModel;

    private final transient Lecture lecture;
    private final boolean completed;

    public LectureMarkCompleteJob(Lecture lecture, boolean completed) {
        super(true);
        this.lecture = lecture;
        this.completed = completed;
    }

    @Override
    public Priority getPriority() {
        return Priority.SYNC;
    }

    @Override
    public void onAdded() {
    }

    @Override
    public void onRun() throws Throwable {
        // The server is called first, so the local row changes only after that call returns; a
        // throw here leaves the lecture unchanged for any rerun.
        udemyApi.markLectureComplete(lecture.getId(), completed);
        lecture.setCompleted(completed);
        courseModel.updateLecture(lecture);
    }

    @Override
    protected void onCancel() {
    }

    @Override
    protected boolean shouldReRunOnThrowable(Throwable throwable) {
        // Every throwable triggers a rerun except one that isNotAuth405Exception reports.
        return !isNotAuth405Exception(throwable);
    }
}
