/*
 * Holds app-wide paid, trial, pin-to-top and payment state in static fields and mirrors the paid
 * and trial flags in default shared preferences under "isPaidVersion", "doTrial" and "trial_over".
 * The getters also write the statics: getTrial reloads the trial flag from preferences, and
 * isPaidVersion can switch the paid flag on for a trial or off for a pirated install. The paid
 * flag starts false and takes its stored value only after setUpSharedPrefSettings, setPaidVersion
 * or setPurchasedXEPro runs. Because every method is static, all callers share one copy of this
 * state.
 */
package com.xe.currency.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.widget.Toast;

import com.xe.currency.BuildConfig;
import com.xe.currency.R;

import java.util.Locale;

@SuppressWarnings("unused")
public class Settings
{
  //paid version for the app or debug purposes
  private static boolean isPaidVersion = false;
  //is the app in trial mode
  private static boolean trial = false;
  private static AppPaymentOptions inAppPayment = BuildConfig.inAppPayment;
  private static final String[] TCL_MANUFACTURER_NAMES = new String[] { "TCL", "TCT", "ALCATEL" };
  /**
   * List of languages we support.
   */
  public static final String[] SUPPORTED_LANGS = new String[] {
	  "ar", "de", "es", "fr", "it", "ja", "pt", "sv", "zh-CN", "zh-TW"
  };

  public static enum AppPaymentOptions
  {
    NONE, SAMSUNG, GOOGLE
  }

  /**
   * Held only in memory, so it is false again after the process restarts.
   */
  private static boolean isPinToTop;

  public static enum MarketDownload
  {
    GOOGLE_PLAY, AMAZON, SAMSUNG
  }

  private static final MarketDownload market = MarketDownload.GOOGLE_PLAY;

  public static boolean isCheckingLicense()
  {
    //master toggle for licensing
    return false;
  }

  public static boolean isPinToTop()
  {
    return isPinToTop;
  }

  /**
   * The result is remembered in the static field. Once a trial turns it on, it stays on in memory
   * until something writes the field again, even if the trial later ends. Clearing it for a
   * pirated install is not written to preferences.
   */
  public static boolean isPaidVersion(Context context)
  {
    // a paid version flagged as pirated is forced back to the free version
    if (isPaidVersion)
    {
      if (context != null)
      {
        final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);

        boolean isPirated = prefs.getBoolean("is_pirated", false);
        if (isPirated)
        {
          isPaidVersion = false;
        }
      }
    }
    else // for free versions we need to check if we're in trial mode
    {
      if (getTrial(context))
      {
        isPaidVersion = true;
      }
    }

    return isPaidVersion;
  }

  // getters
  public static boolean getUserLoginStatus(Context context)
  {
      final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
      boolean status = prefs.getBoolean("auth_login_status", false);

      return status;
  }

  public static void setUserLoginStatus(Context context, boolean loginStatus)
  {
      SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
      settings.edit().putBoolean("auth_login_status", loginStatus).commit();
  }

  /**
   * The stored "doTrial" value wins whenever one exists. Otherwise the default is the last known
   * trial flag, or true on devices matched by isTclDevice that are not paid. Example: a fresh
   * install on such a device returns true without writing anything.
   */
  public static boolean getTrial(Context context)
  {
    boolean trialDefault = trial;
    //check if TCL phone. if it is NOT purchased pro, set it to trial by default
    if (!isPaidVersion && isTclDevice()) {
      trialDefault = true;
    }
    final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
    trial = prefs.getBoolean("doTrial", trialDefault);

    return trial;
  }

  /**
   * The argument is stored as "doTrial", and its inverse is stored as "trial_over". So
   * setTrial(false, ...) ends the trial and marks it over, which getAppID then reads.
   */
  public static void setTrial(boolean trialEnd, Context context)
  {
      trial = trialEnd;

      SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);

      SharedPreferences.Editor edit = settings.edit();
      edit.putBoolean("doTrial", trial);
      edit.putBoolean("trial_over", !trialEnd);
      edit.commit();
  }

  /**
   * The "owned" flag only chooses the toast text: a new purchase or an item already owned. A
   * purchase during a known trial ends the trial, and the resulting paid flag (true or false) is
   * always persisted.
   */
  public static void setPurchasedXEPro(boolean purchase, Context context, boolean owned)
  {
    isPaidVersion = purchase;
    
    if (purchase && !owned){
	String successPurchase = context.getString(R.string.purchase_success);
	Toast toast = Toast.makeText(context, successPurchase, Toast.LENGTH_SHORT);
	toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
	toast.show();
    } else if (purchase && owned) {
	String alreadyOwned = context.getString(R.string.already_owned);
	Toast toast = Toast.makeText(context, alreadyOwned, Toast.LENGTH_SHORT);
	toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
	toast.show();
    }

    // Uses the static trial flag as last set by getTrial or setTrial, not a fresh read from
    // preferences.
    if (trial && purchase)
    {
      setTrial(false, context);
    }

    setSharedPrefSettings(context);
  }

  /**
   * The stored paid flag is loaded only when no trial is active, and the in-memory value is the
   * fallback when none is stored. A null Context leaves the state unchanged.
   */
  public static void setUpSharedPrefSettings(Context context)
  {
    if (context != null)
    {
      final SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);

      if (!getTrial(context))
      {
        isPaidVersion = settings.getBoolean("isPaidVersion", isPaidVersion);
      }
    }
  }

  // persist the paid flag in shared preferences
  public static void setSharedPrefSettings(Context context)
  {
    final SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
    SharedPreferences.Editor edit = settings.edit();
    edit.putBoolean("isPaidVersion", isPaidVersion);
    edit.commit();
  }

  /**
   * Only NONE is upgraded to GOOGLE, and only during a trial. The upgrade stays in the static
   * field for the rest of the process.
   */
  public static AppPaymentOptions getAppPaymentOption(Context context)
  {
    if (inAppPayment == AppPaymentOptions.NONE && getTrial(context))
    {
      inAppPayment = AppPaymentOptions.GOOGLE;
    }

    return inAppPayment;
  }

  public static void setPaidVersion(boolean isPaidVersion, Context context)
  {
      Settings.isPaidVersion = isPaidVersion;
      setSharedPrefSettings(context);
  }

  public static void setPinToTop(boolean isPinToTop)
  {
      Settings.isPinToTop = isPinToTop;
  }

  public static MarketDownload getMarketDownload()
  {
    return market;
  }

  /**
   * The preference key comes from a string resource, so changing that resource's value makes
   * earlier stored choices unreadable.
   */
  public static boolean isResetBase(Context context)
  {
    SharedPreferences preferences = PreferenceManager
        .getDefaultSharedPreferences(context);
    String resetBaseKey = context.getResources().getString(R.string.restore_default_key);
    return preferences.getBoolean(resetBaseKey, false);
  }

  /**
   * is current device manufactured by TCL. We need to check official branded and Alcatel One Touch branded devices.
   */
  private static boolean isTclDevice() {
    // Uppercasing with Locale.US keeps the comparison independent of the device's locale. A prefix
    // match accepts any manufacturer name that starts with a listed entry.
    final String manufacturer = Build.MANUFACTURER.toUpperCase(Locale.US);
    boolean isTCL = false;
    for (final String tclManufacturer : TCL_MANUFACTURER_NAMES) {
      if (manufacturer.startsWith(tclManufacturer)) {
        isTCL = true;
        break;
      }
    }

    return isTCL;
  }
}
