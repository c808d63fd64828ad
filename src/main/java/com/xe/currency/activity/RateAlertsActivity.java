/*
 * Shows the rate alerts web pages in a WebView and sends certain links inside those pages to
 * native screens. onCreate injects dependencies and binds views and resources. It then stores the
 * device location as a JSON cookie, builds the start URL from an intent extra or the splash path,
 * and configures and loads the WebView. RateAlertsWebClient keeps a shared loading flag that shows
 * a fading spinner and blocks touches on the page, and it turns load errors into a toast followed
 * by closing the screen. RateAlertsChromeClient shows JavaScript alerts and confirms from the page
 * as native dialogs.
 */
package com.xe.currency.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindDrawable;
import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnTouch;

import com.google.gson.Gson;
import com.xe.android.commons.tmi.model.Location;
import com.xe.currency.R;
import com.xe.currency.XeApplication;
import com.xe.currency.providers.AnalyticsProvider;
import com.xe.currency.providers.CurrencyListProvider;
import com.xe.currency.util.XECookieManager;
import com.xe.currency.utils.list.BaseCurrencyHelper;
import com.xe.currency.utils.SnackbarUtils;
import com.xe.shared.location.LocationProvider;

import javax.inject.Inject;

public class RateAlertsActivity extends AppCompatActivity {

  @Inject LocationProvider locationProvider;
  @Inject CurrencyListProvider currencyListProvider;
  @Inject XECookieManager cookieStore;
  @BindDrawable(R.drawable.ic_close_white)
  Drawable closeIcon;
  @BindString(R.string.no_internet)
  String noInternet;
  @BindString(R.string.rate_alert_connection_error)
  String rateAlertsErrorMessage;
  @BindView(R.id.webview) WebView webview;
  @BindView(R.id.progressbar_layout) ConstraintLayout loadingSpinnerLayout;

  @BindString(R.string.rate_alert_base_url)
  String rateAlertsBase;
  @BindString(R.string.rate_alert_splash)
  String rateAlertsSplash;
  @BindString(R.string.rate_alert_register)
  String registerEndpoint;
  @BindString(R.string.money_transfer_title)
  String moneyTransferTitle;
  @BindString(R.string.xemt_sign_up_url)
  String xemtSignUpUrl;

  @Inject AnalyticsProvider analyticsProvider;

  /**
   * True while the spinner is showing. showLoading and hideLoading act only when the flag changes,
   * so repeated calls do not restart the fade animation. canWebviewTouch returns this flag.
   */
  private boolean loading;
  /**
   * Records whether the intent supplied its own path. handleUrl reads it and clears it on the
   * first login link.
   */
  private boolean hasCustomUrl;

  /**
   * Full start address, built by resolveUrl and loaded by setupWebView.
   */
  private String url;

  /**
   * Hides the page, shows a long toast and closes the activity one second later. A host lookup
   * failure shows the no-internet text. Any other code is appended to the connection error text,
   * so a code of -8 gives that text followed by -8.
   */
  private void showError(int errorCode) {
    webview.setVisibility(View.INVISIBLE);
    String errorString = errorCode == WebViewClient.ERROR_HOST_LOOKUP ? noInternet
        : rateAlertsErrorMessage + errorCode;
    Toast.makeText(this, errorString, Toast.LENGTH_LONG).show();
    new Handler().postDelayed(this::finish, 1000);
  }

  /**
   * Serializes the location with Gson and stores it under location_cookie. When the provider has
   * no location, nothing is stored.
   */
  private void saveLocationCookie() {
    Location location = locationProvider.getLocation();
    if (location != null) {
      Gson gson = new Gson();
      String locationJson = gson.toJson(location);
      cookieStore.putToCookieHash("location_cookie", locationJson);
    }
  }

  /**
   * The start URL is the base string followed by the rate_alerts_url extra, or by the splash path
   * when that extra is absent. This must run after ButterKnife.bind because both strings are bound
   * fields.
   */
  private void resolveUrl() {
    url = rateAlertsBase +
        (getIntent() != null && getIntent().getStringExtra("rate_alerts_url") != null
            ? getIntent().getStringExtra("rate_alerts_url") : rateAlertsSplash);
    hasCustomUrl = (getIntent().getStringExtra("rate_alerts_url") != null);
  }

  /**
   * Must run after resolveUrl because it loads url. Both clients are installed before loadUrl so
   * that the first page's callbacks already drive the spinner and the error handling. The page
   * renders on a software layer with JavaScript on, and the cache is off so every load fetches
   * fresh content.
   */
  private void setupWebView() {
    analyticsProvider.trackView("RateAlerts", null);
    if (getSupportActionBar() != null) {
      getSupportActionBar().setDisplayHomeAsUpEnabled(true);
      getSupportActionBar().setHomeButtonEnabled(true);
      getSupportActionBar().setHomeAsUpIndicator((closeIcon));
    }

    webview.setWebViewClient(new RateAlertsWebClient());

    webview.setWebChromeClient(new RateAlertsChromeClient());

    webview.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    webview.getSettings().setJavaScriptEnabled(true);

    webview.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);

    webview.loadUrl(url);
  }

  private void showLoading() {
    if (!loading) {
      loading = true;
      Animation fadeIn = AnimationUtils.loadAnimation(this, R.anim.fade_in);
      fadeIn.setDuration(150);
      loadingSpinnerLayout.startAnimation(fadeIn);
      loadingSpinnerLayout.setVisibility(View.VISIBLE);
    }
  }

  private void hideLoading() {
    if (loading) {
      loading = false;
      Animation fadeOut = AnimationUtils.loadAnimation(this, R.anim.fade_out);
      fadeOut.setDuration(150);
      loadingSpinnerLayout.startAnimation(fadeOut);
      // Visibility is set right after the fade starts, so the layout disappears as the fade-out
      // begins.
      loadingSpinnerLayout.setVisibility(View.GONE);
    }
  }

  // Consumes touches on the web view while a page is loading
  @OnTouch(R.id.webview)
  public boolean canWebviewTouch() {
    return loading;
  }

  /**
   * Injection and binding must come before the three setup calls, which read the injected
   * providers and the bound views and strings.
   */
  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_rate_alerts);
    // Applies the orientation that SnackbarUtils.getScreenOrientation returns for this activity.
    setRequestedOrientation(SnackbarUtils.getScreenOrientation(this));

    ((XeApplication) getApplication()).getAppComponent().inject(this);
    ButterKnife.bind(this);

    saveLocationCookie();
    resolveUrl();
    setupWebView();
  }

  @Override public boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()) {
      case android.R.id.home:
        finish();
        return true;
      default:
        return super.onOptionsItemSelected(item);
    }
  }

  @Override public void onResume() {
    super.onResume();
    // onResume also runs right after onCreate, so the first page is reloaded at once. The spinner
    // is shown immediately instead of waiting for onPageStarted.
    webview.reload();
    showLoading();
  }

  /**
   * Both callbacks return true, which tells the WebView the app shows the dialog itself, so the
   * JsResult must be completed to unblock the page script. OK confirms; Cancel or dismissing the
   * dialog cancels.
   */
  private class RateAlertsChromeClient extends WebChromeClient {
    @Override public boolean onJsAlert(WebView view, String url, String message,
        final JsResult result) {
      new AlertDialog.Builder(view.getContext()).setMessage(message)
          .setPositiveButton(android.R.string.ok,
              (dialog, which) -> onAlertConfirmed(result, dialog, which))
          .setOnCancelListener(dialog -> result.cancel()).show();
      return true;
    }

    private void onAlertConfirmed(JsResult result, DialogInterface dialog, int which) {
      result.confirm();
    }

    @Override
    public boolean onJsConfirm(WebView view, String url, String message, final JsResult result) {
      new AlertDialog.Builder(view.getContext()).setMessage(message)
          .setPositiveButton(android.R.string.ok,
              (dialog, which) -> onConfirmAccepted(result, dialog, which))
          .setNegativeButton(android.R.string.cancel,
              (dialog, which) -> onConfirmCancelled(result, dialog, which))
          .setOnCancelListener(dialog -> result.cancel())
          .show();
      return true;
    }

    private void onConfirmCancelled(JsResult result, DialogInterface dialog, int which) {
      result.cancel();
    }

    private void onConfirmAccepted(JsResult result, DialogInterface dialog, int which) {
      result.confirm();
    }
  }

  private class RateAlertsWebClient extends WebViewClient {
    @Override public void onPageStarted(WebView view, String url, Bitmap favicon) {
      showLoading();
    }

    @Override public void onPageFinished(WebView view, String url) {
      // The spinner hides only when getProgress reports 100. A finish callback at lower progress
      // leaves the spinner and the touch block in place.
      if (view.getProgress() == 100) {
        hideLoading();
      }
    }

    @Override public void onReceivedError(WebView view, WebResourceRequest request,
        WebResourceError error) {
      // Hides the spinner before showError hides the page and schedules the close.
      hideLoading();
      showError(error.getErrorCode());
    }

    @Override public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
      return handleUrl(view, request.getUrl());
    }

    /**
     * Both overloads go through handleUrl. This one takes the older string form of the link.
     */
    @SuppressWarnings("deprecation") @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
      return handleUrl(view, Uri.parse(url));
    }

    /**
     * Tests substrings in a fixed order, and the first match wins. tradesignup must come before
     * signup because it also contains signup. Every branch except skip shows the spinner and
     * returns true, so the WebView never follows a link itself; pages load only through explicit
     * loadUrl calls.
     */
    private boolean handleUrl(WebView view, Uri uri) {
      final String urlString = uri.toString();
      Intent intent = new Intent(getApplicationContext(), UserProfileActivity.class);

      if (urlString.contains("login")) {
        // With a custom start path, the first login link reloads the splash page and clears the
        // flag. Later login links open UserProfileActivity.
        if (hasCustomUrl) {
          view.loadUrl(rateAlertsBase + rateAlertsSplash);
          hasCustomUrl = false;
        } else {
          startActivity(intent);
        }
      } else if (urlString.contains("tradesignup")) {
        // Opens xemtSignUpUrl with whatever app handles ACTION_VIEW for it.
        Intent tradeSignUpIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(xemtSignUpUrl));
        startActivity(tradeSignUpIntent);
      } else if (urlString.contains("signup")) {
        // Opens the profile screen with the register path as its rate_alerts_url extra.
        intent.putExtra("rate_alerts_url", registerEndpoint);
        startActivity(intent);
      } else if (urlString.contains("skip")) {
        // Closes the screen without showing the spinner.
        finish();
        return true;
      } else if (urlString.contains("create")) {
        // Target currency is the first listed currency that is not the base currency
        String currencyCode1 = currencyListProvider.getCurrencyListInfoList()
            .get(BaseCurrencyHelper.baseIndex(currencyListProvider) == 0 ? 1 : 0)
            .getCurrencyMetadata().getCurrencyCode();
        // Adds both codes as a query string. With base USD at index 0 and EUR at index 1, a link
        // ending in /create becomes /create?fromCurrency=USD&toCurrency=EUR.
        String urlFinal = urlString +
            String.format("?fromCurrency=%s&toCurrency=%s", currencyListProvider.getBaseCode(),
                currencyCode1);
        view.loadUrl(urlFinal);
      } else {
        view.loadUrl(urlString);
      }
      showLoading();
      return true;
    }
  }
}
