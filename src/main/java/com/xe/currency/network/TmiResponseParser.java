/*
 * Applies a TmiResponse to local state. The constructor resolves preference key names from string
 * resources, takes the manager's active currency list, and loads the cached main list.
 * checkResponse, called from TmiRequestBuilder.sendRequest, handles errors, then registration,
 * then list caching. getActiveList, getChartsData and getProfileData extract the rate, graph and
 * currency summary sections on request. The registered, list update, list changed and help update
 * flags written here are read elsewhere; UpdateTask, for example, uses them to decide which
 * sections to request next.
 */
package com.xe.currency.network;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import com.google.gson.Gson;
import com.xe.android.commons.tmi.model.ProfileData;
import com.xe.currency.R;
import com.xe.currency.data.ChartsData;
import com.xe.currency.data.CurrenciesDataManager;
import com.xe.currency.data.CurrencyData;
import com.xe.currency.data.CurrencyListStore;
import com.xe.tmi.service.CurrencyMessage;
import com.xe.tmi.service.CurrencyMessage.CurrencySummary;
import com.xe.tmi.service.CurrencyMessage.Flag;
import com.xe.tmi.service.CurrencyMessage.ListResponse;
import com.xe.tmi.service.CurrencyMessage.Rate;
import com.xe.tmi.service.CurrencyMessage.RateResponse;
import com.xe.tmi.service.CurrencyMessage.RatesData;
import com.xe.tmi.service.CurrencyMessage.RatesData.RatesBatch;
import com.xe.tmi.service.CurrencyMessage.SymbolImage;
import com.xe.tmi.service.CurrencyMessage.TmiResponse;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Class to parse a TMIResponse.
 */
public class TmiResponseParser {
    /**
     * Never null once the constructor has run with a non-null context, because a null response is
     * replaced by the default instance.
     */
    private TmiResponse response;
    private Context context;

    private String KEY_HELP_VERSION;
    private String KEY_REGISTERED;
    private String KEY_LIST_UPDATE;
    private String KEY_LIST_CHANGED;
    private String KEY_HELP_UPDATE;
    private String KEY_HELP_CHECK_OBSOLETE;
    private SharedPreferences prefs;

    private ArrayList<CurrencyData> activeList;
    /**
     * Starts as the default instance and stays so if loading the cached list fails. Version
     * comparisons in getActiveList then use the default version.
     */
    private ListResponse mainList;

    /**
     * All fields, including response, are set only when context is non-null.
     */
    public TmiResponseParser(Context context, TmiResponse response) {

        if (context != null) {
            this.context = context;
            prefs = PreferenceManager.getDefaultSharedPreferences(this.context);
            if (response == null) {
                this.response = TmiResponse.getDefaultInstance();
            } else {
                this.response = response;
            }

            KEY_HELP_VERSION = this.context.getString(R.string.LS_key_help_version);
            KEY_REGISTERED = this.context.getString(R.string.LS_key_registered);
            KEY_LIST_UPDATE = this.context.getString(R.string.LS_key_list_update);
            KEY_LIST_CHANGED = this.context.getString(R.string.LS_key_list_changed);
            KEY_HELP_UPDATE = this.context.getString(R.string.LS_key_help_update);
            KEY_HELP_CHECK_OBSOLETE = this.context.getString(R.string.LS_help_check_obsolete);

            activeList = CurrenciesDataManager.getInstance(this.context).getActiveList();

            mainList = ListResponse.getDefaultInstance();
            try {
                mainList = CurrencyListStore.loadMainList(this.context);
            } catch (Exception e) {
                Log.e("XECurrency", "Error loading Currency List", e);
            }
        }
    }

    /**
     * The order matters: checkRegistration runs after checkForErrors, so an "active" register
     * status in the same response overrides a status 1 error.
     */
    public void checkResponse() {
        checkForErrors();
        checkRegistration();
        parseListResponse();
    }

    /**
     * The list section is written to a private cache file. Write failures are only printed, and
     * the preference flags below are still updated.
     */
    private void parseListResponse() {
        if (response != null && response.hasList()) {
            try (FileOutputStream out = context.openFileOutput(context.getString(R.string
                    .LS_type_list_cache), Context.MODE_PRIVATE)) {
                response.getList()
                        .writeTo(out);
            } catch (FileNotFoundException e1) {
                e1.printStackTrace();
            } catch (IOException e1) {
                e1.printStackTrace();
            }

            String languageKey = context.getString(R.string.LS_key_reload_language);

            String oldLang = prefs.getString(languageKey, "");
            // The stored language is empty on first run, so the first list always triggers a
            // reload. UpdateTask compares this same key with the device language to decide whether
            // to request the list again.
            if (!oldLang.equals(response.getLanguage())) {
                prefs.edit()
                        .putString(languageKey, response
                                .getLanguage())
                        .commit();
                CurrenciesDataManager.getInstance(context).reloadCurrencyInfo(context);
            }
            // Marks that the list request has been satisfied: the help obsolescence check is
            // enabled, list update is cleared and list changed is set.
            prefs.edit()
                    .putBoolean(KEY_HELP_CHECK_OBSOLETE, true)
                    .commit();
            prefs.edit()
                    .putBoolean(KEY_LIST_UPDATE, false)
                    .commit();
            prefs.edit()
                    .putBoolean(KEY_LIST_CHANGED, true)
                    .commit();
        }
    }

    /**
     * Returns the active currencies in their existing order, with rates and images from the
     * response applied in place to those same objects. The result is empty when the response has
     * no rate section. It also raises the list update and help update flags when the server
     * reports newer versions.
     */
    public ArrayList<CurrencyData> getActiveList() {
        ArrayList<CurrencyData> wrapperList = new ArrayList<CurrencyData>();
        if (response != null && response.hasRate()) {
            RateResponse rateResp = response.getRate();

            RateResponse.Version ver = rateResp.getVersions();
            if (ver.hasCurrencyList()) {
                // If the server's list version is newer than the cached list's, the flag makes the
                // next UpdateTask request the full list.
                if (ver.getCurrencyList() > mainList.getVersion()) {
                    prefs.edit()
                            .putBoolean(KEY_LIST_UPDATE, true)
                            .commit();
                }
            }

            // Compares the help version against the stored one, or against the resource default
            // when none is stored yet.
            int helpVersion = prefs.getInt(KEY_HELP_VERSION,
                    context.getResources().getInteger(R.integer.help_version));
            if (ver.getHelp() > helpVersion) {
                // Allow to have a new help version
                prefs.edit()
                        .putBoolean(KEY_HELP_UPDATE, true)
                        .commit();
            }

            if (rateResp.getAdsCount() > 0) {
                // ads are not handled
            }

            for (CurrencyData curData : activeList) {
                //Set new rate
                List<RateResponse.Conversion> conversionList = rateResp.getConversionsList();
                // When several rates match a currency, the last match wins. Rate and flag codes
                // are compared ignoring case.
                for (RateResponse.Conversion c : conversionList) {
                    List<Rate> rateList = c.getRatesList();
                    for (Rate rate : rateList) {
                        if (curData.getCode().equalsIgnoreCase(rate.getCur())) {
                            curData.setRate(rate);
                        }
                    }
                }

                //Set new flag images
                List<Flag> flags = rateResp.getFlagsList();
                for (Flag flag : flags) {
                    if (curData.getCode().equalsIgnoreCase(flag.getCur())) {
                        curData.setFlag(flag.getImage().toByteArray());
                    }
                }

                //Set new symbol images
                List<SymbolImage> symbols = rateResp.getSymbolsList();
                // Unlike rates and flags, symbol codes are compared case-sensitively.
                for (SymbolImage symbol : symbols) {
                    if (symbol.getCur().equals(curData.getCode())) {
                        curData.setSymbolImage(symbol.getImage().toByteArray());
                    }
                }
                wrapperList.add(curData);
            }
        }
        return wrapperList;
    }

    /**
     * Flattens all rate batches into one series of offsets from each batch's first trade, with
     * matching timestamps. When there is no graph section, it returns ChartsData with both arrays
     * null.
     */
    public ChartsData getChartsData() {
        ChartsData data;
        if (response != null && response.hasGraph()) {
            RatesData rates = response.getGraph();
            int totalSize = 0;
            int batchCount = rates.getRatesBatchCount();
            for (int i = 0; i < batchCount; i++) {
                totalSize += rates.getRatesBatch(i).getRateCount();
            }
            // Each batch contributes one point fewer than its rate count, because rate 0 serves
            // only as the baseline. For example, batches of 3 and 4 rates give 7 minus 2, which is
            // 5 points.
            float[] pdata = new float[totalSize - batchCount];
            long[] timestamps = new long[pdata.length];
            int temp = 0;
            for (int i = 0; i < batchCount; i++) {
                RatesBatch batch = rates.getRatesBatch(i);
                double baseVal = batch.getRate(0).getTrade();
                if (temp < timestamps.length) {
                    // The guard covers the case where the previous batches have already filled the
                    // arrays, such as a final batch with a single rate.
                    timestamps[temp] = batch.getStartTimestamp();
                }
                // Timestamps accumulate: each point adds one interval to the value carried forward
                // from the previous point. For example, rates [1.0, 1.2, 0.9] with start 1000 and
                // interval 60 give pdata [0.2, -0.1] and timestamps [1060, 1120].
                for (int k = 1; k <= batch.getRateCount() - 1; k++) {
                    pdata[temp] = (float) (batch.getRate(k).getTrade() - baseVal);
                    timestamps[temp] += batch.getIncrementInterval();
                    if (temp < pdata.length - 1) {
                        timestamps[temp + 1] = timestamps[temp];
                    }
                    temp++;
                }
            }
            data = new ChartsData(pdata, timestamps);
        } else {
            data = new ChartsData(null, null);
        }
        return data;
    }

    /**
     * Parses only the first JSON string of the currency summary with Gson. It returns null when
     * the section is missing or has no entries.
     */
    public ProfileData getProfileData() {
        ProfileData profile = null;

        if (response != null && response.hasCurrencySummary()) {
            CurrencySummary currencySummary = response.getCurrencySummary();
            String jsonProfile;
            List<String> jsonList = currencySummary.getCurrenciesJsonList();
            if (jsonList != null && jsonList.size() > 0) {
                jsonProfile = jsonList.get(0);
                Gson gson = new Gson(); 
                profile = gson.fromJson(jsonProfile, ProfileData.class);
            }
        }
        return profile;
    }

    /**
     * Status 1 clears the registered flag, so UpdateTask adds a register request next time. Status
     * 7 sets the list update flag. All other statuses are ignored.
     */
    private void checkForErrors() {
        for (CurrencyMessage.Error error : response.getErrorList()) {
            switch (error.getStatus()) {
                case 1:
                    prefs.edit()
                            .putBoolean(KEY_REGISTERED, false)
                            .commit();
                    break;
                case 7:
                    prefs.edit()
                            .putBoolean(KEY_LIST_UPDATE, true)
                            .commit();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Only a status equal to "active", ignoring case, sets registered to true. Any other status
     * leaves the stored flag as it was.
     */
    private void checkRegistration() {
        if (response.hasRegister() && response.getRegister().hasStatus()) {
            if (response.getRegister().getStatus().equalsIgnoreCase("active")) {
                prefs.edit()
                        .putBoolean(KEY_REGISTERED, true)
                        .commit();
            }
        }
    }
}
