package com.xe.currency.services;

import android.content.Context;
import android.os.Build;
import android.util.Base64;

import com.google.android.gms.wearable.DataMap;
import com.google.android.gms.wearable.PutDataMapRequest;
import com.google.android.gms.wearable.Wearable;
import com.xe.android.commons.tmi.model.CurrencyListInfo;
import com.xe.currency.providers.CurrencyListProvider;
import com.xe.currency.utils.list.BaseCurrencyHelper;
import com.xe.shared.models.AppSettings;
import com.xe.shared.utils.BitmapUtils;
import com.xe.shared.utils.ObjectStore;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Objects;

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

    /**
     * Sends each listed currency that has a rate, with the base amount converted into it, in the
     * form the watch reads: "datamap" (amount, rate, symbol, flag, code, decimals), "time" and
     * "local-update" (the watch reloads its list when the order or size differ).
     */
    public void sendRates() {
        int baseIndex = BaseCurrencyHelper.baseIndex(currencyListProvider);
        if (baseIndex < 0 || currencyListProvider.getCurrencyListInfoList().get(baseIndex).getRate() == null) {
            return;
        }
        BigDecimal baseRate = currencyListProvider.getCurrencyListInfoList().get(baseIndex).getRate();
        ArrayList<DataMap> currencies = new ArrayList<>();
        for (CurrencyListInfo info : currencyListProvider.getCurrencyListInfoList()) {
            if (info.getRate() != null) {
                DataMap currency = new DataMap();
                currency.putString("code", info.getCurrencyMetadata().getCurrencyCode());
                currency.putString("symbol", Objects.toString(info.getCurrencyMetadata().getSymbol(), ""));
                currency.putInt("decimals", info.getCurrencyMetadata().getDecimals());
                currency.putDouble("rate", info.getRate().doubleValue());
                currency.putString("amount", currencyListProvider.getBaseAmount().multiply(info.getRate())
                        .divide(baseRate, BitmapUtils.getDivisionContext()).toPlainString());
                if (info.getEncodedFlag() != null) {
                    currency.putByteArray("flag", Base64.decode(info.getEncodedFlag(), Base64.DEFAULT));
                }
                currencies.add(currency);
            }
        }
        PutDataMapRequest request = PutDataMapRequest.create("/currency_list_rates");
        request.getDataMap().putDataMapArrayList("datamap", currencies);
        request.getDataMap().putLong("time", currencyListProvider.getSystemTimestamp());
        request.getDataMap().putBoolean("local-update", true);
        Wearable.getDataClient(context).putDataItem(request.asPutDataRequest());
    }

    /**
     * Tells the watch which phone it is paired with.
     */
    public void sendDeviceInfo() {
        PutDataMapRequest request = PutDataMapRequest.create("/device_info");
        request.getDataMap().putString("model", Build.MODEL);
        request.getDataMap().putString("os", Build.VERSION.RELEASE);
        request.getDataMap().putLong("time", System.currentTimeMillis());
        Wearable.getDataClient(context).putDataItem(request.asPutDataRequest());
    }

    public void sendSettings(AppSettings settings) {
        PutDataMapRequest request = PutDataMapRequest.create("/settings");
        request.getDataMap().putInt("decimals", settings.getDecimals());
        request.getDataMap().putBoolean("auto_update", settings.isAutoUpdate());
        request.getDataMap().putLong("time", System.currentTimeMillis());
        Wearable.getDataClient(context).putDataItem(request.asPutDataRequest());
    }
}
