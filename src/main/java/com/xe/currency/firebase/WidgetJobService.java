package com.xe.currency.firebase;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;

import com.firebase.jobdispatcher.JobParameters;
import com.firebase.jobdispatcher.JobService;
import com.xe.currency.widget.WidgetSmallProvider;

/**
 * Implementation of job service that updates widget with latest rates data
 */

public class WidgetJobService extends JobService {
    // Starts the widget update on a background thread; returns false when there is nothing to update
    @Override
    public boolean onStartJob(final JobParameters jobParameters) {

        final AppWidgetManager widgetManager = AppWidgetManager.getInstance(this);
        ComponentName thisWidget = new ComponentName(this, WidgetSmallProvider.class);
        final int[] widgetIds = widgetManager.getAppWidgetIds(thisWidget);

        // No small widgets are placed, so no thread is started and there is nothing left to
        // finish.
        if (widgetIds == null || widgetIds.length == 0) {
            //If there are no widgets on homescreen - job do not needed to be run
            return false;
        }
        // The update runs on a new thread so that it never blocks the thread that calls this
        // method.
        final WidgetSmallProvider provider = new WidgetSmallProvider();
        new Thread(new Runnable() {
            @Override
            public void run() {
                provider.onUpdate(getApplicationContext(), widgetManager, widgetIds);
                jobFinished(jobParameters, false);
            }
        }).start();
        return true;
    }

    @Override
    public boolean onStopJob(JobParameters job) {
        return false;
    }
}
