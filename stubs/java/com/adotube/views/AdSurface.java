// Stand-in for the Adotube (Tribal) ad SDK (an ad service, not served): the banner surface the app
// names. Not Adotube's code; it shows and fetches nothing.
package com.adotube.views;

public class AdSurface {
    public void getNewAd() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }
}
