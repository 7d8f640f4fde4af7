package com.zendavex.android.v2.api.autocomplete;

import com.zendavex.android.v2.result.Result;
import com.zendavex.android.v2.remote.network.ApiClient;
import com.zendavex.android.v2.remote.network.ZendaVexApi;
import com.zendavex.android.v2.data.model.autocomplete.AddressGeographyResponseModel;
import com.zendavex.android.v2.data.model.autocomplete.AutocompleteResponseModel;
import com.zendavex.android.v2.data.model.autocomplete.SpotGeographyResponseModel;
import com.zendavex.android.v2.util.extensions.CallAwaitKt;

import kotlin.coroutines.Continuation;

/**
 * AutocompleteApiImpl
 * Handles:
 * - Autocomplete suggestions for queries
 * - Autocomplete detail (spot/geography)
 */
public final class AutocompleteApiImpl implements AutocompleteApi {
    /**
     * The shared client wrapper; every method reads getApi() at call time.
     */
    private final ApiClient retrofitHelper;

    /**
     * Constructs the autocomplete wrapper backed by the shared retrofit client.
     *
     * What: Implements {@link AutocompleteApi} with retrofit helpers.
     * How: Receives ApiClient; call its geography/autocomplete methods.
     *
     * @param retrofitHelper shared retrofit wrapper
     */
    public AutocompleteApiImpl(ApiClient retrofitHelper) {
        this.retrofitHelper = retrofitHelper;
    }

    @Override
    public Object fetchSpotGeography(long spotId, Continuation<? super Result<SpotGeographyResponseModel>> continuation) {
        // Returns a Result of SpotGeographyResponseModel for the given spotId
        return CallAwaitKt.await(
                ZendaVexApi.ApiDefaults.getSpotAutocompleteGeography$default(retrofitHelper.getApi(), spotId, null, 2, null),
                continuation
        );
    }

    @Override
    public Object fetchAddressGeography(String address, Continuation<? super Result<AddressGeographyResponseModel>> continuation) {
        // Returns a Result of AddressGeographyResponseModel for the given address
        return CallAwaitKt.await(
                ZendaVexApi.ApiDefaults.getAddressGeography$default(retrofitHelper.getApi(), null, address, 1, null),
                continuation
        );
    }

    @Override
    public Object autocomplete(String query, int zoomFactor, String point, String language, Continuation<? super Result<AutocompleteResponseModel>> continuation) {
        return CallAwaitKt.await(
                ZendaVexApi.ApiDefaults.getAutocompleteSuggestions$default(retrofitHelper.getApi(), query, zoomFactor, point, language, null, 16, null),
                continuation
        );
    }
}
