package com.xe.currency.di.modules;

import android.content.Context;
import android.content.SharedPreferences;

import com.xe.currency.R;
import com.xe.currency.providers.CurrencyListProvider;
import com.xe.currency.providers.HistoricRatesProvider;
import com.xe.currency.providers.MetadataProvider;
import com.xe.currency.providers.SettingsProvider;
import com.xe.currency.services.CurrencyListStore;
import com.xe.currency.utils.list.CurrencyListUtils;
import com.xe.shared.location.LocationProvider;
import com.xe.shared.utils.ObjectStore;

import javax.inject.Singleton;

import dagger.Module;
import dagger.Provides;

@Module
public class ProviderModule {
    @Provides
    @Singleton
    SettingsProvider provideSettingsProvider(SharedPreferences preferences, CurrencyListStore currencyListStore) {
        return new SettingsProvider(preferences, currencyListStore);
    }

    /**
     * The list saved when the app last went to the background, or on first start the default
     * currencies with the first of them as base and an amount of 1.
     */
    @Provides
    @Singleton
    CurrencyListProvider provideCurrencyListProvider(Context context) {
        CurrencyListProvider provider = ObjectStore.readObjectFromFile("currency_list_provider", context);
        if (provider == null) {
            provider = new CurrencyListProvider();
            for (String code : context.getResources().getStringArray(R.array.default_currencies)) {
                CurrencyListUtils.addCurrency(provider, code);
            }
            provider.setBaseCode(provider.getCurrencyList().get(0));
        }
        return provider;
    }

    @Provides
    @Singleton
    MetadataProvider provideMetadataProvider(Context context) {
        MetadataProvider provider = ObjectStore.readObjectFromFile("metadata_provider", context);
        return provider == null ? new MetadataProvider() : provider;
    }

    @Provides
    @Singleton
    LocationProvider provideLocationProvider() {
        return new LocationProvider();
    }

    @Provides
    @Singleton
    HistoricRatesProvider provideHistoricRatesProvider() {
        return new HistoricRatesProvider();
    }
}
