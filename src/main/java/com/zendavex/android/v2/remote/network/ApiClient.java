/*
 * Builds the OkHttp and Retrofit stack for the main backend once and hands out one ZendaVexApi
 * proxy that the Bulletin, Category, Synonym and Spot data sources all call through. Its base URL
 * comes from a system property with a built-in fallback.
 */
package com.zendavex.android.v2.remote.network;

import com.zendavex.android.v2.json.MoshiProvider;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import java.util.concurrent.TimeUnit;

import retrofit2.Retrofit;
import retrofit2.converter.moshi.MoshiConverterFactory;

/**
 * Holds the single ZendaVexApi used by the remote data sources. Its timeouts and logging match
 * AnalyticsApiClient.
 */
public final class ApiClient {
    private final ZendaVexApi api;
    private final MoshiProvider moshiHelper;

    public ApiClient(MoshiProvider moshiHelper) {
        // Order matters: createRetrofit reads moshiHelper, so it must be set first.
        this.moshiHelper = moshiHelper;
        this.api = createRetrofit().create(ZendaVexApi.class);
    }

    private final Retrofit createRetrofit() {
        Retrofit.Builder builder = new Retrofit.Builder();
        OkHttpClient.Builder builder2 = new OkHttpClient.Builder();
        TimeUnit timeUnit = TimeUnit.SECONDS;
        // Connect 60 s, read 30 s, write 60 s; each call that exceeds one of these fails with an
        // I/O error that reaches the await helper.
        builder2.connectTimeout(60L, timeUnit);
        builder2.readTimeout(30L, timeUnit);
        builder2.writeTimeout(60L, timeUnit);
        builder2.addInterceptor(createLoggingInterceptor());
        builder.client(builder2.build());
        // Read once per instance; a relative endpoint path such as "api/tags" is resolved under
        // this URL, while a path starting with "/" is resolved from its host root.
        builder.baseUrl(System.getProperty("zendavex.backend.url", "https://backend.example"));
        builder.addConverterFactory(MoshiConverterFactory.create(this.moshiHelper.getMoshi()));
        return builder.build();
    }

    private final HttpLoggingInterceptor createLoggingInterceptor() {
        HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor();
        // NONE keeps request and response logging off.
        httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.NONE);
        return httpLoggingInterceptor;
    }

    public final ZendaVexApi getApi() {
        // Always returns the same proxy built in the constructor.
        return this.api;
    }
}
