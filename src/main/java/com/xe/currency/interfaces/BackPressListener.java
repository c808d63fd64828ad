package com.xe.currency.interfaces;

/**
 * A tab that may consume a back press. True when it did.
 */
public interface BackPressListener {
    boolean onBackPressed();
}
