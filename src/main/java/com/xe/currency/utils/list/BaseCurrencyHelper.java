package com.xe.currency.utils.list;

import com.xe.android.commons.tmi.model.CurrencyListInfo;
import com.xe.currency.providers.CurrencyListProvider;
import com.xe.shared.utils.BitmapUtils;
import com.xe.shared.utils.enums.ConverterDetailOptions;

import java.math.BigDecimal;
import java.math.MathContext;
import java.text.DecimalFormat;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * The base currency of a list: where it stands, and the conversion line shown under the others.
 */
public class BaseCurrencyHelper {
    private static final MathContext SHOWN_RATE = new MathContext(6);

    private BaseCurrencyHelper() {
    }

    /**
     * Position of the base currency, or -1 when it is not listed.
     */
    public static int baseIndex(CurrencyListProvider provider) {
        return CurrencyListUtils.getCurrencyIndex(provider, provider.getBaseCode());
    }

    /**
     * 1 when the base currency is in the list, 0 when it is not.
     */
    public static int getBaseCurrencyCount(CurrencyListProvider provider) {
        return baseIndex(provider) == -1 ? 0 : 1;
    }

    /**
     * The codes of the user's list in their order, in a set of its own that the caller may change.
     */
    public static Set<String> getSelectedCurrencies(CurrencyListProvider provider) {
        return new LinkedHashSet<>(provider.getCurrencyList());
    }

    /**
     * The line under a converted amount. Rates are the API's rates of both currencies against its
     * reference currency. Unit conversion: "1 BASE = r TO"; unit inverse: "1 TO = 1/r BASE"; inverse
     * conversion: the converted amount and what it is worth back in the base currency; none: empty.
     */
    public static String buildUnitConversion(ConverterDetailOptions option, CurrencyListInfo base,
                                             CurrencyListInfo currency, BigDecimal baseAmount,
                                             String rateFormat, String amountFormat,
                                             DecimalFormat decimalFormat) {
        String baseCode = base.getCurrencyMetadata().getCurrencyCode();
        String code = currency.getCurrencyMetadata().getCurrencyCode();
        BigDecimal rate = currency.getRate().divide(base.getRate(), BitmapUtils.getDivisionContext());
        switch (option) {
            case CONVERSION_DETAILS_UNIT_CONVERSION:
                return String.format(rateFormat, baseCode, rate.round(SHOWN_RATE).stripTrailingZeros().toPlainString(), code);
            case CONVERSION_DETAILS_UNIT_INVERSE:
                BigDecimal inverse = BigDecimal.ONE.divide(rate, BitmapUtils.getDivisionContext());
                return String.format(rateFormat, code, inverse.round(SHOWN_RATE).stripTrailingZeros().toPlainString(), baseCode);
            case CONVERSION_DETAILS_INVERSE_CONVERSION:
                return String.format(amountFormat,
                        decimalFormat.format(baseAmount.multiply(rate)), code,
                        decimalFormat.format(baseAmount), baseCode);
            default:
                return "";
        }
    }
}
