package com.xe.currency.di.modules;

import android.content.Context;

import com.xe.currency.api.RateService;
import com.xe.currency.data.CurrencyFilter;
import com.xe.currency.providers.CurrencyListProvider;
import com.xe.currency.providers.MetadataProvider;
import com.xe.currency.viewmodel.factory.ArticlesViewModelFactory;
import com.xe.currency.viewmodel.factory.MetadataViewModelFactory;
import com.xe.currency.viewmodel.factory.RateViewModelFactory;
import com.xe.currency.viewmodel.factory.TimerViewModelFactory;
import com.xe.currency.viewmodels.factory.ViewModelFactory;

import dagger.Module;
import dagger.Provides;

@Module
public class ViewModelModule {
    @Provides
    RateViewModelFactory provideRateViewModelFactory(RateService rateService) {
        return new RateViewModelFactory(rateService);
    }

    @Provides
    MetadataViewModelFactory provideMetadataViewModelFactory(Context context, RateService rateService,
                                                             MetadataProvider metadataProvider,
                                                             CurrencyListProvider currencyListProvider,
                                                             CurrencyFilter currencyFilter) {
        return new MetadataViewModelFactory(context, rateService, metadataProvider, currencyListProvider,
                currencyFilter);
    }

    @Provides
    TimerViewModelFactory provideTimerViewModelFactory(CurrencyListProvider currencyListProvider) {
        return new TimerViewModelFactory(currencyListProvider);
    }

    @Provides
    ArticlesViewModelFactory provideArticlesViewModelFactory(RateService rateService) {
        return new ArticlesViewModelFactory(rateService);
    }

    @Provides
    ViewModelFactory provideViewModelFactory(RateService rateService) {
        return new ViewModelFactory(rateService);
    }
}
