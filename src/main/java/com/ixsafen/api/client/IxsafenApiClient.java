package com.ixsafen.api.client;

import androidx.annotation.WorkerThread;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.ixsafen.api.client.data.AuthSelfieUpload;
import com.ixsafen.api.client.token.Token;

import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Calls the identity-verification API at the token's URL, the token in each request's
 * Authorization header. Each call blocks: run it off the main thread.
 */
public class IxsafenApiClient {
    private final OkHttpClient httpClient = new OkHttpClient();
    private final Gson gson = new Gson();
    private final Token token;

    public IxsafenApiClient(final Token token) {
        this.token = token;
    }

    /**
     * Exchanges the token for the id of the applicant it was issued for.
     *
     * @throws ApiException when the API refuses the token
     * @throws IOException  when the API can't be reached
     */
    @WorkerThread
    public String requestApplicantId() throws IOException {
        final RequestBody empty = RequestBody.create(null, new byte[0]);
        return call("token", empty, JsonObject.class).get("applicant_id").getAsString();
    }

    /**
     * Uploads the applicant's selfie; the answer tells whether it passed the liveness and face
     * checks.
     */
    @WorkerThread
    public AuthSelfieUpload uploadSelfie(final String applicantId, final String selfieFileName, final String selfieMimeType, final byte[] selfieData) throws IOException {
        final RequestBody body = MultipartAuthSelfieRequestCreator.newInstance().createMultipartRequestBody(applicantId, selfieFileName, selfieMimeType, selfieData);
        return call("auth_selfie", body, AuthSelfieUpload.class);
    }

    private <T> T call(final String path, final RequestBody body, final Class<T> type) throws IOException {
        final Request request = new Request.Builder()
                .url(token.buildUrl() + path)
                .header("Authorization", "Token token=" + token.getTokenValue())
                .post(body)
                .build();
        try (Response response = httpClient.newCall(request).execute()) {
            final String text = response.body().string();
            if (!response.isSuccessful()) {
                throw new ApiException(response.code(), text);
            }
            return gson.fromJson(text, type);
        }
    }

    /** The API answered, with an error status. */
    public static class ApiException extends IOException {
        ApiException(final int status, final String body) {
            super("HTTP " + status + ": " + body);
        }
    }
}
