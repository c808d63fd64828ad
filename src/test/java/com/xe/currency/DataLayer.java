package com.xe.currency;

import com.xe.currency.data.CurrenciesDataManager;
import com.xe.currency.data.RateAdvisorTransactionManager;

import java.lang.reflect.Field;

/** The older data layer keeps its state in singletons: each test starts from a fresh app. */
public final class DataLayer {
    private DataLayer() {
    }

    public static void forget() throws Exception {
        for (Class<?> singleton : new Class<?>[] {CurrenciesDataManager.class, RateAdvisorTransactionManager.class}) {
            Field instance = singleton.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
    }
}
