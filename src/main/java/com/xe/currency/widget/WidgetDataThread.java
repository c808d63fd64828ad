/*
 * Fetches exchange rates for one home-screen widget on a background thread and shows progress text
 * in it while it works. run calls getRates, which sets a status, builds a JSON request from the
 * user and analytics objects and the widget's two currency codes plus a SHA-256 token, POSTs it
 * synchronously, and passes the parsed reply to parseResponse. Each widget text update is made
 * while holding the static WidgetSmallProvider.updateWidgetLock. parseResponse either hands the
 * rates to WidgetSmallProvider.updateCurrencyWidgetView and sets finished, or leaves a status
 * string, clearing PluginWidgetService.apiToken on a 401/106 error.
 */
package com.xe.currency.widget;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.widget.RemoteViews;

import com.xe.currency.R;

import java.io.UnsupportedEncodingException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

public class WidgetDataThread extends Thread {

    static final String SERVICE_TAG = "PluginWidgetService";

    private Context context;
    private int appWidgetId;
    private String baseUrl;
    /**
     * The same object the caller passed in; getRates adds deviceType, deviceTime and token to it,
     * so the caller sees those fields afterwards.
     */
    private JSONObject userJsonObject;
    private JSONObject analyticsObject;

    /**
     * Volatile so another thread polling it sees the write made here; it becomes true only when
     * rates were found and the widget view was updated.
     */
    public volatile boolean finished = false;

    public WidgetDataThread(Context context, int appWidgetId, String baseUrl, JSONObject user, JSONObject analytics){
        this.context = context;
        this.appWidgetId = appWidgetId;
        this.baseUrl = baseUrl;
        this.userJsonObject = user;
        this.analyticsObject = analytics;
    }

    // Hex-encoded SHA-256 digest of the given string
    protected String createToken(String data) throws NoSuchAlgorithmException, UnsupportedEncodingException {
        MessageDigest md = MessageDigest.getInstance("SHA-256");

        md.reset();
        byte[] bytes = md.digest(data.getBytes(StandardCharsets.UTF_8));
        StringBuffer sb = new StringBuffer();
        // Each byte is masked to 0-255 and padded to two hex digits, e.g. byte -1 becomes "ff" and
        // byte 10 becomes "0a", so a 32-byte SHA-256 digest always yields 64 lowercase characters.
        for (int i = 0; i < bytes.length; i++) {
            String hex = Integer.toHexString(0xFF & bytes[i]);
            if (hex.length() == 1) {
                sb.append('0');
            }
            sb.append(hex);
        }
        return sb.toString();
    }

    protected void getRates() {
        String dateStr = DateFormat.getTimeInstance(DateFormat.SHORT).format(new Date());

        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);

        String debug_message = "do in Back ground " + this.baseUrl;
        try {
            MediaType JSON = MediaType.parse("application/json; charset=utf-8");
            OkHttpClient client = new OkHttpClient();

            // The lock keeps these status writes from interleaving with other holders of it; the
            // finally releases it even if building the views throws.
            WidgetSmallProvider.updateWidgetLock.lock();
            try {
                debug_message = this.appWidgetId + ": Updating view with fetching data";
                RemoteViews remoteViews = new RemoteViews(this.context.getPackageName(), R.layout.plugin_widget);
                remoteViews.setTextViewText(R.id.txt_widget_state, "Fetching data..");
                remoteViews.setTextViewText(R.id.txt_widget_state_small, "Fetching data..");
                remoteViews.setTextViewText(R.id.txt_widget_state_horiz, "Fetching data..");
                // A partial update changes only the three status texts and leaves the rest of the
                // widget layout as it was.
                appWidgetManager.partiallyUpdateAppWidget(this.appWidgetId, remoteViews);
            } finally {
                WidgetSmallProvider.updateWidgetLock.unlock();
            }

            // The currency pair is stored per widget id, so each widget instance fetches its own
            // pair.
            String fromCurrency = Widget.getCurrencyFromCode(this.context, this.appWidgetId);
            String toCurrency = Widget.getCurrencyToCode(this.context, this.appWidgetId);
            JSONArray currencies = new JSONArray(new String[]{fromCurrency, toCurrency});
            // Locale.US and UTC make the date the same ASCII yyyy-MM-dd string on every device for
            // a given instant, so all devices derive the same daily key.
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
            formatter.setTimeZone(TimeZone.getTimeZone("UTC"));
            String currentDate = formatter.format(new Date());
            String deviceTime;
            // Must be set before the key is built, because the key reads deviceType back from this
            // object.
            userJsonObject.put("deviceType", "widget");
            debug_message = this.appWidgetId + ": Fetching data " + fromCurrency + "/" + toCurrency;

            // The key includes the UTC calendar date, so the token changes once a day; a missing
            // field makes get throw and ends in the catch below.
            String key = "XE_" + userJsonObject.get("platform") + "_" + userJsonObject.get("tier") + "_" + userJsonObject.get("version") + "_" + userJsonObject.get("deviceType") + "_" + userJsonObject.get("versionNumber") + "_" + userJsonObject.get("deviceId") + "_" + currentDate;
            // Milliseconds since the epoch; sent in the request but not part of the hashed key.
            long currentTime = (new Date()).getTime();
            deviceTime = Long.toString(currentTime);
            userJsonObject.put("deviceTime", deviceTime);
            String token = this.createToken(key);

            userJsonObject.put("token", token);
            JSONObject requestObject = new JSONObject();
            requestObject.put("user", this.userJsonObject);
            requestObject.put("analytics", this.analyticsObject);
            requestObject.put("currencies", currencies);
            // HttpUrl.parse returns null for a malformed base URL, so newBuilder then throws and
            // the catch below shows the failure text.
            HttpUrl.Builder urlBuilder = HttpUrl.parse(this.baseUrl).newBuilder();
            RequestBody body = RequestBody.create(JSON, requestObject.toString());

            Request request = new Request.Builder().url(urlBuilder.toString()).post(body).build();
            debug_message = this.appWidgetId + ": Before http execute";
            // Blocks this thread until the server replies; an HTTP error status does not throw, so
            // an error body still reaches parseResponse, while network failures throw into the
            // catch.
            Response response = client.newCall(request).execute();

            debug_message = this.appWidgetId + ": Response received";
            // A body that is not a JSON object throws JSONException and ends in the catch.
            JSONObject responseJsonObject = new JSONObject(response.body().string());

            WidgetSmallProvider.updateWidgetLock.lock();
            try {
                RemoteViews remoteViews = new RemoteViews(this.context.getPackageName(), R.layout.plugin_widget);
                remoteViews.setTextViewText(R.id.txt_widget_state, "Processing data");
                remoteViews.setTextViewText(R.id.txt_widget_state_small, "Processing data");
                remoteViews.setTextViewText(R.id.txt_widget_state_horiz, "Processing data");
                appWidgetManager.partiallyUpdateAppWidget(this.appWidgetId, remoteViews);
            } finally {
                WidgetSmallProvider.updateWidgetLock.unlock();
            }
            // Called after the lock is released above, because parseResponse takes the lock
            // itself.
            parseResponse(context, appWidgetManager, appWidgetId, responseJsonObject);

        } catch (Exception e) {
            e.getMessage();
            e.printStackTrace();

            WidgetSmallProvider.updateWidgetLock.lock();
            try {
                RemoteViews remoteViews = new RemoteViews(this.context.getPackageName(), R.layout.plugin_widget);
                remoteViews.setTextViewText(R.id.txt_widget_state, "Fetching data...");
                remoteViews.setTextViewText(R.id.txt_widget_state_small, "Fetching data...");
                remoteViews.setTextViewText(R.id.txt_widget_state_horiz, "Fetching data...");
                appWidgetManager.partiallyUpdateAppWidget(this.appWidgetId, remoteViews);
            } finally {
                WidgetSmallProvider.updateWidgetLock.unlock();
            }
        }
    }

    /**
     * Picks one of three outcomes from the reply: rates present, an error object, or neither; each
     * sets a distinct status text, and only the first leads to a full view update.
     */
    protected void parseResponse(Context context, AppWidgetManager appWidgetManager, int appWidgetId, JSONObject response) {
        // Taken before the try so the finally always has a held lock to release, whichever branch
        // or exception occurs.
        WidgetSmallProvider.updateWidgetLock.lock();
        boolean updateView = true;
        JSONObject rates = null;

        try {
            String debug_message;
            if (response != null && response.has("rates")) {
                debug_message = appWidgetId + ": Update view with updating data";
                RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.plugin_widget);
                remoteViews.setTextViewText(R.id.txt_widget_state, "Updating data");
                remoteViews.setTextViewText(R.id.txt_widget_state_small, "Updating data");
                remoteViews.setTextViewText(R.id.txt_widget_state_horiz, "Updating data");
                appWidgetManager.partiallyUpdateAppWidget(appWidgetId, remoteViews);
                debug_message = appWidgetId + ": Parse rates object";
                // Re-parsing the value's text means a rates value that is not a JSON object throws
                // and lands in the catch, showing "Processing data....".
                rates = new JSONObject(response.get("rates").toString());
                RemoteViews remoteViews2 = new RemoteViews(context.getPackageName(), R.layout.plugin_widget);
                remoteViews2.setTextViewText(R.id.txt_widget_state, "Updating data..");
                remoteViews2.setTextViewText(R.id.txt_widget_state_small, "Updating data..");
                remoteViews2.setTextViewText(R.id.txt_widget_state_horiz, "Updating data..");
                appWidgetManager.partiallyUpdateAppWidget(appWidgetId, remoteViews2);
            } else if (response != null && response.has("error")) {
                debug_message = appWidgetId + ": Error in response";
                RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.plugin_widget);
                remoteViews.setTextViewText(R.id.txt_widget_state, "Processing data..");
                remoteViews.setTextViewText(R.id.txt_widget_state_small, "Processing data..");
                remoteViews.setTextViewText(R.id.txt_widget_state_horiz, "Processing data..");
                appWidgetManager.partiallyUpdateAppWidget(appWidgetId, remoteViews);
                debug_message = appWidgetId + ": No rate in response ";

                // An unauthorized response clears the cached API token
                JSONObject errorObject = new JSONObject(response.get("error").toString());
                // Both codes must match; if either field is missing, getInt throws and the catch
                // shows the four-dot status instead.
                if (errorObject.getInt("httpStatusCode") == 401 && errorObject.getInt("errorCode") == 106) {
                    // Empties the token held statically on PluginWidgetService, so every user of
                    // that field sees the reset.
                    PluginWidgetService.apiToken = "";
                }
                updateView = false;
            } else {
                RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.plugin_widget);
                remoteViews.setTextViewText(R.id.txt_widget_state, "Processing data...");
                remoteViews.setTextViewText(R.id.txt_widget_state_small, "Processing data...");
                remoteViews.setTextViewText(R.id.txt_widget_state_horiz, "Processing data...");
                appWidgetManager.partiallyUpdateAppWidget(appWidgetId, remoteViews);
                // Neither rates nor error present: three dots mark this case apart from the error
                // branch's two.
                updateView = false;
            }
        } catch (Exception e) {
            RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.plugin_widget);
            remoteViews.setTextViewText(R.id.txt_widget_state, "Processing data....");
            remoteViews.setTextViewText(R.id.txt_widget_state_small, "Processing data....");
            remoteViews.setTextViewText(R.id.txt_widget_state_horiz, "Processing data....");
            appWidgetManager.partiallyUpdateAppWidget(appWidgetId, remoteViews);

            e.printStackTrace();
            updateView = false;
        } finally {
            WidgetSmallProvider.updateWidgetLock.unlock();
        }

        // Runs after the lock is released in the finally above, so updateCurrencyWidgetView is
        // called without this thread holding it.
        if (updateView) {
            WidgetSmallProvider.updateCurrencyWidgetView(context, appWidgetManager, appWidgetId, rates);
            finished = true;
        }
    }

    @Override
    public void run() {
        try {
            // getRates handles its own failures; anything still thrown here ends the thread
            // without further widget updates.
            getRates();
        } catch (Exception ex) {

        }
    }
}
