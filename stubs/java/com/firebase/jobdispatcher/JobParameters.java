// Stand-in for Firebase JobDispatcher (not served by any registry): only what the app uses.
package com.firebase.jobdispatcher;

/** The job a JobService is asked to run: its tag. */
public interface JobParameters {
    String getTag();
}
