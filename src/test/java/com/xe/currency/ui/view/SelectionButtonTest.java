package com.xe.currency.ui.view;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.xe.currency.data.TimespanOptions.ChartTimespans;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The chart's timespan chooser: a touch picks the timespan of the segment under it, a touch past the last segment picks a month. */
@RunWith(RobolectricTestRunner.class)
public class SelectionButtonTest {

    @Test
    public void touchPicksTheSegmentUnderIt() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SelectionButton button = new SelectionButton(activity);
        button.measure(View.MeasureSpec.makeMeasureSpec(700, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(40, View.MeasureSpec.EXACTLY));
        button.layout(0, 0, 700, 40);
        button.draw(new Canvas(Bitmap.createBitmap(700, 40, Bitmap.Config.ARGB_8888)));
        // seven segments of 101 px each
        assertEquals(ChartTimespans.THREE_MONTH, button.selectTimespanAt(350));
        assertEquals(ChartTimespans.TEN_YEAR, button.selectTimespanAt(650));
        assertEquals(ChartTimespans.MONTH, button.selectTimespanAt(720));
    }
}
