package com.xe.currency.di.modules;

import android.content.Context;

import com.google.gson.Gson;
import com.xe.currency.R;
import com.xe.currency.api.RateService;
import com.xe.currency.helpers.CurrencyFilter;
import com.xe.currency.services.RateAlertService;

import javax.inject.Singleton;

import dagger.Module;
import dagger.Provides;
import okhttp3.OkHttpClient;

@Module
public class ApiModule {
    /**
     * The API's address is the string resource api_base_url.
     */
    @Provides
    @Singleton
    RateService provideRateService(Context context, OkHttpClient client, Gson gson) {
        return new RateService(client, gson, context.getString(R.string.api_base_url));
    }

    @Provides
    @Singleton
    RateAlertService provideRateAlertService() {
        return new RateAlertService();
    }

    /**
     * Builds the requests for currency profiles and reads their answers.
     */
    @Provides
    CurrencyFilter provideProfileMapper() {
        return new CurrencyFilter();
    }
}
