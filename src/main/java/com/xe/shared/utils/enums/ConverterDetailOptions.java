package com.xe.shared.utils.enums;

/**
 * What the converter writes under each amount. The id is the position, as stored in the
 * preferences.
 */
public enum ConverterDetailOptions {
    CONVERSION_DETAILS_NONE,
    CONVERSION_DETAILS_UNIT_CONVERSION,
    CONVERSION_DETAILS_UNIT_INVERSE,
    CONVERSION_DETAILS_INVERSE_CONVERSION;

    public int getId() {
        return ordinal();
    }
}
