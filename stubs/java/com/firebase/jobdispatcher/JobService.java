// Stand-in for Firebase JobDispatcher (not served by any registry): only what the app uses.
// The dispatcher runs a job by sending ACTION_EXECUTE with the job's tag to the service.
package com.firebase.jobdispatcher;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/** A service that runs scheduled jobs; it stops once no job it started is running. */
public abstract class JobService extends Service {
    public static final String ACTION_EXECUTE = "com.firebase.jobdispatcher.ACTION_EXECUTE";

    private int running;

    /** Starts the job; true when it goes on in the background and will call jobFinished. */
    public abstract boolean onStartJob(JobParameters job);

    /** The job is stopped before it finished; true to run it again later. */
    public abstract boolean onStopJob(JobParameters job);

    public final synchronized void jobFinished(JobParameters job, boolean needsReschedule) {
        if (--running <= 0) {
            stopSelf();
        }
    }

    @Override
    public synchronized int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && ACTION_EXECUTE.equals(intent.getAction())) {
            final String tag = intent.getStringExtra("tag");
            running++;
            if (!onStartJob(() -> tag)) {
                jobFinished(null, false);
            }
        }
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
