/*
 * Wires AppTourActivity's carousel field and get-started click handler to views found under the
 * given root, and undoes both on unbind. The required-view lookups throw if the layout lacks
 * either id. A second unbind throws because target has already been cleared.
 */
package com.xe.currency.activity;

import android.view.View;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.synnapps.carouselview.CarouselView;
import com.xe.currency.R;

public class AppTourActivity_ViewBinding implements Unbinder {
	private AppTourActivity target;

	private View getStartedButtonView;

	public AppTourActivity_ViewBinding(final AppTourActivity target, View source) {
		this.target = target;

		View view;
		target.carouselView = Utils.findRequiredViewAsType(source, R.id.carousel_view, "field 'carouselView'", CarouselView.class);
		view = Utils.findRequiredView(source, R.id.get_started_button, "method 'onGetStartedClick'");
		getStartedButtonView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clickedView) {
				target.onGetStartedClick();
			}
		});
	}

	@CallSuper
	@Override
	public void unbind() {
		AppTourActivity target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.carouselView = null;

		// Removing the listener drops the anonymous class's hold on the activity, not only the
		// field reference.
		getStartedButtonView.setOnClickListener(null);
		getStartedButtonView = null;
	}
}
