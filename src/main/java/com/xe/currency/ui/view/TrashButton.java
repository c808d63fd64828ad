/*
 * A drop target that slides in from above by the action bar height and removes currencies dragged
 * onto it. While a drag hovers over it, it shows an open icon and a trash colour; any other drag
 * event restores the icon and colours and resets the dragged row's background. A drop is acted on
 * one event later, using the action remembered from the previous call, and the listener is asked
 * to remove the currency only when more than two remain.
 */
package com.xe.currency.ui.view;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import androidx.core.content.ContextCompat;
import android.util.AttributeSet;
import android.view.DragEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.xe.currency.R;
import com.xe.currency.data.CurrenciesDataManager;
import com.xe.currency.ui.DragStateListener;

public class TrashButton extends RelativeLayout {

    private boolean buttonVisible;
    private DragStateListener removeListener;
    /**
     * Static, so it is shared by every instance; it holds the action seen on the previous
     * onDragEvent call.
     */
    private static int lastDragAction;
    private CurrenciesDataManager currencyManager;

    public TrashButton(Context context) {
        this(context, null);
    }

    public TrashButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        currencyManager = CurrenciesDataManager.getInstance(getContext());
    }

    public void setRemoveCurrencyListener(DragStateListener listener) {
        removeListener = listener;
    }

    /**
     * Showing sets VISIBLE before the slide so the slide-in can be seen; hiding sets GONE only
     * when the 250 ms slide ends, and fillAfter holds the final offset until then.
     */
    public void setButtonVisibility(boolean visible) {
        buttonVisible = visible;
        float y = getContext().getResources().getDimension(R.dimen.actionbar_height);
        Animation a;
        if (visible) {
            setVisibility(View.VISIBLE);
            a = new TranslateAnimation(0, 0, -y, 0);
        } else {
            a = new TranslateAnimation(0, 0, 0, -y);
        }
        a.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {}

            @Override
            public void onAnimationRepeat(Animation animation) {}

            @Override
            public void onAnimationEnd(Animation animation) {
                // buttonVisible is read when the animation ends, so a hide that is overtaken by a
                // new show does not hide the button or report the drag state.
                if (!buttonVisible) {
                    setVisibility(View.GONE);
                    removeListener.onDragStateChanged(false, true);
                }
            }
        });
        a.setDuration(250);
        a.setFillAfter(true);
        startAnimation(a);
    }

    public boolean getButtonVisibility() {
        return buttonVisible;
    }

    @Override
    public boolean onDragEvent(DragEvent event){
        // The local state is the dragged view, and its parent is treated as a CurrencyView;
        // returning false for a null state makes this view ignore the drag.
        View draggedView = (View) event.getLocalState();
        if (draggedView == null) {
            return false;
        }

        CurrencyView currencyView = (CurrencyView) draggedView.getParent();
        ImageView trashButtonImage = (ImageView) findViewById(R.id.trash_button_image);
        // A drop is handled on the event after ACTION_DROP, and only when that event's result is
        // true; DragEvent reports a meaningful result on ACTION_DRAG_ENDED.
        if (event.getResult() && lastDragAction == DragEvent.ACTION_DROP) {
            handleDrop(event);
        }
        if (event.getAction() == DragEvent.ACTION_DRAG_LOCATION) {
            trashButtonImage.setImageResource(R.drawable.trash_icon_open);
            GradientDrawable drawable = (GradientDrawable) getBackground();
            drawable.setColor(ContextCompat.getColor(getContext(), R.color.currency_trash_color));
        } else {
            if (currencyView.getCurrency() != currencyManager.getBaseCurrency()) {
                draggedView.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.currency_background_list));
            } else {
                draggedView.setBackgroundResource(R.drawable.base_background);
            }
            trashButtonImage.setImageResource(R.drawable.trash_icon);
            GradientDrawable drawable = (GradientDrawable) getBackground();
            drawable.setColor(ContextCompat.getColor(getContext(), R.color.currency_trash_background));
        }
        // Saved so the next call can tell whether a drop came just before it.
        lastDragAction = event.getAction();
        return true;
    }

    private void handleDrop(DragEvent event) {
        CurrenciesDataManager manager = CurrenciesDataManager.getInstance(getContext());
        CurrencyView view = (CurrencyView) ((View)event.getLocalState()).getParent();
        if (removeListener != null) {
            // With three currencies the count is 3, so removal of the dragged currency is
            // requested; with two, the listener receives false and null.
            if (manager.getCount() > 2) {
                removeListener.onRemoveCurrency(true, view.getCurrency());
            } else {
                // Can't remove the last 2 currencies
                removeListener.onRemoveCurrency(false, null);
            }
        }
    }
}
