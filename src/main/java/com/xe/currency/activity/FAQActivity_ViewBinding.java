/*
 * Binds FAQActivity's web view and copies three URL strings from resources into its fields, once,
 * at bind time; unbind only drops the reference to the activity.
 */
package com.xe.currency.activity;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xe.currency.R;

public class FAQActivity_ViewBinding implements Unbinder {
  private FAQActivity target;

  public FAQActivity_ViewBinding(FAQActivity target, View source) {
    this.target = target;

    // Binding throws if the layout has no view with this id or if the view is not a WebView.
    target.webview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webview'", WebView.class);

    Context context = source.getContext();
    Resources res = context.getResources();
    // The strings are read from the context of source, so they use the locale in effect at
    // binding.
    target.localFaq = res.getString(R.string.local_url);
    target.baseUrl = res.getString(R.string.xe_url);
    target.faqBaseUrl = res.getString(R.string.xe_faq_url);
  }

  @Override
  public void unbind() {
      target = null;
  }
}
