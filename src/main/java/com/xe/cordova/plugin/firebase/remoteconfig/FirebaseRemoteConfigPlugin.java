/*
 * Bridges JavaScript calls from a Cordova web view to Firebase Remote Config, Analytics and
 * Installations. execute matches the action name and reads arguments from the JSON array. It then
 * hands off to one private helper per action, and each helper answers through the CallbackContext
 * it was given. Remote Config reads are answered at once from the shared FirebaseRemoteConfig
 * instance, so they return whatever values were last activated; fetchAndActivate is what brings
 * newly fetched server values into those reads. Fetching and installation-ID lookups answer later,
 * from Task completion listeners.
 */
package com.xe.cordova.plugin.firebase.remoteconfig;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.installations.FirebaseInstallations;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.json.JSONArray;
import org.json.JSONException;

public class FirebaseRemoteConfigPlugin extends CordovaPlugin {

    /**
     * The minimum fetch interval is set in seconds before fetching, so a cached config younger
     * than waitInterval can be reused instead of contacting the server.
     */
    private void fetchAndActivate(long waitInterval, CallbackContext callbackContext){
        FirebaseRemoteConfig remoteConfig = FirebaseRemoteConfig.getInstance();
        FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                .setMinimumFetchIntervalInSeconds(waitInterval).build();
        remoteConfig.setConfigSettingsAsync(configSettings);
        remoteConfig.fetchAndActivate().addOnCompleteListener(new OnCompleteListener<Boolean>() {
            @Override
            public void onComplete(@NonNull Task<Boolean> task) {
                // Success is reported whether or not the fetch changed any active values, because
                // the Boolean task result is not read.
                if(task.isSuccessful()){
                    callbackContext.success();
                }else{
                    callbackContext.error("fetchAndActivate failed");
                }
            }
        });
    }

    private void getString(String key, final CallbackContext callbackContext){
        FirebaseRemoteConfig remoteConfig = FirebaseRemoteConfig.getInstance();
        String remoteValue = remoteConfig.getString(key);
        callbackContext.success(remoteValue);
    }

    private void getBoolean(String key, final CallbackContext callbackContext){
        FirebaseRemoteConfig remoteConfig = FirebaseRemoteConfig.getInstance();
        boolean remoteValue = remoteConfig.getBoolean(key);
        // This success overload takes an int, so true is sent as 1 and false as 0.
        callbackContext.success(remoteValue? 1: 0);
    }

    private void setUserProperty(final String key, final String value, final CallbackContext callbackContext){
        // The Analytics call runs on the activity's UI thread, and success is sent only after
        // setUserProperty has been called there.
        cordova.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(cordova.getActivity());
                mFirebaseAnalytics.setUserProperty(key, value);
                callbackContext.success();
            }
        });

    }

    private void getId(final CallbackContext callbackContext){
        // The installation ID arrives asynchronously, so the callback is answered from the
        // completion listener rather than before returning.
        FirebaseInstallations.getInstance().getId()
                .addOnCompleteListener(new OnCompleteListener<String>() {
                    @Override
                    public void onComplete(@NonNull Task<String> task) {
                        if (task.isSuccessful()) {
                            String token = task.getResult();
                            callbackContext.success(token);
                        }else{
                            callbackContext.error("getId failed");
                        }
                    }
                });
    }

    @Override
    public boolean execute(final String action, JSONArray data, final CallbackContext callbackContext) throws JSONException {
        if ("fetchAndActivate".equals(action)) {
            // When no numeric first argument is given, the interval defaults to 60 * 60 = 3600
            // seconds, which is one hour.
            long waitInterval = data.optLong(0, 60 * 60);
            fetchAndActivate(waitInterval, callbackContext);
            return true;
        } else if ("getString".equals(action)) {
            // A missing key argument makes getString throw JSONException, and that exception
            // propagates out of execute.
            String key = data.getString(0);
            getString(key, callbackContext);
            return true;
        } else if ("getBoolean".equals(action)) {
            String key = data.getString(0);
            getBoolean(key, callbackContext);
            return true;
        } else if ("setUserProperty".equals(action)) {
            String key = data.getString(0);
            String val = data.getString(1);
            setUserProperty(key,val, callbackContext);
            return true;
        } else if ("getId".equals(action)) {
            getId(callbackContext);
            return true;
        }
        // Returning false tells Cordova that this plugin does not handle the action name.
        return false;
    }
}
