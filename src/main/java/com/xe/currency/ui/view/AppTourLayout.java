/*
 * A full-screen tour overlay that steps through pages named by the app_tour_text string array.
 * When inflated, it gathers one indicator dot and one text for each name, using the name both as a
 * view id and as a string resource name. show paints the current dot white and the others
 * unselected, puts the page text in the even label and hands off to AppTourAnimator. Taps, arrow
 * clicks and horizontal drags call navigate, which moves the index, splits the old and new texts
 * between the even and odd labels by parity and lets the animator switch them. init must run
 * before show, hide or navigate, since it creates the animator.
 */
package com.xe.currency.ui.view;

import android.app.FragmentManager;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import androidx.core.content.ContextCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.xe.currency.R;
import com.xe.currency.activity.ToolbarActivity;
import com.xe.currency.analytics.AnalyticsManager;
import com.xe.currency.fragment.ActiveCurrenciesFragment;
import com.xe.currency.ui.anim.AppTourAnimator;

import java.util.ArrayList;

public class AppTourLayout extends RelativeLayout implements View.OnClickListener,
        View.OnTouchListener {

    private AppTourAnimator appTourAnimator;

    private boolean visible = false; // if tour is visible
    private int currentTourIndex = 0; // index of following tour header in array
    private ArrayList<ImageView> indicatorViews = new ArrayList<ImageView>(); // Indicator views
    private ArrayList<String> tourTexts = new ArrayList<String>(); // Tour texts

    // App tour text views
    private XETextView evenTextView;
    private XETextView oddTextView;

    // Manages app tour
    private AppTourEventListener appTourEventListener;
    private FragmentManager fragmentManager;

    // Track swipes
    private boolean swipeHandled;
    /**
     * x of the last ACTION_DOWN: onClick uses it to pick a side, and swipeHandled makes it drop
     * the click that follows a swipe.
     */
    private float touchStartX;

    public AppTourLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Creates the animator that show, hide, navigate and both input handlers use.
     */
    public void init(FragmentManager fm, ActiveCurrenciesFragment fragment) {
        fragmentManager = fm;
        appTourAnimator = new AppTourAnimator(getContext(), fragment, this);
    }

    /**
     * Find views for tour
     */
    private void bindViews() {
        final ImageView exit = (ImageView) findViewById(R.id.exit_tour);
        final ImageView arrowLeft = (ImageView) findViewById(R.id.left_arrow_tour);
        final ImageView arrowRight = (ImageView) findViewById(R.id.right_arrow_tour);
        evenTextView = (XETextView) findViewById(R.id.tour_textview_even);
        oddTextView = (XETextView) findViewById(R.id.tour_textview_odd);

        // The array order sets the page order; each name must exist both as a view id and as a
        // string resource, since both lookups use it.
        final String[] names = getResources().getStringArray(R.array.app_tour_text);
        // Bind and set margins for indicator views here
        int indicatorMargin = (int) getResources().getDimension(R.dimen.nav_indicator_left_margin);
        int indicatorMarginSpace = (int) getResources().getDimension(R.dimen.nav_left_margin_space);
        for (int i = 0; i < names.length; i++) {
            final ImageView v =
                    (ImageView) findViewById(getResources().getIdentifier(
                            names[i],
                            "id",
                            getContext().getPackageName()));
            LayoutParams params = (LayoutParams) v.getLayoutParams();
            // Dot i gets a left margin of i times the spacing plus the base margin, e.g. base 20
            // and spacing 15 put dot 3 at 65.
            params.setMargins(i * indicatorMarginSpace + indicatorMargin, 0, 0, 0);
            v.setLayoutParams(params);
            indicatorViews.add(v);

            int stringId =
                    getResources().getIdentifier(names[i], "string", getContext().getPackageName());
            tourTexts.add(getResources().getString(stringId));

        }

        // Listeners for showing and hiding tour
        setOnTouchListener(this);
        setOnClickListener(this);
        exit.setOnClickListener(this);

        arrowLeft.setOnClickListener(this);
        arrowRight.setOnClickListener(this);

    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        bindViews();
    }

    public void setAppTourEventListener(AppTourEventListener listener) {
        appTourEventListener = listener;
    }

    public AppTourAnimator getAppTourAnimator() {
        return appTourAnimator;
    }

    /**
     * Show tour at the current index
     */
    private void restartPlayback() {
        show(true);
    }

    /**
     * Show app tour text at the current index
     */
    public void show(boolean animate) {
        AnalyticsManager.trackPageView(this.getContext(), "/Tour");
        for (ImageView image : indicatorViews) {
            GradientDrawable gradient = (GradientDrawable) image.getBackground();
            gradient.setColor(ContextCompat.getColor(getContext(),
                    R.color.tour_circle_unselected));
        }

        GradientDrawable gradient =
                (GradientDrawable) indicatorViews.get(currentTourIndex).getBackground();
        gradient.setColor(Color.WHITE);
        evenTextView.setText(tourTexts.get(currentTourIndex));
        // Only the even label shows the current page here; navigate then moves text between the
        // two labels.
        oddTextView.setVisibility(View.GONE);
        visible = true;
        setVisibility(VISIBLE);

        appTourAnimator.show(animate);
    }

    public void restartTour() {
        currentTourIndex = 0;
        restartPlayback();
    }

    /**
     * Finish tour
     */
    public void hide() {
        if (currentTourIndex == 9) {
            AnalyticsManager.trackPageView(this.getContext(), "/Tour/End");
        }
        visible = false;
        currentTourIndex = 0;
        setVisibility(GONE);
        appTourAnimator.hide();
    }

    /**
     * Change texts using two text labels (even and odd)
     * 
     * @param next
     *            - true to go to the next page, false to go back
     */
    private void navigate(boolean next) {
        // Back on the first page is ignored, and forward on index 9 opens the end dialog without
        // moving the index.
        if (currentTourIndex == 0 && !next) {
            return;
        }

        if (currentTourIndex == 9 && next) {
            TourEndDialog tourEndDialog = new TourEndDialog();
            tourEndDialog.show(fragmentManager, "tourEndDialog");
            return;
        }

        // Recolors the old dot, moves the index, then marks the new dot white.
        ImageView imageView = (ImageView) findViewById(indicatorViews.get(currentTourIndex).getId());
        GradientDrawable gradient = (GradientDrawable) imageView.getBackground();
        gradient.setColor(ContextCompat.getColor(getContext(),
                R.color.tour_circle_unselected));
        if (next)
            currentTourIndex++;
        else
            currentTourIndex--;
        imageView =
                (ImageView) findViewById(indicatorViews.get(currentTourIndex).getId());
        gradient = (GradientDrawable) imageView.getBackground();
        gradient.setColor(Color.WHITE);

        // The new page goes into the label matching its parity and the page just left into the
        // other, e.g. next from 2 to 3 puts page 3 in odd and page 2 in even.
        if (currentTourIndex % 2 == 0) {
            evenTextView.setText(tourTexts.get(currentTourIndex));
            if (next && currentTourIndex > 0) {
                oddTextView.setText(tourTexts.get(currentTourIndex - 1));
            } else if (!next && currentTourIndex < 8) {
                oddTextView.setText(tourTexts.get(currentTourIndex + 1));
            }
        } else {
            oddTextView.setText(tourTexts.get(currentTourIndex));
            if (next && currentTourIndex > 0) {
                evenTextView.setText(tourTexts.get(currentTourIndex - 1));
            } else if (!next && currentTourIndex < 8) {
                evenTextView.setText(tourTexts.get(currentTourIndex + 1));
            }
        }

        appTourAnimator.animateTextChange(evenTextView, oddTextView, next, currentTourIndex);

    }

    @Override
    public void onClick(View v) {

        // Input is ignored while the animator runs, so pages cannot advance mid-transition.
        if (appTourAnimator.isAnimating())
            return;

        if (swipeHandled) {
            swipeHandled = false;
            return;
        }

        switch (v.getId()) {
            case R.id.app_tour:
                // A tap on the overlay itself goes forward on the right half and back on the left,
                // e.g. width 1080 splits at 540.
                if (touchStartX > getWidth() / 2) {
                    navigate(true);
                } else {
                    navigate(false);
                }
                break;
            case R.id.left_arrow_tour:
                navigate(false);
                break;
            case R.id.right_arrow_tour:
                navigate(true);
                break;
            case R.id.exit_tour:
                // appTourEventListener is used without a null check and must be set before the
                // exit button is clicked.
                appTourEventListener.onTourExit();
        }
    }

    @Override
    public boolean onTouch(View arg0, MotionEvent event) {

        switch (event.getAction()) {

            case MotionEvent.ACTION_DOWN:
                touchStartX = event.getX();
                swipeHandled = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Handle drag event
                float delta = touchStartX - event.getX();

                float dragThreshold = ToolbarActivity.getSwipeThreshold();
                if (Math.abs(delta) > dragThreshold && !swipeHandled && !appTourAnimator.isAnimating()) {
                    // Swipe to left
                    if (delta < 0) {
                        navigate(false);
                        swipeHandled = true;
                    }
                    // Swipe to right
                    if (delta > 0) {
                        navigate(true);
                        swipeHandled = true;
                    }
                }
                // MOVE events are consumed, while DOWN and UP return false, so the view still sees
                // the press and produces a click, which onClick drops after a swipe.
                return true;
        }
        return false;
    }

    public boolean isVisible() {
        return visible;
    }

    public int getCurrentTourIndex() {
        return currentTourIndex;
    }

    /**
     * Takes the value as is; show and navigate use it to index the dot and text lists.
     */
    public void setCurrentTourIndex(int currentTourIndex) {
        this.currentTourIndex = currentTourIndex;
    }
}
