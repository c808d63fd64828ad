package com.xe.currency.api;

import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.MutableLiveData;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.xe.android.commons.exception.ApiException;
import com.xe.android.commons.tmi.request.ChartRequest;
import com.xe.android.commons.tmi.request.HistoricRateRequest;
import com.xe.android.commons.tmi.request.MetadataRequest;
import com.xe.android.commons.tmi.request.RateRequest;
import com.xe.android.commons.tmi.response.ChartResponse;
import com.xe.android.commons.tmi.response.HistoricRateResponse;
import com.xe.android.commons.tmi.response.MetadataResponse;
import com.xe.android.commons.tmi.response.RateResponse;
import com.xe.currency.models.Article;

import java.io.IOException;
import java.util.List;
import java.util.Locale;
import java.util.function.Consumer;
import java.util.function.Function;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Client of the rates API (JSON over HTTP). Calls run in the background; each result is set on
 * the given LiveData on the main thread. A reply with an error status carries an ApiException;
 * when no reply arrives at all the LiveData gets null.
 */
public class RateService {
    private static final MediaType JSON = MediaType.get("application/json; charset=utf-8");

    private final OkHttpClient client;
    private final Gson gson;
    private final String baseUrl;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public RateService(OkHttpClient client, Gson gson, String baseUrl) {
        this.client = client;
        this.gson = gson;
        this.baseUrl = baseUrl;
    }

    public void getRates(RateRequest request, MutableLiveData<RateResponse> result) {
        post("rates", request, RateResponse.class, result, error -> {
            RateResponse response = new RateResponse();
            response.setError(error);
            return response;
        });
    }

    public void getMetadata(MetadataRequest request, MutableLiveData<MetadataResponse> result) {
        post("metadata", request, MetadataResponse.class, result, error -> {
            MetadataResponse response = new MetadataResponse();
            response.setError(error);
            return response;
        });
    }

    public void getHistoricRate(HistoricRateRequest request, MutableLiveData<HistoricRateResponse> result) {
        post("historic", request, HistoricRateResponse.class, result, error -> {
            HistoricRateResponse response = new HistoricRateResponse();
            response.setError(error);
            return response;
        });
    }

    public void getChart(ChartRequest request, MutableLiveData<ChartResponse> result) {
        post("chart", request, ChartResponse.class, result, error -> {
            ChartResponse response = new ChartResponse();
            response.setError(error);
            return response;
        });
    }

    /**
     * Whether the privacy notice must be shown in the device's country: 1 yes, 0 no.
     */
    public void getNoticeStatus(MutableLiveData<Integer> result) {
        Request request = new Request.Builder()
                .url(baseUrl + "gdpr?country=" + Locale.getDefault().getCountry())
                .build();
        enqueue(request, body -> result.setValue(gson.fromJson(body, JsonObject.class).get("status").getAsInt()),
                error -> result.setValue(null));
    }

    /**
     * One page (from 0) of the market-analysis articles, newest first; an empty page after the
     * last one. Null when the page could not be loaded.
     */
    public void getArticles(int page, MutableLiveData<List<Article>> result) {
        Request request = new Request.Builder()
                .url(baseUrl + "articles?page=" + page)
                .build();
        enqueue(request, body -> result.setValue(gson.fromJson(body, new TypeToken<List<Article>>() { }.getType())),
                error -> result.setValue(null));
    }

    private <T> void post(String path, Object body, Class<T> type, MutableLiveData<T> result,
                          Function<ApiException, T> errorResponse) {
        Request request = new Request.Builder()
                .url(baseUrl + path)
                .post(RequestBody.create(gson.toJson(body), JSON))
                .build();
        enqueue(request, reply -> result.setValue(gson.fromJson(reply, type)),
                error -> result.setValue(error == null ? null : errorResponse.apply(error)));
    }

    /**
     * The reply body goes to onReply; an error status to onError with its exception, no reply to
     * onError with null. Both run on the main thread.
     */
    private void enqueue(Request request, Consumer<String> onReply,
                         Consumer<ApiException> onError) {
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mainHandler.post(() -> onError.accept(null));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String body;
                try {
                    body = response.body() == null ? "" : response.body().string();
                } catch (IOException e) {
                    response.close();
                    mainHandler.post(() -> onError.accept(null));
                    return;
                }
                if (response.isSuccessful()) {
                    mainHandler.post(() -> onReply.accept(body));
                } else {
                    ApiException error = new ApiException(response.code(), body);
                    mainHandler.post(() -> onError.accept(error));
                }
                response.close();
            }
        });
    }
}
