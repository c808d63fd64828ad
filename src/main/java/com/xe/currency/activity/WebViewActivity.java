/*
 * Shows the page named by the "extra_url" extra in a WebView that keeps every followed link inside
 * itself and records the latest address in the url field. After each load the toolbar title
 * becomes the page title. The share menu item builds one of two share intents, chosen by the
 * "extra_context_url" extra. Back steps through the page history before the activity is left.
 */
package com.xe.currency.activity;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import androidx.appcompat.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.xe.currency.R;
import com.xe.currency.controller.SocialShare;

public class WebViewActivity extends ToolbarActivity {

    private WebView webView;
    /**
     * Starts as the "extra_url" extra and is replaced by each link the user follows, so sharing
     * uses the current page address.
     */
    private String url;
    /**
     * Chooses the share path: "internal_ad", "xe_trade", or any other value for no share.
     */
    private String contextUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.webview_layout);

        overridePendingTransition(R.anim.slide_in_right, R.anim.dummy);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("");

        url = getIntent().getStringExtra("extra_url");
        contextUrl = getIntent().getStringExtra("extra_context_url");

        webView = (WebView) findViewById(R.id.webpage);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {

            @TargetApi(Build.VERSION_CODES.N)
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                url = request.getUrl().toString();
                // Loads the link in this view and returns true, so links never open outside the
                // activity; the field is set first so that shareContent sees the new address.
                view.loadUrl(url);
                return true;
            }

            @SuppressWarnings("deprecation")
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // The parameter shadows the field, hence the explicit outer reference.
                WebViewActivity.this.url = url;
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                if (getSupportActionBar() != null) {
                    // The title starts empty and becomes the loaded page's title after each load.
                    getSupportActionBar().setTitle(view.getTitle());
                }
            }
        });

        if (Build.VERSION.SDK_INT >= 11) {
            webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
        webView.loadUrl(url);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        getMenuInflater().inflate(R.menu.menu_share, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_item_share) {
            shareContent();
        }
        // Every item, share included, is still passed on to the superclass.
        return super.onOptionsItemSelected(item);
    }

    private void shareContent() {
        String title = String.format(getString(R.string.share_action_title), getString(R.string.app_name));
        // Only the two known context values start a share. The internal-ad intent is built with
        // the current url, while the other intent is built from this activity alone.
        switch (contextUrl) {
            case "internal_ad":
                Intent iMakePayment = SocialShare.makeInternalAdShareIntent(getApplicationContext(), url);
                startActivity(Intent.createChooser(iMakePayment, title));
                break;
            case "xe_trade":
                Intent iFX = SocialShare.makeSocialShareIntent(this);
                // The chooser's result is delivered with request code 406.
                startActivityForResult(Intent.createChooser(iFX, title), 406);
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Back walks the page history first and leaves the activity only when no history is left.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
            super.finish();
        }
    }
}
