package com.xe.currency.utils.list;

import static org.junit.Assert.assertEquals;

import com.xe.android.commons.tmi.model.CurrencyListInfo;
import com.xe.android.commons.tmi.model.CurrencyMetadata;
import com.xe.shared.utils.BitmapUtils;
import com.xe.shared.utils.enums.ConverterDetailOptions;

import org.junit.Test;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.Locale;

/**
 * The line the converter writes under each amount, for each conversion-detail setting.
 */
public class BaseCurrencyHelperTest {
    private static CurrencyListInfo currency(String code, String rate) {
        CurrencyMetadata metadata = new CurrencyMetadata();
        metadata.setCurrencyCode(code);
        CurrencyListInfo info = new CurrencyListInfo(metadata);
        info.setRate(new BigDecimal(rate));
        return info;
    }

    private static String line(ConverterDetailOptions option) {
        Locale.setDefault(Locale.US);
        DecimalFormat format = BitmapUtils.createDecimalFormat(2);
        return BaseCurrencyHelper.buildUnitConversion(option, currency("USD", "1.0512"), currency("GBP", "0.8297"),
                new BigDecimal("10"), "1 %1$s = %2$s %3$s", "%1$s %2$s = %3$s %4$s", format);
    }

    @Test
    public void writesTheRateItsInverseOrTheConversionBack() {
        assertEquals("1 USD = 0.789288 GBP", line(ConverterDetailOptions.CONVERSION_DETAILS_UNIT_CONVERSION));
        assertEquals("1 GBP = 1.26696 USD", line(ConverterDetailOptions.CONVERSION_DETAILS_UNIT_INVERSE));
        assertEquals("7.89 GBP = 10.00 USD", line(ConverterDetailOptions.CONVERSION_DETAILS_INVERSE_CONVERSION));
        assertEquals("", line(ConverterDetailOptions.CONVERSION_DETAILS_NONE));
    }
}
