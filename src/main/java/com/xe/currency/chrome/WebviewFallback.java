package com.xe.currency.chrome;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

/**
 * Opens the page in the app that views web pages, when no browser has Custom Tabs.
 */
public class WebviewFallback implements CustomTabActivityHelper.CustomTabFallback {
    @Override
    public void openUri(Activity activity, Uri uri) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, uri));
    }
}
