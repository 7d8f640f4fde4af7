/*
 * Builds its own OkHttp and Retrofit stack once, at construction, and exposes a ZendaVexApi proxy
 * bound to the analytics base URL. The Moshi instance from MoshiProvider turns request and
 * response bodies into model objects.
 */
package com.zendavex.android.v2.remote.network;

import com.zendavex.android.v2.json.MoshiProvider;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import java.util.concurrent.TimeUnit;

import retrofit2.Retrofit;
import retrofit2.converter.moshi.MoshiConverterFactory;

/**
 * Same ZendaVexApi surface as ApiClient but bound to the Google Analytics host, so every
 * endpoint called through it resolves against that host.
 */
public final class AnalyticsApiClient {
    /**
     * Created once in the constructor and returned unchanged by getApi, so all callers share one
     * proxy and one connection pool.
     */
    private final ZendaVexApi api;
    private final MoshiProvider moshiHelper;

    public AnalyticsApiClient(MoshiProvider moshiHelper) {
        this.moshiHelper = moshiHelper;
        // moshiHelper must be assigned before this line, because createRetrofit reads it for the
        // converter; swapping the two lines would pass a null provider.
        this.api = createRetrofit().create(ZendaVexApi.class);
    }

    private final Retrofit createRetrofit() {
        Retrofit.Builder builder = new Retrofit.Builder();
        OkHttpClient.Builder builder2 = new OkHttpClient.Builder();
        TimeUnit timeUnit = TimeUnit.SECONDS;
        // Connect and write get 60 seconds, read only 30, so a slow response fails sooner than a
        // slow upload.
        builder2.connectTimeout(60L, timeUnit);
        builder2.readTimeout(30L, timeUnit);
        builder2.writeTimeout(60L, timeUnit);
        builder2.addInterceptor(createLoggingInterceptor());
        builder.client(builder2.build());
        // The system property, if set before construction, overrides the built-in host; it is read
        // only once, so later changes have no effect.
        builder.baseUrl(System.getProperty("zendavex.analytics.url", "https://www.google-analytics.com"));
        builder.addConverterFactory(MoshiConverterFactory.create(this.moshiHelper.getMoshi()));
        return builder.build();
    }

    private final HttpLoggingInterceptor createLoggingInterceptor() {
        HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor();
        // Level NONE logs nothing; raising it here is the single switch for HTTP logging on this
        // client.
        httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.NONE);
        return httpLoggingInterceptor;
    }

    public final ZendaVexApi getApi() {
        return this.api;
    }
}
