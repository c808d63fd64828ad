/*
 * Connects a Cordova JavaScript call to a card scanner activity and sends the scanned card back to
 * JavaScript. execute stores the call's callback in a field and starts the scanner through
 * Cordova. Cordova then passes the activity's outcome to onActivityResult, which answers that
 * stored callback. execute must therefore run before a result arrives, and the reply goes to
 * whichever callback the latest execute call stored.
 */
package de.vallanor.paycards;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import cards.pay.paycardsrecognizer.sdk.Card;
import cards.pay.paycardsrecognizer.sdk.ScanCardIntent;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaInterface;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.CordovaWebView;
import org.apache.cordova.PluginResult;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PayCardsPlugin extends CordovaPlugin {

	static final String TAG = "SCANCARDS";
	/**
	 * Holds the callback of the most recent execute call, which onActivityResult uses to reply.
	 */
	private CallbackContext PUBLIC_CALLBACKS = null;
	
	  private void openScanActivity(Context context) {
		    Intent intent = new ScanCardIntent.Builder(context).build();
		    // Passing this plugin makes Cordova route the scanner's result to this plugin's
		    // onActivityResult.
		    cordova.startActivityForResult(this, intent, 0);
		  }
	  
	  @Override
	  public boolean execute(String action, JSONArray args, CallbackContext callbackContext) throws JSONException {
		    Context context = cordova.getActivity().getApplicationContext();
		    // This is set before the action is checked, so even an unknown action replaces the
		    // stored callback.
		    PUBLIC_CALLBACKS = callbackContext;	    

		    if (action.equals("scancard")) {
				openScanActivity(context);	
				return true;
				// onActivityResult will be called with the requestCode.				
		    }
		    // False tells Cordova this plugin does not handle the action.
		    return false;
	  }
	  
	  @Override
	  public void onActivityResult(int requestCode, int resultCode, Intent data) {
		Activity activity = cordova.getActivity();
	    // RESULT_OK answers the callback with the card; cancel and other results answer it with an error.
	    if (resultCode == Activity.RESULT_OK) {
	        Card card = data.getParcelableExtra("RESULT_PAYCARDS_CARD");
	        JSONObject response = new JSONObject();	        
	        try{
	            response.put("cardNumber", card.getCardNumber());
	            response.put("cardHolder", card.getCardHolderName());
	            response.put("cardExpiration", card.getExpirationDate());
	        } catch(JSONException e) {
	            // The error is only logged, and the OK result still carries whichever fields were
	            // added before the failure.
	            Log.e(TAG, "JSON error: ", e);
	        }

	        Log.i(TAG, "Scan succeeded");
			PluginResult pluginResult = new PluginResult(PluginResult.Status.OK, response);
            // Keeping the callback lets the same JavaScript callback receive later results.
            pluginResult.setKeepCallback(true);
            PUBLIC_CALLBACKS.sendPluginResult(pluginResult);
            return;
			
	    } else if (resultCode == Activity.RESULT_CANCELED) {		
	        Log.i(TAG, "Scan canceled");
	        PUBLIC_CALLBACKS.error("Scan canceled");
	    } else {
	        Log.i(TAG, "Scan failed");
	        PUBLIC_CALLBACKS.error("Scan failed");
	    }
	    // Reached only by non-OK results, because the OK branch returns early.
	    super.onActivityResult(requestCode, resultCode, data);
	}
	  
	  @Override
	  public void initialize(CordovaInterface cordova, CordovaWebView webView) {
		    super.initialize(cordova, webView);
	  }
	  
	  
}
