/*
 * Fills ArticleHtmlActivity's webview from the given root view and its communityUrl from that
 * view's string resources, throwing if the webview id is missing. unbind clears only the webview
 * and leaves the string in place. It may run only once: a second call throws because target is
 * already null.
 */
package com.xe.currency.activity;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.webkit.WebView;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xe.currency.R;

public class ArticleHtmlActivity_ViewBinding implements Unbinder {
	private ArticleHtmlActivity target;

	public ArticleHtmlActivity_ViewBinding(ArticleHtmlActivity target, View source) {
		this.target = target;

		target.webview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webview'", WebView.class);
		Context context = source.getContext();
		Resources res = context.getResources();
		target.communityUrl = res.getString(R.string.community_url);
	}

	@CallSuper
	@Override
	public void unbind() {
		ArticleHtmlActivity target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.webview = null;
	}
}
