/*
 * A RelativeLayout banner slot that hides itself in paid builds, finds its ad child view once
 * inflation finishes, and forwards ad requests and lifecycle calls to that child according to the
 * fixed ad type. The constructor copies the publisher id, ad space name and banner size from
 * resources into static fields, and getAd builds its banner request from them. onCreate, onResume,
 * onPause and onDestroy are plain methods rather than View callbacks, so nothing in this view
 * calls them; the hosting screen has to, and onCreate registers the mediation adapters with the
 * shared manager.
 */
package com.xe.currency.ui.view;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import com.adotube.views.AdSurface;
import com.appsnack.ad.AdMobAdapter;
import com.appsnack.ad.AdfonicAdapter;
import com.appsnack.ad.GreystripeAdapter;
import com.appsnack.ad.InMobiAdapter;
import com.appsnack.ad.MillennialAdapter;
import com.appsnack.ad.MobclixAdapter;
import com.appsnack.ad.MopubAdapter;
import com.appsnack.ad.helpers.ASNKMediationManager;
import com.appsnack.ad.helpers.enums.ASNKNetwork;
import com.appsnack.ad.helpers.model.ASNKAdRequest;
import com.appsnack.ad.view.AppsnackView;
import com.xe.currency.R;
import com.xe.currency.data.InternalAd;
import com.xe.currency.util.Settings;

public class AdLayout extends RelativeLayout implements View.OnClickListener {
    private static enum AdType {
        TRIBAL, APPSNACK
    };

    /**
     * Final and fixed to APPSNACK, so every switch below takes its APPSNACK branch.
     */
    private final AdType type = AdType.APPSNACK;

    /**
     * Static, so each constructor call overwrites these for every AdLayout instance, and the last
     * one built sets the values all instances use.
     */
    private static String PUB_ID;
    private static String AD_SPACE;
    private static int AD_WIDTH;
    private static int AD_HEIGHT;
    private AppsnackView appSnackView;
    private InternalAd internalAd;
    private AdSurface tribalAdView;

    public AdLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        PUB_ID = context.getString(R.string.appsnack_pub_id);
        AD_SPACE = context.getString(R.string.appsnack_ad_space);

        // getDimension returns pixels as a float and the cast truncates, so 50.7 px becomes 50.
        AD_WIDTH = (int) context.getResources().getDimension(R.dimen.ad_width);
        AD_HEIGHT = (int) context.getResources().getDimension(R.dimen.ad_height);

        // GONE removes the view from layout entirely, so a paid build reserves no space for the
        // banner, although its children are still inflated and set up.
        if (Settings.isPaidVersion(context))
            setVisibility(GONE);
    }

    @Override
    protected void onFinishInflate() {

        super.onFinishInflate();
        // Child views can only be found once inflation has finished, which is why setup runs here
        // and not in the constructor.
        viewSetUp();
    }

    /**
     * Request new ad
     */
    public void getAd() {
        switch (type) {
            case TRIBAL:
                tribalAdView.getNewAd();
                break;

            case APPSNACK:

                Log.d("xe", "Requesting new ad");
                Log.d("xe", "Pub ID: " + PUB_ID + "Ad Space: " + AD_SPACE);

                // The size comes from the truncated dimension resources read in the constructor.
                ASNKAdRequest adRequest = new ASNKAdRequest()
                        .setPubId(PUB_ID)
                        .setAdSpaceName(AD_SPACE)
                        .setAdSpaceIntegrationType("banner")
                        .setAdSpaceWidth(AD_WIDTH)
                        .setAdSpaceHeight(AD_HEIGHT);
                appSnackView.adRequest(adRequest);
                break;

            default:
                break;
        }
    }

    private void viewSetUp() {
        if (tribalAdView == null) {
        }
        if (appSnackView == null) {
            appSnackView = (AppsnackView) findViewById(R.id.appsnack);
        }

        // If the layout lacks this id, findViewById returns null and the next line throws; a view
        // of another class fails the cast.
        XETextView internalAdButton = (XETextView) findViewById(R.id.ad_internal_button);
        internalAdButton.setOnClickListener(this);
    }

    public void onCreate() {
        // Setup for the given ad network
        switch (type) {

            case APPSNACK:
                // Each network's enum name is used as the key for its adapter class; the chain
                // works because each call returns the manager.
                ASNKMediationManager.getInstance()
                        .addMediationNetwork(ASNKNetwork.ADFONIC.name(),
                                AdfonicAdapter.class)
                        .addMediationNetwork(ASNKNetwork.ADMOB.name(),
                                AdMobAdapter.class)
                        .addMediationNetwork(ASNKNetwork.GREYSTRIPE.name(),
                                GreystripeAdapter.class)
                        .addMediationNetwork(ASNKNetwork.INMOBI.name(),
                                InMobiAdapter.class)
                        .addMediationNetwork(ASNKNetwork.MOBCLIX.name(),
                                MobclixAdapter.class)
                        .addMediationNetwork(ASNKNetwork.MILLENNIAL.name(),
                                MillennialAdapter.class)
                        .addMediationNetwork(ASNKNetwork.MOPUB.name(),
                                MopubAdapter.class);
                break;

            default:
                break;
        }
    }

    public void onResume() {
        switch (type) {
            case TRIBAL:
                tribalAdView.onResume();
                break;
            case APPSNACK:
                break;
            default:
                break;
        }
    }

    public void onPause() {
        switch (type) {
            case TRIBAL:
                tribalAdView.onPause();
                break;
            case APPSNACK:
                break;
            default:
                break;
        }
    }

    public void onDestroy() {
        switch (type) {
            case TRIBAL:
                tribalAdView.onDestroy();
                break;
            case APPSNACK:
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // The URL is handed to whichever installed app resolves ACTION_VIEW for it.
        if (v.getId() == R.id.ad_internal_layout) {
            String url = internalAd.getUrl();
            getContext().startActivity(
                    new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        }
    }

}
