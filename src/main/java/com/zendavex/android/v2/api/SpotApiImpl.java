/*
 * Wraps three spot listing endpoints behind SpotApi, and each method forwards its paging, search,
 * area, keyword or contact filters unchanged to one API method, then suspends until a Result of
 * SpotModel returns. listSpots goes to getPhonelines, listSpotsInArea to getBenefits and
 * listSpotsFiltered to getListings. All three use the same client and the same default mask.
 */
package com.zendavex.android.v2.api;

import com.zendavex.android.v2.result.Result;
import com.zendavex.android.v2.remote.network.ApiClient;
import com.zendavex.android.v2.remote.network.ZendaVexApi;
import com.zendavex.android.v2.data.model.spot.dataclass.SpotModel;
import com.zendavex.android.v2.util.extensions.CallAwaitKt;

import java.util.List;

import kotlin.coroutines.Continuation;

/**
 * SpotApiImpl
 * Handles:
 * - Spot listings for spots
 */
public final class SpotApiImpl implements SpotApi {
    /**
     * getApi() is read through this client on each call, so the three methods share it.
     */
    private final ApiClient retrofit;

    /**
     * SpotApiImpl
     * How: instantiate with ApiClient, call the suspending listSpots* methods, pass filters via SpotApi.
     * Each method takes its own query params and forwards them to retrofit.
     */
    public SpotApiImpl(ApiClient retrofit) {
        this.retrofit = retrofit;
    }

    // Phonelines listing
    @Override
    public Object listSpots(int page, int pageSize, String searchQuery, String pack, List<Long> area, Integer keywordId, String keywordName,
                            String lang, boolean open, String globalFilter, Continuation<? super Result<SpotModel>> continuation) {
        // Mask 1024 sets bit 10, so only the null after globalFilter takes its declared default,
        // while the ten arguments at bits 0 to 9 pass through as given.
        return CallAwaitKt.await(ZendaVexApi.ApiDefaults.getPhonelines$default(retrofit.getApi(),
                page,
                pageSize,
                searchQuery,
                pack,
                area,
                keywordId,
                keywordName,
                lang,
                open,
                globalFilter,
                null,
                1024,
                null), continuation);
    }

    // Benefits listing
    @Override
    public Object listSpotsInArea(int page, int pageSize, String searchQuery, String pack, List<Long> area, Integer keywordId, String keywordName,
                                  String lang, boolean open, String globalFilter, Continuation<? super Result<SpotModel>> continuation) {
        // Takes the same arguments in the same order with the same mask as listSpots, but calls
        // the getBenefits endpoint.
        return CallAwaitKt.await(ZendaVexApi.ApiDefaults.getBenefits$default(retrofit.getApi(),
                page,
                pageSize,
                searchQuery,
                pack,
                area,
                keywordId,
                keywordName,
                lang,
                open,
                globalFilter,
                null,
                1024,
                null), continuation);
    }

    // Listings endpoint
    @Override
    public Object listSpotsFiltered(int page, int pageSize, String searchQuery, String pack, String lang, String contact, Integer rootId,
                                    List<Long> area, boolean open, String globalFilter, Continuation<? super Result<SpotModel>> continuation) {
        // Arguments go in as lang, contact, rootId, then area, unlike the other two calls, and
        // mask 1024 again defaults only the eleventh argument.
        return CallAwaitKt.await(ZendaVexApi.ApiDefaults.getListings$default(retrofit.getApi(),
                page,
                pageSize,
                searchQuery,
                pack,
                lang,
                contact,
                rootId,
                area,
                open,
                globalFilter,
                null,
                1024,
                null), continuation);
    }
}
