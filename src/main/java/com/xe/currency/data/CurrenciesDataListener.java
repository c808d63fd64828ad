package com.xe.currency.data;

/**
 * Told by CurrenciesDataManager when amounts or rates change (currenciesDataChanged) and when
 * currencies are added, removed or reordered (currenciesInListChanged).
 */
public interface CurrenciesDataListener {
    void currenciesDataChanged();

    void currenciesInListChanged();
}
