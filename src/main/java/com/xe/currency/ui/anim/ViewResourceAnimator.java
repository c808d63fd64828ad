package com.xe.currency.ui.anim;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Fades a header icon or title out, puts in its new image or text resource and fades it back in.
 */
public class ViewResourceAnimator {
    private final View view;
    private final int resource;

    public ViewResourceAnimator(View view, int resource) {
        this.view = view;
        this.resource = resource;
    }

    public void start() {
        view.animate().alpha(0f).setDuration(200).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (view instanceof ImageView)
                    ((ImageView) view).setImageResource(resource);
                else if (view instanceof TextView)
                    ((TextView) view).setText(resource);
                view.animate().alpha(1f).setDuration(200).setListener(null);
            }
        });
    }
}
