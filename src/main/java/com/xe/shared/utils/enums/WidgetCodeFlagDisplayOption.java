package com.xe.shared.utils.enums;

/**
 * What the home-screen widget shows for each currency. The id is the position, as stored in the
 * preferences.
 */
public enum WidgetCodeFlagDisplayOption {
    WIDGET_SHOW_BOTH_FLAG_CODE,
    WIDGET_SHOW_FLAG_ONLY,
    WIDGET_SHOW_CODE_ONLY;

    public int getId() {
        return ordinal();
    }
}
