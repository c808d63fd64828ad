package com.xe.currency.ui.anim;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

/**
 * Animates the swap of the from and to currencies of a dropdown: each slides in from the other's
 * place.
 */
public class InverseAnimator {
    private final View container;

    public InverseAnimator(View container) {
        this.container = container;
    }

    public void animateSwap(View from, View to) {
        float distance = to.getY() - from.getY();
        AnimatorSet set = new AnimatorSet();
        set.playTogether(ObjectAnimator.ofFloat(from, "translationY", distance, 0f),
                ObjectAnimator.ofFloat(to, "translationY", -distance, 0f));
        set.setDuration(container.getResources().getInteger(android.R.integer.config_shortAnimTime));
        set.start();
    }
}
