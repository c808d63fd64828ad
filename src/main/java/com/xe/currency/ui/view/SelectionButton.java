package com.xe.currency.ui.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;

import com.xe.currency.R;
import com.xe.currency.data.TimespanOptions;
import com.xe.currency.data.TimespanOptions.ChartTimespans;
import com.xe.currency.ui.FontManager;
import com.xe.currency.ui.FontManager.Font;

/**
 * View is a timespan chooser, with no UI element click handling. Any clicks on the view are processed
 * by the containing fragment, and passed to the {@link SelectionButton} to decide which item was
 * selected.
 * 
 * The view will draw a button with equal widths for each timespan segment.
 */
public class SelectionButton extends View {

	/**
	 * Label i is drawn for ChartTimespans.values()[i], so TimespanOptions must list them in the
	 * same order.
	 */
	private String[] labels;

	private int viewWidth;
	private int selectedIndex;

	private Paint paint;

	private int columnWidth;

	/**
	 * Initialise the member variables. UI states are changed programmatically by calling functions
	 * from other objects.
	 * 
	 * @param context
	 */
	private void init(Context context) {
		paint = new Paint();
		paint.setTextSize(context.getResources().getDimension(R.dimen.charts_timespan_text));
		paint.setAntiAlias(true);
		
		DisplayMetrics metrics = new DisplayMetrics();
	    // The context must be an Activity, otherwise this cast throws.
	    Display defaultDisplay = ((Activity) context).getWindowManager().getDefaultDisplay();
		defaultDisplay.getMetrics(metrics);
		// The full screen width is the preferred width whenever the parent does not fix one.
		viewWidth = metrics.widthPixels;
		labels = new TimespanOptions(context).getOptionsText();
	}

	public SelectionButton(Context context) {
		super(context);
		init(context);
	}

	public SelectionButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public SelectionButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		// Text color
		final int dark = Color.parseColor("#788693");
		final int light = Color.parseColor("#D5DADE");
		final int highlighted = Color.parseColor("#23527C");

		// The labels are drawn using the arial font
		paint.setTypeface(FontManager.getFont(getContext(), Font.ARIAL));

		// Puts the baseline roughly at vertical centre: a height of 40 px with 16 px text gives
		// 28.
		int labelHeight = (int) (getHeight() + paint.getTextSize()) / 2;
		int x = 0;
		// Recomputed on each draw and read by selectTimespanAt, so touch positions map correctly
		// only after the first draw. With a width of 300 and 5 labels this is 300/5 + 1 = 61.
		columnWidth = (int) getWidth() / labels.length + 1;
		int bottom = getHeight() - 1;

		for (int i = 0; i < labels.length; i++) {
			paint.setColor(dark);

			// if the timespan was selected, draw the highlighted button
			if (i == selectedIndex) {
				// Draw the "selected" background within the button
				paint.setColor(light);
				canvas.drawRect(x, 0, x + columnWidth, getHeight(), paint);

				// draw the bottom edge outside the selected segment and the top edge above it
				paint.setColor(dark);
				canvas.drawLine(0, bottom, x, bottom, paint);
				canvas.drawLine(x, 0, x + columnWidth, 0, paint);
				canvas.drawLine(x + columnWidth, bottom, columnWidth * labels.length, bottom, paint);
			}

			if (i != 0) {
				canvas.drawLine(x, 0, x, getHeight(), paint);
			}

			paint.setColor(highlighted);
			paint.setTypeface(FontManager.getFont(getContext(), Font.ARIAL_BOLD));
			// Centres the label in its column: a 61 px column and 31 px text start 15 px in.
			int labelX = (int) (x + (columnWidth - paint.measureText(labels[i])) / 2.0F);

			canvas.drawText(labels[i], labelX, labelHeight, paint);
			x += columnWidth;
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = measureWidth(widthMeasureSpec);
		int height = measureHeight(heightMeasureSpec);
		setMeasuredDimension(width, height);
	}

	/**
	 * Simple measurement of the view's width.
	 * 
	 * @param measureSpec
	 * @return The calculated width.
	 */
	private int measureWidth(int measureSpec) {
		int specMode = MeasureSpec.getMode(measureSpec);
		int specSize = MeasureSpec.getSize(measureSpec);

		int result;
		if (specMode == MeasureSpec.EXACTLY) {
			// We were told how big to be
			result = specSize;
		} else {
			result = viewWidth;
			if (specMode == MeasureSpec.AT_MOST) {
				// Respect AT_MOST value if that was what is called for by measureSpec
				result = Math.min(result, specSize);
			}
		}

		return result;
	}

	/**
	 * Simple measurement of the view's height.
	 * 
	 * @param measureSpec
	 * @return The calculated height.
	 */
	private int measureHeight(int measureSpec) {
		int specMode = MeasureSpec.getMode(measureSpec);
		int specSize = MeasureSpec.getSize(measureSpec);

		int result;
		if (specMode == MeasureSpec.EXACTLY) {
			// We were told how big to be
			result = specSize;
		} else {
			result = (int) getResources().getDimension(R.dimen.selection_button_height);
			if (specMode == MeasureSpec.AT_MOST) {
				// Respect AT_MOST value if that was what is called for by measureSpec
				result = Math.min(result, specSize);
			}
		}

		return result;
	}

	/**
	 * Calculate which segment of the chooser was selected using the x position of the touch event.
	 * 
	 * @return selected timespan enum
	 */
	public ChartTimespans selectTimespanAt(float x) {
		ChartTimespans timespan = ChartTimespans.MONTH;
		// An index out of range still returns MONTH, but selectedIndex keeps that index, so no
		// segment is drawn as selected.
		selectedIndex = (int)(x / columnWidth);
		ChartTimespans[] timespanValues = ChartTimespans.values();
		if (selectedIndex >= 0 && selectedIndex < timespanValues.length) {
			timespan = timespanValues[selectedIndex];
		}
		invalidate();
		return timespan;
	}

	/**
	 * Select which segment of the chooser to draw as selected.
	 */
	public void selectTimespan(ChartTimespans timespan) {
		// Relies on enum ordinals matching the label order.
		selectedIndex = timespan.ordinal();
		invalidate();
	}
}
