/*
 * A Cordova plugin that runs a Cardinal 3-D Secure flow for JavaScript callers. The "init" action
 * builds an invisible WebView on the UI thread and loads a generated page into it. That page loads
 * the given script URL, configures Cardinal, starts setup with the JWT, and reports setupComplete
 * or an error through the CardinalNative bridge. The "authenticate" and "continueChallenge"
 * actions instead start Cardinal3DSActivity with intent extras, and onActivityResult turns the
 * returned extras into the reply. Every outcome goes to the single pendingCallbackContext, which
 * each new call overwrites and each answering path clears.
 */
package com.renvotix.cardinal3ds;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Cardinal3DSPlugin extends CordovaPlugin {
	/**
	 * Tags the activity launch so that onActivityResult handles only its own result and ignores
	 * other request codes.
	 */
	private static final int REQUEST_CODE_CARDINAL = 7001;

	/**
	 * Assigned in pluginInitialize, so getInstance returns null until the plugin has initialized
	 * and afterwards returns the latest initialized instance.
	 */
	private static Cardinal3DSPlugin instance;
	/**
	 * The one callback still waiting for an answer; every answering path sets it back to null, so
	 * late messages find nothing and a second reply is not sent.
	 */
	private CallbackContext pendingCallbackContext;
	private WebView headlessWebView;
	/**
	 * Kept from init so continueChallenge can fall back on them; destroyHeadlessWebView sets both
	 * back to null.
	 */
	private String savedJwt;
	private String savedCardinalScript;

	public static Cardinal3DSPlugin getInstance() {
		return instance;
	}

	@Override
	protected void pluginInitialize() {
		super.pluginInitialize();
		instance = this;
	}

	@Override
	public boolean execute(String action, JSONArray args, CallbackContext callbackContext)
			throws JSONException {
		// "init" and "initialize" are aliases; returning false for any other action tells Cordova
		// it is not handled.
		if ("init".equals(action) || "initialize".equals(action)) {
			return handleInitialize(args, callbackContext);
		} else if ("continueChallenge".equals(action)) {
			return handleContinueChallenge(args, callbackContext);
		} else if ("authenticate".equals(action)) {
			return handleAuthenticate(args, callbackContext);
		} else if ("cleanup".equals(action)) {
			return handleCleanup(callbackContext);
		}
		return false;
	}

	private boolean handleInitialize(JSONArray args, CallbackContext callbackContext) {
		try {
			// The first argument must be an object holding a "jwt" string, or the JSONException
			// branch replies with an error; cardinalScript defaults to "".
			JSONObject params = args.getJSONObject(0);
			String jwt = params.getString("jwt");
			String cardinalScript = params.optString("cardinalScript", "");

			savedJwt = jwt;
			savedCardinalScript = cardinalScript;
			pendingCallbackContext = callbackContext;

			// WebView work must run on the UI thread; the reply arrives later from the page or a
			// load error, not from this method.
			cordova.getActivity().runOnUiThread(new Runnable() {
				@Override
				public void run() {
					setupHeadlessWebView(jwt, cardinalScript);
				}
			});

			return true;
		} catch (JSONException e) {
			callbackContext.error("Invalid parameters: " + e.getMessage());
			return true;
		}
	}

	private boolean handleContinueChallenge(JSONArray args, CallbackContext callbackContext) {
		try {
			JSONObject params = args.getJSONObject(0);
			String transactionId = params.getString("transactionId");
			String payload = params.getString("payload");
			String acsUrl = params.optString("acsUrl", "");
			// The lookup order is the parameter, then the value init saved, then "". For example,
			// after init with jwt "A" followed by cleanup, the saved value is null, so a call
			// without jwt sends "".
			String jwt = params.optString("jwt", savedJwt != null ? savedJwt : "");
			String cardinalScript = params.optString("cardinalScript", savedCardinalScript != null ? savedCardinalScript : "");

			pendingCallbackContext = callbackContext;

			Intent intent = new Intent(cordova.getActivity(), Cardinal3DSActivity.class);
			intent.putExtra("jwt", jwt);
			intent.putExtra("cardinalScript", cardinalScript);
			intent.putExtra("transactionId", transactionId);
			intent.putExtra("payload", payload);
			intent.putExtra("acsUrl", acsUrl);
			// The mode "continue" distinguishes this launch from authenticate's mode "full" for
			// the activity.
			intent.putExtra("mode", "continue");

			// Passing this routes the activity's result to this plugin's onActivityResult.
			cordova.startActivityForResult(this, intent, REQUEST_CODE_CARDINAL);

			return true;
		} catch (JSONException e) {
			callbackContext.error("Invalid parameters: " + e.getMessage());
			return true;
		}
	}

	private boolean handleAuthenticate(JSONArray args, CallbackContext callbackContext) {
		try {
			JSONObject params = args.getJSONObject(0);
			// Unlike continueChallenge, this action requires the jwt and does not reuse saved
			// values.
			String jwt = params.getString("jwt");
			String transactionId = params.getString("transactionId");
			String payload = params.getString("payload");
			String acsUrl = params.optString("acsUrl", "");
			String cardinalScript = params.optString("cardinalScript", "");

			pendingCallbackContext = callbackContext;

			Intent intent = new Intent(cordova.getActivity(), Cardinal3DSActivity.class);
			intent.putExtra("jwt", jwt);
			intent.putExtra("cardinalScript", cardinalScript);
			intent.putExtra("transactionId", transactionId);
			intent.putExtra("payload", payload);
			intent.putExtra("acsUrl", acsUrl);
			intent.putExtra("mode", "full");

			cordova.startActivityForResult(this, intent, REQUEST_CODE_CARDINAL);

			return true;
		} catch (JSONException e) {
			callbackContext.error("Invalid parameters: " + e.getMessage());
			return true;
		}
	}

	private boolean handleCleanup(CallbackContext callbackContext) {
		// Dropping the callback first discards any later page message or load error; the success
		// reply is sent before the UI-thread teardown has run.
		pendingCallbackContext = null;
		cordova.getActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				destroyHeadlessWebView();
			}
		});
		callbackContext.success();
		return true;
	}

	private void setupHeadlessWebView(final String jwt, final String cardinalScript) {
		// Removes any earlier WebView, so repeated init calls leave only one attached.
		destroyHeadlessWebView();
		// destroyHeadlessWebView forgets the saved values; these are the ones init just saved.
		savedJwt = jwt;
		savedCardinalScript = cardinalScript;

		headlessWebView = new WebView(cordova.getActivity());
		headlessWebView.setLayoutParams(new ViewGroup.LayoutParams(0, 0));

		WebSettings settings = headlessWebView.getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setDomStorageEnabled(true);
		settings.setAllowFileAccess(false);
		settings.setAllowContentAccess(false);
		settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);

		// The page's sendToNative calls this object as window.CardinalNative.
		headlessWebView.addJavascriptInterface(new HeadlessJSInterface(), "CardinalNative");

		headlessWebView.setWebViewClient(new WebViewClient() {
			@Override
			public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
				// Only main-frame failures end the call. The Cardinal script is a subresource, so
				// a failure to load it is reported through the page's own onerror path instead.
				if (request.isForMainFrame() && pendingCallbackContext != null) {
					pendingCallbackContext.error("Failed to load: " + error.getDescription());
					pendingCallbackContext = null;
				}
			}
		});

		headlessWebView.setWebChromeClient(new WebChromeClient());

		// The view has zero size, so it joins the activity's view hierarchy without being visible.
		cordova.getActivity().addContentView(headlessWebView, new ViewGroup.LayoutParams(0, 0));

		String htmlContent = buildInitHTML(jwt, cardinalScript);
		// The https base URL gives the inline page that origin instead of a blank one.
		headlessWebView.loadDataWithBaseURL("https://localhost/", htmlContent, "text/html", "UTF-8", null);
	}

	private void destroyHeadlessWebView() {
		if (headlessWebView != null) {
			headlessWebView.stopLoading();
			headlessWebView.destroy();
			// Detaching only happens if the view was actually added to a parent.
			ViewGroup parent = (ViewGroup) headlessWebView.getParent();
			if (parent != null) {
				parent.removeView(headlessWebView);
			}
			headlessWebView = null;
		}
		// These run even when no WebView existed, so cleanup also erases the values that
		// continueChallenge would fall back on.
		savedJwt = null;
		savedCardinalScript = null;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Results with other request codes, or arriving when no callback is waiting (for example
		// after cleanup), are ignored.
		if (requestCode == REQUEST_CODE_CARDINAL && pendingCallbackContext != null) {
			if (resultCode == Activity.RESULT_OK && data != null) {
				// resultType selects how resultData is read: setupComplete and validated carry
				// JSON text, while error carries a plain message that is passed on as is.
				String resultType = data.getStringExtra("resultType");
				String resultData = data.getStringExtra("resultData");

				try {
					JSONObject result = new JSONObject();

					if ("setupComplete".equals(resultType)) {
						JSONObject setupData = new JSONObject(resultData);
						result.put("sessionId", setupData.optString("sessionId", ""));
						pendingCallbackContext.success(result);
					} else if ("validated".equals(resultType)) {
						JSONObject validatedData = new JSONObject(resultData);
						// Missing fields get defaults: actionCode "", validated false, errorNumber
						// 0, errorDescription "" and jwt "".
						result.put("actionCode", validatedData.optString("actionCode", ""));
						result.put("validated", validatedData.optBoolean("validated", false));
						result.put("errorNumber", validatedData.optInt("errorNumber", 0));
						result.put("errorDescription", validatedData.optString("errorDescription", ""));
						result.put("jwt", validatedData.optString("jwt", ""));
						pendingCallbackContext.success(result);
					} else if ("error".equals(resultType)) {
						pendingCallbackContext.error(resultData);
					}
				} catch (JSONException e) {
					pendingCallbackContext.error("Failed to parse result: " + e.getMessage());
				}
			} else if (resultCode == Activity.RESULT_CANCELED) {
				pendingCallbackContext.error("User cancelled authentication");
			} else {
				pendingCallbackContext.error("Unknown result");
			}

			// Cleared after every branch, so the callback is answered at most once.
			pendingCallbackContext = null;
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Frees the WebView and the saved values when Cordova destroys the plugin.
		destroyHeadlessWebView();
	}

	/**
	 * The first script stores the config; the second, on DOMContentLoaded, loads the script URL,
	 * checks that Cardinal exists, configures it, listens for payments.setupComplete and calls
	 * setup with the JWT. Any thrown error is posted as type "error".
	 */
	private String buildInitHTML(String jwt, String cardinalScript) {
		StringBuilder html = new StringBuilder();
		html.append("<!DOCTYPE html><html><head><meta charset=\"UTF-8\">");
		html.append("<script>");
		html.append("window.cardinalConfig = {");
		// The values sit inside single-quoted JavaScript literals, so they are passed through
		// escapeJS first.
		html.append("  jwt: '").append(escapeJS(jwt)).append("',");
		html.append("  cardinalScript: '").append(escapeJS(cardinalScript)).append("'");
		html.append("};");
		html.append("</script>");
		html.append("</head><body>");
		html.append("<script>");
		html.append("var config = window.cardinalConfig;");
		html.append("function sendToNative(type, data) {");
		html.append("  var message = JSON.stringify({ type: type, data: data });");
		html.append("  if (window.CardinalNative) window.CardinalNative.postMessage(message);");
		html.append("}");
		html.append("function loadCardinalScript(url) {");
		html.append("  return new Promise(function(resolve, reject) {");
		html.append("    var script = document.createElement('script');");
		html.append("    script.src = url; script.async = true;");
		html.append("    script.onload = resolve;");
		html.append("    script.onerror = function() { reject(new Error('Failed to load Cardinal script')); };");
		html.append("    document.head.appendChild(script);");
		html.append("  });");
		html.append("}");
		html.append("async function startSetup() {");
		html.append("  try {");
		html.append("    await loadCardinalScript(config.cardinalScript);");
		html.append("    if (typeof Cardinal === 'undefined') throw new Error('Cardinal not available');");
		html.append("    Cardinal.configure({");
		html.append("      logging: { level: 'verbose' },");
		html.append("      timeout: 15000,");
		html.append("      maxRequestRetries: 2,");
		html.append("      payment: { displayLoading: false, displayExitButton: false },");
		html.append("      renderingType: { timeout: 15000, challengeWindowSize: '05' }");
		html.append("    });");
		html.append("    Cardinal.on('payments.setupComplete', function(setupData) {");
		html.append("      sendToNative('setupComplete', { sessionId: setupData.sessionId });");
		html.append("    });");
		html.append("    Cardinal.setup('init', { jwt: config.jwt });");
		html.append("  } catch (e) {");
		html.append("    sendToNative('error', { message: 'Setup failed: ' + e.message });");
		html.append("  }");
		html.append("}");
		html.append("document.addEventListener('DOMContentLoaded', function() { startSetup(); });");
		html.append("</script>");
		html.append("</body></html>");
		return html.toString();
	}

	/**
	 * Backslashes are escaped first so the ones added for quotes and newlines are not doubled; for
	 * example, a'b becomes a\'b. A null input yields "".
	 */
	private String escapeJS(String str) {
		if (str == null) return "";
		return str
			.replace("\\", "\\\\")
			.replace("'", "\\'")
			.replace("\n", "\\n")
			.replace("\r", "\\r");
	}

	/**
	 * Messages are JSON objects of the form {type, data}; only setupComplete or error, and only
	 * while a callback is waiting, produce a reply, and any other message is ignored.
	 */
	private class HeadlessJSInterface {
		/**
		 * The annotation is what makes the method callable from the page's JavaScript.
		 */
		@JavascriptInterface
		public void postMessage(String message) {
			try {
				JSONObject data = new JSONObject(message);
				String type = data.getString("type");
				JSONObject payload = data.optJSONObject("data");

				if ("setupComplete".equals(type) && pendingCallbackContext != null) {
					JSONObject result = new JSONObject();
					result.put("sessionId", payload != null ? payload.optString("sessionId", "") : "");
					pendingCallbackContext.success(result);
					pendingCallbackContext = null;
				} else if ("error".equals(type) && pendingCallbackContext != null) {
					String errorMsg = payload != null ? payload.optString("message", "Unknown error") : "Unknown error";
					pendingCallbackContext.error(errorMsg);
					pendingCallbackContext = null;
				}
			} catch (Exception e) {
				e.printStackTrace();
				if (pendingCallbackContext != null) {
					pendingCallbackContext.error("Failed to parse message: " + e.getMessage());
					pendingCallbackContext = null;
				}
			}
		}
	}
}
