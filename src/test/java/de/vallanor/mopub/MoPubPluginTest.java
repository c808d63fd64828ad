package de.vallanor.mopub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import com.mopub.mobileads.MoPubView;
import com.xe.cordova.CordovaHost;

import org.json.JSONException;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MoPubPluginTest {

    private static MoPubView banner(View view) {
        if (view instanceof MoPubView) {
            return (MoPubView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                MoPubView found = banner(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void bannerIsCreatedShownOnPortraitAndHidden() throws Exception {
        MoPubPlugin plugin = new MoPubPlugin();
        CordovaHost host = new CordovaHost(plugin);
        View root = host.activity.getWindow().getDecorView();

        host.execute(plugin, "createBanner",
                "[{\"posX\":0,\"posY\":0,\"width\":320,\"height\":50,\"top\":600,\"isTest\":true,\"autoShow\":true}]");
        assertNull(banner(root));

        host.execute(plugin, "showBanner", "[]");
        MoPubView shown = banner(root);
        assertNotNull(shown);
        float density = host.activity.getResources().getDisplayMetrics().density;
        // no ad loads, so the banner keeps the requested size, its top (top - height) dp below the web view's
        assertEquals((int) (320 * density + 0.5), shown.getLayoutParams().width);
        int[] webViewAt = new int[2];
        host.activity.getAppView().getView().getLocationOnScreen(webViewAt);
        int[] rootAt = new int[2];
        root.getLocationOnScreen(rootAt);
        assertEquals((int) ((600 - 50) * density + webViewAt[1] - rootAt[1]),
                ((ViewGroup.MarginLayoutParams) shown.getLayoutParams()).topMargin);

        host.execute(plugin, "hideBanner", "[]");
        assertNull(banner(root));
        host.execute(plugin, "rotate", "[\"portrait-primary\"]");
        assertTrue(banner(root).getVisibility() == View.VISIBLE);
        host.execute(plugin, "rotate", "[\"landscape\"]");
        assertNull(banner(root));
        assertTrue(host.execute(plugin, "orientation", "[]").getResults().isEmpty());
    }

    @Test(expected = JSONException.class)
    public void createBannerWithoutAutoShowThrows() throws Exception {
        MoPubPlugin plugin = new MoPubPlugin();
        CordovaHost host = new CordovaHost(plugin);
        host.execute(plugin, "createBanner", "[{\"posX\":0,\"posY\":0,\"width\":320,\"height\":50,\"top\":600,\"isTest\":false}]");
    }
}
