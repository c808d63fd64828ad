/*
 * Binds EditCurrencyActivity's recycler, coordinator, toolbar and root layout from its inflated
 * layout, and sends taps on the floating button to the activity's onClick. unbind clears those
 * fields and the listener, and it may be called only once.
 */
package com.xe.currency.activity;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.xe.currency.R;

public class EditCurrencyActivity_ViewBinding implements Unbinder {
  private EditCurrencyActivity target;

  private View fabView;

  public EditCurrencyActivity_ViewBinding(final EditCurrencyActivity target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.coordinatorLayout = Utils.findRequiredViewAsType(source, R.id.coordinator, "field 'coordinatorLayout'", CoordinatorLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.rootLayout = Utils.findRequiredViewAsType(source, R.id.root_layout, "field 'rootLayout'", ConstraintLayout.class);
    // The button has no field in the activity; it is kept here only so its debounced listener can
    // be detached later.
    view = Utils.findRequiredView(source, R.id.fab, "method 'onClick'");
    fabView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    EditCurrencyActivity target = this.target;
    // A second call to unbind finds target already null and throws, so a double release is
    // reported rather than ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Setting the bound fields to null lets the activity release its view references after
    // unbinding.
    target.recyclerView = null;
    target.coordinatorLayout = null;
    target.toolbar = null;
    target.rootLayout = null;

    fabView.setOnClickListener(null);
    fabView = null;
  }
}
