package com.xe.currency.data;

import android.content.Context;
import android.util.Log;

import com.xe.proto.currency.CurrencyRecord.ActiveList;
import com.xe.proto.currency.CurrencyRecord.CurrencyItem;
import com.xe.proto.currency.CurrencyRecord.MainList;
import com.xe.currency.R;
import com.xe.currency.util.ObjectStorage;
import com.xe.currency.util.DeviceInfo;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Loads and saves the active list of currencies, and loads the main list and symbols.
 */

public class CurrencyListStore {

    /**
     * Reads the stored active list. If the list is empty or unreadable, the bundled list is used
     * and saved instead. The method throws only when that fallback also fails.
     */
    public static List<CurrencyItem> loadActiveList(Context context) throws Exception {
        try {
            FileInputStream fis = context.openFileInput(context.getString(R.string.file_activelist));

            ActiveList activeList = ActiveList.newBuilder().mergeFrom(fis).build();
            List<CurrencyItem> currencyDataList = activeList.getCurrencyList();
            if (currencyDataList == null || currencyDataList.size() == 0) {
                currencyDataList = loadDefaultCurrencies(context);
            }
            return currencyDataList;
        } catch (Exception e) {
            try {
                return loadDefaultCurrencies(context);
            } catch (Exception e2) {
                DeviceInfo.log(Log.ERROR, "AcmeRates", "Error loading Active List: " + DeviceInfo.getStackTraceString(e2));
                throw e2;
            }
        }
    }

    /**
     * Overwrites the stored active list with the bundled defaults.
     */
    private static List<CurrencyItem> loadDefaultCurrencies(Context context) throws Exception {
        InputStream is = context.getResources().openRawResource(R.raw.activelist);
        ActiveList activeList = ActiveList.newBuilder().mergeFrom(is).build();

        FileOutputStream fos = context.openFileOutput(context.getString(R.string.file_activelist), Context.MODE_PRIVATE);
        activeList.writeTo(fos);
        return activeList.getCurrencyList();
    }

    /**
     * Loads the list of all currencies.
     */
    public static MainList loadMainList(Context context) throws Exception {
        try {
            FileInputStream fis = context.openFileInput(context.getString(R.string.file_mainlist));

            return MainList.newBuilder().mergeFrom(fis).build();
        } catch (Exception e) {
            try {
                InputStream is = context.getResources().openRawResource(R.raw.mainlist);
                MainList mainList = MainList.newBuilder().mergeFrom(is).build();

                FileOutputStream fos = context.openFileOutput(context.getString(R.string.file_mainlist), Context.MODE_PRIVATE);
                mainList.writeTo(fos);
                return mainList;
            } catch (Exception e2) {
                DeviceInfo.log(Log.ERROR, "AcmeRates", "Error loading Main List: " + DeviceInfo.getStackTraceString(e2));
                throw e2;
            }
        }
    }
    

    /**
     * Failures are logged and dropped; the caller is not told.
     */
    public static void saveActiveList(ActiveList activeList, Context context) {
        try {
            FileOutputStream fos = context.openFileOutput(context.getString(R.string.file_activelist), Context.MODE_PRIVATE);
            activeList.writeTo(fos);
        } catch (Exception e) {
            DeviceInfo.log(Log.DEBUG, "acme", DeviceInfo.getStackTraceString(e));
        }
    }

    /**
     * Loads the stored list of symbols.
     */
    @SuppressWarnings("unchecked")
    public static List<SymbolStore> loadSymbols(Context context) {
        List<SymbolStore> symbolList = (ArrayList<SymbolStore>) ObjectStorage.readObject("symbols", context);
        return symbolList;
    }

}
