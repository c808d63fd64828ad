/*
 * Shows one blog post, passed in the intent as a serialized BlogData, in a WebView as HTML built
 * from its title, changed date and body. A banner ad at the bottom is requested unless the device
 * has a huge screen, in which case its padding is removed, and the ad is destroyed with the
 * activity. On a configuration change the toolbar follows the orientation and, on smaller screens,
 * the ad space is resized and reloaded after the next layout. The share menu item opens a chooser
 * with a share intent for the post's title and path.
 */
package com.xe.currency.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewTreeObserver;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.xe.currency.R;
import com.xe.currency.controller.SocialShare;
import com.xe.currency.data.BlogData;
import com.xe.currency.util.DeviceUtils;
import com.xe.currency.utils.ui.MoPubLayout;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class BlogHtmlActivity extends AppCompatActivity {
    private WebView webView;
    private BlogData blog;
    private MoPubLayout adLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.webview_html_layout);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_close_light);
        getSupportActionBar().setTitle("");
        updateNavigationIcon();
        // The intent must carry a BlogData under this key, since its title is read right away.
        blog = (BlogData) getIntent().getSerializableExtra("blog_object");

        TextView statusLabel = (TextView) findViewById(R.id.statusbar_label);
        statusLabel.setText(blog.getTitle());

        //UI elements
        webView = (WebView) findViewById(R.id.webpage);
        // Pinch zoom works but the on-screen zoom buttons stay hidden.
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setDisplayZoomControls(false);

        adLayout = (MoPubLayout) findViewById(R.id.ad_manager);
        boolean hasHugeScreen = DeviceUtils.hasHugeScreen(this);
        if (hasHugeScreen) {
            findViewById(R.id.ad_manager_layout).setPadding(0, 0, 0, 0);
        } else {
            adLayout.getAd();
        }

        // On API 11 and above the page is drawn with a software layer.
        if (Build.VERSION.SDK_INT >= 11) {
            webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }

        // The timestamp is taken as seconds; 1000L makes the multiplication long, giving
        // milliseconds.
        Date d = new Date(blog.getChangedTimestamp() * 1000L);
        // Uses a 12-hour clock with an AM/PM marker, in the device's default locale.
        DateFormat f = new SimpleDateFormat("yyyy-MM-dd h:mm:ss a");
        String date = f.format(d);
        String body = blog.getBodyValue();
        String html = "<h3>" + blog.getTitle() + "</h3>" +
                "<h4>" + date + "</h4>" +
                body;
        // The page is loaded with no base URL, so site-relative file paths would not resolve; each
        // occurrence of /system/files/ is prefixed with the community URL from resources.
        // replaceAll treats the first argument as a regular expression, which here holds no
        // special characters.
        String htmlWithNewImageUrl = html
                .replaceAll("/system/files/", getResources().getString(R.string.community_main_url) + "system/files/");
        webView.loadDataWithBaseURL(null, htmlWithNewImageUrl, "text/html", "UTF-8", null);
    }

    @Override
    protected void onDestroy() {
        // The ad is released before the activity's own teardown runs.
        adLayout.destroyAd();
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        getMenuInflater().inflate(R.menu.menu_share, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            case R.id.menu_item_share:
                shareBlog();
                // After starting the share chooser, the item still falls through to the default
                // handling.
                return super.onOptionsItemSelected(item);
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        updateNavigationIcon();
        boolean hasHugeScreen = DeviceUtils.hasHugeScreen(this);
        // Huge screens keep zero padding and get no ad.
        if (!hasHugeScreen) {
            Resources res = getResources();
            int adPadding = (int) res.getDimension(R.dimen.ad_height);
            findViewById(R.id.ad_manager_layout).setPadding(0, 0, 0, adPadding);

            final ViewTreeObserver vto = adLayout.getViewTreeObserver();
            // Waits for the next layout so the ad view has its new size before it is checked.
            vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

                @Override
                public void onGlobalLayout() {
                    int spaceHeight = (int) getResources().getDimension(R.dimen.adspace_height);
                    int spaceWidth = (int) getResources().getDimension(R.dimen.adspace_width);
                    // Only when the ad space height differs from the dimension is the ad set to
                    // full width and ad height, given the ad space size, and fetched again.
                    if (adLayout.getAdSpaceHeight() != spaceHeight) {
                        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                                FrameLayout.LayoutParams.MATCH_PARENT,
                                (int) getResources().getDimension(R.dimen.ad_height));
                        adLayout.setLayoutParams(lp);
                        adLayout.setAdSize(spaceWidth, spaceHeight);

                        adLayout.getAd();
                    }
                    // Removing itself makes the check run once per configuration change.
                    adLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            });
        }
    }

    private void updateNavigationIcon() {
        Configuration config = getBaseContext().getResources().getConfiguration();
        int orientation = config.orientation;
        // The toolbar shows in portrait and hides in landscape. It is set in onCreate and again on
        // every configuration change.
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            getSupportActionBar().hide();
        } else {
            getSupportActionBar().show();
        }
    }

    private void shareBlog() {
        // The chooser title comes from the share menu string.
        String title = getResources().getString(R.string.menu_share);
        Intent shareIntent = SocialShare.makeBlogPostSocialShareIntent(
                getApplicationContext(),
                blog.getTitle(),
                blog.getPath());
        startActivity(Intent.createChooser(shareIntent, title));
    }
}
