package com.xe.currency.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;

import com.google.android.vending.licensing.AESObfuscator;
import com.google.android.vending.licensing.LicenseChecker;
import com.google.android.vending.licensing.ServerManagedPolicy;
import com.xe.currency.AppRun;
import com.xe.currency.R;
import com.xe.currency.util.Constants;
import com.xe.currency.util.Settings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** The licence check's refusal: the stand-in licence server refuses every check. */
@RunWith(RobolectricTestRunner.class)
public class MyLicenseCheckCallBackTest {

    @Test
    public void refusedLicenceIsRecordedAsPiratedAndOffersTheStore() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        View rateAdvisor = new View(activity);
        rateAdvisor.setId(R.id.currency_main_rateadvisor_view_layout);
        rateAdvisor.setVisibility(View.GONE);
        activity.setContentView(rateAdvisor);
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
        MyLicenseCheckCallBack licence = new MyLicenseCheckCallBack(activity);

        licence.startLicenseCheck();
        AppRun.frames(2);
        assertFalse(prefs.contains("is_checked"));

        new LicenseChecker(activity, new ServerManagedPolicy(activity, new AESObfuscator(Constants.SALT,
                activity.getPackageName(), "device")), "key").checkAccess(licence.new LicenseCheckCallBack());
        AppRun.runUntil(() -> rateAdvisor.getVisibility() == View.VISIBLE);

        assertTrue(prefs.getBoolean("is_checked", false));
        assertTrue(prefs.getBoolean("is_pirated", false));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals(activity.getString(R.string.piracy_alert_title), shadowOf(dialog).getTitle());
        assertFalse(Settings.isPaidVersion(activity));
    }
}
