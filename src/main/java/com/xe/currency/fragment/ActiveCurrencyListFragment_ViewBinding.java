/*
 * Butter Knife view binding for ActiveCurrencyListFragment: the constructor sets recyclerView from
 * R.id.recycler_view and fails if the layout lacks that view, and unbind clears it; a second
 * unbind throws IllegalStateException.
 */
package com.xe.currency.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.xe.currency.R;

public class ActiveCurrencyListFragment_ViewBinding implements Unbinder {
  private ActiveCurrencyListFragment target;

  public ActiveCurrencyListFragment_ViewBinding(ActiveCurrencyListFragment target, View source) {
    this.target = target;

    target.recyclerView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ActiveCurrencyListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
