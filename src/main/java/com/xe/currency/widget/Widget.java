/*
 * Bridges the app's web layer to its home-screen currency widgets. Cordova actions store shared
 * request data, record per-widget option objects, reset rates and trigger refreshes through
 * PluginWidgetService. The static getters serve each widget's settings from an in-memory map of
 * JSONObjects keyed by widget id. That map is loaded lazily from the "com.xe.widget" preferences
 * under "widgetOptions_<id>". When a setting is missing, most getters fall back to older
 * preference keys and then to fixed defaults. A rateValue of 0 marks a widget whose rate still has
 * to be fetched.
 */
package com.xe.currency.widget;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.RemoteViews;

import com.xe.currency.R;

import de.vallanor.xe.XEUtils;

import java.text.DecimalFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.PluginResult;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Widget extends CordovaPlugin {
    /**
     * Returns true for each handled action and false otherwise, which Cordova reports to the
     * caller as an invalid action; JSONExceptions from reading args propagate to Cordova.
     */
    @Override
    public boolean execute(String action, JSONArray args, CallbackContext callbackContext) throws JSONException {

        // Expects args [base URL string, user object, analytics object]; the static fields are set
        // directly so later getter calls in this process skip the preference read, and
        // saveBasicData persists the same values for later processes.
        if (action.equals("initWidget")) {
            baseUrl = args.getString(0);
            userJsonObj = args.getJSONObject(1);
            analyticsJsonObj = args.getJSONObject(2);
            saveBasicData(this.cordova.getContext(), baseUrl, userJsonObj.toString(), analyticsJsonObj.toString());

            AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(this.cordova.getContext());
            int[] allWidgetIds = appWidgetManager.getAppWidgetIds(new ComponentName(this.cordova.getContext(), WidgetSmallProvider.class));
            for (int appWidgetId : allWidgetIds) {
                // Only widgets with no fetched rate are refreshed: getRateValue yields 0 both when
                // rateValue is missing and after addWidget or updateAllWidget reset it.
                if (getRateValue(this.cordova.getContext(), appWidgetId) == 0) {
                    PluginWidgetService.updateWidget(this.cordova.getContext(), appWidgetId);
                }
            }

            PluginResult result = new PluginResult(PluginResult.Status.OK, true);
            callbackContext.sendPluginResult(result);
            return true;

        } else if (action.equals("addWidget")) {
            // Expects args [widget id, options object].
            int appWidgetId = args.getInt(0);

            JSONObject initOptions = args.getJSONObject(1);
            // The object is cached before setRateValue so the reset rate lands in the same
            // instance that savePref then writes.
            options.put(Integer.toString(appWidgetId), initOptions);
            setRateValue(this.cordova.getContext(), appWidgetId, 0.0);

            savePref(this.cordova.getContext(), appWidgetId, initOptions);

            // Returning the widget id with RESULT_OK is how an app-widget configuration activity
            // tells the host to keep the new widget; the activity is finished after the JS
            // callback has been sent.
            Intent resultValue = new Intent();
            resultValue.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
            this.cordova.getActivity().setResult(Activity.RESULT_OK, resultValue);

            PluginResult result = new PluginResult(PluginResult.Status.OK, true);
            callbackContext.sendPluginResult(result);

            this.cordova.getActivity().finish();

            AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(this.cordova.getContext());
            // getBoolean throws if "existing" is absent, and the exception leaves execute after
            // the activity has already finished.
            boolean isExisting = initOptions.getBoolean("existing");
            if (isExisting) {
                // Held while writing to the widget, sharing the lock with WidgetSmallProvider so
                // this blanking does not interleave with the provider's own update.
                WidgetSmallProvider.updateWidgetLock.lock();

                try {
                    RemoteViews remoteViews = new RemoteViews(this.cordova.getContext().getPackageName(), R.layout.plugin_widget);
                    // Blanks the four value labels; partiallyUpdateAppWidget touches only these
                    // views, so the rest of the widget stays as it was until fresh values arrive.
                    String emptyString = "";
                    String prepedOutputStr = emptyString;
                    remoteViews.setTextViewText(R.id.txt_widget_CurrencyBaseValueLbl, prepedOutputStr);
                    remoteViews.setTextViewText(R.id.txt_widget_CurrencyToValueLbl, prepedOutputStr);
                    remoteViews.setTextViewText(R.id.txt_widget_CurrencyToValueLbl_small, prepedOutputStr);
                    remoteViews.setTextViewText(R.id.txt_widget_CurrencyToValueLbl_horiz, prepedOutputStr);

                    appWidgetManager.partiallyUpdateAppWidget(appWidgetId, remoteViews);
                } finally {
                    WidgetSmallProvider.updateWidgetLock.unlock();
                }
            }

            initedBool = true;

            return true;

        } else if (action.equals("cancelAddingWiget")) {
            // RESULT_CANCELED tells the host not to place the widget.
            this.cordova.getActivity().setResult(Activity.RESULT_CANCELED);

            PluginResult result = new PluginResult(PluginResult.Status.OK, true);
            callbackContext.sendPluginResult(result);
            this.cordova.getActivity().finish();

            return true;
        } else if (action.equals("settingWidget")) {

            // Only acknowledges the call; nothing is stored.
            PluginResult result = new PluginResult(PluginResult.Status.OK, true);
            callbackContext.sendPluginResult(result);

            return true;
        } else if (action.equals("updateAllWidget")) {
            AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(this.cordova.getContext());
            int[] allWidgetIds = appWidgetManager.getAppWidgetIds(new ComponentName(this.cordova.getContext(), WidgetSmallProvider.class));

            // Expects args [partial options object]; each key in it overwrites the same key in
            // every widget's options and other keys keep their values, e.g. old
            // {"currencyFrom":"USD","theme":"dark"} merged with {"theme":"light"} gives
            // {"currencyFrom":"USD","theme":"light"}.
            JSONObject initOptions = args.getJSONObject(0);

            for (int appWidgetId : allWidgetIds) {
                JSONObject oldOptions = options.get(Integer.toString(appWidgetId));

                Iterator<String> keys = initOptions.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    oldOptions.put(key, initOptions.get(key));
                }

                options.put(Integer.toString(appWidgetId), oldOptions);
                // As in addWidget, the rate is reset on the cached object before the merged
                // options are persisted, so the saved copy carries rateValue 0.
                setRateValue(this.cordova.getContext(), appWidgetId, 0.0);

                savePref(this.cordova.getContext(), appWidgetId, oldOptions);

                Intent resultValue = new Intent();
                resultValue.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
                boolean isExisting = oldOptions.getBoolean("existing");
                if (isExisting) {
                    WidgetSmallProvider.updateWidgetLock.lock();

                    try {
                        RemoteViews remoteViews = new RemoteViews(this.cordova.getContext().getPackageName(), R.layout.plugin_widget);
                        String emptyString = "";
                        String prepedOutputStr = emptyString;
                        remoteViews.setTextViewText(R.id.txt_widget_CurrencyBaseValueLbl, prepedOutputStr);
                        remoteViews.setTextViewText(R.id.txt_widget_CurrencyToValueLbl, prepedOutputStr);
                        remoteViews.setTextViewText(R.id.txt_widget_CurrencyToValueLbl_small, prepedOutputStr);
                        remoteViews.setTextViewText(R.id.txt_widget_CurrencyToValueLbl_horiz, prepedOutputStr);

                        appWidgetManager.partiallyUpdateAppWidget(appWidgetId, remoteViews);
                    } finally {
                        WidgetSmallProvider.updateWidgetLock.unlock();
                    }
                }

                // Called after the options are saved and the labels blanked, so the refresh reads
                // the merged settings.
                PluginWidgetService.updateWidget(this.cordova.getContext(), appWidgetId);
            }

            PluginResult result = new PluginResult(PluginResult.Status.OK, true);
            callbackContext.sendPluginResult(result);
            initedBool = true;

            return true;

        } else if (action.equals("isWidgetOnHomeScreen")) {
            AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(this.cordova.getContext());
            int[] allWidgetIds = appWidgetManager.getAppWidgetIds(new ComponentName(this.cordova.getContext(), WidgetSmallProvider.class));
            // True when at least one WidgetSmallProvider instance is placed.
            boolean result = (allWidgetIds.length > 0);

            PluginResult pluginResult = new PluginResult(PluginResult.Status.OK, result);
            callbackContext.sendPluginResult(pluginResult);

            return true;
        }

        return false;
    }

    @Override
    public void pluginInitialize() {
        // Stored statically so code without the activity can read the package name once the plugin
        // has initialised.
        PACKAGE_NAME = this.cordova.getActivity().getPackageName();

        try {
            Bundle bundle = this.cordova.getActivity().getPackageManager().getApplicationInfo(PACKAGE_NAME, PackageManager.GET_META_DATA).metaData;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static final String TAG = "WidgetPlugin";

    /**
     * Set to true once addWidget or updateAllWidget has run in this process.
     */
    public static boolean initedBool = false;

    /**
     * Each value is the live object handed out by getOptions, so a put() by any caller changes the
     * cached state directly.
     */
    private static volatile Map<String, JSONObject> options = new HashMap<String, JSONObject>();

    /**
     * Preference key prefix; the full key appends the widget id, e.g. "widgetOptions_42".
     */
    public static final String OPTIONS = "widgetOptions_";
    public static final String CURRENT_BUTTON = "currentButton_";
    public static final String CURRENCY_FROM_PREFIX = "currencyFromPrefix_";
    public static final String CURRENCY_TO_PREFIX = "currencyToPrefix_";

    public static final String BASE_URL_KEY = "baseUrlKey";
    /**
     * An empty string means not yet loaded; getBaseUrl then rereads preferences.
     */
    private static volatile String baseUrl = "";
    public static String PACKAGE_NAME;

    public static final String USER_OBJ_KEY = "userObjKey";
    /**
     * Null means not yet loaded; getUserJsonObj then rereads preferences.
     */
    private static volatile JSONObject userJsonObj = null;
    public static final String ANALYTICS_OBJ_KEY = "analyticsObjKey";
    private static volatile JSONObject analyticsJsonObj = null;

    /**
     * Preference file holding the per-widget options JSON, separate from
     * XEUtils.widgetSharedPreferences, which holds the base data and the older from/to codes.
     */
    public static final String WIDGET_PREF_APOLLO = "com.xe.widget";

    // Public
    public static JSONObject getUserJsonObj(Context context) {
        // Parses the stored user object once and caches it; when nothing is stored, a fresh
        // placeholder is returned on every call and not cached, so data saved later by initWidget
        // is still picked up. Any failure yields an empty object.
        try {
            if (userJsonObj == null) {
                String userJsonStr = "";

                try {
                    SharedPreferences sharedPref = XEUtils.widgetSharedPreferences(context);
                    userJsonStr = sharedPref.getString(USER_OBJ_KEY, "");
                } catch (Exception ignored) {
                }

                if (userJsonStr.length() == 0) {
                    // Migrate case
                    String deviceTime = Long.toString(new Date().getTime());

                    JSONObject migrateJsonObj = new JSONObject();
                    migrateJsonObj.put("deviceId", "migrate");
                    migrateJsonObj.put("tier", "free");
                    migrateJsonObj.put("deviceTime", deviceTime);
                    migrateJsonObj.put("platform", "Android");
                    migrateJsonObj.put("version", "default");
                    migrateJsonObj.put("deviceType", "app");
                    migrateJsonObj.put("versionNumber", "7.32.8");
                    migrateJsonObj.put("token", null);
                    return migrateJsonObj;
                }

                // versionNumber is overwritten after parsing, so the cached object carries the
                // value set here whatever was stored.
                userJsonObj = new JSONObject(userJsonStr);
                userJsonObj.put("versionNumber", "7.32.8");
            }
            return userJsonObj;
        } catch (JSONException e) {
            e.getMessage();
        } catch (Exception e) {
            e.getMessage();
        }
        return new JSONObject();
    }

    public static JSONObject getAnalyticsJsonObj(Context context) {
        // Same load-once pattern as getUserJsonObj: the stored analytics object is cached, a fresh
        // uncached placeholder is returned while nothing is stored, and any failure yields an
        // empty object.
        try {
            if (analyticsJsonObj == null) {
                String analyticsJsonStr = "";

                try {
                    SharedPreferences sharedPref = XEUtils.widgetSharedPreferences(context);
                    analyticsJsonStr = sharedPref.getString(ANALYTICS_OBJ_KEY, "");
                } catch (Exception ignored) {
                }

                if (analyticsJsonStr.length() == 0) {
                    // Migrate case
                    JSONObject migrateJsonObj = new JSONObject();
                    migrateJsonObj.put("appVersion", "migrate");
                    migrateJsonObj.put("os", "Android");
                    migrateJsonObj.put("language", "en");
                    migrateJsonObj.put("appName", "OneApp");
                    migrateJsonObj.put("deviceType", "app");
                    migrateJsonObj.put("platform", "Android");
                    return migrateJsonObj;
                }

                analyticsJsonObj = new JSONObject(analyticsJsonStr);
            }
            return analyticsJsonObj;
        } catch (JSONException e) {
            e.getMessage();
        } catch (Exception e) {
            e.getMessage();
        }
        return new JSONObject();
    }

    public static String getBaseUrl(Context context) {
        // Rereads preferences while the field is empty; the fixed default below is returned
        // without being cached, so each call keeps checking preferences until initWidget has saved
        // a URL.
        if (baseUrl.equalsIgnoreCase("")) {
            try {
                SharedPreferences sharedPref = XEUtils.widgetSharedPreferences(context);
                baseUrl = sharedPref.getString(BASE_URL_KEY, "");
            } catch (Exception ignored) {
            }
        }

        if (baseUrl.length() == 0) {
            // Migrate case
            return "https://api.widget-rates.example/production/v1/rates";
        }

        return baseUrl;
    }

    static String getCurrencyFromCode(Context context, int appWidgetId) {
        // Uses "currencyFrom" from the widget options, falls back to the older "from<id>" key, and
        // returns "" when neither is set.
        String currencyFromCode = "";
        try {
            JSONObject widgetOptions = getOptions(context, appWidgetId);
            currencyFromCode = widgetOptions.getString("currencyFrom");
        } catch (Exception ignored) {
        }

        if (currencyFromCode.length() == 0) {
            try {
                SharedPreferences sharedPref = XEUtils.widgetSharedPreferences(context);
                currencyFromCode = sharedPref.getString("from" + appWidgetId, "");
            } catch (Exception ignored) {
            }
        }

        return currencyFromCode;
    }

    /**
     * Same order as getCurrencyFromCode, with "currencyTo" and the older "to<id>" key.
     */
    static String getCurrencyToCode(Context context, int appWidgetId) {
        String currencyToCode = "";
        try {
            JSONObject widgetOptions = getOptions(context, appWidgetId);
            currencyToCode = widgetOptions.getString("currencyTo");
        } catch (Exception ignored) {
        }

        if (currencyToCode.length() == 0) {
            try {
                SharedPreferences sharedPref = XEUtils.widgetSharedPreferences(context);
                return sharedPref.getString("to" + appWidgetId, "");
            } catch (Exception ignored) {
            }
        }

        return currencyToCode;
    }

    static String getCurrentButton(Context context, int appWidgetId) {
        // Returns "" when no "button" is stored.
        try {
            JSONObject widgetOptions = getOptions(context, appWidgetId);
            return widgetOptions.getString("button");
        } catch (Exception ex) {
            ex.getMessage();
            return "";
        }
    }

    static DecimalFormat getDecimalFormat(Context context, int appWidgetId) {

        // Stays 6 when "rateDecimalPlaces" is missing, empty or not an integer; a negative value
        // skips the loop and gives "#,##0", e.g. "4" gives "#,##0.0000".
        int precision = 6;
        try {
            JSONObject widgetOptions = getOptions(context, appWidgetId);
            String prefDefaultPsPrecition = widgetOptions.getString("rateDecimalPlaces");
            if (prefDefaultPsPrecition.length() > 0)
                precision = Integer.parseInt(prefDefaultPsPrecition);
        } catch (Exception ignored) {
        }

        // Precision 2 gives "#,##0.00", so 1234.5 formats as "1,234.50". Precision 0 gives
        // "#,##0" with no decimal point in the pattern.
        String decimalFormatString = precision > 0 ? "#,##0." : "#,##0";
        for (int i = 0; i < precision; i++) {
            decimalFormatString += "0";
        }

        return new DecimalFormat(decimalFormatString);
    }

    static String getDisplayType(Context context, int appWidgetId) {
        // Fallback maps the older integer setting: 1 gives "flags", 2 gives "currency", and
        // anything else, including the default 0, gives "flags_currency".
        String displayType = "";
        try {
            JSONObject widgetOptions = getOptions(context, appWidgetId);
            displayType = widgetOptions.getString("display");
        } catch (Exception ignored) {
        }

        if (displayType.length() == 0) {
            try {
                SharedPreferences sharedPref = XEUtils.namedDefaultSharedPreferences(context);
                int flagOption = sharedPref.getInt("widget_code_flag_option", 0);

                if (flagOption == 1)
                    displayType = "flags";
                else if (flagOption == 2)
                    displayType = "currency";
                else
                    displayType = "flags_currency";

            } catch (Exception ignored) {
            }
        }

        return displayType;
    }

    static double getFlagSize(Context context, int appWidgetId) {
        // "flagSize" is a percentage, so "120" gives 1.2; if it is absent or unparseable, the
        // older slider value is used, whose default 4 gives 4/15*1.08+0.7 = 0.988.
        double flagSize = 1; // 1 is normal flag size
        try {
            JSONObject widgetOptions = getOptions(context, appWidgetId);
            String flagSizeStr = widgetOptions.getString("flagSize");
            if (flagSizeStr.length() > 0) {
                double prefFlagSize = Double.parseDouble(flagSizeStr);
                return prefFlagSize / 100;
            }
        } catch (Exception ignored) {
        }

        try {
            SharedPreferences sharedPref = XEUtils.namedDefaultSharedPreferences(context);
            int prefFlagSize = sharedPref.getInt("widget_flag_size", 4);
            flagSize = (((double) prefFlagSize / 15) * (double) 1.08) + 0.7;
        } catch (Exception ignored) {
        }

        return flagSize;
    }

    static double getFontSize(Context context, int appWidgetId) {
        // "fontSize" is a percentage, so "150" gives 1.5; the older slider default 4 gives
        // 4/15*1.5+0.6 = 1.0.
        double fontSize = 1; // 1 is normal font size
        try {
            JSONObject widgetOptions = getOptions(context, appWidgetId);
            String fontSizeStr = widgetOptions.getString("fontSize");
            if (fontSizeStr.length() > 0) {
                double prefFontSize = Double.parseDouble(fontSizeStr);
                return prefFontSize / 100;
            }
        } catch (Exception ignored) {
        }

        try {
            SharedPreferences sharedPref = XEUtils.namedDefaultSharedPreferences(context);
            final int prefFontSize = sharedPref.getInt("widget_font_size", 4);
            fontSize = (((double) prefFontSize / 15.0) * 1.5) + 0.6;
        } catch (Exception ignored) {
        }

        return fontSize;
    }

    static long getLastUpdateTime(Context context, int appWidgetId) {
        // Milliseconds since the epoch as stored by setLastUpdateNow; 0 when never set.
        try {
            JSONObject widgetOptions = getOptions(context, appWidgetId);
            return widgetOptions.getLong("lastUpdate");
        } catch (Exception ignored) {
        }

        return 0L;
    }

    static String getLayoutType(Context context, int appWidgetId) {
        // Returns "" when no "layout" is stored.
        try {
            JSONObject widgetOptions = getOptions(context, appWidgetId);
            return widgetOptions.getString("layout");
        } catch (Exception ignored) {
        }

        return "";
    }

    static int getOpacity(Context context, int appWidgetId) {
        // "opacity" is a percentage scaled to 0..255 and truncated, e.g. "50" gives 127; otherwise
        // the older alpha setting is used, default 229.
        int opacity = 229;
        try {
            JSONObject widgetOptions = getOptions(context, appWidgetId);
            String opacityStr = widgetOptions.getString("opacity");
            if (opacityStr.length() > 0) {
                double prefOpacity = Double.parseDouble(opacityStr);
                return (int) (prefOpacity / 100 * 255);
            }
        } catch (Exception ignored) {
        }

        try {
            SharedPreferences sharedPref = XEUtils.namedDefaultSharedPreferences(context);
            opacity = sharedPref.getInt("widget_background_opacity", 229); // 229 = 90% opacity
        } catch (Exception ignored) {
        }

        return opacity;
    }

    static JSONObject getOptions(Context context, int appWidgetId) {
        // Loads each id at most once: a missing or unparseable entry is cached as an empty object,
        // so later puts accumulate on it. Every call returns the same instance for an id, except
        // on an unexpected exception, when an uncached empty object is returned.
        try {
            if (!options.containsKey(Integer.toString(appWidgetId))) {

                SharedPreferences settings = context.getSharedPreferences(WIDGET_PREF_APOLLO, 0);
                String widgetOptionsJsonStr = settings.getString(OPTIONS + appWidgetId, "");

                try {
                    JSONObject widgetOptions = new JSONObject(widgetOptionsJsonStr);
                    options.put(Integer.toString(appWidgetId), widgetOptions);
                } catch (Exception ignored) {
                    options.put(Integer.toString(appWidgetId), new JSONObject());
                }
            }
        } catch (Exception ex) {
            ex.getMessage();
            return new JSONObject();
        }

        return options.get(Integer.toString(appWidgetId));
    }

    static double getRateValue(Context context, int appWidgetId) {
        // 0.0 when rateValue is missing or not numeric, which callers treat as not fetched yet.
        try {
            JSONObject widgetOptions = getOptions(context, appWidgetId);

            return widgetOptions.getDouble("rateValue");
        } catch (Exception ignored) {
        }
        return 0.0;
    }

    static String getTheme(Context context, int appWidgetId) {
        // When "theme" is unset, the older boolean (default true) gives "dark"; false leaves the
        // result "".
        String theme = "";
        try {
            JSONObject widgetOptions = getOptions(context, appWidgetId);
            theme = widgetOptions.getString("theme");
        } catch (Exception ignored) {
        }

        if (theme.length() == 0) {
            try {
                SharedPreferences sharedPref = XEUtils.namedDefaultSharedPreferences(context);
                boolean isDarkTheme = sharedPref.getBoolean("widget_background_color", true); // true = dark theme
                if (isDarkTheme) theme = "dark";
            } catch (Exception ignored) {
            }
        }

        return theme;
    }

    static void deleteOptions(Context context, int appWidgetId) {
        // Removes the saved options synchronously with commit and the older from/to codes
        // asynchronously with apply; the entry in the options map is left as is.
        try {
            SharedPreferences.Editor editor = context.getSharedPreferences(WIDGET_PREF_APOLLO, 0).edit();
            editor.remove(OPTIONS + appWidgetId);
            editor.commit();

            SharedPreferences.Editor editorTemporary = XEUtils.widgetSharedPreferences(context).edit();
            editorTemporary.remove("from" + appWidgetId);
            editorTemporary.remove("to" + appWidgetId);
            editorTemporary.apply();

        } catch (Exception ignored) {
        }
    }

    /**
     * Written with apply, so the write to disk happens asynchronously while the in-memory
     * preference values update at once.
     */
    static void saveBasicData(Context context, String baseUrl, String userJsonObjStr, String analyticsJsonObjStr) {
        try {
            SharedPreferences.Editor editorTemporary = XEUtils.widgetSharedPreferences(context).edit();

            editorTemporary.putString(BASE_URL_KEY, baseUrl);
            editorTemporary.putString(USER_OBJ_KEY, userJsonObjStr);
            editorTemporary.putString(ANALYTICS_OBJ_KEY, analyticsJsonObjStr);
            editorTemporary.apply();
        } catch (Exception ignored) {
        }
    }

    /**
     * Stores the whole options object as one JSON string; commit writes synchronously, so the data
     * is on disk when this returns.
     */
    static void savePref(Context context, int appWidgetId, JSONObject widgetOptions) {
        SharedPreferences.Editor editor = context.getSharedPreferences(WIDGET_PREF_APOLLO, 0).edit();

        // Save options
        editor.putString(OPTIONS + appWidgetId, widgetOptions.toString());

        // Commit the edits!
        editor.commit();
    }

    /**
     * Changes the cached object and then persists all of that widget's options.
     */
    static void setCurrentButton(Context context, int appWidgetId, String buttonType) {
        JSONObject widgetOptions = getOptions(context, appWidgetId);
        try {
            widgetOptions.put("button", buttonType);
        } catch (Exception ex) {
            ex.getMessage();
        }
        savePref(context, appWidgetId, widgetOptions);
    }

    /**
     * Changes only the cached object; the time reaches storage with the next savePref for this
     * widget.
     */
    static void setLastUpdateNow(Context context, int appWidgetId) {
        try {
            Date now = new Date();
            JSONObject widgetOptions = getOptions(context, appWidgetId);
            widgetOptions.put("lastUpdate", now.getTime());
        } catch (Exception ignored) {
        }
    }

    /**
     * Changes only the cached object; addWidget and updateAllWidget call savePref afterwards so
     * the reset is saved.
     */
    static void setRateValue(Context context, int appWidgetId, double value) {
        try {
            JSONObject widgetOptions = getOptions(context, appWidgetId);
            widgetOptions.put("rateValue", value);
        } catch (Exception ignored) {
        }
    }
}
