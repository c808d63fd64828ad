package com.xe.currency.utils;

import androidx.recyclerview.widget.DiffUtil;

import com.xe.android.commons.tmi.model.CurrencyListInfo;

import java.util.List;

/**
 * Tells a list how its currencies moved, by code. Rows with the same code count as unchanged.
 */
public class CurrencyListDiffCallback extends DiffUtil.Callback {
    private final List<CurrencyListInfo> oldList;
    private final List<CurrencyListInfo> newList;

    public CurrencyListDiffCallback(List<CurrencyListInfo> oldList, List<CurrencyListInfo> newList) {
        this.oldList = oldList;
        this.newList = newList;
    }

    @Override
    public int getOldListSize() {
        return oldList.size();
    }

    @Override
    public int getNewListSize() {
        return newList.size();
    }

    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        return oldList.get(oldItemPosition).getCurrencyMetadata().getCurrencyCode()
                .equals(newList.get(newItemPosition).getCurrencyMetadata().getCurrencyCode());
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        return areItemsTheSame(oldItemPosition, newItemPosition);
    }
}
