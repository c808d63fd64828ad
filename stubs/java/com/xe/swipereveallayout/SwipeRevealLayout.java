// Stand-in for the swipe-reveal-layout library (not served by any registry): only the members
// this app calls. Written for this app; not that library's code.
package com.xe.swipereveallayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.customview.widget.ViewDragHelper;

/**
 * A row with two children: the first lies behind and is revealed when the second (the main view,
 * drawn on top) is dragged towards the start edge by the width of the first.
 */
public class SwipeRevealLayout extends FrameLayout {
    interface OnStateChangeListener {
        void onStateChanged(SwipeRevealLayout layout, boolean opened);
    }

    private final ViewDragHelper dragHelper;
    private boolean opened;
    private OnStateChangeListener stateChangeListener;

    public SwipeRevealLayout(Context context) {
        this(context, null);
    }

    public SwipeRevealLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        dragHelper = ViewDragHelper.create(this, 1f, new ViewDragHelper.Callback() {
            @Override
            public boolean tryCaptureView(View child, int pointerId) {
                return child == getMainView();
            }

            @Override
            public int clampViewPositionHorizontal(View child, int left, int dx) {
                return Math.max(-getRevealWidth(), Math.min(0, left));
            }

            @Override
            public int getViewHorizontalDragRange(View child) {
                return getRevealWidth();
            }

            @Override
            public void onViewReleased(View releasedChild, float xvel, float yvel) {
                if (-releasedChild.getLeft() > getRevealWidth() / 2) {
                    open(true);
                } else {
                    close(true);
                }
            }
        });
    }

    private View getMainView() {
        return getChildAt(getChildCount() - 1);
    }

    private int getRevealWidth() {
        return getChildCount() < 2 ? 0 : getChildAt(0).getWidth();
    }

    void setOnStateChangeListener(OnStateChangeListener listener) {
        this.stateChangeListener = listener;
    }

    public boolean isOpened() {
        return opened;
    }

    public void open(boolean animation) {
        opened = true;
        moveMainView(-getRevealWidth(), animation);
        if (stateChangeListener != null) {
            stateChangeListener.onStateChanged(this, true);
        }
    }

    public void close(boolean animation) {
        opened = false;
        moveMainView(0, animation);
        if (stateChangeListener != null) {
            stateChangeListener.onStateChanged(this, false);
        }
    }

    private void moveMainView(int left, boolean animation) {
        View main = getMainView();
        if (main == null) {
            return;
        }
        if (animation && dragHelper.smoothSlideViewTo(main, left, main.getTop())) {
            postInvalidateOnAnimation();
        } else {
            main.offsetLeftAndRight(left - main.getLeft());
        }
    }

    @Override
    public void computeScroll() {
        if (dragHelper.continueSettling(true)) {
            postInvalidateOnAnimation();
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (getChildCount() >= 2) {
            View reveal = getChildAt(0);
            reveal.layout(getWidth() - reveal.getMeasuredWidth(), reveal.getTop(), getWidth(), reveal.getBottom());
            if (opened) {
                getMainView().offsetLeftAndRight(-getRevealWidth() - getMainView().getLeft());
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return dragHelper.shouldInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        dragHelper.processTouchEvent(event);
        return true;
    }
}
