/*
 * Hosts the rate alerts web page in a WebView inside a retained fragment, with a fading spinner
 * during loads and touches blocked meanwhile. onCreate writes the current location into a cookie
 * hash and builds the start URL from the base URL plus either the default path or a deep link
 * path. onActivityCreated wires the WebView and loads that URL, and onResume loads again according
 * to login state. The web view client intercepts every navigation: login and signup open the
 * profile activity, trade signup opens money transfer, skip closes the activity, and anything else
 * is loaded back into the view. Scroll tracking records whether the page sits at its top or
 * bottom, and main-frame load errors hide the view, show a toast and finish the activity one
 * second later.
 */
package com.xe.currency.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.xe.currency.R;
import com.xe.currency.activity.SecondaryActivity;
import com.xe.currency.activity.UserProfileActivity;
import com.xe.currency.analytics.AnalyticsManager;
import com.xe.currency.controller.SocialShare;
import com.xe.currency.data.CurrenciesDataManager;
import com.xe.currency.util.Settings;
import com.xe.currency.util.XECookieManager;
import com.xe.currency.util.XELocation;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The fragment loads the rate alerts web page into a web view
 * and manages the loading indicator & error handling
 */
public class RateAlertsFragment extends SecondaryFragmentBase implements View.OnTouchListener, ViewTreeObserver.OnScrollChangedListener {
    /**
     * Inflated in onCreateView and read in onActivityCreated to find the web view and the spinner
     * layout.
     */
    private View root;
    /**
     * Read from resources in checkDeeplink; prefix of every URL the fragment builds, and compared
     * with a trailing "/" in canWebviewGoBack.
     */
    private String baseURL;
    /**
     * First page loaded by onActivityCreated; a deep link path replaces the default path after the
     * base URL.
     */
    private String url;
    private WebView webView;
    private RelativeLayout loadingSpinnerLayout;
    /**
     * Both start true, so either swipe is allowed before any scroll; after a scroll change at most
     * one of the two is true.
     */
    private boolean canVerticalSwipeUp = true;
    private boolean canVerticalSwipeDown = true;
    /**
     * Guards the fade methods so each animation runs only on a real state change, and makes
     * onTouch swallow events while true.
     */
    private boolean isLoading = false;
    /**
     * Set only when the arguments carry a deep link; read by the first onResume and then cleared.
     */
    private boolean isDeepLink = false;

    /**
     * Set by either onAttach overload; becomes null when the attached context is not an Activity.
     */
    private Activity mActivity;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // onAttach has already run here, so mActivity is available to the cookie and login
        // helpers; url must be built now because onActivityCreated loads it.
        super.onCreate(savedInstanceState);
        setRetainInstance(true); // retain the instance across configuration changes
        setLocationToCookie();
        checkDeeplink();
    }

    /**
     * Stores the location as JSON under the "location" key, e.g.
     * {"longitude":"-79.4","latitude":"43.7"}, with both numbers as strings; without a known
     * location nothing is written.
     */
    private void setLocationToCookie() {
        Location currenctLocation = XELocation.getCurrentLocation();
        if (currenctLocation != null) {
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("longitude", String.valueOf(currenctLocation.getLongitude()));
                jsonObject.put("latitude", String.valueOf(currenctLocation.getLatitude()));
                XECookieManager.getInstance(mActivity).putToCookieHash("location", jsonObject.toString());
            } catch (JSONException e) {
                // A JSON failure only prints the trace, leaving the location cookie unwritten.
                e.printStackTrace();
            }

        }
    }

    /**
     * With a "ratealert_deeplink" argument of "/alerts/5", url becomes baseURL + "/alerts/5";
     * without it, baseURL + the default rate alert path.
     */
    private void checkDeeplink() {
        Bundle bundle = getArguments();
        baseURL = getResources().getString(R.string.rate_alert_base_url);
        url = baseURL + getResources().getString(R.string.rate_alert_url);
        if (bundle != null && bundle.getString("ratealert_deeplink") != null) {
            isDeepLink = true;
            url = baseURL + bundle.getString("ratealert_deeplink");

            // A logged-out user gets the profile activity under request code 400 before any page
            // is shown.
            if (!Settings.getUserLoginStatus(mActivity)) {
                Intent loginSignUpActivity = new Intent(mActivity, UserProfileActivity.class);
                startActivityForResult(loginSignUpActivity, 400);
            }
        }

    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mActivity = activity;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof Activity) {
            mActivity = (Activity) context;
        } else {
            mActivity = null;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Not attached to the container here; the returned view is attached by the host.
        root = inflater.inflate(R.layout.rate_alert_layout, container, false);
        return root;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        trackPageView();
        webView = (WebView) root.findViewById(R.id.rate_alert_web_view);
        // Both clients and the touch listener are set before loadUrl, so the first page start
        // shows the spinner and its links go through handleUri.
        webView.setWebViewClient(new RateAlertWebViewClient());
        webView.setWebChromeClient(new RateAlertWebChromeClient());
        webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        // Page scripts need this; their alert and confirm dialogs are shown by
        // RateAlertWebChromeClient.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setOnTouchListener(this);
        webView.setVisibility(View.VISIBLE);
        loadingSpinnerLayout = (RelativeLayout) root.findViewById(R.id.rate_alert_loading_spinner_layout);
        webView.loadUrl(url);
    }

    /**
     * Called when the fragment is visible to the user
     */
    @Override
    public void onResume() {
        // Runs after onActivityCreated, so on first display this load replaces the one started
        // there; for a logged-in deep link, reload repeats the deep link page.
        super.onResume();
        // If the user is not logged in, load the login page
        // If the user is logged in, but there was no deep link, load the rate alerts page again
        // If the user is logged in and there was a deep link, reload the page
        if (!Settings.getUserLoginStatus(mActivity)) {
            webView.loadUrl(baseURL + getResources().getString(R.string.rate_alert_url));
        } else if (!isDeepLink) {
            webView.loadUrl(baseURL);
        } else {
            webView.reload();
        }
        // Added here and removed in onPause, so scroll state only updates while the fragment is
        // resumed.
        webView.getViewTreeObserver().addOnScrollChangedListener(this);
        // Shows the spinner at once; the later onPageStarted call does nothing because isLoading
        // is already true.
        fadeInLoading();
        // Cleared so later resumes, such as after returning from the login activity, take only the
        // login-state branches.
        isDeepLink = false;
    }

    @Override
    public void onPause() {
        super.onPause();
        webView.getViewTreeObserver().removeOnScrollChangedListener(this);
    }

    private void trackPageView() {
        // The first call uses the application context rather than the activity.
        AnalyticsManager.trackPageView(mActivity.getApplicationContext(), "Rate Alerts");
        AnalyticsManager.trackPageViewWebtrends("Rate Alerts");
    }

    /**
     * Called when the share button is clicked
     */
    public void shareRateAlerts() {
        Intent chooseIntent = SocialShare.makeRateAlertsSocialShareIntent(mActivity);
        String shareActionTitle = getResources().getString(R.string.converter_share);
        startActivityForResult(Intent.createChooser(chooseIntent, shareActionTitle), 406);
    }

    /**
     * Check if the webview is able to scroll upwards
     */
    public boolean canVerticalSwipeUp() {
        // Last value set by onScrollChanged; true before any scroll.
        return canVerticalSwipeUp;
    }

    /**
     * Check if the webview is able scroll downwards
     */
    public boolean canVerticalSwipeDown() {
        return canVerticalSwipeDown;
    }

    /**
     * Keeps track of when webview is scrolled to the top or bottom
     */
    @Override
    public void onScrollChanged() {
        // Both reset first so each call reflects only the current position.
        canVerticalSwipeUp = false;
        canVerticalSwipeDown = false;
        // getContentHeight() is in CSS pixels, while scroll and view height are in screen pixels.
        // For example, 1000 * density 2.0 = 2000; with scrollY 800 and height 1200, the view is at
        // the bottom. The bottom check allows for rounding, so any remaining height not above the
        // view height counts as the bottom.
        int webViewContentHeight = (int) Math.floor(webView.getContentHeight() * mActivity.getResources().getDisplayMetrics().density);
        // The top test wins, so a page shorter than the view at scroll 0 reports only an upward
        // swipe.
        if (webView.getScrollY() == 0) {
            canVerticalSwipeUp = true;
        } else if ((webViewContentHeight - webView.getScrollY()) <= webView.getHeight()) {
            canVerticalSwipeDown = true;
        }
    }

    /**
     * Show loading spinner, make fade in animation
     */
    private void fadeInLoading() {
        // Repeated calls do nothing until fadeOutLoading clears the flag; the 150 ms duration
        // overrides the one in the animation resource.
        if (!isLoading) {
            isLoading = true;
            Animation fadeInAnimation = AnimationUtils.loadAnimation(mActivity, R.anim.fade_in);
            fadeInAnimation.setDuration(150L);
            loadingSpinnerLayout.startAnimation(fadeInAnimation);
            loadingSpinnerLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Hide loading spinner, make fade out animation
     */
    private void fadeOutLoading() {
        // The layout is set to GONE right after its fade-out starts.
        if (isLoading) {
            isLoading = false;
            Animation fadeOutAnimation = AnimationUtils.loadAnimation(mActivity, R.anim.fade_out);
            fadeOutAnimation.setDuration(150L);
            loadingSpinnerLayout.startAnimation(fadeOutAnimation);
            loadingSpinnerLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Consumes touch events while a page is loading
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // True consumes the event so the web view ignores taps and scrolls during a load; false
        // passes it through.
        return isLoading;
    }

    /**
     * Displays the appropriate toast message and exits the activity
     * when a webview error occurs.
     * @param errorCode - The error code of the corresponding error
     */
    private void exitOnWebviewError(int errorCode) {
        if (isAdded()) { // Only act while the fragment is attached
            webView.setVisibility(View.INVISIBLE); // Hide the webview if an error occurs.
            // Host lookup failures get the connection message; any other code is appended to the
            // generic text, e.g. ERROR_TIMEOUT gives the generic text followed by "-8".
            if (errorCode == WebViewClient.ERROR_HOST_LOOKUP) {
                Toast.makeText(mActivity, getResources().getString(R.string.connection_error),
                        Toast.LENGTH_LONG).show();

            } else {
                // Show error code toast
                Toast.makeText(mActivity, getResources().getString(R.string.generic_error) + errorCode,
                        Toast.LENGTH_LONG).show();
            }
            // Finish the activity after a brief delay
            Handler handler = new Handler();
            // The Handler posts to the looper of the calling thread; the host activity is finished
            // one second after the toast appears.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mActivity.finish();
                }
            }, 1000);
        }
    }

    /**
     * @return true if the webview can go back to the previous page, false otherwise
     */
    public boolean canWebviewGoBack() {
        // Example: on baseURL + "/" this returns false even with history; otherwise, when logged
        // in with history, it navigates back, shows the spinner and returns true to report the
        // back press as handled.
        if (webView != null && webView.getUrl() != null && webView.canGoBack() && Settings.getUserLoginStatus(mActivity) && !webView.getUrl().equals(baseURL + "/")) {
            webView.goBack();
            fadeInLoading();
            return true;
        }
        return false;
    }

    /**
     * Shows JavaScript dialogs as native alert dialogs
     */
    private class RateAlertWebChromeClient extends WebChromeClient {

        @Override
        public boolean onJsConfirm(WebView view, String url, String message, final JsResult result) {
            AlertDialog.Builder dialog = new AlertDialog.Builder(view.getContext())
                    .setMessage(message)
                    .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            result.confirm();
                        }
                    })
                    .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            result.cancel();
                        }
                    })
                    .setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            result.cancel();
                        }
                    });
            dialog.show();
            return true;
        }

        @Override
        public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
            AlertDialog.Builder dialog = new AlertDialog.Builder(view.getContext())
                    .setMessage(message)
                    .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            result.confirm();
                        }
                    })
                    .setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            result.cancel();
                        }
                    });
            dialog.show();
            return true;
        }
    }

    /**
     * Web view client
     * Used for page loading, error handling & detecting when user navigates through signup, login & skip
     */
    private class RateAlertWebViewClient extends WebViewClient {

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // Fires for every page start, including loads made explicitly by handleUri.
            fadeInLoading();
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            // Newer callback passes a request; its URI goes to the shared handler.
            Uri uri = request.getUrl();
            return handleUri(view, uri);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url)  {
            // Older callback passes a string, parsed to a Uri for the same handler.
            Uri uri = Uri.parse(url);
            return handleUri(view, uri);
        }

        /**
         * Always returns true, so the WebView never navigates on its own; pages that stay in the
         * view are loaded again with loadUrl. Substring tests run in order, so "tradesignup" is
         * matched before "signup", and a URL containing "login" goes to login even if it also
         * contains "signup".
         */
        private boolean handleUri(WebView view, Uri uri) {
            String url = uri.toString();
            // Started only for login and signup, with request code 400 and extra_url naming the
            // page to open.
            Intent loginSignUpActivity = new Intent(mActivity, UserProfileActivity.class);

            if (url.contains("login")) {
                loginSignUpActivity.putExtra("extra_url", getResources().getString(R.string.rate_alert_url_login));
                startActivityForResult(loginSignUpActivity, 400);
            } else if (url.contains("tradesignup")) {
                // Outside a SecondaryActivity a trade signup link does nothing.
                if (mActivity instanceof SecondaryActivity) {
                    SecondaryActivity activity = (SecondaryActivity) mActivity;
                    activity.openMoneyTransfer();
                }
            } else if (url.contains("signup")) {
                loginSignUpActivity.putExtra("extra_url", getResources().getString(R.string.rate_alert_url_signup));
                startActivityForResult(loginSignUpActivity, 400);
            } else if (url.contains("skip")) {
                mActivity.finish();
            } else {
                // Example: base currency EUR and USD at the index getUniqueCurrency returns for
                // the base position give url + "?fromCurrency=EUR&toCurrency=USD".
                if (url.contains("create")) {
                    CurrenciesDataManager currenciesDataManager = CurrenciesDataManager.getInstance(mActivity);
                    String fromCurrency = currenciesDataManager.getBaseCurrency().getCode();
                    int toCurrencyIndex = currenciesDataManager.getUniqueCurrency(currenciesDataManager.getBasePosition());
                    String toCurrency = currenciesDataManager.getActiveCurrency(toCurrencyIndex).getCode();
                    url += String.format("?fromCurrency=%s&toCurrency=%s", fromCurrency, toCurrency);
                    view.loadUrl(url);
                } else {
                    view.loadUrl(url);
                }
                // Spinner for every load kept inside the view.
                fadeInLoading();
            }
            return true;
        }


        /**
         * Newer error callback, handled for the main frame only. The spinner is hidden before the
         * fragment exits.
         */
        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            // Subresource failures return early, so a missing image or script does not close the
            // screen.
            if (!request.isForMainFrame()) {
                return;
            }
            fadeOutLoading();
            exitOnWebviewError(error.getErrorCode());
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            fadeOutLoading();
            exitOnWebviewError(errorCode);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // The spinner stays up until progress reads 100; a finish callback at lower progress
            // leaves it showing and touches blocked.
            if (view.getProgress() == 100) {
                fadeOutLoading();
            }
        }
    }
}
