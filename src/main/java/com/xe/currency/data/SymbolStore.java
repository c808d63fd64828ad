package com.xe.currency.data;

import java.io.Serializable;

/**
 * One stored currency symbol of the list that CurrencyListStore.loadSymbols reads back from the
 * private file "symbols"; nothing in this version writes or reads its contents.
 */
public class SymbolStore implements Serializable {
    private static final long serialVersionUID = 1L;
}
