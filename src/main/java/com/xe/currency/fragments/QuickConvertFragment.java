/*
 * Shows a list of currency amounts in which the first entry is the base and every other amount is
 * derived from it by rate ratio. putData supplies the list, updateData merges new rates into it by
 * code, and getResult applies an amount typed in the calculator. Tapping an entry makes it the new
 * base; tapping the base opens the calculator. Several of these paths serialize the list and
 * update time to a cache file. While the view exists, a Handler loop sends an "update" message to
 * every connected wearable node once a minute, using a client connected between onStart and
 * onStop.
 */
package com.xe.currency.fragments;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.wearable.Node;
import com.google.android.gms.wearable.NodeApi;
import com.google.android.gms.wearable.Wearable;
import com.xe.currency.R;
import com.xe.currency.adapters.QuickConvertAdapter;
import com.xe.currency.interfaces.CalculatorCallback;
import com.xe.currency.interfaces.CalculatorHandler;
import com.xe.currency.model.SmallCurrencyData;
import com.xe.currency.model.StorageObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.ObjectOutputStream;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.Random;

public class QuickConvertFragment extends Fragment
        implements Handler.Callback,
        AdapterView.OnItemClickListener,
        CalculatorCallback {

    /**
     * Interval between wearable update messages.
     */
    private final int MINUTE_IN_MILLISECONDS = 60000;
    /**
     * Used for the cache directory, the API client and resources. The Context overload clears it
     * when the host is not an Activity.
     */
    private Activity mActivity;
    private ScrollView warningTextScroll;
    private QuickConvertAdapter adapter;
    private CalculatorHandler calculatorHandler;
    private GoogleApiClient mGoogleApiClient;
    private Handler handler;
    private TextView adText;
    private ListView currencyListView;
    /**
     * Index 0 is the base currency. The adapter wraps this same list, so in-place edits appear
     * after notifyDataSetChanged.
     */
    private ArrayList<SmallCurrencyData> dataMaps;
    /**
     * Zero means no update time has been set, and onCreateView then shows the placeholder text.
     */
    private long updatedTime = 0;
    private TextView refreshText;

    private String updateTimeString;

    public QuickConvertFragment() {
        super();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mActivity = activity;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mActivity = context instanceof Activity ? (Activity) context : null;
    }

    /**
     * The time is stored even when the view is not ready, so onCreateView can show it later. The
     * text is only built once both the activity and refreshText exist; it shows month/day/year
     * then the time.
     */
    public void setUpdateTimeString(long timeInMillis) {
        updatedTime = timeInMillis;
        if (mActivity != null && refreshText != null) {
            String dateTime = new SimpleDateFormat("MM/dd/yyyy 'at' h:mm a",
                    Locale.getDefault()).format(new Date(timeInMillis));
            updateTimeString =
                    getString(R.string.last_updated) + " " + dateTime;
            refreshText.setText(updateTimeString);
        }
    }

    public void setCalculatorHandler(CalculatorHandler cHandler) {
        this.calculatorHandler = cHandler;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(
                R.layout.quickconvertlayout, container, false);

        // The footer row is inflated without a parent and holds the refresh and ad text.
        View refreshRoot = inflater.inflate(R.layout.refreshcell, null, false);

        currencyListView =
                (ListView) rootView.findViewById(R.id.currencyList);
        warningTextScroll =
                (ScrollView) rootView.findViewById(R.id.warningTextScroll);
        refreshText = (TextView) refreshRoot.findViewById(R.id.refreshtext);
        adText = (TextView) refreshRoot.findViewById(R.id.adText);
        // putData may already have built an adapter before this view existed, so it is reattached
        // here.
        if (adapter != null) {
            currencyListView.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        }
        if (updatedTime != 0) {
            setUpdateTimeString(updatedTime);
        } else {
            updateTimeString = getResources().getString(R.string.update_time_text);
            refreshText.setText(updateTimeString);

        }

        setAd(mActivity);

        // The footer sits at position dataMaps.size(), which onItemClick ignores.
        currencyListView.addFooterView(refreshRoot);
        currencyListView.setOnItemClickListener(this);

        // Any pending tick from an earlier view is removed first, so only one minute loop runs.
        if (handler != null) {
            handler.removeMessages(0);
        }
        handler = new Handler(this);
        // The first message goes out immediately, and handleMessage reschedules each later one.
        handler.sendEmptyMessage(0);

        // A client is built on each view creation, so onCreateView must run before onStart
        // connects it.
        mGoogleApiClient = new GoogleApiClient.Builder(mActivity)
                .addApi(Wearable.API)  // used for Data Layer API
                .build();

        return rootView;
    }

    @Override
    public boolean handleMessage(Message message) {
        // Only what == 0 is handled; other messages return false so the Handler treats them as
        // unhandled.
        switch (message.what) {
            case 0:
                sendMessage("wearable_message", "update");
                handler.sendEmptyMessageDelayed(0,
                        MINUTE_IN_MILLISECONDS);
                break;
            default:
                return false;
        }
        return true;
    }

    private void sendMessage(final String path, final String text) {

        // The blocking await calls run off the main thread. Each run waits for the node list, then
        // sends to each node in turn.
        new Thread(new Runnable() {
            @Override
            public void run() {
                NodeApi.GetConnectedNodesResult nodes =
                        Wearable.NodeApi.getConnectedNodes(mGoogleApiClient).await();

                for (Node node : nodes.getNodes()) {
                    Wearable.MessageApi.sendMessage(mGoogleApiClient,
                            node.getId(), path, text.getBytes())
                            .await();
                }
            }
        }).start();
    }

    /**
     * Replaces the list outright. Call this before updateData or getResult, which both read
     * dataMaps.
     */
    public void putData(ArrayList<SmallCurrencyData> dataValues, Context context) {
        dataMaps = dataValues;
        adapter = new QuickConvertAdapter(context, dataMaps);
        if (currencyListView != null) {
            currencyListView.setAdapter(adapter);
        }
        setAd(context);
        adapter.notifyDataSetChanged();
    }

    private void setAd(Context context) {
        Random generator = new Random();
        if (adText != null) {
            String[] adTextStrings =
                    context.getResources().getStringArray(R.array.ad_items);
            // nextInt(3) yields 0 to 2, so only the first three ad strings are used, and the array
            // needs at least three.
            adText.setText(adTextStrings[generator.nextInt(3)]);
        }
    }

    /**
     * Entries whose code matches take the new rate and decimals, keeping their position and
     * amount; unknown codes are appended. For example, [USD, EUR] merged with [EUR, GBP] gives
     * [USD, EUR(new rate), GBP].
     */
    public void updateData(ArrayList<SmallCurrencyData> newValues, Context context) {
        int dataMapLength = newValues.size();
        for (int i = 0; i < dataMapLength; i++) {
            SmallCurrencyData currencySmallData = newValues.get(i);
            boolean foundFlag = false;
            for (int j = 0; j < dataMaps.size(); j++) {
                if (dataMaps.get(j).getCode().equals(currencySmallData.getCode())) {
                    dataMaps.get(j).updateRate(currencySmallData.getRate());
                    dataMaps.get(j).setDecimals(currencySmallData.getDecimals());
                    foundFlag = true;
                }
            }
            if (!foundFlag) {
                dataMaps.add(currencySmallData);

            }
        }
        setAd(context);
        // The base keeps its own amount, so the amounts reflect the new rates without changing
        // what the user typed.
        normalizeCurrencies(dataMaps, dataMaps.get(0).getAmount());
        adapter.notifyDataSetChanged();
        saveState();
    }

    public void removeErrorMessage() {
        if (warningTextScroll != null) {
            warningTextScroll.setVisibility(View.GONE);
        }
    }

    public void normalizeCurrencies(ArrayList<SmallCurrencyData> currencyDataMaps,
                                    String amount) {
        // Rates share a common reference, so dividing by the base rate makes them relative to the
        // base. With a base rate of 1.0, a rate of 0.9 and an amount of "100", the result is about
        // 90.
        double baseCurrency = currencyDataMaps.get(0).getRate();
        currencyDataMaps.get(0).setAmount(amount);
        for (int i = 1; i < currencyDataMaps.size(); i++) {

            // The double ratio becomes an exact BigDecimal of its binary value, so the plain
            // string is unrounded and can be long.
            String convertedRate =
                    new BigDecimal(amount).multiply
                            (new BigDecimal(currencyDataMaps.get(i).getRate() / baseCurrency))
                            .toPlainString();

            currencyDataMaps.get(i).setAmount(convertedRate);
        }
    }

    @Override
    public void onStop() {
        // The client is disconnected only when it is connected.
        if (mGoogleApiClient != null && mGoogleApiClient.isConnected()) {
            mGoogleApiClient.disconnect();
        }
        super.onStop();

    }

    @Override
    public void onStart() {
        mGoogleApiClient.connect();
        super.onStart();
    }

    @Override
    public void onDestroy() {
        handler.removeMessages(0);
        super.onDestroy();
    }

    @Override
    public void getResult(String value) {
        // An empty or lone-point entry becomes "0" and returns early, leaving amounts unchanged.
        // BigDecimal.equals also compares scale, so "0.0" is not treated as ZERO and passes
        // through.
        if (value.equals("") || value.equals(".")) {
            value = "0";
        }

        BigDecimal amount = new BigDecimal(value);

        if (amount.equals(BigDecimal.ZERO)) {
            return;
        }

        if (dataMaps.get(0) != null) {

            normalizeCurrencies(dataMaps, value);
            adapter.notifyDataSetChanged();
            saveState();
        }

    }

    public void saveState() {
        FileOutputStream fos = null;
        ObjectOutputStream oos = null;
        boolean failed = false;

        // mActivity must be attached here; the file "suspend" is overwritten on each save.
        File cacheDir = mActivity.getCacheDir();
        File cacheFile = new File(cacheDir.getAbsoluteFile() +
                File.separator + "suspend");

        try {
            fos = new FileOutputStream(cacheFile);
            oos = new ObjectOutputStream(fos);
            // The list and update time are stored together in one StorageObject.
            oos.writeObject(new StorageObject(dataMaps, updatedTime));
        } catch (Exception e) {
            failed = true;
        } finally {
            try {
                if (oos != null) {
                    oos.close();
                }
                if (fos != null) {
                    fos.close();
                }
                // drop the partially written cache file
                if (failed) {
                    // Exceptions are swallowed, so callers never learn that a save failed.
                    cacheFile.delete();
                }

            } catch (Exception ignored) {
            }

        }
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // A position equal to the list size is the footer row, and tapping it does nothing.
        if (position != dataMaps.size()) {
            if (position > 0) {

                // The new base keeps the old base amount: with USD 100 as base, tapping EUR at
                // position 2 moves EUR to index 0 with amount 100 and recomputes the rest against
                // EUR.
                String baseAmount = dataMaps.get(0).getAmount();

                SmallCurrencyData firstCurrency = dataMaps.get(position);
                dataMaps.remove(position);
                dataMaps.add(0, firstCurrency);
                normalizeCurrencies(dataMaps, baseAmount);
                adapter.notifyDataSetChanged();
                currencyListView.smoothScrollToPosition(0);
            } else {

                // Tapping the base row opens the calculator, whose result comes back through
                // getResult.
                if (calculatorHandler != null) {
                    calculatorHandler.openCalculator();
                }
            }
        }
    }


}
