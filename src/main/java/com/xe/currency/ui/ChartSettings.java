package com.xe.currency.ui;

/**
 * How a chart is laid out: inside the app (room for labels under the graph) or on a widget
 * (the whole area is graph).
 */
public class ChartSettings {

    public enum ChartMode {
        INAPP,
        WIDGET
    }

    private final ChartMode chartMode;

    public ChartSettings(ChartMode chartMode) {
        this.chartMode = chartMode;
    }

    public ChartMode getChartMode() {
        return chartMode;
    }
}
