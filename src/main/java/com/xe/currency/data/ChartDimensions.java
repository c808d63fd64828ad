/*
 * Works out the pixel layout and the value range for drawing a currency chart. The constructor
 * reads text sizes and spacing from dimension resources. It then lays out the graph area by chart
 * mode: in-app mode keeps a strip at the bottom for labels, and widget mode fills the whole size.
 * Last, it derives a rounded gridline step and the lowest and highest values shown from the chart
 * data. setGraphRange reads graphHeight and graphWidth, so it has to run after the layout fields
 * are set. Callers read every result through getters.
 */
package com.xe.currency.data;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.RectF;

import com.xe.currency.R;
import com.xe.currency.ui.ChartSettings;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.util.Locale;

public class ChartDimensions {
    private int border;
    private int textSpacing;
    private float roundness;
    private int textSizeSmall;
    private int textSizeMedium;
    private int textSizeLarge;
    private int graphAreaTop;
    private int graphAreaRight;
    private int graphAreaBottom;
    private int graphHeight;
    private int graphRight;
    private int graphLeft;
    private int graphWidth;
    private int graphTop;
    /**
     * Pixels per value unit: the graph height divided by the span from minOnGraph to maxOnGraph.
     */
    private float valuesScale;
    /**
     * Time units per horizontal pixel, or 0 when the graph has no width.
     */
    private float timesScale;
    private float maxOnGraph;
    private float minOnGraph;
    /**
     * Step between value gridlines. After rounding, its first significant digit is 1, 2 or 5, and
     * a flat series gets a quarter of that step.
     */
    private float inc;

    /**
     * If the mode is neither INAPP nor WIDGET, every layout field stays 0.
     */
    public ChartDimensions(Context context, int width, int height, ChartSettings chartSettings, ChartsData chartsData) {
        Resources r = context.getResources();

        setTextSizes(context);

        if (chartSettings.getChartMode() == ChartSettings.ChartMode.INAPP) {

            border = (int) r.getDimension(R.dimen.standard_margin);
            textSpacing = (int) r.getDimension(R.dimen.charts_text_spacing);
            roundness = 0;

            graphAreaTop = 0;
            // Leave room for the medium-sized text and the border below the chart area.
            graphHeight = height - (textSizeMedium + border);
            graphAreaRight = width;
            // This adds back what was taken from graphHeight, so the area bottom equals height and
            // includes the label strip.
            graphAreaBottom = graphAreaTop + graphHeight + (textSizeMedium + border);

            graphRight = width - 0;
            graphLeft = 0;
            graphWidth = graphRight - graphLeft;
            graphTop = graphAreaTop;

        } else if (chartSettings.getChartMode() == ChartSettings.ChartMode.WIDGET) {

            border = 0;
            textSpacing = (int) r.getDimension(R.dimen.charts_text_spacing);
            roundness = 5;

            graphAreaTop = 0;
            graphHeight = height;
            graphAreaRight = width;
            graphAreaBottom = height;

            graphRight = width - 0;
            graphLeft = 0;
            graphWidth = graphRight - graphLeft;
            graphTop = 0;

        }

        // Runs last because the scales it computes depend on graphHeight and graphWidth set above.
        setGraphRange(context, chartsData);

    }

    private void setTextSizes(Context context) {
        Resources r = context.getResources();
        textSizeSmall = (int) r.getDimension(R.dimen.charts_text_small);
        textSizeMedium = (int) r.getDimension(R.dimen.charts_text_medium);
        textSizeLarge = (int) r.getDimension(R.dimen.charts_text_large);
    }

    private void setGraphRange(Context context, ChartsData chartsData) {
        // For invalid data, inc, minOnGraph, maxOnGraph and both scales stay 0.
        if (!chartsData.isValid()) {
            return;
        }

        float min = chartsData.getMinValue();
        float max = chartsData.getMaxValue();
        int numVGridLines = context.getResources().getInteger(R.integer.chart_num_vertical_labels);

        // the check to see if the chart is converting the same currency,
        // if so the graph would be all a continuous line so we do not take
        // the standard route to display the graph.
        if (!chartsData.getFromCode().equals(chartsData.getToCode())) {


            // First, find the increment (inc) value
            if (min == max) {
                // A flat series has no span, so the step is based on the value itself; for
                // example, min = max = 1.2 with 4 lines gives 0.3.
                inc = (min / numVGridLines);
            } else {
                // For example, min 1.10 and max 1.30 with 4 lines gives a step of 0.05.
                inc = ((max - min) / numVGridLines);
            }


            DecimalFormat vLabelsFormat;
            try {
                // The English locale fixes '.' as the separator. If the instance is not a
                // DecimalFormat, the cast throws and a plain pattern is used instead.
                vLabelsFormat = (DecimalFormat) NumberFormat.getInstance(Locale.ENGLISH);
                vLabelsFormat.setMaximumFractionDigits(12);
            } catch (Exception e) {
                vLabelsFormat = new DecimalFormat("#####.############");
            }


            // For example, 0.05 formats as "0.05" and 37.5 as "37.5".
            String incStr = vLabelsFormat.format(inc);
            int i = 0;
            // skipping preceding zeros and the decimal separator,
            // the first non-zero digit is where the precision is.
            while (i < incStr.length()) {
                char decimalSeparator = vLabelsFormat.getDecimalFormatSymbols().getMonetaryDecimalSeparator();
                char nextChar = incStr.charAt(i);
                if ((nextChar == '0') || (nextChar == decimalSeparator)) {
                    i++;  // if 0 or decimal separator, move on to next character
                    continue;
                }

                // This is the first significant digit in the inc,
                // rounded to the closest of 1, 2 or 5.
                int currentInt = Integer.parseInt(incStr.substring(i, i + 1));
                int met = currentInt;
                // No ties can occur, so digit 1 maps to 1, digits 2–3 map to 2, and digits 4–9 map
                // to 5.
                if ((Math.abs(currentInt - 1) < Math.abs(currentInt - 2)) &&
                        (Math.abs(currentInt - 1) < Math.abs(currentInt - 5))) {
                    met = 1;
                } else if ((Math.abs(currentInt - 2) < Math.abs(currentInt - 1)) &&
                        (Math.abs(currentInt - 2) < Math.abs(currentInt - 5))) {
                    met = 2;
                } else if ((Math.abs(currentInt - 5) < Math.abs(currentInt - 1)) &&
                        (Math.abs(currentInt - 5) < Math.abs(currentInt - 2))) {
                    met = 5;
                }
                String firstChar = "" + met;

                // if the digit lies before the decimal separator,
                // scale it to the magnitude of the integer part
                int decimalIndex = incStr.indexOf(decimalSeparator);
                if (decimalIndex < 0) {
                    decimalIndex = incStr.length();
                }
                // This is nonzero only when the significant digit lies in the integer part. In
                // that case the step becomes the rounded digit times 10 to the power of the
                // integer-digit count minus one; for example, "37.5" gives 2 × 10 = 20.
                int decimalPlacement = decimalIndex > i ?
                        decimalIndex : 0;
                if (decimalPlacement > 0) {
                    double newInc = Math.pow(Double.valueOf(10),
                            Double.valueOf(decimalPlacement - 1));
                    incStr = vLabelsFormat.format((Double.valueOf(firstChar) * newInc));
                } else {
                    // A fractional step keeps its leading zeros and separator and drops everything
                    // after the rounded digit; for example, "0.0372" becomes "0.02".
                    incStr = incStr.substring(0, i) + firstChar;
                }
                break;
            }


            try {
                vLabelsFormat.setGroupingUsed(true);
                // Parsing the rounded string back sets the new step. On a ParseException, inc
                // keeps its unrounded value.
                Number onceRounded = vLabelsFormat.parse(incStr);
                inc = onceRounded.floatValue();

            } catch (ParseException e) {
            }

            // Round min and max to multiples of inc
            minOnGraph = min - (min % inc);
            maxOnGraph = max - (max % inc) + inc;

            // A flat line: use a finer increment.
            if (max == min) {
                // The bounds above use the coarse step. Only the gridline spacing is made finer.
                inc = inc / 4;
            }

        } else {

            // identical currencies: use a fixed range around 1.
            maxOnGraph = 1.5f;
            minOnGraph = 0.5f;
            inc = 0.5f;

        }

        // For example, a height of 200 pixels over the range 1.10–1.35 gives 800 pixels per unit.
        valuesScale = graphHeight / (maxOnGraph - minOnGraph);

        // Guards against dividing by zero when the width is 0.
        if (graphWidth != 0)
            timesScale = (chartsData.getLastTime() - chartsData.getFirstTimeOnGraph()) / graphWidth;
        else
            timesScale = 0;
    }

    /**
     * Spans from graphLeft to graphAreaRight and from the area top to the area bottom, so in
     * in-app mode it includes the label strip.
     */
    public RectF getChartAreaRectF() {
        return new RectF(graphLeft, graphAreaTop, graphAreaRight, graphAreaBottom);
    }

    public int getBorder() {
        return border;
    }

    public int getTextSpacing() {
        return textSpacing;
    }

    public float getRoundness() {
        return roundness;
    }

    public int getTextSizeSmall() {
        return textSizeSmall;
    }

    public int getTextSizeMedium() {
        return textSizeMedium;
    }

    public int getTextSizeLarge() {
        return textSizeLarge;
    }

    public int getGraphAreaTop() {
        return graphAreaTop;
    }

    public int getGraphAreaRight() {
        return graphAreaRight;
    }

    public int getGraphAreaBottom() {
        return graphAreaBottom;
    }

    public int getGraphHeight() {
        return graphHeight;
    }

    public int getGraphRight() {
        return graphRight;
    }

    public int getGraphLeft() {
        return graphLeft;
    }

    public int getGraphWidth() {
        return graphWidth;
    }

    public int getGraphTop() {
        return graphTop;
    }

    public float getValuesScale() {
        return valuesScale;
    }

    public float getTimesScale() {
        return timesScale;
    }

    public float getMaxOnGraph() {
        return maxOnGraph;
    }

    public float getMinOnGraph() {
        return minOnGraph;
    }

    public float getInc() {
        return inc;
    }


}
