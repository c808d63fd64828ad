package com.xe.currency.viewmodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.xe.currency.providers.CurrencyListProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/**
 * The automatic refresh: a countdown to the moment rates are a minute old.
 */
@RunWith(RobolectricTestRunner.class)
public class TimerViewModelTest {
    @Test
    public void countsDownFromTheLastUpdateAndStopsAtZero() {
        CurrencyListProvider list = new CurrencyListProvider();
        TimerViewModel timer = new TimerViewModel(list);
        assertTrue(timer.isRefreshDue());

        timer.setLastUpdated(System.currentTimeMillis());
        timer.startTimer();
        assertEquals(Long.valueOf(60), timer.getSecondsLeft().getValue());
        assertFalse(timer.isRefreshDue());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(45));
        assertEquals(Long.valueOf(15), timer.getSecondsLeft().getValue());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));
        assertEquals(Long.valueOf(0), timer.getSecondsLeft().getValue());
        timer.setLastUpdated(System.currentTimeMillis() - 60000L);
        assertTrue(timer.isRefreshDue());
    }
}
