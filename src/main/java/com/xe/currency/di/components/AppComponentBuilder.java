package com.xe.currency.di.components;

/**
 * Entry to the builder Dagger generates for {@link AppComponent}.
 */
public final class AppComponentBuilder {
    private AppComponentBuilder() {
    }

    public static DaggerAppComponent.Builder builder() {
        return DaggerAppComponent.builder();
    }
}
