// Stand-in for the MoPub SDK (not served by any registry): only the members this app calls. Shows no ads.
// Not MoPub's code.
package com.mopub.mobileads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** An empty banner: every loadAd() ends in onBannerFailed(NO_FILL). */
public class MoPubView extends FrameLayout {

    public interface BannerAdListener {
        void onBannerLoaded(MoPubView banner);

        void onBannerFailed(MoPubView banner, MoPubErrorCode errorCode);

        void onBannerClicked(MoPubView banner);

        void onBannerExpanded(MoPubView banner);

        void onBannerCollapsed(MoPubView banner);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable reportNoFill = this::reportNoFill;
    private BannerAdListener bannerAdListener;
    private String adUnitId;
    private boolean autorefreshEnabled = true;

    public MoPubView(Context context) {
        super(context);
    }

    public MoPubView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAutorefreshEnabled(boolean enabled) {
        this.autorefreshEnabled = enabled;
    }

    public void setBannerAdListener(BannerAdListener listener) {
        this.bannerAdListener = listener;
    }

    /**
     * Loads nothing. The failure is posted to the main looper, as a network answer would come
     * later, so a listener set right after this call still hears of it.
     */
    public void loadAd() {
        handler.post(reportNoFill);
    }

    /** Width of the loaded ad in dp: 0, as no ad ever loads. */
    public int getAdWidth() {
        return 0;
    }

    /** Height of the loaded ad in dp: 0, as no ad ever loads. */
    public int getAdHeight() {
        return 0;
    }

    /** Drops the pending failure report and the listener. */
    public void destroy() {
        handler.removeCallbacks(reportNoFill);
        bannerAdListener = null;
    }

    private void reportNoFill() {
        if (bannerAdListener != null) {
            bannerAdListener.onBannerFailed(this, MoPubErrorCode.NO_FILL);
        }
    }
}
