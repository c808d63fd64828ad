package com.xe.currency.widget;

/**
 * Configure screen of the widgets that pick their pair in WidgetConfigure's lists: confirming the
 * dialog hands over to confirmSelection, which stores each widget's pair with configureWidget.
 */
public abstract class WidgetConfigureBase extends WidgetConfigure {

    @Override
    protected void addWidget() {
        confirmSelection();
    }

    protected abstract void confirmSelection();

    /** Stores the picked pair for the widget, where the update service reads it. */
    protected void configureWidget(int appWidgetId) {
        saveToFrom(appWidgetId);
    }
}
