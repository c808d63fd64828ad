/*
 * Binds UserProfileActivity to its layout. The constructor finds the web view and the
 * loading-spinner layout, routes the web view's touches through the activity, and reads a close
 * icon and four strings from resources. unbind clears the fields and the touch listener, and
 * throws if called a second time.
 */
package com.xe.currency.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xe.currency.R;

public class UserProfileActivity_ViewBinding implements Unbinder {
  private UserProfileActivity target;

  private View webviewView;

  /**
   * The lint suppression covers a touch listener that never calls performClick.
   */
  @SuppressLint("ClickableViewAccessibility")
  public UserProfileActivity_ViewBinding(final UserProfileActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.webview, "field 'webview' and method 'canWebviewTouch'");
    target.webview = Utils.castView(view, R.id.webview, "field 'webview'", WebView.class);
    webviewView = view;
    // Returning true from onTouch consumes the event, so whenever canWebviewTouch returns true the
    // WebView does not handle that touch itself.
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        return target.canWebviewTouch();
      }
    });
    target.loadingSpinnerLayout = Utils.findRequiredViewAsType(source, R.id.progressbar_layout, "field 'loadingSpinnerLayout'", ConstraintLayout.class);

    Context context = source.getContext();
    Resources res = context.getResources();
    target.closeIcon = ContextCompat.getDrawable(context, R.drawable.ic_close_white);
    // The URL parts are read once, at bind time, from string resources.
    target.baseUrl = res.getString(R.string.rate_alert_base_url);
    target.profileEndpoint = res.getString(R.string.rate_alert_profile);
    target.rateAlertsErrorMessage = res.getString(R.string.rate_alert_connection_error);
    target.noInternet = res.getString(R.string.no_internet);
  }

  @Override
  public void unbind() {
    UserProfileActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webview = null;
    target.loadingSpinnerLayout = null;

    // Detaches the touch listener so the web view no longer calls into the cleared activity.
    webviewView.setOnTouchListener(null);
    webviewView = null;
  }
}
