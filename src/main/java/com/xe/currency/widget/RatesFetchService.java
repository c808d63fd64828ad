/*
 * Builds a signed JSON POST for one widget's currency pair, sends it with OkHttp and turns the
 * reply into widget updates. getRates drives the flow: it shows progress text, reads the from/to
 * codes for appWidgetId, hashes a fixed-order string of user fields plus the UTC date with
 * createToken, posts user, analytics and currencies, then hands the parsed reply to parseResponse.
 * Each RemoteViews push here is made while holding WidgetSmallProvider.updateWidgetLock, which is
 * shared with other widget code. The volatile finished flag turns true only after a reply with
 * "rates" has been passed to WidgetSmallProvider.updateCurrencyWidgetView and that call returns.
 */
package com.xe.currency.widget;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.util.Log;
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

/* Fetches the rates data for a widget
 * Parses the response and updates the widget UI
 * finished marks when the widget has been updated with the fetched rates
 * */
public class RatesFetchService {

    /**
     * Used for the AppWidgetManager, the package name of every RemoteViews, and the stored
     * currency codes of this widget.
     */
    private Context context;
    private int appWidgetId;

    static final String SERVICE_TAG = "PluginWidgetService";

    /**
     * Parsed with HttpUrl.parse in getRates; a string that is not a valid http or https URL makes
     * parse return null, and the NullPointerException from newBuilder lands in getRates' catch.
     */
    private String baseUrl;
    /**
     * The caller's object is stored, not copied, and getRates writes deviceType, deviceTime and
     * token into it on every run, so the caller sees those keys afterwards.
     */
    private JSONObject userJsonObject;
    private JSONObject analyticsObject;

    /*
     * set to true once the widget has been updated with the fetched rates
     * */
    public volatile boolean finished = false;

    /**
     * Only stores its arguments; no network or UI work happens until getRates is called.
     */
    public RatesFetchService(Context context, int appWidgetId, String baseUrl, JSONObject userJsonObject, JSONObject analyticsObject) {
        this.context = context;
        this.appWidgetId = appWidgetId;
        this.baseUrl = baseUrl;
        this.userJsonObject = userJsonObject;
        this.analyticsObject = analyticsObject;
    }

    /* Creates the token (hex encoded SHA-256) based on the input string */
    protected String createToken(String input) throws NoSuchAlgorithmException, UnsupportedEncodingException {
        // SHA-256 always yields 32 bytes, so the token is always 64 lowercase hex characters.
        MessageDigest digest = MessageDigest.getInstance("SHA-256");
        digest.reset();

        byte[] sha256 = digest.digest(input.getBytes(StandardCharsets.UTF_8));

        StringBuffer hexString = new StringBuffer();

        for (int i = 0; i < sha256.length; i++) {
            // Masking with 0xFF turns the signed byte into 0..255, so byte -1 becomes "ff" rather
            // than "ffffffff".
            String hex = Integer.toHexString(0xFF & sha256[i]);
            // Pads single-digit values so each byte takes two characters: 0x0A gives "a", stored
            // as "0a".
            if (hex.length() == 1) hexString.append('0');
            hexString.append(hex);
        }
        String token = hexString.toString();
        return token;
    }

    /* FETCHING Implementation
     * Communicates with the endpoint, and updates the widget UI accordingly if error occurs.
     * Gives ui feedback about the fetching progress */
    protected void getRates() {

        String currentTime = DateFormat.getTimeInstance(DateFormat.SHORT).format(new Date());

        Context context = this.context;

        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
        Log.d("CRUNCHY", "do in Back ground " + baseUrl);

        try {
            MediaType JSON = MediaType.parse("application/json; charset=utf-8");
            OkHttpClient client = new OkHttpClient();
            //Starting fetching procedure
            WidgetSmallProvider.updateWidgetLock.lock();
            // The first progress state is pushed and the lock released before any network work, so
            // the lock is never held during the HTTP call.
            try {
                Log.d("CRUNCHY", appWidgetId + ": Updating view with fetching data");
                RemoteViews updatedView = new RemoteViews(context.getPackageName(), R.layout.plugin_widget);
                updatedView.setTextViewText(R.id.txt_widget_state, "Fetching data..");
                updatedView.setTextViewText(R.id.txt_widget_state_small, "Fetching data..");
                updatedView.setTextViewText(R.id.txt_widget_state_horiz, "Fetching data..");
                // A partial update changes only the three state text views and keeps the rest of
                // the current widget layout.
                appWidgetManager.partiallyUpdateAppWidget(appWidgetId, updatedView);
            } finally {
                WidgetSmallProvider.updateWidgetLock.unlock();
            }
            String fromCurrencyCode = Widget.getCurrencyFromCode(context, appWidgetId);
            String toCurrencyCode = Widget.getCurrencyToCode(context, appWidgetId);
            // The order is from, then to, as read from this widget's stored settings.
            JSONArray currencies = new JSONArray(new String[]{fromCurrencyCode, toCurrencyCode});
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
            // Locale.US keeps ASCII digits and the UTC zone fixes the day: at 23:30 local time in
            // UTC-5 the date is already the next day.
            sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
            String dateUTC = sdf.format(new Date());
            // Must be set before toBeHashed is built, because the hash reads deviceType back out
            // of the same object.
            userJsonObject.put("deviceType", "widget");
            //Fetching data for the widget
            Log.d("CRUNCHY", appWidgetId + ": Fetching data " + fromCurrencyCode + "/" + toCurrencyCode);
            // The fields are joined with "_" in this fixed order, so any change to the order,
            // separator or prefix changes the token. If any key is missing, get() throws
            // JSONException, which the catch below turns into the "Fetching data..." state. The
            // date part means the token changes once per calendar day, in the UTC time zone
            // set on sdf.
            String toBeHashed = "XE_" + userJsonObject.get("platform") +
                    "_" + userJsonObject.get("tier") +
                    "_" + userJsonObject.get("version") +
                    "_" + userJsonObject.get("deviceType") +
                    "_" + userJsonObject.get("versionNumber") +
                    "_" + userJsonObject.get("deviceId") +
                    "_" + dateUTC;
            // Milliseconds since the epoch, added after toBeHashed is built, so it is sent but not
            // part of the token.
            String deviceTime = Long.toString(new Date().getTime());
            userJsonObject.put("deviceTime", deviceTime);
            String token = createToken(toBeHashed);
            userJsonObject.put("token", token);
            //Build request
            JSONObject bodyTemp = new JSONObject();
            bodyTemp.put("user", userJsonObject);
            bodyTemp.put("analytics", analyticsObject);
            bodyTemp.put("currencies", currencies);
            HttpUrl.Builder urlBuilder = HttpUrl.parse(baseUrl).newBuilder();
            RequestBody body = RequestBody.create(JSON, bodyTemp.toString());
            Request request = new Request.Builder().url(urlBuilder.toString()).post(body).build();
            //Send request & read resp
            Log.d("CRUNCHY", appWidgetId + ": Before http execute");
            // execute() is synchronous, so getRates blocks its calling thread until a reply
            // arrives or an IOException is thrown.
            Response response = client.newCall(request).execute();
            Log.d("CRUNCHY", appWidgetId + ": Response received");
            // The body is read in full and parsed whatever the status code; a body that is not a
            // JSON object throws JSONException into the catch below.
            JSONObject resp = new JSONObject(response.body().string());
            //Processing data
            WidgetSmallProvider.updateWidgetLock.lock();
            try {
                Log.d("CRUNCHY", appWidgetId + ": Update view with processing data");
                RemoteViews updatedView = new RemoteViews(context.getPackageName(), R.layout.plugin_widget);
                updatedView.setTextViewText(R.id.txt_widget_state, "Processing data");
                updatedView.setTextViewText(R.id.txt_widget_state_small, "Processing data");
                updatedView.setTextViewText(R.id.txt_widget_state_horiz, "Processing data");
                appWidgetManager.partiallyUpdateAppWidget(appWidgetId, updatedView);
            } finally {
                WidgetSmallProvider.updateWidgetLock.unlock();
            }
            //Response parsing
            parseResponse(context, appWidgetManager, appWidgetId, resp);
        } catch (Exception e) {
            // Any failure from hashing through parsing, including one thrown by
            // updateCurrencyWidgetView inside parseResponse, ends here with finished still false.
            // The three dots tell this state apart from the two-dot "Fetching data.." shown at the
            // start.
            Log.d("CRUNCHY", appWidgetId + ": Exception in get rates");
            Log.e("CRUNCHY", String.valueOf(e.getMessage()));
            e.printStackTrace();
            WidgetSmallProvider.updateWidgetLock.lock();
            try {
                RemoteViews updatedView = new RemoteViews(context.getPackageName(), R.layout.plugin_widget);
                updatedView.setTextViewText(R.id.txt_widget_state, "Fetching data...");
                updatedView.setTextViewText(R.id.txt_widget_state_small, "Fetching data...");
                updatedView.setTextViewText(R.id.txt_widget_state_horiz, "Fetching data...");
                appWidgetManager.partiallyUpdateAppWidget(appWidgetId, updatedView);
            } finally {
                WidgetSmallProvider.updateWidgetLock.unlock();
            }
        }
    }

    /* RESPONSE parsing
     * Updates the ui accordingly during the response parsing procedure if any error occurs
     * Ui feedback is given during the process */
    protected void parseResponse(Context context, AppWidgetManager appWidgetManager, int appWidgetId, JSONObject jsonArray) {
        // The lock is held across every progress update in the try below and released in finally,
        // before the final widget update runs.
        WidgetSmallProvider.updateWidgetLock.lock();
        boolean dataRetrieved = false;
        JSONObject ratesJson = null;
        try {
            Log.d("CRUNCHY", appWidgetId + ": Parse response");
            // The states differ in their dots: "Processing data.." marks an error reply, three
            // dots an unrecognised reply, four dots an exception while parsing.
            if (jsonArray != null && jsonArray.has("rates")) {
                Log.d("CRUNCHY", appWidgetId + ": Update view with updating data");
                RemoteViews updatedView = new RemoteViews(context.getPackageName(), R.layout.plugin_widget);
                updatedView.setTextViewText(R.id.txt_widget_state, "Updating data");
                updatedView.setTextViewText(R.id.txt_widget_state_small, "Updating data");
                updatedView.setTextViewText(R.id.txt_widget_state_horiz, "Updating data");
                appWidgetManager.partiallyUpdateAppWidget(appWidgetId, updatedView);
                Log.d("CRUNCHY", appWidgetId + ": Parse rates object");
                // The value is turned into text and parsed again, so it may be a JSON object or a
                // string holding object JSON; an array value makes the JSONObject constructor
                // throw into the catch.
                String rateValue = jsonArray.get("rates").toString();
                ratesJson = new JSONObject(rateValue);
                Log.d("CRUNCHY", appWidgetId + ": Rates object parsed");
                RemoteViews updatedView2 = new RemoteViews(context.getPackageName(), R.layout.plugin_widget);
                updatedView2.setTextViewText(R.id.txt_widget_state, "Updating data..");
                updatedView2.setTextViewText(R.id.txt_widget_state_small, "Updating data..");
                updatedView2.setTextViewText(R.id.txt_widget_state_horiz, "Updating data..");
                appWidgetManager.partiallyUpdateAppWidget(appWidgetId, updatedView2);
                // Set only after the rates object has parsed, so a parse failure leaves it false
                // and skips the final update.
                dataRetrieved = true;
            } else if (jsonArray != null && jsonArray.has("error")) {
                Log.d("CRUNCHY", appWidgetId + ": Error in response");
                RemoteViews updatedView = new RemoteViews(context.getPackageName(), R.layout.plugin_widget);
                updatedView.setTextViewText(R.id.txt_widget_state, "Processing data..");
                updatedView.setTextViewText(R.id.txt_widget_state_small, "Processing data..");
                updatedView.setTextViewText(R.id.txt_widget_state_horiz, "Processing data..");
                appWidgetManager.partiallyUpdateAppWidget(appWidgetId, updatedView);
                Log.d("CRUNCHY", appWidgetId + ": No rate in response ");
                // If the "error" value is not object JSON, the constructor throws and the widget
                // shows the four-dot state.
                String value = jsonArray.get("error").toString();
                JSONObject errorJson = new JSONObject(value);
            } else {
                Log.d("CRUNCHY", appWidgetId + ": Unhandled response");
                RemoteViews updatedView = new RemoteViews(context.getPackageName(), R.layout.plugin_widget);
                updatedView.setTextViewText(R.id.txt_widget_state, "Processing data...");
                updatedView.setTextViewText(R.id.txt_widget_state_small, "Processing data...");
                updatedView.setTextViewText(R.id.txt_widget_state_horiz, "Processing data...");
                appWidgetManager.partiallyUpdateAppWidget(appWidgetId, updatedView);
            }
        } catch (Exception e) {
            Log.d("CRUNCHY", appWidgetId + ": Exception in parse response");
            RemoteViews updatedView = new RemoteViews(context.getPackageName(), R.layout.plugin_widget);
            updatedView.setTextViewText(R.id.txt_widget_state, "Processing data....");
            updatedView.setTextViewText(R.id.txt_widget_state_small, "Processing data....");
            updatedView.setTextViewText(R.id.txt_widget_state_horiz, "Processing data....");
            appWidgetManager.partiallyUpdateAppWidget(appWidgetId, updatedView);
            e.printStackTrace();
        } finally {
            // Releasing here means the lock is not held when updateCurrencyWidgetView runs.
            WidgetSmallProvider.updateWidgetLock.unlock();
        }
        //UI representation based on the fetching&parsing process
        if (dataRetrieved) {
            Log.d("CRUNCHY", appWidgetId + ": Currency widget updating...");
            // Runs only when a "rates" object was parsed; the parsed rates are passed on as they
            // are.
            WidgetSmallProvider.updateCurrencyWidgetView(context, appWidgetManager, appWidgetId, ratesJson);
            Log.d("CRUNCHY", appWidgetId + ": Currency widget updated");
            // Set only after the view update returns without throwing; volatile lets a thread
            // polling finished see the change.
            finished = true;
        }
    }

}
