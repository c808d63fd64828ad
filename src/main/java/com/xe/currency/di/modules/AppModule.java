package com.xe.currency.di.modules;

import android.app.Application;
import android.content.Context;

import dagger.Module;
import dagger.Provides;

@Module
public class AppModule {
    private final Context appContext;
    private final Application application;

    public AppModule(Context appContext, Application application) {
        this.appContext = appContext;
        this.application = application;
    }

    @Provides
    Context provideContext() {
        return appContext;
    }

    @Provides
    Application provideApplication() {
        return application;
    }
}
