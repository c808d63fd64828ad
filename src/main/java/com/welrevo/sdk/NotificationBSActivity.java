/*
 * Subclasses BSActivity and overrides setBSContentView, but both the constructor and that override
 * throw RuntimeException on every call.
 */
package com.welrevo.sdk;

import android.view.View;

public class NotificationBSActivity extends BSActivity {
    public NotificationBSActivity() {
        throw new RuntimeException("Stub!");
    }

    @Override
    public void setBSContentView(View content) {
        throw new RuntimeException("Stub!");
    }

}
