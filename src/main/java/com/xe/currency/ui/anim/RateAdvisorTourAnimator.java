/*
 * Runs a self-playing tour of the rate advisor screen. An overlay hand image glides to the
 * from-currency view and taps it, then walks across the keypad and the transaction dropdown,
 * pressing each one, and finally leaves close and restart highlights flashing. The steps are
 * chained through onAnimationEnd: each move or tap set registers this object as its listener, and
 * the end callback picks the next step by comparing the finished animator by identity. setUpRATour
 * must run before endTour, because it resolves the keypad, from/to and dropdown views that
 * clearAllAnimation uses without null checks. The endTour flag and the saved orientation gate
 * every callback and delayed runnable, so a stopped tour or a rotation breaks the chain.
 */
package com.xe.currency.ui.anim;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Handler;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.ScrollView;

import com.xe.currency.R;
import com.xe.currency.fragment.RateAdvisorFragment;
import com.xe.currency.ui.KeypadListener;
import com.xe.currency.ui.view.CalculatorCurrencyView;
import com.xe.currency.ui.view.Keypad;
import com.xe.currency.ui.view.RateAdvisorTourLayout;
import com.xe.currency.util.Utilities;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves as the shared end listener for the tour's animator sets; the KeypadListener callbacks are
 * left empty.
 */
public class RateAdvisorTourAnimator implements Animator.AnimatorListener, KeypadListener {

    /**
     * Used to read dimensions and the current orientation.
     */
    private Context context;
    /**
     * Set false by setUpRATour and true by endTour; delayed runnables and onAnimationEnd check it
     * so work queued before the tour ended does nothing.
     */
    private boolean endTour;
    /**
     * Orientation captured when the hand starts moving; onAnimationEnd stops the chain if it no
     * longer matches, since every offset was computed for the old layout.
     */
    private int rotation;
    private RateAdvisorTourLayout rateAdvisorTourLayout;
    private RateAdvisorFragment rateAdvisorFragment;
    private ScrollView rateAdvisorScrollView;

    private Keypad keypad;
    private View keypadContainer;
    /**
     * Resolved in setUpRATour and pressed in turn by the demo; their window positions become the
     * hand's targets.
     */
    private View keypadB1, keypadB0, keypadNext, keypadB8, keypadEqual, dropdown;
    private CalculatorCurrencyView fromView, toView;

    // Animators
    private ObjectAnimator imageViewAnimation;
    /**
     * Keeps every flash started, because imageViewAnimation only holds the latest one and
     * clearAllAnimation must cancel them all.
     */
    private final List<ObjectAnimator> flashAnimations = new ArrayList<ObjectAnimator>();

    private ImageView tourHandClick, tourHand, closeButtonHighlight, restartButtonHighlight, highlightPointer, menuButtonHighlight;

    /**
     * Each set is rebuilt when its step is prepared, so the identity checks in onAnimationEnd
     * always refer to the most recent instance.
     */
    private AnimatorSet tourHandClickHighlight, tourHandClickReset, moveHandLocFromView,
            moveHandB1, moveHandB0, moveHandNext, moveHandB8, moveHandEqual, moveHandCalcDemo, moveHandDropdown;

    /**
     * Horizontal offset from the hand to where the tap ripple is drawn.
     */
    private int tourHandClickMargin;

    public RateAdvisorTourAnimator(Context context, RateAdvisorFragment rateAdvisorFragment, final RateAdvisorTourLayout rateAdvisorTourLayout) {
        this.context = context;
        this.rateAdvisorFragment = rateAdvisorFragment;
        setUpTourAnimation(rateAdvisorTourLayout);
    }

    /**
     * Looks up the overlay images inside the tour layout. Starts tourHandClickHighlight as an
     * empty set so it can be cancelled before any tap has run.
     */
    private void setUpTourAnimation(RateAdvisorTourLayout rateAdvisorTourLayout) {
        this.rateAdvisorTourLayout = rateAdvisorTourLayout;
        menuButtonHighlight = (ImageView) rateAdvisorTourLayout.findViewById(R.id.menuButtonHighlight);
        closeButtonHighlight = (ImageView) rateAdvisorTourLayout.findViewById(R.id.closeButtonHighlight);
        restartButtonHighlight = (ImageView) rateAdvisorTourLayout.findViewById(R.id.restartButtonHighlight);
        tourHand = (ImageView) rateAdvisorTourLayout.findViewById(R.id.tourHand);
        tourHandClick = (ImageView) rateAdvisorTourLayout.findViewById(R.id.tourHandClick);
        highlightPointer = (ImageView) rateAdvisorTourLayout.findViewById(R.id.highlightPointer);
        tourHandClickHighlight = new AnimatorSet();
        tourHandClickMargin = (int) context.getResources().getDimension(R.dimen.tour_hand_margin_50x50);
    }

    private void closeCalculator() {
        rateAdvisorFragment.slideDownClose(keypadContainer);
    }

    /**
     * Listeners are removed before each cancel inside clearAllAnimation, because Animator.cancel
     * also calls onAnimationEnd and would otherwise advance the chain. The flag is set last and
     * stops any runnables still queued on a Handler.
     */
    public void endTour() {
        clearAllAnimation();
        closeCalculator();
        resetTourHandPos();
        resetHandClickScale();
        endTour = true;
    }

    /**
     * Scales the tap ripple back to 1 with the default duration and hides it at once. The new set
     * is stored so clearAllAnimation can cancel it.
     */
    private void resetHandClickScale() {

        Animator scaleX = ObjectAnimator.ofFloat(tourHandClick, View.SCALE_X, 1);
        Animator scaleY = ObjectAnimator.ofFloat(tourHandClick, View.SCALE_Y, 1);

        tourHandClickReset = new AnimatorSet();
        tourHandClickReset.playTogether(scaleX, scaleY);
        tourHandClickReset.start();
        tourHandClick.setVisibility(View.INVISIBLE);

    }

    /**
     * Empties both amount views, resets the fragment's details, then stops every started step set
     * after detaching this listener. moveHandLocFromView is not handled here; resetTourHandPos
     * cancels it.
     */
    private void clearAllAnimation() {
        fromView.setAmount(null);
        toView.setAmount(null);
        rateAdvisorFragment.resetDetailsForTour();

        if (moveHandB1 != null && moveHandB1.isStarted()) {
            moveHandB1.removeAllListeners();
            moveHandB1.cancel();
        }
        if (moveHandB0 != null && moveHandB0.isStarted()) {
            moveHandB0.removeAllListeners();
            moveHandB0.cancel();
        }
        if (moveHandB8 != null && moveHandB8.isStarted()) {
            moveHandB8.removeAllListeners();
            moveHandB8.cancel();
        }
        if (moveHandNext != null && moveHandNext.isStarted()) {
            moveHandNext.removeAllListeners();
            moveHandNext.cancel();
        }
        if (moveHandEqual != null && moveHandEqual.isStarted()) {
            moveHandEqual.removeAllListeners();
            moveHandEqual.cancel();
        }
        if (moveHandDropdown != null && moveHandDropdown.isStarted()) {
            moveHandDropdown.removeAllListeners();
            moveHandDropdown.cancel();
        }
        if (moveHandCalcDemo != null && moveHandCalcDemo.isStarted()) {
            moveHandCalcDemo.removeAllListeners();
            moveHandCalcDemo.cancel();
        }
        // Cancelled whether or not it has started, because it is never null after
        // setUpTourAnimation.
        if (tourHandClickHighlight != null) {
            tourHandClickHighlight.removeAllListeners();
            tourHandClickHighlight.cancel();
        }
        if (tourHand != null) {
            tourHand.clearAnimation();
            tourHand.setVisibility(View.GONE);
        }
        if (tourHandClick != null) {
            tourHandClick.clearAnimation();
            tourHandClick.setVisibility(View.GONE);
        }
        if (tourHandClickReset != null) {
            tourHandClickReset.removeAllListeners();
            tourHandClickReset.cancel();
        }
        if (closeButtonHighlight != null) {
            closeButtonHighlight.clearAnimation();
            closeButtonHighlight.setVisibility(View.GONE);
        }
        if (restartButtonHighlight != null) {
            restartButtonHighlight.clearAnimation();
            restartButtonHighlight.setVisibility(View.GONE);
        }
        // The pointer only loses its animation; its visibility is left as it is, unlike the other
        // highlights.
        if (highlightPointer != null) {
            highlightPointer.clearAnimation();
        }
        if (menuButtonHighlight != null) {
            menuButtonHighlight.clearAnimation();
            menuButtonHighlight.setVisibility(View.GONE);
        }
        // The list is cleared after cancelling so that repeated tours do not build up stale
        // flashes.
        for (ObjectAnimator flash : flashAnimations) {
            flash.cancel();
        }
        flashAnimations.clear();
        // The dropdown step leaves the spinner pressed until its delayed click runs, so the state
        // is reset here.
        dropdown.setPressed(false);
        closeCalculator();
    }

    private void showTourHandClickHighlight() {
        showTourHandClickHighlight(true);
    }

    /**
     * Places the ripple at the hand's position shifted right by tourHandClickMargin, then grows it
     * to 3x over 300 ms. With true, the end reaches onAnimationEnd, which matches
     * tourHandClickHighlight and opens the keypad; only the first tap after moveHandLocFromView
     * uses this. With false, a private listener shrinks the ripple 100 ms later and the chain does
     * not advance from the tap.
     */
    private void showTourHandClickHighlight(boolean setExternalListener) {
        tourHandClick.setVisibility(View.VISIBLE);
        tourHandClick.setX(tourHand.getX() + tourHandClickMargin);
        tourHandClick.setY(tourHand.getY());

        Animator scaleX = ObjectAnimator.ofFloat(tourHandClick, View.SCALE_X, 3);
        scaleX.setInterpolator(new DecelerateInterpolator());
        scaleX.setDuration(300);

        Animator scaleY = ObjectAnimator.ofFloat(tourHandClick, View.SCALE_Y, 3);
        scaleY.setInterpolator(new DecelerateInterpolator());
        scaleY.setDuration(300);

        tourHandClickHighlight = new AnimatorSet();
        tourHandClickHighlight.playTogether(scaleX, scaleY);

        if (setExternalListener) {
            tourHandClickHighlight.addListener(this);
        } else {
            tourHandClickHighlight.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // A Handler built with no arguments posts to the looper of the calling thread,
                    // so the reset runs on the same thread as the animation callbacks.
                    Handler wait = new Handler();
                    wait.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            resetHandClickScale();
                        }
                    }, 100);
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                }
            });
        }
        tourHandClickHighlight.start();
    }

    private void flashView(final View view) {
        flashView(view, ValueAnimator.INFINITE);
    }

    /**
     * Fades alpha from 0.8 to 0 over 1000 ms; REVERSE makes each repeat fade back up. With
     * INFINITE it pulses until clearAllAnimation cancels it. A null view is skipped.
     */
    private void flashView(final View view, int repeats) {
        if (view != null) {
            view.setVisibility(View.VISIBLE);

            imageViewAnimation = ObjectAnimator.ofFloat(view, View.ALPHA, 0.8f, 0f);
            imageViewAnimation.setDuration(1000);
            imageViewAnimation.setRepeatMode(ValueAnimator.REVERSE);
            imageViewAnimation.setRepeatCount(repeats);
            imageViewAnimation.start();
            flashAnimations.add(imageViewAnimation);
        }
    }

    /**
     * Searching from the root views lets the key and dropdown lookups reach the whole window
     * hierarchy; Next is taken from the keypad container.
     */
    public void setUpRATour() {
        endTour = false;
        keypadContainer = rateAdvisorFragment.getKeypadContainer();
        keypad = rateAdvisorFragment.getKeypad();

        keypadB1 = keypad.getRootView().findViewById(
                R.id.B1);
        keypadB0 = keypad.getRootView().findViewById(
                R.id.B0);
        keypadNext = keypadContainer.findViewById(R.id.next);
        keypadB8 = keypad.getRootView().findViewById(
                R.id.B8);
        keypadEqual = keypad.getRootView().findViewById(
                R.id.equal);

        dropdown = rateAdvisorTourLayout.getRootView().findViewById(
                R.id.transaction_spinner);

        fromView = rateAdvisorFragment.getFromView();
        toView = rateAdvisorFragment.getToView();

        // Clears leftovers from an earlier run before the one-second delay.
        clearAllAnimation();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (endTour) {
                    return;
                }
                // The fragment view may already be gone after a detach, so the steps are skipped.
                // Scrolling to the top means the on-screen positions measured next match the
                // layout the hand animates over.
                if (rateAdvisorFragment != null) {
                    View fragmentView = rateAdvisorFragment.getView();
                    if (fragmentView == null) {
                        return;
                    }
                    rateAdvisorScrollView = (ScrollView) fragmentView.findViewById(R.id.scroll_view);
                    rateAdvisorScrollView.fullScroll(View.FOCUS_UP);
                }
                showCalculatorSteps();
            }
        }, 1000);
    }

    // Animated hand scrolls in and clicks on calculator view
    private void showCalculatorSteps() {
        // Saved for the orientation check in onAnimationEnd.
        rotation = context.getResources().getConfiguration().orientation;

        resetTourHandPos();
        tourHand.setVisibility(View.VISIBLE);

        int[] locFromView = new int[2];
        // The target is taken from the flag image inside fromView, in screen coordinates.
        fromView.findViewById(R.id.flag).getLocationOnScreen(locFromView);

        // Horizontal target is half the screen width from Utilities.getScreenResolution, e.g. 1080
        // wide gives 540.
        float offsetX = Utilities.getScreenResolution()[0] / 2;
        float offsetY;

        // Vertical target is the flag's top minus half of fromView's height. For example, a flag
        // at 400 and a height of 200 give 300 in portrait. Landscape adds the
        // rate_advisor_scroller_height dimension on top of that.
        if (rotation == Configuration.ORIENTATION_LANDSCAPE) {
            offsetY = context.getResources().getDimension(R.dimen.rate_advisor_scroller_height) + locFromView[1] - fromView.getHeight() / 2;
        } else {
            offsetY = locFromView[1] - fromView.getHeight() / 2;
        }

        Animator moveHandLocFromX = ObjectAnimator.ofFloat(tourHand,
                View.TRANSLATION_X, offsetX);
        Animator moveHandLocFromY = ObjectAnimator.ofFloat(tourHand,
                View.TRANSLATION_Y, offsetY);

        moveHandLocFromX.setInterpolator(new AccelerateDecelerateInterpolator());
        moveHandLocFromY.setInterpolator(new AccelerateDecelerateInterpolator());

        // Its end triggers the first tap through onAnimationEnd; the move lasts 1200 ms.
        moveHandLocFromView = new AnimatorSet();
        moveHandLocFromView.addListener(this);
        moveHandLocFromView.playTogether(moveHandLocFromX, moveHandLocFromY);
        moveHandLocFromView.setDuration(1200);
        moveHandLocFromView.start();
    }


    // Animated hand moves across calculator view and performs click
    private void doCalculatorDemo() {
        int[] locB1 = new int[2];
        int[] locB0 = new int[2];
        int[] locNext = new int[2];
        int[] locB8 = new int[2];
        int[] locEqual = new int[2];
        int[] locDropdown = new int[2];

        keypadB1.getLocationInWindow(locB1);
        keypadB0.getLocationInWindow(locB0);
        keypadNext.getLocationInWindow(locNext);
        keypadB8.getLocationInWindow(locB8);
        keypadEqual.getLocationInWindow(locEqual);
        dropdown.getLocationInWindow(locDropdown);

        int pContainer, pKey, pKeyW, pNext, pNextW, pEq, pEqW;
        pContainer = keypadContainer.getHeight();
        pKey = keypadB1.getHeight() / 4;
        pKeyW = keypadB1.getWidth() / 4;
        pNext = keypadNext.getHeight() / 4;
        pNextW = keypadNext.getWidth() / 2;
        pEq = keypadEqual.getHeight() / 4;
        pEqW = keypadEqual.getWidth() / 4;

        float offsetB1X = locB1[0] + pKeyW;
        float offsetB1Y = locB1[1] - pContainer - pKey;

        float offsetB0X = locB0[0] + pKeyW;
        float offsetB0Y = locB0[1] - pContainer - pKey;

        float offsetNX = locNext[0] + pNextW;
        float offsetNY = locNext[1] - pContainer - pNext;

        float offsetB8X = locB8[0] + pKeyW;
        float offsetB8Y = locB8[1] - pContainer - pKey;

        float offsetEqX = locEqual[0] + pEqW;
        float offsetEqY = locEqual[1] - pContainer - pEq;

        float offsetDropdownX = locDropdown[0];
        float offsetDropdownY = locDropdown[1];

        Animator moveHandB1X = ObjectAnimator.ofFloat(tourHand,
                View.TRANSLATION_X, offsetB1X);
        Animator moveHandB1Y = ObjectAnimator.ofFloat(tourHand,
                View.TRANSLATION_Y, offsetB1Y);

        Animator moveHandB0X = ObjectAnimator.ofFloat(tourHand,
                View.TRANSLATION_X, offsetB0X);
        Animator moveHandB0Y = ObjectAnimator.ofFloat(tourHand,
                View.TRANSLATION_Y, offsetB0Y);

        Animator moveHandNextX = ObjectAnimator.ofFloat(tourHand,
                View.TRANSLATION_X, offsetNX);
        Animator moveHandNextY = ObjectAnimator.ofFloat(tourHand,
                View.TRANSLATION_Y, offsetNY);

        Animator moveHandB8X = ObjectAnimator.ofFloat(tourHand,
                View.TRANSLATION_X, offsetB8X);
        Animator moveHandB8Y = ObjectAnimator.ofFloat(tourHand,
                View.TRANSLATION_Y, offsetB8Y);

        Animator moveHandEqualX = ObjectAnimator.ofFloat(tourHand,
                View.TRANSLATION_X, offsetEqX);
        Animator moveHandEqualY = ObjectAnimator.ofFloat(tourHand,
                View.TRANSLATION_Y, offsetEqY);

        Animator moveHandDropdownX = ObjectAnimator.ofFloat(tourHand,
                View.TRANSLATION_X, offsetDropdownX);
        Animator moveHandDropdownY = ObjectAnimator.ofFloat(tourHand,
                View.TRANSLATION_Y, offsetDropdownY);

        moveHandB1 = new AnimatorSet();
        moveHandB0 = new AnimatorSet();
        moveHandNext = new AnimatorSet();
        moveHandB8 = new AnimatorSet();
        moveHandEqual = new AnimatorSet();
        moveHandCalcDemo = new AnimatorSet();
        moveHandDropdown = new AnimatorSet();

        moveHandB1.playTogether(moveHandB1X, moveHandB1Y);
        moveHandB0.playTogether(moveHandB0X, moveHandB0Y);
        moveHandNext.playTogether(moveHandNextX, moveHandNextY);
        moveHandB8.playTogether(moveHandB8X, moveHandB8Y);
        moveHandEqual.playTogether(moveHandEqualX, moveHandEqualY);
        moveHandDropdown.playTogether(moveHandDropdownX, moveHandDropdownY);


        // Each step waits 600 ms before moving, which leaves time for the previous tap and its 300
        // ms press feedback.
        moveHandB1.setStartDelay(600);
        moveHandB0.setStartDelay(600);
        moveHandNext.setStartDelay(600);
        moveHandB8.setStartDelay(600);
        moveHandEqual.setStartDelay(600);
        moveHandDropdown.setStartDelay(600);


        moveHandLocFromView.addListener(this);
        // Each step set reports to onAnimationEnd, which taps the matching view; the enclosing
        // sequence itself has no listener.
        moveHandB1.addListener(this);
        moveHandB0.addListener(this);
        moveHandNext.addListener(this);
        moveHandB8.addListener(this);
        moveHandEqual.addListener(this);
        moveHandDropdown.addListener(this);

        // Order: B1, B0, Next, B8, Equal, then the dropdown. setDuration on the parent applies 600
        // ms to each child, so each step takes 600 ms delay plus 600 ms of motion, about 7200 ms
        // for all six.
        moveHandCalcDemo.playSequentially(moveHandB1, moveHandB0, moveHandNext, moveHandB8, moveHandEqual, moveHandDropdown);
        moveHandCalcDemo.setDuration(600);
        moveHandCalcDemo.start();
    }

    /**
     * Hides the hand and cancels the approach move, with its listeners detached first so the
     * cancel does not trigger the first tap. It then parks the hand at the screen centre, e.g.
     * (540, 960) on a 1080x1920 screen. setX/setY write the same translation the animators target,
     * so the next move starts from there.
     */
    private void resetTourHandPos() {
        tourHand.setVisibility(View.GONE);

        if (moveHandLocFromView != null) {
            moveHandLocFromView.removeAllListeners();
            moveHandLocFromView.cancel();
        }

        float x = Utilities.getScreenResolution()[0] / 2;
        float y = Utilities.getScreenResolution()[1] / 2;

        tourHand.setX(x);
        tourHand.setY(y);
    }

    @Override
    public void onAnimationStart(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Does nothing after endTour or after a rotation since showCalculatorSteps; the chain then
        // stays stopped until setUpRATour runs again.
        if ((!endTour) && (rotation == context.getResources().getConfiguration().orientation)) {
            tourHand.setVisibility(View.VISIBLE);
            if (animation == moveHandLocFromView) {
                showTourHandClickHighlight();
            } else if (animation == tourHandClickHighlight) {
                // Opens the keypad and triggers the fragment's calcPressed for fromView before the
                // demo is built. The demo measures key positions immediately, so this order
                // decides which layout the hand aims at.
                rateAdvisorFragment.slideUpOpen(keypadContainer);
                rateAdvisorFragment.calcPressed(fromView);
                doCalculatorDemo();
                resetHandClickScale();
            } else if (animation == moveHandB1) {
                showTourHandClickHighlight(false);
                // Shows the pressed state and clicks at once, then releases it 300 ms later to
                // match the ripple.
                keypadB1.setPressed(true);
                keypadB1.performClick();
                Handler wait = new Handler();
                wait.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        keypadB1.setPressed(false);
                    }
                }, 300);
            } else if (animation == moveHandB0) {
                showTourHandClickHighlight(false);

                keypadB0.setPressed(true);
                keypadB0.performClick();
                Handler wait = new Handler();
                wait.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        keypadB0.setPressed(false);
                    }
                }, 300);
            } else if (animation == moveHandB8) {
                showTourHandClickHighlight(false);

                keypadB8.setPressed(true);
                keypadB8.performClick();
                Handler wait = new Handler();
                wait.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        keypadB8.setPressed(false);
                    }
                }, 300);
            } else if (animation == moveHandNext) {
                showTourHandClickHighlight(false);
                keypadNext.setPressed(true);
                keypadNext.performClick();
                Handler wait = new Handler();
                wait.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        keypadNext.setPressed(false);
                    }
                }, 300);
            } else if (animation == moveHandEqual) {
                showTourHandClickHighlight(false);
                // Unlike the keys before it, Equal is only shown pressed here; its click runs 300
                // ms later, together with the release.
                keypadEqual.setPressed(true);
                Handler wait = new Handler();
                wait.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        keypadEqual.performClick();
                        keypadEqual.setPressed(false);
                    }
                }, 300);
            } else if (animation == moveHandDropdown) {
                showTourHandClickHighlight(false);
                // The click is deferred by 300 ms and checks endTour, because the runnable can
                // outlive the tour. 600 ms after the click, the hand is hidden and the close and
                // restart highlights pulse until clearAllAnimation cancels them.
                dropdown.setPressed(true);
                Handler wait = new Handler();
                wait.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (endTour) {
                            return;
                        }
                        dropdown.performClick();
                        dropdown.setPressed(false);
                        Handler clearHand = new Handler();
                        clearHand.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (endTour) {
                                    return;
                                }
                                tourHand.setVisibility(View.GONE);
                                flashView(closeButtonHighlight);
                                flashView(restartButtonHighlight);
                            }
                        }, 600);
                    }
                }, 300);
            }
        }
    }

    /**
     * Left empty; the advance happens in onAnimationEnd, which cancel also calls, and this is why
     * listeners are removed before cancelling.
     */
    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }

    @Override
    public void onKeypadOpen() {

    }

    @Override
    public void onKeypadClose() {

    }
}
