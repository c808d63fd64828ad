/*
 * Connects a currency row's view holder to its layout. It looks up the code, name, flag, delete
 * and move views in the source view and stores them on the target. It attaches a debounced click
 * handler to delete that calls target.onClick, and a touch handler to move that forwards to
 * target.onTouch. It also copies the flag width and four strings from the source's resources.
 * unbind clears the target's view fields and both handlers, and works only once.
 */
package com.xe.currency.adapter;

import android.annotation.SuppressLint;
import android.content.res.Resources;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.xe.currency.R;

public class EditCurrencyListAdapter$EditCurrencyListViewHolder_ViewBinding implements Unbinder {
  private EditCurrencyListAdapter.EditCurrencyListViewHolder target;

  /**
   * Kept so unbind can detach the click handler from the same view it was set on.
   */
  private View deleteImageView;

  private View moveImageView;

  @SuppressLint("ClickableViewAccessibility")
  public EditCurrencyListAdapter$EditCurrencyListViewHolder_ViewBinding(final EditCurrencyListAdapter.EditCurrencyListViewHolder target,
      View source) {
    this.target = target;

    View view;
    target.currencyCode = Utils.findRequiredViewAsType(source, R.id.currency_code, "field 'currencyCode'", TextView.class);
    target.currencyName = Utils.findRequiredViewAsType(source, R.id.currency_name, "field 'currencyName'", TextView.class);
    target.flagImage = Utils.findRequiredViewAsType(source, R.id.flag, "field 'flagImage'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.delete_image, "field 'deleteImage' and method 'onClick'");
    target.deleteImage = Utils.castView(view, R.id.delete_image, "field 'deleteImage'", ImageButton.class);
    deleteImageView = view;
    // The debouncing listener drops repeat clicks that arrive in quick succession, so a fast
    // double tap on delete reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.move_image, "field 'moveImage' and method 'onTouch'");
    target.moveImage = Utils.castView(view, R.id.move_image, "field 'moveImage'", ImageView.class);
    moveImageView = view;
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View touchedView, MotionEvent event) {
        // The holder's return value decides whether the event is consumed; it returns false, so
        // the move view still gets normal touch handling.
        return target.onTouch(event);
      }
    });
    // Taken from the source view's context, so dimensions and strings match that view's
    // configuration.
    Resources res = source.getContext().getResources();
    target.flagWidth = res.getDimension(R.dimen.flag_medium_width);
    target.removeCurrencyContentDescription = res.getString(R.string.remove_currency_content_description);
    target.minCurrencyMessage = res.getString(R.string.min_currency_reached);
    target.currencyFlagDescription = res.getString(R.string.currency_flag_description);
    target.dismiss = res.getString(R.string.dismiss);
  }

  @Override
  public void unbind() {
    EditCurrencyListAdapter.EditCurrencyListViewHolder target = this.target;
    // A second call finds target already null and throws rather than clearing bindings twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.currencyCode = null;
    target.currencyName = null;
    target.flagImage = null;
    target.deleteImage = null;
    target.moveImage = null;

    // The handlers hold the target, so they are removed before the view references are dropped.
    deleteImageView.setOnClickListener(null);
    deleteImageView = null;
    moveImageView.setOnTouchListener(null);
    moveImageView = null;
  }
}
