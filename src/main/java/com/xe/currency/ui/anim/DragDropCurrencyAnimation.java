package com.xe.currency.ui.anim;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.xe.currency.R;
import com.xe.currency.ui.view.CurrencyView;

/**
 * Class to abstract the animations required to move draggable views around
 * with drag and drop.
 *
 */

public class DragDropCurrencyAnimation {

    /**
     * Helper method for performing positions and view animations
     * @param currencyView1 CurrencyView on convert screen that is being swapped
     * @param currencyView2 CurrencyView on convert screen that is being swapped in
     * @param context Calling context
     * @return true if animation performed, false if currencyView1 or currencyView2 is null
     *         or currencyView1 is not aligned to the grid
     */
    public boolean swapAnimation(CurrencyView currencyView1, CurrencyView currencyView2,
                                 Context context) {
        //null check
        if( currencyView1 == null || currencyView2 == null ){
            return false;
        }
        //Ensure item position x is a multiple of the view width
        if( currencyView1.getX() % currencyView1.getWidth() != 0) {
            return false;
        }
        //Ensure item position y is a multiple of the view height
        if( currencyView1.getY() % currencyView1.getHeight() != 0 ){
            //Inline ad exists? consider spaces taken up by inline ad
            int ad = (int) context.getResources().getDimension(R.dimen.inline_ad_height);
            // A position one inline-ad height below a grid row also counts as aligned.
            if( (currencyView1.getY() - ad) % currencyView1.getHeight() != 0){
                return false;
            }
        }

        //Animators that move both views back to their laid-out positions
        Animator positionAnimationX1 = ObjectAnimator.ofFloat(currencyView1, View.TRANSLATION_X, 0.0f);
        Animator positionAnimationX2 = ObjectAnimator.ofFloat(currencyView2, View.TRANSLATION_X, 0.0f);
        Animator positionAnimationY1 = ObjectAnimator.ofFloat(currencyView1, View.TRANSLATION_Y, 0.0f);
        Animator positionAnimationY2 = ObjectAnimator.ofFloat(currencyView2, View.TRANSLATION_Y, 0.0f);
        positionAnimationX1.setInterpolator(new AccelerateDecelerateInterpolator());
        positionAnimationX2.setInterpolator(new AccelerateDecelerateInterpolator());
        positionAnimationY1.setInterpolator(new AccelerateDecelerateInterpolator());
        positionAnimationY2.setInterpolator(new AccelerateDecelerateInterpolator());
        // View 2 jumps straight to its laid-out position, while view 1 slides there over 500 ms.
        positionAnimationX2.setDuration(0);
        positionAnimationY2.setDuration(0);

        positionAnimationX1.setDuration(500);
        positionAnimationY1.setDuration(500);

        //Position the views at their starting locations with their "View" position offset by their new location
        int offsetY = (int)(currencyView1.getY() - currencyView2.getY());
        int offsetX = (int)(currencyView1.getX() - currencyView2.getX());
        currencyView1.setTranslationX(offsetX);
        currencyView1.setTranslationY(offsetY);
        currencyView2.setTranslationX(-offsetX);
        currencyView2.setTranslationY(-offsetY);

        AnimatorSet animation = new AnimatorSet();
        // playTogether starts all four at once, so the argument order does not matter.
        animation.playTogether(positionAnimationY1, positionAnimationY2, positionAnimationX2, positionAnimationX1);
        animation.start();
        return true;
    }
}
