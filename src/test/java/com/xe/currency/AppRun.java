package com.xe.currency;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.xe.currency.activity.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import org.robolectric.shadows.ShadowChoreographer;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import stubserver.ApiServer;

/**
 * Runs the app's main thread for tests while the stand-in API answers on 127.0.0.1:18080 (the
 * app's api_base_url). Frames only come when the test lets time pass, so endless animations do
 * not keep the main thread busy.
 */
public final class AppRun {
    private AppRun() {
    }

    public static ApiServer startServer() throws Exception {
        ShadowChoreographer.setPaused(true);
        // The snackbar queue is process-wide: forget one left showing by an earlier test.
        Field manager = Class.forName("com.google.android.material.snackbar.SnackbarManager")
                .getDeclaredField("snackbarManager");
        manager.setAccessible(true);
        manager.set(null, null);
        // Another build on this machine may hold the port for a while: wait for it (at most 60 s).
        for (int i = 0; ; i++) {
            try {
                ApiServer server = new ApiServer(ApiServer.DEFAULT_PORT, Paths.get("stubs/servers/rates.json"));
                server.start();
                return server;
            } catch (java.net.BindException e) {
                if (i == 120) {
                    throw e;
                }
                Thread.sleep(500);
            }
        }
    }

    /**
     * Lets the main thread run, a frame at a time, until the condition holds (at most 10 s).
     */
    public static void runUntil(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            frames(1);
            Thread.sleep(20);
        }
        frames(2);
    }

    /** Passes this many frames of the app's clock on the main thread. */
    public static void frames(int count) {
        for (int i = 0; i < count; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(17));
        }
    }

    /** The controller of the activity that start() launched last. */
    public static ActivityController<MainActivity> main;

    /**
     * Starts the app as the launcher does and waits until the converter shows the rates (the
     * first run's app tour aside).
     */
    public static MainActivity start() throws InterruptedException {
        main = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = main.get();
        runUntil(() -> rowAmount(activity, "GBP").startsWith("£"));
        // forgets the app tour that a first run starts
        shadowOf(activity.getApplication()).clearNextStartedActivities();
        return activity;
    }

    /** Taps a bottom tab. */
    public static void tab(Activity activity, int itemId) {
        ((BottomNavigationView) activity.findViewById(R.id.navigation)).setSelectedItemId(itemId);
        frames(2);
    }

    /** Launches the activity the app started last, as Android would. */
    public static Activity next(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        try {
            return launch(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Launches an activity with this intent (null for none) and lets it lay out its views. */
    public static <T extends Activity> T launch(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        frames(2);
        return activity;
    }

    /** The text of the snackbar shown, or "" with none. */
    public static String snackbar(Activity activity) {
        TextView text = activity.findViewById(com.google.android.material.R.id.snackbar_text);
        return text == null ? "" : text.getText().toString();
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The converter's row of this currency code, or null when it is not shown. */
    public static View row(Activity activity, String code) {
        RecyclerView list = activity.findViewById(R.id.currency_recycler_view);
        for (int i = 0; list != null && i < list.getChildCount(); i++) {
            TextView codeView = list.getChildAt(i).findViewById(R.id.code);
            if (codeView != null && codeView.getText().toString().equals(code)) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /** The amount the converter shows for this code, or "" when there is no such row. */
    public static String rowAmount(Activity activity, String code) {
        View row = row(activity, code);
        return row == null ? "" : ((TextView) row.findViewById(R.id.amount)).getText().toString();
    }

    /**
     * Writes the visible views with their texts to dir/screen.txt and a picture of the screen to
     * dir/screen.png.
     */
    public static void dumpScreen(Activity activity, String dir) throws IOException {
        View root = activity.getWindow().getDecorView();
        StringBuilder text = new StringBuilder();
        describe(root, 0, text);
        Files.createDirectories(Paths.get(dir));
        Files.write(Paths.get(dir, "screen.txt"), text.toString().getBytes(StandardCharsets.UTF_8));
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()),
                Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (OutputStream out = new FileOutputStream(Paths.get(dir, "screen.png").toFile())) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private static void describe(View view, int depth, StringBuilder out) {
        if (!view.isShown()) {
            return;
        }
        out.append("  ".repeat(depth)).append(view.getClass().getSimpleName());
        if (view.getId() != View.NO_ID) {
            try {
                out.append(" #").append(view.getResources().getResourceEntryName(view.getId()));
            } catch (RuntimeException e) {
                out.append(" #").append(view.getId());
            }
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(" \"").append(((TextView) view).getText()).append('"');
        }
        out.append('\n');
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                describe(((ViewGroup) view).getChildAt(i), depth + 1, out);
            }
        }
    }
}
