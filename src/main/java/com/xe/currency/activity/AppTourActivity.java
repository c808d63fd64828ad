/*
 * Shows a swipeable carousel of five fixed tour images and closes the screen when the get-started
 * button is tapped. onCreate binds views before setupCarousel, because carouselView stays null
 * until ButterKnife fills it.
 */
package com.xe.currency.activity;

import android.os.Bundle;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.synnapps.carouselview.CarouselView;
import com.synnapps.carouselview.ImageListener;
import com.xe.currency.R;
import com.xe.currency.utils.SnackbarUtils;

public class AppTourActivity extends AppCompatActivity {

	@BindView(R.id.carousel_view)
	CarouselView carouselView;

	// Drawable resource ids of the tour pages, in display order
	private int[] imageResources = new int[]{
		2131230823,
		2131230824,
		2131230825,
		2131230826,
		2131230827
	};

	/**
	 * setupCarousel sets the page count to the array length, so each position the carousel asks
	 * for is a valid index into imageResources.
	 */
	ImageListener imageListener = (position, imageView) -> {
		imageView.setImageResource(imageResources[position]);
		imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
	};

	private void setupCarousel() {
		carouselView.setImageListener(imageListener);
		carouselView.setPageCount(imageResources.length);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_app_tour);
		setRequestedOrientation(SnackbarUtils.getScreenOrientation(this));
		ButterKnife.bind(this);
		setupCarousel();
	}

	@OnClick(R.id.get_started_button)
	void onGetStartedClick() {
		// Leaves the tour the same way the back button does.
		onBackPressed();
	}
}
