package com.xe.currency.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.Intent;
import android.os.Looper;
import android.os.Build;
import android.preference.PreferenceManager;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.view.MotionEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.xe.currency.AppRun;
import com.xe.currency.R;
import com.xe.currency.adapter.AddCurrenciesAdapter.SortType;
import com.xe.currency.analytics.AnalyticsManager;
import com.xe.currency.data.BlogData;
import com.xe.currency.data.BlogDataManager;
import com.xe.currency.data.CurrenciesDataManager;
import com.xe.currency.data.CurrencyData;
import com.xe.currency.data.CurrencyFormat;
import com.xe.currency.appinfo.InAppPurchase;
import com.xe.currency.appinfo.PurchaseGoogleItem;
import com.xe.currency.appinfo.PurchaseSamsungItem;
import com.xe.currency.fragment.AddCurrenciesFragment;
import com.xe.currency.fragment.AppInfoFragment;
import com.xe.currency.fragment.BlogFragment;
import com.xe.currency.fragment.SettingsFragment;
import com.xe.currency.ui.view.TrialExpireDialog;
import com.xe.currency.ui.view.AdLayout;
import com.xe.currency.ui.view.RefreshButton;
import com.xe.currency.util.Settings;
import com.xe.currency.util.Utilities;
import com.xe.tmi.service.CurrencyMessage.CurrencyInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.math.BigDecimal;

import stubserver.ApiServer;

/** The older version's pages, each started by its Intent. */
@RunWith(RobolectricTestRunner.class)
public class OlderScreensTest {

    @Test
    public void aboutShowsTheDeviceId() {
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        String shown = ((TextView) about.findViewById(R.id.device_id_1)).getText().toString();
        assertFalse(shown.isEmpty());
        assertEquals(Utilities.getDeviceId(about), shown);
    }

    @Test
    public void webPageSharesItsUrlForAnInternalAd() {
        Intent intent = new Intent().putExtra("extra_url", "http://127.0.0.1:18080/legal")
                .putExtra("extra_context_url", "internal_ad");
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        shadowOf(page).clickMenuItem(R.id.menu_item_share);
        Intent chooser = shadowOf(page).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("http://127.0.0.1:18080/legal", share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void internalAdClosesOnASwipeRight() {
        Intent intent = new Intent().putExtra("internal_ad_url", "http://127.0.0.1:18080/legal")
                .putExtra("internal_ad_title", "Ad");
        InternalAdActivity ad = Robolectric.buildActivity(InternalAdActivity.class, intent).setup().get();
        ad.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 100, 0));
        ad.dispatchTouchEvent(MotionEvent.obtain(0, 30, MotionEvent.ACTION_MOVE, 60, 100, 0));
        assertFalse(ad.isFinishing());
        ad.dispatchTouchEvent(MotionEvent.obtain(0, 100, MotionEvent.ACTION_MOVE, 250, 100, 0));
        assertTrue(ad.isFinishing());
    }

    /**
     * The blog page lists the server's posts and appends the next page's; a post opens in
     * BlogHtmlActivity with its title.
     */
    @Test
    public void blogListsPostsAndOpensOne() throws Exception {
        ApiServer server = AppRun.startServer();
        try {
            FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
            // Its host (SecondaryActivity) starts the analytics the page reports to.
            AnalyticsManager.start(host);
            BlogFragment blog = new BlogFragment();
            host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, blog).commitNow();
            RecyclerView list = host.findViewById(R.id.blog_view);
            AppRun.runUntil(() -> list.isShown() && list.getChildCount() > 1);
            TextView firstTitle = list.getChildAt(1).findViewById(R.id.article_item_title);
            assertEquals("Dollar steadies ahead of the rate decision", firstTitle.getText().toString());
            // header, three posts, footer; the next page's two older posts go after the three
            assertEquals(5, blog.getBlogListSize());
            blog.loadMoreArticles();
            AppRun.runUntil(() -> blog.getBlogListSize() == 7);
            assertEquals(7, blog.getBlogListSize());
            assertEquals("Canadian dollar follows oil higher", BlogDataManager.getInstance().getBlogList().get(5).getTitle());

            list.getChildAt(1).performClick();
            Intent open = shadowOf(host).getNextStartedActivity();
            BlogData post = (BlogData) open.getSerializableExtra("blog_object");
            assertEquals("analysis/1", post.getPath());
            BlogHtmlActivity page = Robolectric.buildActivity(BlogHtmlActivity.class, open).setup().get();
            assertEquals(post.getTitle(), ((TextView) page.findViewById(R.id.statusbar_label)).getText().toString());
        } finally {
            server.stop();
        }
    }

    /** A tap on the popular tab adds a currency and says so; a second tap removes it. */
    @Test
    public void addCurrencyAddsAndRemovesWithAStatusMessage() throws Exception {
        AddCurrency add = Robolectric.buildActivity(AddCurrency.class).setup().get();
        AppRun.runUntil(() -> popularPage(add) != null && popularPage(add).getListAdapter() != null);
        ListView list = popularPage(add).getListView();
        CurrenciesDataManager data = CurrenciesDataManager.getInstance(add);
        int position = 0;
        while (data.findCurrencyByCode(((CurrencyInfo) list.getItemAtPosition(position)).getCode()) != null) {
            position++;
        }
        String code = ((CurrencyInfo) list.getItemAtPosition(position)).getCode();
        int count = data.getCount();

        list.performItemClick(null, position, 0);
        assertEquals(count + 1, data.getCount());
        assertEquals(code + " added", ((TextView) add.findViewById(R.id.statusbar_message)).getText().toString());

        list.performItemClick(null, position, 0);
        assertNull(data.findCurrencyByCode(code));
        assertEquals(code + " removed", ((TextView) add.findViewById(R.id.statusbar_message)).getText().toString());
    }

    /**
     * The help list opens About; a trial user also gets the upgrade row, whose Play purchase the
     * billing service refuses, so the app is not saved as paid.
     */
    @Test
    public void appInfoOpensAboutAndAnUpgradeStaysUnpaid() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        PreferenceManager.getDefaultSharedPreferences(host).edit().putBoolean("doTrial", true).commit();
        try {
            AppInfoFragment info = new AppInfoFragment();
            host.getFragmentManager().beginTransaction().add(android.R.id.content, info).commitNow();
            ListView list = info.getListView();
            list.performItemClick(null, 2, 0);
            assertEquals(AboutActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());

            assertEquals(host.getString(R.string.lbl_upgradeToFull), list.getItemAtPosition(8));
            list.performItemClick(null, 8, 0);
            Intent buy = shadowOf(host).getNextStartedActivity();
            assertEquals(PurchaseGoogleItem.class.getName(), buy.getComponent().getClassName());
            PurchaseGoogleItem purchase = Robolectric.buildActivity(PurchaseGoogleItem.class, buy).setup().get();
            assertTrue(purchase.isFinishing());
            assertEquals(Activity.RESULT_CANCELED, shadowOf(purchase).getResultCode());
            assertFalse(PreferenceManager.getDefaultSharedPreferences(host).getBoolean("isPaidVersion", false));
        } finally {
            Settings.setTrial(false, host);
            Settings.setPaidVersion(false, host);
        }
    }

    /** Without the Samsung account app the Samsung purchase closes and nothing is saved as paid. */
    @Test
    public void samsungPurchaseClosesWithoutTheAccountApp() {
        Intent buy = InAppPurchase.getIntentPurchaseXE(new Intent().setClassName("com.xe.currency",
                PurchaseSamsungItem.class.getName()));
        PurchaseSamsungItem purchase = Robolectric.buildActivity(PurchaseSamsungItem.class, buy).setup().get();
        assertTrue(purchase.isFinishing());
        assertFalse(PreferenceManager.getDefaultSharedPreferences(purchase).getBoolean("isPaidVersion", false));
    }

    /** When the trial has ended the dialog says so, and subscribing opens the Play purchase. */
    @Test
    public void trialEndedDialogOpensThePurchase() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        PreferenceManager.getDefaultSharedPreferences(host).edit().putBoolean("doTrial", true).commit();
        InAppPurchase.setTrialStatus(InAppPurchase.TrialStatus.TrialEnded);
        try {
            new TrialExpireDialog().show(host.getFragmentManager(), "trial");
            host.getFragmentManager().executePendingTransactions();
            AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
            assertEquals(host.getString(R.string.post_alert_expired_title), shadowOf(dialog).getTitle().toString());
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            Intent buy = shadowOf(host).getNextStartedActivity();
            assertEquals(PurchaseGoogleItem.class.getName(), buy.getComponent().getClassName());
            assertEquals(InAppPurchase.ITEM_FULL_VERSION, buy.getStringExtra(InAppPurchase.EXTRA_ITEM_ID));
        } finally {
            InAppPurchase.setTrialStatus(InAppPurchase.TrialStatus.None);
            Settings.setTrial(false, host);
        }
    }

    /**
     * Settings: turning rate updates off says so, an hourly choice is the refresh's interval,
     * location is stored where the splash and the rate request read it, pin to top follows its
     * box, and the shake slider stores its position inverted between the sensitivity's bounds.
     */
    @Test
    public void settingsChangeWhatTheyName() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        shadowOf(host.getApplication()).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION);
        SettingsFragment settings = new SettingsFragment();
        host.getFragmentManager().beginTransaction().add(android.R.id.content, settings).commitNow();

        ListPreference update = (ListPreference) settings.findPreference(host.getString(R.string.update_frequency_preference_key));
        update.setValue("0");
        assertEquals(host.getString(R.string.update_frequency_off), update.getSummary().toString());
        update.setValue(update.getEntryValues()[1].toString());
        assertEquals(3600000, new RefreshButton(host).loadUpdateInterval());

        ((CheckBoxPreference) settings.findPreference(host.getString(R.string.show_device_location_key))).setChecked(true);
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(host);
        assertTrue(prefs.getBoolean(host.getString(R.string.LS_key_location), false));
        assertTrue(prefs.getBoolean(host.getString(R.string.pref_location_key), false));

        CheckBoxPreference pin = (CheckBoxPreference) settings.findPreference(host.getString(R.string.pin_to_top_key));
        pin.setChecked(false);
        assertFalse(Settings.isPinToTop());
        pin.setChecked(true);
        assertTrue(Settings.isPinToTop());

        Preference slider = settings.findPreference(host.getString(R.string.pref_shake_sensitivity_key));
        SeekBar seek = slider.getView(null, new FrameLayout(host)).findViewById(R.id.slider);
        assertEquals(800 - 125, seek.getMax());
        seek.setProgress(100);
        assertEquals(700, PreferenceManager.getDefaultSharedPreferences(host)
                .getInt(host.getString(R.string.pref_shake_sensitivity_key), 0));
    }

    /**
     * On a phone with a back screen, settings open the pair's configuration; the pair picked there
     * is saved, and on return the back screen starts.
     */
    @Test
    public void backScreenSettingsSaveThePickedPair() {
        String device = Build.DEVICE;
        ReflectionHelpers.setStaticField(Build.class, "DEVICE", "yotaphone2");
        try {
            Activity host = Robolectric.buildActivity(Activity.class).setup().get();
            SettingsFragment settings = new SettingsFragment();
            host.getFragmentManager().beginTransaction().add(android.R.id.content, settings).commitNow();
            Preference backscreen = settings.findPreference(host.getString(R.string.pref_select_backscreen_currencies));
            backscreen.getOnPreferenceClickListener().onPreferenceClick(backscreen);
            Intent configure = shadowOf(host).getNextStartedActivity();
            assertEquals(BackscreenConfigure.class.getName(), configure.getComponent().getClassName());

            BackscreenConfigure pair = Robolectric.buildActivity(BackscreenConfigure.class, configure).setup().get();
            pair.findViewById(R.id.radio_backscreen_selected).performClick();
            ListView to = pair.findViewById(R.id.to_list);
            to.performItemClick(null, 2, 2);
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(host);
            assertFalse(prefs.getBoolean("backscreen_use_base", true));
            assertEquals(((CurrencyData) to.getItemAtPosition(2)).getCode(), prefs.getString("backscreen_to", ""));

            settings.onActivityResult(1, Activity.RESULT_OK, null);
            assertEquals(BackScreenActivity.class.getName(), shadowOf(host).getNextStartedService().getComponent().getClassName());
        } finally {
            ReflectionHelpers.setStaticField(Build.class, "DEVICE", device);
        }
    }

    /** The back screen shows the configured pair, converts the keypad's amount and swaps. */
    @Test
    public void backScreenConvertsTheKeypadAmount() {
        Context app = RuntimeEnvironment.getApplication();
        CurrenciesDataManager data = CurrenciesDataManager.getInstance(app);
        CurrencyData from = data.getActiveCurrency(1);
        CurrencyData to = data.getActiveCurrency(2);
        BigDecimal fromRate = from.getRate();
        BigDecimal toRate = to.getRate();
        from.setRate(new BigDecimal("1.25"));
        to.setRate(BigDecimal.ONE);
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
        prefs.edit().putBoolean("backscreen_use_base", false).putString("backscreen_from", from.getCode())
                .putString("backscreen_to", to.getCode()).commit();
        try {
            BackScreenActivity back = Robolectric.buildService(BackScreenActivity.class).create().get();
            assertEquals(from.getCode(), ((TextView) back.findViewById(R.id.code_from)).getText().toString());
            assertEquals(to.getCode(), ((TextView) back.findViewById(R.id.code_to)).getText().toString());
            back.findViewById(R.id.B5).performClick();
            back.findViewById(R.id.equal).performClick();
            assertEquals(new CurrencyFormat(app, false).formatNumber(new BigDecimal(4)),
                    ((TextView) back.findViewById(R.id.amount_to)).getText().toString());

            back.findViewById(R.id.invert).performClick();
            assertEquals(to.getCode(), ((TextView) back.findViewById(R.id.code_from)).getText().toString());
            assertEquals(to.getCode(), prefs.getString("backscreen_from", ""));
        } finally {
            from.setRate(fromRate);
            to.setRate(toRate);
        }
    }

    /** A request fills the ad slot with the ad service's placeholder; a paid app hides the slot. */
    @Test
    public void adLayoutFillsItsSlotUnlessPaid() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        AdLayout ad = (AdLayout) LayoutInflater.from(host).inflate(R.layout.ad_layout, null);
        ad.onCreate();
        ad.getAd();
        assertEquals(View.VISIBLE, ad.getVisibility());
        assertEquals(1, ((ViewGroup) ad.findViewById(R.id.appsnack)).getChildCount());

        Settings.setPaidVersion(true, host);
        try {
            assertEquals(View.GONE, LayoutInflater.from(host).inflate(R.layout.ad_layout, null).getVisibility());
        } finally {
            Settings.setPaidVersion(false, host);
        }
    }

    private static AddCurrenciesFragment popularPage(AddCurrency add) {
        for (Fragment page : add.getSupportFragmentManager().getFragments()) {
            if (page instanceof AddCurrenciesFragment
                    && page.getArguments().getSerializable("sort_type") == SortType.POPULARITY) {
                return (AddCurrenciesFragment) page;
            }
        }
        return null;
    }
}
