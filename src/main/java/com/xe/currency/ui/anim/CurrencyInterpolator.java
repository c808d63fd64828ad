package com.xe.currency.ui.anim;

import android.animation.TimeInterpolator;

/**
 * Keeps the two rows of a base change in step: the new base rises evenly from startY to the top,
 * and the previous base (height px tall) only moves once the new one reaches it, pushed up out
 * of view as the new one takes its place.
 */
public class CurrencyInterpolator implements TimeInterpolator {
    private final float startY;
    private final float height;
    private final boolean newBase;

    public CurrencyInterpolator(float startY, int height, boolean newBase) {
        this.startY = startY;
        this.height = height;
        this.newBase = newBase;
    }

    @Override
    public float getInterpolation(float input) {
        if (newBase || height <= 0)
            return input;
        float newBaseY = startY * (1 - input);
        return Math.max(0f, Math.min(1f, (height - newBaseY) / height));
    }
}
