/*
 * Shows the user's active currencies with a calculator and keeps them in step with a data manager,
 * a shake sensor, drag events and the list's width. onActivityCreated wires a CalculatorController
 * and a CurrenciesViewController to the inflated views, registers the view controller as the data
 * manager's listener and fills the list, so both controllers are null until it has run. onResume
 * refreshes currencies and registers the accelerometer when shake is enabled, and onPause
 * unregisters it; a shake resets the base amount to one. The open* methods start SecondaryActivity
 * with a "fragment" extra that names the screen to show.
 */
package com.xe.currency.fragment;

import android.app.Activity;
import androidx.fragment.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.preference.PreferenceManager;
import androidx.core.content.ContextCompat;
import android.view.DragEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.xe.currency.R;
import com.xe.currency.activity.BaseCurrencyActivity;
import com.xe.currency.activity.NavDrawerActivity;
import com.xe.currency.activity.SecondaryActivity;
import com.xe.currency.analytics.AnalyticsManager;
import com.xe.currency.controller.CalculatorController;
import com.xe.currency.controller.CurrenciesViewController;
import com.xe.currency.data.CurrenciesDataManager;
import com.xe.currency.data.CurrencyData;
import com.xe.currency.ui.CurrencySwipeListener;
import com.xe.currency.ui.DragStateListener;
import com.xe.currency.ui.KeypadListener;
import com.xe.currency.ui.anim.CurrencyViewAnimationLayout;
import com.xe.currency.ui.view.CurrencyView;
import com.xe.currency.util.BuildVersionResources;
import com.xe.currency.util.Settings;
import com.xe.currency.util.Utilities;
import com.xe.currency.util.DeviceUtils;

import java.math.BigDecimal;
import java.util.ArrayList;

/**
 * The fragment is itself the listener for sensor, click, drag, layout-change and keypad events
 * that it registers on its views and controllers.
 */
public class ActiveCurrenciesFragment extends Fragment implements SensorEventListener, View.OnClickListener, View.OnDragListener, View.OnLayoutChangeListener, KeypadListener {

    private ViewGroup rootView;
    private Activity activity;
    private CurrenciesViewController currencyList;
    private CalculatorController calculator;
    private CurrencyViewAnimationLayout animationLayout;
    private CurrenciesDataManager dataManager;
    private View addCurrencyRow;
    private SharedPreferences preferences;
    /**
     * May stay null; onDrag then only returns true and does no drag bookkeeping.
     */
    private DragStateListener listener;

    // Shake fields
    private boolean shakeEnabled;
    /**
     * Read in onResume only when shake is on, defaulting to a resource value; onSensorChanged
     * passes it to Utilities.detectShake.
     */
    private int shakeSensitivity;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Relies on activity having been set in onAttach, which runs before onCreate.
        preferences = PreferenceManager.getDefaultSharedPreferences(activity);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A context that is not an Activity leaves activity null.
        this.activity = context instanceof Activity ? (Activity) context : null;
    }


    public void setListener(DragStateListener listener) {
        this.listener = listener;

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = (ViewGroup) inflater.inflate(R.layout.active_currencies_fragment, container, false);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Layout changes of the list feed onLayoutChange, which reacts only to width changes.
        rootView.findViewById(R.id.currency_list).addOnLayoutChangeListener(this);

        ScrollView list = (ScrollView) rootView.findViewById(R.id.currency_list_scrollview);
        ViewGroup calculator = (ViewGroup) rootView.findViewById(R.id.calculatorLayout);
        CurrencyView baseCurrencyLayout = (CurrencyView) rootView.findViewById(R.id.base_currency);
        addCurrencyRow = rootView.findViewById(R.id.add_currency_row);

        addCurrencyRow.setOnDragListener(this);
        animationLayout = (CurrencyViewAnimationLayout) rootView.findViewById(R.id.animationLayout);
        // The local ViewGroup named calculator shadows the field here, so this.calculator is
        // needed to store the controller.
        this.calculator = new CalculatorController(calculator, list, rootView);
        currencyList = new CurrenciesViewController(list, baseCurrencyLayout);

        dataManager = CurrenciesDataManager.getInstance(activity);
        // onDestroy clears this listener so the data manager stops calling into this fragment's
        // views.
        dataManager.setCurrenciesDataListener(currencyList);
        currencyList.setCalculatorController(this.calculator);
        currencyList.setAnimationController(animationLayout);


        rootView.findViewById(R.id.analyze_fees).setOnClickListener(this);
        try {
            // The host activity must implement CurrencySwipeListener; otherwise the cast fails and
            // is rethrown with the activity named in the message.
            animationLayout.setCurrencySwipeListener((CurrencySwipeListener) activity);
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement CurrencySwipeListener");
        }

        // Compact layouts drop the scroll view's margins.
        if (DeviceUtils.hasCompactLayout(activity)) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) list.getLayoutParams();
            params.setMargins(0, 0, 0, 0);
            list.setLayoutParams(params);
        }

        updateCurrencyList();
    }

    @Override
    public void onResume() {
        super.onResume();

        //  Get user preferences for shake.
        shakeEnabled = preferences.getBoolean(getString(R.string.pref_shake_key), false);
        // The currencies are refreshed on every resume, whether or not shake is enabled.
        currencyList.updateCurrencies();

        if (shakeEnabled) {
            int defaultSensitivity = getResources().getInteger(R.integer.accelerometer_sensitivity_default);
            shakeSensitivity = preferences.getInt(getString(R.string.pref_shake_sensitivity_key), defaultSensitivity);

            //  Register sensor listener.
            SensorManager sensorManager = (SensorManager) activity.getSystemService(Context.SENSOR_SERVICE);
            // Registered only when shake is on, at the UI rate; onPause unregisters
            // unconditionally.
            sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_UI);
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        //  Unregister sensor listener.
        SensorManager sensorManager = (SensorManager) activity.getSystemService(Context.SENSOR_SERVICE);
        sensorManager.unregisterListener(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (dataManager != null) {
            dataManager.setCurrenciesDataListener(null);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // An open calculator is closed whenever the configuration changes.
        if (calculator.isOpened()) {
            calculator.close();
        }
    }

    @Override
    public void onSensorChanged(SensorEvent sensorEvent) {

        // On shake, reset the base amount to one and convert again
        if (shakeEnabled && Utilities.detectShake(sensorEvent, shakeSensitivity) && isAdded()) {
            // A shake is ignored while a row animation runs or when the base currency has no
            // amount string; otherwise the amount becomes 1, all rates are reconverted, an open
            // calculator is reset and a page view such as "/Home/USD" is tracked.
            if (!animationLayout.isAnimating() && dataManager.getBaseCurrency().getStringAmount(true) != null) {
                dataManager.setBaseAmount(BigDecimal.ONE);
                dataManager.convertCurrencies();
                if (calculator.isOpened()) {
                    calculator.shakeToReset();
                }

                AnalyticsManager.trackPageView(activity, String.format("/Home/%s", dataManager.getBaseCurrency().getCode()));
            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int i) {

    }

    public void updateCurrencyList() {
        // Update currency list
        currencyList.loadNewCurrencies();
        currencyList.setupBaseCurrency();

        // The separator under the base currency appears only when it is pinned to the top.
        if (Settings.isPinToTop()) {
            // Show a horizontal line along the bottom of the base currency.
            rootView.findViewById(R.id.base_separator).setVisibility(View.VISIBLE);
        } else {
            rootView.findViewById(R.id.base_separator).setVisibility(View.GONE);
        }

        updateAddCurrencyRow();

    }

    private void updateAddCurrencyRow() {
        // With 5 of 10 currencies active the row shows "5/10"-style text and the enabled add look;
        // at 10 of 10 it switches to the disabled icon and the "full" colours.
        int maxCurrs = BuildVersionResources.getInstance(activity).getMaxCurrencies();
        int currCurrs = dataManager.getCount();

        TextView addCurTextCount = (TextView) addCurrencyRow.findViewById(R.id.add_cur_row_counter);
        ImageView addCurImage = (ImageView) addCurrencyRow.findViewById(R.id.add_remove_icon);
        TextView addCurTextLabel = (TextView) addCurrencyRow.findViewById(R.id.add_cur_row_label);

        addCurTextCount.setText(String.format(getString(R.string.add_cur_row_counter), currCurrs, maxCurrs));

        if (currCurrs < maxCurrs) {
            addCurTextLabel.setText(String.format(getString(R.string.add_cur_row_text), currCurrs, maxCurrs));
            addCurImage.setImageResource(R.drawable.add_icon);
            addCurrencyRow.findViewById(R.id.add_cur_row).setBackgroundResource(R.drawable.add_cur_row_selector);
            addCurrencyRow.setBackgroundColor(ContextCompat.getColor(activity, R.color.active_list_separator));
        } else {
            addCurTextLabel.setText(String.format(getString(R.string.remove_cur_row_text), maxCurrs));
            addCurImage.setImageResource(R.drawable.add_icon_disabled);
            addCurrencyRow.findViewById(R.id.add_cur_row).setBackgroundColor(ContextCompat.getColor(activity, R.color.currency_add_button_full));
            addCurrencyRow.setBackgroundColor(ContextCompat.getColor(activity, R.color.currency_add_button_full_border));
        }
    }

    public void onCurrencyListUpdated() {

    }


    @Override
    public void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {

        int width = right - left;
        int oldWidth = oldRight - oldLeft;
        // Only a real change to a positive width reruns setup: 0 to 720 triggers it, 720 to 720
        // and 720 to 0 do not.
        if (width != oldWidth && width > 0) {
            currencyList.setGridWidth(width);
            currencyList.setupBaseCurrency();
            updateAddCurrencyRow();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.analyze_fees:
                // The fragment becomes the calculator's keypad listener so the fee analysis can
                // call back into openRateAdvisor.
                calculator.setLocalKeypadListener(this);
                calculator.analyzeFees();
                break;
        }
    }

    @Override
    public void openRateAdvisor() {
        // Only these two host types can open the rate advisor; for any other activity nothing
        // happens. The keypad listener is cleared first, and the base amount goes along as a
        // double with a slide-in animation; NavDrawerActivity is tested before
        // BaseCurrencyActivity.
        if (activity instanceof BaseCurrencyActivity || activity instanceof NavDrawerActivity) {
            calculator.setLocalKeypadListener((KeypadListener) null);
            Bundle extras = new Bundle();
            extras.putInt("anim_in", R.anim.slide_in_right);
            extras.putDouble("amount_from", dataManager.getBaseAmount().doubleValue());
            if (activity instanceof NavDrawerActivity)
                ((NavDrawerActivity) activity).launchPage(NavDrawerActivity.DrawerOption.RATE_ADVISOR, extras);
            else
                ((BaseCurrencyActivity) activity).openScreen(BaseCurrencyActivity.ScreenType.RATE_ADVISOR, extras);
        }
    }

    /**
     * Refreshes the data before rebuilding the list, base row and add row.
     */
    public void reloadCurrencies() {
        currencyList.updateCurrencies();
        updateCurrencyList();
    }

    @Override
    public boolean onDrag(View v, DragEvent event) {

        // The local state is the dragged row view, hidden during the drag and made visible again
        // when it ends.
        View view = (View) event.getLocalState();

        if (listener != null) {

            //          If we are ending dragging
            if (event.getAction() == DragEvent.ACTION_DRAG_ENDED) {
                // Clears the shared auto-scroll flag on CurrencyView so scrolling stops with the
                // drag.
                CurrencyView.autoScrolling = false;

                view.setVisibility(View.VISIBLE);
                currencyList.onDragFinished();
                listener.onDragStateChanged(false, false);
//          If we are starting dragging
            } else if (event.getAction() == DragEvent.ACTION_DRAG_STARTED) {
                listener.onDragStateChanged(true, false);
            }

        }
        // Returning true for every event, including ACTION_DRAG_STARTED, keeps the add row
        // receiving the rest of the drag.
        return true;
    }

    /**
     * Finishes the drag state in the view controller before the currency is added to the data.
     */
    public void addCurrency(CurrencyData currency) {
        currencyList.onDragFinished();
        dataManager.add(currency);
    }

    public void openCharts(String code) {
        // Charts open only if the code is in the active list, using the first match with the base
        // currency as the source; an unknown code does nothing.
        dataManager = CurrenciesDataManager.getInstance(activity);
        ArrayList<CurrencyData> activeCurData = dataManager.getActiveList();
        String baseCode = dataManager.getBaseCurrency().getCode();

        for (CurrencyData item : activeCurData) {
            if (code.equals(item.getCode())) {
                Intent intent = new Intent(activity, SecondaryActivity.class)
                        .putExtra("from_currency", baseCode)
                        .putExtra("to_currency", code)
                        .putExtra("fragment", "charts")
                        .putExtra("refresh_external_launch", true);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                break;
            }
        }
    }

    /**
     * The profile screen is chosen by the "profile" value, and CLEAR_TOP reuses an existing
     * SecondaryActivity.
     */
    public void openProfile(String currName) {
        Intent intent = new Intent(activity, SecondaryActivity.class)
                .putExtra("currency", currName)
                .putExtra("fragment", "profile")
                .putExtra("refresh_external_launch", true);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    public void openMoneyTransfer() {
        startActivity(new Intent(activity, SecondaryActivity.class)
                .putExtra("fragment", "moneytransfer_appland")
                .putExtra("refresh_external_launch", true));
    }

    public void openMarketAnalysis(String blogPath) {

        startActivity(new Intent(activity, SecondaryActivity.class)
                .putExtra("external_blog_path", blogPath)
                .putExtra("fragment", "marketanalysis")
                .putExtra("refresh_external_launch", true));

    }

    /**
     * The deep link is forwarded unchanged for the rate alerts screen to read.
     */
    public void openRateAlerts(String rateAlertDeepLink) {

        startActivity(new Intent(activity, SecondaryActivity.class)
                .putExtra("ratealert_deeplink", rateAlertDeepLink)
                .putExtra("fragment", "ratealerts")
                .putExtra("refresh_external_launch", true));

    }

    public CurrenciesViewController getCurrencyList() {
        return currencyList;
    }

    public CalculatorController getCalculator() {
        return calculator;
    }
}
