package com.xe.currency.ui;

import android.content.res.Resources;
import com.xe.currency.ui.view.CurrencyView;

/**
 * Told while a currency row is dragged over the grid.
 */
public interface DragListener {
    void onDragOver(CurrencyView dragged, CurrencyView target);

    void onDragFinished();

    void autoScroll(int x, int y, int height, Resources resources);
}
