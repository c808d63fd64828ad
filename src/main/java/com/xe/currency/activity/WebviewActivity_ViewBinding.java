/*
 * Wires WebviewActivity to its layout: the web view is looked up in the source view and the close
 * icon drawable is loaded through the source view's context. Unbind later clears the view field.
 */
package com.xe.currency.activity;

import android.view.View;
import android.webkit.WebView;

import androidx.core.content.ContextCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xe.currency.R;

public class WebviewActivity_ViewBinding implements Unbinder {
  private WebviewActivity target;

  public WebviewActivity_ViewBinding(WebviewActivity target, View source) {
    this.target = target;

    target.webview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webview'", WebView.class);

    target.closeIcon = ContextCompat.getDrawable(source.getContext(), R.drawable.ic_close_white);
  }

  @Override
  public void unbind() {
    WebviewActivity target = this.target;
    // The target is nulled right after this check, so a second unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webview = null;
  }
}
