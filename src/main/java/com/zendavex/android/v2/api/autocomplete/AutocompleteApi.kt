/*
 * Declares the autocomplete endpoints. A text query yields suggestions, and a chosen spot id or
 * address is then resolved to its geography.
 */
package com.zendavex.android.v2.api.autocomplete;

import com.zendavex.android.v2.data.model.autocomplete.AddressGeographyResponseModel;
import com.zendavex.android.v2.data.model.autocomplete.AutocompleteResponseModel;
import com.zendavex.android.v2.data.model.autocomplete.SpotGeographyResponseModel;
import com.zendavex.android.v2.result.Result;

/**
 * Each method issues one request and wraps its typed response model in Result.
 */
interface AutocompleteApi {
    /**
     * Only autocomplete takes a language; the two geography lookups take just an id or an address.
     */
    suspend fun fetchSpotGeography(spotId: Long): Result<SpotGeographyResponseModel>
    suspend fun fetchAddressGeography(address: String): Result<AddressGeographyResponseModel>
    /**
     * zoomFactor, point and language are forwarded unchanged; no range is checked here.
     */
    suspend fun autocomplete(query: String, zoomFactor: Int, point: String?, language: String): Result<AutocompleteResponseModel>
}
