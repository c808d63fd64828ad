/*
 * Resolves the colours, fonts and info-text flag for one chart style once, in the constructor, and
 * exposes them to ChartGenerator through getters. INAPP uses the app chart colours and shows the
 * grid and labels. WIDGET uses widget colours, makes grid, highlight and text fully transparent,
 * and hides the info text and watermark. The style is also passed to ChartSettings as the
 * ChartMode of the same name.
 */
package com.xe.currency.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.Typeface;
import androidx.core.content.ContextCompat;

import com.xe.currency.R;

public class ChartStyle extends ChartSettings {


    public enum Style {INAPP, WIDGET}
    private Style style;

    private int graphColor;
    private int gridColor;
    private int highlightColor;
    private int fillColorTop;
    private int fillColorBottom;
    private int backgroundColor;
    private int textColor;
    private int trackingUnderlineColor;
    private int trackingUnderlineDownColor;
    private int trackingUnderlineUpColor;
    private boolean showInfoText;

    private Typeface normalFont;
    private Typeface boldFont;

    public ChartStyle(Context context, Style s) {
        // The mapping is by constant name, so ChartMode.valueOf throws IllegalArgumentException
        // unless it has a constant with the same name; a null style passes null.
        super(s == null ? null : ChartMode.valueOf(s.name()));
        context.getResources();

        style = s;
        // With a null style, neither branch runs, so every int colour keeps its default of 0
        // (transparent) and showInfoText stays false.
        if (s == Style.INAPP) {
            graphColor = ContextCompat.getColor(context, R.color.chart_graph_line_color);
            gridColor = ContextCompat.getColor(context, R.color.chart_grid_color);
            fillColorTop = ContextCompat.getColor(context, R.color.chart_fill_color_top);
            fillColorBottom = ContextCompat.getColor(context, R.color.chart_fill_color_bottom);
            highlightColor = ContextCompat.getColor(context, R.color.chart_highlight_color);
            backgroundColor = ContextCompat.getColor(context, R.color.chart_background_color);
            textColor = ContextCompat.getColor(context, R.color.color_negative);
            showInfoText = true;
        } else if (s == Style.WIDGET) {
            graphColor = ContextCompat.getColor(context, R.color.widget_chart_graph_line_color);
            // "#00000000" has zero alpha, so grid lines drawn for a widget are invisible.
            gridColor = Color.parseColor("#00000000");
            fillColorTop = ContextCompat.getColor(context, R.color.widget_chart_fill_color_top);
            fillColorBottom = ContextCompat.getColor(context, R.color.widget_chart_fill_color_bottom);
            highlightColor = Color.parseColor("#00000000");
            backgroundColor = ContextCompat.getColor(context, R.color.widget_chart_background_color);
            textColor = Color.parseColor("#00000000");
            showInfoText = false;
        }
        trackingUnderlineColor = ContextCompat.getColor(context, R.color.tracker_underline_color);
        trackingUnderlineDownColor = ContextCompat.getColor(context, R.color.tracker_underline_color_down);
        trackingUnderlineUpColor = ContextCompat.getColor(context, R.color.tracker_underline_color_up);

        // Fonts come from FontManager's static cache, so every ChartStyle shares the same Typeface
        // objects.
        normalFont = FontManager.getFont(context, FontManager.Font.ARIAL);
        boldFont = FontManager.getFont(context, FontManager.Font.ARIAL_BOLD);
    }

    //get the color of the graph line
    public int getGraphColor() {
        return graphColor;
    }

    //get the color of the grid on the graph
    public int getGridColor() {
        return gridColor;
    }

    //get the highlight color on the grid of the graph
    public int getHighlightColor() {
        return highlightColor;
    }

    //get the background color of the graph
    public int getBackgroundColor() {
        return backgroundColor;
    }

    //get the color of the text on the graph
    public int getTextColor() {
        return textColor;
    }

    //get the font for normal text
    public Typeface getNormalFont() {
        return normalFont;
    }

    //get the font for bold text
    public Typeface getBoldFont() {
        return boldFont;
    }

    //get the style of the graph
    public Style getStyle() {
        return style;
    }

    //check if info text and watermark should be shown on this graph
    public boolean getShowInfoText() {
        return showInfoText;
    }

    /**
     * Builds a vertical gradient from fillColorTop at y = top to fillColorBottom at top + height,
     * clamped outside that span; a new shader is made on every call.
     */
    public LinearGradient getFillGradient(int top, int height) {
        return new LinearGradient(0, top, 0, top + height, fillColorTop, fillColorBottom, Shader.TileMode.CLAMP);
    }

}
