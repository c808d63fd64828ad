package com.xe.currency.ui;

import android.content.res.Resources;
import com.xe.currency.ui.view.CurrencyView;

/**
 * Told while a currency row is dragged over the grid.
 */
public interface DragListener {
    void onDragOver(CurrencyView target, CurrencyView dragged);

    void onDragFinished();

    /** Scrolls the grid when the dragged row nears its edge; true while it scrolls. */
    boolean autoScroll(int bottom, int movement, int top, Resources resources);
}
