/*
 * Sends spot-related analytics hits by posting query-string bodies through the analytics client's
 * sendBatch call. The constructor builds a base string holding version, tracking id, hit type
 * "event" and the client id, and caches the platform's default WebView user agent. Each event
 * method appends a category, an action name and numbered cd fields. Every method awaits the call
 * as a suspend function and returns either the suspension marker or Unit.
 */
package com.zendavex.android.v2.data.model.analytics;

import android.content.Context;
import android.webkit.WebSettings;

import com.google.android.gms.maps.model.LatLng;
import com.zendavex.android.v2.preferences.AppPreferences;
import com.zendavex.android.v2.remote.network.AnalyticsApiClient;
import com.zendavex.android.v2.util.extensions.CallAwaitKt;
import com.zendavex.android.v2.util.extensions.RequestBodyExtensionsKt;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class AnalyticsTrackerImpl implements AnalyticsTracker {
    /**
     * Shared prefix for event hits; sendPageView uses its own prefix instead.
     */
    private final String baseParams;
    /**
     * Yields the stored client id lazily; the constructor forces it when it builds baseParams.
     */
    private final Lazy<String> clientId;
    private final Context context;
    private final AppPreferences preferencesHelper;
    private final AnalyticsApiClient retrofitHelper;
    /**
     * Passed as the first argument of every sendBatch call.
     */
    private final String userAgent;

    public AnalyticsTrackerImpl(Context context, AnalyticsApiClient retrofitHelper, AppPreferences preferencesHelper) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(retrofitHelper, "retrofitHelper");
        Intrinsics.checkNotNullParameter(preferencesHelper, "preferencesHelper");
        this.context = context;
        this.retrofitHelper = retrofitHelper;
        this.preferencesHelper = preferencesHelper;
        this.clientId = LazyKt.lazy(new ClientIdProvider());
        // This call resolves clientId, and the lazy keeps that first value, so a client id changed
        // in preferences later is not picked up.
        this.baseParams = "&v=1&tid=UA-000000000-0&t=event&cid=" + getClientId();
        String defaultUserAgent = WebSettings.getDefaultUserAgent(context);
        Intrinsics.checkNotNullExpressionValue(defaultUserAgent, "getDefaultUserAgent(context)");
        this.userAgent = defaultUserAgent;
    }

    /**
     * uniqueVisit puts the spot id in cd1, city in cd8, country in cd9, coordinates in cd10 and
     * cd11, and the client id again in cd14, appending city and country as given. With spotId 7
     * and no location, the tail reads
     * "&cd1=7&cd8=<city>&cd9=<country>&cd10=0.0&cd11=0.0&cd14=<cid>".
     */
    @Override
    public Object sendUniqueVisit(long spotId, String city, String country, LatLng location, Continuation<? super Unit> continuation) {
        // A missing location is reported as 0.0 for both coordinates
        Object it = CallAwaitKt.await(this.retrofitHelper.getApi().sendBatch(this.userAgent, RequestBodyExtensionsKt.toRequestBody(this.baseParams + "&ec=spotAct&ea=uniqueVisit" + "&cd1=" + spotId + "&cd8=" + city + "&cd9=" + country + "&cd10=" + (location != null ? location.latitude : 0.0) + "&cd11=" + (location != null ? location.longitude : 0.0) + "&cd14=" + getClientId())), (Continuation) continuation);
        // await returns the suspension marker when the request is still pending, and passing it up
        // lets the caller's coroutine resume later; any other value means the call finished and
        // Unit is returned.
        if (it == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
            return it;
        }
        return Unit.INSTANCE;
    }

    /**
     * Adds only the action name and spot id (cd1) to the base string; clickPhone, clickEmail and
     * clickUrl follow the same shape with their own action names.
     */
    @Override
    public Object sendReview(long spotId, Continuation<? super Unit> continuation) {
        Object it = CallAwaitKt.await(this.retrofitHelper.getApi().sendBatch(this.userAgent, RequestBodyExtensionsKt.toRequestBody(this.baseParams + "&ec=spotAct&ea=sendReview" + "&cd1=" + spotId)), (Continuation) continuation);
        if (it == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
            return it;
        }
        return Unit.INSTANCE;
    }

    @Override
    public Object clickPhone(long spotId, Continuation<? super Unit> continuation) {
        Object it = CallAwaitKt.await(this.retrofitHelper.getApi().sendBatch(this.userAgent, RequestBodyExtensionsKt.toRequestBody(this.baseParams + "&ec=spotAct&ea=clickPhone" + "&cd1=" + spotId)), (Continuation) continuation);
        if (it == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
            return it;
        }
        return Unit.INSTANCE;
    }

    @Override
    public Object clickEmail(long spotId, Continuation<? super Unit> continuation) {
        Object it = CallAwaitKt.await(this.retrofitHelper.getApi().sendBatch(this.userAgent, RequestBodyExtensionsKt.toRequestBody(this.baseParams + "&ec=spotAct&ea=clickEmail" + "&cd1=" + spotId)), (Continuation) continuation);
        if (it == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
            return it;
        }
        return Unit.INSTANCE;
    }

    /**
     * rate goes in cd3; for example, spot 12 rated 4 appends
     * "&ec=spotAct&ea=sendRate&cd1=12&cd3=4".
     */
    @Override
    public Object sendRate(long spotId, int rate, Continuation<? super Unit> continuation) {
        Object it = CallAwaitKt.await(this.retrofitHelper.getApi().sendBatch(this.userAgent, RequestBodyExtensionsKt.toRequestBody(this.baseParams + "&ec=spotAct&ea=sendRate" + "&cd1=" + spotId + "&cd3=" + rate)), (Continuation) continuation);
        if (it == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
            return it;
        }
        return Unit.INSTANCE;
    }

    @Override
    public Object clickUrl(long spotId, Continuation<? super Unit> continuation) {
        Object it = CallAwaitKt.await(this.retrofitHelper.getApi().sendBatch(this.userAgent, RequestBodyExtensionsKt.toRequestBody(this.baseParams + "&ec=spotAct&ea=clickUrl" + "&cd1=" + spotId)), (Continuation) continuation);
        if (it == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
            return it;
        }
        return Unit.INSTANCE;
    }

    /**
     * Builds its own prefix with hit type pageview and the path %2FspotDetails instead of
     * baseParams, so it sends no event category or action.
     */
    @Override
    public Object sendPageView(long spotId, Continuation<? super Unit> continuation) {
        Object it = CallAwaitKt.await(this.retrofitHelper.getApi().sendBatch(this.userAgent, RequestBodyExtensionsKt.toRequestBody("&v=1&tid=UA-000000000-0&t=pageview&dp=%2FspotDetails&cid=" + getClientId() + "&cd1=" + spotId)), (Continuation) continuation);
        if (it == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
            return it;
        }
        return Unit.INSTANCE;
    }

    /**
     * Reads through the lazy, so every call returns the same string.
     */
    private final String getClientId() {
        return this.clientId.getValue();
    }

    // Reads the client id from preferences on first access
    private final class ClientIdProvider extends Lambda<String> implements Function0<String> {
        /**
         * The 0 is the lambda's arity; invoke takes no arguments.
         */
        ClientIdProvider() {
            super(0);
        }

        @Override
        public final String invoke() {
            return AnalyticsTrackerImpl.this.preferencesHelper.getUserCid();
        }
    }
}
