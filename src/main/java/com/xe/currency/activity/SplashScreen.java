/*
 * Shows the splash layout for the splash_time resource, then opens XECurrency with this intent's
 * extras and finishes. On a fresh start with the location preference on and a network available,
 * it also asks for one location fix, which onLocationChanged hands to XELocation; the timer does
 * not wait for it.
 */
package com.xe.currency.activity;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.preference.PreferenceManager;
import androidx.appcompat.app.AppCompatActivity;

import com.xe.currency.R;
import com.xe.currency.util.XELocation;
import com.xe.shared.utils.BitmapUtils;

public class SplashScreen extends AppCompatActivity implements LocationListener {
	private int splashDurationMs;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.splash);
		splashDurationMs = getResources().getInteger(R.integer.splash_time);
		
		try {
			if (PreferenceManager.getDefaultSharedPreferences(getBaseContext())
					.getBoolean(getString(R.string.pref_location_key), false)
					&& BitmapUtils.isNetworkAvailable(this)
					&& savedInstanceState == null) {
				// Acquire a reference to the system Location Manager
				LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
				// The network provider is preferred; GPS is used only if the network provider is
				// absent, and with neither nothing is requested.
				if (locationManager.getAllProviders().contains(
						LocationManager.NETWORK_PROVIDER)) {
					// Register the listener with the Location Manager to
					// receive location updates
					locationManager.requestSingleUpdate(
							LocationManager.NETWORK_PROVIDER, this, null);
				} else if (locationManager.getAllProviders().contains(
						LocationManager.GPS_PROVIDER)) {
					locationManager.requestSingleUpdate(
							LocationManager.GPS_PROVIDER, this, null);
				}

			}
		} catch (SecurityException se) {
			// Without location permission the request throws; the error is logged and the splash
			// carries on.
			se.printStackTrace();
		}

		Thread timer = new Thread() {
			@Override
			public void run() {
				try {
					int waited = 0;
					// Waits in 100 ms steps, so a splash_time of 1250 sleeps 13 times, 1300 ms in
					// all.
					while (waited < splashDurationMs) {
						sleep(100);
						waited += 100;
					}

				} catch (InterruptedException e) {
					// An interrupted wait still continues to the main activity
				} finally {
					// A splash recreated by a rotation runs its own timer, which launches instead.
					if (!isChangingConfigurations()) {
						Intent intent = new Intent(getApplicationContext(),
								XECurrency.class);
						intent.putExtras(getIntent());
						startActivity(intent);
						finish();
					}
				}
			}
		};
		timer.start();
		
	}

	@Override
	public void onLocationChanged(Location loc) {
		XELocation.updateLocation(loc);
	}

	@Override
	public void onProviderDisabled(String provider) {}

	@Override
	public void onProviderEnabled(String provider) {}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {}

}
