/*
 * Classifies each touch gesture as a swipe in one of four directions or as a plain touch, and
 * closes the activity on a rightward swipe. Every event goes through dispatchTouchEvent into the
 * static detectSwipe, which records the down time and position, tracks velocity and picks a
 * direction once per gesture before normal dispatch goes on. Gesture state sits in static fields,
 * so all instances share it, and so do other classes that call detectSwipe directly, such as
 * NavDrawerActivity. Every finish plays a slide-out-right animation.
 */
package com.xe.currency.activity;

import androidx.appcompat.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.VelocityTracker;

import com.xe.currency.R;
import com.xe.currency.util.Utilities;

public abstract class SwipeActivity extends AppCompatActivity {

    protected enum SwipeState {
        UNDECIDED,
        SWIPE_LEFT,
        SWIPE_RIGHT,
        SWIPE_UP,
        SWIPE_DOWN,
        TOUCH
    }

    protected static SwipeState swipeState;
    private static long touchDownTime;
    private static float touchDownX;
    private static float touchDownY;

    private static VelocityTracker velocityTracker = null;

    /**
     * Integer division happens before the cast, so a first resolution value of 1080 gives a
     * threshold of 135 pixels.
     */
    public static float getGestureMinSwipeDist() {
        return (float) (Utilities.getScreenResolution()[0] / 8);
    }

    /**
     * The result carries over between calls, so a gesture needs its ACTION_DOWN first to set the
     * start time and position; actions not listed leave the state unchanged.
     */
    protected static SwipeState detectSwipe(MotionEvent event)
    {
        // The tracker is created lazily because ACTION_CANCEL recycles it and sets it to null.
        if (velocityTracker == null)
            velocityTracker = VelocityTracker.obtain();

        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                swipeState = SwipeState.UNDECIDED;

                velocityTracker.addMovement(event);

                touchDownTime = event.getDownTime();
                touchDownX = event.getX();
                touchDownY = event.getY();

                break;

            case MotionEvent.ACTION_CANCEL:
                swipeState = SwipeState.UNDECIDED;

                if (velocityTracker != null) {
                    velocityTracker.recycle();
                    velocityTracker = null;
                }

                break;

            case MotionEvent.ACTION_MOVE:

                velocityTracker.addMovement(event);

                // Ignore movement during the first 50 ms after touch down
                if ((event.getEventTime() - touchDownTime) > 50L) {
                    // A direction is chosen only once per gesture. Later moves only flip between
                    // up and down when the finger crosses back over the start Y, and left, right
                    // and TOUCH stay fixed.
                    if (swipeState == SwipeState.UNDECIDED) {
                        // With 1000 as the unit, velocities are in pixels per second, which
                        // matches the 50 thresholds below.
                        velocityTracker.computeCurrentVelocity(1000);

                        // Checks run in the order up, down, right, left, and each needs both speed
                        // and distance; with a 135 pixel threshold, moving 200 pixels upward at
                        // 300 px/s gives SWIPE_UP, and Y is negated because screen Y grows
                        // downward.
                        if ((-velocityTracker.getYVelocity()) > 50.0f
                                && (-(event.getY() - touchDownY)) > getGestureMinSwipeDist())
                            swipeState = SwipeState.SWIPE_UP;
                        else if (velocityTracker.getYVelocity() > 50.0f
                                && (event.getY() - touchDownY) > getGestureMinSwipeDist())
                            swipeState = SwipeState.SWIPE_DOWN;
                        else if (velocityTracker.getXVelocity() > 50.0f
                                && (event.getX() - touchDownX) > getGestureMinSwipeDist())
                            swipeState = SwipeState.SWIPE_RIGHT;
                        else if ((-velocityTracker.getXVelocity()) > 50.0f
                                && (-(event.getX() - touchDownX)) > getGestureMinSwipeDist())
                            swipeState = SwipeState.SWIPE_LEFT;
                        else
                            swipeState = SwipeState.TOUCH;
                    } else if (swipeState == SwipeState.SWIPE_UP && event.getY()> touchDownY)
                        swipeState = SwipeState.SWIPE_DOWN;
                    else if (swipeState == SwipeState.SWIPE_DOWN && event.getY() < touchDownY)
                        swipeState = SwipeState.SWIPE_UP;
                }
                break;

            case MotionEvent.ACTION_UP:
                velocityTracker.clear();

                // Directional results survive ACTION_UP so the caller still sees the swipe, while
                // TOUCH falls back to UNDECIDED.
                if (swipeState == SwipeState.SWIPE_LEFT
                        || swipeState == SwipeState.SWIPE_RIGHT
                        || swipeState == SwipeState.SWIPE_UP
                        || swipeState == SwipeState.SWIPE_DOWN);
                else
                    swipeState = SwipeState.UNDECIDED;

                break;
        }

        return swipeState;
    }

    protected static float getTouchDownY()
    {
        return touchDownY;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Detection runs on every event before normal dispatch, and the event is passed on even
        // when the activity finishes.
        swipeState = detectSwipe(event);

        switch (swipeState) {
            case SWIPE_LEFT:
                break;

            case SWIPE_RIGHT:
                finish();
                break;

            case SWIPE_UP:
                break;

            case SWIPE_DOWN:
                break;
        }

        return super.dispatchTouchEvent(event);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = true;

        switch (item.getItemId()) {
            case android.R.id.home:
                finish();

                break;

            default:
                handled = super.onOptionsItemSelected(item);
        }

        return handled;
    }

    /**
     * Finishes the activity with a custom slide out right animation
     */
    @Override
    public void finish() {
        super.finish();
        // This runs after super.finish so the slide-out animation replaces the default exit
        // transition.
        overridePendingTransition(R.anim.dummy, R.anim.slide_out_right);
    }
}
