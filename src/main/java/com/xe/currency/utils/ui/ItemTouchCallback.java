package com.xe.currency.utils.ui;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.xe.currency.interfaces.EditCurrencyListCallback;

/**
 * Drag and swipe on the edit list: a row dragged by its handle moves up or down, and the new order
 * is saved when it is dropped; a row swiped aside is deleted, like with its delete button only
 * while more than two currencies are listed.
 */
public class ItemTouchCallback extends ItemTouchHelper.Callback {
    private final EditCurrencyListCallback callback;
    private boolean moved;

    public ItemTouchCallback(EditCurrencyListCallback callback) {
        this.callback = callback;
    }

    /**
     * Drags start from the row's handle, not from a long press.
     */
    @Override
    public boolean isLongPressDragEnabled() {
        return false;
    }

    @Override
    public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        int swipeFlags = recyclerView.getAdapter() != null && recyclerView.getAdapter().getItemCount() > 2
                ? ItemTouchHelper.START | ItemTouchHelper.END : 0;
        return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN, swipeFlags);
    }

    @Override
    public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder,
                          @NonNull RecyclerView.ViewHolder target) {
        callback.moveCurrency(viewHolder.getAdapterPosition(), target.getAdapterPosition());
        moved = true;
        return true;
    }

    @Override
    public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
        callback.removeCurrency(viewHolder.getAdapterPosition());
    }

    /**
     * Called when a drag or swipe is over; a drag that moved the row saves the new order.
     */
    @Override
    public void clearView(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        if (moved) {
            moved = false;
            callback.saveCurrencyList();
        }
    }
}
