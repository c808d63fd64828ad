/*
 * Renders an exchange-rate chart into an off-screen ARGB bitmap whose size comes from a laid-out
 * view or from explicit width and height. The constructors fix the size, then setUpGenerator
 * builds the style, the canvas, the layout metrics and a number formatter whose decimal places
 * come from shared preferences. createGraph paints the background and then, when the style shows
 * info text, the watermark and the grid with value and time labels. It then draws the rate line
 * with its gradient fill and records which data index each pixel column maps to. One Paint and one
 * Canvas are shared by every drawing step, so each step sets the colour, style or typeface it
 * needs before drawing.
 */
package com.xe.currency.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.preference.PreferenceManager;
import android.view.View;

import com.xe.currency.R;
import com.xe.currency.data.ChartDimensions;
import com.xe.currency.data.ChartsData;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class ChartGenerator {

    // attributes
    private Bitmap bitmap;
    private Canvas canvas;
    private Paint paint;
    private Resources res;
    private DecimalFormat formatter;
    private ChartStyle style;
    private ChartDimensions dimen;
    private ChartsData data;

    // dimensions of the view on which the graph will be drawn
    private int width = 1;
    /**
     * Width and height start at 1 because Bitmap.createBitmap throws for a width or height of zero
     * or less.
     */
    private int height = 1;

    // store the index of the array position of each pixel position on the screen
    private int[] graphPoints;


    /**
     * The view size is read once here, so the view must already be laid out; later resizes do not
     * change this bitmap.
     */
    public ChartGenerator(Context context, ChartStyle.Style s, ChartsData chartData, View view) {
        // Fall back to a 1x1 bitmap when the view has no size yet
        if (view != null && view.getWidth() > 0 && view.getHeight() > 0) {
            width = view.getWidth();
            height = view.getHeight();
        }
        setUpGenerator(context, s, chartData);
    }

    /**
     * Off-screen chart of a given size, for views that are not laid out, such as a widget's.
     */
    public ChartGenerator(Context context, ChartStyle.Style s, ChartsData chartData, int width, int height) {
        // Sizes are taken as given, so a zero or negative value makes Bitmap.createBitmap throw
        // inside setUpGenerator.
        this.width = width;
        this.height = height;
        setUpGenerator(context, s, chartData);
    }

    /**
     * Style and data must be set before ChartDimensions is built, because both are passed to it.
     */
    private void setUpGenerator(Context context, ChartStyle.Style s, ChartsData chartData) {

        //get style
        style = new ChartStyle(context, s);

        res = context.getResources();

        //get data
        data = chartData;

        //create bitmap
        bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        canvas = new Canvas(bitmap);

        //get dimensions
        dimen = new ChartDimensions(context, width, height, style, data);

        //number formatter
        formatter = new DecimalFormat();
        formatter.setGroupingUsed(true);

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // Four decimal places are kept when the stored preference, or the resource default used
        // when none is stored, is not an integer.
        int dec = 4;
        try {
            dec = Integer.parseInt(prefs.getString(context.getString(R.string.PREFS_DECIMAL_PLACES), context.getString(R.string.DEFAULT_DECIMAL_PLACES)));
        } catch (NumberFormatException e) {
        }
        // Setting both the minimum and the maximum gives every label exactly dec places; with dec
        // 4 and grouping, 1234.5 prints as "1,234.5000" in an English locale.
        formatter.setMaximumFractionDigits(dec);
        formatter.setMinimumFractionDigits(dec);

        //paint object for drawing
        paint = new Paint();
        Typeface normalTypeface = Typeface.createFromAsset(context.getAssets(), context.getString(R.string.FONT_ARIAL));
        paint.setTypeface(normalTypeface);
        paint.setAntiAlias(true);
    }

    //create the graph and return it as bitmap
    public synchronized Bitmap createGraph() {
        // Invalid data returns the bitmap unchanged, which is fully transparent on a first call,
        // and leaves graphPoints as it was (null if never filled).
        if (data.isValid()) {
            // drawGraph writes entries 0 through graphRight - graphLeft - 1, one per pixel column.
            graphPoints = new int[dimen.getGraphRight()];
            drawBackground();
            // The WIDGET style sets showInfoText to false, so widget charts get only the
            // background and the line.
            if (style.getShowInfoText()) {
                drawWaterMark();
                drawGrid();
            }
            drawGraph();
        }
        return bitmap;
    }

    //draw the background of the image
    private void drawBackground() {
        paint.setColor(style.getBackgroundColor());
        paint.setStyle(Style.FILL);
        RectF graphRect = dimen.getChartAreaRectF();
        canvas.drawRoundRect(graphRect, dimen.getRoundness(), dimen.getRoundness(), paint);
    }

    /*
     * Draws the watermark of the graph image based on the overall style of the
     * graph
     */
    private void drawWaterMark() {
        // The paint colour is still the background colour from drawBackground, which the two bands
        // below rely on.
        paint.setStyle(Style.FILL);
        int graphWidth = dimen.getGraphWidth();
        int graphHeight = dimen.getGraphHeight();
        Bitmap xeBitmap = BitmapFactory.decodeResource(res, R.drawable.xe_logo);
        float waterMarkScale = res.getDimension(R.dimen.watermark_transparency_scale);
        int bitmapWidth;
        int bitmapHeight;
        // A graph taller than it is wide fits the logo to the graph width and keeps its aspect
        // ratio: a 300x500 graph and a 200x50 logo give 300x75. Otherwise the height is
        // graphHeight times the scale, capped at the graph width. With a 500x300 graph, a scale of
        // 0.5 and a 200x100 logo, that gives a 300x150 logo.
        if (graphHeight > graphWidth) {
            bitmapWidth = graphWidth;
            bitmapHeight = (int) (((float) graphWidth / (float) xeBitmap.getWidth()) * xeBitmap.getHeight());
        } else {
            bitmapHeight = Math.min((int) (graphHeight * waterMarkScale), graphWidth);
            bitmapWidth = (int) (((float) bitmapHeight / (float) xeBitmap.getHeight()) * xeBitmap.getWidth());
        }
        Bitmap drawBitmap = Bitmap.createScaledBitmap(xeBitmap, bitmapWidth, bitmapHeight, true);
        // The transparency applies only to the logo; alpha goes back to 255 right after, so the
        // bands and later drawing are opaque.
        paint.setAlpha(res.getInteger(R.integer.watermark_transparency_value));
        canvas.drawBitmap(drawBitmap, dimen.getGraphLeft() + (graphWidth - bitmapWidth) / 2, dimen.getGraphTop() + (graphHeight - drawBitmap.getHeight()) / 2, paint);
        paint.setAlpha(255);

        // Filling the strips above and below the plot with the background colour hides any part of
        // the centred logo that spills past the plot vertically.
        float radius = dimen.getRoundness();
        RectF graphRectTop = new RectF(
                dimen.getBorder(),
                dimen.getGraphAreaTop(),
                dimen.getGraphAreaRight(),
                dimen.getGraphTop()
        );
        canvas.drawRoundRect(graphRectTop, radius, radius, paint);
        RectF graphRectBottom = new RectF(
                dimen.getBorder(),
                dimen.getGraphTop() + graphHeight,
                dimen.getGraphAreaRight(),
                dimen.getGraphAreaBottom()
        );
        canvas.drawRoundRect(graphRectBottom, radius, radius, paint);
    }

    private void drawGrid() {
        int gxStart = dimen.getGraphLeft();
        int gyStart = dimen.getGraphTop();
        int gxEnd = dimen.getGraphRight();
        int gHeight = dimen.getGraphHeight();

        paint.setTextSize(dimen.getTextSizeMedium());
        paint.setTypeface(style.getNormalFont());
        paint.setColor(style.getGridColor());
        paint.setStyle(Style.STROKE);
        canvas.drawRect(gxStart, gyStart, gxEnd, gyStart + gHeight, paint);

        // Round the value to draw to the same accuracy as dimen.getInc()
        float value = 0;
        // The BigDecimals are built from the float's string form so the scale matches the
        // increment as printed. An increment of 0.05 has scale 2, so a minimum of 1.2345 rounds
        // HALF_EVEN to 1.23, and labels step 1.23, 1.28 and so on without float drift.
        BigDecimal inc = new BigDecimal(String.valueOf(dimen.getInc()));
        BigDecimal bdVal = new BigDecimal(String.valueOf(dimen.getMinOnGraph()));
        bdVal = bdVal.setScale(inc.scale(), RoundingMode.HALF_EVEN);
        // value is the float offset above the minimum; each line sits value * valuesScale pixels
        // above the plot bottom.
        while ((dimen.getMinOnGraph() + value) < dimen.getMaxOnGraph()) {
            int valHeight = (int) (gyStart + gHeight - (value * dimen.getValuesScale()));
            // Stops once a line would fall within two borders of the plot top, so the top label
            // stays clear of the edge.
            if (valHeight < gyStart + (dimen.getBorder() * 2)) {
                break;
            }

            String valStr = formatter.format(bdVal);

            paint.setColor(style.getHighlightColor());
            paint.setStyle(Style.FILL);
            // The highlight box is as wide as the label and one text size tall, sitting just above
            // the grid line so the label reads against it.
            float xxRight = gxStart + paint.measureText(valStr);
            canvas.drawRect(gxStart, valHeight - paint.getTextSize(), xxRight, valHeight, paint);

            paint.setStyle(Style.STROKE);
            paint.setColor(style.getGridColor());
            canvas.drawLine(gxStart, valHeight, gxEnd, valHeight, paint);
            paint.setColor(style.getTextColor());
            paint.setStyle(Style.FILL);
            // The text baseline sits on the grid line, so the label appears inside the highlight
            // box.
            canvas.drawText(valStr, gxStart, valHeight, paint);

            value += dimen.getInc();
            bdVal = bdVal.add(inc);
        }

        // These formatters use the default locale and time zone, as does the Calendar below.
        SimpleDateFormat sdfYear = new SimpleDateFormat("yyyy");
        SimpleDateFormat sdfMonth = new SimpleDateFormat("MMM");
        SimpleDateFormat sdfDay = new SimpleDateFormat("MMM dd");
        SimpleDateFormat sdfHour = new SimpleDateFormat("HH:mm");

        SimpleDateFormat sdf = sdfDay;

        paint.setStyle(Style.FILL);

        long timer = data.getFirstTimeOnGraph();

        // The calendar starts on the first plotted day with hour and minute cleared, so ticks
        // align to whole hours or days rather than to the first sample time.
        Calendar cal = Calendar.getInstance();
        cal.setTime(new Date(data.getFirstTimeOnGraph()));
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);

        // Each pass moves the calendar one tick forward for the timespan and then draws that tick.
        // Because timer takes the new tick time, the loop ends after the first tick at or past the
        // last time.
        while (timer < data.getLastTime()) {
            paint.setTypeface(style.getNormalFont());
            Typeface boldFont = style.getBoldFont();
            switch (data.getTimespan()) {
                case DAY: {
                    // The lenient Calendar rolls hours past 23 into the next day. With a frequency
                    // of 6, ticks go 06:00, 12:00, 18:00, then midnight, which is labelled "MMM
                    // dd" in bold.
                    cal.set(Calendar.HOUR_OF_DAY, cal.get(Calendar.HOUR_OF_DAY) + res.getInteger(R.integer.day_view_tick_frequency));
                    sdf = sdfHour;
                    if (cal.get(Calendar.HOUR_OF_DAY) == 0) {
                        paint.setTypeface(boldFont);
                        sdf = sdfDay;
                    }
                    break;
                }
                case WEEK: {
                    cal.set(Calendar.DAY_OF_MONTH, cal.get(Calendar.DAY_OF_MONTH) + res.getInteger(R.integer.week_view_tick_frequency));
                    sdf = sdfDay;
                    // A day of month no larger than the frequency means this tick crossed into a
                    // new month. With a frequency of 2, the 31st plus 2 lands on the 2nd, so the
                    // label is the bold month name.
                    if (cal.get(Calendar.DAY_OF_MONTH) <= res.getInteger(R.integer.week_view_tick_frequency)) {
                        paint.setTypeface(boldFont);
                        sdf = sdfMonth;
                    }
                    break;
                }
                case MONTH: {
                    // The get on the next line resolves this field, moving the date to the Sunday
                    // of its current week (by the locale's first day of week) before the frequency
                    // in days is added.
                    cal.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);
                    cal.set(Calendar.DAY_OF_MONTH, cal.get(Calendar.DAY_OF_MONTH) + res.getInteger(R.integer.month_view_tick_frequency));
                    sdf = sdfDay;
                    if (cal.get(Calendar.DAY_OF_MONTH) <= res.getInteger(R.integer.month_view_tick_frequency)) {
                        paint.setTypeface(boldFont);
                        sdf = sdfMonth;
                    }
                    break;
                }
                case THREE_MONTH: {
                    // Ticks land on the first of the month; a January tick is labelled with its
                    // year in bold.
                    cal.set(Calendar.MONTH, cal.get(Calendar.MONTH) + res.getInteger(R.integer.three_month_tick_frequency));
                    cal.set(Calendar.DAY_OF_MONTH, 1);
                    sdf = sdfMonth;
                    if (cal.get(Calendar.MONTH) == 0) {
                        paint.setTypeface(boldFont);
                        sdf = sdfYear;
                    }
                    break;
                }
                case YEAR: {
                    // On the first tick only, the month is reset to January so yearly ticks count
                    // from the start of the year.
                    if (timer == data.getFirstTimeOnGraph()) {
                        cal.set(Calendar.MONTH, 0);
                    }
                    cal.set(Calendar.MONTH, cal.get(Calendar.MONTH) + res.getInteger(R.integer.year_view_tick_frequency));
                    cal.set(Calendar.DAY_OF_MONTH, 1);
                    sdf = sdfMonth;
                    if (cal.get(Calendar.MONTH) == 0) {
                        paint.setTypeface(boldFont);
                        sdf = sdfYear;
                    }
                    break;
                }
                case FIVE_YEAR:
                    // fall-through
                case TEN_YEAR: {
                    // Five- and ten-year spans put one tick on the first day of each following
                    // year.
                    cal.set(Calendar.YEAR, cal.get(Calendar.YEAR) + 1);
                    cal.set(Calendar.DAY_OF_YEAR, 1);
                    sdf = sdfYear;
                    break;
                }
            }

            Date date = cal.getTime();
            String valStr = sdf.format(date);

            timer = date.getTime();
            // timesScale is milliseconds per pixel. With 60000 ms per pixel, a tick 3 hours after
            // the first time lands 180 pixels in, at gxStart + 181.
            int timeX = gxStart
                    + 1
                    + (int) ((timer - data.getFirstTimeOnGraph()) / dimen
                    .getTimesScale());
            // Only ticks strictly inside the plot are drawn, and a label is dropped if its text
            // would run past the right edge.
            if ((timeX > gxStart) && (timeX < gxEnd)) {
                paint.setColor(style.getGridColor());
                drawDashedLine(canvas, timeX, gyStart, timeX, gyStart + gHeight + dimen.getBorder());
                if (timeX < gxEnd - paint.measureText(valStr)) {
                    paint.setColor(style.getTextColor());
                    // Labels start 2 pixels right of the tick, one text size below the plot
                    // bottom.
                    canvas.drawText(valStr, timeX + 2, gyStart + gHeight + paint.getTextSize(),
                            paint);
                }
            }
        }
    }

    //create the graph to be drawn
    private void drawGraph() {
        paint.setStyle(Style.FILL);

        int gxStart = dimen.getGraphLeft();
        int gyStart = dimen.getGraphTop();
        int gHeight = dimen.getGraphHeight();
        float min = dimen.getMinOnGraph();
        float vScale = dimen.getValuesScale();
        float tScale = dimen.getTimesScale();

        int i = data.getFirstIndex();
        int lastIndex = 0;
        // Heights are in pixels above the plot bottom: (value - min) * valuesScale.
        int vN0 = (int) ((data.getFirstValueOnGraph() - min) * vScale);
        for (int x = 0; x < dimen.getGraphRight() - gxStart; x++) {
            // Column x stands for the time firstTime + x * tScale; i advances to the first sample
            // at or after that time.
            while (data.getTimeAt(i) < data.getFirstTimeOnGraph() + (x * tScale)) {
                i++;
            }

            int vN1;
            // When a column reaches no new sample, the line eases a quarter of the way toward the
            // next distinct sample. With vN0 at 40 and a next height of 80, it goes to 50, then to
            // 57 using integer division, instead of staying flat.
            if (lastIndex == i && i + 1 < data.getNumberOfPoints() && data.getTimeAt(i) != data.getTimeAt(i + 1)) {
                vN1 = vN0 + (((int) ((data.getValueAt(i + 1) - min) * vScale)) - vN0) / 4;
            } else {
                vN1 = (int) ((data.getValueAt(i) - min) * vScale);
            }

            //draw gradient fill below line
            paint.setShader(style.getFillGradient(gyStart, gHeight));
            // A one-pixel vertical stroke from 2 pixels below the curve down to the bottom builds
            // the gradient fill column by column. The shader is cleared straight after so the line
            // itself uses its plain colour.
            canvas.drawLine(x + 1 + gxStart, gyStart + gHeight - vN1 + 2, x + 1 + gxStart, gyStart + gHeight - 1, paint);
            paint.setShader(null);

            // draw solid line
            paint.setColor(style.getGraphColor());
            // Joins the previous column's height to this one, so vN0 must carry over between
            // iterations.
            canvas.drawLine(x + gxStart, gyStart + gHeight - vN0, x + 1 + gxStart, gyStart + gHeight - vN1, paint);
            vN0 = vN1;

            // Records the data index for pixel column x, read through getGraphPoints.
            graphPoints[x] = i;
            lastIndex = i;
        }
    }

    //draws a dashed line
    private void drawDashedLine(Canvas c, int x, int y, int x2, int y2) {
        // Dashes and gaps are each pixelsOn long, drawn upward from y2. With pixelsOn 3, y 10 and
        // y2 30, dashes run 30–27, 24–21 and 18–15, and the loop stops at 12.
        int pixelsOn = (int) res.getDimension(R.dimen.pixels_on);
        for (int i = y2; i > y + pixelsOn; i -= 2 * pixelsOn) {
            c.drawLine(x, i, x2, i - pixelsOn, paint);
        }
    }

    //create an empty chart (background, watermark, frame and a message)
    public synchronized Bitmap createEmptyChart(String message) {
        drawBackground();
        drawWaterMark();
        paint.setAntiAlias(true);
        paint.setColor(style.getGridColor());
        paint.setStyle(Style.STROKE);
        canvas.drawRect(dimen.getGraphLeft(), dimen.getGraphTop(),
                dimen.getGraphRight() + 1, dimen.getGraphTop()
                + dimen.getGraphHeight(), paint);
        paint.setTypeface(style.getBoldFont());
        paint.setColor(style.getGraphColor());
        paint.setTextSize(dimen.getTextSizeSmall());
        paint.setStyle(Style.FILL);
        int textX = (int) (dimen.getGraphLeft() + (dimen.getGraphWidth() - paint.measureText(message)) / 2.0f);
        // textY is used as the baseline, so the message sits slightly above the vertical centre of
        // the plot.
        int textY = (int) (dimen.getGraphTop() + (dimen.getGraphHeight() - paint.getTextSize()) / 2.0f);
        canvas.drawText(message, textX, textY, paint);
        return bitmap;
    }

    //create a chart indicating from & to have the same currency
    public synchronized Bitmap createSameToFrom(String message) {
        // Draws the normal chart first, or leaves the bitmap untouched if the data is invalid,
        // then writes the message centred on top; the returned bitmap is the same object as the
        // field.
        Bitmap bitmap = createGraph();
        paint.setTypeface(style.getBoldFont());
        paint.setColor(style.getGraphColor());
        paint.setTextSize(dimen.getTextSizeSmall());
        paint.setStyle(Style.FILL);
        int textX = (int) (dimen.getGraphLeft() + (dimen.getGraphWidth() - paint.measureText(message)) / 2.0f);
        int textY = (int) (dimen.getGraphTop() + (dimen.getGraphHeight() - paint.getTextSize()) / 2.0f);
        canvas.drawText(message, textX, textY, paint);
        return bitmap;
    }

    /**
     * Returns the live array itself, which is null until createGraph has run with valid data.
     */
    public int[] getGraphPoints() {
        return graphPoints;
    }

}
