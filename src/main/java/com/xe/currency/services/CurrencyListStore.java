package com.xe.currency.services;

import android.content.Context;

import com.google.android.gms.wearable.PutDataMapRequest;
import com.google.android.gms.wearable.Wearable;
import com.xe.currency.providers.CurrencyListProvider;
import com.xe.shared.models.AppSettings;
import com.xe.shared.utils.ObjectStore;

/**
 * Sends the user's currency list and settings to a paired watch through the Wear data layer. Data
 * items are only delivered when a watch is connected; otherwise the call has no effect.
 */
public class CurrencyListStore {
    private final Context context;
    private final CurrencyListProvider currencyListProvider;

    public CurrencyListStore(Context context, CurrencyListProvider currencyListProvider) {
        this.context = context;
        this.currencyListProvider = currencyListProvider;
    }

    public void update() {
        PutDataMapRequest request = PutDataMapRequest.create("/currency_list");
        request.getDataMap().putStringArrayList("codes", currencyListProvider.getCurrencyList());
        request.getDataMap().putString("base", currencyListProvider.getBaseCode());
        request.getDataMap().putString("amount", currencyListProvider.getBaseAmount().toPlainString());
        request.getDataMap().putLong("time", System.currentTimeMillis());
        Wearable.getDataClient(context).putDataItem(request.asPutDataRequest());
    }

    /**
     * Writes the user's list to the file it is read from at startup, and sends it to the watch.
     */
    public void saveCurrencyList() {
        ObjectStore.writeObjectToFile(currencyListProvider, "currency_list_provider", context);
        update();
    }

    public void sendSettings(AppSettings settings) {
        PutDataMapRequest request = PutDataMapRequest.create("/settings");
        request.getDataMap().putInt("decimals", settings.getDecimals());
        request.getDataMap().putBoolean("auto_update", settings.isAutoUpdate());
        request.getDataMap().putLong("time", System.currentTimeMillis());
        Wearable.getDataClient(context).putDataItem(request.asPutDataRequest());
    }
}
