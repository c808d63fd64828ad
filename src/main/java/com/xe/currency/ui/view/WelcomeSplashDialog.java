/*
 * Full-screen welcome dialog that renders a bundled HTML page in a WebView and turns every link
 * tap into an app action. The activity from onAttach is kept in mActivity and used for inflating,
 * intents, orientation and colors, so the fragment must be attached before the dialog is built. A
 * skip link sets showTipsDialog, login and signup links open UserProfileActivity, and every
 * handled link dismisses the dialog. onDestroy then opens TourTipsSummaryDialog if skip was
 * chosen, chaining the two first-run dialogs.
 */
package com.xe.currency.ui.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import androidx.core.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.xe.currency.R;
import com.xe.currency.activity.UserProfileActivity;

/**
 * A DialogFragment subclass that displays a welcome splash screen to the user on the first use of the app.
 * To show a dialog with this fragment you would create the dialog using
 * {@link WelcomeSplashDialog#WelcomeSplashDialog} and show it using {@code show(getFragmentManager(), "welcomeSplashDialog");}.
 */
public class WelcomeSplashDialog extends DialogFragment
{

    /**
     * Set only by a skip link and read in onDestroy, which runs after dismiss() has torn this
     * fragment down.
     */
    private boolean showTipsDialog;
    private WebView webView;
    private Activity mActivity;

    @SuppressWarnings("deprecation")
    @Override
    public void onAttach(Activity activity)
    {
        super.onAttach(activity);

        mActivity = activity;
    }

    @Override
    public void onAttach(Context context)
    {
        super.onAttach(context);

        // Both overloads fill the same field, so either platform callback path leaves it set.
        mActivity = context instanceof Activity ? (Activity) context : null;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState)
    {
        LayoutInflater inflater = mActivity.getLayoutInflater();

        View dialogLayout = inflater.inflate(R.layout.fragment_welcome_splash, null);

        AlertDialog alert = new AlertDialog.Builder(mActivity)
            .setView(dialogLayout)
            .create();

        webView = (WebView) dialogLayout.findViewById(R.id.welcome_splash_web_view);
        webView.setWebViewClient(new WebViewClient()
        {

            // Older, deprecated callback
            @SuppressWarnings("deprecation")
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url)
            {
                Uri uri = Uri.parse(url);
                return handleUri(uri);
            }

            // Newer callback taking a request
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request)
            {
                Uri uri = request.getUrl();
                return handleUri(uri);
            }

            private boolean handleUri(Uri uri)
            {
                // Links are matched by substring in the order skip, login, signup: a URL such as
                // welcome/skip-login counts as skip, and a URL containing none of the words still
                // dismisses the dialog.
                String url = uri.toString();

                Intent profileActivity = new Intent(mActivity.getApplicationContext(), UserProfileActivity.class);
                // Login and signup both open the profile screen with this extra set; only
                // rate_alerts_url differs.
                profileActivity.putExtra("tour_tips_popup", true);

                if (url.contains("skip"))
                {
                    showTipsDialog = true;
                }
                else if (url.contains("login"))
                {
                    profileActivity.putExtra("rate_alerts_url", getResources().getString(R.string.profile_login_activity_url));
                    // Request code 400 routes the profile screen's result back to this fragment's
                    // onActivityResult.
                    startActivityForResult(profileActivity, 400);
                }
                else if (url.contains("signup"))
                {
                    profileActivity.putExtra("rate_alerts_url", getResources().getString(R.string.profile_signup_activity_url));
                    startActivityForResult(profileActivity, 400);
                }
                dismiss();
                // Returning true stops the WebView from loading the URL itself, so the page never
                // navigates away.
                return true;
            }
        });

        // The page is read from the app's assets folder, and its links drive handleUri.
        webView.loadUrl("file:///android_asset/welcome.html");

        return alert;
    }

    @Override
    public void onStart()
    {
        super.onStart();
        // Window sizing runs in onStart, once the dialog exists, so it fills the screen.
        mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        Dialog dialog = getDialog();
        if (dialog != null)
        {
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            int color = ContextCompat.getColor(mActivity, R.color.dialog_background);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(color));
        }
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        if (showTipsDialog)
        {
            DialogFragment tourTipsSummaryDialog = new TourTipsSummaryDialog();
            // The tips dialog is shown through the same fragment manager after this one is gone,
            // so only one of the two is visible at a time.
            tourTipsSummaryDialog.show(getFragmentManager(), "tourTipsSummaryDialog");
        }
    }
}
