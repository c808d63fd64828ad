/*
 * Builds the app-wide Dagger component once per process start and hands it out through
 * getAppComponent, from which activities such as CurrencyProfileActivity inject their fields.
 * attachBaseContext installs MultiDex before onCreate runs; onCreate then initializes Firebase and
 * assembles the component from nine module instances, so getAppComponent returns null until
 * onCreate has finished. A Google Analytics tracker is kept apart from the component and is
 * created lazily on the first getTracker call.
 */
package com.xe.currency;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import androidx.multidex.MultiDex;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.google.firebase.FirebaseApp;
import com.xe.currency.analytics.AnalyticsManager;
import com.xe.currency.di.components.AppComponent;
import com.xe.currency.di.components.AppComponentBuilder;
import com.xe.currency.di.modules.AnalyticsModule;
import com.xe.currency.di.modules.ApiModule;
import com.xe.currency.di.modules.AppModule;
import com.xe.currency.di.modules.NetworkModule;
import com.xe.currency.di.modules.PreferencesModule;
import com.xe.currency.di.modules.ProviderModule;
import com.xe.currency.di.modules.RepositoryModule;
import com.xe.currency.di.modules.StorageModule;
import com.xe.currency.di.modules.ViewModelModule;
import com.xe.shared.utils.BitmapUtils;

/**
 * An {@link Application} for building the {@link AppComponent} at startup.
 */
public class XeApplication extends Application {
	/**
	 * An object which provides access to all the objects from dagger
	 */
	private AppComponent mAppComponent;

	public AppComponent getAppComponent() {
		return mAppComponent;
	}

	private Tracker tracker;

	/**
	 * The Google Analytics tracker of the older screens (AnalyticsManager), made on first use.
	 */
	public synchronized Tracker getTracker() {
		// The method holds the application's lock, so two threads asking at the same moment still
		// create just one tracker; later calls return the cached instance.
		if (tracker == null) {
			tracker = GoogleAnalytics.getInstance(this).newTracker(AnalyticsManager.getGoogleID(this));
		}
		return tracker;
	}

	@Override
	public void attachBaseContext(Context base) {
		super.attachBaseContext(base);
		// MultiDex must be installed here, before onCreate, so that classes in secondary dex files
		// can be loaded by the time onCreate runs.
		MultiDex.install(base);
	}

	@Override
	public void onCreate() {
		super.onCreate();
		FirebaseApp.initializeApp(this);
		BitmapUtils.log(Log.DEBUG, "XE_CURRENCY_DAGGER", "Creating XeComponent modules");
		mAppComponent = AppComponentBuilder
			.builder()
			.appModule(new AppModule(getApplicationContext(), this))
			.providerModule(new ProviderModule())
			.networkModule(new NetworkModule())
			.repositoryModule(new RepositoryModule())
			.viewModelModule(new ViewModelModule())
			.storageModule(new StorageModule())
			.analyticsModule(new AnalyticsModule())
			.preferencesModule(new PreferencesModule())
			.apiModule(new ApiModule())
			.build();
	}
}
