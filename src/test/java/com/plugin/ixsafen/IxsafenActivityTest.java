package com.plugin.ixsafen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.provider.MediaStore;

import com.garsavex.ErrorConstants;
import com.xe.cordova.CordovaHost;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.PluginResult;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import stubserver.ApiServer;

/**
 * The identity flow from the bridge's init to its callback: the activity that handles the bridge's
 * intent exchanges the token, takes a selfie, uploads it to the stand-in API and returns the result.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class IxsafenActivityTest {
    private static final String ARGS = "[{\"token\":\"mt-sandbox-US.key\",\"flow_steps\":[\"selfie\"],"
            + "\"documentAllowed\":\"passport\",\"countryCode\":\"US\",\"language\":\"en\"}]";

    @Test
    public void initRunsTheSelfieFlowAndAnswersWithTheUploadsResult() throws Exception {
        ApiServer server = new ApiServer(ApiServer.DEFAULT_PORT, Paths.get("stubs/servers/rates.json"));
        server.start();
        try {
            IxsaFenBridge bridge = new IxsaFenBridge();
            CordovaHost host = new CordovaHost(bridge);
            CallbackContext screens = host.execute(bridge, "registerScreenEventListner", "[]");
            CallbackContext init = host.execute(bridge, "init", ARGS);
            Intent started = host.startedIntent();
            Activity flow = startFlow(host, started);
            ShadowActivity shadow = shadowOf(flow);
            host.await(() -> shadow.peekNextStartedActivityForResult() != null);
            Intent camera = shadow.getNextStartedActivityForResult().intent;
            assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());

            shadow.receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("data", selfie()));
            host.await(flow::isFinishing);
            host.deliverResult(started, shadow.getResultCode(), shadow.getResultIntent());

            JSONObject result = new JSONObject(new JSONArray("[" + CordovaHost.last(init) + "]").getString(0));
            assertTrue(result.getBoolean("success"));
            assertTrue(result.getJSONObject("binary_media").has("uuid"));
            List<String> shown = new ArrayList<>();
            for (PluginResult event : screens.getResults()) {
                shown.add(new JSONObject(new JSONArray("[" + event.getMessage() + "]").getString(0)).getString("screen"));
            }
            assertEquals(List.of("token", "selfie", "selfie_upload"), shown);
        } finally {
            server.stop();
        }
    }

    @Test
    public void withTheApiDownInitAnswersWithTheNetworkError() throws Exception {
        IxsaFenBridge bridge = new IxsaFenBridge();
        CordovaHost host = new CordovaHost(bridge);
        CallbackContext init = host.execute(bridge, "init", ARGS);
        Intent started = host.startedIntent();
        Activity flow = startFlow(host, started);
        host.await(flow::isFinishing);
        host.deliverResult(started, shadowOf(flow).getResultCode(), shadowOf(flow).getResultIntent());

        assertEquals(JSONObject.quote(String.valueOf(ErrorConstants.ERROR_NETWORK)), CordovaHost.last(init));
    }

    /** Starts the activity that the manifest gives the bridge's intent to. */
    private static Activity startFlow(CordovaHost host, Intent started) {
        ResolveInfo handler = host.activity.getPackageManager().resolveActivity(started, 0);
        Intent intent = new Intent(started).setClassName(host.activity, handler.activityInfo.name);
        return Robolectric.buildActivity(IxsafenActivity.class, intent).setup().get();
    }

    /** A camera thumbnail: a grey gradient. */
    private static Bitmap selfie() {
        Bitmap bitmap = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 64; x++) {
            for (int y = 0; y < 64; y++) {
                bitmap.setPixel(x, y, 0xff000000 | x * 4 * 0x010101);
            }
        }
        return bitmap;
    }
}
