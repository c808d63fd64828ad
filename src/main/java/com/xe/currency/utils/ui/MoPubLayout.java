/*
 * Hosts a MoPubView banner: it finds the child ad view after inflation, loads a banner on request
 * and logs the banner callbacks at debug level. Construction reads the ad space size into static
 * fields shared by every instance. For the paid version it also hides the layout, though the ad
 * view is still bound. getAd does nothing until inflation has bound the ad view, and destroyAd
 * releases it.
 */
package com.xe.currency.utils.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.RelativeLayout;

import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubView;
import com.xe.currency.R;
import com.xe.currency.util.Settings;
import com.xe.shared.utils.BitmapUtils;

/**
 * Banner ad container. When Settings.isPaidVersion is true it is set to GONE, but the ad view
 * is still bound.
 */
public class MoPubLayout extends RelativeLayout implements MoPubView.BannerAdListener {

	/**
	 * Static, so each new instance or setAdSize call overwrites the value seen by all instances.
	 */
	private static int adWidth;

	private static int adHeight;

	private MoPubView adView;

	public MoPubLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		adWidth = (int) context.getResources().getDimension(R.dimen.adspace_width);
		adHeight = (int) context.getResources().getDimension(R.dimen.adspace_height);

        if (Settings.isPaidVersion(context)) {
            setVisibility(GONE);
        }
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		bindAdView();
	}

	public void getAd() {
		if (adView != null) {
			loadBanner();
		}
	}

	private void bindAdView() {
		if (adView == null) {
			adView = (MoPubView) findViewById(R.id.adview);
		}
	}

	private void loadBanner() {
		String adUnitId;

		// A boolean resource picks the tablet or the phone ad unit id.
		if (getResources().getBoolean(R.bool.ad_height_tablet)) {
			adUnitId = "YOUR_TABLET_AD_UNIT_ID";
		} else {
			adUnitId = "YOUR_PHONE_AD_UNIT_ID";
		}

		adView.setAdUnitId(adUnitId);
		// With autorefresh off, a new banner loads only when loadAd is called again, as getAd
		// does.
		adView.setAutorefreshEnabled(false);
		adView.loadAd();
		adView.setBannerAdListener(this);
	}

	public void setAdSize(final int width, final int height) {
		adWidth = width;
		adHeight = height;

		// The passed size only updates the static fields read by getAdSpaceHeight; the ad view
		// gets full width and the ad_height dimension.
		LayoutParams layoutParams = new LayoutParams(LayoutParams.FILL_PARENT, (int) getResources().getDimension(R.dimen.ad_height));
		adView.setLayoutParams(layoutParams);
	}

	public int getAdSpaceHeight() {
		return adHeight;
	}

	public void destroyAd() {
		if (adView != null) {
			adView.destroy();
		}
	}

	@Override
	public void onBannerExpanded(MoPubView view) {
		BitmapUtils.log(Log.DEBUG, "debugging", "onBannerLoaded");
	}

	@Override
	public void onBannerLoaded(MoPubView view) {
		BitmapUtils.log(Log.DEBUG, "debugging", "onBannerLoaded");
	}

	@Override
	public void onBannerFailed(MoPubView view, MoPubErrorCode errorCode) {
		BitmapUtils.log(Log.DEBUG, "debugging", "onBannerLoaded " + errorCode.toString());
	}

	@Override
	public void onBannerClicked(MoPubView view) {
		BitmapUtils.log(Log.DEBUG, "debugging", "onBannerLoaded");
	}

	@Override
	public void onBannerCollapsed(MoPubView view) {
		BitmapUtils.log(Log.DEBUG, "debugging", "onBannerLoaded");
	}
}
