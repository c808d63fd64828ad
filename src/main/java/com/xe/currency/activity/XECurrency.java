package com.xe.currency.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.MotionEvent;

import androidx.appcompat.app.ActionBar;

import com.xe.currency.R;
import com.xe.currency.data.CurrenciesDataManager;
import com.xe.currency.data.CurrencyData;
import com.xe.currency.fragment.ActiveCurrenciesFragment;
import com.xe.currency.network.TmiResponseParser;
import com.xe.currency.network.UpdateTask;
import com.xe.currency.ui.CurrencySwipeListener;
import com.xe.currency.ui.DragStateListener;
import com.xe.currency.ui.RefreshButtonListener;
import com.xe.currency.ui.view.RefreshButton;
import com.xe.currency.ui.view.TrashButton;
import com.xe.tmi.service.CurrencyMessage;

import java.util.ArrayList;

/**
 * Main screen of the older version: the navigation drawer over the active currencies. The splash
 * screen and the push notifications start it; a notification's "option" extra opens its tool.
 * A dragged row shows the trash, which deletes the row dropped on it; while a row's menu is open
 * a left swipe closes the menu instead of opening the last tool. The refresh in the action bar
 * fetches the rates on a tap and on the timer of the update setting.
 */
public class XECurrency extends NavDrawerActivity implements CurrencySwipeListener, DragStateListener, RefreshButtonListener, Handler.Callback {
    private ActiveCurrenciesFragment activeCurrencies;
    private TrashButton trashButton;
    private RefreshButton refreshButton;
    private boolean editMode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);
        onCreateDrawer();
        activeCurrencies = (ActiveCurrenciesFragment) getSupportFragmentManager().findFragmentById(R.id.active_currencies);
        activeCurrencies.setListener(this);
        trashButton = (TrashButton) findViewById(R.id.trash_button);
        trashButton.setRemoveCurrencyListener(this);
        refreshButton = new RefreshButton(this);
        refreshButton.setId(R.id.refresh_button);
        refreshButton.setRefreshButtonListener(this);
        getSupportActionBar().setDisplayShowCustomEnabled(true);
        getSupportActionBar().setCustomView(refreshButton, new ActionBar.LayoutParams(Gravity.END));
        if (savedInstanceState == null)
            openNotificationOption(getIntent());
    }

    /** Rates older than the update interval, as on every fresh start, are fetched at once. */
    @Override
    protected void onResume() {
        super.onResume();
        refreshButton.loadUpdateInterval();
        refreshButton.resumeCountdown(CurrenciesDataManager.getInstance(this).getLastUpdate());
    }

    @Override
    protected void onPause() {
        super.onPause();
        refreshButton.cancelTimers();
    }

    @Override
    public void onManualRefresh() {
        new UpdateTask(this, new Handler(this)).execute(CurrencyMessage.TmiRequest.newBuilder());
    }

    @Override
    public void onAutoRefresh() {
        onManualRefresh();
    }

    /** UpdateTask's message 307: new rates go to the grid; with none (server down) the rows keep theirs. */
    @Override
    public boolean handleMessage(Message message) {
        ArrayList<CurrencyData> updated = new TmiResponseParser(this, (CurrencyMessage.TmiResponse) message.obj).getActiveList();
        if (updated.isEmpty()) {
            refreshButton.showIdle();
        } else {
            CurrenciesDataManager dataManager = CurrenciesDataManager.getInstance(this);
            dataManager.updateActiveList(updated);
            dataManager.setLastUpdate(System.currentTimeMillis());
            refreshButton.startCountdown();
        }
        refreshButton.scheduleWithInterval();
        return true;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        openNotificationOption(intent);
    }

    /**
     * A rate alert opens rate alerts (its "ratealert_deeplink" page) or the charts of its pair;
     * "launch_app" and an ordinary start stay on this screen.
     */
    private void openNotificationOption(Intent intent) {
        String option = intent.getStringExtra("option");
        if ("rate_alerts".equals(option) || option == null && intent.getStringExtra("ratealert_deeplink") != null) {
            launchPage(DrawerOption.RATE_ALERTS, intent.getExtras());
        } else if ("charts".equals(option)) {
            CurrenciesDataManager dataManager = CurrenciesDataManager.getInstance(this);
            launchPage(DrawerOption.CHART, intent.getExtras(),
                    dataManager.findCurrencyByCode(intent.getStringExtra("fromCode")),
                    dataManager.findCurrencyByCode(intent.getStringExtra("toCode")));
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        handleDispatchEvent(event);
        if (swipeState == SwipeActivity.SwipeState.SWIPE_LEFT && !isDrawerOpen() && !editMode) {
            openLastTool();
            return true;
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    public void onEditModeChanged(boolean editMode) {
        this.editMode = editMode;
    }

    @Override
    public void onDragStateChanged(boolean dragging, boolean overTrash) {
        // The trash reports (false, true) once it has slid away.
        if (dragging != trashButton.getButtonVisibility() && !overTrash)
            trashButton.setButtonVisibility(dragging);
    }

    @Override
    public void onRemoveCurrency(boolean removed, CurrencyData currency) {
        if (removed)
            activeCurrencies.getCurrencyList().deleteDragView(currency);
    }
}
