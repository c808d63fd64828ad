// Stand-in for the IxleVia request-signing SDK, package com.ixlevia3 (not served by any registry):
// only the members IxleViaPlugin calls. Not that SDK's code.
package com.ixlevia3;

import android.app.Application;
import android.util.Base64;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.cert.Certificate;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONObject;

/**
 * Signs the app's requests: a profile of the raw JSON config gives the client id and the signing
 * key; each request gets an HMAC-SHA256 signature of its method, a hash of its body and the session
 * the server last named in its response headers.
 */
public class IxleVia {
    public static final String HEADER_CLIENT = "X-IxleVia-Client";
    public static final String HEADER_SESSION = "X-IxleVia-Session";
    public static final String HEADER_SIGNATURE = "X-IxleVia-Signature";

    public interface InitializationCallback {
        void onInitializationSuccess();

        void onInitializationFailure(String error);

        void checkCertificates(List<Certificate> certificates, String host) throws IOException;

        void log(String message);
    }

    private static final IxleVia sharedInstance = new IxleVia();

    private volatile AGState state = AGState.IxleViaStateNotInitialized;
    private String clientId;
    private byte[] signingKey;
    private String session = "";

    public static IxleVia getSharedInstance() {
        return sharedInstance;
    }

    /** Reads the profile from the raw config; the callback hears whether it could. */
    public void initialize(Application application, InitializationCallback callback, int configResId, String profile) {
        try (InputStream in = application.getResources().openRawResource(configResId)) {
            JSONObject config = new JSONObject(new String(readAll(in), StandardCharsets.UTF_8)).getJSONObject(profile);
            clientId = config.getString("clientId");
            signingKey = config.getString("signingKey").getBytes(StandardCharsets.UTF_8);
            state = AGState.IxleViaStateReady;
            callback.log("profile " + profile + " ready");
            callback.onInitializationSuccess();
        } catch (Exception e) {
            state = AGState.IxleViaStateFailed;
            callback.onInitializationFailure(String.valueOf(e.getMessage()));
        }
    }

    public AGState getState() {
        return state;
    }

    /** The headers that sign one request; body may be null. */
    public synchronized Map<String, String> getRequestHeaders(String method, byte[] body) throws Exception {
        if (state != AGState.IxleViaStateReady) {
            throw new IllegalStateException("not initialized");
        }
        String bodyHash = hex(MessageDigest.getInstance("SHA-256").digest(body == null ? new byte[0] : body));
        Mac mac = Mac.getInstance("HmacSHA256");
        mac.init(new SecretKeySpec(signingKey, "HmacSHA256"));
        byte[] signature = mac.doFinal((method.toUpperCase() + "\n" + bodyHash + "\n" + session).getBytes(StandardCharsets.UTF_8));

        Map<String, String> headers = new HashMap<>();
        headers.put(HEADER_CLIENT, clientId);
        headers.put(HEADER_SESSION, session);
        headers.put(HEADER_SIGNATURE, Base64.encodeToString(signature, Base64.NO_WRAP));
        return headers;
    }

    /** Keeps the session the server names (header names are case-insensitive). */
    public synchronized void parseResponseHeaders(Map<String, String> headers) {
        for (Map.Entry<String, String> header : headers.entrySet()) {
            if (HEADER_SESSION.equalsIgnoreCase(header.getKey())) {
                session = header.getValue();
            }
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static String hex(byte[] bytes) {
        StringBuilder s = new StringBuilder();
        for (byte b : bytes) {
            s.append(String.format("%02x", b));
        }
        return s.toString();
    }
}
