/*
 * Connects a help row's holder to its layout. It stores the label TextView on the target and makes
 * a debounced tap anywhere on the row call goToHelpMenu. unbind clears the label field and the
 * click handler, and throws if called a second time.
 */
package com.xe.currency.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.xe.currency.R;

public class HelpAdapter$HelpViewHolder_ViewBinding implements Unbinder {
  private HelpAdapter.HelpViewHolder target;

  private View helpLayoutView;

  public HelpAdapter$HelpViewHolder_ViewBinding(final HelpAdapter.HelpViewHolder target,
      View source) {
    this.target = target;

    View view;
    target.helpText = Utils.findRequiredViewAsType(source, R.id.help_text, "field 'helpText'", TextView.class);
    // Only the handler needs this view; the target holds no field for it.
    view = Utils.findRequiredView(source, R.id.help_layout, "method 'goToHelpMenu'");
    helpLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.goToHelpMenu();
      }
    });
  }

  @Override
  public void unbind() {
    HelpAdapter.HelpViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.helpText = null;

    helpLayoutView.setOnClickListener(null);
    helpLayoutView = null;
  }
}
