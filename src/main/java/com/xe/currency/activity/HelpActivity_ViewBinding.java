/*
 * Binds HelpActivity's recycler view from its layout and throws if that view is missing or of
 * another type; unbind only drops the activity reference.
 */
package com.xe.currency.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xe.currency.R;

public class HelpActivity_ViewBinding implements Unbinder {
  private HelpActivity target;

  public HelpActivity_ViewBinding(HelpActivity target, View source) {
    this.target = target;

    target.helpRecyclerView = Utils.findRequiredViewAsType(source, R.id.help_recycler_view, "field 'helpRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
      target = null;
  }
}
