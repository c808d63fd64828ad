package com.xe.currency.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.xe.currency.R;
import com.xe.currency.utils.SnackbarUtils;

/**
 * Shows the questions and answers. The FAQ opens on its local page; its own pages open here, and
 * links that leave the FAQ open in the browser. The binding also gives it the site's address,
 * baseUrl.
 */
public class FAQActivity extends AppCompatActivity {

    @BindView(R.id.webview) WebView webview;
    @BindString(R.string.local_url) String localFaq;
    @BindString(R.string.xe_url) String baseUrl;
    @BindString(R.string.xe_faq_url) String faqBaseUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_faq);
        setRequestedOrientation(SnackbarUtils.getScreenOrientation(this));
        ButterKnife.bind(this);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(R.string.faq);
        }
        webview.setWebViewClient(new FaqWebClient());
        webview.loadUrl(localFaq);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private class FaqWebClient extends WebViewClient {
        /**
         * FAQ pages (under faqBaseUrl) stay in the view; any other address goes to the browser.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            String url = request.getUrl().toString();
            if (url.startsWith(faqBaseUrl)) {
                return false;
            }
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            return true;
        }
    }
}
