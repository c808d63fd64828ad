package com.xe.currency.activity;

import android.content.Intent;
import android.os.Bundle;
import androidx.appcompat.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.xe.currency.R;
import com.xe.currency.controller.SocialShare;

/**
 * Shows an ad page in a WebView. The toolbar title follows the loaded page, and the share action
 * sends the opening link, or the last link followed inside it.
 */
public class InternalAdActivity extends SwipeActivity {
    String adLink;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        super.finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ad_internal);
        // Applied right after setContentView so the opening animation replaces the default
        // transition.
        overridePendingTransition(R.anim.grow_from_middle, R.anim.shrink_to_middle);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        Intent i = getIntent();
        String adUrl = i.getStringExtra("internal_ad_url");
        getSupportActionBar().setTitle(i.getStringExtra("internal_ad_title"));
        WebView contentWebView = (WebView) findViewById(R.id.wv);
        contentWebView.getSettings().setJavaScriptEnabled(true);
        contentWebView.setWebViewClient(new WebViewClient() {
           @Override
           public boolean shouldOverrideUrlLoading(WebView view, String url) {
               view.loadUrl(url);
               // Updated here by in-page navigation. The first load from onCreate does not go through
               // here, so adLink changes only after a link is followed.
               adLink = url;
               // Returning true after loading the URL here keeps every navigation inside this
               // WebView instead of handing it to another app.
               return true;
           }
            @Override
            public void onPageFinished(WebView view, String url) {
                // Once a page loads, its own title replaces the title passed in with the intent.
                getSupportActionBar().setTitle(view.getTitle());

            }
        });

        adLink = adUrl;
        contentWebView.loadUrl(adUrl);

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        getMenuInflater().inflate(R.menu.internal_ad_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {

            case R.id.action_ad_share:
                Intent shareIntent = SocialShare.makeInternalAdShareIntent(getApplicationContext(), adLink);
                String shareActionTitle = getResources().getString(R.string.share_link_action_title);
                startActivity(Intent.createChooser(shareIntent, shareActionTitle));
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
