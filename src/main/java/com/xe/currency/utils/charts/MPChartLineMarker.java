/*
 * A chart marker that shows the highlighted entry's y value, rounded and formatted to the decimals
 * set in settings. It is always drawn near the top of the chart, at half the text height rather
 * than at the point's height. Its offset is clamped so it stays inside the chart and the screen.
 * The number format is cached, so updateDecimalFormat must be called after the decimals setting
 * changes. The context passed in must be an Activity, since the screen width is read through it.
 */
package com.xe.currency.utils.charts;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.util.DisplayMetrics;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;
import com.xe.currency.R;
import com.xe.currency.providers.SettingsProvider;
import com.xe.shared.utils.BitmapUtils;

import java.math.BigDecimal;
import java.text.DecimalFormat;

public class MPChartLineMarker extends MarkerView {

    private DecimalFormat decimalFormat;
    private Context context;
    private SettingsProvider settingsProvider;
    private float markerX, markerY;

    @BindView(R.id.marker_text)
    TextView markerText;

    public MPChartLineMarker(Context context, int layoutResource, SettingsProvider settingsProvider) {
        super(context, layoutResource);
        // Rounding in refreshContent reads the current decimals, but formatting uses this cached
        // format until updateDecimalFormat runs.
        decimalFormat = BitmapUtils.createDecimalFormat(settingsProvider.getSettings().getDecimals());
        this.context = context;
        this.settingsProvider = settingsProvider;

        // Binding fills markerText from the layout inflated by the super constructor.
        ButterKnife.bind(this);
    }

    public void updateDecimalFormat() {
        decimalFormat = BitmapUtils.createDecimalFormat(settingsProvider.getSettings().getDecimals());
    }

    @Override
    public void draw(Canvas canvas, float posX, float posY) {
        // posY is replaced, so the marker's height does not depend on the value being highlighted.
        super.draw(canvas, posX, markerText.getHeight() / 2);

        MPPointF offset = getOffsetForDrawingAtPoint(posX, markerText.getHeight() / 2);
        markerX = posX + offset.x;
        // markerX and markerY are written only here, after each draw.
        markerY = 0 + offset.y;
    }

    @Override
    public MPPointF getOffset() {
        // Centers the marker on the point: with a 100×40 marker this gives (-50, -20).
        float offsetX = -(getWidth() / 2);
        float offsetY = -(getHeight() / 2);
        return new MPPointF(offsetX, offsetY);
    }

    @Override
    public MPPointF getOffsetForDrawingAtPoint(float posX, float posY) {
        DisplayMetrics metrics = new DisplayMetrics();
        (((Activity) context).getWindowManager().getDefaultDisplay()).getMetrics(metrics);

        int screenWidth = metrics.widthPixels;
        int markerTextWidth = markerText.getWidth();
        float offsetX, offsetY;
        MPPointF offset = new MPPointF();
        MPPointF baseOffset = getOffset();
        offset.x = baseOffset.x;
        offset.y = baseOffset.y;

        Chart chart = getChartView();
        float W = getWidth();
        float H = getHeight();

        // The first matching branch wins. At posX=20 with W=100, 20-50 < 0 gives offset -20, so
        // the left edge sits at 0. In a 500 px chart at posX=480, 480+100-50 = 530 > 500 gives
        // offset -80, so the marker spans 400 to 500.
        if (posX + offset.x < 0) {
            offsetX = -posX;
            offset.x = offsetX;
        } else if (chart != null && posX + W + offset.x > chart.getWidth()) {
            offsetX = chart.getWidth() - posX - W;
            offset.x = offsetX;
        } else if (posX + markerTextWidth > (getWidth() / 2 + screenWidth)) {
            offsetX = screenWidth - (posX + markerTextWidth);
            offset.x = offsetX;
        }

        // The vertical clamp works like the horizontal one, against 0 and the chart height.
        if (posY + offset.y < 0) {
            offsetY = -posY;
            offset.y = offsetY;
        } else if (chart != null && posY + H + offset.y > chart.getHeight()) {
            offsetY = chart.getHeight() - posY - H;
            offset.y = offsetY;
        }

        return offset;
    }

    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        // The float y becomes a BigDecimal, is rounded to the set decimals and then formatted.
        String numberString = decimalFormat.format(BitmapUtils.roundAmount(BigDecimal.valueOf(e.getY()),
                settingsProvider.getSettings().getDecimals()));
        markerText.setText(numberString);
        // The text is set before super.refreshContent, so the new value is in place when the base
        // class refreshes.
        super.refreshContent(e, highlight);
    }
}
