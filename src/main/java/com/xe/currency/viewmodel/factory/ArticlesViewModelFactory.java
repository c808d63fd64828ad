package com.xe.currency.viewmodel.factory;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.xe.currency.api.RateService;
import com.xe.currency.viewmodel.ArticlesViewModel;

public class ArticlesViewModelFactory implements ViewModelProvider.Factory {
    private final RateService rateService;

    public ArticlesViewModelFactory(RateService rateService) {
        this.rateService = rateService;
    }

    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        return modelClass.cast(new ArticlesViewModel(rateService));
    }
}
