package com.xe.currency.ui.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DialogFragment;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.webkit.WebView;

import com.xe.currency.R;
import com.xe.currency.activity.AppTourActivity;
import com.xe.currency.activity.UserProfileActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The first-use splash: a login link opens the profile screen; skip closes it for the tips summary, whose image leads to the tour. */
@RunWith(RobolectricTestRunner.class)
public class WelcomeSplashDialogTest {

    private static WebView show(Activity activity, WelcomeSplashDialog splash) {
        splash.show(activity.getFragmentManager(), "welcomeSplashDialog");
        activity.getFragmentManager().executePendingTransactions();
        WebView webView = splash.getDialog().findViewById(R.id.welcome_splash_web_view);
        assertEquals("file:///android_asset/welcome.html", shadowOf(webView).getLastLoadedUrl());
        return webView;
    }

    @Test
    public void loginOpensProfileAndSkipLeadsThroughTheTipsToTheTour() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        WelcomeSplashDialog splash = new WelcomeSplashDialog();
        WebView webView = show(activity, splash);
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "app://login"));
        Intent profile = shadowOf(activity).getNextStartedActivity();
        assertEquals(UserProfileActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals(activity.getString(R.string.profile_login_activity_url), profile.getStringExtra("rate_alerts_url"));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(activity.getFragmentManager().findFragmentByTag("tourTipsSummaryDialog"));

        PreferenceManager.getDefaultSharedPreferences(activity).edit()
                .putBoolean(activity.getString(R.string.key_pref_app_started), true).commit();
        splash = new WelcomeSplashDialog();
        webView = show(activity, splash);
        shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "app://skip");
        shadowOf(Looper.getMainLooper()).idle();
        activity.getFragmentManager().executePendingTransactions();
        DialogFragment tips = (DialogFragment) activity.getFragmentManager().findFragmentByTag("tourTipsSummaryDialog");
        assertNotNull(tips);
        assertFalse(PreferenceManager.getDefaultSharedPreferences(activity)
                .getBoolean(activity.getString(R.string.key_pref_app_started), true));

        tips.getDialog().findViewById(R.id.tour_summary_image).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        activity.getFragmentManager().executePendingTransactions();
        DialogFragment tour = (DialogFragment) activity.getFragmentManager().findFragmentByTag("tourDialog");
        ((AlertDialog) tour.getDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(AppTourActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
