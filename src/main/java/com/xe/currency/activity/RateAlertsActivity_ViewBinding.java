/*
 * Fills RateAlertsActivity's annotated fields. It finds the web view and the spinner layout in the
 * given view tree, gives the web view a touch listener that returns canWebviewTouch, and copies
 * the close icon and eight strings from resources. unbind releases the view fields and the
 * listener, and it can succeed only once.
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

public class RateAlertsActivity_ViewBinding implements Unbinder {
  private RateAlertsActivity target;

  private View webviewView;

  @SuppressLint("ClickableViewAccessibility")
  public RateAlertsActivity_ViewBinding(final RateAlertsActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the layout has no R.id.webview. The quoted text names the field and method in that
    // error.
    view = Utils.findRequiredView(source, R.id.webview, "field 'webview' and method 'canWebviewTouch'");
    target.webview = Utils.castView(view, R.id.webview, "field 'webview'",
        WebView.class);
    webviewView = view;
    // A true return consumes the touch, so the page receives no touches while the activity's
    // loading flag is set.
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override public boolean onTouch(View v, MotionEvent event) {
        return target.canWebviewTouch();
      }
    });
    target.loadingSpinnerLayout = Utils.findRequiredViewAsType(source, R.id.progressbar_layout, "field 'loadingSpinnerLayout'", ConstraintLayout.class);
    Context context = source.getContext();
    Resources res = context.getResources();
    target.closeIcon = ContextCompat.getDrawable(context, R.drawable.ic_close_white);
    target.rateAlertsBase = res.getString(R.string.rate_alert_base_url);
    target.rateAlertsSplash = res.getString(R.string.rate_alert_splash);
    target.noInternet = res.getString(R.string.no_internet);
    target.rateAlertsErrorMessage = res.getString(R.string.rate_alert_connection_error);
    target.registerEndpoint = res.getString(R.string.rate_alert_register);
    target.moneyTransferTitle = res.getString(R.string.money_transfer_title);
    target.xemtSignUpUrl = res.getString(R.string.xemt_sign_up_url);
  }

  @Override
  public void unbind() {
    RateAlertsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind call throw.
    this.target = null;

    // Only the view references and the touch listener are released. The drawable and strings stay
    // set on the activity.
    target.webview = null;
    target.loadingSpinnerLayout = null;

    webviewView.setOnTouchListener(null);
    webviewView = null;
  }
}
