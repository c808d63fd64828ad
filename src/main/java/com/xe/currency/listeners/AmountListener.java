package com.xe.currency.listeners;

import java.math.BigDecimal;

/**
 * Follows a calculator: the expression as typed, and the amount once it is evaluated.
 */
public interface AmountListener {
    void onExpressionChanged(String expression);

    void onAmountChanged(BigDecimal amount);
}
