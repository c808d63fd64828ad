/*
 * Runs one TMI exchange off the UI thread and reports the result to a Handler. doInBackground uses
 * a caller-supplied chart or profile request as given. Otherwise it builds a default request
 * carrying rates and pending rate advisor transactions. It then adds registration, list and
 * location sections according to stored flags, and sends the request through
 * TmiRequestBuilder.sendRequest. onPostExecute clears the sent transactions once a response
 * exists, then posts message 307 carrying the response, which may be null.
 */
package com.xe.currency.network;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;

import com.xe.currency.R;
import com.xe.currency.analytics.AnalyticsManager;
import com.xe.currency.data.RateAdvisorTransactionManager;
import com.xe.currency.util.Utilities;
import com.xe.currency.utils.PermissionUtils;
import com.xe.tmi.service.CurrencyMessage.TmiRequest;
import com.xe.tmi.service.CurrencyMessage.TmiResponse;

/**
 * Class to create and send a simple request to TmiRequestBuilder.
 */
public class UpdateTask extends AsyncTask<TmiRequest.Builder, TmiResponse, TmiResponse> {

    private Context context;
    private Handler handler;
    /**
     * Set only when the default request is built, because only that request includes the rate
     * advisor transactions.
     */
    private boolean rateAdvisorSent;

    /**
     * When no handler is given, a new one is bound to the constructing thread's Looper, so that
     * thread must have one.
     */
    public UpdateTask(Context con, Handler h) {
        context = con;
        if (h != null) {
            handler = h;
        } else {
            handler = new Handler();
        }
    }

    @Override
    public TmiResponse doInBackground(TmiRequest.Builder... requests) {

        AnalyticsManager.dispatch(context);

        final SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
        String languageKey = context.getString(R.string.LS_key_reload_language);

        String curLanguage = Utilities.getLanguage();
        String oldLang = settings.getString(languageKey, "");
        // When the device language differs from the language of the last list received, a list
        // update is forced so that the list arrives in the new language. TmiResponseParser then
        // stores the new language.
        if (!oldLang.equals(curLanguage)) {
            settings.edit()
                    .putBoolean(context.getString(R.string.LS_key_list_update), true)
                    .commit();
        }
        boolean registered = settings.getBoolean(context.getString(R.string.LS_key_registered), false);
        // Defaults to true, so a fresh install always requests the currency list.
        boolean listUpdate = settings.getBoolean(context.getString(R.string.LS_key_list_update), true);
        boolean location = settings.getBoolean(context.getString(R.string.LS_key_location), false);

        //Set up simple request with conversion
        TmiRequest.Builder req;
        // Only the first builder is considered. A builder with neither a graph nor a currency
        // summary section is discarded in favour of the default request.
        if (requests.length > 0 &&
                (requests[0].hasGraph() || requests[0].hasCurrencySummary())) {
            req = requests[0];
        } else {
            //build the request and then add everything we can
            req = TmiRequestBuilder.getDefaultRequest(context).toBuilder();
            TmiRequestBuilder.addRatesRequest(req, context);
            TmiRequestBuilder.addRateAdvisorRequest(req, context);
            rateAdvisorSent = true;
        }
        if (!registered) {
            TmiRequestBuilder.addRegisterRequest(req);
        }
        if (listUpdate) {
            TmiRequestBuilder.addListRequest(req);
        }
        // Location is sent only when the user setting is on and the permission is granted.
        if (location && PermissionUtils.hasLocationPermission(context)) {
            TmiRequestBuilder.addLocationRequest(req, context);
        }

        TmiResponse response = TmiRequestBuilder.sendRequest(req, context);

        return response;
    }

    @Override
    protected void onPostExecute(TmiResponse response) {

        // Transactions are cleared only when they were sent and a response arrived; otherwise they
        // are kept and resent next time.
        if (response != null && rateAdvisorSent) {
            // Clearing and saving to file keeps the transactions from being sent again in the next
            // default request.
            RateAdvisorTransactionManager rat = RateAdvisorTransactionManager.getInstance(context);
            rat.clearTransactions();
            rat.saveToFile(context);
        }

        //The request was sent.  Send back the response, which is null if none was received.
        handler.sendMessage(Message.obtain(handler, 307, response));

    }
}
