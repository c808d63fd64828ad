package com.xe.currency.providers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.xe.currency.services.CurrencyListStore;
import com.xe.shared.models.AppSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

/**
 * Settings kept by older versions are carried over once; changes are saved and announced by key.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsProviderTest {
    @Test
    public void carriesOverOldSettingsAndAnnouncesChangedKeys() {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
        preferences.edit().putString("update", "0").putString("decimals", "3").putBoolean("gdpr_tracking", false).commit();
        SettingsProvider provider = new SettingsProvider(preferences,
                new CurrencyListStore(RuntimeEnvironment.getApplication(), new CurrencyListProvider()));

        assertFalse(provider.getSettings().isAutoUpdate());
        assertEquals(3, provider.getSettings().getDecimals());
        assertTrue(provider.getSettings().isGdprTracking());

        AppSettings changed = new AppSettings();
        changed.setDecimals(2);
        changed.setAutoUpdate(false);
        changed.setPinToTop(true);
        changed.setGdprTracking(true);
        changed.setShakeSensitivity(450);
        changed.setConversionDetails(provider.getSettings().getConversionDetails());
        changed.setWidgetCodeFlagOption(provider.getSettings().getWidgetCodeFlagOption());
        changed.setWidgetFontSize(4);
        changed.setWidgetFlagSize(4);
        changed.setWidgetBackgroundColor(true);
        changed.setWidgetBackgroundOpacity(217);
        provider.updateSettings(changed);
        assertNull(provider.getSettingsChanged().getValue());

        provider.publishIfChanged();
        assertEquals(Arrays.asList("decimals_seek"), provider.getSettingsChanged().getValue());
        assertEquals(2, preferences.getInt("decimals_seek", 0));
    }
}
