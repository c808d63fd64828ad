/*
 * Routes analytics to Google Analytics and WebTrends. Google Analytics hits go straight to the
 * application's Tracker. WebTrends screen views and custom events are held in a shared static
 * queue and sent only when dispatch replays them. start reloads that queue from a private file and
 * stop writes it back, so queued events outlive a stop/start cycle. Queue access runs through
 * class-synchronized static methods.
 */
package com.xe.currency.analytics;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Point;
import android.util.Log;
import android.view.Display;
import android.view.WindowManager;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.webtrends.mobile.analytics.WebtrendsDataCollector;
import com.xe.currency.R;
import com.xe.currency.XeApplication;
import com.xe.currency.data.CurrencyFormat;
import com.xe.currency.util.Constants;
import com.xe.currency.util.Settings;
import com.xe.currency.util.Utilities;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class AnalyticsManager {

	/**
	 * Both flags gate every backend call below, and nothing in this class changes them.
	 */
	private static boolean useGoogleAnalytics = true;
	private static boolean useWebTrends = true;
	
	/**
	 * Single collector that each queued WebTrends event is replayed through in sendSavedEvents.
	 */
	private static WebtrendsDataCollector wtEvent = WebtrendsDataCollector.getInstance();
	/**
	 * Null until start or sendSavedEvents creates it; each start replaces it with a new list.
	 */
	private static ArrayList<AnalyticsEvent> eventsList;
	
	private static boolean hasStarted;

	/**
	 * Refills the new queue from the file written by the last stop; a failed load just leaves it
	 * empty.
	 */
	public synchronized static void start(Context context) {		
		if (useWebTrends) {
			eventsList = new ArrayList<AnalyticsEvent>();
			loadEventsList(context);
		}
		
		hasStarted = true;
	}
	
	public synchronized static void stop(Context context) {
		if (useWebTrends) {
			saveEventsList(context);
		}
		
		hasStarted = false;
	}
	
	/**
	 * Unsynchronized read of the flag that start and stop set.
	 */
	public static boolean isRunning() {
		return hasStarted;
	}
	
	/**
	 * A null context skips only the Google Analytics part; queued WebTrends events are still
	 * replayed.
	 */
	public synchronized static void dispatch(Context context) {		
		if (useGoogleAnalytics && context != null) {
			GoogleAnalytics.getInstance(context).dispatchLocalHits();
		}
		if (useWebTrends) {
			sendSavedEvents();
		}
	}
	
	/**
	 * Creating the list here lets dispatch run before start without failing. Each event tracks
	 * itself on the shared collector, and clearing afterwards keeps events from being sent twice.
	 */
	private synchronized static void sendSavedEvents() {		
		if (eventsList == null) {
			eventsList = new ArrayList<AnalyticsEvent>();
		}
		
		for (AnalyticsEvent a : eventsList) {
			a.track(wtEvent);
		}
		
		eventsList.clear();
	}
	
	/**
	 * Sends only when the application context is an XeApplication, since the Tracker comes from
	 * it; otherwise the call is dropped.
	 */
	public synchronized static void trackPageView(Context context, String screenName) {
		if (useGoogleAnalytics && context != null) {
			if (context.getApplicationContext() instanceof XeApplication) {
				Tracker t = ((XeApplication) context.getApplicationContext()).getTracker();
				t.setScreenName(screenName);
				t.send(new HitBuilders.ScreenViewBuilder().build());
			}
		}		
	}

	/**
	 * Queues rather than sends; for screenName "Home" the description is "Home viewed". This
	 * expects start or dispatch to have created eventsList.
	 */
	public synchronized static void trackPageViewWebtrends(String screenName) {
		if (useWebTrends) {
			eventsList.add(
					new AnalyticsScreenView(
							screenName,
							String.format("%s viewed", screenName),
							"view",
							null,
							"Screen View"));
		}
	}
	
	public synchronized static void trackEvent(Context context, String category, String action, String label, int value) {
		if (useGoogleAnalytics && context != null) {
			if (context.getApplicationContext() instanceof XeApplication) {
				Tracker t = ((XeApplication) context.getApplicationContext()).getTracker();
				t.send(new HitBuilders.EventBuilder()
				.setCategory(category)
				.setAction(action)
				.setLabel(label)
				.setValue(value)
				.build());
			}
		}		
	}
	
	private synchronized static void trackEventWebtrends(String name, String description, Map<String, String> customData) {
		if (useWebTrends) {
			eventsList.add(
					new AnalyticsCustomEvent(
							name,
							description,
							customData));
		}
	}
	
	/**
	 * Packs four settings into one queued WebTrends event named Settings; the symbols preference
	 * counts as true when unset.
	 */
	public static void trackSettings(SharedPreferences prefs, Context context) {		
		String pinToTop = Constants.getBooleanStateString(Settings.isPinToTop());
		String numberOfDecimalsDisplayed = String.valueOf(CurrencyFormat.getNumberOfDecimalsDisplayed(context));
		String displaySymbols = Constants.getBooleanStateString(prefs.getBoolean(context.getString(R.string.pref_show_symbols), true));
		
		// get device resolution
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        Point outSize = new Point();
        display.getSize(outSize);       
        int width = outSize.x;
        int height = outSize.y;
        // Width then height of the default display, e.g. 1080 and 1920 give "1080x1920".
        String deviceResolution = width + "x" + height;
		
		Map<String, String> customData = new HashMap<String, String>();
		customData.put("PinToTop", pinToTop);
		customData.put("NumberOfDecimalsDisplayed", numberOfDecimalsDisplayed);
		customData.put("DisplaySymbols", displaySymbols);
		customData.put("ScreenResolution", deviceResolution);
			
		trackEventWebtrends("Settings", "User's custom settings", customData);
	}
	
	/**
	 * Writes the whole list with Java serialization, so every queued event must be Serializable;
	 * the private file is overwritten on each save.
	 */
	private synchronized static void saveEventsList(Context context) {
		String fileName = context.getString(R.string.analytics_events_list_file_name);
		
        ObjectOutputStream oos = null;
        try {
        	FileOutputStream fos = context.openFileOutput(fileName, Context.MODE_PRIVATE);
        	oos = new ObjectOutputStream(fos);
        	oos.writeObject(eventsList);
        	
        }
        catch(Exception e) {
        	Log.e("XECurrency", Utilities.getExceptionMessage(e));
        }
        finally {
        	// Runs whether or not the write succeeded, so the in-memory queue is empty after every
        	// stop.
        	eventsList.clear();
        	if (oos != null) {
        		try {
					oos.close();
				} catch (IOException e) {
					Log.e("XECurrency", Utilities.getExceptionMessage(e));
				}
            }
        }
	}

	@SuppressWarnings("unchecked")
	private synchronized static void loadEventsList(Context context) {
		String fileName = context.getString(R.string.analytics_events_list_file_name);
		
        ObjectInputStream ois = null;
        try {
        	FileInputStream fis = context.openFileInput(fileName);
        	ois = new ObjectInputStream(fis);
        	ArrayList<AnalyticsEvent> restoredEventsList = (ArrayList<AnalyticsEvent>) ois.readObject();
        	eventsList.addAll(restoredEventsList);
        }
        catch(Exception e) {
        	Log.e("XECurrency", Utilities.getExceptionMessage(e));
        }
        finally {
        	if (ois != null) {
        		try {
					ois.close();
				} catch (IOException e) {
					Log.e("XECurrency", Utilities.getExceptionMessage(e));
				}
            }
        }
	}
	
	/**
	 * Picks the tracking ID by whether the app is the paid version.
	 */
	public static String getGoogleID(Context context) {
		boolean isPaid = Settings.isPaidVersion(context);
		return isPaid ? "PAID_GA_TRACKING_ID" : "FREE_GA_TRACKING_ID";
	}
}
