/*
 * Shows a web-based user profile page in a WebView and closes itself on a skip link, a page load
 * error or the toolbar up arrow. The page address is a base URL resource plus a path taken from
 * the intent extras or from a default resource. ProfileWebViewClient keeps every link inside the
 * view, shows a fading progress overlay while a load runs and blocks touches during it. After each
 * finished page it stores a login flag, chosen by whether the URL contains "/profile.php", and
 * updates the toolbar icon to match. The overridden finish() sets a tips preference when the
 * screen was opened from the tour tips.
 */
package com.xe.currency.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import androidx.core.content.ContextCompat;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import android.view.MenuItem;
import android.view.MotionEvent;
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
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.xe.currency.R;
import com.xe.currency.util.Settings;
import com.xe.currency.util.Utilities;

public final class UserProfileActivity extends AppCompatActivity implements View.OnTouchListener
{
    private WebView webView;

    private ImageView toolbarImage;

    private RelativeLayout progressLayout;

    /**
     * True from the first page start until the overlay is hidden. Both progress methods test it,
     * so repeated starts or finishes run each fade only once, and onTouch returns it to swallow
     * touches.
     */
    private boolean loading = false;

    private String baseUrl;

    /**
     * Address loaded at creation: baseUrl plus the profile path resource, or baseUrl plus the
     * "rate_alerts_url" extra when the intent has any extras.
     */
    private String url;

    /**
     * Read from the "tour_tips_popup" extra and stays false when the intent has no extras;
     * finish() checks it to decide whether to write the started-tips preference.
     */
    private boolean showTipsPopup;

    @Override
    protected final void onCreate(final Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.userprofile);

        overridePendingTransition(R.anim.slide_in_right, R.anim.dummy);

        // finish() only requests closing, so creation still goes on to build the views and load
        // the page. Because this runs before initViews, showTipsPopup is still false here and
        // finish() writes no preference.
        ensureNetwork();

        initViews();
        // The icon first reflects the stored login flag; syncLoginState replaces it once a page
        // finishes loading.
        updateProfileIcon();

        webView.loadUrl(url);
    }

    private void ensureNetwork()
    {
        if (!Utilities.isDefaultNetworkActive(this))
        {
            finish();
        }
    }

    private void initViews()
    {
        final Toolbar toolbar = (Toolbar)findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("");

        baseUrl = getResources().getString(R.string.rate_alert_base_url);
        url = baseUrl + getResources().getString(R.string.ratealert_profile);

        final Bundle extras = getIntent().getExtras();
        if (extras != null)
        {
            url = baseUrl + extras.getString("rate_alerts_url");
            showTipsPopup = extras.getBoolean("tour_tips_popup");
        }

        ((TextView)findViewById(R.id.statusbar_label)).setText(getResources().getString(R.string.userprofile_title));
        toolbarImage = (ImageView)findViewById(R.id.toolbar_image);

        webView = (WebView)findViewById(R.id.webview);
        webView.setWebViewClient(new ProfileWebViewClient());
        webView.setWebChromeClient(new ProfileChromeClient());

        final WebSettings settings = webView.getSettings();
        // JavaScript is enabled so page scripts run; their alert() calls reach
        // ProfileChromeClient.onJsAlert.
        settings.setJavaScriptEnabled(true);

        webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        // Routes touches to onTouch, which consumes them while loading is true.
        webView.setOnTouchListener(this);
        webView.setVisibility(View.VISIBLE);

        progressLayout = (RelativeLayout)findViewById(R.id.progressbar_layout);
        // Hidden until the first onPageStarted calls showProgress.
        progressLayout.setVisibility(View.GONE);
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item)
    {
        final int itemId = item.getItemId();
        // The toolbar up arrow closes the screen, which runs the overridden finish() with its
        // preference write and exit animation.
        if (itemId == android.R.id.home)
        {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private class ProfileWebViewClient extends WebViewClient
    {
        @Override
        public void onPageStarted(final WebView view, final String url, final Bitmap facIcon)
        {
            showProgress();
        }

        @SuppressLint("NewApi")
        @Override
        public boolean shouldOverrideUrlLoading(final WebView view, final WebResourceRequest request)
        {
            return handleUrl(view, request.getUrl());
        }

        @SuppressWarnings("deprecation")
        @Override
        public boolean shouldOverrideUrlLoading(final WebView view, final String url)
        {
            return handleUrl(view, Uri.parse(url));
        }

        /**
         * Every link navigation comes through here, and returning true keeps WebView from handling
         * it itself. A URL containing "skip" anywhere closes the activity; any other URL is loaded
         * in this same view with the overlay shown.
         */
        private boolean handleUrl(final WebView view, final Uri urlIntent)
        {
            final String url = urlIntent.toString();
            if (url.contains("skip"))
            {
                finish();
                return true;
            }

            showProgress();
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onReceivedError(final WebView view, final WebResourceRequest request, final WebResourceError error)
        {
            // Failures of subresources such as images are ignored; only a failed main page hides
            // the view and closes the screen.
            if (!request.isForMainFrame())
            {
                return;
            }
            hideProgress();
            final int code = error.getErrorCode();
            showError(code);
        }

        @SuppressWarnings("deprecation")
        @Override
        public void onReceivedError(final WebView view, final int errorCode, final String description, final String failingUrl)
        {
            // The legacy callback has no request object, so every error it reports is treated as a
            // main-page failure.
            hideProgress();
            showError(errorCode);
        }

        @Override
        public void onPageFinished(final WebView view, final String url)
        {
            // Runs for every finished page, so the stored login flag always follows the last page
            // loaded.
            syncLoginState(url);
            // The overlay stays up until WebView reports the load complete at 100.
            if (view.getProgress() == 100)
            {
                hideProgress();
            }
        }
    }

    private void updateProfileIcon()
    {
        if (Settings.getUserLoginStatus(this))
        {
            toolbarImage.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.userprofile_login_light));
        } else
        {
            toolbarImage.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.userprofile_light));
        }
    }

    /**
     * Treats any URL containing "/profile.php" as logged in and any other URL as logged out, and
     * stores that flag in Settings. The final updateProfileIcon call sets the icon again from the
     * stored flag.
     */
    private void syncLoginState(final String url)
    {
        if (url.contains("/profile.php"))
        {
            toolbarImage.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.userprofile_login_light));
            Settings.setUserLoginStatus(this, true);
        } else
        {
            toolbarImage.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.userprofile_light));
            Settings.setUserLoginStatus(this, false);
        }
        updateProfileIcon();
    }

    private void showProgress()
    {
        // This guard stops the fade-in from restarting when handleUrl and onPageStarted both call
        // this for one navigation.
        if (!loading)
        {
            loading = true;
            final Animation inAnimation = AnimationUtils.loadAnimation(this, R.anim.fade_in);
            // The 150 ms duration overrides the duration set in the animation resource.
            inAnimation.setDuration(150);
            progressLayout.startAnimation(inAnimation);
            progressLayout.setVisibility(View.VISIBLE);
        }
    }

    private void hideProgress()
    {
        if (loading)
        {
            loading = false;
            final Animation outAnimation = AnimationUtils.loadAnimation(this, R.anim.fade_out);
            outAnimation.setDuration(150);
            progressLayout.startAnimation(outAnimation);
            // INVISIBLE, unlike the initial GONE, keeps the overlay's layout space.
            progressLayout.setVisibility(View.INVISIBLE);
        }
    }

    // Touches on the web view are consumed while a page is loading
    @Override
    public boolean onTouch(final View v, final MotionEvent event)
    {
        // Returning true consumes the event, so the page can't be tapped or scrolled during a
        // load; false lets WebView handle it.
        return loading;
    }

    private class ProfileChromeClient extends WebChromeClient
    {
        @Override
        public boolean onJsAlert(final WebView view, final String url, final String message, final JsResult result)
        {
            // Shows the page's alert() text in a native dialog. OK confirms the JsResult and
            // dismissing the dialog cancels it, so the page's script continues either way.
            new AlertDialog.Builder(view.getContext()).setMessage(message).setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener()
            {
                @Override
                public void onClick(final DialogInterface dialog, final int which)
                {
                    result.confirm();
                }
            }).setOnCancelListener(new DialogInterface.OnCancelListener()
            {
                @Override
                public void onCancel(final DialogInterface dialog)
                {
                    result.cancel();
                }
            }).show();
            // True tells WebView that the alert is handled here, so WebView shows no dialog of its
            // own.
            return true;
        }
    }

    private void showError(final int code)
    {
        // Hides the web view so that no error page shows behind the toast.
        webView.setVisibility(View.INVISIBLE);

        // Code -2 gets the no-internet text. Any other code is appended to the connection error
        // text; for example, code -6 gives that text followed by "-6".
        if (code == -2)
        {
            Toast.makeText(UserProfileActivity.this, getResources().getString(R.string.amount_no_internet), Toast.LENGTH_LONG).show();
        } else
        {
            Toast.makeText(UserProfileActivity.this,
                    getResources().getString(R.string.rate_alert_connection_error) + code, Toast.LENGTH_LONG).show();
        }

        // The Handler is created on the calling thread and closes the screen 1000 ms after the
        // toast appears.
        new Handler().postDelayed(new Runnable()
        {
            @Override
            public void run()
            {
                finish();
            }
        }, 1000);
    }

    @Override
    public final void finish()
    {
        // Overridden so that every exit path (skip URL, error or up arrow) writes the preference
        // and plays the slide-out animation.
        super.finish();

        // Opened from the tour tips: set the started-tips popup preference
        if (showTipsPopup)
        {
            // commit() writes synchronously, so the preference is stored before this call returns.
            PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean(getString(R.string.pref_show_started_tips_popup_key), true).commit();
        }

        // Called after super.finish() to replace the default exit transition with a slide to the
        // right.
        overridePendingTransition(R.anim.dummy, R.anim.slide_out_right);
    }

}
