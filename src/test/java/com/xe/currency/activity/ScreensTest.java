package com.xe.currency.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.hardware.SensorManager;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.widget.CompoundButton;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.xe.currency.AppRun;
import com.xe.currency.R;
import com.xe.currency.interfaces.EditCurrencyListCallback;
import com.xe.currency.utils.ui.ItemTouchCallback;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import stubserver.ApiServer;

/**
 * The screens that the converter and the more tab open: edit list, currency picker, currency
 * profile, settings, market analysis and help.
 */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
    private ApiServer server;
    private MainActivity activity;

    @Before
    public void start() throws Exception {
        server = AppRun.startServer();
        activity = AppRun.start();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private static List<String> texts(RecyclerView list, int id) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = list.getChildAt(i).findViewById(id);
            texts.add(text == null ? null : text.getText().toString());
        }
        return texts;
    }

    private static RecyclerView.ViewHolder row(RecyclerView list, int position) {
        return list.findViewHolderForAdapterPosition(position);
    }

    @Test
    public void editListDragsSwipesAndAddsFromThePickerSearch() throws Exception {
        activity.findViewById(R.id.edit_currencies_button).performClick();
        Activity edit = AppRun.next(activity);
        RecyclerView list = edit.findViewById(R.id.recycler_view);
        List<String> codes = texts(list, R.id.currency_code);
        assertEquals("USD", codes.get(0));

        ItemTouchCallback touch = new ItemTouchCallback((EditCurrencyListCallback) list.getAdapter());
        touch.onMove(list, row(list, 0), row(list, 1));
        touch.clearView(list, row(list, 0));
        touch.onSwiped(row(list, 2), androidx.recyclerview.widget.ItemTouchHelper.START);
        AppRun.frames(20);
        assertEquals(List.of(codes.get(1), codes.get(0)), texts(list, R.id.currency_code).subList(0, 2));
        assertFalse(texts(list, R.id.currency_code).contains(codes.get(2)));

        edit.findViewById(R.id.fab).performClick();
        Intent pick = shadowOf(edit).peekNextStartedActivityForResult().intent;
        SelectCurrencyActivity picker = (SelectCurrencyActivity) AppRun.next(edit);
        picker.onQueryTextChange("swiss");
        AppRun.frames(5);
        RecyclerView all = picker.findViewById(R.id.recycler_view);
        assertEquals(1, all.getChildCount());
        all.getChildAt(0).findViewById(R.id.add_currency_layout).performClick();
        picker.onBackPressed();
        shadowOf(edit).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        AppRun.frames(5);
        assertTrue(texts(list, R.id.currency_code).contains("CHF"));
    }

    @Test
    public void pickerStopsAtTheCurrencyLimit() throws Exception {
        Intent intent = new Intent(activity, SelectCurrencyActivity.class)
                .putExtra("select_currency_no_active_list", true).putExtra("from_edit_currency", true);
        Activity picker = AppRun.launch(SelectCurrencyActivity.class, intent);
        RecyclerView all = picker.findViewById(R.id.recycler_view);
        for (int i = 0; i < all.getAdapter().getItemCount() && AppRun.snackbar(picker).isEmpty(); i++) {
            all.scrollToPosition(i);
            AppRun.frames(1);
            row(all, i).itemView.findViewById(R.id.add_currency_layout).performClick();
        }
        assertEquals(picker.getString(R.string.max_currency_reached, 10), AppRun.snackbar(picker));
    }

    @Test
    public void currencyProfileShowsTheServersDataOrAnError() throws Exception {
        Activity profile = AppRun.launch(CurrencyProfileActivity.class, null);
        AppRun.runUntil(() -> AppRun.text(profile, R.id.nicknames).length() > 0);
        assertEquals("USD - US Dollar", AppRun.text(profile, R.id.currency_name_text_view));
        assertEquals("buck, greenback", AppRun.text(profile, R.id.nicknames));
        assertEquals("$1, $5, $10, $20, $50, $100", AppRun.text(profile, R.id.frequently_used_banknotes));

        server.stop();
        Activity offline = AppRun.launch(CurrencyProfileActivity.class, null);
        AppRun.runUntil(() -> !AppRun.snackbar(offline).isEmpty());
        assertEquals(offline.getString(R.string.cannot_connect_error), AppRun.snackbar(offline));
        assertTrue(offline.findViewById(R.id.connection_error_layout).isShown());
        server = AppRun.startServer();
    }

    /** Opens Settings over the converter, lets the given change happen, and closes it again. */
    private void inSettings(java.util.function.Consumer<Activity> change) throws InterruptedException {
        ActivityController<MainActivity> main = AppRun.main;
        main.pause();
        ActivityController<SettingsActivity> settings = Robolectric.buildActivity(SettingsActivity.class).setup();
        settings.pause().resume();
        change.accept(settings.get());
        settings.pause().stop().destroy();
        main.resume();
        AppRun.frames(5);
    }

    @Test
    public void settingsReachTheConverterEveryTime() throws Exception {
        inSettings(settings -> ((SeekBar) settings.findViewById(R.id.decimal_seek)).setProgress(0));
        AppRun.runUntil(() -> AppRun.rowAmount(activity, "EUR").equals("€0.95"));
        assertEquals("€0.95", AppRun.rowAmount(activity, "EUR"));

        SensorManager sensors = (SensorManager) activity.getSystemService(Context.SENSOR_SERVICE);
        inSettings(settings -> ((CompoundButton) settings.findViewById(R.id.shake_reset_switch)).setChecked(true));
        assertEquals(1, shadowOf(sensors).getListeners().size());
        inSettings(settings -> ((CompoundButton) settings.findViewById(R.id.shake_reset_switch)).setChecked(false));
        assertEquals(0, shadowOf(sensors).getListeners().size());
    }

    @Test
    public void usageDataConsentFollowsTheSetting() throws Exception {
        assertEquals("consented", activity.analyticsProvider.getTealium().getConsentManager().getUserConsentStatus());
        inSettings(settings -> ((CompoundButton) settings.findViewById(R.id.tracking_switch)).setChecked(false));
        assertEquals("notConsented", activity.analyticsProvider.getTealium().getConsentManager().getUserConsentStatus());
    }

    @Test
    public void marketAnalysisListsArticlesPageByPageAndOpensOne() throws Exception {
        Activity analysis = AppRun.launch(MarketAnalysisActivity.class, null);
        RecyclerView list = analysis.findViewById(R.id.articles_recycler_view);
        AppRun.runUntil(() -> list.getAdapter().getItemCount() == 5);
        List<String> titles = texts(list, R.id.article_item_title);
        assertEquals("Dollar steadies ahead of the rate decision", titles.get(1));

        list.scrollToPosition(4);
        AppRun.frames(2);
        list.findViewHolderForAdapterPosition(4).itemView.findViewById(R.id.load_more_button).performClick();
        AppRun.runUntil(() -> list.getAdapter().getItemCount() == 7);
        assertEquals(2, server.getRequestCount("/articles"));

        list.scrollToPosition(1);
        AppRun.frames(2);
        row(list, 1).itemView.findViewById(R.id.card_view_article).performClick();
        Activity article = AppRun.next(analysis);
        String html = shadowOf((WebView) article.findViewById(R.id.webview)).getLastLoadDataWithBaseURL().data;
        assertTrue(html.startsWith("<h3>Dollar steadies ahead of the rate decision</h3>"));
    }

    @Test
    public void helpRowsOpenTourFaqTermsPrivacyContactAndChangeLog() throws Exception {
        Activity help = AppRun.launch(HelpActivity.class, null);
        RecyclerView rows = help.findViewById(R.id.help_recycler_view);
        List<Intent> opened = new ArrayList<>();
        for (int i = 0; i < rows.getChildCount(); i++) {
            rows.getChildAt(i).findViewById(R.id.help_layout).performClick();
            AppRun.frames(1);
            opened.add(shadowOf(help).getNextStartedActivity());
        }
        assertEquals(AppTourActivity.class.getName(), opened.get(0).getComponent().getClassName());
        assertEquals(help.getString(R.string.xe_legal_url), opened.get(2).getStringExtra("webview_url"));
        assertEquals(help.getString(R.string.xe_privacy_url), opened.get(3).getStringExtra("webview_url"));
        assertEquals(Intent.ACTION_CHOOSER, opened.get(4).getAction());

        Activity faq = AppRun.launch(FAQActivity.class, opened.get(1));
        WebView page = faq.findViewById(R.id.webview);
        assertEquals(faq.getString(R.string.local_url), shadowOf(page).getLastLoadedUrl());
        assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page,
                new android.webkit.WebResourceRequest() {
                    public Uri getUrl() { return Uri.parse("https://example.org/"); }
                    public boolean isForMainFrame() { return true; }
                    public boolean isRedirect() { return false; }
                    public boolean hasGesture() { return true; }
                    public String getMethod() { return "GET"; }
                    public java.util.Map<String, String> getRequestHeaders() { return null; }
                }));
        assertEquals(Intent.ACTION_VIEW, shadowOf(faq).getNextStartedActivity().getAction());

        Activity terms = AppRun.launch(WebviewActivity.class, opened.get(2));
        assertEquals(help.getString(R.string.xe_legal_url), shadowOf((WebView) terms.findViewById(R.id.webview)).getLastLoadedUrl());
        Activity changes = AppRun.launch(ChangelogActivity.class, opened.get(5));
        assertEquals(changes.getResources().getStringArray(R.array.changelog_keys).length,
                ((RecyclerView) changes.findViewById(R.id.list)).getAdapter().getItemCount());
    }
}
