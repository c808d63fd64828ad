/*
 * Shows a currency chart as a bitmap in the graph_image child and draws a touch-driven tracking
 * overlay over it. A size change, seen in onMeasure or by a one-shot global layout listener,
 * stores the new size and calls loadChart. loadChart rebuilds both renderers and shows one of four
 * things: a loading message, a connection error, a same-currency message, or a full chart rendered
 * on an AsyncTask. Touches map pointer x positions through the renderer's graph points to data
 * indices, then show, move or hide the tracking views and report them to an optional
 * ChartTrackingListener. setData and setLoading only set state that loadChart reads, so loadChart
 * must run after them.
 */
package com.xe.currency.ui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.xe.currency.R;
import com.xe.currency.data.ChartsData;
import com.xe.currency.ui.ChartGenerator;
import com.xe.currency.ui.ChartStyle;
import com.xe.currency.ui.TrackingGenerator;
import com.xe.currency.ui.ChartTrackingListener;

public class ChartView extends RelativeLayout
{
    /**
     * Last bitmap made for the chart; it starts as a 1x1 placeholder until a real size is known.
     */
    private Bitmap bitmap;
    private ChartGenerator bitmapRenderer;
    private TrackingGenerator overlayRenderer;
    private ChartsData chartsData;

    /**
     * Holds the latest press's delayed-display handler so ACTION_UP or the listener's hide check
     * can drop its pending message.
     */
    private Handler handler;

    /**
     * True only while a ChartLoadTask is rendering; cleared when the task finishes or when a newer
     * load cancels it.
     */
    private boolean dataLoading;
    /**
     * While true, loadChart draws only the loading message; it starts true, so no data is drawn
     * before setLoading(false).
     */
    private boolean loading = true;

    private ChartLoadTask loadTask;

    private ChartTrackingListener trackingListener;

    /**
     * Set by showTracking and cleared by hideTracking, so move events show the tracking views only
     * once.
     */
    private boolean trackingVisible;

    /**
     * Size recorded by handleSizeChange; it stays zero until the first non-empty measure, and
     * renderers built before then get 0x0 dimensions.
     */
    private int lastWidth;
    private int lastHeight;

    public ChartView(Context context)
    {
        super(context);
        initialize();
    }

    public ChartView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        initialize();
    }

    public ChartView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        initialize();
    }

    private void initialize()
    {
        // Empty data gives isValid and the renderers something to read before setData is called.
        chartsData = new ChartsData(null, null);

        createRenderers();

        // Placeholder bitmap, because createRenderers only allocates a sized bitmap once both
        // stored dimensions are non-zero.
        bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
    }

    public void setChartTrackingListener(ChartTrackingListener trackingListener)
    {
        this.trackingListener = trackingListener;
    }

    /**
     * Rebuilds both renderers from the current chartsData and stored size; setData and loadChart
     * each call it so drawing never uses stale data or dimensions.
     */
    private void createRenderers()
    {
        if (lastWidth != 0 && lastHeight != 0)
        {
            bitmap = Bitmap.createBitmap(lastWidth, lastHeight, Bitmap.Config.ARGB_8888);
        }

        bitmapRenderer =
                new ChartGenerator(getContext(), ChartStyle.Style.INAPP, chartsData, this.findViewById(R.id.graph_image));
        overlayRenderer = new TrackingGenerator(getContext(), ChartStyle.Style.INAPP, chartsData, lastWidth, lastHeight);
    }

    /**
     * Returns early unless the size really changed and is non-zero. Example: going from 0x0 to
     * 480x300 stores the size, shows the loading text if data is already loaded, then reloads; a
     * second measure at 480x300 does nothing.
     */
    private void handleSizeChange()
    {
        if (lastWidth == getWidth() && lastHeight == getHeight())
        {
            return;
        }

        lastWidth = getWidth();
        lastHeight = getHeight();

        if (lastWidth == 0 || lastHeight == 0)
        {
            return;
        }

        // While loading, loadChart draws the loading message itself, so only the loaded case needs
        // it here before the real render starts.
        if (!loading)
        {
            createRenderers();

            bitmap = bitmapRenderer.createEmptyChart(getContext().getString(R.string.graph_loading));
            setBitmapImage(bitmap);
        }

        loadChart();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        handleSizeChange();
    }

    /**
     * The listener reacts to the first layout whose size differs from the stored one, then
     * unregisters itself; layouts with an unchanged size leave it registered.
     */
    public void listenForLayout()
    {
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener()
        {
            @SuppressLint("NewApi")
            @Override
            public void onGlobalLayout()
            {
                if (getHeight() == lastHeight && getWidth() == lastWidth)
                {
                    return;
                }

                handleSizeChange();

                // removeOnGlobalLayoutListener exists only from API 16, hence the NewApi
                // suppression on this callback.
                getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
    }

    /**
     * With no size yet, it only rebuilds the renderers and stops. Otherwise it chooses the loading
     * message, then an error for invalid data, then a same-currency message when the from and to
     * codes match, and else a background render.
     */
    public void loadChart()
    {
        createRenderers();

        if (lastWidth == 0 || lastHeight == 0)
        {
            return;
        }

        if (loadTask != null)
        {
            // A render still running could otherwise overwrite the newer status or chart.
            loadTask.cancel(true);
            dataLoading = false;
        }

        if (loading)
        {
            bitmap = bitmapRenderer.createEmptyChart(getContext().getString(R.string.graph_loading));

            setBitmapImage(bitmap);
        }
        else if (!chartsData.isValid())
        {
            showConnectionError();
        }
        else if (chartsData.getFromCode().equals(chartsData.getToCode()))
        {
            String sameCurrencyMessage = getContext().getString(R.string.charts_same_currency);

            bitmap = bitmapRenderer.createSameToFrom(sameCurrencyMessage);

            setBitmapImage(bitmap);
        }
        else
        {
            // Set before execute so isDataLoading reports true at once; onPostExecute clears it.
            dataLoading = true;

            loadTask = new ChartLoadTask();
            loadTask.execute();
        }
    }

    public void showConnectionError()
    {
        bitmap = bitmapRenderer.createEmptyChart(getContext().getString(R.string.status_connection_error));

        setBitmapImage(bitmap);
    }

    public boolean isDataLoading()
    {
        return dataLoading;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        int[] points = bitmapRenderer.getGraphPoints();

        // The overlay gets the same points, so its drawing lines up with the indices computed
        // here.
        overlayRenderer.setGraphPoints(points);

        if (!chartsData.isValid() || points == null || chartsData.getFromCode().equals(chartsData.getToCode()))
        {
            return false;
        }

        int margin = (int) getContext().getResources().getDimension(R.dimen.charts_margin);

        int x1 = (int) event.getX(0) - margin;
        int y1 = (int) event.getY(0);
        // -1 marks no second pointer; the clamp turns it into 0, index2 becomes 0, and
        // showTracking treats that as no second value.
        int x2 = -1;
        int y2 = -1;

        if (event.getPointerCount() > 1)
        {
            x2 = (int) event.getX(1) - margin;
            y2 = (int) event.getY(1);

            // keep the left-most pointer first
            if (x1 > x2)
            {
                int temp = y1;
                y1 = y2;
                y2 = temp;

                temp = x1;
                x1 = x2;
                x2 = temp;
            }
        }

        if (x1 < 0)
        {
            x1 = 0;
        }
        else if (x1 >= points.length)
        {
            x1 = points.length - 1;
        }

        if (x2 < 0)
        {
            x2 = 0;
        }
        else if (x2 >= points.length)
        {
            x2 = points.length - 1;
        }

        final int index1 = points[x1];
        // An x2 of 0 also gives index2 0, so a second pointer at the very left edge counts as
        // absent.
        final int index2 = x2 > 0 ? points[x2] : 0;

        if (event.getAction() == MotionEvent.ACTION_DOWN)
        {
            // On a press, tracking shows 50 ms later through a message; an ACTION_UP before then
            // removes it, so a quick tap shows nothing.
            Message msg = new Message();
            Bundle bundle = new Bundle();
            bundle.putInt("x1", x1);
            bundle.putInt("x2", x2);
            bundle.putInt("y1", y1);
            bundle.putInt("y2", y2);
            bundle.putInt("index1", index1);
            bundle.putInt("index2", index2);
            msg.setData(bundle);

            handler = new Handler(new Handler.Callback()
            {
                @Override
                public boolean handleMessage(Message msg)
                {
                    int x1 = msg.getData().getInt("x1");
                    int x2 = msg.getData().getInt("x2");
                    int y1 = msg.getData().getInt("y1");
                    int y2 = msg.getData().getInt("y2");
                    int index1 = msg.getData().getInt("index1");
                    int index2 = msg.getData().getInt("index2");

                    showTracking(index1, index2);
                    drawTracking(x1, x2, y1, y2);

                    return false;
                }
            });
            handler.sendMessageDelayed(msg, 50);

        }
        else if (event.getAction() == MotionEvent.ACTION_UP)
        {
            if (handler != null)
            {
                handler.removeCallbacksAndMessages(null);
            }

            hideTracking();

            return true;
        }
        else if (trackingListener != null)
        {
            if (handler != null && trackingListener.shouldHideTracking())
            {
                handler.removeCallbacksAndMessages(null);

                hideTracking();
            }

            if (trackingListener.isTrackingEnabled())
            {
                if (!trackingVisible)
                {
                    showTracking(index1, index2);
                }

                trackingListener.onTrackingMoved(index1, index2);
            }
        }

        // Redraws the overlay at the current pointer positions on every event except ACTION_UP,
        // which has already returned.
        if (trackingListener != null && trackingListener.isTrackingEnabled())
        {
            drawTracking(x1, x2, y1, y2);
        }

        // When pointer 0 lifts, the value1 views hide; when pointer 1 lifts, the value2 views
        // hide. Both hide the difference view.
        if (event.getActionMasked() == MotionEvent.ACTION_POINTER_UP)
        {
            if (event.getActionIndex() == 0)
            {
                findViewById(R.id.tracking_value1_circle).setVisibility(GONE);
                findViewById(R.id.tracking_value1_line).setVisibility(GONE);
                findViewById(R.id.tracking_value1).setVisibility(GONE);
                findViewById(R.id.tracking_diff).setVisibility(GONE);
            }
            else if (event.getActionIndex() == 1)
            {
                findViewById(R.id.tracking_value2_circle).setVisibility(GONE);
                findViewById(R.id.tracking_value2_line).setVisibility(GONE);
                findViewById(R.id.tracking_value2).setVisibility(GONE);
                findViewById(R.id.tracking_diff).setVisibility(GONE);
            }
        }

        return true;
    }

    private void hideTracking()
    {
        findViewById(R.id.tracking_value1_circle).setVisibility(GONE);
        findViewById(R.id.tracking_value2_circle).setVisibility(GONE);
        findViewById(R.id.tracking_value1_line).setVisibility(GONE);
        findViewById(R.id.tracking_value2_line).setVisibility(GONE);
        findViewById(R.id.tracking_value1).setVisibility(GONE);
        findViewById(R.id.tracking_value2).setVisibility(GONE);
        findViewById(R.id.tracking_diff).setVisibility(GONE);

        if (trackingListener != null)
        {
            trackingListener.onTrackingHidden();
        }

        trackingVisible = false;
    }

    /**
     * Does nothing without a listener, so trackingVisible stays false and a later move retries.
     * The second marker set and the difference appear only when index2 is positive.
     */
    private void showTracking(int index1, int index2)
    {
        if (trackingListener != null)
        {
            RelativeLayout layout = (RelativeLayout) this.findViewById(R.id.tracking_layout);

            layout.findViewById(R.id.tracking_value1).setVisibility(VISIBLE);
            layout.findViewById(R.id.tracking_value1_line).setVisibility(VISIBLE);
            layout.findViewById(R.id.tracking_value1_circle).setVisibility(VISIBLE);

            if (index2 > 0)
            {
                layout.findViewById(R.id.tracking_value2).setVisibility(VISIBLE);
                layout.findViewById(R.id.tracking_value2_line).setVisibility(VISIBLE);
                layout.findViewById(R.id.tracking_value2_circle).setVisibility(VISIBLE);
                layout.findViewById(R.id.tracking_diff).setVisibility(VISIBLE);
            }

            trackingListener.onTrackingShown(index1, index2);

            trackingVisible = true;
        }
    }

    /**
     * The overlay renderer positions the tracking views inside tracking_layout from the two
     * pointer coordinates.
     */
    private void drawTracking(int x1, int x2, int y1, int y2)
    {
        RelativeLayout layout = (RelativeLayout) this.findViewById(R.id.tracking_layout);

        overlayRenderer.createTrackingLayout(layout, x1, x2, y1, y2);
    }

    /**
     * Replaces the data and rebuilds the renderers but draws nothing, so loadChart must follow to
     * show it.
     */
    public void setData(ChartsData chartsData)
    {
        this.chartsData = chartsData;

        createRenderers();
    }

    public void setLoading(boolean loading)
    {
        this.loading = loading;
    }

    public boolean isLoading()
    {
        return loading;
    }

    /**
     * Renders the full chart off the UI thread and installs it on the UI thread when done, unless
     * cancelled.
     */
    private class ChartLoadTask extends AsyncTask<Integer, Void, Bitmap>
    {
        // Captured on the UI thread when the task is created.
        private final ChartGenerator renderer = bitmapRenderer;

        @Override
        protected Bitmap doInBackground(Integer... params)
        {
            Bitmap rendered = renderer.createGraph();

            // A cancelled task yields null, which onPostExecute ignores; AsyncTask also skips
            // onPostExecute after a cancel.
            return isCancelled() ? null : rendered;
        }

        @Override
        protected void onPostExecute(Bitmap result)
        {
            // A recycled bitmap cannot be drawn, so it is left out.
            if (result != null && !result.isRecycled())
            {
                bitmap = result;
                setBitmapImage(result);
            }

            // Cleared even when no bitmap was installed, so isDataLoading does not stay true.
            dataLoading = false;
        }
    }

    /**
     * Shows any bitmap in graph_image without touching the bitmap field.
     */
    public void setBitmapImage(Bitmap bm)
    {
        ImageView imageView = (ImageView) this.findViewById(R.id.graph_image);

        imageView.setImageBitmap(bm);
    }
}
