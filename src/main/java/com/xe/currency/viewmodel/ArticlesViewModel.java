package com.xe.currency.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.xe.currency.api.RateService;
import com.xe.currency.models.Article;

import java.util.List;

/**
 * Loads the market-analysis articles one page at a time; each page, or null when it could not be
 * loaded, is emitted.
 */
public class ArticlesViewModel extends ViewModel {
    private final RateService rateService;
    private final MutableLiveData<List<Article>> articles = new MutableLiveData<>();

    public ArticlesViewModel(RateService rateService) {
        this.rateService = rateService;
    }

    public LiveData<List<Article>> getArticles() {
        return articles;
    }

    public void fetchArticles(int page) {
        rateService.getArticles(page, articles);
    }
}
