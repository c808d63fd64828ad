/*
 * Shows the preference screen from the preferences XML and fills in dynamic summaries for reset
 * base and update frequency. The device location option is disabled without location permission,
 * and the backscreen currency entry is wired to its configuration screen or removed from the
 * behaviour category, depending on Utilities.hasBackscreen(). While the fragment is started,
 * update frequency changes refresh that summary, pin-to-top changes go into Settings, and
 * analytics run. Returning from backscreen configuration under request code 1 starts
 * BackScreenActivity with startService.
 */
package com.xe.currency.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.preference.PreferenceGroup;
import android.preference.PreferenceManager;

import com.xe.currency.R;
import com.xe.currency.activity.BackScreenActivity;
import com.xe.currency.activity.BackscreenConfigure;
import com.xe.currency.analytics.AnalyticsManager;
import com.xe.currency.utils.PermissionUtils;
import com.xe.currency.util.Settings;
import com.xe.currency.util.Utilities;

import java.text.NumberFormat;

/**
 * Preference screen. It listens for preference changes between onStart and onStop.
 */
public class SettingsFragment extends PreferenceFragment implements
        SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Set by either onAttach overload; becomes null when the attached context is not an Activity.
     */
    private Activity mActivity;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come first, since the following helpers look preferences up on this screen;
        // onAttach has already set mActivity.
        addPreferencesFromResource(R.xml.preferences);
        setResetBaseText();
        setLocationDenied();
        Preference backscreen = findPreference(getString(R.string.pref_select_backscreen_currencies));
        // With backscreen support, a click opens the configuration screen under request code 1;
        // without it, the entry is removed from "behaviour_category".
        if (Utilities.hasBackscreen()) {
            backscreen.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                @Override
                public boolean onPreferenceClick(Preference preference) {
                    Intent intent = new Intent(mActivity, BackscreenConfigure.class);
                    startActivityForResult(intent, 1);
                    // False leaves the click unconsumed, so default preference handling still
                    // runs.
                    return false;
                }
            });
        }
        else {
            PreferenceGroup behaviourCategory = (PreferenceGroup) findPreference("behaviour_category");
            behaviourCategory.removePreference(backscreen);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mActivity = activity;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof Activity) {
            mActivity = (Activity) context;
        } else {
            mActivity = null;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Analytics is started here if needed and stopped in onStop.
        if (!AnalyticsManager.isRunning()) {
            AnalyticsManager.start(mActivity);
        }
        AnalyticsManager.trackPageView(mActivity, "/Settings");

        // Registration here pairs with unregistration in onStop; changes made while stopped are
        // not delivered, so the frequency summary is refreshed on each start.
        getPreferenceScreen().getSharedPreferences().registerOnSharedPreferenceChangeListener(this);
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(mActivity);
        String key = getString(R.string.update_frequency_preference_key);
        changeUpdateFrequencyText(sharedPreferences, key);
    }

    @Override
    public void onStop() {
        super.onStop();
        getPreferenceScreen().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);
        AnalyticsManager.stop(mActivity);

    }

    /**
     * Compares the stored string, e.g. "0" gives the off summary, and "60" or an unset value gives
     * the normal one.
     */
    private void changeUpdateFrequencyText(SharedPreferences sharedPreferences, String key) {
        ListPreference updateFrequencyPref = (ListPreference) getPreferenceScreen().findPreference(
                getString(R.string.update_frequency_preference_key));
        // Defaults to "180" (minutes) when unset. Only "0" counts as off; any other value shows the
        // normal summary.
        String valueAsString = sharedPreferences.getString(key, "180");
        if (valueAsString.equals("0")) {
            updateFrequencyPref.setSummary(R.string.update_frequency_off);
        } else {
            updateFrequencyPref.setSummary(R.string.update_frequency_summary);
        }
    }

    /* Set the summary texts for the reset base preference. The enabled summary includes an
       example amount formatted with one fraction digit.
     */
    private void setResetBaseText() {
        final CheckBoxPreference resetBasePref = (CheckBoxPreference) getPreferenceScreen()
                .findPreference(getString(R.string.reset_base_preference_key));
        // Uses the default locale, so the example 1.0 becomes "1.0" in English and "1,0" in
        // German.
        NumberFormat nf = NumberFormat.getInstance();
        nf.setMinimumFractionDigits(1);
        nf.setMaximumFractionDigits(1);
        String summaryOnString = getString(R.string.settings_reset_base_enabled_summary, nf.format(1.0));
        resetBasePref.setSummaryOn(summaryOnString);
        resetBasePref.setSummaryOff(R.string.settings_reset_base_disabled_summary);
    }

    /**
     * Disables the device location preference when the location permission is not granted
     */
    private void setLocationDenied() {
        CheckBoxPreference showDeviceLocationAsToValue = (CheckBoxPreference) getPreferenceScreen()
                .findPreference(getString(R.string.show_device_location_key));
        SharedPreferences mSettings = PreferenceManager.getDefaultSharedPreferences(mActivity);
        boolean locationPermissionGranted = PermissionUtils.hasLocationPermission(mActivity);
        // Without permission the checkbox is unchecked and disabled; with it, the stored value is
        // restored, defaulting to false.
        if (!locationPermissionGranted) {
            showDeviceLocationAsToValue.setChecked(false);
            showDeviceLocationAsToValue.setEnabled(false);
        } else {
            boolean showLocation = mSettings.getBoolean(getString(R.string.show_device_location_key), false);
            showDeviceLocationAsToValue.setChecked(showLocation);
            showDeviceLocationAsToValue.setEnabled(true);
        }
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Keys other than these two are ignored; pin-to-top defaults to true when unset.
        if (key.equals(getString(R.string.update_frequency_preference_key))) {
            changeUpdateFrequencyText(sharedPreferences, key);
        } else if (key.equals(getString(R.string.pin_to_top_key))) {
            boolean pinToTop = sharedPreferences.getBoolean(
                    getString(R.string.pin_to_top_key), true);
            Settings.setPinToTop(pinToTop);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 1 is handled; resultCode and data are ignored, so the service starts
        // however the configuration screen closed.
        switch (requestCode){
            case 1:
                if (mActivity != null && Utilities.hasBackscreen()){
                    Intent intent = new Intent(mActivity, BackScreenActivity.class);
                    mActivity.startService(intent);
                }
        }
    }
}
