package com.xe.currency.ui.view;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.xe.currency.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The older in-app chart: once laid out it shows its loading chart (background, watermark, frame, message). */
@RunWith(RobolectricTestRunner.class)
public class ChartViewTest {

    @Test
    public void laidOutChartShowsItsLoadingChart() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ChartView chart = new ChartView(activity);
        ImageView image = new ImageView(activity);
        image.setId(R.id.graph_image);
        chart.addView(image, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        chart.listenForLayout();
        activity.setContentView(chart);
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(image.getDrawable());
    }

    @Test
    public void aTouchBeforeTheDataIsIgnored() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        assertFalse(new ChartView(activity).onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 50, 50, 0)));
    }
}
