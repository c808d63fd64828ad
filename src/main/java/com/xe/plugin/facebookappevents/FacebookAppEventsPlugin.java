/*
 * Bridges JavaScript calls from a Cordova web view to the Facebook App Events SDK on Android.
 * `execute` matches the action string, reads its positional arguments from the `JSONArray`, and
 * hands off to a private handler. Each handler posts its work to the activity's UI thread and
 * answers the JavaScript callback there. The one piece of shared state is the `logger` field. The
 * "initialize" action configures the SDK and creates the logger. The event, purchase and flush
 * handlers need that logger. `jsonToBundle` turns JSON parameter objects into the `Bundle` form
 * the SDK expects.
 */
package com.xe.plugin.facebookappevents;

import android.os.Bundle;
import android.util.Log;

import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;

import java.math.BigDecimal;
import java.util.Currency;
import java.util.Iterator;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaInterface;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.CordovaWebView;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every handler below answers its JavaScript call once, either with success or with the error from
 * its catch or validation branch, so `execute` can return before the work runs.
 */
public class FacebookAppEventsPlugin extends CordovaPlugin {

    private static final String TAG = "FacebookAppEvents";
    /**
     * Null until it is created, either lazily in `execute` or by `initializeFacebookSDK` on the UI
     * thread. It is only read on the UI thread, by `logEvent`, `logPurchase` and `flush`.
     */
    private AppEventsLogger logger;

    @Override
    public void initialize(CordovaInterface cordova, CordovaWebView webView) {
        super.initialize(cordova, webView);
        // Don't initialize Facebook SDK here - wait for initialize() method to be called from JS
    }

    /**
     * Returning true tells Cordova the action was taken. The reply comes later through
     * `callbackContext` from the Runnable that the matching handler posts.
     */
    @Override
    public boolean execute(String action, JSONArray args, CallbackContext callbackContext) throws JSONException {
        // Only initialize logger if it's not "initialize" action and logger doesn't exist
        if (logger == null && !action.equals("initialize")) {
            try {
                // If this throws, only a warning is logged and `logger` stays null. Creation is
                // tried again on the next non-initialize action, and a handler that then calls the
                // null logger throws inside its own try, so the JavaScript side gets an error
                // callback.
                logger = AppEventsLogger.newLogger(cordova.getActivity());
            } catch (Exception e) {
                Log.w(TAG, "Facebook SDK not initialized yet. Call initialize() first.");
            }
        }

        try {
            if (action.equals("initialize")) {
                // `isNull` is also true when the index is past the end of the array. So
                // `initialize()` with no arguments gets an empty config, which then fails the App
                // ID check.
                JSONObject config = args.isNull(0) ? new JSONObject() : args.getJSONObject(0);
                initializeFacebookSDK(config, callbackContext);
                return true;
            } else if (action.equals("logEvent")) {
                String eventName = args.getString(0);
                // Kept boxed so that null can select the `logEvent` overload without a value. For
                // example, `[ "Search", null, {} ]` logs with no value, while `[ "Search", 3, {}
                // ]` passes 3.0.
                Double valueToSum = args.isNull(1) ? null : args.getDouble(1);
                JSONObject parameters = args.isNull(2) ? new JSONObject() : args.getJSONObject(2);
                logEvent(eventName, valueToSum, parameters, callbackContext);
                return true;
            } else if (action.equals("logPurchase")) {
                // `getDouble` also accepts numeric strings such as "9.99". A missing or
                // non-numeric amount throws a `JSONException`, which the outer catch turns into an
                // error callback.
                double purchaseAmount = args.getDouble(0);
                String currency = args.getString(1);
                JSONObject parameters = args.isNull(2) ? new JSONObject() : args.getJSONObject(2);
                logPurchase(purchaseAmount, currency, parameters, callbackContext);
                return true;
            } else if (action.equals("setUserID")) {
                String userID = args.getString(0);
                setUserID(userID, callbackContext);
                return true;
            } else if (action.equals("clearUserID")) {
                clearUserID(callbackContext);
                return true;
            } else if (action.equals("setUserData")) {
                JSONObject userData = args.getJSONObject(0);
                setUserData(userData, callbackContext);
                return true;
            } else if (action.equals("clearUserData")) {
                clearUserData(callbackContext);
                return true;
            } else if (action.equals("flush")) {
                flush(callbackContext);
                return true;
            } else if (action.equals("getApplicationId")) {
                getApplicationId(callbackContext);
                return true;
            } else if (action.equals("setAutoLogAppEventsEnabled")) {
                boolean enabled = args.getBoolean(0);
                setAutoLogAppEventsEnabled(enabled, callbackContext);
                return true;
            } else if (action.equals("setAdvertiserIDCollectionEnabled")) {
                boolean enabled = args.getBoolean(0);
                setAdvertiserIDCollectionEnabled(enabled, callbackContext);
                return true;
            } else if (action.equals("setAdvertiserTrackingEnabled")) {
                boolean enabled = args.getBoolean(0);
                setAdvertiserTrackingEnabled(enabled, callbackContext);
                return true;
            } else if (action.equals("setDataProcessingOptions")) {
                // Argument order is fixed: index 0 is the options array, 1 the country code and 2
                // the state code. `getInt` throws if either code is absent.
                JSONArray optionsArray = args.getJSONArray(0);
                int country = args.getInt(1);
                int state = args.getInt(2);
                setDataProcessingOptions(optionsArray, country, state, callbackContext);
                return true;
            }
            // Cordova treats a false return as an action this plugin does not recognise.
            return false;
        } catch (Exception e) {
            Log.e(TAG, "Error executing action: " + action, e);
            callbackContext.error("Error: " + e.getMessage());
            return false;
        }
    }

    private void initializeFacebookSDK(final JSONObject config, final CallbackContext callbackContext) {
        cordova.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Missing keys default to the empty string, so they fall into the emptiness
                    // checks below instead of reaching the SDK.
                    String appId = config.optString("appId", "");
                    String clientToken = config.optString("clientToken", "");
                    // Both SDK flags default to enabled when the config object leaves them out.
                    boolean autoLogEvents = config.optBoolean("autoLogAppEvents", true);
                    boolean advertiserID = config.optBoolean("advertiserIDCollection", true);

                    // Validate required fields
                    if (appId.isEmpty()) {
                        String error = "Facebook App ID is missing or empty";
                        Log.e(TAG, error);
                        callbackContext.error(error);
                        return;
                    }
                    
                    if (clientToken.isEmpty()) {
                        String error = "Facebook Client Token is missing or empty";
                        Log.e(TAG, error);
                        callbackContext.error(error);
                        return;
                    }

                    // Set App ID first
                    FacebookSdk.setApplicationId(appId);

                    // Set Client Token BEFORE SDK initialization
                    FacebookSdk.setClientToken(clientToken);

                    // Initialize SDK
                    FacebookSdk.sdkInitialize(cordova.getActivity().getApplicationContext());
                    // `fullyInitialize` runs after `sdkInitialize`, so the ID and token set above
                    // are already in place when the SDK finishes starting.
                    FacebookSdk.fullyInitialize();

                    // Configure settings
                    FacebookSdk.setAutoLogAppEventsEnabled(autoLogEvents);
                    // Applied after initialization. The same two flags can be changed later
                    // through their own actions.
                    FacebookSdk.setAdvertiserIDCollectionEnabled(advertiserID);

                    // Activate app & create logger
                    AppEventsLogger.activateApp(cordova.getActivity().getApplication());
                    // Replaces any logger that `execute` may have created before initialization,
                    // so later events go through a logger made after `activateApp`.
                    logger = AppEventsLogger.newLogger(cordova.getActivity());

                    callbackContext.success("Facebook SDK initialized");

                } catch (Exception e) {
                    // The message carries the exception's class name and message, for example
                    // "Error initializing Facebook SDK: java.lang.IllegalStateException - "
                    // followed by the SDK's text.
                    String error = "Error initializing Facebook SDK: " + e.getClass().getName() + " - " + e.getMessage();
                    Log.e(TAG, error, e);
                    e.printStackTrace();
                    callbackContext.error(error);
                }
            }
        });
    }

    private void logEvent(final String eventName, final Double valueToSum, final JSONObject parameters, final CallbackContext callbackContext) {
        cordova.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Runs before the log call, so a parameter that cannot be read fails the whole
                    // call and nothing is logged.
                    Bundle bundle = jsonToBundle(parameters);
                    
                    // A null `valueToSum` uses the two-argument `logEvent`; any number, including
                    // 0, uses the three-argument form.
                    if (valueToSum != null) {
                        logger.logEvent(eventName, valueToSum, bundle);
                    } else {
                        logger.logEvent(eventName, bundle);
                    }
                    
                    callbackContext.success("Event logged: " + eventName);
                } catch (Exception e) {
                    Log.e(TAG, "Error logging event", e);
                    callbackContext.error("Failed to log event: " + e.getMessage());
                }
            }
        });
    }

    private void logPurchase(final double purchaseAmount, final String currency, final JSONObject parameters, final CallbackContext callbackContext) {
        cordova.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // `new BigDecimal(double)` keeps the double's exact binary value. An amount of
                    // 0.1 arrives as 0.1000000000000000055511151231257827021181583404541015625,
                    // not as 0.1.
                    final BigDecimal amount = new BigDecimal(purchaseAmount);
                    // `Currency.getInstance` needs an ISO 4217 code such as "USD"; lowercase "usd"
                    // or an unknown code throws `IllegalArgumentException`, which the catch
                    // reports.
                    final Currency currencyObj = Currency.getInstance(currency);

                    Bundle bundle = jsonToBundle(parameters);

                    // If `logger` is still null here, this call throws a `NullPointerException`
                    // and the callback receives "Failed to log purchase: " with that exception's
                    // message.
                    logger.logPurchase(amount, currencyObj, bundle);

                    callbackContext.success("Purchase logged");
                } catch (Exception e) {
                    Log.e(TAG, "Error logging purchase", e);
                    callbackContext.error("Failed to log purchase: " + e.getMessage());
                }
            }
        });
    }

    private void setUserID(final String userID, final CallbackContext callbackContext) {
        cordova.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // A static call that does not use the `logger` field, so it works whether or
                    // not a logger exists.
                    AppEventsLogger.setUserID(userID);
                    callbackContext.success("User ID set");
                } catch (Exception e) {
                    Log.e(TAG, "Error setting user ID", e);
                    callbackContext.error("Failed to set user ID: " + e.getMessage());
                }
            }
        });
    }

    private void clearUserID(final CallbackContext callbackContext) {
        cordova.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    AppEventsLogger.clearUserID();
                    callbackContext.success("User ID cleared");
                } catch (Exception e) {
                    Log.e(TAG, "Error clearing user ID", e);
                    callbackContext.error("Failed to clear user ID: " + e.getMessage());
                }
            }
        });
    }

    private void setUserData(final JSONObject userData, final CallbackContext callbackContext) {
        cordova.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    Bundle bundle = jsonToBundle(userData);
                    // `Bundle.getString` returns null both for absent keys and for keys stored as
                    // another type. A zip sent as the number 12345 is stored as an `Integer` by
                    // `jsonToBundle`, so it reaches the SDK as null; callers must send these
                    // fields as strings.
                    AppEventsLogger.setUserData(
                        bundle.getString("email"),
                        bundle.getString("firstName"),
                        bundle.getString("lastName"),
                        bundle.getString("phone"),
                        bundle.getString("dateOfBirth"),
                        bundle.getString("gender"),
                        bundle.getString("city"),
                        bundle.getString("state"),
                        bundle.getString("zip"),
                        bundle.getString("country")
                    );
                    callbackContext.success("User data set");
                } catch (Exception e) {
                    Log.e(TAG, "Error setting user data", e);
                    callbackContext.error("Failed to set user data: " + e.getMessage());
                }
            }
        });
    }

    private void clearUserData(final CallbackContext callbackContext) {
        cordova.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    AppEventsLogger.clearUserData();
                    callbackContext.success("User data cleared");
                } catch (Exception e) {
                    Log.e(TAG, "Error clearing user data", e);
                    callbackContext.error("Failed to clear user data: " + e.getMessage());
                }
            }
        });
    }

    private void flush(final CallbackContext callbackContext) {
        cordova.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Uses the instance logger, so it has the same null-logger behaviour as
                    // `logEvent`.
                    logger.flush();
                    callbackContext.success("Events flushed");
                } catch (Exception e) {
                    Log.e(TAG, "Error flushing events", e);
                    callbackContext.error("Failed to flush events: " + e.getMessage());
                }
            }
        });
    }

    private void getApplicationId(final CallbackContext callbackContext) {
        cordova.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Returns whatever application ID the SDK currently holds, normally the
                    // `appId` passed to initialize.
                    String appId = FacebookSdk.getApplicationId();
                    callbackContext.success(appId);
                } catch (Exception e) {
                    Log.e(TAG, "Error getting app ID", e);
                    callbackContext.error("Failed to get app ID: " + e.getMessage());
                }
            }
        });
    }

    private void setAutoLogAppEventsEnabled(final boolean enabled, final CallbackContext callbackContext) {
        cordova.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    FacebookSdk.setAutoLogAppEventsEnabled(enabled);
                    callbackContext.success("Auto log app events set to: " + enabled);
                } catch (Exception e) {
                    Log.e(TAG, "Error setting auto log", e);
                    callbackContext.error("Failed to set auto log: " + e.getMessage());
                }
            }
        });
    }

    private void setAdvertiserIDCollectionEnabled(final boolean enabled, final CallbackContext callbackContext) {
        cordova.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    FacebookSdk.setAdvertiserIDCollectionEnabled(enabled);
                    callbackContext.success("Advertiser ID collection set to: " + enabled);
                } catch (Exception e) {
                    Log.e(TAG, "Error setting advertiser ID collection", e);
                    callbackContext.error("Failed to set advertiser ID collection: " + e.getMessage());
                }
            }
        });
    }

    private void setAdvertiserTrackingEnabled(final boolean enabled, final CallbackContext callbackContext) {
        // This is primarily for iOS, but we can acknowledge it on Android
        cordova.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // No SDK call is made. The success reply only keeps the JavaScript API the same
                // across platforms.
                callbackContext.success("Advertiser tracking setting acknowledged (Android)");
            }
        });
    }

    private void setDataProcessingOptions(final JSONArray optionsArray, final int country, final int state, final CallbackContext callbackContext) {
        cordova.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Copies the JSON array into a `String` array of the same length. An empty
                    // array gives a zero-length options array, and a non-string entry is converted
                    // or throws from `getString`.
                    String[] options = new String[optionsArray.length()];
                    for (int i = 0; i < optionsArray.length(); i++) {
                        options[i] = optionsArray.getString(i);
                    }
                    // The country and state codes are passed through unchanged from the JavaScript
                    // arguments.
                    FacebookSdk.setDataProcessingOptions(options, country, state);
                    callbackContext.success("Data processing options set");
                } catch (Exception e) {
                    Log.e(TAG, "Error setting data processing options", e);
                    callbackContext.error("Failed to set data processing options: " + e.getMessage());
                }
            }
        });
    }

    /**
     * Copies each top-level key into a new `Bundle`, keeping strings, ints, longs, doubles and
     * booleans as their own types. For example, `{"level":3,"score":2.5,"meta":{"a":1}}` becomes
     * an int 3, a double 2.5 and the string `{"a":1}`.
     */
    private Bundle jsonToBundle(JSONObject json) throws JSONException {
        Bundle bundle = new Bundle();
        Iterator<?> keys = json.keys();
        while (keys.hasNext()) {
            // `JSONObject.keys` yields `String` keys, so this cast holds for any object parsed by
            // `org.json`.
            String key = (String) keys.next();
            Object value = json.get(key);
            if (value instanceof String) {
                bundle.putString(key, (String) value);
            } else if (value instanceof Integer) {
                bundle.putInt(key, (Integer) value);
            } else if (value instanceof Double) {
                bundle.putDouble(key, (Double) value);
            } else if (value instanceof Long) {
                bundle.putLong(key, (Long) value);
            } else if (value instanceof Boolean) {
                bundle.putBoolean(key, (Boolean) value);
            } else {
                // Nested objects, arrays and JSON null have no typed slot here, so they are stored
                // as their `toString` text.
                bundle.putString(key, value.toString());
            }
        }
        // The `Bundle` is freshly built on each call, so handlers never share parameter state.
        return bundle;
    }
}
