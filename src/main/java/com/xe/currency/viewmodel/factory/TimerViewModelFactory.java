package com.xe.currency.viewmodel.factory;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.xe.currency.providers.CurrencyListProvider;
import com.xe.currency.viewmodel.TimerViewModel;

public class TimerViewModelFactory implements ViewModelProvider.Factory {
    private final CurrencyListProvider currencyListProvider;

    public TimerViewModelFactory(CurrencyListProvider currencyListProvider) {
        this.currencyListProvider = currencyListProvider;
    }

    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        return modelClass.cast(new TimerViewModel(currencyListProvider));
    }
}
