/*
 * Receives data-layer changes from the connected device and relays them inside the app as a local
 * "data-update" broadcast. onDataChanged unpacks each changed item's DataMap and turns its
 * "datamap" list into SmallCurrencyData objects through decodeData. It attaches that list, with
 * the "time" and "local-update" values, to the intent that MainWearActivity's receiver listens
 * for.
 */
package com.xe.currency;

import android.content.Intent;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.gms.wearable.DataEvent;
import com.google.android.gms.wearable.DataEventBuffer;
import com.google.android.gms.wearable.DataMap;
import com.google.android.gms.wearable.DataMapItem;
import com.google.android.gms.wearable.WearableListenerService;
import com.xe.currency.model.SmallCurrencyData;

import java.util.ArrayList;

public class ListenerService extends WearableListenerService {

    /**
     * Keeps input order, making one SmallCurrencyData per DataMap; a null list makes the for-each
     * throw NullPointerException.
     */
    public static ArrayList<SmallCurrencyData> decodeData(ArrayList<DataMap> data){
        ArrayList<SmallCurrencyData> decodedData = new ArrayList<SmallCurrencyData>();
        for (DataMap dataMap : data) {
            SmallCurrencyData currencyData = new SmallCurrencyData(dataMap);
            decodedData.add(currencyData);
        }
        return decodedData;
    }

    @Override
    public void onDataChanged(DataEventBuffer dataEvents) {
        // The try wraps the whole loop, so one failing event stops the rest of the buffer from
        // being broadcast.
        try {
            for (DataEvent event : dataEvents) {
                // Other event types, such as deletions, are skipped.
                if (event.getType() == DataEvent.TYPE_CHANGED) {
                    DataMap dataMap = DataMapItem.fromDataItem(event.getDataItem()).getDataMap();
                    Intent i = new Intent("data-update");
                    i.putExtra("data", decodeData(dataMap.getDataMapArrayList("datamap")));
                    i.putExtra("time", dataMap.getLong("time"));
                    i.putExtra("local-update", dataMap.getBoolean("local-update"));
                    LocalBroadcastManager.getInstance(this).sendBroadcast(i);
                }
            }
        } catch (Exception e){
            e.printStackTrace();
        }
    }
}
