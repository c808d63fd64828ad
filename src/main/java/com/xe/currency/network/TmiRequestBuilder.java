/*
 * Builds protobuf TmiRequest messages from app state and posts them to the TMI server.
 * getDefaultRequest supplies the device and app header. Callers turn it into a builder, and the
 * add methods attach optional sections such as rates, chart, list, profile, rate advisor,
 * registration and location by mutating that builder in place. sendRequest serializes the builder
 * into an HTTP POST and parses the binary reply into a TmiResponse. It passes the reply to
 * TmiResponseParser, which updates shared preferences, before returning it. A failed connection
 * yields null.
 */
package com.xe.currency.network;

import android.content.Context;
import android.content.SharedPreferences;
import android.location.Location;
import android.os.Build;
import android.preference.PreferenceManager;
import android.util.Log;

import com.xe.currency.R;
import com.xe.currency.data.CurrenciesDataManager;
import com.xe.currency.data.CurrencyData;
import com.xe.currency.data.RateAdvisorTransaction;
import com.xe.currency.data.RateAdvisorTransactionManager;
import com.xe.currency.util.BuildVersionResources;
import com.xe.currency.util.Utilities;
import com.xe.currency.util.XELocation;
import com.xe.tmi.service.CurrencyMessage.CurrencySummaryQuery;
import com.xe.tmi.service.CurrencyMessage.GraphQuery;
import com.xe.tmi.service.CurrencyMessage.ListQuery;
import com.xe.tmi.service.CurrencyMessage.RateAdvisorRequest;
import com.xe.tmi.service.CurrencyMessage.RateQuery;
import com.xe.tmi.service.CurrencyMessage.TmiRequest;
import com.xe.tmi.service.CurrencyMessage.TmiResponse;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

/**
 * Class to create simple requests to send to TMI.
 * <p/>
 * This builder also performs the send request.
 */
public class TmiRequestBuilder {

    /**
     * Returns a built, immutable message, so callers such as UpdateTask call toBuilder before
     * adding sections. The protocol version is fixed at 2.1.
     */
    public static TmiRequest getDefaultRequest(Context con) {
        String lang = Utilities.getLanguage();
        TmiRequest defRequest = TmiRequest.newBuilder()
                .setAppId(BuildVersionResources.getInstance(con).getAppID())
                .setAppVer(Utilities.getApplicationVersion(con))
                .setDeviceId(Utilities.getDeviceId(con))
                .setDevType(Build.MODEL)
                .setLanguage(lang)
                .setOsVer(Build.VERSION.RELEASE)
                .setProtocolVer(2.1)
                .build();
        return defRequest;

    }

    /**
     * Adds one conversion from the base currency to every active currency. Flag and symbol images
     * are requested only for currencies that do not have them yet, so cached images are not
     * downloaded again.
     */
    public static void addRatesRequest(TmiRequest.Builder request, Context con) {
        // The amount defaults to 1. For example, a base amount of 250 sends 250, while a null or
        // zero amount sends 1.
        double into = 1;
        BigDecimal baseAmount = CurrenciesDataManager.getInstance(con).getBaseCurrency().getBigDecimalAmount();
        if (baseAmount != null && baseAmount.doubleValue() != 0) {
            into = CurrenciesDataManager.getInstance(con).getBaseCurrency().getBigDecimalAmount().doubleValue();
        }
        CurrencyData baseFrom = CurrenciesDataManager.getInstance(con).getBaseCurrency();
        RateQuery.Conversion.Builder  conv= RateQuery.Conversion.newBuilder()
                .setCur(baseFrom.getCode())
                .setAmount(into);
        RateQuery.FlagRequest.Builder flag = RateQuery.FlagRequest.newBuilder()
                .setSize(RateQuery.FlagRequest.Size.LARGE);
        RateQuery.SymbolRequest.Builder symbol = RateQuery.SymbolRequest.newBuilder()
                .setSize(RateQuery.SymbolRequest.SymbolSize.IPHONEHIGH);
        // Each active currency's code is added as a conversion target, whether or not its images
        // are requested.
        ArrayList<CurrencyData> data = CurrenciesDataManager.getInstance(con).getActiveList();
        for (CurrencyData next : data) {
            String cur = next.getCode();
            conv.addTo(cur);
            if (next.getFlag() == null) {
                flag.addCur(cur);
            }
            if (next.getSymbolImage() == null) {
                symbol.addCur(cur);
            }
        }
        RateQuery.Builder query= RateQuery.newBuilder()
                .addConversion(conv).setFlags(flag).setSymbols(symbol);
        request.setRate(query);
    }

    /**
     * The from and to codes and the allData flag are passed through unchanged.
     * TmiResponseParser.getChartsData reads the resulting graph section.
     */
    public static void addChartsRequest(TmiRequest.Builder request, String from, String to, boolean allData) {
        GraphQuery.Builder graph = GraphQuery.newBuilder();
        graph.setFromCode(from);
        graph.setToCode(to);
        graph.setAllData(allData);
        request.setGraph(graph);
    }

    /**
     * The ListQuery has no fields set. Its presence alone asks the server for the currency list.
     */
    public static void addListRequest(TmiRequest.Builder request) {
        ListQuery.Builder list = ListQuery.newBuilder();
        request.setList(list);
    }

    /**
     * Only one code is sent per request, and TmiResponseParser.getProfileData reads only the first
     * JSON entry of the reply.
     */
    public static void addProfileRequest(TmiRequest.Builder request, String code) {
        CurrencySummaryQuery.Builder cur = CurrencySummaryQuery.newBuilder();
        cur.addCurrencies(code);
        request.setCurrencySummary(cur.build());
    }

    /**
     * Each stored transaction becomes one RateAdvisorRequest. Transactions are not removed here;
     * UpdateTask clears them after a response arrives.
     */
    public static void addRateAdvisorRequest(TmiRequest.Builder request, Context con) {
        RateAdvisorTransactionManager rat = RateAdvisorTransactionManager.getInstance(con);
        ArrayList<RateAdvisorTransaction> trans = rat.getTransactions();
        for (RateAdvisorTransaction next : trans) {
            RateAdvisorRequest.Builder requ= RateAdvisorRequest.newBuilder();
            requ.setFromCurrency(next.getCodeFrom());
            requ.setToCurrency(next.getCodeTo());
            requ.setFromAmount(next.getAmountFrom());
            requ.setToAmount(next.getAmountTo());
            String cambio = next.getCambioName();
            // An empty or null cambio name is left unset rather than sent as an empty string. The
            // same rule applies to the transaction type below.
            if (cambio != null && cambio.length() > 0) {
                requ.setCambioName(next.getCambioName());
            }
            String trType = next.getTransactionType();
            if (trType != null && trType.length() > 0) {
                requ.setTransactionType(next.getTransactionType());
            }
            requ.setAppRate(next.getAppRate());
            requ.setAppRateTime(next.getAppRateTime());
            requ.setTradeTime(next.getTradeTime());
            requ.setUserSubmitted(next.isUserSubmitted());
            request.addRateAdvisorRequests(requ.build());
        }
    }

    public static void addRegisterRequest(TmiRequest.Builder request) {
        request.setRegister(true);
    }

    /**
     * The location section is left out entirely when no current location is available. The country
     * code is looked up separately from the coordinates.
     */
    public static void addLocationRequest(TmiRequest.Builder request, Context con) {
        Location loc = XELocation.getCurrentLocation();
        if (loc != null) {
            request.setLocation(com.xe.tmi.service.CurrencyMessage.Location.newBuilder()
                    .setCountry(XELocation.getCountryCodeFromLocation(con))
                    .setLatitude(loc.getLatitude())
                    .setLongitude(loc.getLongitude())
                    .build());
        }
    }

    /**
     * An error string stored under "error" by earlier code is attached to this request and removed
     * from preferences right away. Each stored error is therefore attached to only one request.
     */
    public static TmiResponse sendRequest(TmiRequest.Builder request, Context context) {
        final SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
        if (settings.contains("error")) {
            request.addErrors(settings.getString("error", "Unknown error"));
            settings.edit().remove("error").commit();
        }

        //TMI reply
        TmiResponse response = null;
        HttpURLConnection con = null;
        OutputStream out = null;
        InputStream in = null;
        try {
            //Create connection
            con = (HttpURLConnection) (new URL(context.getString(R.string.tmi_url))).openConnection();
            con.setRequestMethod("POST");
            con.setRequestProperty("User-Agent", "Android App");
            con.setDoOutput(true);
            con.setDoInput(true);
            int timeOut = context.getResources().getInteger(R.integer.tmi_timeout);
            con.setConnectTimeout(timeOut);
            con.setReadTimeout(timeOut);

            //Build and send TMI request
            TmiRequest build = request.build();

            out = con.getOutputStream();

            // The body is the raw protobuf encoding with no length prefix. mergeFrom below reads
            // the reply until the input stream ends.
            build.writeTo(out);
            out.flush();

            //Read Response
            TmiResponse.Builder responseBuilder = TmiResponse.newBuilder();

            in = con.getInputStream();
            response = responseBuilder.mergeFrom(in).build();

        } catch (IOException e) {
            Log.e("XECurrency", "http Connection error");
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    Log.e("XECurrency", "Error closing OutputStream", e);
                }
            }
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    Log.e("XECurrency", "Error closing InputStream", e);
                }
            }
            if (con != null) {
                con.disconnect();
            }
        }
        // The parser runs even when response is null because it substitutes an empty default
        // message. Error, registration and list handling then find nothing to do. The original,
        // possibly null, response is what is returned.
        TmiResponseParser tmiParser = new TmiResponseParser(context, response);
        tmiParser.checkResponse();
        return response;
    }

}
