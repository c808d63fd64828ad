package com.xe.currency.fcm;

import android.util.Log;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;
import com.xe.currency.util.Utilities;
import com.xe.currency.util.XECookieManager;

public class MyInstanceIDListenerService extends FirebaseInstanceIdService
{

    /**
     * Firebase calls this when the instance token is first issued or rotated.
     */
    @Override
    public void onTokenRefresh()
    {
        // Fetch updated Instance ID token and notify our app's server of any changes (if applicable).

        XECookieManager xeCookieManager = XECookieManager.getInstance(this);
        // The new token is stored before the server registration step runs.
        xeCookieManager.setDeviceToken(FirebaseInstanceId.getInstance().getToken());

        Log.d("MyInstanceIDLS", "Refreshed token");

        // Notify our app's server of the token change.

        Utilities.sendRegistrationToServer(getApplicationContext());
     }



}
