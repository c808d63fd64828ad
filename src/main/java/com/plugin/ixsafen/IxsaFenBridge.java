/*
 * Connects JavaScript calls to a native activity as a Cordova plugin. The "init" action reads
 * options from the first argument, keeps its callback and starts an activity by intent action; the
 * activity's result or exit reason later goes back to that kept callback. The
 * "registerScreenEventListner" action keeps a second callback that is sent every screen event as
 * JSON while it stays registered. A static instance, set during initialize, gives other native
 * code access to the plugin so it can call handleIxsaFenScreenEvents. onActivityResult uses the
 * init callback, so "init" must have run before the activity returns.
 */
package com.plugin.ixsafen;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.ixsafen.segment.analytics.Properties;

import java.util.ArrayList;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaInterface;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.CordovaWebView;
import org.apache.cordova.PluginResult;
import org.jetbrains.annotations.NotNull;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class IxsaFenBridge extends CordovaPlugin {

    private static final String TAG = IxsaFenBridge.class.toString();
    /**
     * The most recently initialized plugin; null until Cordova calls initialize.
     */
    private static IxsaFenBridge instance;
    private CallbackContext mIxsaFenInitCallbackContext = null;
    private CallbackContext mRegisterScreenEventCallbackContext= null;


    @Override
    public boolean execute(String action, JSONArray args,CallbackContext callbackContext) throws JSONException {
        if(action.equals("init")){
            return initIxsaFen(args, callbackContext);
        }else if(action.equals("registerScreenEventListner")){
            return registerScreenEventListner(callbackContext);

        }
        // Unknown actions still return true and send nothing to their callback.
        return true;
    }

    /**
     * Does nothing when no listener is registered or after an activity result has cleared it.
     */
    public void handleIxsaFenScreenEvents(@NotNull Properties properties) {
        if(mRegisterScreenEventCallbackContext != null){
            JSONObject resultObject = new JSONObject(properties);
            PluginResult pluginResult = new PluginResult(PluginResult. Status. OK, resultObject.toString());
            // Keeping the callback lets the same JavaScript callback receive every later event,
            // not just the first.
            pluginResult.setKeepCallback(true);
            mRegisterScreenEventCallbackContext.sendPluginResult(pluginResult);
        }
    }

    @Override
    public void initialize(CordovaInterface cordova, CordovaWebView webView) {
        super.initialize(cordova, webView);
        instance = this;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        Activity activity = this.cordova.getActivity();
        // A successful result sends the "result" extra as a success string and drops the
        // screen-event listener, so later events are ignored.
        if(resultCode == Activity.RESULT_OK){
            String result=intent.getExtras().getString("result");
            PluginResult pluginResult=new PluginResult(PluginResult.Status.OK,result);
            mIxsaFenInitCallbackContext.sendPluginResult( pluginResult );
            mRegisterScreenEventCallbackContext = null;
        }
        else if (resultCode == Activity.RESULT_CANCELED) {
            // A cancelled activity may return no intent, so a null intent is guarded here, unlike
            // the success branch.
            Bundle extras= intent != null ? intent.getExtras() : null;
            // Stays empty when there are no extras; "Error" is used when "isError" is true,
            // otherwise "ExitCode".
            String errorString="";
            if(extras != null && extras.getBoolean("isError")){
                errorString=extras.getString("Error");
            }else if(extras != null){
                errorString=extras.getString("ExitCode");
            }
            // Cancellations also report status OK, so JavaScript tells outcomes apart by the
            // string alone.
            PluginResult pluginResult = new PluginResult( PluginResult.Status.OK, errorString);
            mIxsaFenInitCallbackContext.sendPluginResult(pluginResult);
            mRegisterScreenEventCallbackContext = null;
        }
        else{
            // Result codes other than OK and CANCELED go to the base class, and the init callback
            // gets nothing.
            super.onActivityResult(requestCode, resultCode, intent);
        }
    }

    public static IxsaFenBridge getInstance() {
        return instance;
    }
    /**
     * Any missing or wrongly typed key sends an error to the callback and starts no activity.
     */
    private boolean initIxsaFen(JSONArray args, CallbackContext callbackContext) {
        mIxsaFenInitCallbackContext = callbackContext;
        ArrayList<String> flowSteps = new ArrayList<>();
        String token ="";
        String documentAllowed = "";
        String countryCode="";
        String language = "";
        try {
            JSONObject json = args.getJSONObject(0);
             token = json.getString("token");
            JSONArray flowStepsArray = json.getJSONArray("flow_steps");
            documentAllowed = json.getString("documentAllowed");
            countryCode = json.getString("countryCode");
            language = json.getString("language");

            // Each flow step is copied into a list of strings so it can be passed as an intent
            // extra.
            for(int i=0;i<flowStepsArray.length();i++) {
                String stepVal = flowStepsArray.getString(i);
                flowSteps.add(stepVal);
            }
        } catch (JSONException e) {
            mIxsaFenInitCallbackContext.error( "Error encountered: " + e.getMessage());
            return false;
        }
        // An implicit intent, so it only resolves if some activity declares this action in an
        // intent filter.
        Intent intent = new Intent("com.plugin.ixsafen.IxsafenActivity.xe");
        intent.putExtra("token",token);
        intent.putExtra("flow_steps", flowSteps);
        intent.putExtra("documentAllowed",documentAllowed);
        intent.putExtra("countryCode", countryCode);
        intent.putExtra("language",language);
        // Passing this plugin sends the activity's result to this class's onActivityResult; the
        // request code 1 is not checked there.
        cordova.startActivityForResult(this,intent,1);
        return true;
    }

    private boolean registerScreenEventListner(CallbackContext callbackContext) {
        // Replaces any earlier listener, so only the latest registered callback receives events.
        mRegisterScreenEventCallbackContext = callbackContext;
        return true;
    }


}
