/*
 * Loads AppSettings from SharedPreferences, migrating older preference keys the first time, and on
 * updateSettings saves the new settings, sends them to the wearable store and records which
 * preference keys changed. Recorded keys build up until publishIfChanged posts them as one list
 * through LiveData and clears them, so observers hear of changes only after both calls.
 * getSettings returns the live settings object.
 */
package com.xe.currency.providers;

import android.content.SharedPreferences;

import androidx.lifecycle.MutableLiveData;

import com.xe.currency.services.CurrencyListStore;
import com.xe.shared.models.AppSettings;
import com.xe.shared.utils.enums.ConverterDetailOptions;
import com.xe.shared.utils.enums.WidgetCodeFlagDisplayOption;

import java.util.ArrayList;
import java.util.List;

public class SettingsProvider {
    private SharedPreferences sharedPreferences;
    private AppSettings settings;
    private CurrencyListStore wearableDataService;
    private MutableLiveData<List<String>> settingsModifiedLiveData;
    /**
     * Keys waiting for publishIfChanged; a list, so a setting changed by two updates before
     * publishing appears twice.
     */
    private List<String> settingChanges;

    public SettingsProvider(SharedPreferences sharedPreferences, CurrencyListStore wearableDataService) {
        settingsModifiedLiveData = new MutableLiveData<>();
        settingChanges = new ArrayList<>();
        this.settings = new AppSettings();
        this.sharedPreferences = sharedPreferences;
        this.wearableDataService = wearableDataService;
        // Loading runs in the constructor, so getSettings is filled as soon as the object exists.
        getSettingsFromSharedPrefs();
    }

    private void getSettingsFromSharedPrefs() {
        // A missing update_toggle marks preferences not yet migrated; the migration writes that
        // key, so it runs once.
        if (!sharedPreferences.contains("update_toggle")) {
            // check for previous setting ('update_toggle' replaces 'update')
            boolean hasAutoUpdate = sharedPreferences.getString("update", "1").equals(String.valueOf(0)) ? false : true;
            sharedPreferences
                    .edit()
                    .putInt("decimals_seek", Integer.valueOf(sharedPreferences.getString("decimals", "4")))
                    .putBoolean("update_toggle", hasAutoUpdate)
                    .putBoolean("gdpr_tracking", true)
                    .putBoolean("Pin To Top", sharedPreferences.getBoolean("Pin To Top", true))
                    .apply();
        }

        transferSettingSharedPrefs();
    }

    /**
     * Compares field by field and appends the matching preference key; location and resetBase are
     * not compared, so changes to only those record nothing.
     */
    private void publishSettingsChanges(AppSettings previousSettings) {

        if (previousSettings.getDecimals() != settings.getDecimals())
            settingChanges.add("decimals_seek");

        if (previousSettings.isAutoUpdate() != settings.isAutoUpdate())
            settingChanges.add("update_toggle");

        if (previousSettings.isPinToTop() != settings.isPinToTop())
            settingChanges.add("Pin To Top");

        if (previousSettings.isShakeReset() != settings.isShakeReset())
            settingChanges.add("shake_reset");

        if (previousSettings.getShakeSensitivity() != settings.getShakeSensitivity())
            settingChanges.add("shakeSensitivity");

        if (previousSettings.getConversionDetails() != settings.getConversionDetails())
            settingChanges.add("conversionDetails");

        // Five widget fields are reported under one key, so observers learn only that some widget
        // setting changed.
        if (previousSettings.getWidgetFontSize() != settings.getWidgetFontSize() || previousSettings.getWidgetCodeFlagOption() != settings.getWidgetCodeFlagOption() ||
                previousSettings.getWidgetFlagSize() != settings.getWidgetFlagSize() || previousSettings.isWidgetBackgroundColor() != settings.isWidgetBackgroundColor() || previousSettings.getWidgetBackgroundOpacity() != settings.getWidgetBackgroundOpacity())
            settingChanges.add("widget_settings_updated");

        if (previousSettings.isGdprTracking() != settings.isGdprTracking())
            settingChanges.add("gdpr_tracking");
    }

    private void transferSettingSharedPrefs() {
        settings.setGdprTracking(sharedPreferences.getBoolean("gdpr_tracking", true));
        settings.setLocation(sharedPreferences.getBoolean("location", false));
        settings.setAutoUpdate(sharedPreferences.getBoolean("update_toggle", true));
        settings.setPinToTop(sharedPreferences.getBoolean("Pin To Top", true));
        settings.setDecimals(sharedPreferences.getInt("decimals_seek", Integer.valueOf("4")));
        settings.setResetBase(sharedPreferences.getBoolean("reset base", false));
        settings.setShakeReset(sharedPreferences.getBoolean("shake_reset", false));
        settings.setShakeSensitivity(sharedPreferences.getInt("shakeSensitivity", 450));
        // The stored int is used directly as an index into values(), while
        // updateSettingsToSharedPrefs stores getId(), so the round trip holds only while each id
        // equals its ordinal; an out-of-range int throws.
        settings.setConversionDetails(ConverterDetailOptions.values()[sharedPreferences.getInt("conversionDetails", ConverterDetailOptions.CONVERSION_DETAILS_UNIT_INVERSE.getId())]);
        settings.setWidgetCodeFlagOption(WidgetCodeFlagDisplayOption.values()[sharedPreferences.getInt("widget_code_flag_option", WidgetCodeFlagDisplayOption.WIDGET_SHOW_BOTH_FLAG_CODE.getId())]);
        settings.setWidgetFontSize(sharedPreferences.getInt("widget_font_size", 4));
        settings.setWidgetFlagSize(sharedPreferences.getInt("widget_flag_size", 4));
        settings.setWidgetBackgroundColor(sharedPreferences.getBoolean("widget_background_color", true));
        settings.setWidgetBackgroundOpacity(sharedPreferences.getInt("widget_background_opacity", 217));
    }

    /**
     * Writes every saved field in one editor; apply() makes the new values visible to later reads
     * at once.
     */
    private void updateSettingsToSharedPrefs() {
        sharedPreferences
            .edit()
            .putBoolean("location", settings.isLocation())
            .putBoolean("update_toggle", settings.isAutoUpdate())
            .putInt("decimals_seek", settings.getDecimals())
            .putBoolean("gdpr_tracking", settings.isGdprTracking())
            .putBoolean("Pin To Top", settings.isPinToTop())
            .putBoolean("reset base", settings.isResetBase())
            .putBoolean("shake_reset", settings.isShakeReset())
            .putInt("shakeSensitivity", settings.getShakeSensitivity())
            .putInt("conversionDetails", settings.getConversionDetails().getId())
            .putInt("widget_code_flag_option", settings.getWidgetCodeFlagOption().getId())
            .putInt("widget_font_size", settings.getWidgetFontSize())
            .putInt("widget_flag_size", settings.getWidgetFlagSize())
            .putBoolean("widget_background_color", settings.isWidgetBackgroundColor())
            .putInt("widget_background_opacity", settings.getWidgetBackgroundOpacity())
            .apply();
    }

    /**
     * Returns the live object; edits to it are not saved until it is passed to updateSettings.
     */
    public AppSettings getSettings() { return settings;  }

    public MutableLiveData<List<String>> getSettingsChanged() {
        return settingsModifiedLiveData;
    }

    public void publishIfChanged() {
        if (settingChanges.size() == 0)
            return;

        // Copied so clearing the pending list does not alter the list observers received;
        // LiveData.setValue must be called on the main thread, so this method must be too.
        List<String> changes = new ArrayList<>(settingChanges);
        settingsModifiedLiveData.setValue(changes);
        settingChanges.clear();
    }

    /**
     * Persists, sends to the wearable, then compares with the settings last saved, read back from
     * the preferences, so an object edited in place since its last update is compared too.
     */
    public void updateSettings(AppSettings updatedSettings) {
        settings = new AppSettings();
        transferSettingSharedPrefs();
        // Reading back from preferences catches in-place edits: if a caller changes decimals from
        // 4 to 2 on the object from getSettings and passes it in, previousSettings still reads 4
        // and decimals_seek is recorded.
        AppSettings previousSettings = settings;
        // Kept by reference, so later edits to the caller's object also change what getSettings
        // returns.
        settings = updatedSettings;
        updateSettingsToSharedPrefs();
        // The wearable receives the settings on every call, whether or not anything changed.
        wearableDataService.sendSettings(updatedSettings);
        // Only records keys; nothing reaches observers until publishIfChanged is called.
        publishSettingsChanges(previousSettings);
    }
}
