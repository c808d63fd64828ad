/*
 * Fills a ChangelogViewHolder from its row: the title and content text views come from the source
 * view, and the title and change-line format strings are read once from resources. Unbind clears
 * the two views and fails if it is called a second time.
 */
package com.xe.currency.adapter;

import android.content.res.Resources;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xe.currency.R;

public class ChangelogAdapter$ChangelogViewHolder_ViewBinding implements Unbinder {
  private ChangelogAdapter.ChangelogViewHolder target;

  public ChangelogAdapter$ChangelogViewHolder_ViewBinding(ChangelogAdapter.ChangelogViewHolder target,
      View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", TextView.class);

    // The strings are read through the row's context, so they follow that context's current
    // resource configuration.
    Resources res = source.getContext().getResources();
    target.whatsNewInTitle = res.getString(R.string.whats_new);
    target.changeLineText = res.getString(R.string.change_line);
  }

  @Override
  public void unbind() {
    ChangelogAdapter.ChangelogViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.content = null;
  }
}
