// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart, not served by any registry this build uses): only
// the members this app calls. Not that library's code.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.MarkerView;

public abstract class Chart extends View {
    private MarkerView marker;
    private float highlightX;
    private int highlightDataSet = -1;

    public Chart(Context context) {
        super(context);
    }

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The view drawn at the highlighted value. */
    public void setMarker(MarkerView marker) {
        this.marker = marker;
        invalidate();
    }

    public MarkerView getMarker() {
        return marker;
    }

    /** Highlights the entry at x of the data set; a data set index of -1 undoes the highlight. */
    public void highlightValue(float x, int dataSetIndex) {
        highlightX = x;
        highlightDataSet = dataSetIndex;
        invalidate();
    }

    protected float getHighlightX() {
        return highlightX;
    }

    protected int getHighlightDataSet() {
        return highlightDataSet;
    }
}
