package com.renvotix.cardinal3ds;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;

import org.json.JSONObject;

/**
 * Runs a 3-D Secure step for Cardinal3DSPlugin in a visible WebView: the page loads the Cardinal
 * script, sets up with the JWT and, when a challenge payload is given, continues it so the card
 * issuer's challenge shows. The outcome goes back as RESULT_OK with extras resultType
 * (setupComplete, validated or error) and resultData (JSON text); Back cancels.
 */
public class Cardinal3DSActivity extends Activity {
	private WebView webView;
	private boolean finishing;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();

		webView = new WebView(this);
		WebSettings settings = webView.getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setDomStorageEnabled(true);
		settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
		webView.addJavascriptInterface(new ChallengeJSInterface(), "CardinalNative");
		setContentView(webView);

		String html = buildChallengeHTML(intent.getStringExtra("jwt"), intent.getStringExtra("cardinalScript"),
				intent.getStringExtra("transactionId"), intent.getStringExtra("payload"), intent.getStringExtra("acsUrl"));
		webView.loadDataWithBaseURL("https://localhost/", html, "text/html", "UTF-8", null);
	}

	@Override
	protected void onDestroy() {
		webView.destroy();
		super.onDestroy();
	}

	/** Ends with the page's outcome; only the first one counts. */
	private void finishWith(String resultType, String resultData) {
		if (finishing) {
			return;
		}
		finishing = true;
		Intent data = new Intent();
		data.putExtra("resultType", resultType);
		data.putExtra("resultData", resultData);
		setResult(RESULT_OK, data);
		finish();
	}

	/**
	 * Same page as the plugin's headless set-up, with the challenge step: after setupComplete,
	 * Cardinal.continue shows the challenge and payments.validated reports how it ended. Without a
	 * payload the set-up result is the outcome.
	 */
	private String buildChallengeHTML(String jwt, String cardinalScript, String transactionId, String payload, String acsUrl) {
		return "<!DOCTYPE html><html><head><meta charset=\"UTF-8\"></head><body><script>"
				+ "function sendToNative(type, data) { CardinalNative.postMessage(JSON.stringify({ type: type, data: data })); }"
				+ "var script = document.createElement('script');"
				+ "script.src = '" + escapeJS(cardinalScript) + "';"
				+ "script.onerror = function() { sendToNative('error', { message: 'Failed to load Cardinal script' }); };"
				+ "script.onload = function() {"
				+ "  Cardinal.configure({ logging: { level: 'verbose' }, payment: { displayExitButton: true } });"
				+ "  Cardinal.on('payments.setupComplete', function(setupData) {"
				+ "    if (!'" + escapeJS(payload) + "') { sendToNative('setupComplete', { sessionId: setupData.sessionId }); return; }"
				+ "    Cardinal.continue('cca', { AcsUrl: '" + escapeJS(acsUrl) + "', Payload: '" + escapeJS(payload) + "' },"
				+ "      { OrderDetails: { TransactionId: '" + escapeJS(transactionId) + "' } });"
				+ "  });"
				+ "  Cardinal.on('payments.validated', function(data, jwt) {"
				+ "    sendToNative('validated', { actionCode: data.ActionCode, validated: data.Validated,"
				+ "      errorNumber: data.ErrorNumber, errorDescription: data.ErrorDescription, jwt: jwt });"
				+ "  });"
				+ "  Cardinal.setup('init', { jwt: '" + escapeJS(jwt) + "' });"
				+ "};"
				+ "document.head.appendChild(script);"
				+ "</script></body></html>";
	}

	private String escapeJS(String str) {
		if (str == null) return "";
		return str
			.replace("\\", "\\\\")
			.replace("'", "\\'")
			.replace("\n", "\\n")
			.replace("\r", "\\r");
	}

	/** Messages of the page, {type, data}; called on a WebView thread. */
	private class ChallengeJSInterface {
		@JavascriptInterface
		public void postMessage(String message) {
			runOnUiThread(() -> {
				try {
					JSONObject json = new JSONObject(message);
					String type = json.getString("type");
					JSONObject data = json.optJSONObject("data");
					if ("error".equals(type)) {
						finishWith(type, data != null ? data.optString("message", "Unknown error") : "Unknown error");
					} else if ("setupComplete".equals(type) || "validated".equals(type)) {
						finishWith(type, String.valueOf(data));
					}
				} catch (Exception e) {
					finishWith("error", "Failed to parse message: " + e.getMessage());
				}
			});
		}
	}
}
