package com.xe.currency.viewmodel;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.xe.currency.providers.CurrencyListProvider;

/**
 * Counts down, once a second, the seconds until rates are a minute old, measured from the last
 * update stored in the currency list. Emits 0 when the refresh is due, then stops.
 */
public class TimerViewModel extends ViewModel {
    private static final long REFRESH_INTERVAL_MS = 60000L;

    private final CurrencyListProvider currencyListProvider;
    private final MutableLiveData<Long> secondsLeft = new MutableLiveData<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable tick = this::tick;
    private long deadline;

    public TimerViewModel(CurrencyListProvider currencyListProvider) {
        this.currencyListProvider = currencyListProvider;
    }

    public LiveData<Long> getSecondsLeft() {
        return secondsLeft;
    }

    public boolean isRefreshDue() {
        return System.currentTimeMillis() - currencyListProvider.getSystemTimestamp() >= REFRESH_INTERVAL_MS;
    }

    public void setLastUpdated(long timeMillis) {
        currencyListProvider.setSystemTimestamp(timeMillis);
    }

    /**
     * The countdown runs on the device's uptime clock, so changes of the wall clock do not move it.
     */
    public void startTimer() {
        handler.removeCallbacks(tick);
        long left = REFRESH_INTERVAL_MS - (System.currentTimeMillis() - currencyListProvider.getSystemTimestamp());
        deadline = SystemClock.elapsedRealtime() + Math.max(0L, left);
        tick();
    }

    public void stopTimer() {
        handler.removeCallbacks(tick);
    }

    private void tick() {
        long seconds = Math.max(0L, (deadline - SystemClock.elapsedRealtime() + 999L) / 1000L);
        secondsLeft.setValue(seconds);
        if (seconds > 0) {
            handler.postDelayed(tick, 1000L);
        }
    }

    @Override
    protected void onCleared() {
        stopTimer();
    }
}
