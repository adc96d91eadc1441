/*
 * Owns the app's single JobManager, created when the graph first asks for a JobExecuter.
 */
package com.veltaren.android.job;

import com.path.android.jobqueue.BaseJob;
import com.path.android.jobqueue.JobManager;
import com.path.android.jobqueue.config.Configuration;
import com.path.android.jobqueue.di.DependencyInjector;
import com.veltaren.android.UdemyApplication;

import javax.inject.Inject;
import javax.inject.Singleton;

/** Hands jobs to the job queue, which injects each one from the app's graph before it runs. */
@Singleton
public class JobExecuter {

    private final JobManager jobManager;

    @Inject
    JobExecuter(final UdemyApplication udemyApplication) {
        jobManager = new JobManager(udemyApplication, new Configuration.Builder(udemyApplication)
                .injector(new DependencyInjector() {
                    @Override
                    public void inject(BaseJob job) {
                        // Fills a job's @Inject fields from the graph, so every job class needs an
                        // entry in UdemyModule's injects list.
                        udemyApplication.inject(job);
                    }
                })
                .build());
    }

    public void addJob(UdemyBaseJob job) {
        // The enum's ordinal becomes the numeric priority, so the order of Priority's constants
        // decides priority; reordering them changes it.
        jobManager.addJob(job.getPriority().ordinal(), job);
    }
}
