/*
 * Cordova plugin that shows a MoPub banner over the app's web view. execute maps JavaScript
 * actions onto createBanner, showAd, hideAd and rotate. createBanner initializes the SDK; once it
 * is ready, the consent check runs and the banner loads, and the load callback calls showAd when
 * the banner is already shown or autoShow was requested. showAd places the ad and a gray backing
 * frame in a transparent overlay, using the dp position fields from createBanner, and detachBanner
 * removes them again. View changes are posted with runOnUiThread, and the ad unit id lives in
 * static fields set by pluginInitialize and createBanner.
 */
package de.vallanor.mopub;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.mopub.common.MoPub;
import com.mopub.common.SdkConfiguration;
import com.mopub.common.logging.MoPubLog;
import com.mopub.common.privacy.ConsentDialogListener;
import com.mopub.common.privacy.PersonalInfoManager;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubView;

import java.lang.reflect.Method;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.CordovaWebView;
import org.json.JSONArray;
import org.json.JSONException;

public class MoPubPlugin extends CordovaPlugin implements MoPubView.BannerAdListener {
    /**
     * Name of the manifest meta-data entry from which pluginInitialize reads the ad unit id.
     */
    private static final String MOPUB_ANDROID_API_KEY = "MOPUB_ANDROID_API_KEY";
    /**
     * Ad unit id put into ADMOB_KEY when createBanner is called with isTest true.
     */
    private static final String MOPUB_TEST_BANNER_ID = "b195f8dd8ded45fe847ad89ed1d016da";

    private boolean isTest = false;
    /**
     * Display density from pluginInitialize; it turns dp values from the JavaScript side into
     * pixels.
     */
    private float screenDensity = 1.0f;
    public final String TAG = "MoPub SDK Plugin";

    public MoPubPlugin() {
    }

    /**
     * Ad unit id handed to the SDK configuration and the banner; it is static, so every instance
     * of the plugin shares it.
     */
    private static String ADMOB_KEY;

    /**
     * The key read from manifest meta-data, kept so test mode does not replace it for later calls.
     */
    private static String manifestKey;

    /**
     * True from a showAd that attached the views until the next detachBanner.
     */
    private boolean bannerVisible = false;
    /**
     * Set by createBanner and cleared by the next onBannerLoaded, so only the first load after
     * creation shows the banner unasked.
     */
    private boolean autoShow = false;
    /**
     * The banner view; it is null until initBanner and again after removeBanner.
     */
    private View adView = null;
    /**
     * Light gray strip placed under the banner; each showAd on the overlay path makes a new one.
     */
    private View adFrame = null;
    /**
     * Transparent full-size layout added to the root view once and reused by later showAd calls.
     */
    private FrameLayout overlapLayout = null;
    private LinearLayout splitLayout = null;
    private ViewGroup parentView = null;
    private boolean overlap = true;
    /**
     * Position and size in dp from createBanner. width and height are the fallback when the SDK
     * reports a zero size, and top is where the banner's bottom edge sits.
     */
    private int posX = 0;
    private int posY = 0;
    private int width = 0;
    private int height = 0;
    private int top = 0;

    private void __destroyAdView(View adView) {
        if (adView instanceof MoPubView) {
            ((MoPubView) adView).destroy();
        }
    }

    private int __getAdViewHeight(View adView) {
        if (adView instanceof MoPubView) {
            // getAdHeight is in dp, so it is scaled by density; other view types fall back to the
            // unscaled height field.
            return (int) (((MoPubView) adView).getAdHeight() * screenDensity);
        } else {
            return height;
        }
    }

    private int __getAdViewWidth(View adView) {
        if (adView instanceof MoPubView) {
            return (int) (((MoPubView) adView).getAdWidth() * screenDensity);
        } else {
            return width;
        }
    }

    private void __loadAdView(View adView) {
        if (adView instanceof MoPubView) {
            ((MoPubView) adView).loadAd();
        }
    }

    private void createBanner() {
        String taskAction = "start: " + MoPubPlugin.ADMOB_KEY;

        // The SDK session gets debug logging, with legitimate-interest processing turned off.
        SdkConfiguration sdkConfiguration = new SdkConfiguration.Builder(ADMOB_KEY)
            .withLogLevel(MoPubLog.LogLevel.DEBUG)
            .withLegitimateInterestAllowed(false)
            .build();


        // The consent check and the banner load wait for the SDK initialization callback.
        com.mopub.common.MoPub.initializeSdk(getActivity(), sdkConfiguration, () -> {
            initGDPR();
            initBanner();
        });
    }

    /**
     * Detach the banner from its parent
     */
    private void detachBanner() {
        if (adView != null) {
            setBannerVisibility(View.GONE);
            bannerVisible = false;
            // Uses the banner's current parent, which on the overlay path holds both the banner
            // and its frame.
            ViewGroup parentView = (ViewGroup) adView.getParent();
            if (parentView != null) {
                parentView.removeView(adView);
                parentView.removeView(adFrame);
            }
        }
    }

    /**
     * @return Activity
     */
    private Activity getActivity() {
        return cordova.getActivity();
    }

    private DisplayMetrics getScreenDimention() {
        // Fills the metrics of the default display; showAd reads widthPixels from them to centre
        // the banner and size the frame.
        DisplayMetrics metrics = new DisplayMetrics();
        Activity activity = getActivity();
        activity.getWindowManager()
            .getDefaultDisplay()
            .getMetrics(metrics);
        return metrics;
    }

    private void initBanner() {
        // Only the first call creates the view. Later calls detach the existing view and reload it
        // with the same listener and the current ad unit id.
        if (adView == null) {
            MoPubView moPubView = new MoPubView(getActivity());
            moPubView.setAdUnitId(ADMOB_KEY);
            moPubView.setBannerAdListener(this);

            adView = moPubView;
        } else {
            this.detachBanner();
            if (adView instanceof MoPubView) {
                ((MoPubView) adView).setAdUnitId(ADMOB_KEY);
            }
        }
        // The load result arrives in onBannerLoaded or onBannerFailed.
        __loadAdView(adView);
    }

    private void initGDPR() {
        Log.e(TAG, "Checking GRPR consent.");

        final PersonalInfoManager mPersonalInfoManager = com.mopub.common.MoPub.getPersonalInformationManager();

        // The dialog is shown only from onConsentDialogLoaded, after its content has loaded; a
        // null manager, or no need for consent, only logs.
        if (mPersonalInfoManager != null && mPersonalInfoManager.shouldShowConsentDialog()) {
            mPersonalInfoManager.loadConsentDialog(new ConsentDialogListener() {
                @Override
                public void onConsentDialogLoadFailed(@NonNull final MoPubErrorCode moPubErrorCode) {
                    Log.e(TAG, "Consent dialog failed to load.");
                }

                @Override
                public void onConsentDialogLoaded() {
                    mPersonalInfoManager.showConsentDialog();
                }
            });
        } else {
            Log.e(TAG, "Consent dialog not required.");
        }
    }

    private void rotate(final String orientation) {
        String taskAction = "rotate: " + orientation;

        // An orientation string that contains "portrait", such as "portrait-primary", shows the
        // banner; anything else, such as "landscape", hides it.
        if (orientation.contains("portrait")) {
            showAd();
        } else {
            hideAd();
        }
    }

    private void setBannerVisibility(final int visibility) {
        // adFrame exists only after a showAd on the overlay path, so before that this does nothing
        // even when the banner exists.
        if (adView == null || adFrame == null) {
            return;
        }
        adView.setVisibility(visibility);
        adFrame.setVisibility(visibility);
    }

    /*
     * (non-Javadoc)
     * @see org.apache.cordova.CordovaPlugin#execute(java.lang.String, org.json.JSONArray, org.apache.cordova.CallbackContext)
     */
    @Override
    public boolean execute(final String action, final JSONArray args, final CallbackContext callbackContext) throws JSONException {
        if (action.equals("createBanner")) {
            // Every createBanner option comes from the first argument object; a missing key makes
            // getInt or getBoolean throw JSONException out of execute.
            posX = args.getJSONObject(0)
                .getInt("posX");
            posY = args.getJSONObject(0)
                .getInt("posY");
            width = args.getJSONObject(0)
                .getInt("width");
            height = args.getJSONObject(0)
                .getInt("height");

            top = args.getJSONObject(0)
                .getInt("top");

            isTest = args.getJSONObject(0)
                .getBoolean("isTest");
            autoShow = args.getJSONObject(0)
                .getBoolean("autoShow");

            Activity activity = this.getActivity();

            // Test mode uses the test id; otherwise the manifest value is used.
            if (isTest) {
                ADMOB_KEY = MOPUB_TEST_BANNER_ID;
            } else {
                ADMOB_KEY = manifestKey;
            }

            // SDK and view work runs on the UI thread, and execute returns true without waiting
            // for the SDK.
            activity.runOnUiThread(() -> this.createBanner());

            return true;
        }

        // showBanner
        if (action.equals("showBanner")) {
            showAd();

            return true;
        }

        // hideBanner
        if (action.equals("hideBanner")) {
            hideAd();

            return true;
        }

        // dealing with rotate
        if (action.equals("rotate")) {
            String orientation = args.getString(0);
            rotate(orientation);

            return true;
        }

        // Accepted as a known action, but it does nothing.
        if (action.equals("orientation")) {
            return true;
        }

        // Unknown actions return false to Cordova.
        return false;
    }

    public View getView() {
        Class cordovaWebViewClass = CordovaWebView.class;

        // When the CordovaWebView type is itself a View, the web view is used directly; otherwise
        // its getView method is called by reflection.
        if (View.class.isAssignableFrom(cordovaWebViewClass)) {
            return (View) webView;
        }

        try {
            Method getViewMethod = cordovaWebViewClass.getMethod("getView");

            if (getViewMethod != null) {
                try {
                    final Object view = getViewMethod.invoke(webView);
                    return (View) view;
                } catch (Exception e) {
                    // Do nothing
                }
            }
        } catch (Exception e) {
            // Do nothing
        }

        // fall back to the activity's content view
        View v = getActivity().getWindow()
            .getDecorView()
            .findViewById(android.R.id.content);
        return v;
    }

    public void hideAd() {
        // Detaches the banner without destroying it, so a later showAd can attach the same banner
        // again.
        if (adView != null) {
            this.getActivity()
                .runOnUiThread(() -> this.detachBanner());
        }
    }

    @Override
    public void onBannerClicked(final MoPubView moPubView) {  }

    @Override
    public void onBannerCollapsed(MoPubView moPubView) {}

    @Override
    public void onBannerExpanded(MoPubView moPubView) { }

    @Override
    public void onBannerFailed(MoPubView moPubView, MoPubErrorCode moPubErrorCode) {
        String taskAction = "onBannerFailed" + moPubErrorCode.getIntCode() + ":" + moPubErrorCode.name();
    }

    @Override
    public void onBannerLoaded(MoPubView moPubView) {
        // A newly loaded ad re-runs showAd while the banner is shown, or once after createBanner
        // with autoShow. That detaches the views, re-adds them and builds a new frame.
        if (bannerVisible || autoShow){
            autoShow = false;
            showAd();
        }
    }

    @Override
    protected void pluginInitialize() {
        super.pluginInitialize();

        DisplayMetrics metrics = new DisplayMetrics();
        cordova.getActivity()
            .getWindowManager()
            .getDefaultDisplay()
            .getMetrics(metrics);

        // Kept for the dp-to-pixel conversions in showAd and the size helpers.
        screenDensity = metrics.density;
        String packageName = cordova.getActivity()
            .getApplicationContext()
            .getPackageName();

        try {
            ApplicationInfo info = cordova.getActivity()
                .getApplicationContext()
                .getPackageManager()
                .getApplicationInfo(packageName, PackageManager.GET_META_DATA);
            // If the meta-data bundle is missing or the lookup fails, the exception is printed and
            // both keys keep their previous values.
            manifestKey = info.metaData.getString(MOPUB_ANDROID_API_KEY);
            ADMOB_KEY = manifestKey;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void removeBanner() {
        this.getActivity()
            .runOnUiThread(() -> {
                if (MoPubPlugin.this.adView != null) {
                    // This already runs on the UI thread, so the runOnUiThread inside hideAd runs
                    // detachBanner at once, before the view is destroyed and dropped.
                    MoPubPlugin.this.hideAd();
                    MoPubPlugin.this.__destroyAdView(MoPubPlugin.this.adView);
                    MoPubPlugin.this.adView = null;
                }
                MoPubPlugin.this.bannerVisible = false;
            });
    }

    public void showAd() {
        // With no banner view, either before initBanner or after removeBanner, this only logs.
        if (adView == null) {
            Log.e(TAG, "banner is null, call createBanner() first.");
            return;
        }
        Activity activity = this.getActivity();
        activity.runOnUiThread(() -> {

            int adHeight;
            int adWidth;
            View mainView = MoPubPlugin.this.getView();

            if (mainView == null) {
                Log.e(TAG, "Error: could not get main view");
                return;
            }

            String layoutClass = "webview class: " + mainView.getClass();

            // Is banner already displayed?
            if (MoPubPlugin.this.bannerVisible) {
                // A shown banner is detached first, because a view that still has a parent cannot
                // be added to another.
                MoPubPlugin.this.detachBanner();
            }

            ViewGroup v;
            adWidth = __getAdViewWidth(MoPubPlugin.this.adView);
            adHeight = __getAdViewHeight(MoPubPlugin.this.adView);

            // When the SDK reports no size yet, the dp size from createBanner is converted and
            // rounded: width 320 at density 2.0 gives 640.5, which is cast to 640.
            if (adWidth == 0) {
                adWidth = (int)(MoPubPlugin.this.width * MoPubPlugin.this.screenDensity + 0.5);
            }
            if (adHeight == 0) {
                adHeight = (int)(MoPubPlugin.this.height * MoPubPlugin.this.screenDensity + 0.5);
            }

            String taskAction = String.format("show banner: (%d x %d)", adWidth, adHeight);
            taskAction = String.format("screen size: (%d x %d) density: %f"
                , MoPubPlugin.this.getScreenDimention().widthPixels
                , MoPubPlugin.this.getScreenDimention().heightPixels
                , MoPubPlugin.this.screenDensity);

            // The root of the web view's hierarchy hosts the overlay, and its screen location is
            // the reference point for the offsets below.
            ViewGroup rootView = (ViewGroup) mainView.getRootView();

            taskAction = String.format("view size: (%d x %d)", mainView.getMeasuredWidth(), mainView.getMeasuredHeight());
            taskAction = String.format("root size: (%d x %d)", rootView.getMeasuredWidth(), rootView.getMeasuredHeight());

            RelativeLayout.LayoutParams layoutParams;
            ViewGroup.LayoutParams webViewParams;

            Log.w(TAG, "show banner, overlap:" + MoPubPlugin.this.overlap + ", position: " + 0);

            if (MoPubPlugin.this.overlap) {
                Rect safeArea = findCutoutSafeArea(cordova.getActivity());
                taskAction = String.format("safe area: (%d, %d)", safeArea.top, safeArea.bottom);

                // safeOffsetX is added to placeX only when it is positive, while the frame uses it
                // as its left margin unchanged.
                float safeOffsetX = safeArea.left - safeArea.right;

                // position
                float placeX = (MoPubPlugin.this.getScreenDimention().widthPixels - adWidth) / 2;
                float placeY = mainView.getMeasuredHeight() - MoPubPlugin.this.posY * MoPubPlugin.this.screenDensity - MoPubPlugin.this.height * MoPubPlugin.this.screenDensity;
                // placeX centres the ad: a screen 1080 pixels wide and a 640-pixel ad give (1080 -
                // 640) / 2 = 220, an integer division done before the float conversion.
                if (safeOffsetX > 0.0f) {
                    placeX += safeOffsetX;
                }
                placeY += safeArea.top;

                taskAction = String.format("placed at: (%f x %f)", placeX, placeY);

                int[] location_root = {0, 0};
                int[] location_view = {0, 0};

                rootView.getLocationOnScreen(location_root);
                mainView.getLocationOnScreen(location_view);

                // Adds the web view's horizontal offset within the root view, so the position is
                // measured from the web view.
                placeX = placeX + (location_view[0] - location_root[0]);

                taskAction = String.format("offsets Y: (%d x %d)", location_view[1], location_root[1]);

                // Overlay layout above the webview
                if (MoPubPlugin.this.overlapLayout == null) {
                    {
                        // Created only on the first overlay showAd and kept; later calls add their
                        // views into the same layout.
                        MoPubPlugin.this.overlapLayout = new FrameLayout(activity);
                        MoPubPlugin.this.overlapLayout.setBackgroundColor(Color.TRANSPARENT);
                        webViewParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT);
                        rootView.addView(MoPubPlugin.this.overlapLayout, webViewParams);
                    }

                    MoPubPlugin.this.overlapLayout.bringToFront();
                }


                taskAction = String.format("top: %d", MoPubPlugin.this.top);
                // Replaces the earlier placeY: the banner's top is top minus height in dp, scaled,
                // plus the web view's vertical offset in the root. For example, top 600, height 50
                // and density 2.0 give 1100 pixels plus that offset.
                placeY = (MoPubPlugin.this.top - MoPubPlugin.this.height) * MoPubPlugin.this.screenDensity + (location_view[1] - location_root[1]);

                // Frame
                {
                    // A new frame as wide as the screen and as tall as the ad; it is added before
                    // the banner, so it is drawn beneath it.
                    MoPubPlugin.this.adFrame = new LinearLayout(activity);
                    MoPubPlugin.this.adFrame.setBackgroundColor(Color.LTGRAY);
                    layoutParams = new RelativeLayout.LayoutParams(getScreenDimention().widthPixels,
                        adHeight);
                    layoutParams.leftMargin = (int) safeOffsetX;
                    layoutParams.topMargin = (int) placeY;
                    MoPubPlugin.this.overlapLayout.addView(MoPubPlugin.this.adFrame, layoutParams);
                }
                layoutParams = new RelativeLayout.LayoutParams(adWidth, adHeight);

                layoutParams.leftMargin = (int) placeX;
                layoutParams.topMargin = (int) placeY;

                // The banner gets its own size and the same placeY as the frame, so it sits on the
                // frame, centred across it.
                MoPubPlugin.this.overlapLayout.addView(MoPubPlugin.this.adView, layoutParams);

                MoPubPlugin.this.parentView = MoPubPlugin.this.overlapLayout;
            } else {
                // Without overlap, a parent that is not a LinearLayout is replaced as the content
                // view by a vertical LinearLayout. That layout holds the web view with weight 1,
                // and the banner is inserted at index 0, above the web view.
                v = (ViewGroup) mainView.getParent();

                {
                    MoPubPlugin.this.parentView = v;
                    if (!(v instanceof LinearLayout)) {
                        v.removeView(mainView);
                        MoPubPlugin.this.splitLayout = new LinearLayout(MoPubPlugin.this.getActivity());
                        MoPubPlugin.this.splitLayout.setOrientation(LinearLayout.VERTICAL);
                        MoPubPlugin.this.splitLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT, 0.0f));

                        mainView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.MATCH_PARENT, 1.0f));
                        MoPubPlugin.this.splitLayout.addView(mainView);

                        MoPubPlugin.this.getActivity()
                            .setContentView(MoPubPlugin.this.splitLayout);
                        MoPubPlugin.this.parentView = MoPubPlugin.this.splitLayout;
                        v = (ViewGroup) MoPubPlugin.this.splitLayout;
                    }
                }
                int child = 0;
                if (child <= 3) {
                    v.addView(MoPubPlugin.this.adView, 0);
                } else {
                    v.addView(MoPubPlugin.this.adView);
                }

            }

            // Brings the overlay or split layout to the front of its parent and asks for a new
            // layout pass that includes the added views.
            MoPubPlugin.this.parentView.bringToFront();
            MoPubPlugin.this.parentView.requestLayout();

            MoPubPlugin.this.setBannerVisibility(View.VISIBLE);
            MoPubPlugin.this.bannerVisible = true;

            // Focus goes back to the web view after the banner views are added.
            mainView.requestFocus();
        });
    }

    /**
     * Returns the window's stable insets as left, top, right and bottom, or an all-zero rect below
     * API level P or before the decor view has insets.
     */
    public static Rect findCutoutSafeArea(@NonNull Activity activity) {
        Rect result = new Rect();
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            return result;
        }

        WindowInsets windowInset = activity.getWindow()
            .getDecorView()
            .getRootWindowInsets();

        if (windowInset == null) {
            return result;
        }

        result.set(windowInset.getStableInsetLeft(),
            windowInset.getStableInsetTop(),
            windowInset.getStableInsetRight(),
            windowInset.getStableInsetBottom());
        return result;
    }


    /**
     * Timer tasks post showAd every 10 seconds starting at 31 seconds, and hideAd every 10 seconds
     * starting at 21 seconds; both run on the Timer thread and hand off to the UI thread.
     */
    void test() {
        Timer timer = new Timer();
        timer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                getActivity().runOnUiThread(() -> MoPubPlugin.this.showAd());
            }
        }, 31000, 10000);

        timer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                getActivity().runOnUiThread(() -> MoPubPlugin.this.hideAd());
            }
        }, 21000, 10000);
    }
}
