/*
 * Picks build-specific values from app resources: the currency limit, and a store application ID
 * chosen from the paid, trial and piracy state kept by Settings and the default shared
 * preferences. A single lazily created instance keeps the Context it was first built with.
 */
package com.xe.currency.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.xe.currency.R;

public class BuildVersionResources {
	
	private static BuildVersionResources instance;
	private Context context;
	
	/**
	 * Only the first call's Context is kept; later calls return the same instance whatever Context
	 * they pass.
	 */
	public static BuildVersionResources getInstance(Context c)
	{
		if (instance == null)
		{
			instance = new BuildVersionResources(c);
		}
		
		return instance;
	}
	
	private BuildVersionResources(Context context)
	{
		this.context = context;
	}
	
	/**
	 * Settings.isPaidVersion also returns true while a trial is active, so trial users get the
	 * paid limit.
	 */
	public int getMaxCurrencies()
	{
		boolean isPaid = Settings.isPaidVersion(context);
		
		if (isPaid)
		{
			return context.getResources().getInteger(R.integer.max_currencies_paid);
		}	else
		{
			return context.getResources().getInteger(R.integer.max_currencies_free);
		}
		
		
	}
	
	public String getAppID()
	{
		final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		boolean isPirated = prefs.getBoolean("is_pirated", false);
    boolean isTrialActive = Settings.getTrial(context);
    boolean isTrialOver = prefs.getBoolean("trial_over", false);
		boolean isPaidVersion = Settings.isPaidVersion(context);
    int appIDRes;
    // While a trial is active Settings.isPaidVersion is true as well, so this flag is tested
    // before the paid branches; otherwise a trial user would get a paid ID.
    boolean shouldUseTrialAppID = isTrialActive || (isTrialOver && !isPaidVersion);

    // Order sets precedence, for example: not pirated, no trial flags, paid, no back screen gives
    // the plain paid ID; trial over and now paid gives the converted-trial ID.
    if (isPirated) {
      appIDRes = R.string.market_applicationId_pirated;
		} else if (shouldUseTrialAppID) {
      appIDRes = R.string.market_applicationId_trial;
    } else if (isTrialOver && isPaidVersion) {
      appIDRes = R.string.market_applicationId_converted_trial_user;
    } else if (isPaidVersion) {
      // Each of the paid and free cases has a separate ID for the one device model that
      // hasBackscreen matches.
      if (Utilities.hasBackscreen()) {
        appIDRes = R.string.market_applicationId_paid_backscreen;
      } else {
        appIDRes = R.string.market_applicationId_paid;
      }
    } else {
      if (Utilities.hasBackscreen()) {
        appIDRes = R.string.market_applicationId_backscreen;
      } else {
        appIDRes = R.string.market_applicationId;
      }
    }

    return context.getString(appIDRes);
	}
}
