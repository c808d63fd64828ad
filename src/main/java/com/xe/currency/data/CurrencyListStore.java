/*
 * Reads and writes protobuf currency lists in app-private files, seeded from bundled raw
 * resources. If the stored active list or main list is missing or unreadable, the bundled copy is
 * parsed, written to the private file, and returned, so the next load reads the file. A failed
 * fallback is logged and rethrown. A failed save is logged at debug level and not reported.
 * Symbols are read from a separately stored serialized object through ObjectStore.
 */
package com.xe.currency.data;

import android.content.Context;
import android.util.Log;

import com.xe.proto.currency.CurrencyRecord.ActiveList;
import com.xe.proto.currency.CurrencyRecord.CurrencyItem;
import com.xe.currency.R;
import com.xe.currency.util.Utilities;
import com.xe.shared.utils.ObjectStore;
import com.xe.tmi.service.CurrencyMessage.ListResponse;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Loads and saves the active list of currencies, and loads the main list and symbols.
 */

public class CurrencyListStore {

    public static List<CurrencyItem> loadActiveList(Context context) throws Exception {
        try {
            ActiveList activeList;
            try (FileInputStream fis = context.openFileInput(context.getString(R.string.file_activelist))) {
                activeList = ActiveList.newBuilder().mergeFrom(fis).build();
            }
            List<CurrencyItem> currencyDataList = activeList.getCurrencyList();
            // An empty stored list is treated like a missing file and replaced with the defaults.
            if (currencyDataList == null || currencyDataList.size() == 0) {
                currencyDataList = loadDefaultCurrencies(context);
            }
            return currencyDataList;
        } catch (Exception e) {
            try {
                return loadDefaultCurrencies(context);
            } catch (Exception e2) {
                Utilities.log(Log.ERROR, "AcmeRates", "Error loading Active List: " + Utilities.getStackTraceString(e2));
                throw e2;
            }
        }
    }

    /**
     * Parses the bundled list and overwrites the active-list file with it, so an unreadable stored
     * file is replaced.
     */
    private static List<CurrencyItem> loadDefaultCurrencies(Context context) throws Exception {
        ActiveList activeList;
        try (InputStream is = context.getResources().openRawResource(R.raw.activelist)) {
            activeList = ActiveList.newBuilder().mergeFrom(is).build();
        }

        // MODE_PRIVATE truncates any existing file before writing.
        try (FileOutputStream fos = context.openFileOutput(context.getString(R.string.file_activelist), Context.MODE_PRIVATE)) {
            activeList.writeTo(fos);
        }
        return activeList.getCurrencyList();
    }

    /**
     * Loads the list of all currencies.
     */
    public static ListResponse loadMainList(Context context) throws Exception {
        try {
            try (FileInputStream fis = context.openFileInput(context.getString(R.string.file_mainlist))) {
                return ListResponse.newBuilder().mergeFrom(fis).build();
            }
        } catch (Exception e) {
            // Same fallback as the active list: parse the bundled main list, store it, and return
            // it.
            try {
                ListResponse mainList;
                try (InputStream is = context.getResources().openRawResource(R.raw.mainlist)) {
                    mainList = ListResponse.newBuilder().mergeFrom(is).build();
                }

                try (FileOutputStream fos = context.openFileOutput(context.getString(R.string.file_mainlist), Context.MODE_PRIVATE)) {
                    mainList.writeTo(fos);
                }
                return mainList;
            } catch (Exception e2) {
                Utilities.log(Log.ERROR, "AcmeRates", "Error loading Main List: " + Utilities.getStackTraceString(e2));
                throw e2;
            }
        }
    }
    

    public static void saveActiveList(ActiveList activeList, Context context) {
        try {
            try (FileOutputStream fos = context.openFileOutput(context.getString(R.string.file_activelist), Context.MODE_PRIVATE)) {
                activeList.writeTo(fos);
            }
        } catch (Exception e) {
            // The caller gets no signal of failure, so a failed save only shows in the log.
            Utilities.log(Log.DEBUG, "acme", Utilities.getStackTraceString(e));
        }
    }

    /**
     * Loads the stored list of symbols.
     */
    @SuppressWarnings("unchecked")
    public static List<SymbolStore> loadSymbols(Context context) {
        // The cast to ArrayList fails at once if the stored object has another type. Element types
        // are not checked here.
        List<SymbolStore> symbolList = (ArrayList<SymbolStore>) ObjectStore.readObjectFromFile("symbols", context);
        return symbolList;
    }

}
