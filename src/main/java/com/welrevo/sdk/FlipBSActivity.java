/*
 * Subclasses NotificationBSActivity with a constructor that always throws RuntimeException, so
 * construction never succeeds.
 */
package com.welrevo.sdk;

public class FlipBSActivity extends NotificationBSActivity {
    public FlipBSActivity() {
        throw new RuntimeException("Stub!");
    }
}
