// Stand-in for the back-screen SDK's BSActivity (a phone with a second, e-ink screen on its back;
// the SDK is not served). Not the maker's code: a plain Service that builds its content view when
// created, as onBSCreate asks, and finds views in it. There is no back screen here, so nothing is
// drawn on one.
package com.welrevo.sdk;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.view.LayoutInflater;
import android.view.View;

public class BSActivity extends Service {
    private View content;

    @Override
    public void onCreate() {
        super.onCreate();
        onBSCreate();
    }

    /** Called once the back screen is ready for content. */
    protected void onBSCreate() {
    }

    public void setBSContentView(int layoutId) {
        setBSContentView(LayoutInflater.from(this).inflate(layoutId, null));
    }

    public void setBSContentView(View content) {
        this.content = content;
    }

    public Context getContext() {
        return this;
    }

    public View findViewById(int id) {
        return content == null ? null : content.findViewById(id);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
