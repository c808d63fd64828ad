// Stand-in for Firebase Remote Config (not served by any registry): only the members the app calls.
// Not Google's code. It fetches from the config endpoint of the stand-in server (stubs/servers), at the
// URL of the manifest meta-data com.google.firebase.remoteconfig.FETCH_URL.
package com.google.firebase.remoteconfig;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.SystemClock;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONObject;

/**
 * Values fetched from the config endpoint become active on activate; a fetch within the minimum
 * interval of the last one reuses what that one got. Keys with no active value read as "" and false.
 */
public class FirebaseRemoteConfig {
    public static final String FETCH_URL_KEY = "com.google.firebase.remoteconfig.FETCH_URL";

    private static FirebaseRemoteConfig instance;

    private final Context context;
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private volatile FirebaseRemoteConfigSettings settings = new FirebaseRemoteConfigSettings.Builder().build();
    private volatile Map<String, String> fetched;
    private volatile Map<String, String> active = Collections.emptyMap();
    private long lastFetchMillis = -1;

    private FirebaseRemoteConfig(Context context) {
        this.context = context;
    }

    public static synchronized FirebaseRemoteConfig getInstance() {
        if (instance == null) {
            instance = new FirebaseRemoteConfig(FirebaseApp.getInstance().getApplicationContext());
        }
        return instance;
    }

    public Task<Void> setConfigSettingsAsync(FirebaseRemoteConfigSettings settings) {
        this.settings = settings;
        return Tasks.forResult(null);
    }

    /** Fetches (unless the last fetch is recent enough), then activates; true when the active values changed. */
    public Task<Boolean> fetchAndActivate() {
        return Tasks.call(executor, () -> {
            long now = SystemClock.elapsedRealtime();
            if (fetched == null || now - lastFetchMillis >= settings.getMinimumFetchIntervalInSeconds() * 1000) {
                fetched = fetch();
                lastFetchMillis = now;
            }
            if (fetched.equals(active)) {
                return false;
            }
            active = fetched;
            return true;
        });
    }

    public String getString(String key) {
        String value = active.get(key);
        return value == null ? "" : value;
    }

    public boolean getBoolean(String key) {
        return getString(key).toLowerCase().matches("1|true|t|yes|y|on");
    }

    private Map<String, String> fetch() throws Exception {
        String url = context.getPackageManager()
                .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData.getString(FETCH_URL_KEY);
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json");
            JSONObject request = new JSONObject().put("platform", "android").put("packageName", context.getPackageName());
            try (OutputStream out = connection.getOutputStream()) {
                out.write(request.toString().getBytes(StandardCharsets.UTF_8));
            }
            if (connection.getResponseCode() != 200) {
                throw new IOException("fetch failed: HTTP " + connection.getResponseCode());
            }
            JSONObject entries = new JSONObject(read(connection.getInputStream())).getJSONObject("entries");
            Map<String, String> values = new HashMap<>();
            for (Iterator<String> keys = entries.keys(); keys.hasNext(); ) {
                String key = keys.next();
                values.put(key, entries.getString(key));
            }
            return values;
        } finally {
            connection.disconnect();
        }
    }

    private static String read(InputStream in) throws IOException {
        try (InputStream input = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = input.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        }
    }
}
