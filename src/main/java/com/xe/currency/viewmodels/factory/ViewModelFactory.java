package com.xe.currency.viewmodels.factory;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.xe.currency.api.RateService;
import com.xe.currency.viewmodels.ChartsViewModel;
import com.xe.currency.viewmodels.EuropeanNoticeViewModel;
import com.xe.currency.viewmodels.RateCompareViewModel;

/**
 * Creates the view models of the main screen's own checks and of its tabs.
 */
public class ViewModelFactory implements ViewModelProvider.Factory {
    private final RateService rateService;

    public ViewModelFactory(RateService rateService) {
        this.rateService = rateService;
    }

    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        if (modelClass == EuropeanNoticeViewModel.class) {
            return modelClass.cast(new EuropeanNoticeViewModel(rateService));
        }
        if (modelClass == RateCompareViewModel.class) {
            return modelClass.cast(new RateCompareViewModel(rateService));
        }
        if (modelClass == ChartsViewModel.class) {
            return modelClass.cast(new ChartsViewModel(rateService));
        }
        throw new IllegalArgumentException("Unknown view model " + modelClass.getName());
    }
}
