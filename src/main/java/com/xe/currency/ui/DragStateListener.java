package com.xe.currency.ui;

import com.xe.currency.data.CurrencyData;

/**
 * Told when a drag starts or ends and when a row is dropped on the trash.
 */
public interface DragStateListener {
    void onDragStateChanged(boolean dragging, boolean overTrash);

    void onRemoveCurrency(boolean removed, CurrencyData currency);
}
