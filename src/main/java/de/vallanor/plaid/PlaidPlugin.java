/*
 * Cordova plugin for the link flow. "start" launches PlaidActivity with the caller's link token
 * and answers through onActivityResult, while "listen" installs a global SDK event listener that
 * streams each event to JavaScript. Both callback contexts are static: they outlive any single
 * plugin instance, and a later call of the same action replaces the earlier context.
 * onRestoreStateForActivityResult reattaches the start callback when Android recreates the
 * activity during the flow.
 */
package de.vallanor.plaid;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.pelleza.link.Plaid;

import kotlin.Unit;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.PluginResult;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PlaidPlugin extends CordovaPlugin {
    public static final String PLAID_SDK_TAG = "PlaidPlugin sdk";
    /**
     * Used when launching PlaidActivity and checked again in onActivityResult, so results with
     * other request codes are ignored.
     */
    private int mRequestCode = 1001;
    private static CallbackContext callback;
    private static CallbackContext eventCallback;

    private void listen() {
        Plaid.setLinkEventListener(event -> {
            Log.i("Event", event.toString());

            PluginResult result = new PluginResult(PluginResult.Status.OK, event.toString());
            // Keeping the callback open lets a single listen call receive many events instead of
            // just the first one.
            result.setKeepCallback(true);

            if(eventCallback != null) {
                eventCallback.sendPluginResult(result);
            }

            return Unit.INSTANCE;
        });
    }

    private void startWeb(JSONArray data) throws JSONException {
    }

    /**
     * data[0] must be an object with a PUBLIC_TOKEN string. If it is missing, getString throws
     * JSONException, which propagates out of execute to Cordova.
     */
    private void start(JSONArray data) throws JSONException {
        Object token = "token: " + data.getJSONObject(0);
        JSONObject jsonData = data.getJSONObject(0);

        Context context = cordova.getContext();
        Intent intent = new Intent(context, PlaidActivity.class);

        String linkToken = jsonData.getString("PUBLIC_TOKEN");

        intent.putExtra("PUBLIC_TOKEN", linkToken);

        // This registration routes the launched activity's result back to this plugin's
        // onActivityResult.
        cordova.setActivityResultCallback(this);

        cordova.getActivity().startActivityForResult(intent, mRequestCode);
    }

    @Override
    public boolean execute(String action, JSONArray data, CallbackContext callbackContext) throws JSONException {
        // With no context there is nowhere to answer, so the call is rejected the same way as an
        // unknown action.
        if (callbackContext == null) {
            return false;
        }

        if (action.equals("start")) {
            callback = callbackContext;
            this.start(data);
            return true;
        } else if (action.equals("listen")) {
            eventCallback = callbackContext;
            this.listen();
            return true;
        } else if (action.equals("startWeb")) {
            this.startWeb(data);
            return true;
        }

        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        try {
            // A result with another request code, or with no stored start callback, is ignored.
            if (requestCode == mRequestCode && callback != null) {
                // RESULT_OK carries linkData; any other result is reported as an error. PlaidActivity
                // sets RESULT_OK for every outcome it handles itself.
                if (resultCode == Activity.RESULT_OK) {
                    String jsonString = data.getStringExtra("linkData");

                    JSONObject jsonResult = new JSONObject(jsonString);
                    callback.sendPluginResult(new PluginResult(PluginResult.Status.OK, jsonResult));
                } else {
                    callback.error("Link activity finished without a result");
                }
            }
        } catch (JSONException exception) {
            // A linkData string that is not a JSON object is only logged here, and the stored
            // callback then receives no reply.
            String errorMessage = exception.getLocalizedMessage();
            Log.e("Plaid sdk", errorMessage);
        }
    }

    @Override
    public void onRestoreStateForActivityResult(Bundle state, CallbackContext callbackContext) {
        callback = callbackContext;
    }
}
