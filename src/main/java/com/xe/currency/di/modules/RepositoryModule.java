package com.xe.currency.di.modules;

import com.xe.currency.data.CurrencyFilter;
import com.xe.currency.data.RateRepository;
import com.xe.currency.providers.CurrencyListProvider;
import com.xe.currency.providers.HistoricRatesProvider;
import com.xe.currency.providers.MetadataProvider;
import com.xe.currency.rates.RateRequestFactory;

import javax.inject.Singleton;

import dagger.Module;
import dagger.Provides;

@Module
public class RepositoryModule {
    @Provides
    @Singleton
    RateRepository provideRateRepository(CurrencyListProvider currencyListProvider) {
        return new RateRepository(currencyListProvider);
    }

    @Provides
    @Singleton
    CurrencyFilter provideCurrencyFilter(CurrencyListProvider currencyListProvider, MetadataProvider metadataProvider) {
        return new CurrencyFilter(currencyListProvider, metadataProvider);
    }

    @Provides
    @Singleton
    RateRequestFactory provideRateRequestFactory(HistoricRatesProvider historicRatesProvider) {
        return new RateRequestFactory(historicRatesProvider);
    }
}
