/*
 * Bridges a Cordova web layer to the IxleVia shared SDK instance. execute routes four JavaScript
 * actions: request-header generation runs on Cordova's thread pool, while state checks and
 * response-header parsing run on the calling thread. Initialization also starts on the thread pool
 * and reports back through onInitializationSuccess or onInitializationFailure, which this plugin
 * receives as the SDK's callback. pluginInitialize starts initialization early with a placeholder
 * context. A JavaScript "initialize" call made while that attempt is pending takes over the stored
 * context, so the outcome reaches JavaScript. The two volatile fields are shared between the
 * calling threads and those callback methods.
 */
package com.ixlevia;

import android.app.Application;

import com.ixlevia3.AGState;
import com.ixlevia3.IxleVia;
import com.xe.currency.R;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.cert.Certificate;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.PluginResult;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class IxleViaPlugin extends CordovaPlugin implements IxleVia.InitializationCallback {

    /**
     * Set only on success and never reset, so after a failure a later initialize call starts a new
     * attempt.
     */
    private volatile boolean sdkInitialized = false;
    /**
     * Non-null while an attempt is in flight; the last caller wins, so an earlier pending context
     * is replaced and never answered.
     */
    private volatile CallbackContext initCallbackContext;

    @Override
    public boolean execute(String action, JSONArray args, CallbackContext callbackContext) throws JSONException {
        switch (action) {
            case "initialize":
                initializeSDK(callbackContext);
                return true;
            case "getRequestHeaders":
                String method = args.getString(0);
                // A missing or JSON-null second argument means no body is sent.
                JSONObject postData = args.isNull(1) ? null : args.getJSONObject(1);
                getRequestHeaders(method, postData, callbackContext);
                return true;
            case "isInit":
                isInit(callbackContext);
                return true;
            case "parseResponseHeaders":
                JSONObject responseHeaders = args.getJSONObject(0);
                parseResponseHeaders(responseHeaders, callbackContext);
                return true;
            default:
                // False tells Cordova the action is not handled here.
                return false;
        }
    }

    @Override
    protected void pluginInitialize(){
        if (!sdkInitialized){
            // Not tied to any JavaScript call; it only gives initializeSDK a target while nothing
            // else has asked.
            CallbackContext initCallback = new CallbackContext("dummy", webView);
            this.initializeSDK(initCallback);
        }
    }

    private void initializeSDK(final CallbackContext callbackContext) {
        if (sdkInitialized) {
            callbackContext.success("SDK is already initialized.");
            return;
        }

        // Only the first caller starts the SDK; later callers just take over the stored context,
        // so initialize is never invoked twice concurrently.
        boolean pending = initCallbackContext != null;
        initCallbackContext = callbackContext;
        if (pending) {
            return;
        }

        try {
            final Application application = this.cordova.getActivity().getApplication();
            // The application is read before the thread switch, and passing this as the callback
            // routes the outcome to the two callback methods below.
            cordova.getThreadPool().execute(() -> IxleVia.getSharedInstance().initialize(application, this, R.raw.ixlevia_config, "default"));
        } catch (Exception e) {
            // Clearing lets the next initialize call start a fresh attempt instead of waiting on
            // one that never began.
            initCallbackContext = null;
            callbackContext.error("Failed to initialize SDK: " + e.getMessage());
        }
    }

    private void getRequestHeaders(String method, JSONObject data, final CallbackContext callbackContext) {
        cordova.getThreadPool().execute(() -> {
            try {
                // Calls made before initialization finishes fail with an error rather than
                // waiting.
                if (IxleVia.getSharedInstance().getState() != AGState.IxleViaStateReady) {
                        callbackContext.error("SDK is not ready");
                        return;
                    }

                byte[] postData = null;
                if (data != null) {
                    // The object is re-serialized as the body, e.g. {"a":1} becomes the 7 UTF-8
                    // bytes of that text.
                    postData = data.toString().getBytes(StandardCharsets.UTF_8);
                }

                Map<String, String> headers = IxleVia.getSharedInstance().getRequestHeaders(method,postData);
                JSONObject jsonObject = new JSONObject(headers);

                callbackContext.success(jsonObject);
            }
            catch (Exception e) {
                callbackContext.error("Error generating request headers: " + e.getMessage());
            }
        });
    }

    private void isInit(CallbackContext callbackContext) {
        AGState state = IxleVia.getSharedInstance().getState();
        // Readiness is reported as the number 1 or 0, not a boolean.
        callbackContext.success(state == AGState.IxleViaStateReady ? 1 : 0);
    }

    private void parseResponseHeaders(JSONObject headers, CallbackContext callbackContext) {
        try {
            // Convert JSONObject to Map<String, String>
            Map<String, String> headerMap = new HashMap<>();
            Iterator<String> keys = headers.keys();
            while(keys.hasNext()) {
                String key = keys.next();
                // A value that cannot be read as a string throws, so no header reaches the SDK for
                // that call.
                String value = headers.getString(key);
                headerMap.put(key, value);
            }

            // Runs on the calling thread, unlike header generation.
            IxleVia.getSharedInstance().parseResponseHeaders(headerMap);
            callbackContext.success("Response headers parsed successfully");
        } catch (JSONException e) {
            callbackContext.error("Error parsing response headers: " + e.getMessage());
        }
    }


    @Override
    public void onInitializationSuccess() {
        // This method is called when the SDK is initialized successfully.
        sdkInitialized = true;
        PluginResult result = new PluginResult(PluginResult.Status.OK, "SDK Initialized successfully");
        // Keeping the callback leaves the JavaScript context open for further results.
        result.setKeepCallback(true);
        // The context is read and cleared before sending, so each attempt answers it once.
        CallbackContext callback = initCallbackContext;
        initCallbackContext = null;
        if (callback != null) {
            callback.sendPluginResult(result);
        }
    }

    @Override
    public void onInitializationFailure(String error) {
        // This method is called when SDK initialization fails.
        PluginResult result = new PluginResult(PluginResult.Status.ERROR, "SDK Initialization failed: " + error);
        result.setKeepCallback(true);
        // Clearing here, with sdkInitialized still false, lets a following initialize call retry.
        CallbackContext callback = initCallbackContext;
        initCallbackContext = null;
        if (callback != null) {
            callback.sendPluginResult(result);
        }
    }

    @Override
    public void checkCertificates(List<Certificate> arrayList, String str) throws IOException {

    }

    @Override
    public void log(String message) {
    }
}
