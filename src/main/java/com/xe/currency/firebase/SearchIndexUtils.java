/*
 * Keeps Firebase App Indexing entries in step with the active currency list. Each non-base active
 * currency gets two entries, a converter page and a charts page, keyed by URLs built from string
 * resources with the base and target codes. A full refresh removes every entry and re-adds them in
 * one batched update, while single pairs can also be added or removed. Removal rebuilds the same
 * two URLs from the same resources, so they match what was indexed.
 */
package com.xe.currency.firebase;

import android.content.Context;

import com.google.firebase.appindexing.FirebaseAppIndex;
import com.google.firebase.appindexing.Indexable;
import com.xe.currency.R;
import com.xe.currency.data.CurrenciesDataManager;
import com.xe.currency.data.CurrencyData;

import java.util.ArrayList;

public class SearchIndexUtils {

    public static void updateAllSearchIndexable(Context context) {
        FirebaseAppIndex.getInstance().removeAll();

	    ArrayList<Indexable> indexableCurrencies = new ArrayList<Indexable>();
	    CurrenciesDataManager currenciesDataManager = CurrenciesDataManager.getInstance(context);
	    // With an empty active list nothing is indexed, so the index stays empty after removeAll.
	    if (currenciesDataManager.getActiveList().size() > 0) {
			CurrencyData baseCurrency = currenciesDataManager.getBaseCurrency();
			for (CurrencyData currencyData : currenciesDataManager.getActiveList()) {
				// The check compares references, so the base is skipped only when the list holds
				// the same object that getBaseCurrency returns. With four active currencies
				// including the base, this yields 3 pairs and 6 entries.
				if (currencyData != baseCurrency) {
					indexableCurrencies.addAll(createIndexableList(context, baseCurrency, currencyData));
				}
			}
	    }
	    batchUpdateFirebaseAppIndex(indexableCurrencies);
    }

	public static void addSearchIndexByCode(Context context, CurrencyData baseCurrency, CurrencyData currencyData) {
		ArrayList<Indexable> indexableCurrencies = createIndexableList(context, baseCurrency, currencyData);
		batchUpdateFirebaseAppIndex(indexableCurrencies);
	}

	public static void removeSearchIndexByCode(Context context, String baseCode, String currencyCode) {
		String url_converter    = context.getResources().getString(R.string.app_URL_currencypair, baseCode, currencyCode);
		String url_charts       = context.getResources().getString(R.string.app_URL_currencypairChartsShare, baseCode, currencyCode);
		FirebaseAppIndex.getInstance().remove(url_converter);
		FirebaseAppIndex.getInstance().remove(url_charts);
	}

    private static Indexable createCurrencyIndex(String name, String description, String url) {
        // Every entry shares the same fixed type string; only the name, description and URL
        // differ.
        return new Indexable.Builder("Active Currency Data") // "type"
                .setName(name)
                .setDescription(description)
                .setUrl(url)
                .build();
    }

    private static ArrayList<Indexable> createIndexableList(Context context, CurrencyData baseCurrency, CurrencyData currencyData) {
	    // return converter and charts entries for the pair so they can be processed with FirebaseAppIndex.update
	    ArrayList<Indexable> indexableCurrencies = new ArrayList<Indexable>();
	    String name_converter   = context.getResources().getString(R.string.app_name_currencypair, baseCurrency.getCode(), currencyData.getCode());
	    String name_charts      = context.getResources().getString(R.string.app_name_currencypairChartsShare, baseCurrency.getCode(), currencyData.getCode());
	    String url_converter    = context.getResources().getString(R.string.app_URL_currencypair, baseCurrency.getCode(), currencyData.getCode());
	    String url_charts       = context.getResources().getString(R.string.app_URL_currencypairChartsShare, baseCurrency.getCode(), currencyData.getCode());

	    // Both entries use the target currency's info text as their description.
	    Indexable currencyToIndex = createCurrencyIndex(name_converter, currencyData.getInfoText(), url_converter);
	    indexableCurrencies.add(currencyToIndex);

	    currencyToIndex = createCurrencyIndex(name_charts, currencyData.getInfoText(), url_charts);
	    indexableCurrencies.add(currencyToIndex);

	    return indexableCurrencies;
    }

    private static void batchUpdateFirebaseAppIndex(ArrayList<Indexable> indexableCurrencies) {
        // An empty list makes no update call; otherwise the list is copied into a presized array,
        // because update takes varargs.
        if (indexableCurrencies.size() > 0) {
            Indexable currenciesToUpdate[] = new Indexable[indexableCurrencies.size()];
            currenciesToUpdate = indexableCurrencies.toArray(currenciesToUpdate);
            FirebaseAppIndex.getInstance().update(currenciesToUpdate);
        }
    }

}
