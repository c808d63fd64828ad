package com.xe.currency.viewmodel.factory;

import android.content.Context;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.xe.currency.api.RateService;
import com.xe.currency.data.CurrencyFilter;
import com.xe.currency.providers.CurrencyListProvider;
import com.xe.currency.providers.MetadataProvider;
import com.xe.currency.viewmodel.MetadataViewModel;

public class MetadataViewModelFactory implements ViewModelProvider.Factory {
    private final Context context;
    private final RateService rateService;
    private final MetadataProvider metadataProvider;
    private final CurrencyListProvider currencyListProvider;
    private final CurrencyFilter currencyFilter;

    public MetadataViewModelFactory(Context context, RateService rateService, MetadataProvider metadataProvider,
                                    CurrencyListProvider currencyListProvider, CurrencyFilter currencyFilter) {
        this.context = context;
        this.rateService = rateService;
        this.metadataProvider = metadataProvider;
        this.currencyListProvider = currencyListProvider;
        this.currencyFilter = currencyFilter;
    }

    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        return modelClass.cast(new MetadataViewModel(context, rateService, metadataProvider,
                currencyListProvider, currencyFilter));
    }
}
