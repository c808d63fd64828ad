package com.xe.currency.di.modules;

import android.app.Application;

import com.xe.currency.providers.AnalyticsProvider;
import com.xe.currency.providers.SettingsProvider;

import javax.inject.Singleton;

import dagger.Module;
import dagger.Provides;

@Module
public class AnalyticsModule {
    @Provides
    @Singleton
    AnalyticsProvider provideAnalyticsProvider(Application application, SettingsProvider settingsProvider) {
        return new AnalyticsProvider(application, settingsProvider);
    }
}
