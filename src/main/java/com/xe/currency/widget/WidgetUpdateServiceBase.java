package com.xe.currency.widget;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.util.Base64;
import android.widget.RemoteViews;

import com.google.gson.Gson;
import com.xe.android.commons.tmi.request.MetadataRequest;
import com.xe.android.commons.tmi.request.RateRequest;
import com.xe.android.commons.tmi.response.MetadataResponse;
import com.xe.android.commons.tmi.response.RateResponse;
import com.xe.currency.R;
import com.xe.currency.data.CurrenciesDataManager;
import com.xe.currency.data.CurrencyData;

import java.io.IOException;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Widget updates over the JSON rates API: the rates of the active currencies are fetched with the
 * subclass's request and stored, then each widget is drawn with its pair.
 */
public abstract class WidgetUpdateServiceBase extends IntentService {
    private static final MediaType JSON = MediaType.get("application/json; charset=utf-8");

    protected int[] widgetIds;
    protected String updatedText;
    protected String outdatedText;

    public WidgetUpdateServiceBase() {
        super("WidgetUpdateServiceBase");
    }

    /** Started with startForegroundService from API 26 on, so it must run in the foreground. */
    @Override
    public void onCreate() {
        super.onCreate();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel("widget_update",
                    getString(R.string.widget_updating), NotificationManager.IMPORTANCE_MIN);
            getSystemService(NotificationManager.class).createNotificationChannel(channel);
            startForeground(1, new Notification.Builder(this, "widget_update")
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .setContentTitle(getString(R.string.widget_updating))
                    .build());
        }
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        widgetIds = intent.getIntArrayExtra("widget ids");
        if (intent.getBooleanExtra("update rates", true)) {
            updateRates();
        } else {
            refreshWidgets();
        }
    }

    protected abstract RateRequest buildRateRequest();

    protected abstract RemoteViews buildWidgetViews(int appWidgetId, boolean hasRate, CurrencyData from, CurrencyData to);

    /**
     * Posts the request to the rates API and stores the rates that come back, with the flags of
     * the currencies that have none from the metadata API; the widgets are drawn either way,
     * without a rate when none arrived.
     */
    protected void updateRates() {
        Gson gson = new Gson();
        try {
            RateResponse rates = gson.fromJson(post(gson, "rates", buildRateRequest()), RateResponse.class);
            CurrenciesDataManager manager = CurrenciesDataManager.getInstance(getBaseContext());
            ArrayList<CurrencyData> updated = new ArrayList<CurrencyData>(manager.getActiveList());
            List<String> flagless = new ArrayList<String>();
            for (CurrencyData currency : updated) {
                currency.setRate(rates.getRates().get(currency.getCode()));
                if (currency.getFlag() == null) {
                    flagless.add(currency.getCode());
                }
            }
            if (!flagless.isEmpty()) {
                try {
                    MetadataResponse metadata = gson.fromJson(post(gson, "metadata",
                            new MetadataRequest(new ArrayList<String>(), flagless)), MetadataResponse.class);
                    for (CurrencyData currency : updated) {
                        String flag = metadata.getFlags().get(currency.getCode());
                        if (flag != null && currency.getFlag() == null) {
                            currency.setFlag(Base64.decode(flag, Base64.DEFAULT));
                        }
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            manager.updateActiveListFromWidget(updated);
            manager.setLastUpdate(System.currentTimeMillis());
        } catch (IOException e) {
            e.printStackTrace();
        }
        refreshWidgets();
    }

    private String post(Gson gson, String path, Object body) throws IOException {
        Request request = new Request.Builder()
                .url(getString(R.string.api_base_url) + path)
                .post(RequestBody.create(gson.toJson(body), JSON))
                .build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            if (!response.isSuccessful() || response.body() == null) {
                throw new IOException(path + ": HTTP " + response.code());
            }
            return response.body().string();
        }
    }

    /**
     * Draws each widget with its stored pair from the active currencies; hasRate tells whether
     * rates have been stored at all.
     */
    protected void refreshWidgets() {
        CurrenciesDataManager manager = CurrenciesDataManager.getInstance(getBaseContext());
        Date date = new Date(manager.getLastUpdate());
        DateFormat dateFormat = android.text.format.DateFormat.getDateFormat(this);
        updatedText = dateFormat.format(date) + " " + android.text.format.DateFormat.getTimeFormat(this).format(date);
        outdatedText = dateFormat.format(date) + " " + getString(R.string.release);
        boolean hasRate = !manager.getActiveList().isEmpty() && manager.getBaseCurrency().hasRate();
        SharedPreferences prefs = getSharedPreferences("com.xe.currency.widget_prefs", Context.MODE_PRIVATE);
        for (int widgetId : widgetIds) {
            updateWidget(widgetId, hasRate, manager.findCurrencyByCode(prefs.getString("from" + widgetId, null)),
                    manager.findCurrencyByCode(prefs.getString("to" + widgetId, null)));
        }
    }

    /** A widget whose pair or flags are missing keeps its previous content while rates are shown. */
    protected void updateWidget(int appWidgetId, boolean hasRate, CurrencyData from, CurrencyData to) {
        if (hasRate && (from == null || to == null || from.getFlag() == null || to.getFlag() == null)) {
            return;
        }
        AppWidgetManager.getInstance(getApplicationContext())
                .updateAppWidget(appWidgetId, buildWidgetViews(appWidgetId, hasRate, from, to));
    }
}
