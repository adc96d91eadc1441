/*
 * Supplies the Dagger graph that UdemyApplication builds. The injects list names every class that
 * may be fetched with get or filled with inject, and the provider methods hand out the
 * application, one shared API client and one shared EventBus.
 */
package com.veltaren.android;

import com.veltaren.android.client.LoginNetworkService;
import com.veltaren.android.client.UdemyAPI;
import com.veltaren.android.dao.CourseModel;
import com.veltaren.android.dao.DBHelper;
import com.veltaren.android.dao.UserModel;
import com.veltaren.android.job.GetFraudUserJob;
import com.veltaren.android.job.JobExecuter;
import com.veltaren.android.job.LectureMarkCompleteJob;
import com.veltaren.android.job.SendUpdateLoggedInUserJob;
import com.veltaren.android.job.UpdateMyCourses;
import com.veltaren.android.lecture.ArticleLectureFragment;
import com.veltaren.android.lecture.LectureActivity;

import javax.inject.Singleton;

import dagger.Module;
import dagger.Provides;
import de.greenrobot.event.EventBus;

/** The app's dependency graph. */
@Module(injects = {LoginNetworkService.class, UserModel.class, CourseModel.class, DBHelper.class,
        JobExecuter.class, UdemyAPI.UdemyAPIClient.class, EventBus.class, GetFraudUserJob.class,
        SendUpdateLoggedInUserJob.class, UpdateMyCourses.class, LectureMarkCompleteJob.class,
        LectureActivity.class, ArticleLectureFragment.class})
public class UdemyModule {

    private final UdemyApplication udemyApplication;

    public UdemyModule(UdemyApplication udemyApplication) {
        this.udemyApplication = udemyApplication;
    }

    // Not scoped, but it always returns the instance passed to the constructor.
    @Provides
    UdemyApplication provideApplication() {
        return udemyApplication;
    }

    // Singleton, so every injection point shares one client, and its base URL is fixed when it is
    // first requested.
    @Provides
    @Singleton
    UdemyAPI.UdemyAPIClient provideApiClient() {
        return UdemyAPI.createClient();
    }

    @Provides
    @Singleton
    EventBus provideEventBus() {
        return new EventBus();
    }
}
