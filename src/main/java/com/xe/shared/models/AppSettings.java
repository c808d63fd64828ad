package com.xe.shared.models;

import com.xe.shared.utils.enums.ConverterDetailOptions;
import com.xe.shared.utils.enums.WidgetCodeFlagDisplayOption;

/**
 * The user's settings as SettingsProvider keeps them in memory.
 */
public class AppSettings {
    private boolean gdprTracking;
    private boolean location;
    private boolean autoUpdate;
    private boolean pinToTop;
    private int decimals;
    private boolean resetBase;
    private boolean shakeReset;
    private int shakeSensitivity;
    private ConverterDetailOptions conversionDetails;
    private WidgetCodeFlagDisplayOption widgetCodeFlagOption;
    private int widgetFontSize;
    private int widgetFlagSize;
    private boolean widgetBackgroundColor;
    private int widgetBackgroundOpacity;

    public boolean isGdprTracking() {
        return gdprTracking;
    }

    public void setGdprTracking(boolean gdprTracking) {
        this.gdprTracking = gdprTracking;
    }

    public boolean isLocation() {
        return location;
    }

    public void setLocation(boolean location) {
        this.location = location;
    }

    public boolean isAutoUpdate() {
        return autoUpdate;
    }

    public void setAutoUpdate(boolean autoUpdate) {
        this.autoUpdate = autoUpdate;
    }

    public boolean isPinToTop() {
        return pinToTop;
    }

    public void setPinToTop(boolean pinToTop) {
        this.pinToTop = pinToTop;
    }

    public int getDecimals() {
        return decimals;
    }

    public void setDecimals(int decimals) {
        this.decimals = decimals;
    }

    public boolean isResetBase() {
        return resetBase;
    }

    public void setResetBase(boolean resetBase) {
        this.resetBase = resetBase;
    }

    public boolean isShakeReset() {
        return shakeReset;
    }

    public void setShakeReset(boolean shakeReset) {
        this.shakeReset = shakeReset;
    }

    public int getShakeSensitivity() {
        return shakeSensitivity;
    }

    public void setShakeSensitivity(int shakeSensitivity) {
        this.shakeSensitivity = shakeSensitivity;
    }

    public ConverterDetailOptions getConversionDetails() {
        return conversionDetails;
    }

    public void setConversionDetails(ConverterDetailOptions conversionDetails) {
        this.conversionDetails = conversionDetails;
    }

    public WidgetCodeFlagDisplayOption getWidgetCodeFlagOption() {
        return widgetCodeFlagOption;
    }

    public void setWidgetCodeFlagOption(WidgetCodeFlagDisplayOption widgetCodeFlagOption) {
        this.widgetCodeFlagOption = widgetCodeFlagOption;
    }

    public int getWidgetFontSize() {
        return widgetFontSize;
    }

    public void setWidgetFontSize(int widgetFontSize) {
        this.widgetFontSize = widgetFontSize;
    }

    public int getWidgetFlagSize() {
        return widgetFlagSize;
    }

    public void setWidgetFlagSize(int widgetFlagSize) {
        this.widgetFlagSize = widgetFlagSize;
    }

    public boolean isWidgetBackgroundColor() {
        return widgetBackgroundColor;
    }

    public void setWidgetBackgroundColor(boolean widgetBackgroundColor) {
        this.widgetBackgroundColor = widgetBackgroundColor;
    }

    public int getWidgetBackgroundOpacity() {
        return widgetBackgroundOpacity;
    }

    public void setWidgetBackgroundOpacity(int widgetBackgroundOpacity) {
        this.widgetBackgroundOpacity = widgetBackgroundOpacity;
    }
}
