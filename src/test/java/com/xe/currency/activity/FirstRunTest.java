package com.xe.currency.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.location.Location;
import android.location.LocationManager;
import android.preference.PreferenceManager;
import android.widget.ImageView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.synnapps.carouselview.CarouselView;
import com.xe.currency.AppRun;
import com.xe.currency.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Locale;

import stubserver.ApiServer;

/**
 * What the app does at its start: the tour, the location dialog and currency, the European
 * notice, and the Play services check behind the toolbar icons.
 */
@RunWith(RobolectricTestRunner.class)
public class FirstRunTest {
    private ApiServer server;
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void startServer() throws Exception {
        server = AppRun.startServer();
    }

    @After
    public void stopServer() {
        server.stop();
        Locale.setDefault(Locale.US);
    }

    private MainActivity launch() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppRun.frames(2);
        return activity;
    }

    @Test
    public void theTourShowsItsPagesOnTheFirstRunOnly() throws Exception {
        MainActivity first = launch();
        AppTourActivity tour = (AppTourActivity) AppRun.next(first);
        ViewPager pages = (ViewPager) ((CarouselView) tour.findViewById(R.id.carousel_view)).getChildAt(0);
        assertEquals(5, pages.getAdapter().getCount());
        assertTrue(((ImageView) pages.getChildAt(0)).getDrawable() != null);
        tour.findViewById(R.id.get_started_button).performClick();
        assertTrue(tour.isFinishing());

        assertNull(shadowOf(launch()).getNextStartedActivity());
    }

    @Test
    public void theLocationDialogAsksOnceAndAGrantedFixGivesItsCurrencyARow() throws Exception {
        MainActivity first = launch();
        DialogFragment ask = (DialogFragment) first.getSupportFragmentManager().findFragmentByTag("locationDialog");
        ((AlertDialog) ask.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppRun.frames(1);
        assertTrue(PreferenceManager.getDefaultSharedPreferences(app).getBoolean("seen_location_dialog", false));
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION,
                shadowOf(first).getLastRequestedPermission().requestedPermissions[0]);

        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Location fix = new Location(LocationManager.NETWORK_PROVIDER);
        fix.setLatitude(46.95);
        fix.setLongitude(7.45);
        fix.setTime(System.currentTimeMillis());
        LocationManager locations = app.getSystemService(LocationManager.class);
        shadowOf(locations).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, fix);
        MainActivity second = AppRun.start();
        assertNull(second.getSupportFragmentManager().findFragmentByTag("locationDialog"));
        assertEquals(46.95, second.locationStore.getLocation().getLatitude(), 1e-9);

        // Robolectric's geocoder names no country: the country is given as a geocoder would, and
        // the next start finds no newer fix
        shadowOf(locations).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, null);
        second.locationStore.setLocation(new com.xe.android.commons.tmi.model.Location(46.95, 7.45, "CH"));
        MainActivity third = AppRun.start();
        RecyclerView rows = third.findViewById(R.id.currency_recycler_view);
        rows.scrollToPosition(rows.getAdapter().getItemCount() - 1);
        AppRun.frames(2);
        assertEquals("CHF", PreferenceManager.getDefaultSharedPreferences(app).getString("location_temp_currency", null));
        assertEquals("CHF0.8931", AppRun.rowAmount(third, "CHF"));
    }

    @Test
    public void theEuropeanNoticeShowsWhereItApplies() throws Exception {
        Locale.setDefault(Locale.GERMANY);
        MainActivity activity = launch();
        AppRun.runUntil(() -> activity.getSupportFragmentManager().findFragmentByTag("europeanNotice") != null);

        DialogFragment notice = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("europeanNotice");
        assertTrue(notice.getDialog().isShowing());
        assertTrue(PreferenceManager.getDefaultSharedPreferences(app).getBoolean("shown_gdpr_notice", false));
        assertEquals(1, server.getRequestCount("/gdpr"));
    }

    @Test
    public void toolbarIconsAskForPlayServicesWhenTheyAreMissing() throws Exception {
        MainActivity activity = AppRun.start();
        activity.findViewById(R.id.menu_rate_alerts_icon).performClick();
        AppRun.frames(2);

        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
