/*
 * Groups stateless helpers for app and device identity, display sizing, locale, connectivity,
 * shake detection, support text, the Google Play services check and ad URLs.
 * sendRegistrationToServer gathers the app ID from BuildVersionResources, the paid and trial state
 * from Settings, the persisted device ID and the device token, then hands the JSON to
 * XECookieManager, which writes it out as a web cookie.
 */
package com.xe.currency.util;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.xe.currency.R;
import com.xe.shared.utils.BitmapUtils;

import java.util.Locale;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class Utilities
{
    /**
     * Never returns null, because a missing message becomes an empty string.
     */
    public static String getExceptionMessage(Exception e)
    {
        String msg = e.getMessage();
        if (msg != null)
        {
            return msg;
        }
        else
        {
            return "";
        }
    }

    /**
     * Returns "Not Found" when the package lookup throws.
     */
    public static String getApplicationVersion(Context context)
    {
        String versionName = "Not Found";

        try {
          versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException nfe) {}

        return versionName;
    }

    /**
     * Returns 0 when the package lookup throws.
     */
    public static int getVersionCode(Context context)
    {
        int versionCode = 0;

        try {
          versionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) { }

        return versionCode;
    }

    /**
     * The ID is cached in default preferences under "device_id". On the first call it is read from
     * the platform Android ID, and a random UUID is used if that read throws or gives null. The
     * result is then stored, so later calls return the same value without touching the platform.
     */
    public static String getDeviceId(Context context)
    {
      final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
      String key = "device_id";
        String deviceId = PreferenceManager.getDefaultSharedPreferences(context).getString(key,"");
        if (deviceId.equals(""))
        {
            try
            {
                deviceId = android.provider.Settings.Secure.getString(context.getContentResolver(),
                    android.provider.Settings.Secure.ANDROID_ID);
            }
            catch (Exception e)
            {
                deviceId = UUID.randomUUID().toString();
            }

            if (deviceId == null) {
                deviceId = UUID.randomUUID().toString();
            }
            prefs.edit().putString(key ,deviceId).commit();
            Log.d("XECurrency", "got new device id: " + deviceId);
            
            
        }
        return deviceId;
    }

    /**
     * Reads the system resources, so this is the default display size in pixels, not a particular
     * window's size.
     */
    public static int[] getScreenResolution()
    {
        DisplayMetrics metrics = android.content.res.Resources.getSystem().getDisplayMetrics();
        int screenWidth = metrics.widthPixels;
        int screenHeight = metrics.heightPixels;
        return new int[]{screenWidth, screenHeight};
    }

    /**
     * The view setting is stored as a string and parsed as an int: 0 selects the short row height,
     * and any other number the long one. A non-numeric stored value makes parseInt throw
     * NumberFormatException.
     */
    public static int getCurrencyHeight(Context context)
    {
        int result = (int)context.getResources().getDimension(R.dimen.long_currency_height);

        final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        int details = Integer.parseInt(
            prefs.getString(context.getString(R.string.menu_visibility_key),context.getString(R.string.short_view_key)));

        if (details == 0) //short
            result = (int)context.getResources().getDimension(R.dimen.short_currency_height);

        return result;
    }

    /**
     * Chinese gets its region appended so it matches entries in Settings.SUPPORTED_LANGS. For
     * example, zh in China gives "zh-CN", while German gives just "de".
     */
    public static String getLanguage()
    {
      String lang = Locale.getDefault().getLanguage();

      if (lang.equals("zh")) //check region
      {
        String country = Locale.getDefault().getCountry();
        lang += "-" + country;
      }

      return lang;
    }

  /**
   * A non-null active network info is the only test made; its connected state is not checked.
   */
  public static boolean isDefaultNetworkActive(Context context)
  {
      ConnectivityManager cm =
        (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);

      NetworkInfo netInfo = cm.getActiveNetworkInfo();
      return netInfo != null;
  }

  /**
   * Tests a single device name from Build.DEVICE.
   */
  public static boolean hasBackscreen() {
    // we assume the only device with backscreen so far
    return "yotaphone2".equals(Build.DEVICE);
  }

  public static void showActionBarItemToast(Context context, View parentView, String text)
  {
    int[] viewLoc = new int[2];
    parentView.getLocationOnScreen(viewLoc);

    Toast toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
    int toastGravity = Gravity.TOP | Gravity.END;

    // With END gravity the x offset is measured from the right edge, so the toast lines up with
    // the view's centre. Example: screen 1080, view at x 900 and 120 wide gives 1080 - 900 - 60 =
    // 120 px from the right edge. The y offset drops it one view height below the top.
    toast.setGravity(toastGravity, getScreenResolution()[0] - viewLoc[0] - parentView.getWidth()/2, parentView.getHeight());
    toast.show();
  }

  /**
   * Compares the squared magnitude with no square root, so sensitivity is in squared units. At
   * rest, gravity alone gives about 9.81² ≈ 96, so any sensitivity below that reports a shake even
   * on a still device.
   */
  public static boolean detectShake(SensorEvent event, int sensitivity)
  {
    // only accelerometer events carry the three axis values
    if (event.sensor.getType() != Sensor.TYPE_ACCELEROMETER)
    {
      return false;
    }
    float x = event.values[0];
    float y = event.values[1];
    float z = event.values[2];
    return (x * x + y * y + z * z) > sensitivity;
  }


  /**
   * Builds a localized multi-line block of app, device, language, trial and store details, ending
   * in blank lines.
   */
  public static String getDeviceInformation(Context context){
      StringBuilder msgBuilder = new StringBuilder(context.getString(R.string.attach_device_info));
      msgBuilder.append("\n\n");

      msgBuilder.append(context.getString(R.string.app_version_desc)).append(": ").append(getApplicationVersion(context)).append("\n");
      msgBuilder.append(context.getString(R.string.device_desc)).append(": ").append(android.os.Build.MANUFACTURER).append(" ").append(android.os.Build.MODEL).append("\n");
      msgBuilder.append(context.getString(R.string.os_type_desc)).append(": ").append(android.os.Build.VERSION.RELEASE).append("\n");
      msgBuilder.append(context.getString(R.string.os_lang_desc)).append(": ").append(Utilities.getLanguage()).append("\n");
      msgBuilder.append(context.getString(R.string.app_lang_desc)).append(": ").append(Locale.getDefault().toString()).append("\n");
      // Calling getTrial here also reloads the shared trial flag in Settings.
      if (Settings.getTrial(context)){
    	  msgBuilder.append(context.getString(R.string.is_trial_desc)).append(": ").append("Yes").append("\n");
      } else {
    	  msgBuilder.append(context.getString(R.string.is_trial_desc)).append(": ").append("No").append("\n");
      }
      
      // Settings.getMarketDownload currently returns a fixed constant, so in practice the
      // GOOGLE_PLAY case is the one taken.
      String downloadFrom = context.getResources().getString(R.string.market_play);
      switch (Settings.getMarketDownload()){
      case GOOGLE_PLAY:
    	  downloadFrom = context.getResources().getString(R.string.market_play);
    	  break;
      case AMAZON:
    	  downloadFrom = context.getResources().getString(R.string.market_amazon);
    	  break;
      case SAMSUNG:
    	  downloadFrom = context.getResources().getString(R.string.market_samsung);
    	  break;
  }
      msgBuilder.append(context.getString(R.string.download_from_desc)).append(": ").append(downloadFrom);
      msgBuilder.append("\n\n\n\n");
      
      return msgBuilder.toString();
  }

  /**
   * Returns false only for SERVICE_INVALID when displayError is set. A resolvable error shows the
   * Play services dialog with request code 9000 and still returns true, and any other error shows
   * a toast and also returns true.
   */
  public static boolean checkPlayServices(Activity activity, boolean displayError) {
    final int PLAY_SERVICES_RESOLUTION_REQUEST = 9000;
    boolean playServicesAvailable = true;
    GoogleApiAvailability googleAPI = GoogleApiAvailability.getInstance();
    int resultCode = googleAPI.isGooglePlayServicesAvailable(activity.getApplicationContext());
    String msg;
    Toast toast;

    if (resultCode != ConnectionResult.SUCCESS) {
      if (resultCode == ConnectionResult.SERVICE_INVALID){
        if (displayError) {
          msg = activity.getApplicationContext().getString(R.string.unsigned_paid_apk);
          toast = Toast.makeText(activity.getApplicationContext(), msg, Toast.LENGTH_LONG);
          toast.show();
          playServicesAvailable = false;
        }
      } else if (googleAPI.isUserResolvableError(resultCode)) {
        googleAPI.getErrorDialog(activity, resultCode, PLAY_SERVICES_RESOLUTION_REQUEST)
            .show();
      } else {
        msg = googleAPI.getErrorString(resultCode);
        toast = Toast.makeText(activity.getApplicationContext(), msg, Toast.LENGTH_LONG);
        toast.show();
      }
    }

    return playServicesAvailable;
  }

  public static void sendRegistrationToServer(Context context) {
    XECookieManager xeCookieManager = XECookieManager.getInstance(context);

    String appType;
    // Settings.isPaidVersion is also true during a trial, so the extra trial check makes trial
    // users report "FREE".
    boolean isProVersion = Settings.isPaidVersion(context) && !Settings.getTrial(context);
    if (isProVersion) {
      appType = "PRO";
    } else {
      appType = "FREE";
    }
    
    JSONObject jsonCookie = new JSONObject();
    // When a put throws, the exception is printed and whatever fields were already added are still
    // stored below.
    try {
      jsonCookie.put("aid", BuildVersionResources.getInstance(context).getAppID());
      jsonCookie.put("vendorid", Utilities.getDeviceId(context));
      jsonCookie.put("token", xeCookieManager.getDeviceToken());
      jsonCookie.put("type", android.os.Build.MODEL);
      jsonCookie.put("os", android.os.Build.VERSION.RELEASE);
      jsonCookie.put("platform", "android");
      jsonCookie.put("apptype", appType);
      jsonCookie.put("appversion", getApplicationVersion(context));
    } catch (JSONException e) {
      e.printStackTrace();
    }

    // Under the "device" key, this replaces the previous registration and is written to the cookie
    // store at once.
    xeCookieManager.putToCookieHash("device", jsonCookie.toString());
  }

  /**
   * Picks the new ad server prefix for paid (and trial) users and the old one otherwise, then
   * appends the path unchanged.
   */
  public static String createAdURL(Context context, String pathPostfix) {
      String urlPrefix;
      if (Settings.isPaidVersion(context)) {
          urlPrefix = context.getString(R.string.ad_server_new_url);
      } else {
          urlPrefix = context.getString(R.string.ad_server_old_url);
      }

      return String.format("%s%s", urlPrefix, pathPostfix);
  }

  public static void log(int priority, String tag, String message) {
      BitmapUtils.log(priority, tag, message);
  }

  public static String getStackTraceString(Exception e) {
      return Log.getStackTraceString(e);
  }
}
