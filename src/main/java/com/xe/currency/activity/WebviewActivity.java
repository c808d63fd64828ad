package com.xe.currency.activity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.MenuItem;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindDrawable;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.xe.currency.R;
import com.xe.currency.utils.SnackbarUtils;

/**
 * Shows the page of the "webview_url" extra under the title of the "webview_title" extra. The
 * close icon in the action bar ends the screen.
 */
public class WebviewActivity extends AppCompatActivity {

    @BindView(R.id.webview) WebView webview;
    @BindDrawable(R.drawable.ic_close_white) Drawable closeIcon;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        setRequestedOrientation(SnackbarUtils.getScreenOrientation(this));
        ButterKnife.bind(this);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(closeIcon);
            getSupportActionBar().setTitle(getIntent().getStringExtra("webview_title"));
        }
        // Links the page follows open here, not in a browser.
        webview.setWebViewClient(new WebViewClient());
        webview.loadUrl(getIntent().getStringExtra("webview_url"));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
