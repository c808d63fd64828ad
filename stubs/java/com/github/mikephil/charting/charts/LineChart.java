// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart, not served by any registry this build uses): only
// the members this app calls. Not that library's code.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.highlight.Highlight;

/** Draws each data set as a plain polyline scaled to the view, and the marker at the highlighted entry: no axes, legend or touch. */
public class LineChart extends Chart {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private LineData data;

    public LineChart(Context context) {
        super(context);
        init();
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2f * getResources().getDisplayMetrics().density);
        paint.setColor(0xFF1565C0);
    }

    public void setData(LineData data) {
        this.data = data;
        invalidate();
    }

    public LineData getData() {
        return data;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (data == null) {
            return;
        }
        float minX = Float.MAX_VALUE, maxX = -Float.MAX_VALUE;
        float minY = Float.MAX_VALUE, maxY = -Float.MAX_VALUE;
        for (LineDataSet set : data.getDataSets()) {
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                minX = Math.min(minX, e.getX());
                maxX = Math.max(maxX, e.getX());
                minY = Math.min(minY, e.getY());
                maxY = Math.max(maxY, e.getY());
            }
        }
        if (minX > maxX) {
            return; // no entries
        }
        float left = getPaddingLeft();
        float top = getPaddingTop();
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        float rangeX = maxX - minX;
        float rangeY = maxY - minY;
        for (LineDataSet set : data.getDataSets()) {
            path.reset();
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                float px = left + (rangeX == 0f ? width / 2f : (e.getX() - minX) / rangeX * width);
                float py = top + (rangeY == 0f ? height / 2f : (maxY - e.getY()) / rangeY * height);
                if (i == 0) {
                    path.moveTo(px, py);
                } else {
                    path.lineTo(px, py);
                }
            }
            canvas.drawPath(path, paint);
        }
        // the marker at the highlighted entry: the one of that data set closest to the highlighted x
        if (getMarker() != null && getHighlightDataSet() >= 0 && getHighlightDataSet() < data.getDataSets().size()) {
            LineDataSet set = data.getDataSets().get(getHighlightDataSet());
            Entry closest = null;
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                if (closest == null || Math.abs(e.getX() - getHighlightX()) < Math.abs(closest.getX() - getHighlightX())) {
                    closest = e;
                }
            }
            if (closest != null) {
                float px = left + (rangeX == 0f ? width / 2f : (closest.getX() - minX) / rangeX * width);
                float py = top + (rangeY == 0f ? height / 2f : (maxY - closest.getY()) / rangeY * height);
                getMarker().refreshContent(closest, new Highlight());
                getMarker().draw(canvas, px, py);
            }
        }
    }
}
