package com.xe.currency.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.xe.currency.R;
import com.xe.currency.data.ChartDimensions;
import com.xe.currency.data.ChartsData;
import com.xe.currency.ui.view.XETextView;

import java.text.DecimalFormat;

/**
 * This class is responsible for displaying the tracking line, the tracking circles, and to place the tracking text boxes correctly.
 *
 */

public class TrackingGenerator {

    // helper variables to plot the tracking overlay
    private ChartDimensions dimen;
    private boolean tracking1;
    private boolean tracking2;
    private int[] graphPoints;
    private ChartsData data;
    private ImageView trackingCircle;
    private ImageView trackingLine;
    private DecimalFormat formatter;
    private int margin;

    /**
     * The chart size falls back to 1x1 when either dimension is zero or negative, so
     * ChartDimensions never gets a non-positive size.
     */
    public TrackingGenerator(Context context, ChartStyle.Style style, ChartsData data, int chartWidth, int chartHeight) {

    	ChartStyle s = new ChartStyle(context, style);
        this.data = data;
        margin = (int) context.getResources().getDimension(R.dimen.tracking_overlay_text_margin);

        int width = 1;
        int height = 1;
        if (chartWidth > 0 && chartHeight > 0) {
            width = chartWidth;
            height = chartHeight;
        }
        dimen = new ChartDimensions(context, width, height, s, data);

        formatter  = new DecimalFormat();
        formatter.setGroupingUsed(true);
        
        // Used when the stored preference is not a number. Integer.parseInt throws
        // NumberFormatException for null too, so a missing value also keeps this.
        int precision = 4;
        
        final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
		final String defaultPrecisionStr = context.getString(R.string.pref_decimals_def);
		final String precisionKey = context.getString(R.string.pref_decimals_key);
        
		try
		{
			precision = Integer.parseInt(preferences.getString(precisionKey, defaultPrecisionStr));
		}
		catch (NumberFormatException e)
		{
			// keep the default precision
		}

		// Equal minimum and maximum always give exactly this many decimals, e.g. with precision 4,
		// 1.5 formats as "1.5000".
		formatter.setMaximumFractionDigits(precision);
		formatter.setMinimumFractionDigits(precision);
    }

    /**
     * Method to create tracking overlay.
     */
    public void createTrackingLayout(RelativeLayout chartLayout, int x1, int x2, int y1, int y2) {

        int index1 = 0;
        int index2 = 0;
        // Both flags are reset on every call, so a point from an earlier touch is never redrawn. A
        // touch outside the chart area leaves its flag false and its index 0, and drawTracking
        // skips it.
        tracking1 = false;
        tracking2 = false;
        if (dimen.getChartAreaRectF().contains(x1, y1)) {
        	index1 = x1;
            tracking1 = true;
        }
        if (dimen.getChartAreaRectF().contains(x2, y2)) {
        	index2 = x2;
        	tracking2 = true;
        }
        drawTracking(chartLayout, index1, index2);
    }

    /**
     * x1 and x2 are pixel columns inside the chart area. setGraphPoints must have been called,
     * because graphPoints is indexed by the column's offset from graphLeft.
     */
    private void drawTracking(RelativeLayout chartLayout, int x1, int x2) {

        int graphRight = dimen.getGraphRight();
        int graphLeft = dimen.getGraphLeft();
        int rectWidth = 0;
        int rect1Width = 0;
        int rect2Width = 0;
        // With only one point tracked, this stays at graphRight, so the diff box does not limit
        // where box 1 goes.
        int textDiffPosition = graphRight;
        int padding = (int) chartLayout.getResources().getDimension(R.dimen.widget_padding_q2);

        float val = 0;
        String str = "";

        XETextView textViewTouchVal1 = (XETextView) chartLayout.findViewById(R.id.tracking_value1);
        XETextView textViewTouchVal2 = (XETextView) chartLayout.findViewById(R.id.tracking_value2);
        XETextView textViewDiffVal = (XETextView) chartLayout.findViewById(R.id.tracking_diff);

        if (tracking1) {
            String str1 = formatter.format(data.getValueAt(graphPoints[x1 - graphLeft]));
            textViewTouchVal1.setText(str1);
            // measure(0, 0) asks for the unconstrained size, so the measured width is the text's
            // natural width. The boxes are positioned from these widths below.
            textViewTouchVal1.measure(0, 0);
            rect1Width = textViewTouchVal1.getMeasuredWidth();
        }

        if (tracking2) {
            String str2 = formatter.format(data.getValueAt(graphPoints[x2 - graphLeft]));
            textViewTouchVal2.setText(str2);
            textViewTouchVal2.measure(0, 0);
            rect2Width = textViewTouchVal2.getMeasuredWidth();
        }

        if (tracking1 && tracking2) {
            // The change is from point 1 to point 2, and the percentage is relative to point 1.
            // For example, 1.20 to 1.50 gives 0.30 and 25%.
            val = data.getValueAt(graphPoints[x2 - graphLeft]) - data.getValueAt(graphPoints[x1 - graphLeft]);
            str += formatter.format(val);
            str += " " + formatter.format(val / data.getValueAt(graphPoints[x1 - graphLeft]) * 100) + "%";
            textViewDiffVal.setText(str);
            textViewDiffVal.measure(0, 0);
            rectWidth = textViewDiffVal.getMeasuredWidth();
            // Centre the diff box between the two touches, e.g. x1 = 100, x2 = 300, width 80 gives
            // 160. It is then kept between box 1 and box 2. Math.max is applied last, so the left
            // limit wins if the limits cross.
            textDiffPosition = ((x1 + x2 - rectWidth) / 2);
            int xdiffMax = graphRight - rect2Width - rectWidth - ( 6 * margin) + padding;
            int xdiffMin = graphLeft + rect1Width + margin;
            textDiffPosition = Math.max(xdiffMin, Math.min(textDiffPosition, xdiffMax));
        }

        int upicon = R.drawable.tracking_int_text_box;
        int backImg = margin * 5 - padding;

        // Tracking value 1 tracking
        if (tracking1) {
            int x;
            int y;
            
            // Height of the tracking line.
            y = dimen.getGraphHeight() - textViewTouchVal1.getHeight();

            // When both points are tracked, box 1 only needs a margin gap before the diff box.
            // Otherwise it keeps backImg.
            if (tracking2) {
                x = margin;
            } else {
                x = backImg;
            }

            // Centre the text box over the point, but move it if there is a change value or the left edge of the graph in the way.
            // ensure we don't move the text box off the left edge of the screen
            x = Math.max(graphLeft, Math.min(x1 - rect1Width / 2, textDiffPosition - rect1Width - x));

            drawTouchIndicator(chartLayout, x1,  y, textViewTouchVal1.getId());
            drawTextBox(textViewTouchVal1, x, upicon);
        }

        // Tracking value 2 tracking
        if (tracking2) {

            // The tracking line stops where the text box starts, so its height is the graph height
            // minus the box height.
            int y = dimen.getGraphHeight() - textViewTouchVal2.getHeight();

            // Centre the text box over the point, but move it if there is a change value in the way
            int x = Math.min(graphRight - rect2Width - backImg, Math.max(x2 - rect2Width / 2, tracking1 ? textDiffPosition + rectWidth + margin : x2 - rect2Width / 2));

            drawTouchIndicator(chartLayout, x2,  y, textViewTouchVal2.getId());
            drawTextBox(textViewTouchVal2, x, upicon);
        }

        // Plot tracking Diff if both triggers are detected
        if (tracking1 && tracking2) {
            // Diff tracking
            upicon = val < 0 ? R.drawable.tracking_diffminus_text_box : R.drawable.tracking_diffplus_text_box;
            drawTextBox(textViewDiffVal, textDiffPosition, upicon);
        }
    }

    /**
     * Method to place the tracking line and circle at the specified x position.
     */
    private void drawTouchIndicator(RelativeLayout layout, int x, int y, int id) {

        // Get y position for the point on the graph
    	float top = dimen.getGraphTop();
        // bottom is the last pixel row of the graph, and values map linearly upward from the
        // minimum. For example, top 0, height 201, min 1.0, scale 100 and value 1.25 give yPos 200
        // - 25 = 175.
        float bottom = top + dimen.getGraphHeight() - 1;
        float yPos = bottom - ((data.getValueAt(graphPoints[x - dimen.getGraphLeft()]) - dimen.getMinOnGraph()) * dimen.getValuesScale());

        // Only the two touch text view ids are passed here. Each id selects its own circle and
        // line views.
        switch (id) {
            case R.id.tracking_value1:
                trackingCircle = (ImageView) layout.findViewById(R.id.tracking_value1_circle);
                trackingLine = (ImageView) layout.findViewById(R.id.tracking_value1_line);
                break;
            case R.id.tracking_value2:
                trackingCircle = (ImageView) layout.findViewById(R.id.tracking_value2_circle);
                trackingLine = (ImageView) layout.findViewById(R.id.tracking_value2_line);
                break;
            default:
                break;
        }
        drawTrackingLine(trackingLine, x, y);
        drawTrackingCircle(trackingCircle, x, yPos);
    }

    /**
     * Helper method to draw a tracking circle object
     */
    private void drawTrackingCircle(ImageView trackingCircle, float x, float y) {
        // Draw the circle around the point
        float radius = trackingCircle.getResources().getDimension(R.dimen.chart_tracking_circle_diameter) / 2;
        trackingCircle.setImageResource(R.drawable.common_circletrack);
        // setX and setY place the top-left corner, so subtracting the radius centres the circle on
        // the point.
        trackingCircle.setX(x - radius);
        trackingCircle.setY(y - radius);
    }

    /**
     * Helper method to grow the tracking line indicator.
     */
    private void drawTrackingLine(ImageView trackingLine, float x, int targetHeight) {

        ViewGroup.LayoutParams params = trackingLine.getLayoutParams();
        // The y passed by the caller becomes the line's height.
        params.height = targetHeight;
        trackingLine.setLayoutParams(params);
        trackingLine.setX(x);
    }

    /**
     * Helper method to set the text box position & to change its background
     */
    private void drawTextBox(XETextView textView, int x, int upicon) {
        textView.setX(x);
        textView.setBackgroundResource(upicon);
    }

    /**
     * The array is stored as given, not copied. Changes to it show up on the next draw.
     */
    public void setGraphPoints(int[] graphPoints){
        this.graphPoints = graphPoints;
    }

}
