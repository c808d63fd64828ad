package com.xe.currency.di.components;

import com.xe.currency.activity.CurrencyProfileActivity;
import com.xe.currency.activity.EditCurrencyActivity;
import com.xe.currency.activity.HelpActivity;
import com.xe.currency.activity.MainActivity;
import com.xe.currency.activity.MarketAnalysisActivity;
import com.xe.currency.activity.RateAlertsActivity;
import com.xe.currency.activity.SelectCurrencyActivity;
import com.xe.currency.activity.SettingsActivity;
import com.xe.currency.di.modules.AnalyticsModule;
import com.xe.currency.di.modules.ApiModule;
import com.xe.currency.di.modules.AppModule;
import com.xe.currency.di.modules.NetworkModule;
import com.xe.currency.di.modules.PreferencesModule;
import com.xe.currency.di.modules.ProviderModule;
import com.xe.currency.di.modules.RepositoryModule;
import com.xe.currency.di.modules.StorageModule;
import com.xe.currency.di.modules.ViewModelModule;
import com.xe.currency.firebase.XeFirebaseMessagingService;
import com.xe.currency.fragment.ActiveCurrencyListFragment;
import com.xe.currency.fragment.AllCurrencyListFragment;
import com.xe.currency.fragment.CalculatorFragment;
import com.xe.currency.fragment.ChartsFragment;
import com.xe.currency.fragment.CurrencyConverterFragment;
import com.xe.currency.fragment.MoneyTransferFragment;
import com.xe.currency.fragment.RateCompareFragment;
import com.xe.currency.services.WearableService;

import javax.inject.Singleton;

import dagger.Component;

/**
 * The app's object graph; each screen asks it to fill its injected fields.
 */
@Singleton
@Component(modules = {AppModule.class, ProviderModule.class, NetworkModule.class, RepositoryModule.class,
        ViewModelModule.class, StorageModule.class, AnalyticsModule.class, PreferencesModule.class,
        ApiModule.class})
public interface AppComponent {
    void inject(MainActivity activity);

    void inject(CurrencyConverterFragment fragment);

    void inject(CalculatorFragment fragment);

    void inject(SelectCurrencyActivity activity);

    void inject(ActiveCurrencyListFragment fragment);

    void inject(AllCurrencyListFragment fragment);

    void inject(EditCurrencyActivity activity);

    void inject(SettingsActivity activity);

    void inject(CurrencyProfileActivity activity);

    void inject(HelpActivity activity);

    void inject(MarketAnalysisActivity activity);

    void inject(RateAlertsActivity activity);

    void inject(XeFirebaseMessagingService service);

    void inject(RateCompareFragment fragment);

    void inject(ChartsFragment fragment);

    void inject(MoneyTransferFragment fragment);

    void inject(WearableService service);
}
