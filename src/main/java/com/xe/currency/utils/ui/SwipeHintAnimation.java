package com.xe.currency.utils.ui;

import androidx.fragment.app.FragmentActivity;

import com.xe.swipereveallayout.SwipeRevealLayout;

/**
 * Shows once that a row can be swiped: it slides the row open and, a moment later, closed again.
 */
public class SwipeHintAnimation {
    private static final long OPEN_DURATION_MS = 800L;

    private final FragmentActivity activity;
    private final SwipeRevealLayout layout;

    public SwipeHintAnimation(FragmentActivity activity, SwipeRevealLayout layout) {
        this.activity = activity;
        this.layout = layout;
    }

    public void start() {
        layout.open(true);
        layout.postDelayed(() -> {
            if (!activity.isFinishing()) {
                layout.close(true);
            }
        }, OPEN_DURATION_MS);
    }
}
