package com.xe.currency.di.modules;

import android.content.Context;

import com.xe.currency.providers.CurrencyListProvider;
import com.xe.currency.services.CurrencyListStore;
import com.xe.currency.util.XECookieManager;

import javax.inject.Singleton;

import dagger.Module;
import dagger.Provides;

@Module
public class StorageModule {
    @Provides
    @Singleton
    XECookieManager provideCookieManager(Context context) {
        return XECookieManager.getInstance(context);
    }

    @Provides
    @Singleton
    CurrencyListStore provideCurrencyListStore(Context context, CurrencyListProvider currencyListProvider) {
        return new CurrencyListStore(context, currencyListProvider);
    }
}
