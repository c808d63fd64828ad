/*
 * Looks up marker_text in the source view and assigns it to the target's markerText, failing if
 * that view is not found. unbind clears it, and a second unbind throws IllegalStateException.
 */
package com.xe.currency.utils.charts;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xe.currency.R;

public class MPChartLineMarker_ViewBinding implements Unbinder {
  private MPChartLineMarker target;

  public MPChartLineMarker_ViewBinding(MPChartLineMarker target, View source) {
    this.target = target;

    target.markerText = Utils.findRequiredViewAsType(source, R.id.marker_text, "field 'markerText'", TextView.class);
  }

  @Override
  public void unbind() {
    MPChartLineMarker target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.markerText = null;
  }
}
