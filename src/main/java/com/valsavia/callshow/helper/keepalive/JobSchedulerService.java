/*
 * Runs a periodic system job that starts MonitorService whenever it is found not running.
 * scheduleJob registers the job, and the system then calls onStartJob once per period.
 */
package com.valsavia.callshow.helper.keepalive;

import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.app.job.JobService;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.evdevio.ling.ServiceRunningChecker;
import com.valsavia.callshow.application.StartApplication;
import com.valsavia.callshow.service.MonitorService;

/**
 * Keeps the phone listening service alive: a periodic job that starts it again when it is not
 * running.
 */
public class JobSchedulerService extends JobService {

    /**
     * A fixed id means scheduling again replaces the pending job instead of adding a second one.
     */
    private static final int JOB_ID = 1;

    /**
     * The context comes from StartApplication.instance, so that field must already be set when
     * this runs. The period 15 * 60 * 1000L is 900000 ms, which is 15 minutes.
     */
    public static void scheduleJob() {
        Context context = StartApplication.instance;
        JobInfo job = new JobInfo.Builder(JOB_ID, new ComponentName(context, JobSchedulerService.class))
                .setPeriodic(15 * 60 * 1000L)
                .build();
        ((JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE)).schedule(job);
    }

    @Override
    public boolean onStartJob(JobParameters params) {
        if (!ServiceRunningChecker.isServiceRunning(MonitorService.class.getName())) {
            startService(new Intent(this, MonitorService.class));
        }
        // False tells the system the work is done here; the job does not wait for the started
        // service.
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        return false;
    }
}
