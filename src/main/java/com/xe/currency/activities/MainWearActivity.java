/*
 * Runs the watch's main screen, made of a quick-convert list, a navigation bar and a calculator
 * that shares the list's frame. Once the WatchViewStub inflates, saved currency data is read from
 * the "suspend" cache file and handed to the list. On resume it connects to the Wearable API and
 * asks the phone for either an update or a full initial load, depending on whether that file
 * exists. It also registers a receiver for the "data-update" broadcasts that ListenerService
 * sends, and each broadcast then reloads or refreshes the list. The activity is itself the
 * CalculatorHandler that the fragments are given to open and close the calculator.
 */
package com.xe.currency.activities;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import android.support.wearable.view.WatchViewStub;
import android.util.Log;
import android.view.View;
import android.view.WindowInsets;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.wearable.Node;
import com.google.android.gms.wearable.NodeApi;
import com.google.android.gms.wearable.Wearable;
import com.xe.currency.R;
import com.xe.currency.fragments.CalculatorFragment;
import com.xe.currency.fragments.NavBarFragment;
import com.xe.currency.fragments.QuickConvertFragment;
import com.xe.currency.interfaces.CalculatorHandler;
import com.xe.currency.model.SmallCurrencyData;
import com.xe.currency.model.StorageObject;
import com.xe.currency.util.Utilities;

import java.io.File;
import java.io.FileInputStream;
import java.io.ObjectInputStream;
import java.util.ArrayList;

public class MainWearActivity extends Activity implements CalculatorHandler {

    /**
     * Always this activity, and handed to all three fragments.
     */
    private CalculatorHandler calculatorHandler;
    private QuickConvertFragment quickConvertFragment;
    private NavBarFragment navBarFragment;
    private CalculatorFragment calculatorFragment;
    /**
     * Null until saved data is read or a broadcast arrives; each broadcast replaces it wholesale.
     */
    private ArrayList<SmallCurrencyData> currentData = null;
    /**
     * Zero means no saved update time, and onLayoutInflated then leaves the time string alone.
     */
    private long updateTime = 0;
    private GoogleApiClient mGoogleApiClient;
    /**
     * Guards closeCalculator so that closing twice does not switch the nav bar or show the list
     * again.
     */
    private boolean calculatorIsVisible = false;
    public BroadcastReceiver dataReceiver;
    /**
     * Only meaningful inside one onReceive call, which clears it at the start and again after a
     * reload.
     */
    private boolean newData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_wear);

        // The calculator fragment must exist before the stub's callback adds it, and
        // calculatorHandler must be set before the other fragments are given it.
        setUpCalculator();
        setUpWatchViewStub();
        setUpGoogleAPIClient();
    }

    /**
     * Initially sets up the calculator with the main activity as its callback
     */
    private void setUpCalculator(){
        calculatorHandler = this;
        calculatorFragment = new CalculatorFragment();
        calculatorFragment.setCalculatorHandler(calculatorHandler);
    }

    /**
     * Set up the watch view stub to display the fragments
     */
    private void setUpWatchViewStub(){
        final WatchViewStub stub = (WatchViewStub) findViewById(R.id.watch_view_stub);
        stub.setOnLayoutInflatedListener(new WatchViewStub.OnLayoutInflatedListener() {
            @Override
            public void onLayoutInflated(WatchViewStub stub) {
                // Runs before the fragments are created so that currentData and updateTime are
                // ready to hand over below.
                getSavedData();

                quickConvertFragment = new QuickConvertFragment();
                quickConvertFragment.setCalculatorHandler(calculatorHandler);
                navBarFragment = new NavBarFragment();
                navBarFragment.setCalculatorHandler(calculatorHandler);

                //Initialise the fragments
                getFragmentManager().beginTransaction().add(R.id.mainFrame, quickConvertFragment).commit();
                getFragmentManager().beginTransaction().add(R.id.navbarHolder, navBarFragment).commit();
                // Shares mainFrame with the quick-convert list; openCalculator hides the list
                // rather than swapping fragments.
                getFragmentManager().beginTransaction().add(R.id.mainFrame, calculatorFragment).commit();
                // The fragments' views must exist for the data and the error message below.
                getFragmentManager().executePendingTransactions();

                //Add the data
                if (currentData != null) {
                    quickConvertFragment.putData(currentData, getApplicationContext());
                    if (updateTime != 0){
                        quickConvertFragment.setUpdateTimeString(updateTime);
                    }
                    quickConvertFragment.removeErrorMessage();
                }
            }
        });
        stub.setOnApplyWindowInsetsListener(new View.OnApplyWindowInsetsListener() {
            @Override
            public WindowInsets onApplyWindowInsets(View v, WindowInsets insets) {
                stub.onApplyWindowInsets(insets);
                return insets;
            }
        });

    }

    /**
     * Builds a new receiver each time, and onPause unregisters whichever instance was registered
     * last, so each call must stay paired with an onPause.
     */
    private void setUpBroadcastReceiver(){
        dataReceiver = new DataBroadcastReceiver();
        LocalBroadcastManager.getInstance(this).registerReceiver(
                dataReceiver, new IntentFilter("data-update")
        );
    }

    /**
     * Sets up the google API client for syncing communication
     */
    private void setUpGoogleAPIClient() {
        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .addApi(Wearable.API)
                .addConnectionCallbacks(new GoogleApiClient.ConnectionCallbacks() {
                    @Override
                    public void onConnected(Bundle connectionHint) {
                        // Same cache file that getSavedData reads.
                        File file = new File(getCacheDir().getAbsoluteFile() + File.separator + "suspend");
                        if (file.exists() && !file.isDirectory()) {
                            //Saved data exists locally, ask the phone for an update
                            sendMessage("wearable_message", "update");
                        } else {
                            //No saved data, ask the phone for a full data update
                            sendMessage("wearable_message", "initial_watch_update");
                        }
                    }
                    @Override
                    public void onConnectionSuspended(int i) {
                        Utilities.log(Log.DEBUG, "SendDataService", "onConnectionSuspended: " +i);
                    }
                })
                .addOnConnectionFailedListener(new GoogleApiClient.OnConnectionFailedListener() {
                    @Override
                    public void onConnectionFailed(ConnectionResult connectionResult) {
                        Utilities.log(Log.DEBUG, "SendDataService", "onConnectionSuspended: " + connectionResult.toString());
                    }
                })
                .build();
    }

    /**
     * await() blocks, so the node lookup and the sends run on a new thread instead of the UI
     * thread. The text goes as bytes to each connected node in turn, waiting for each send to
     * finish; with no nodes nothing is sent.
     */
    private void sendMessage( final String path, final String text ) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                NodeApi.GetConnectedNodesResult nodes = Wearable.NodeApi.getConnectedNodes(mGoogleApiClient).await();
                    for(Node node : nodes.getNodes()) {
                    Wearable.MessageApi.sendMessage(
                            mGoogleApiClient, node.getId(), path, text.getBytes()).await();
                }
            }
        }).start();
    }

    /**
     * Needs onLayoutInflated to have created quickConvertFragment and navBarFragment. It points
     * the calculator's callback at the list fragment before hiding the list.
     */
    @Override
    public void openCalculator() {
        //Runs when we open the calculator
        calculatorIsVisible = true;

        //Set up the callback
        calculatorFragment.setCallback(quickConvertFragment);

        //Place the nav bar in the "Cancel" state
        navBarFragment.switchToCancelState();

        //Hide the main fragment
        getFragmentManager().beginTransaction().hide(quickConvertFragment).commit();
    }

    /**
     * Does nothing unless openCalculator has run since the last close.
     */
    @Override
    public void closeCalculator() {
        //Runs when we close the calculator
        if (calculatorIsVisible){
            calculatorIsVisible = false;

            //Place the nav bar in the normal state
            navBarFragment.switchToNormalState();

            //Show the main fragment
            getFragmentManager().beginTransaction().show(quickConvertFragment).commit();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with the disconnect in onStop; a successful connection sends the update request
        // from onConnected.
        mGoogleApiClient.connect();
        // Registered here and unregistered in onPause, so broadcasts are handled only while the
        // activity is in the foreground.
        setUpBroadcastReceiver();
    }

    @Override
    protected void onPause() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(
                dataReceiver
        );
        super.onPause();
    }

    @Override
    protected void onStop() {
        if ( mGoogleApiClient != null && mGoogleApiClient .isConnected() ) {
            mGoogleApiClient.disconnect();
        }
        super.onStop();
    }

    private class DataBroadcastReceiver extends BroadcastReceiver {
        /**
         * Chooses between a full reload and an in-place refresh, and only a "local-update"
         * broadcast can force a reload. That happens when there was no data, the count changed, or
         * any code differs position by position. For example, current USD, EUR against incoming
         * EUR, USD differ at index 0, so putData rebuilds the list and saveState stores it. The
         * same codes in the same order, or any non-local broadcast, go through updateData.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            newData = false;
            ArrayList<SmallCurrencyData> data = (ArrayList<SmallCurrencyData>) intent.getSerializableExtra("data");

            if (intent.getBooleanExtra("local-update", false)){
                //If this is the case, then we need to check to see if the local data and the global data differ in any way
                //For example, if the order is different then we need to reload the fragment
                if (currentData == null || data.size() != currentData.size()) {
                    newData = true;
                } else {
                    for (int i = 0; i < data.size(); i++) {
                        if (!currentData.get(i).getCode().equals(data.get(i).getCode())) {
                            newData = true;
                            break;
                        }
                    }
                }
            }

            // Stored before either path so that both hand the fragment the incoming list.
            currentData = data;

            if (newData) {
                quickConvertFragment.removeErrorMessage();
                quickConvertFragment.putData(currentData, getApplicationContext());
                quickConvertFragment.saveState();
                newData = false;
            } else {
                quickConvertFragment.updateData(currentData, getApplicationContext());
            }

            // A missing time extra gives 0.
            quickConvertFragment.setUpdateTimeString(intent.getLongExtra("time", 0));
        }
    }

    /**
     * Get the saved data locally
     *
     * @return Always true
     */
    private boolean getSavedData() {
        // Any failure, such as a missing file, an unreadable stream or a wrong class, is printed
        // and leaves currentData and updateTime unchanged. The try-with-resources closes both
        // streams.
        File dir = getCacheDir();
        StorageObject storageObject;
        try (FileInputStream fileInputStream = new FileInputStream(dir.getAbsoluteFile() + File.separator + "suspend");
             ObjectInputStream objectInputStream = new ObjectInputStream(fileInputStream)) {
            storageObject = (StorageObject) objectInputStream.readObject();

            //We've got the data
            this.currentData = storageObject.data;
            this.updateTime = storageObject.updatetime;
        } catch (Exception e){
            e.printStackTrace();
        }

        return true;
    }
}
