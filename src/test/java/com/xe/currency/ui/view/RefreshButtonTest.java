package com.xe.currency.ui.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import com.xe.currency.R;
import com.xe.currency.ui.RefreshButtonListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The older refresh button: rates refresh on a tap and every interval of the update setting; after a refresh it counts down a minute before it can be tapped again. */
@RunWith(RobolectricTestRunner.class)
public class RefreshButtonTest {

    @Test
    public void refreshesOnTapAndOnTheSettingsIntervalThenCountsDown() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PreferenceManager.getDefaultSharedPreferences(activity).edit()
                .putString(activity.getString(R.string.pref_update_key), "2").commit();
        RefreshButton button = new RefreshButton(activity);
        TextView countDown = new TextView(activity);
        button.setCountDownTextView(countDown);
        List<String> refreshes = new ArrayList<>();
        button.setRefreshButtonListener(new RefreshButtonListener() {
            @Override
            public void onManualRefresh() {
                refreshes.add("manual");
            }

            @Override
            public void onAutoRefresh() {
                refreshes.add("auto");
            }
        });

        assertEquals(120000, button.loadUpdateInterval());
        button.scheduleWithInterval();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(119));
        assertTrue(refreshes.isEmpty());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(List.of("auto"), refreshes);
        assertEquals(View.VISIBLE, button.findViewById(R.id.refresh_progress_bar).getVisibility());

        button.startCountdown();
        assertFalse(button.isEnabled());
        assertEquals(View.GONE, button.findViewById(R.id.refresh_progress_bar).getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertTrue(button.isEnabled());
        assertEquals(0, button.getSecondsToNewRates());
        button.performClick();
        assertEquals(List.of("auto", "manual"), refreshes);
    }
}
