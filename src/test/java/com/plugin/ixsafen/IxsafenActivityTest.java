package com.plugin.ixsafen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.os.Looper;
import android.provider.MediaStore;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;

import stubserver.ApiServer;

/**
 * The identity flow: the activity for the bridge's action exchanges the token, takes a selfie,
 * uploads it to the stand-in API and returns the result.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class IxsafenActivityTest {
    @Test
    public void theSelfieFlowEndsWithTheUploadsResult() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = new Intent("com.plugin.ixsafen.IxsafenActivity.xe")
                .putExtra("token", "mt-sandbox-US.key")
                .putStringArrayListExtra("flow_steps", new ArrayList<>(Collections.singletonList("selfie")));
        ResolveInfo handler = context.getPackageManager().resolveActivity(intent, 0);
        intent.setClassName(context, handler.activityInfo.name);
        ApiServer server = new ApiServer(ApiServer.DEFAULT_PORT, Paths.get("stubs/servers/rates.json"));
        server.start();
        try {
            Activity activity = Robolectric.buildActivity(IxsafenActivity.class, intent).setup().get();
            ShadowActivity shadow = shadowOf(activity);
            await(() -> shadow.peekNextStartedActivityForResult() != null);
            Intent camera = shadow.getNextStartedActivityForResult().intent;
            assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());

            shadow.receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("data", selfie()));
            await(activity::isFinishing);

            assertEquals(Activity.RESULT_OK, shadow.getResultCode());
            JSONObject result = new JSONObject(shadow.getResultIntent().getStringExtra("result"));
            assertTrue(result.getBoolean("success"));
            assertTrue(result.getJSONObject("binary_media").has("uuid"));
        } finally {
            server.stop();
        }
    }

    private static void await(java.util.function.BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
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
