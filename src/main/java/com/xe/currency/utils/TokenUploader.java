package com.xe.currency.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.JsonObject;
import com.xe.currency.R;
import com.xe.currency.util.XECookieManager;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Registers the device's push token with the API, so that rate alerts can reach it. A token is
 * sent once; the one last accepted is kept in the preferences.
 */
public class TokenUploader {
    private static final OkHttpClient CLIENT = new OkHttpClient();

    private TokenUploader() {
    }

    public static void upload(Context context, XECookieManager tokenStore, SharedPreferences preferences) {
        String token = tokenStore.getDeviceToken();
        if (token == null || token.equals(preferences.getString("fcm_token_uploaded", null))) {
            return;
        }
        JsonObject body = new JsonObject();
        body.addProperty("token", token);
        body.addProperty("platform", "android");
        Request request = new Request.Builder()
                .url(context.getString(R.string.api_base_url) + "token")
                .post(RequestBody.create(body.toString(), MediaType.get("application/json")))
                .build();
        CLIENT.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // sent again on the next start
            }

            @Override
            public void onResponse(Call call, Response response) {
                if (response.isSuccessful()) {
                    preferences.edit().putString("fcm_token_uploaded", token).apply();
                }
                response.close();
            }
        });
    }
}
